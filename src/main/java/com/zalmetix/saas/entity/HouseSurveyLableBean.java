/*
 * Describes one survey label group and the SurveyBean entries under it. Both levels are fully
 * mutable through setters, so screen code can build and edit them in place. The outer bean pairs a
 * name, a type, a count and an int image with the entry list and two flags, show and delete, and
 * each entry adds its own check flag. The count field is stored apart from the list, and nothing
 * here recomputes it when the list changes.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

public class HouseSurveyLableBean implements Serializable {
    private int type;
    private int count;
    private String name;
    /**
     * getList returns this same list object, so changes made to the returned list show up in this
     * bean too.
     */
    private List<SurveyBean> list;
    private boolean show;
    private boolean delete;
    private int image;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SurveyBean> getList() {
        return list;
    }

    public void setList(List<SurveyBean> list) {
        this.list = list;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    /**
     * Reads the same delete field as isDelete, so both accessor styles always agree.
     */
    public boolean getDelete() {
        return delete;
    }

    public static class SurveyBean implements Serializable {
        private int surveyType;
        private String surveyName;
        private String filePath;
        private int updateRecordId;
        /**
         * A boxed Double, unlike the primitive fields, so it stays null until set, and unboxing it
         * while null throws NullPointerException.
         */
        private Double area;
        /**
         * orientationStringList and orientationList are stored independently; setting one leaves
         * the other as it was, so a caller that changes orientation must set both to keep them
         * matching.
         */
        private List<String> orientationStringList;
        private String window;
        private List<Integer> orientationList;
        private boolean check;

        public int getSurveyType() {
            return surveyType;
        }

        public void setSurveyType(int surveyType) {
            this.surveyType = surveyType;
        }

        public String getSurveyName() {
            return surveyName;
        }

        public void setSurveyName(String surveyName) {
            this.surveyName = surveyName;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public int getUpdateRecordId() {
            return updateRecordId;
        }

        public void setUpdateRecordId(int updateRecordId) {
            this.updateRecordId = updateRecordId;
        }

        public Double getArea() {
            return area;
        }

        public void setArea(Double area) {
            this.area = area;
        }

        public List<String> getOrientationStringList() {
            return orientationStringList;
        }

        public void setOrientationStringList(List<String> orientationStringList) {
            this.orientationStringList = orientationStringList;
        }

        public String getWindow() {
            return window;
        }

        public void setWindow(String window) {
            this.window = window;
        }

        public List<Integer> getOrientationList() {
            return orientationList;
        }

        public void setOrientationList(List<Integer> orientationList) {
            this.orientationList = orientationList;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * Reads the same field as isCheck, so both return the current check flag.
         */
        public boolean getCheck() {
            return check;
        }
    }
}
