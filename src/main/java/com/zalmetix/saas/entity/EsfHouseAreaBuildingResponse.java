package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class EsfHouseAreaBuildingResponse extends BaseEntity implements Serializable {
    private List<EsfHouseAreaBuildingResponse.DataBean> data;

    public List<EsfHouseAreaBuildingResponse.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private boolean check;
        private int id;
        private List<EsfHouseAreaBuildingResponse.DataBean> unitList;
        private String name;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<EsfHouseAreaBuildingResponse.DataBean> getUnitList() {
            return unitList;
        }

        public void setUnitList(List<EsfHouseAreaBuildingResponse.DataBean> unitList) {
            this.unitList = unitList;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
