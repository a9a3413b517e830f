/*
 * Survey photo payload for one record. It holds room counts for living rooms, bedrooms, rest rooms
 * and balconies, status and permission flags, and imageList, which groups the photos by imageType.
 * Each ImageListBeanX group has a type code, a display name, an imageCount and its own
 * ImageListBean list. The group setters let a caller edit groups after parsing, while the top
 * level and the single images are read-only here. SurveyImageReson reuses ImageListBeanX, so
 * changing the group shape affects both classes.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

public class SurveyImageBean implements Serializable {
    private List<ImageListBeanX> imageList;
    private int livingRoomQuantity;
    private int bedRoomQuantity;
    private int restRoomQuantity;
    private int balconyQuantity;
    /**
     * sealLockTime is a boxed Long, so an absent time stays null. Unboxing it into a long without
     * a null check throws NullPointerException.
     */
    private Long sealLockTime;
    private boolean oneDay;
    private boolean recorderOrMaintainer;
    private int surveyStatus;
    private boolean hasSurveyPermission;
    private int id;

    public List<ImageListBeanX> getImageList() {
        return imageList;
    }

    public int getLivingRoomQuantity() {
        return livingRoomQuantity;
    }

    public int getBedRoomQuantity() {
        return bedRoomQuantity;
    }

    public int getRestRoomQuantity() {
        return restRoomQuantity;
    }

    public int getBalconyQuantity() {
        return balconyQuantity;
    }

    public Long getSealLockTime() {
        return sealLockTime;
    }

    public boolean isOneDay() {
        return oneDay;
    }

    public boolean isRecorderOrMaintainer() {
        return recorderOrMaintainer;
    }

    public int getSurveyStatus() {
        return surveyStatus;
    }

    public boolean isHasSurveyPermission() {
        return hasSurveyPermission;
    }

    public int getId() {
        return id;
    }

    public static class ImageListBeanX implements Serializable {
        private String imageType;
        private List<ImageListBeanX.ImageListBean> imageList;
        private String imageTypeName;
        /**
         * imageCount is stored separately from imageList, so this class does not keep it equal to
         * imageList.size(). setImageCount and setImageList change the two independently.
         */
        private int imageCount;

        public String getImageType() {
            return imageType;
        }

        public void setImageType(String imageType) {
            this.imageType = imageType;
        }

        public List<ImageListBeanX.ImageListBean> getImageList() {
            return imageList;
        }

        public void setImageList(List<ImageListBeanX.ImageListBean> imageList) {
            this.imageList = imageList;
        }

        public String getImageTypeName() {
            return imageTypeName;
        }

        public void setImageTypeName(String imageTypeName) {
            this.imageTypeName = imageTypeName;
        }

        public int getImageCount() {
            return imageCount;
        }

        public void setImageCount(int imageCount) {
            this.imageCount = imageCount;
        }

        public static class ImageListBean implements Serializable {
            /**
             * Orientation is held both as integer codes and as strings. Nothing here keeps the two
             * lists the same length or in matching order.
             */
            private List<Integer> orientationList;
            private List<String> orientationStringList;
            /**
             * area is a boxed Double, so a missing area is null rather than 0.0, and unboxing it
             * without a check throws NullPointerException.
             */
            private Double area;
            private int id;
            private String filePath;
            private String surveyName;
            private String window;
            private String description;
            private String orientationName;
            private int surveyType;

            public List<Integer> getOrientationList() {
                return orientationList;
            }

            public List<String> getOrientationStringList() {
                return orientationStringList;
            }

            public Double getArea() {
                return area;
            }

            public int getId() {
                return id;
            }

            public String getFilePath() {
                return filePath;
            }

            public String getSurveyName() {
                return surveyName;
            }

            public String getWindow() {
                return window;
            }

            public String getDescription() {
                return description;
            }

            public String getOrientationName() {
                return orientationName;
            }

            public int getSurveyType() {
                return surveyType;
            }
        }
    }
}
