package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

public class ContactsPlatform implements Serializable {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String logoUrl;
        private String platformName;

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getPlatformName() {
            return platformName;
        }
    }
}
