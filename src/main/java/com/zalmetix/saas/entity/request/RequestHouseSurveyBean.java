package com.zalmetix.saas.entity.request;

import java.io.Serializable;
import java.util.List;

public class RequestHouseSurveyBean implements Serializable {
    private List<RequestHouseSurveyBean.ItemListBean> itemList;
    private String filePath;
    private String localPath;
    private List<String> filePathList;
    private String description;

    public void setItemList(List<RequestHouseSurveyBean.ItemListBean> itemList) {
        this.itemList = itemList;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setFilePathList(List<String> filePathList) {
        this.filePathList = filePathList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public static class ItemListBean implements Serializable {
        private String filePath;
        private String localPath;
        private Double area;
        private List<Integer> orientationList;
        private String surveyName;
        private int surveyType;
        private int updateRecordId;
        private String window;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public void setArea(Double area) {
            this.area = area;
        }

        public void setOrientationList(List<Integer> orientationList) {
            this.orientationList = orientationList;
        }

        public String getSurveyName() {
            return surveyName;
        }

        public void setSurveyName(String surveyName) {
            this.surveyName = surveyName;
        }

        public void setSurveyType(int surveyType) {
            this.surveyType = surveyType;
        }

        public void setUpdateRecordId(int updateRecordId) {
            this.updateRecordId = updateRecordId;
        }

        public void setWindow(String window) {
            this.window = window;
        }
    }
}
