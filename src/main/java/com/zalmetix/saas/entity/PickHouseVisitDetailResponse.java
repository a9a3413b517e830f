/*
 * Describes a visit history result on three levels. data holds a total visitCount and a list of
 * HistoryListBean entries, and each entry has its own visitCount, a date description, a content
 * type string and a ContentJsonBean giving the source, image path, name and description of the
 * visited content. Counts are kept as strings, so any arithmetic on them needs parsing first.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class PickHouseVisitDetailResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<DataBean.HistoryListBean> historyList;
        /**
         * Total count as text, separate from each entry's own visitCount; nothing here keeps it
         * equal to the sum of the entries.
         */
        private String visitCount;

        public List<DataBean.HistoryListBean> getHistoryList() {
            return historyList;
        }

        public String getVisitCount() {
            return visitCount;
        }

        public static class HistoryListBean implements Serializable {
            private String inDateDesc;
            private String visitCount;
            private String contentTypeStr;
            private DataBean.HistoryListBean.ContentJsonBean contentJson;

            public String getInDateDesc() {
                return inDateDesc;
            }

            /**
             * inDateDesc is the only value in this file with a setter, so it alone can be
             * rewritten after the record is filled.
             */
            public void setInDateDesc(String inDateDesc) {
                this.inDateDesc = inDateDesc;
            }

            public String getVisitCount() {
                return visitCount;
            }

            public String getContentTypeStr() {
                return contentTypeStr;
            }

            public DataBean.HistoryListBean.ContentJsonBean getContentJson() {
                return contentJson;
            }

            public static class ContentJsonBean implements Serializable {
                private String visitFrom;
                private String contentImagePath;
                private String contentName;
                private String contentDesc;

                public String getVisitFrom() {
                    return visitFrom;
                }

                public String getContentImagePath() {
                    return contentImagePath;
                }

                public String getContentName() {
                    return contentName;
                }

                public String getContentDesc() {
                    return contentDesc;
                }
            }
        }
    }
}
