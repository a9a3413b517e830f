/*
 * Carries the Android update information, nested as data then android: a version string, a note, a
 * download url, a timestamp string, and the force and repeat flags.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;

public class AppVersionInfoResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.AndroidBean android;

        public DataBean.AndroidBean getAndroid() {
            return android;
        }

        public static class AndroidBean implements Serializable {
            /**
             * Kept as a string as received; nothing here parses or compares it.
             */
            private String h5VersionTimestamp;
            private String version;
            /**
             * Without a value from the response, both flags keep the Java default of false.
             */
            private boolean repeat;
            private boolean force;
            private String remark;
            private String url;

            public String getH5VersionTimestamp() {
                return h5VersionTimestamp;
            }

            /**
             * A plain string, so any comparison with the installed version must be done by the
             * caller.
             */
            public String getVersion() {
                return version;
            }

            public boolean isRepeat() {
                return repeat;
            }

            public boolean isForce() {
                return force;
            }

            public String getRemark() {
                return remark;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
