package com.zalmetix.saas.entity;

import java.io.Serializable;

public class UpHouseAddOwner implements Serializable {
    private String cellphone;
    private String gender;
    private String id;
    private String ownerName;

    public String getCellphone() {
        return cellphone;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getOwnerName() {
        return ownerName;
    }
}
