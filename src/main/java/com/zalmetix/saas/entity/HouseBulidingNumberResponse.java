/*
 * Models a tree of named nodes: the response holds a list of Data, and each Data can hold more
 * Data under both list and children, so nesting can go to any depth. Only list and childrenUnit
 * can be changed through setters. The public fields customParentNodeId and customPath are read and
 * written directly.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HouseBulidingNumberResponse extends BaseEntity implements Serializable {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String idStr;
        /**
         * list and children both hold Data of this same type. setList replaces list only and
         * leaves children untouched.
         */
        private List<Data> list;
        private List<Data> children;
        private String name;
        private boolean childrenUnit;
        private int childrenType;
        /**
         * These fields are public and have no accessors, so callers assign and read them directly.
         */
        public String customParentNodeId;
        public String customPath;

        public String getIdStr() {
            return idStr;
        }

        public List<Data> getList() {
            return list;
        }

        public void setList(List<Data> list) {
            this.list = list;
        }

        public List<Data> getChildren() {
            return children;
        }

        public String getName() {
            return name;
        }

        public boolean isChildrenUnit() {
            return childrenUnit;
        }

        public void setChildrenUnit(boolean childrenUnit) {
            this.childrenUnit = childrenUnit;
        }

        public int getChildrenType() {
            return childrenType;
        }

        /**
         * Returns the same field as isChildrenUnit, so both give the last value passed to
         * setChildrenUnit, or false if it was never called.
         */
        public boolean getChildrenUnit() {
            return childrenUnit;
        }
    }
}
