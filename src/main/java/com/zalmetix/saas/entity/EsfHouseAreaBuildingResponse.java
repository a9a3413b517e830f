/*
 * Describes a tree of selectable nodes, where each DataBean has an id, a name, a check flag and a
 * unitList of child DataBean objects of the same type. Unlike most responses here it has setters,
 * so callers can build or edit the tree and toggle check to track selection.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class EsfHouseAreaBuildingResponse extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private boolean check;
        private int id;
        /**
         * Because the list holds the same type, the tree has no fixed depth, and code walking it
         * must handle a null list at any level.
         */
        private List<DataBean> unitList;
        private String name;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<DataBean> getUnitList() {
            return unitList;
        }

        public void setUnitList(List<DataBean> unitList) {
            this.unitList = unitList;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
