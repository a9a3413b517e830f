/*
 * Wraps a list of FollowBean items under data. Both data and list are null until written from
 * outside this class, so check each before iterating.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HouseFollowListResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<FollowBean> list;

        public List<FollowBean> getList() {
            return list;
        }
    }
}
