/*
 * Holds a list of HouseEsfBean items with an int total beside it. total is stored separately and
 * not computed from the list, so it need not equal getList().size(). It reads 0 when unset.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HouseEsfCommonResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<HouseEsfBean> list;
        private int total;

        public List<HouseEsfBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }
    }
}
