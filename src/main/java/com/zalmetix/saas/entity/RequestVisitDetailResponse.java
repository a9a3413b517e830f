/*
 * Describes one request in two parts under data. A RequestDetailBean holds the request code,
 * customer, audit status, apply and deal flags, channel, and visit date and memo. An
 * ApplyDetailBean holds the apply date, consultant and requester, a memo, image paths and a list
 * of TogetherBean name and phone pairs. All levels are read-only, and either part may be null when
 * absent, so check both before reading through them.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class RequestVisitDetailResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.ApplyDetailBean applyDetail;
        private DataBean.RequestDetailBean requestDetail;

        public DataBean.ApplyDetailBean getApplyDetail() {
            return applyDetail;
        }

        public DataBean.RequestDetailBean getRequestDetail() {
            return requestDetail;
        }

        public static class ApplyDetailBean implements Serializable {
            private String applyDate;
            /**
             * isValid is a String here and in RequestDetailBean, while RequestVisitListBean keeps
             * a boolean of the same name, so values from the two sources are compared differently.
             */
            private String isValid;
            private String consultantName;
            private String requestUserName;
            /**
             * getTogether returns this list itself, not a copy, and it is null when no entries
             * were delivered.
             */
            private List<DataBean.ApplyDetailBean.TogetherBean> together;
            private String memo;
            private List<String> applyImage;

            public String getApplyDate() {
                return applyDate;
            }

            public String getIsValid() {
                return isValid;
            }

            public String getConsultantName() {
                return consultantName;
            }

            public String getRequestUserName() {
                return requestUserName;
            }

            public List<DataBean.ApplyDetailBean.TogetherBean> getTogether() {
                return together;
            }

            public String getMemo() {
                return memo;
            }

            public List<String> getApplyImage() {
                return applyImage;
            }

            public static class TogetherBean implements Serializable {
                private String name;
                private String phone;

                public String getName() {
                    return name;
                }

                public String getPhone() {
                    return phone;
                }
            }
        }

        public static class RequestDetailBean implements Serializable {
            private String requestCode;
            private String customerName;
            private String customerCellphone;
            /**
             * auditStatus is an int that reads 0 when absent, which cannot be told apart from a
             * delivered 0.
             */
            private int auditStatus;
            private boolean isApply;
            private String isValid;
            private boolean isDeal;
            private String requestUserName;
            private String channelName;
            private String inDate;
            private String visitDate;
            private String visitMemo;

            public String getRequestCode() {
                return requestCode;
            }

            public String getCustomerName() {
                return customerName;
            }

            public String getCustomerCellphone() {
                return customerCellphone;
            }

            public int getAuditStatus() {
                return auditStatus;
            }

            /**
             * The accessor adds an is prefix to the field name isApply, so bean-based tools see a
             * property named isApply; isIsDeal below follows the same pattern.
             */
            public boolean isIsApply() {
                return isApply;
            }

            public String getIsValid() {
                return isValid;
            }

            public boolean isIsDeal() {
                return isDeal;
            }

            public String getRequestUserName() {
                return requestUserName;
            }

            public String getChannelName() {
                return channelName;
            }

            public String getInDate() {
                return inDate;
            }

            public String getVisitDate() {
                return visitDate;
            }

            public String getVisitMemo() {
                return visitMemo;
            }
        }
    }
}
