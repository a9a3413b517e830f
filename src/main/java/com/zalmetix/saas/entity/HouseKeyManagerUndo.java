package com.zalmetix.saas.entity;

import java.io.Serializable;

public class HouseKeyManagerUndo implements Serializable {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public static class Content implements Serializable {
            private String k;
            private String v;

            public String getK() {
                return k;
            }

            public String getV() {
                return v;
            }
        }
    }
}
