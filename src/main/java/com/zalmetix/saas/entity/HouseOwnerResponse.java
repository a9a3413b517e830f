/*
 * Holds a list of owner entries, each with a name, cellphone, description, int id and int gender.
 * Each entry also has a check flag, which is the only field callers can change.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HouseOwnerResponse extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String cellphone;
        private String ownerName;
        /**
         * check starts false. setCheck changes the bean in place, so any list holding it sees the
         * new value.
         */
        private boolean check;
        private String desc;
        private int id;
        /**
         * gender is a bare int that defaults to 0, and this class defines no meaning for its
         * values.
         */
        private int gender;

        public String getCellphone() {
            return cellphone;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getDesc() {
            return desc;
        }

        public int getId() {
            return id;
        }

        public int getGender() {
            return gender;
        }
    }
}
