/*
 * Identifies one estate's building and unit for a sale-control query, together with a token, a
 * user id and a list of status strings. Every field has a plain getter and setter, and no value is
 * checked or derived.
 */
package com.zalmetix.saas.entity.request;

import java.io.Serializable;
import java.util.List;

public class RequestHouseSaleCtrlBean implements Serializable {
    /**
     * buildingNo : string
     * estateId : 0
     * token : string
     * unitNo : string
     * userId : 0
     */

    private String buildingNo;
    /**
     * Int ids default to 0 when no setter has been called.
     */
    private int estateId;
    private String token;
    private String unitNo;
    private int userId;
    /**
     * Not listed in the field comment above; it stays null until setStatus supplies a list, and
     * that list reference is kept as given.
     */
    private List<String> status;

    public String getBuildingNo() {
        return buildingNo;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    public int getEstateId() {
        return estateId;
    }

    public void setEstateId(int estateId) {
        this.estateId = estateId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public List<String> getStatus() {
        return status;
    }

    public void setStatus(List<String> status) {
        this.status = status;
    }
}
