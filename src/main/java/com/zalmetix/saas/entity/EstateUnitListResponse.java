/*
 * Lists buildings, each DataBean holding a buildingNo, a check flag and a list of ChildrenBean
 * units with their own check flags. initChildBeans should run after data is filled and before code
 * reads getChildren(). Both check flags have setters, so a caller can mark a building and its
 * units separately.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EstateUnitListResponse extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Gives every building a non-null unit list, so that callers can read children without a null check.
     */
    public void initChildBeans() {
        // A null data list is left null; only the inner lists are filled in.
        if (data == null) {
            return;
        }
        for (DataBean bean : data) {
            // Null entries are skipped and an existing list is kept, so a second call changes
            // nothing.
            if (bean != null && bean.children == null) {
                bean.children = new ArrayList<>();
            }
        }
    }

    public static class DataBean implements Serializable {
        private boolean check;
        private List<DataBean.ChildrenBean> children;
        private String buildingNo;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public List<DataBean.ChildrenBean> getChildren() {
            return children;
        }

        public String getBuildingNo() {
            return buildingNo;
        }

        public static class ChildrenBean implements Serializable {
            private String unitNo;
            private boolean check;

            public String getUnitNo() {
                return unitNo;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
