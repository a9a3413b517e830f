/*
 * Lists price points under data, each DataData pairing a date and price with a rate and an int
 * rateType, all but rateType as Strings.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class FollowPriceResponse extends BaseEntity implements Serializable {
    private List<DataData> data;

    public List<DataData> getData() {
        return data;
    }

    public static class DataData implements Serializable {
        private String rate;
        /**
         * rateType is an int code kept apart from rate; this class reads neither to decide
         * anything.
         */
        private int rateType;
        private String date;
        private String price;

        public String getRate() {
            return rate;
        }

        public int getRateType() {
            return rateType;
        }

        public String getDate() {
            return date;
        }

        public String getPrice() {
            return price;
        }
    }
}
