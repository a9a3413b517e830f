/*
 * Wraps a list of RequestVisitListBean rows under data.list. getList returns the stored list
 * itself, which is null when it was never set.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class RequestVisitListResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<RequestVisitListBean> list;

        public List<RequestVisitListBean> getList() {
            return list;
        }
    }
}
