package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

public class UpOutSiteSaveInfo implements Serializable {
    private String title;
    private List<UpOutSiteSaveInfo.DescListBean> descList;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescList(List<UpOutSiteSaveInfo.DescListBean> descList) {
        this.descList = descList;
    }

    public static class DescListBean implements Serializable {
        private String name;
        private String value;

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
