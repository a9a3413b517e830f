/*
 * Nests a list of CustomerListBean under data.list, so a reader walks getData() then getList();
 * either step can return null, since nothing here initializes them.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class CustomerListResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<CustomerListBean> list;

        public List<CustomerListBean> getList() {
            return list;
        }
    }
}
