package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class TabContactSearchResponse extends BaseEntity implements Serializable {
    private List<DataData> data;

    public List<DataData> getData() {
        return data;
    }

    /** A search row is a tree node, as ChooseCustomerActivity hands a picked row on as StoreGroupTreeResponse.DataBean. */
    public static class DataData extends StoreGroupTreeResponse.DataBean {

        public boolean getAdmin() {
            return isAdmin();
        }

        public boolean getManager() {
            return isManager();
        }

        /**
         * Row layout by result type: 0 for a customer, 2 for a partner company and 1 for a colleague.
         */
        @Override
        public int getItemType() {
            if ("usercustomer".equals(getType())) {
                return 0;
            }
            if ("userpartner".equals(getType())) {
                return 2;
            }
            return 1;
        }
    }
}
