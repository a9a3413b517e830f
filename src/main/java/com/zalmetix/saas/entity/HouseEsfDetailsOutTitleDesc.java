/*
 * Holds a title, an int survey status and a list of name/value string pairs. Unlike most response
 * classes here, it does not extend BaseEntity.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

public class HouseEsfDetailsOutTitleDesc implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The pairs are kept in a list rather than a map, so their order is preserved and
         * duplicate names are allowed.
         */
        private List<DataBean.DescListBean> descList;
        private String title;
        private int surveyStatus;

        public List<DataBean.DescListBean> getDescList() {
            return descList;
        }

        public String getTitle() {
            return title;
        }

        public int getSurveyStatus() {
            return surveyStatus;
        }

        public static class DescListBean implements Serializable {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
