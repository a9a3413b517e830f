/*
 * Holds a list of entries, each pairing an int type with a time string. The time is kept as text,
 * so ordering or date arithmetic needs the caller to parse it. Nothing stops several entries from
 * sharing a type.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HouseEsfDetailUpdateTimeResponse extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int type;
        private String time;

        public int getType() {
            return type;
        }

        public String getTime() {
            return time;
        }
    }
}
