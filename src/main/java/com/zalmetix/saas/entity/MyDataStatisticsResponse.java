/*
 * Carries a list of named statistics, each with a value and two increase figures. All of them are
 * strings, so any number formatting is passed through exactly as stored, and a caller needing
 * arithmetic must parse them itself and handle text that does not parse.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class MyDataStatisticsResponse extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String value;
        private String increaseMonth;
        private String increase;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getIncreaseMonth() {
            return increaseMonth;
        }

        public String getIncrease() {
            return increase;
        }
    }
}
