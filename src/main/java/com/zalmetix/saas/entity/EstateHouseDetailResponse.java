/*
 * Holds one house's details under data: location parts as Strings, room counts, several prices and
 * a rental as ints, and area, expiry date, merchant and status as Strings. Only getters exist, so
 * every field reflects what the object was given, with 0 or null where nothing was set.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;

public class EstateHouseDetailResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String buildingNo;
        private String unitNo;
        private String floorNo;
        private String houseNo;
        private int bedRoomQuantity;
        private int livingRoomQuantity;
        private int restRoomQuantity;
        private String propertyType;
        /**
         * buildingArea is a String while the prices are ints, so any price-per-area figure must
         * parse it first.
         */
        private String buildingArea;
        /**
         * Prices are ints, so they hold whole numbers only, up to 2147483647, and an unset price
         * reads as 0, the same as a real zero.
         */
        private int originalPrice;
        private int originalUnitPrice;
        private int salesPrice;
        private int salesUnitPrice;
        private int rental;
        /**
         * increaseRate is an int as well, so a fractional rate cannot be held.
         */
        private int increaseRate;
        private String expireDate;
        private String merchant;
        private String status;

        public String getBuildingNo() {
            return buildingNo;
        }

        public String getUnitNo() {
            return unitNo;
        }

        public String getFloorNo() {
            return floorNo;
        }

        public String getHouseNo() {
            return houseNo;
        }

        public int getBedRoomQuantity() {
            return bedRoomQuantity;
        }

        public int getLivingRoomQuantity() {
            return livingRoomQuantity;
        }

        public int getRestRoomQuantity() {
            return restRoomQuantity;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public String getBuildingArea() {
            return buildingArea;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public int getOriginalUnitPrice() {
            return originalUnitPrice;
        }

        public int getSalesPrice() {
            return salesPrice;
        }

        public int getSalesUnitPrice() {
            return salesUnitPrice;
        }

        public int getRental() {
            return rental;
        }

        public int getIncreaseRate() {
            return increaseRate;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public String getMerchant() {
            return merchant;
        }

        public String getStatus() {
            return status;
        }
    }
}
