/*
 * Carries house listings under data with separate sellCount and rentCount ints, and each ListBean
 * describes one listing by id, community, building, unit, house number, prices, summary, image and
 * labels. The counts are stored apart from the list, so nothing keeps their sum equal to
 * list.size().
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HomeHosueSellRespone extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<DataBean.ListBean> list;
        private int sellCount;
        private int rentCount;

        public List<DataBean.ListBean> getList() {
            return list;
        }

        public int getSellCount() {
            return sellCount;
        }

        public int getRentCount() {
            return rentCount;
        }

        public static class ListBean implements Serializable {
            /**
             * houseSellType, sellRentPlate and shelvesStatus are int codes this class never
             * interprets; their meaning is left to the code reading them.
             */
            private int houseSellType;
            private int id;
            private String communityName;
            private int sellRentPlate;
            private int shelvesStatus;
            private String buildingName;
            private String unitName;
            private String houseNo;
            /**
             * unitPrice is a String while listingPrice is a double, so a reader mixing them parses
             * unitPrice first.
             */
            private String unitPrice;
            private String summary;
            private String houseImage;
            private double listingPrice;
            /**
             * Labels keep the order they were given, and the list stays null when none were set.
             */
            private List<String> houseLabels;

            public int getHouseSellType() {
                return houseSellType;
            }

            public int getId() {
                return id;
            }

            public String getCommunityName() {
                return communityName;
            }

            public int getSellRentPlate() {
                return sellRentPlate;
            }

            public int getShelvesStatus() {
                return shelvesStatus;
            }

            public String getBuildingName() {
                return buildingName;
            }

            public String getUnitName() {
                return unitName;
            }

            public String getHouseNo() {
                return houseNo;
            }

            public String getUnitPrice() {
                return unitPrice;
            }

            public String getSummary() {
                return summary;
            }

            public String getHouseImage() {
                return houseImage;
            }

            public double getListingPrice() {
                return listingPrice;
            }

            public List<String> getHouseLabels() {
                return houseLabels;
            }
        }
    }
}
