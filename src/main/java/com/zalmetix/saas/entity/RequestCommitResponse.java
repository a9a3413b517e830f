/*
 * Carries the details of one submitted request under data: customer name and phone, a request
 * count, a visit date and memo, and a channel name, all as read-only strings.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;

public class RequestCommitResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String customerName;
        private String customerPhone;
        /**
         * requestCount is kept as a string, so comparisons or sums need parsing first, and an
         * absent value is null rather than 0.
         */
        private String requestCount;
        private String visitDate;
        private String visitMemo;
        private String channelName;

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public String getRequestCount() {
            return requestCount;
        }

        public String getVisitDate() {
            return visitDate;
        }

        public String getVisitMemo() {
            return visitMemo;
        }

        public String getChannelName() {
            return channelName;
        }
    }
}
