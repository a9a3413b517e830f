/*
 * Holds a site code and query time set only through the constructor; no accessors are declared.
 */
package com.zalmetix.saas.entity;

public class RequestVolumeByDate {
    private int SiteCode;
    private String QueryTime;

    public RequestVolumeByDate(String QueryTime, int SiteCode) {
        this.QueryTime = QueryTime;
        this.SiteCode = SiteCode;
    }
}
