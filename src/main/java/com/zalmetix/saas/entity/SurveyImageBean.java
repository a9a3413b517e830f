package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

public class SurveyImageBean implements Serializable {
    private List<SurveyImageBean.ImageListBeanX> imageList;
    private int livingRoomQuantity;
    private int bedRoomQuantity;
    private int restRoomQuantity;
    private int balconyQuantity;
    private long sealLockTime;
    private boolean oneDay;
    private boolean recorderOrMaintainer;
    private String surveyStatus;
    private boolean hasSurveyPermission;

    public List<SurveyImageBean.ImageListBeanX> getImageList() {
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

    public long getSealLockTime() {
        return sealLockTime;
    }

    public boolean isOneDay() {
        return oneDay;
    }

    public boolean isRecorderOrMaintainer() {
        return recorderOrMaintainer;
    }

    public String getSurveyStatus() {
        return surveyStatus;
    }

    public boolean isHasSurveyPermission() {
        return hasSurveyPermission;
    }

    public static class ImageListBeanX implements Serializable {
        private String imageType;
        private List<SurveyImageBean.ImageListBeanX.ImageListBean> imageList;
        private String imageTypeName;
        private String imageCount;

        public String getImageType() {
            return imageType;
        }

        public List<SurveyImageBean.ImageListBeanX.ImageListBean> getImageList() {
            return imageList;
        }

        public String getImageTypeName() {
            return imageTypeName;
        }

        public String getImageCount() {
            return imageCount;
        }

        public static class ImageListBean implements Serializable {
            private List<Integer> orientationList;
            private List<String> orientationStringList;
            private Double area;
            private int id;
            private String filePath;
            private String surveyName;
            private String window;
            private String description;
            private String orientationName;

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
        }
    }
}
