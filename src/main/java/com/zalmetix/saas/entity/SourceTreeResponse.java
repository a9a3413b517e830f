/*
 * Response shape for a two-level source tree. getData lists DataBean entries, each with a string
 * id, a name, a sort string, a check flag and a list of ChildrenBean leaves. Each leaf has its own
 * int id, name, value and check flag. DataBean has setters for every field, so a selection screen
 * can mark or rename entries in place on the parsed objects.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class SourceTreeResponse extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private boolean check;
        /**
         * The children are typed as ChildrenBean, not DataBean, so the tree is exactly two levels
         * deep and a leaf cannot have children of its own.
         */
        private List<DataBean.ChildrenBean> children;
        private String name;
        private String sort;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public List<DataBean.ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<DataBean.ChildrenBean> children) {
            this.children = children;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        /**
         * The name to show; an item without a name (the "all" entry) shows the given tag.
         */
        public String getName(String unlimitedTag) {
            // Null and empty names both fall back to the tag. For example, name "" with tag "Any"
            // returns "Any", while name "Web" returns "Web". The no-argument getName still returns
            // the raw null or empty value.
            return name == null || name.isEmpty() ? unlimitedTag : name;
        }

        /**
         * Leaf under a DataBean. Unlike its parent it has an int id and adds a value string, and
         * only its check flag and name can be changed after parsing.
         */
        public static class ChildrenBean implements Serializable {
            private boolean check;
            private String name;
            private int id;
            private String value;

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
