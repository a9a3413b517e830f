/*
 * Holds a BaseEntity response with a success flag and a list of DataBean records, each of which
 * may point to one nested AppBean. DataBean and AppBean are plain static nested holders with
 * getters and setters, and nothing here validates or links them beyond that containment. Code
 * reading the result goes from the response to the getData() list, then to each DataBean and its
 * getApp().
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

public class IsWeiShopResponse extends BaseEntity {


    /**
     * Defaults to false until set, so a response object created without a value reads as
     * unsuccessful.
     */
    private boolean success;
    /**
     * May be null if never set; getData returns this same list reference, so changes made through
     * it affect the response.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record in the list; it is static, so it can be built without an outer IsWeiShopResponse
     * instance.
     */
    public static class DataBean {

        private int customerAuthId;
        private int platformId;
        private String platformName;
        private String pickHouseCodeUrl;
        /**
         * Nested app details, null unless assigned.
         */
        private AppBean app;
        /**
         * sort and pcnUserId are doubles, so whole-number values carry a fractional part, e.g. 3
         * reads as 3.0 when concatenated into a string.
         */
        private double sort;
        private double pcnUserId;

        public int getCustomerAuthId() {
            return customerAuthId;
        }

        public void setCustomerAuthId(int customerAuthId) {
            this.customerAuthId = customerAuthId;
        }

        public int getPlatformId() {
            return platformId;
        }

        public void setPlatformId(int platformId) {
            this.platformId = platformId;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public String getPickHouseCodeUrl() {
            return pickHouseCodeUrl;
        }

        public void setPickHouseCodeUrl(String pickHouseCodeUrl) {
            this.pickHouseCodeUrl = pickHouseCodeUrl;
        }

        public AppBean getApp() {
            return app;
        }

        public void setApp(AppBean app) {
            this.app = app;
        }

        public double getSort() {
            return sort;
        }

        public void setSort(double sort) {
            this.sort = sort;
        }

        public double getPcnUserId() {
            return pcnUserId;
        }

        public void setPcnUserId(double pcnUserId) {
            this.pcnUserId = pcnUserId;
        }

        public static class AppBean {

            private String appPage;
            private String appCodeUrl;
            private String appName;
            private String appId;
            private String appNativeId;
            /**
             * AppBean.platformId is a double while DataBean.platformId is an int, so comparing the
             * two needs a numeric conversion, e.g. (int) app.getPlatformId() == getPlatformId().
             */
            private double platformId;
            /**
             * applicationId is numeric while applicationAppId is a String; the two are stored
             * independently and neither is derived from the other.
             */
            private double applicationId;
            private String applicationAppId;
            /**
             * Declared as Object, so callers must check its runtime type before casting; it may
             * also be null.
             */
            private Object customerId;

            public double getPlatformId() {
                return platformId;
            }

            public void setPlatformId(double platformId) {
                this.platformId = platformId;
            }

            public String getAppName() {
                return appName;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public String getAppCodeUrl() {
                return appCodeUrl;
            }

            public void setAppCodeUrl(String appCodeUrl) {
                this.appCodeUrl = appCodeUrl;
            }

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getAppNativeId() {
                return appNativeId;
            }

            public void setAppNativeId(String appNativeId) {
                this.appNativeId = appNativeId;
            }

            public String getAppPage() {
                return appPage;
            }

            public void setAppPage(String appPage) {
                this.appPage = appPage;
            }

            public double getApplicationId() {
                return applicationId;
            }

            public void setApplicationId(double applicationId) {
                this.applicationId = applicationId;
            }

            public String getApplicationAppId() {
                return applicationAppId;
            }

            public void setApplicationAppId(String applicationAppId) {
                this.applicationAppId = applicationAppId;
            }

            public Object getCustomerId() {
                return customerId;
            }

            public void setCustomerId(Object customerId) {
                this.customerId = customerId;
            }
        }
    }
}
