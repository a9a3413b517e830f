/*
 * Approval action request whose id, dataId and msg are fixed by the constructor and have no
 * accessors.
 */
package com.zalmetix.saas.entity.push;

import java.io.Serializable;

public class ApprovalHandleReqVo implements Serializable {
    private int id;
    private int dataId;
    private String msg;

    public ApprovalHandleReqVo(int id, int dataId, String msg) {
        this.id = id;
        this.dataId = dataId;
        this.msg = msg;
    }
}
