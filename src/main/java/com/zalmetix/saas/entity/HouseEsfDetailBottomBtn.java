/*
 * Exposes a list of button descriptors, each with a display name, an icon and a button key string.
 * getButtons is a shortcut that skips the DataBean wrapper. Unlike most classes here, this one
 * does not extend BaseEntity.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

public class HouseEsfDetailBottomBtn implements Serializable {
    private DataBean data;

    /**
     * Reads data.buttons directly, which compiles because an outer class can access its nested
     * class's private fields. It throws NullPointerException when data is null.
     */
    public List<ButtonsBean> getButtons() {
        return data.buttons;
    }

    public static class DataBean implements Serializable {
        private List<ButtonsBean> buttons;
    }

    public static class ButtonsBean implements Serializable {
        private String buttonName;
        private String icon;
        private String button;

        public String getButtonName() {
            return buttonName;
        }

        public String getIcon() {
            return icon;
        }

        public String getButton() {
            return button;
        }
    }
}
