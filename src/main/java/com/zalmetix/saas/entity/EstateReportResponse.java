/*
 * Carries report records under data: DataBean holds the ListBean list and an int total, and each
 * ListBean holds an id, a date, an estate name, a registrar name and a customer name and phone,
 * all as Strings.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class EstateReportResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<DataBean.ListBean> list;
        /**
         * total is stored apart from list, and nothing here keeps it equal to list.size().
         */
        private int total;

        public List<DataBean.ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public static class ListBean implements Serializable {
            /**
             * id is a String here, unlike the int ids in other entries, so comparisons need equals
             * rather than ==.
             */
            private String id;
            private String inDate;
            private String estateName;
            private String registrarName;
            private String customerName;
            private String customerPhone;

            public String getId() {
                return id;
            }

            public String getInDate() {
                return inDate;
            }

            public String getEstateName() {
                return estateName;
            }

            public String getRegistrarName() {
                return registrarName;
            }

            public String getCustomerName() {
                return customerName;
            }

            public String getCustomerPhone() {
                return customerPhone;
            }
        }
    }
}
