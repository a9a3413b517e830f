/*
 * Holds a list of price entries, each with a price and a monthly up ratio.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class BusinessDistrictResponse extends BaseEntity implements Serializable {
    private List<DataData> data;

    public List<DataData> getData() {
        return data;
    }

    public static class DataData implements Serializable {
        private double price;
        /**
         * The ratio stays a string as received, while price is a double that reads 0.0 when
         * absent.
         */
        private String monthUpRatio;

        public double getPrice() {
            return price;
        }

        public String getMonthUpRatio() {
            return monthUpRatio;
        }
    }
}
