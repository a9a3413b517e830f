/*
 * Organisation tree response. getData returns DataBean nodes, and each node can hold further
 * DataBean lists for groups, stores, staff, all staff, customers and children, so one type serves
 * as store, group or person at any depth. A node's type string picks its list row layout in
 * getItemType. getTarget hands the node's name to BaseIndexPinyinBean. The setters for group,
 * store, staff, allStaff, customer and top let callers reshape or reorder the tree in place after
 * parsing.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.rvadapter.entity.MultiItemEntity;
import com.zalmetix.saas.delegate.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import java.io.Serializable;
import java.util.List;

public class StoreGroupTreeResponse extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends BaseIndexPinyinBean implements MultiItemEntity, Serializable {
        private String name;
        private int id;
        /**
         * These lists are recursive: group, store, staff, allStaff, customer and children can each
         * nest nodes to any depth, and each is null when it was never filled.
         */
        private List<DataBean> group;
        private List<DataBean> store;
        private List<DataBean> staff;
        private boolean check;
        private int userCount;
        private String type;
        /**
         * customPath is a public field that also has a getter, so code can assign it directly.
         * customParentNodeId below is public with no accessor at all.
         */
        public String customPath;
        private String positionName;
        private boolean admin;
        private boolean manager;
        private String avatarPath;
        private int gender;
        private String nodeId;
        private List<DataBean> allStaff;
        private List<DataBean> customer;
        private List<DataBean> children;
        private int status;
        private String workingStatus;
        private boolean top;
        private String groupName;
        private String userid;
        public String customParentNodeId;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public List<DataBean> getGroup() {
            return group;
        }

        public void setGroup(List<DataBean> group) {
            this.group = group;
        }

        public List<DataBean> getStore() {
            return store;
        }

        public void setStore(List<DataBean> store) {
            this.store = store;
        }

        public List<DataBean> getStaff() {
            return staff;
        }

        public void setStaff(List<DataBean> staff) {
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

        public List<DataBean> getAllStaff() {
            return allStaff;
        }

        public void setAllStaff(List<DataBean> allStaff) {
            this.allStaff = allStaff;
        }

        public List<DataBean> getCustomer() {
            return customer;
        }

        public void setCustomer(List<DataBean> customer) {
            this.customer = customer;
        }

        public List<DataBean> getChildren() {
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

        public String getGroupName() {
            return groupName;
        }

        public String getUserid() {
            return userid;
        }

        /**
         * The pinyin index groups and sorts the rows by name.
         */
        @Override
        public String getTarget() {
            return name;
        }

        /**
         * Row layout by node type: 3 for a store, 2 for a group, department or partner, and 1 for a person
         * (user, department user or customer).
         */
        @Override
        public int getItemType() {
            // equals is called on the literal, so a null type falls through to 1. The match is
            // case-sensitive, so "Store" also yields 1.
            if ("store".equals(type)) {
                return 3;
            }
            if ("group".equals(type) || "department".equals(type) || "partner".equals(type)) {
                return 2;
            }
            return 1;
        }
    }
}
