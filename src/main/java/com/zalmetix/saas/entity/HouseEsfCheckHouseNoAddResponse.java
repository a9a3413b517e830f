/*
 * Carries the reply to a house-number check made when adding a record: a success flag and a nested
 * DataBean for one house-number entry, on top of whatever BaseEntity defines. DataBean holds
 * community, building and unit ids, floor values, the house-number text, a status code, the ids of
 * the creating and last-editing users with their dates as text, an active flag and a compare name.
 * Every member is a plain getter or setter, so nothing here validates values, and getData returns
 * null when no data was set.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;

public class HouseEsfCheckHouseNoAddResponse extends BaseEntity{


    /**
     * data : {"id":0,"communityId":0,"buildingId":0,"unitId":0,"totalFollor":0,"floorNo":0,"houseNo":"示例路1号楼1单元101","status":0,"inUser":0,"inDate":"string","lastEditUser":0,"lastEditDate":"string","isActive":true,"compareName":"示例楼101"}
     * success : true
     */

    private DataBean data;
    /**
     * Nothing ties this flag to data, so a true flag does not by itself mean getData is non-null.
     */
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static, so a DataBean can be created without an enclosing response instance.
     */
    public static class DataBean {
        /**
         * id : 0
         * communityId : 0
         * buildingId : 0
         * unitId : 0
         * totalFollor : 0
         * floorNo : 0
         * houseNo : 示例路1号楼1单元101
         * status : 0
         * inUser : 0
         * inDate : string
         * lastEditUser : 0
         * lastEditDate : string
         * isActive : true
         * compareName : 示例楼101
         */

        private Integer id;
        private int communityId;
        private int buildingId;
        private int unitId;
        private int totalFollor;
        private int floorNo;
        /**
         * Free text such as the address-like value in the sample above; no format is enforced.
         */
        private String houseNo;
        private int status;
        private int inUser;
        /**
         * Dates are plain strings here and in lastEditDate; nothing here parses or formats them.
         */
        private String inDate;
        private int lastEditUser;
        private String lastEditDate;
        /**
         * Exposed through getIsActive and setIsActive, which JavaBeans naming pairs as a property
         * called isActive rather than active.
         */
        private boolean isActive;
        /**
         * Set and returned as is; nothing here compares it with houseNo.
         */
        private String compareName;

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getId() {
            return id;
        }

        public void setCommunityId(int communityId) {
            this.communityId = communityId;
        }

        public int getCommunityId() {
            return communityId;
        }

        public void setBuildingId(int buildingId) {
            this.buildingId = buildingId;
        }

        public int getBuildingId() {
            return buildingId;
        }

        public void setUnitId(int unitId) {
            this.unitId = unitId;
        }

        public int getUnitId() {
            return unitId;
        }

        public void setTotalFollor(int totalFollor) {
            this.totalFollor = totalFollor;
        }

        public int getTotalFollor() {
            return totalFollor;
        }

        public void setFloorNo(int floorNo) {
            this.floorNo = floorNo;
        }

        public int getFloorNo() {
            return floorNo;
        }

        public void setHouseNo(String houseNo) {
            this.houseNo = houseNo;
        }

        public String getHouseNo() {
            return houseNo;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setInUser(int inUser) {
            this.inUser = inUser;
        }

        public int getInUser() {
            return inUser;
        }

        public void setInDate(String inDate) {
            this.inDate = inDate;
        }

        public String getInDate() {
            return inDate;
        }

        public void setLastEditUser(int lastEditUser) {
            this.lastEditUser = lastEditUser;
        }

        public int getLastEditUser() {
            return lastEditUser;
        }

        public void setLastEditDate(String lastEditDate) {
            this.lastEditDate = lastEditDate;
        }

        public String getLastEditDate() {
            return lastEditDate;
        }

        public void setIsActive(boolean isActive) {
            this.isActive = isActive;
        }

        public boolean getIsActive() {
            return isActive;
        }

        public void setCompareName(String compareName) {
            this.compareName = compareName;
        }

        public String getCompareName() {
            return compareName;
        }
    }
}
