/*
 * Carries an estate's base information under data on top of the BaseEntity envelope: location,
 * pricing, building and sales details, and a list of property types. Values are held as received
 * and mostly handed out as is; a few getters reshape numbers or the type list for display.
 * Primitive fields default to zero when never set, so an absent coordinate or rate cannot be told
 * apart from a real 0.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

public class HouseEstateBaseInfoResponse extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Most string getters pass the stored value through unchanged, so they may return null; the
     * green rate and type getters reshape their values.
     */
    public static class DataBean {

        private double latitude;
        private String floorCondition;
        private String parkingInfo;
        private double longitude;
        /**
         * The price is kept as a string, so any units or formatting come from the data as
         * supplied.
         */
        private String propertyPrice;
        private String estateIntroduce;
        private String developerName;
        private String propertyCompany;
        /**
         * The resident count is a string too, so no numeric check or formatting is applied here.
         */
        private String totalResidentCount;
        private double greenRate;
        private double volumeRate;
        private String propertyRightLimit;
        private String buildingType;
        private String decorationStandard;
        private String officeAddress;
        private String sellInfo;
        private String preSellCard;
        /**
         * Handover, sale and open times are plain strings passed through unchanged; this class
         * parses no dates.
         */
        private String handTime;
        private String openTime;
        /**
         * Stored as a list but exposed by getPropertyTypes as a single string, so the getter and
         * setter types differ.
         */
        private List<String> propertyTypes;
        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getHandTime() {
            return handTime;
        }

        public void setHandTime(String handTime) {
            this.handTime = handTime;
        }

        public String getPreSellCard() {
            return preSellCard;
        }

        public void setPreSellCard(String preSellCard) {
            this.preSellCard = preSellCard;
        }

        public String getSellInfo() {
            return sellInfo;
        }

        public void setSellInfo(String sellInfo) {
            this.sellInfo = sellInfo;
        }

        public String getOfficeAddress() {
            return officeAddress;
        }

        public void setOfficeAddress(String officeAddress) {
            this.officeAddress = officeAddress;
        }

        /**
         * For a standard list such as ArrayList, List.toString gives the bracketed,
         * comma-separated form: ["A", "B"] becomes "[A, B]" and an empty list becomes "[]". A null
         * list yields "", so callers never receive the text "null".
         */
        public String getPropertyTypes() {
            if (propertyTypes == null){
                return "";
            }
            return propertyTypes.toString();
        }

        public void setPropertyTypes(List<String> propertyTypes) {
            this.propertyTypes = propertyTypes;
        }

        public String getDecorationStandard() {
            return decorationStandard;
        }

        public void setDecorationStandard(String decorationStandard) {
            this.decorationStandard = decorationStandard;
        }

        public String getBuildingType() {
            return buildingType;
        }

        public void setBuildingType(String buildingType) {
            this.buildingType = buildingType;
        }

        public String getPropertyRightLimit() {
            return propertyRightLimit;
        }

        public void setPropertyRightLimit(String propertyRightLimit) {
            this.propertyRightLimit = propertyRightLimit;
        }

        /**
         * Keeps the fraction, for example 2.8 stays 2.8.
         */
        public double getVolumeRate() {
            return volumeRate;
        }

        public void setVolumeRate(double volumeRate) {
            this.volumeRate = volumeRate;
        }

        /**
         * The cast truncates toward zero and drops the fraction, for example 35.9 gives 35.
         */
        public int getGreenRate() {
            return (int) greenRate;
        }

        /**
         * The setter keeps the full double, so the fraction is still stored even though
         * getGreenRate drops it on the way out.
         */
        public void setGreenRate(double greenRate) {
            this.greenRate = greenRate;
        }

        public String getTotalResidentCount() {
            return totalResidentCount;
        }

        public void setTotalResidentCount(String totalResidentCount) {
            this.totalResidentCount = totalResidentCount;
        }

        public String getPropertyCompany() {
            return propertyCompany;
        }

        public void setPropertyCompany(String propertyCompany) {
            this.propertyCompany = propertyCompany;
        }

        public String getDeveloperName() {
            return developerName;
        }

        public void setDeveloperName(String developerName) {
            this.developerName = developerName;
        }

        public String getEstateIntroduce() {
            return estateIntroduce;
        }

        public void setEstateIntroduce(String estateIntroduce) {
            this.estateIntroduce = estateIntroduce;
        }

        public String getPropertyPrice() {
            return propertyPrice;
        }

        public void setPropertyPrice(String propertyPrice) {
            this.propertyPrice = propertyPrice;
        }

        public String getFloorCondition() {
            return floorCondition;
        }

        public void setFloorCondition(String floorCondition) {
            this.floorCondition = floorCondition;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        /**
         * Latitude and longitude are returned as raw doubles with no range check, and 0.0 also
         * stands for a value that was never set.
         */
        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getParkingInfo() {
            return parkingInfo;
        }

        public void setParkingInfo(String parkingInfo) {
            this.parkingInfo = parkingInfo;
        }
    }
}
