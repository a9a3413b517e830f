/*
 * Wraps a list of PcikHouseVisitBean entries under data.list. getList returns the stored list
 * itself, which is null when the list was never set.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class PickHouseVisitListResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<PcikHouseVisitBean> list;

        public List<PcikHouseVisitBean> getList() {
            return list;
        }
    }
}
