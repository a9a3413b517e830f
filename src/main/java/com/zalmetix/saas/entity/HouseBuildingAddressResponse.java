/*
 * Holds a single house address record nested under one Data object and reached through getData.
 * The record is an id plus building, unit, house-number, floor and house-number-id strings, and it
 * also inherits whatever BaseEntity carries.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;

public class HouseBuildingAddressResponse extends BaseEntity implements Serializable {
    /**
     * Nothing in this class assigns data, so getData returns null unless the field is written from
     * outside, for example reflectively.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Every field is private with a getter and no setter, so each value stays null unless written
     * from outside this class.
     */
    public static class Data implements Serializable {
        private String houseId;
        private String buildingName;
        private String unitName;
        private String houseNo;
        private String floorId;
        private String houseNoId;

        public String getHouseId() {
            return houseId;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getHouseNo() {
            return houseNo;
        }

        public String getFloorId() {
            return floorId;
        }

        public String getHouseNoId() {
            return houseNoId;
        }
    }
}
