/*
 * Holds one pending item with a title, an entry date, an adoptId string and a list of Content
 * pairs, each exposing fields k and v through getK and getV. It does not extend BaseEntity.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

public class HouseKeyManagerUndo implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String inDate;
        private String adoptId;
        /**
         * Stored as a list, so pair order is kept and repeated keys are allowed.
         */
        private List<DataBean.Content> content;

        public String getTitle() {
            return title;
        }

        public String getInDate() {
            return inDate;
        }

        public String getAdoptId() {
            return adoptId;
        }

        public List<DataBean.Content> getContent() {
            return content;
        }

        public static class Content implements Serializable {
            private String k;
            private String v;

            public String getK() {
                return k;
            }

            public String getV() {
                return v;
            }
        }
    }
}
