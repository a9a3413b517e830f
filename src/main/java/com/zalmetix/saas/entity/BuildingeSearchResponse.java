/*
 * Holds a search reply: a success flag and a list of entries, each with a name, a belongsTo value
 * and an asm value.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class BuildingeSearchResponse extends BaseEntity implements Serializable {
    /**
     * The list may still be null whatever this flag says, so callers should check both.
     */
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String belongsTo;
        private String asm;

        public String getName() {
            return name;
        }

        public String getBelongsTo() {
            return belongsTo;
        }

        public String getAsm() {
            return asm;
        }
    }
}
