package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class ServeWindowResponse extends BaseEntity implements Serializable {
    private ServeWindowResponse.DataData data;
    private String getData;

    public ServeWindowResponse.DataData getData() {
        return data;
    }

    public String getGetData() {
        return getData;
    }

    public static class DataData implements Serializable {
        private List<String> list;

        public List<String> getList() {
            return list;
        }

        public static class ListData implements Serializable {
        }
    }
}
