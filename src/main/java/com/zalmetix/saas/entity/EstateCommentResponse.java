/*
 * Models a list of comments under data: DataBean holds the list plus an int total, and each
 * ListBean holds one comment's text, author fields, an interaction flag and count, and an optional
 * nested ReplyRespVoBean. Only interaction and interactionCount have setters, so they are the only
 * comment fields a caller can change after the object is filled, and the two can be updated in
 * place together.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class EstateCommentResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<DataBean.ListBean> list;
        /**
         * total is stored apart from list and nothing keeps it equal to list.size(), so it can
         * exceed the number of entries held.
         */
        private int total;

        public List<DataBean.ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public static class ListBean implements Serializable {
            private int id;
            private int bizType;
            private boolean interaction;
            private int interactionCount;
            private String content;
            private String customerName;
            private int customerAuthType;
            private String authSlaveType;
            private String customerAvatarPath;
            private String inDateStr;
            /**
             * Stays null when no reply was assigned, so readers must check it before calling its
             * getters.
             */
            private DataBean.ListBean.ReplyRespVoBean replyRespVo;
            /**
             * replyCount is a String, unlike the int interactionCount, so any numeric use needs
             * parsing first.
             */
            private String replyCount;

            public int getId() {
                return id;
            }

            public int getBizType() {
                return bizType;
            }

            public boolean isInteraction() {
                return interaction;
            }

            /**
             * Neither setter touches the other field, so a caller flipping this flag should also
             * adjust interactionCount through setInteractionCount to keep the two consistent.
             */
            public void setInteraction(boolean interaction) {
                this.interaction = interaction;
            }

            public int getInteractionCount() {
                return interactionCount;
            }

            public void setInteractionCount(int interactionCount) {
                this.interactionCount = interactionCount;
            }

            public String getContent() {
                return content;
            }

            public String getCustomerName() {
                return customerName;
            }

            public int getCustomerAuthType() {
                return customerAuthType;
            }

            public String getAuthSlaveType() {
                return authSlaveType;
            }

            public String getCustomerAvatarPath() {
                return customerAvatarPath;
            }

            public String getInDateStr() {
                return inDateStr;
            }

            public DataBean.ListBean.ReplyRespVoBean getReplyRespVo() {
                return replyRespVo;
            }

            public String getReplyCount() {
                return replyCount;
            }

            /**
             * Holds the reply's text and its author's name, avatar and authSlaveType; these repeat
             * field names from ListBean but are separate values that can differ.
             */
            public static class ReplyRespVoBean implements Serializable {
                private String commentContent;
                private String authSlaveType;
                private String customerName;
                private String customerAvatarPath;

                public String getCommentContent() {
                    return commentContent;
                }

                public String getAuthSlaveType() {
                    return authSlaveType;
                }

                public String getCustomerName() {
                    return customerName;
                }

                public String getCustomerAvatarPath() {
                    return customerAvatarPath;
                }
            }
        }
    }
}
