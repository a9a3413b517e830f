/*
 * Carries a list of message groups. Unlike most responses here, each DataBean has setters, so
 * client code can also build or edit the list.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class MessageManagerGroupResponse extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * name and value are both strings that are set independently; value is not derived from
         * name.
         */
        private String name;
        private int id;
        private boolean check;
        private String value;
        /**
         * imaged and image are two independent int fields, each with its own getter and setter;
         * nothing here links their values.
         */
        private int imaged;
        private int image;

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

        public int getImaged() {
            return imaged;
        }

        public void setImaged(int imaged) {
            this.imaged = imaged;
        }

        public int getImage() {
            return image;
        }

        public void setImage(int image) {
            this.image = image;
        }
    }
}
