/*
 * Home tab menu response. getData lists DataBean entries, each with an icon, name, count, type,
 * h5Url, commpoentId, toolPosition, showNav and an optional TipBean that holds an info string and
 * an id. The icon, name, count, type, commpoentId and tip can be changed through setters, so a
 * caller can update an entry in place, for example its count or tip. h5Url, toolPosition and
 * showNav stay as received.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class TabHomeMenuResponse extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String icon;
        private String name;
        /**
         * count is a plain int, so an absent count reads as 0 rather than null.
         */
        private int count;
        private String type;
        private String h5Url;
        private String commpoentId;
        private String toolPosition;
        /**
         * tip is null when the entry has none, so check it before calling getInfo or getId on it.
         */
        private DataBean.TipBean tip;
        /**
         * showNav is an int, not a boolean, and no range of values is enforced here.
         */
        private int showNav;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getCommpoentId() {
            return commpoentId;
        }

        public void setCommpoentId(String commpoentId) {
            this.commpoentId = commpoentId;
        }

        public String getToolPosition() {
            return toolPosition;
        }

        public DataBean.TipBean getTip() {
            return tip;
        }

        public void setTip(DataBean.TipBean tip) {
            this.tip = tip;
        }

        public int getShowNav() {
            return showNav;
        }

        public static class TipBean implements Serializable {
            private String info;
            private int id;

            public String getInfo() {
                return info;
            }

            public int getId() {
                return id;
            }
        }
    }
}
