/*
 * Holds a list of survey summaries for a house. Each DataBean gives room counts, building area,
 * description, entry date, a list of file paths, a status and an id, all read-only.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HouseEsfSurveyResponse extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * bedRoomQuantity is a String while the other room counts are ints. In
         * HouseEsfSurveyInfoResponse, the same counts are Strings except balconyQuantity. Values
         * therefore need conversion when moved between the two classes.
         */
        private String bedRoomQuantity;
        private int livingRoomQuantity;
        private int restRoomQuantity;
        private int balconyQuantity;
        private String buildingArea;
        private String description;
        private String inDate;
        /**
         * Returned by reference and null if never set.
         */
        private List<String> allFilePathList;
        private int status;
        private int id;

        public String getBedRoomQuantity() {
            return bedRoomQuantity;
        }

        public int getLivingRoomQuantity() {
            return livingRoomQuantity;
        }

        public int getRestRoomQuantity() {
            return restRoomQuantity;
        }

        public int getBalconyQuantity() {
            return balconyQuantity;
        }

        public String getBuildingArea() {
            return buildingArea;
        }

        public String getDescription() {
            return description;
        }

        public String getInDate() {
            return inDate;
        }

        public List<String> getAllFilePathList() {
            return allFilePathList;
        }

        public int getStatus() {
            return status;
        }

        public int getId() {
            return id;
        }
    }
}
