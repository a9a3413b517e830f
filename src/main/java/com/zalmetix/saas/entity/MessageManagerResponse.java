/*
 * Holds a page of messages as a tree. data contains a list of ListBean entries, each describing
 * one message with its title, users, dates, house, customer, price, status and type, plus a list
 * of ContentData items. Every field from the response is read-only. The select flag is the one
 * value with a setter, so it is the only state the app can change on an entry after it is built.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class MessageManagerResponse extends BaseEntity implements Serializable {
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
            /**
             * adoptId and dataId are Strings while id is an int, so the three identifiers have
             * different types and cannot be compared with each other directly.
             */
            private String adoptId;
            /**
             * A selection flag toggled through setSelect; it is false on every new entry.
             */
            private boolean select;
            private int status;
            private String endDate;
            private String title;
            private String endUserName;
            private String inDate;
            private String endUserAvatar;
            /**
             * A primitive boolean, so an unset value reads as false.
             */
            private boolean canAdopt;
            private int type;
            private String houseName;
            private String dealUserName;
            private String date;
            private String dateDesc;
            private String customerName;
            private String customerPhone;
            /**
             * A double that defaults to 0.0, which cannot be told apart from a real zero price.
             */
            private double totalPrice;
            /**
             * Each ContentData item holds two strings, k and v, read through getK and getV; the
             * list keeps whatever order it was given.
             */
            private List<DataBean.ListBean.ContentData> content;
            private String dataId;
            private int id;

            public String getAdoptId() {
                return adoptId;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public int getStatus() {
                return status;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getTitle() {
                return title;
            }

            public String getEndUserName() {
                return endUserName;
            }

            public String getInDate() {
                return inDate;
            }

            public String getEndUserAvatar() {
                return endUserAvatar;
            }

            public boolean isCanAdopt() {
                return canAdopt;
            }

            public int getType() {
                return type;
            }

            public String getHouseName() {
                return houseName;
            }

            public String getDealUserName() {
                return dealUserName;
            }

            public String getDate() {
                return date;
            }

            public String getDateDesc() {
                return dateDesc;
            }

            public String getCustomerName() {
                return customerName;
            }

            public String getCustomerPhone() {
                return customerPhone;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public List<DataBean.ListBean.ContentData> getContent() {
                return content;
            }

            public String getDataId() {
                return dataId;
            }

            public int getId() {
                return id;
            }

            public static class ContentData implements Serializable {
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
}
