/*
 * Groups houses by floor: data is a list of DataBean, each naming a floorNo and holding HousesBean
 * entries with an area, a house number, an int status and an int id.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class EstateHouseListResponse extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String floorNo;
        private List<DataBean.HousesBean> houses;

        public String getFloorNo() {
            return floorNo;
        }

        public List<DataBean.HousesBean> getHouses() {
            return houses;
        }

        public static class HousesBean implements Serializable {
            private String buildingArea;
            private String houseNo;
            /**
             * status is an int code that this class never interprets; its meaning is left to the
             * code reading it.
             */
            private int status;
            /**
             * houseNo is a String and id an int; nothing here ties them together or checks either
             * for duplicates.
             */
            private int id;

            public String getBuildingArea() {
                return buildingArea;
            }

            public String getHouseNo() {
                return houseNo;
            }

            public int getStatus() {
                return status;
            }

            public int getId() {
                return id;
            }
        }
    }
}
