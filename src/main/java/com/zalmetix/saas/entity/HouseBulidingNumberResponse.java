package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseBulidingNumberResponse extends BaseEntity implements Serializable {
    private List<HouseBulidingNumberResponse.Data> data;

    public List<HouseBulidingNumberResponse.Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String idStr;
        private ArrayList<Object> list;
        private List<HouseBulidingNumberResponse.Data> children;
        private String customParentNodeId;
        private String customPath;
        private String name;
        private String getName;
        private boolean childrenUnit;

        public String getIdStr() {
            return idStr;
        }

        public ArrayList<Object> getList() {
            return list;
        }

        public void setList(ArrayList<Object> list) {
            this.list = list;
        }

        public List<HouseBulidingNumberResponse.Data> getChildren() {
            return children;
        }

        public String getName() {
            return name;
        }

        public String getGetName() {
            return getName;
        }

        public boolean getChildrenUnit() {
            return childrenUnit;
        }
    }

    public static class DataResponse implements Serializable {
    }
}
