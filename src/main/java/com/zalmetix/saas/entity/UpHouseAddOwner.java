/*
 * Changeable owner record with cellphone, gender code, id and ownerName, each with a getter and
 * setter. The int fields default to 0 and the strings to null, so an id that was never set reads
 * as 0.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;

public class UpHouseAddOwner implements Serializable {
    private String cellphone;
    private int gender;
    private int id;
    private String ownerName;

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
}
