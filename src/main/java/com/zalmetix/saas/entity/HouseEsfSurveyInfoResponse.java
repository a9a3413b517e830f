/*
 * Holds one survey of a house: a description, a file path, room counts, building area, an id, a
 * status and a list of surveyed items. Each ItemListBean describes one item with its name, file
 * path, area, orientation as text and as a list of Integer codes, window text, a type, an id and
 * whether it can be deleted. All fields are read-only.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HouseEsfSurveyInfoResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String description;
        private String filePath;
        /**
         * The bed, living and rest room counts are Strings, while balconyQuantity is an int. So
         * the strings can be null and must be parsed, while the int reads 0 when unset.
         */
        private String bedRoomQuantity;
        private String livingRoomQuantity;
        private String restRoomQuantity;
        private int balconyQuantity;
        /**
         * buildingArea is a String, while each item's area is a Double. The total is not computed
         * from the items here.
         */
        private String buildingArea;
        private List<DataBean.ItemListBean> itemList;
        private int id;
        private int status;

        public String getDescription() {
            return description;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getBedRoomQuantity() {
            return bedRoomQuantity;
        }

        public String getLivingRoomQuantity() {
            return livingRoomQuantity;
        }

        public String getRestRoomQuantity() {
            return restRoomQuantity;
        }

        public int getBalconyQuantity() {
            return balconyQuantity;
        }

        public String getBuildingArea() {
            return buildingArea;
        }

        public List<DataBean.ItemListBean> getItemList() {
            return itemList;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public static class ItemListBean implements Serializable {
            private String surveyName;
            private String filePath;
            /**
             * area is a boxed Double, so it can be null. Assigning getArea() to a double throws
             * NullPointerException when unset.
             */
            private Double area;
            private String orientationName;
            private String window;
            /**
             * canDelete defaults to false when unset.
             */
            private boolean canDelete;
            /**
             * orientationList holds Integer codes next to the text orientationName, and this class
             * does not keep the two in step.
             */
            private List<Integer> orientationList;
            private int surveyType;
            private int id;

            public String getSurveyName() {
                return surveyName;
            }

            public String getFilePath() {
                return filePath;
            }

            public Double getArea() {
                return area;
            }

            public String getOrientationName() {
                return orientationName;
            }

            public String getWindow() {
                return window;
            }

            public boolean isCanDelete() {
                return canDelete;
            }

            public List<Integer> getOrientationList() {
                return orientationList;
            }

            public int getSurveyType() {
                return surveyType;
            }

            public int getId() {
                return id;
            }
        }
    }
}
