/*
 * Lists posts under data.list, each ListBean holding text content, a publish time as a String and
 * a list of file references.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class EstateTrendsResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<DataBean.ListBean> list;

        public List<DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String content;
            /**
             * publishTime is a String, so ordering by time needs parsing, and the list keeps the
             * order it was given.
             */
            private String publishTime;
            private List<String> files;

            public String getContent() {
                return content;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public List<String> getFiles() {
                return files;
            }
        }
    }
}
