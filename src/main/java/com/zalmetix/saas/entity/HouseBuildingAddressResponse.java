package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;

public class HouseBuildingAddressResponse extends BaseEntity implements Serializable {
    private HouseBuildingAddressResponse.Data data;

    public HouseBuildingAddressResponse.Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String houseId;

        public String getHouseId() {
            return houseId;
        }
    }
}
