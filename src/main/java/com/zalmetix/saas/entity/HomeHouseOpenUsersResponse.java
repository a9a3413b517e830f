package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HomeHouseOpenUsersResponse extends BaseEntity implements Serializable {
    private List<HomeHouseOpenUsersResponse.DataBean> data;

    public List<HomeHouseOpenUsersResponse.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String avatarList;

        public String getAvatarList() {
            return avatarList;
        }
    }
}
