/*
 * Carries paging and filter values for an estate list request through setters only. pageSize and
 * pageNum are ints that read 0 until set.
 */
package com.zalmetix.saas.entity.request;

import java.io.Serializable;

public class RequestHouseEstateListBean implements Serializable {
    private int pageSize;
    private int pageNum;
    private String scope;
    private String estateName;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }
}
