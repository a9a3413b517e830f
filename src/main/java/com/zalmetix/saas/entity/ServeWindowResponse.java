/*
 * Read-only response shape: getData returns the DataData wrapper, and its getList returns the
 * ServeWindowListData rows. No method shown here assigns either field, so both getters return null
 * until the fields are filled.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class ServeWindowResponse extends BaseEntity implements Serializable {
    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {
        private List<ServeWindowListData> list;

        public List<ServeWindowListData> getList() {
            return list;
        }

        public static class ListData implements Serializable {
        }
    }
}
