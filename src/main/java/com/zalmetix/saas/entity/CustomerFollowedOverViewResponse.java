/*
 * Carries follow records under data, where DataBean pairs an int totalCount and a String count
 * with a list of FollowBean entries.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class CustomerFollowedOverViewResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * totalCount is an int while count is a String, and nothing here converts or compares
         * them, so callers must parse count themselves.
         */
        private int totalCount;
        private String count;
        private List<FollowBean> list;

        public int getTotalCount() {
            return totalCount;
        }

        public String getCount() {
            return count;
        }

        public List<FollowBean> getList() {
            return list;
        }
    }
}
