package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class MessageManagerGroupResponse extends BaseEntity implements Serializable {
    private List<MessageManagerGroupResponse.DataBean> data;

    public List<MessageManagerGroupResponse.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private int id;
        private boolean check;
        private String value;
        private String imaged;
        private String image;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getImaged() {
            return imaged;
        }

        public String getImage() {
            return image;
        }
    }
}
