/*
 * Holds the result of a house-share request as a read-only tree. The top level carries a data
 * section and a list of plain strings. The data section groups an aiCard section, company info,
 * house details, app info and a shareH5Url string. Each level exposes only getters, so no code in
 * this class fills or changes a value, and every field keeps its Java default (null, 0 or 0.0)
 * until something assigns it directly. Every nested class implements Serializable, so the nested
 * tree does not block Java serialization of the outer object.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HouseShareInfoResponse extends BaseEntity implements Serializable {
    /**
     * Null when the response carried no data section; callers must check it before walking into
     * the nested beans, since every getter below returns its field as is.
     */
    private DataBean data;
    /**
     * Plain strings kept at the top level, beside data rather than inside it; getPois passes a
     * null list and an empty list on unchanged.
     */
    private List<String> pois;

    public DataBean getData() {
        return data;
    }

    public List<String> getPois() {
        return pois;
    }

    /**
     * Nested inside this response, so its name does not clash with the DataBean classes nested in
     * the other response types of this package; code elsewhere refers to it as
     * HouseShareInfoResponse.DataBean.
     */
    public static class DataBean implements Serializable {
        private DataBean.AiCardBean aiCard;
        private DataBean.CompanyInfoBean companyInfo;
        private DataBean.HouseInfoBean houseInfo;
        private DataBean.AppBean app;
        private String shareH5Url;

        public DataBean.AiCardBean getAiCard() {
            return aiCard;
        }

        public DataBean.CompanyInfoBean getCompanyInfo() {
            return companyInfo;
        }

        public DataBean.HouseInfoBean getHouseInfo() {
            return houseInfo;
        }

        public DataBean.AppBean getApp() {
            return app;
        }

        public String getShareH5Url() {
            return shareH5Url;
        }

        /**
         * Four strings, none of them checked or formatted here, so callers get exactly what was
         * stored.
         */
        public static class AiCardBean implements Serializable {
            private String avatarPath;
            private String cellphone;
            private String pickHouseEstateCodeUrl;
            private String customerName;

            public String getAvatarPath() {
                return avatarPath;
            }

            public String getCellphone() {
                return cellphone;
            }

            public String getPickHouseEstateCodeUrl() {
                return pickHouseEstateCodeUrl;
            }

            public String getCustomerName() {
                return customerName;
            }
        }

        public static class AppBean implements Serializable {
            private String appNativeId;

            public String getAppNativeId() {
                return appNativeId;
            }
        }

        public static class CompanyInfoBean implements Serializable {
            private String lightLogoUrl;

            public String getLightLogoUrl() {
                return lightLogoUrl;
            }
        }

        /**
         * Room counts and total floor number are int and default to 0, while area and listing
         * price are double and default to 0.0, so a value that was never set cannot be told apart
         * from a real zero.
         */
        public static class HouseInfoBean implements Serializable {
            private String communityName;
            private int bedRoomQuantity;
            private int livingRoomQuantity;
            private int restRoomQuantity;
            private double buildingArea;
            private String title;
            private double listingPrice;
            private String buildingTypeName;
            private String buildingTime;
            private String decoration;
            private String orientation;
            private String floorLocationDesc;
            private int totalFloorNumber;
            /**
             * shareImages holds several image addresses while houseImage holds a single one; the
             * two are separate fields and nothing here derives one from the other.
             */
            private List<String> shareImages;
            private String houseImage;
            private String address;
            private String sharePcUrl;

            public String getCommunityName() {
                return communityName;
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

            public double getBuildingArea() {
                return buildingArea;
            }

            public String getTitle() {
                return title;
            }

            public double getListingPrice() {
                return listingPrice;
            }

            public String getBuildingTypeName() {
                return buildingTypeName;
            }

            public String getBuildingTime() {
                return buildingTime;
            }

            public String getDecoration() {
                return decoration;
            }

            public String getOrientation() {
                return orientation;
            }

            public String getFloorLocationDesc() {
                return floorLocationDesc;
            }

            public int getTotalFloorNumber() {
                return totalFloorNumber;
            }

            public List<String> getShareImages() {
                return shareImages;
            }

            public String getHouseImage() {
                return houseImage;
            }

            public String getAddress() {
                return address;
            }

            public String getSharePcUrl() {
                return sharePcUrl;
            }
        }
    }
}
