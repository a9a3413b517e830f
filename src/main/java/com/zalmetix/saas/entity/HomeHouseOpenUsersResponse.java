/*
 * Holds a list of entries under data, each carrying only a list of avatar Strings; a reader walks
 * data then avatarList, and either can be null.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HomeHouseOpenUsersResponse extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<String> avatarList;

        public List<String> getAvatarList() {
            return avatarList;
        }
    }
}
