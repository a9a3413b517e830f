/*
 * Save summary made of a title and a list of DescListBean name-value rows, built up through
 * setters. descList starts null, so a caller must set a list before adding rows to it.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

public class UpOutSiteSaveInfo implements Serializable {
    private String title;
    private List<DescListBean> descList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DescListBean> getDescList() {
        return descList;
    }

    public void setDescList(List<DescListBean> descList) {
        this.descList = descList;
    }

    /**
     * One name-value row, such as name "Area" with value "90". Both strings are free-form and not
     * checked.
     */
    public static class DescListBean implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
