package com.zalmetix.saas.entity;

import java.io.Serializable;

public class SpareCellphonesBean implements Serializable {
    private String customerCellphone;
    private String customerName;
    private int gender;
    private boolean check;
    private String desc;

    public String getCustomerCellphone() {
        return customerCellphone;
    }

    public void setCustomerCellphone(String customerCellphone) {
        this.customerCellphone = customerCellphone;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getDesc() {
        return desc;
    }
}
