/*
 * Holds a response whose data is a tree of nodes, each with a name, an id, an optional list of
 * child nodes of the same type and a check flag that the app can set. Display names fall back to a
 * tag that the caller supplies when a node has no name.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class AearTreeResponse extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private boolean check;
        /**
         * May be null, so code walking the tree must check it at every level.
         */
        private List<DataBean> child;
        private String name;
        private int id;
        private String originalName;

        public boolean isCheck() {
            return check;
        }

        /**
         * The only mutable state besides the name and children; it is set by the app, not read
         * from a server field.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }

        public List<DataBean> getChild() {
            return child;
        }

        public void setChild(List<DataBean> child) {
            this.child = child;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getOriginalName() {
            return originalName;
        }

        /**
         * The name to show; an item without a name (the "all" entry) shows the given tag.
         */
        public String getName(String unlimitedTag) {
            // A null and an empty name count the same; for example, name "" with tag "Any" returns
            // "Any".
            return name == null || name.isEmpty() ? unlimitedTag : name;
        }

        /**
         * As getName(String), but an item without a name falls back to its original name before the tag.
         */
        public String getNameReParenting(String unlimitedTag) {
            if (name != null && !name.isEmpty()) {
                return name;
            }
            // Tries the name, then the original name, then the tag; for example, name null and
            // originalName "East" returns "East".
            return originalName == null || originalName.isEmpty() ? unlimitedTag : originalName;
        }
    }
}
