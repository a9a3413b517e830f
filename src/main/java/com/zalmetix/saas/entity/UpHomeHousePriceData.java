/*
 * Write-only request body for a home price query. Callers set city, querySub, date and type
 * through setters, and nothing here reads them back.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;

public class UpHomeHousePriceData implements Serializable {
    private String city;
    private boolean querySub;
    private String date;
    private String type;

    public void setCity(String city) {
        this.city = city;
    }

    public void setQuerySub(boolean querySub) {
        this.querySub = querySub;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(String type) {
        this.type = type;
    }
}
