/*
 * Contact row holding a name, a cellphone number, an int gender code and a check flag, all
 * changeable through setters. getDesc joins the name and number into one display string.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;

public class SpareCellphonesBean implements Serializable {
    private String customerCellphone;
    private String customerName;
    private int gender;
    private boolean check;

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

    /** The row the call dialog shows: the contact's name and number. */
    public String getDesc() {
        // String concatenation turns a null part into the text "null". For example, a null name
        // with number "123" gives "null 123".
        return customerName + " " + customerCellphone;
    }
}
