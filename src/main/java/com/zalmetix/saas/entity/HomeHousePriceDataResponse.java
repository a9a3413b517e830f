/*
 * Lists price figures per area under data, each DataBean holding the area name, a double price and
 * two ratio values.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HomeHousePriceDataResponse extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String area;
        private double price;
        /**
         * Both ratios are Strings, unlike the double price, so they pass through as given and need
         * parsing for any arithmetic.
         */
        private String monthUpRatio;
        private String upperYearMonthRatio;

        public String getArea() {
            return area;
        }

        public double getPrice() {
            return price;
        }

        public String getMonthUpRatio() {
            return monthUpRatio;
        }

        public String getUpperYearMonthRatio() {
            return upperYearMonthRatio;
        }
    }
}
