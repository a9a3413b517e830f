/*
 * Holds one response made of a success flag and a list of item records, and extends BaseEntity.
 * Every member is a plain field with a getter and setter, so the class carries data and computes
 * nothing. Each DataBean groups one entry's id, title and summary, two view counters, type and
 * house-count values, the creating and last-editing users with their dates, and the creator's
 * store, group, company and contact details. Nothing is parsed, checked or defaulted here, so
 * unset numbers read as 0, flags read as false, and strings and the list read as null.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/**
 * Extends BaseEntity; the two fields below add a result flag and a list payload to whatever
 * BaseEntity already carries.
 */
public class MyHousePickResponse extends BaseEntity {

    private boolean success;
    /**
     * Null until setData is called. getData hands back this same list reference, so callers must
     * check for null, and any edit made through it changes this response.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested class, so it can be built without an outer response instance; it holds one
     * item's values and has no link back to the list that contains it.
     */
    public static class DataBean {

        private int id;
        private String title;
        private String summary;
        /**
         * browse and virtuallyBrowse are kept side by side; no method here adds them, compares
         * them or picks between them.
         */
        private int browse;
        private int virtuallyBrowse;
        /**
         * Read through getEmploy rather than an is-prefixed getter; it defaults to false when
         * never set.
         */
        private boolean employ;
        /**
         * Stored as a raw int code with no range check; unset reads as 0.
         */
        private int bizType;
        private int houseCount;
        private String estateLogo;
        /**
         * inDate and lastEditDate stay unparsed strings, so any format or ordering check belongs
         * to the caller.
         */
        private String inDate;
        /**
         * inUser and lastEditUser are int ids held apart from the name and avatar strings; nothing
         * here checks that they match.
         */
        private int inUser;
        private String realName;
        private String lastEditDate;
        private int lastEditUser;
        private String inUserAvatarPath;
        private String storeName;
        private String groupName;
        private String companyName;
        private String cellphone;
        private String customerAuthId;
        /**
         * departmentType is a string while bizType is an int; each is returned exactly as set.
         */
        private String departmentType;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getSummary() {
            return summary;
        }

        public void setBrowse(int browse) {
            this.browse = browse;
        }

        public int getBrowse() {
            return browse;
        }

        public void setVirtuallyBrowse(int virtuallyBrowse) {
            this.virtuallyBrowse = virtuallyBrowse;
        }

        public int getVirtuallyBrowse() {
            return virtuallyBrowse;
        }

        public void setEmploy(boolean employ) {
            this.employ = employ;
        }

        public boolean getEmploy() {
            return employ;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public int getBizType() {
            return bizType;
        }

        public void setHouseCount(int houseCount) {
            this.houseCount = houseCount;
        }

        public int getHouseCount() {
            return houseCount;
        }

        public void setEstateLogo(String estateLogo) {
            this.estateLogo = estateLogo;
        }

        public String getEstateLogo() {
            return estateLogo;
        }

        public void setInDate(String inDate) {
            this.inDate = inDate;
        }

        public String getInDate() {
            return inDate;
        }

        public void setInUser(int inUser) {
            this.inUser = inUser;
        }

        public int getInUser() {
            return inUser;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getRealName() {
            return realName;
        }

        public void setInUserAvatarPath(String inUserAvatarPath) {
            this.inUserAvatarPath = inUserAvatarPath;
        }

        public String getInUserAvatarPath() {
            return inUserAvatarPath;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public String getCellphone() {
            return cellphone;
        }

        public void setCustomerAuthId(String customerAuthId) {
            this.customerAuthId = customerAuthId;
        }

        public String getCustomerAuthId() {
            return customerAuthId;
        }

        public void setDepartmentType(String departmentType) {
            this.departmentType = departmentType;
        }

        public String getDepartmentType() {
            return departmentType;
        }

        public void setLastEditDate(String lastEditDate) {
            this.lastEditDate = lastEditDate;
        }

        public String getLastEditDate() {
            return lastEditDate;
        }

        public void setLastEditUser(int lastEditUser) {
            this.lastEditUser = lastEditUser;
        }

        public int getLastEditUser() {
            return lastEditUser;
        }
    }
}
