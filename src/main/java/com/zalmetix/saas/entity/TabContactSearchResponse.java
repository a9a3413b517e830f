/*
 * Contact search response. getData lists DataData rows, each a CustomerDataResponse whose type
 * string picks its row layout.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class TabContactSearchResponse extends BaseEntity implements Serializable {
    private List<DataData> data;

    public List<DataData> getData() {
        return data;
    }

    /** A picked customer row goes back to the H5 page as a CustomerDataResponse, as a pick from the chooser's tree does. */
    public static class DataData extends CustomerDataResponse {

        /**
         * getAdmin and getManager just forward to the inherited isAdmin and isManager, so the same
         * flags are also readable under get-style names.
         */
        public boolean getAdmin() {
            return isAdmin();
        }

        public boolean getManager() {
            return isManager();
        }

        /**
         * Row layout by result type: 0 for a customer, 1 for a partner company and 2 for a colleague.
         */
        @Override
        public int getItemType() {
            // getType() is compared from the literal side, so a null type, or any other value such
            // as "user", yields 2.
            if ("usercustomer".equals(getType())) {
                return 0;
            }
            if ("userpartner".equals(getType())) {
                return 1;
            }
            return 2;
        }
    }
}
