/*
 * Holds a list of platform entries, each with a logo URL, a display name and an integer id; only
 * getters exist, so readers see whatever values the object was given, with null or 0 where nothing
 * was set.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

public class ContactsPlatform implements Serializable {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String logoUrl;
        private String platformName;
        private int platformId;

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getPlatformName() {
            return platformName;
        }

        public int getPlatformId() {
            return platformId;
        }
    }
}
