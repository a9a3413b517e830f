/*
 * Holds a list of estate records for display. Each DataBean carries an id, name, image and region,
 * an area range, room counts, prices, a title, tag and property-type lists, a recommendation
 * reason, a sale-status code and price lines. Besides plain accessors, several getters derive
 * display text: sale-status codes map to labels, the property types join with commas, an empty
 * reason becomes an empty string, the tag list gains the status label and is capped at four, and
 * the price lines join into one cached string with a fixed fallback. The tag and price getters
 * write back to fields, so calling them changes what later reads return.
 */
package com.zalmetix.saas.entity;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PcikShopEstateListResponse  implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private int estateId;
        private String estateName;
        private String estateImage;
        private String regionName;
        private double houseAreaFrom;    //面积
        private double houseAreaTo;    //面积
        private String areaInfo;
        private int bedRoomQuantity;     //户型
        private int livingRoomQuantity;
        private int restRoomQuantity;
        private double unitPrice;
        private double listingPrice;
        private String title;
        /**
         * Read through getCharacteristicsList, which edits this same list in place, so any list
         * stored here must allow add and remove.
         */
        private List<String> characteristicsList;
        /**
         * Holds the raw type names; getPropertyTypeStr builds the joined form on each call without
         * storing it.
         */
        private List<String> propertyTypeStrList;
        private String recommendReason; // 置业顾问推荐理由，前端避免空
        private String saleStatus; // 在售：3，即将开盘：2，下期待开：4

        /**
         * Acts as a cache: null means the text has not been built yet, and getPriceInfoListName
         * fills it from priceInfoList on first read.
         */
        private String priceInfoListName;

        /**
         * Changing this list after getPriceInfoListName has run does not change the cached text
         * unless setPriceInfoListName(null) is called first.
         */
        private List<String> priceInfoList;


        public List<String> getPriceInfoList() {
            return priceInfoList;
        }

        public void setPriceInfoList(List<String> priceInfoList) {
            this.priceInfoList = priceInfoList;
        }

        public int getBedRoomQuantity() {
            return bedRoomQuantity;
        }

        public void setBedRoomQuantity(int bedRoomQuantity) {
            this.bedRoomQuantity = bedRoomQuantity;
        }

        public int getLivingRoomQuantity() {
            return livingRoomQuantity;
        }

        public void setLivingRoomQuantity(int livingRoomQuantity) {
            this.livingRoomQuantity = livingRoomQuantity;
        }

        public int getRestRoomQuantity() {
            return restRoomQuantity;
        }

        public void setRestRoomQuantity(int restRoomQuantity) {
            this.restRoomQuantity = restRoomQuantity;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public double getListingPrice() {
            return listingPrice;
        }

        public void setListingPrice(double listingPrice) {
            this.listingPrice = listingPrice;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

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

        public String getEstateImage() {
            return estateImage;
        }

        public void setEstateImage(String estateImage) {
            this.estateImage = estateImage;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public double getHouseAreaFrom() {
            return houseAreaFrom;
        }

        public void setHouseAreaFrom(double houseAreaFrom) {
            this.houseAreaFrom = houseAreaFrom;
        }

        public double getHouseAreaTo() {
            return houseAreaTo;
        }

        public void setHouseAreaTo(double houseAreaTo) {
            this.houseAreaTo = houseAreaTo;
        }

        public String getAreaInfo() {
            return areaInfo;
        }

        public void setAreaInfo(String areaInfo) {
            this.areaInfo = areaInfo;
        }

        public String getSaleStatus() {
            return saleStatus;
        }

        /**
         * Maps the string code to its display label. Only "3", "2" and "4" have labels; any other
         * code, null or an empty string yields null.
         */
        public String getSaleStatusStr() {

            // This check must come before the switch, because switching on a null String throws
            // NullPointerException.
            if (StringUtils.isEmpty(saleStatus)) {
                return null;
            }
            switch (saleStatus) {
                case "3":
                    return "在售";
                case "2":
                    return "即将开盘";
                case "4":
                    return "下期待开";

            }

            return null;
        }

        public String getRecommendReason() {
            // Null and empty both read as "", so callers can use the result without a null check.
            if (StringUtils.isEmpty(recommendReason)) {
                return "";
            } else {
                return recommendReason;
            }

        }


        public void setRecommendReason(String recommendReason) {
            this.recommendReason = recommendReason;
        }

        public void setSaleStatus(String saleStatus) {
            this.saleStatus = saleStatus;
        }

        /**
         * Joins the type names with commas, adding a separator only once something has already
         * been appended. For ["A","B"] the result is "A,B"; a null or empty list gives "".
         */
        public String getPropertyTypeStr() {
            StringBuilder stringBuilder = new StringBuilder();
            if (propertyTypeStrList != null) {
                for (int i = 0; i < propertyTypeStrList.size(); i++) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(propertyTypeStrList.get(i));

                }
            }
            return stringBuilder.toString();
        }

        public List<String> getPropertyTypeStrList() {
            return propertyTypeStrList;
        }

        public void setPropertyTypeStrList(List<String> propertyTypeStrList) {
            this.propertyTypeStrList = propertyTypeStrList;
        }

        /**
         * Returns the stored list itself after editing it. A null list is replaced by a new
         * ArrayList kept in the field, the sale-status label goes to index 0 unless it is already
         * present, and then the list is trimmed.
         */
        public List<String> getCharacteristicsList() {
            if(characteristicsList==null){
                characteristicsList=new ArrayList<>();
            }
            // getSaleStatusStr is recomputed at each use but yields the same label each time; the
            // contains check stops repeated calls from inserting the label twice.
            if (!StringUtils.isEmpty(getSaleStatusStr()) && !characteristicsList.contains(getSaleStatusStr())) {
                characteristicsList.add(0, getSaleStatusStr());
            }

            // keep at most four tags
            if (characteristicsList.size() > 4){
                // Removes items from the end down to index 4. With status "3" and four existing
                // tags, inserting the label makes five, and the last original tag is dropped,
                // leaving the label plus the first three tags.
                for(int i=characteristicsList.size()-1;i>=4;i--){
                    characteristicsList.remove(i);
                }
            }

            return characteristicsList;
        }

        public void setCharacteristicsList(List<String> characteristicsList) {
            this.characteristicsList = characteristicsList;
        }

        /**
         * Builds the text once and stores it through the setter, so later calls return the stored
         * value as it is.
         */
        public String getPriceInfoListName() {
            if(priceInfoListName==null){
                StringBuilder stringBuilder = new StringBuilder();
                // Lines join with newlines, so ["a","b"] gives "a\nb". A null or empty list stores
                // the fixed placeholder text instead.
                if(priceInfoList!=null&&priceInfoList.size()>0){
                    for (int i = 0; i < priceInfoList.size(); i++) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append("\n");
                        }
                        stringBuilder.append(priceInfoList.get(i));
                    }
                    setPriceInfoListName(stringBuilder.toString());
                }else {
                    setPriceInfoListName("价格待定");
                }
            }


            return priceInfoListName;
        }

        public void setPriceInfoListName(String priceInfoListName) {
            this.priceInfoListName = priceInfoListName;
        }
    }
}
