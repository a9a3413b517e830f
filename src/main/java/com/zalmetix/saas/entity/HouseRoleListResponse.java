/*
 * Holds a list of users with roles on a house. Each DataBean gives the role type as an int and as
 * text, user id, name and phone, avatar and image paths, store, group and store-group text, an int
 * status, and several boolean flags. Every field is read-only here.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HouseRoleListResponse extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String roleTypeName;
        private int roleType;
        private String userAvatarPath;
        private int userId;
        /**
         * The field and its getter are both spelled autitStatus, so refer to it by that exact
         * name.
         */
        private int autitStatus;
        private boolean recorderOrMaintainer;
        /**
         * The boolean flags recorderOrMaintainer, oneDay, hasChangeRolePermission and create
         * default to false when unset.
         */
        private boolean oneDay;
        private String storeName;
        private String userName;
        private String storeGroupStr;
        private boolean hasChangeRolePermission;
        private String userPhone;
        private boolean create;
        private String groupName;
        /**
         * imagepath is a separate field from userAvatarPath, and this class does not link them.
         */
        private String imagepath;
        /**
         * isloading is a String, not a boolean, so test its text rather than treating it as a
         * flag.
         */
        private String isloading;

        public String getRoleTypeName() {
            return roleTypeName;
        }

        public int getRoleType() {
            return roleType;
        }

        public String getUserAvatarPath() {
            return userAvatarPath;
        }

        public int getUserId() {
            return userId;
        }

        public int getAutitStatus() {
            return autitStatus;
        }

        public boolean isRecorderOrMaintainer() {
            return recorderOrMaintainer;
        }

        public boolean isOneDay() {
            return oneDay;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getUserName() {
            return userName;
        }

        public String getStoreGroupStr() {
            return storeGroupStr;
        }

        public boolean isHasChangeRolePermission() {
            return hasChangeRolePermission;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public boolean isCreate() {
            return create;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getImagepath() {
            return imagepath;
        }

        public String getIsloading() {
            return isloading;
        }
    }
}
