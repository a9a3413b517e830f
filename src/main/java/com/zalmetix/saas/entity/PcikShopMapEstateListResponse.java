/*
 * Holds a list of estates: data carries a list of ListBean entries, each describing one estate. An
 * entry has an id, name, region, image, area text, property types, sale status, price lines,
 * characteristics, a check flag, a description, room counts and an area start value. Most fields
 * have setters, so entries can be built or edited locally, and check holds the selection state.
 * desc, the three room counts and houseAreaFrom have only getters. Lists are stored and returned
 * by reference, without copies.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class PcikShopMapEstateListResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<DataBean.ListBean> list;

        public List<DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private int estateId;
            private String estateName;
            private String regionName;
            private String estateImage;
            private String areaInfo;
            /**
             * propertyTypeList, priceInfo and characteristicsList are each passed in and out by
             * reference, so a caller that edits a returned list edits the bean's list too.
             */
            private List<String> propertyTypeList;
            /**
             * saleStatus is an int code that is 0 when unset; this class does not interpret its
             * values.
             */
            private int saleStatus;
            private List<String> priceInfo;
            private List<String> characteristicsList;
            /**
             * A selection flag changed through setCheck; it starts false on every entry.
             */
            private boolean check;
            /**
             * desc and the fields after it have no setters, so only something that writes the
             * fields directly can give them values; otherwise desc stays null and the counts stay
             * 0.
             */
            private String desc;
            private int bedRoomQuantity;
            private int livingRoomQuantity;
            private int restRoomQuantity;
            /**
             * houseAreaFrom is an int, so it cannot hold the fractional part of an area.
             */
            private int houseAreaFrom;

            public int getEstateId() {
                return estateId;
            }

            public void setEstateId(int estateId) {
                this.estateId = estateId;
            }

            public String getEstateName() {
                return estateName;
            }

            public void setEstateName(String estateName) {
                this.estateName = estateName;
            }

            public String getRegionName() {
                return regionName;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

            public String getEstateImage() {
                return estateImage;
            }

            public void setEstateImage(String estateImage) {
                this.estateImage = estateImage;
            }

            public String getAreaInfo() {
                return areaInfo;
            }

            public void setAreaInfo(String areaInfo) {
                this.areaInfo = areaInfo;
            }

            public List<String> getPropertyTypeList() {
                return propertyTypeList;
            }

            public void setPropertyTypeList(List<String> propertyTypeList) {
                this.propertyTypeList = propertyTypeList;
            }

            public int getSaleStatus() {
                return saleStatus;
            }

            public void setSaleStatus(int saleStatus) {
                this.saleStatus = saleStatus;
            }

            public List<String> getPriceInfo() {
                return priceInfo;
            }

            public void setPriceInfo(List<String> priceInfo) {
                this.priceInfo = priceInfo;
            }

            public List<String> getCharacteristicsList() {
                return characteristicsList;
            }

            public void setCharacteristicsList(List<String> characteristicsList) {
                this.characteristicsList = characteristicsList;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public String getDesc() {
                return desc;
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

            public int getHouseAreaFrom() {
                return houseAreaFrom;
            }
        }
    }
}
