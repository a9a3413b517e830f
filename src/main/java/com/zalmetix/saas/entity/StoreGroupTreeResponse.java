package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class StoreGroupTreeResponse extends BaseEntity implements Serializable {
    private List<StoreGroupTreeResponse.DataBean> data;

    public List<StoreGroupTreeResponse.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private int id;
        private List<StoreGroupTreeResponse.DataBean> group;
        private List<StoreGroupTreeResponse.DataBean> store;
        private List<StoreGroupTreeResponse.DataBean> staff;
        private boolean check;
        private int userCount;
        private String type;
        private String customPath;
        private String positionName;
        private boolean admin;
        private boolean manager;
        private String avatarPath;
        private int gender;
        private String nodeId;
        private List<StoreGroupTreeResponse.DataBean> allStaff;
        private List<StoreGroupTreeResponse.DataBean> customer;
        private List<StoreGroupTreeResponse.DataBean> children;
        private int status;
        private String workingStatus;
        private String customParentNodeId;
        private boolean top;
        private String baseIndexTag;
        private String groupName;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public List<StoreGroupTreeResponse.DataBean> getGroup() {
            return group;
        }

        public void setGroup(List<StoreGroupTreeResponse.DataBean> group) {
            this.group = group;
        }

        public List<StoreGroupTreeResponse.DataBean> getStore() {
            return store;
        }

        public void setStore(List<StoreGroupTreeResponse.DataBean> store) {
            this.store = store;
        }

        public List<StoreGroupTreeResponse.DataBean> getStaff() {
            return staff;
        }

        public void setStaff(List<StoreGroupTreeResponse.DataBean> staff) {
            this.staff = staff;
        }

        public boolean isCheck() {
            return check;
        }

        public int getUserCount() {
            return userCount;
        }

        public String getType() {
            return type;
        }

        public String getCustomPath() {
            return customPath;
        }

        public String getPositionName() {
            return positionName;
        }

        public boolean isAdmin() {
            return admin;
        }

        public boolean isManager() {
            return manager;
        }

        public String getAvatarPath() {
            return avatarPath;
        }

        public int getGender() {
            return gender;
        }

        public String getNodeId() {
            return nodeId;
        }

        public List<StoreGroupTreeResponse.DataBean> getAllStaff() {
            return allStaff;
        }

        public void setAllStaff(List<StoreGroupTreeResponse.DataBean> allStaff) {
            this.allStaff = allStaff;
        }

        public List<StoreGroupTreeResponse.DataBean> getCustomer() {
            return customer;
        }

        public void setCustomer(List<StoreGroupTreeResponse.DataBean> customer) {
            this.customer = customer;
        }

        public List<StoreGroupTreeResponse.DataBean> getChildren() {
            return children;
        }

        public int getStatus() {
            return status;
        }

        public String getWorkingStatus() {
            return workingStatus;
        }

        public boolean isTop() {
            return top;
        }

        public void setTop(boolean top) {
            this.top = top;
        }

        public String getBaseIndexTag() {
            return baseIndexTag;
        }

        public void setBaseIndexTag(String baseIndexTag) {
            this.baseIndexTag = baseIndexTag;
        }

        public String getGroupName() {
            return groupName;
        }
    }
}
