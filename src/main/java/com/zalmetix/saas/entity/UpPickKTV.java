/*
 * Request object whose houseId, houseType and pickType are set once in the constructor. It has no
 * getters or setters.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;

public class UpPickKTV implements Serializable {
    private String houseId;
    private String houseType;
    private String pickType;

    public UpPickKTV(String houseId, String houseType, String pickType) {
        this.houseId = houseId;
        this.houseType = houseType;
        this.pickType = pickType;
    }
}
