/*
 * Holds statistics grouped under tags. data has an update time and a list of TagsBean groups. Each
 * group has a name, a start and end date, a showBusinessCode string and its own list of
 * DataBeanChild entries with a name, value, code and url. All values are read-only strings passed
 * to callers exactly as stored.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class MyDataStatisticsV2Response extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<DataBean.TagsBean> tags;
        private String updateTime;

        public List<DataBean.TagsBean> getTags() {
            return tags;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public static class TagsBean implements Serializable {
            private String tagName;
            /**
             * This data field belongs to each tag and holds its child entries; it is distinct from
             * the outer response's data field, which holds the DataBean.
             */
            private List<DataBean.TagsBean.DataBeanChild> data;
            /**
             * startDate and endDate are independent strings; nothing here checks that the start
             * comes before the end.
             */
            private String endDate;
            private String startDate;
            private String showBusinessCode;

            public String getTagName() {
                return tagName;
            }

            public List<DataBean.TagsBean.DataBeanChild> getData() {
                return data;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getShowBusinessCode() {
                return showBusinessCode;
            }

            public static class DataBeanChild implements Serializable {
                private String targetName;
                private String value;
                private String targetCode;
                private String url;

                public String getTargetName() {
                    return targetName;
                }

                public String getValue() {
                    return value;
                }

                public String getTargetCode() {
                    return targetCode;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
