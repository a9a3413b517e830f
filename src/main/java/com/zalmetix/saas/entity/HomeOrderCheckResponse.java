/*
 * Carries a list of approval entries under data with an int total, each ListBean holding a title,
 * an estate name, a deal date and amount, an approval state and subtype, and two identifiers. Only
 * getters exist, so entries reflect what the object was given.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HomeOrderCheckResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<DataBean.ListBean> list;
        /**
         * total is stored apart from list, and nothing keeps it equal to list.size().
         */
        private int total;

        public List<DataBean.ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public static class ListBean implements Serializable {
            private String dealDate;
            private String estateName;
            private String dealAmount;
            private String title;
            private String approvalState;
            /**
             * Each entry has both an int id and a String dataId; nothing here relates them, so
             * callers must use whichever one their lookup needs.
             */
            private int id;
            private int approvalSubType;
            private String dataId;

            public String getDealDate() {
                return dealDate;
            }

            public String getEstateName() {
                return estateName;
            }

            public String getDealAmount() {
                return dealAmount;
            }

            public String getTitle() {
                return title;
            }

            public String getApprovalState() {
                return approvalState;
            }

            public int getId() {
                return id;
            }

            public int getApprovalSubType() {
                return approvalSubType;
            }

            public String getDataId() {
                return dataId;
            }
        }
    }
}
