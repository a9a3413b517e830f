/*
 * Groups message items by a beforeDay number. The top level is a list of DataBean groups, each
 * with an int beforeDay and its own list of items carrying a title, an author name, a date, a type
 * and two string identifiers.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class MsgCheckResponse extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * An int, so an unset value reads as 0 and looks the same as a group that really has 0.
         */
        private int beforeDay;
        private List<DataBean.ListBean> list;

        public int getBeforeDay() {
            return beforeDay;
        }

        public List<DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String title;
            private String inUserName;
            private String inDate;
            private int type;
            /**
             * id and dataId are separate strings; nothing here relates one to the other.
             */
            private String id;
            private String dataId;

            public String getTitle() {
                return title;
            }

            public String getInUserName() {
                return inUserName;
            }

            public String getInDate() {
                return inDate;
            }

            public int getType() {
                return type;
            }

            public String getId() {
                return id;
            }

            public String getDataId() {
                return dataId;
            }
        }
    }
}
