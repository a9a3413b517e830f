/*
 * Carries a survey submission: a list of ItemListBean entries, plus a file path, a local path, a
 * list of file paths and a description for the whole request. Each item has its own paths, an
 * area, orientation ids, a name, a type, an update record id and a window string. All members are
 * plain get/set pairs with no checks, so nothing here keeps the top-level paths and the item paths
 * in step.
 */
package com.zalmetix.saas.entity.request;

import java.io.Serializable;
import java.util.List;

public class RequestHouseSurveyBean implements Serializable {
    private List<ItemListBean> itemList;
    /**
     * filePath and localPath exist both here and on each item. This class never copies one level
     * into the other, so callers fill each level separately.
     */
    private String filePath;
    private String localPath;
    private List<String> filePathList;
    private String description;

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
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

    public List<String> getFilePathList() {
        return filePathList;
    }

    public void setFilePathList(List<String> filePathList) {
        this.filePathList = filePathList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public static class ItemListBean implements Serializable {
        private String filePath;
        private String localPath;
        /**
         * area is a boxed Double, so it can be null when no area was given. The int fields below
         * read 0 instead when unset.
         */
        private Double area;
        /**
         * The setter keeps the caller's list itself, so later changes to that list show up in this
         * item.
         */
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

        public Double getArea() {
            return area;
        }

        public void setArea(Double area) {
            this.area = area;
        }

        public List<Integer> getOrientationList() {
            return orientationList;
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

        public int getSurveyType() {
            return surveyType;
        }

        public void setSurveyType(int surveyType) {
            this.surveyType = surveyType;
        }

        public int getUpdateRecordId() {
            return updateRecordId;
        }

        public void setUpdateRecordId(int updateRecordId) {
            this.updateRecordId = updateRecordId;
        }

        public String getWindow() {
            return window;
        }

        public void setWindow(String window) {
            this.window = window;
        }
    }
}
