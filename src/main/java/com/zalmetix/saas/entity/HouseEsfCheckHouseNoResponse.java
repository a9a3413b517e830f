/*
 * Carries the reply to a house-number check: a success flag and a nested DataBean with building,
 * unit, floor and house-number values for one entry, on top of whatever BaseEntity defines. Unlike
 * the add variant, id and communityId are Integer, so they can hold the nulls shown in the sample
 * reply, and floorId and idStr are strings. All members are plain accessors.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;

public class HouseEsfCheckHouseNoResponse extends BaseEntity {

    /**
     * data : {"id":null,"communityId":null,"buildingId":42,"unitId":45,"totalFollor":11,"floorNo":1,"houseNo":"1","floorId":"0","idStr":"0"}
     * success : true
     */

    private DataBean data;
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

    public static class DataBean {
        /**
         * id : null
         * communityId : null
         * buildingId : 42
         * unitId : 45
         * totalFollor : 11
         * floorNo : 1
         * houseNo : 1
         * floorId : 0
         * idStr : 0
         */

        private Integer id;
        /**
         * Like id, this may be null, as in the sample.
         */
        private Integer communityId;
        /**
         * Primitive, so a field never set reads as 0 and cannot be told apart from a real 0.
         */
        private int buildingId;
        private int unitId;
        private int totalFollor;
        private int floorNo;
        private String houseNo;
        /**
         * Text, even where the sample shows a number ("0"); nothing here converts it.
         */
        private String floorId;
        /**
         * A string kept beside the Integer id; no code here keeps the two in step.
         */
        private String idStr;

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getId() {
            return id;
        }

        public void setCommunityId(Integer communityId) {
            this.communityId = communityId;
        }

        public Integer getCommunityId() {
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

        public void setFloorId(String floorId) {
            this.floorId = floorId;
        }

        public String getFloorId() {
            return floorId;
        }

        public void setIdStr(String idStr) {
            this.idStr = idStr;
        }

        public String getIdStr() {
            return idStr;
        }
    }
}
