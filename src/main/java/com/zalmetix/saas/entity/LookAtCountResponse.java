/*
 * Carries a list of entries, each holding one string value; the list and each value are returned
 * as stored, with no parsing into numbers.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class LookAtCountResponse extends BaseEntity implements Serializable {
    private List<DataData> data;

    public List<DataData> getData() {
        return data;
    }

    public static class DataData implements Serializable {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
