/*
 * Holds a date and memo pair alongside subDate, subMemo and a check flag, all freely settable with
 * no checks.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;

public class RequestDateBean implements Serializable {
    private String subDate;
    private String subMemo;
    /**
     * check is a plain boolean that starts false; nothing here ties it to the date fields, so
     * callers toggle it themselves.
     */
    private boolean check;
    private String date;
    private String memo;

    public String getSubDate() {
        return subDate;
    }

    public void setSubDate(String subDate) {
        this.subDate = subDate;
    }

    public String getSubMemo() {
        return subMemo;
    }

    public void setSubMemo(String subMemo) {
        this.subMemo = subMemo;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
