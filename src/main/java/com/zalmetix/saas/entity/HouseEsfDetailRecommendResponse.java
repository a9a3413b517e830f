/*
 * Holds a list of recommended house listings. Each ListData gives the community, layout counts,
 * property type, area, building/unit/house number, listing and unit prices, pay type, labels, an
 * image and an id. Numbers are already typed as int or double, so callers format them rather than
 * parse them. All fields are read-only.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HouseEsfDetailRecommendResponse extends BaseEntity implements Serializable {
    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {
        private List<DataData.ListData> list;

        public List<DataData.ListData> getList() {
            return list;
        }

        public static class ListData implements Serializable {
            private String communityName;
            private int propertyType;
            /**
             * Room counts are ints, so a listing with no value reads as 0 rooms rather than null.
             */
            private int bedRoomQuantity;
            private int livingRoomQuantity;
            private String propertyTypeName;
            /**
             * buildingArea, listingPrice and unitPrice are doubles that default to 0.0. unitPrice
             * is stored on its own rather than derived from listingPrice / buildingArea here, so
             * the two need not agree.
             */
            private double buildingArea;
            private String buildingName;
            private String unitName;
            private String houseNo;
            /**
             * houseLevel is an int kept next to the string houseNo, and nothing in this class ties
             * the two together.
             */
            private int houseLevel;
            private String listDay;
            private double listingPrice;
            private String payTypeName;
            private double unitPrice;
            /**
             * getHouseLabels returns the list by reference, and it is null if never set.
             */
            private List<String> houseLabels;
            private String houseImage;
            private int id;

            public String getCommunityName() {
                return communityName;
            }

            public int getPropertyType() {
                return propertyType;
            }

            public int getBedRoomQuantity() {
                return bedRoomQuantity;
            }

            public int getLivingRoomQuantity() {
                return livingRoomQuantity;
            }

            public String getPropertyTypeName() {
                return propertyTypeName;
            }

            public double getBuildingArea() {
                return buildingArea;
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

            public int getHouseLevel() {
                return houseLevel;
            }

            public String getListDay() {
                return listDay;
            }

            public double getListingPrice() {
                return listingPrice;
            }

            public String getPayTypeName() {
                return payTypeName;
            }

            public double getUnitPrice() {
                return unitPrice;
            }

            public List<String> getHouseLabels() {
                return houseLabels;
            }

            public String getHouseImage() {
                return houseImage;
            }

            public int getId() {
                return id;
            }
        }
    }
}
