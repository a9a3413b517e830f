/*
 * Carries a profile result: the data field holds one DataData record with contact, company, store
 * and service details, plus a list of RegionListBean entries that each carry only a name. Every
 * class here has getters only, so none of these values can be changed through these types. When a
 * value is absent, strings and lists read as null and the int fields read as 0.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class PersonCenterInfoResponse extends BaseEntity implements Serializable {
    private DataData data;

    public DataData getData() {
        return data;
    }

    /**
     * Declared as a static nested class, so it can be built without an outer instance. It
     * implements Serializable itself because Java serialization of the outer object fails if any
     * non-null field's type is not serializable.
     */
    public static class DataData implements Serializable {
        private int id;
        private String logoUrl;
        private String avatarPath;
        private String contacterName;
        private String contacterPhone;
        private String companyName;
        private String positionName;
        private String storeName;
        private String storeAddress;
        private String serviceYear;
        private int status;
        /**
         * getRegionList returns this list object itself rather than a copy, so a change one caller
         * makes to it is seen by every other holder of this record.
         */
        private List<DataData.RegionListBean> regionList;
        private List<String> otherServiceList;

        public int getId() {
            return id;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getAvatarPath() {
            return avatarPath;
        }

        public String getContacterName() {
            return contacterName;
        }

        public String getContacterPhone() {
            return contacterPhone;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getPositionName() {
            return positionName;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public String getServiceYear() {
            return serviceYear;
        }

        public int getStatus() {
            return status;
        }

        public List<DataData.RegionListBean> getRegionList() {
            return regionList;
        }

        public List<String> getOtherServiceList() {
            return otherServiceList;
        }

        public static class RegionListBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
