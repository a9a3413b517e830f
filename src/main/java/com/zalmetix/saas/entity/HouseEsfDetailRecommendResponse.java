package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HouseEsfDetailRecommendResponse extends BaseEntity implements Serializable {
    private HouseEsfDetailRecommendResponse.DataData data;

    public HouseEsfDetailRecommendResponse.DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {
        private List<String> list;

        public List<String> getList() {
            return list;
        }

        public static class ListData implements Serializable {
            private String communityName;
            private int propertyType;
            private int bedRoomQuantity;
            private int livingRoomQuantity;
            private String propertyTypeName;
            private String buildingArea;
            private String buildingName;
            private String unitName;
            private String houseNo;
            private int houseLevel;
            private String listDay;
            private String listingPrice;
            private String payTypeName;
            private String unitPrice;
            private List<String> houseLabels;
            private String houseImage;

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

            public String getBuildingArea() {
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

            public String getListingPrice() {
                return listingPrice;
            }

            public String getPayTypeName() {
                return payTypeName;
            }

            public String getUnitPrice() {
                return unitPrice;
            }

            public List<String> getHouseLabels() {
                return houseLabels;
            }

            public String getHouseImage() {
                return houseImage;
            }
        }
    }
}
