/*
 * Read-only row for one approval step. It holds the person's username, portrait, position, store
 * and group, the time taken as a costTime string, and the approvalState and operatorType values.
 */
package com.zalmetix.saas.entity.push;

import java.io.Serializable;

public class ApprovalItemVo implements Serializable {
    private String username;
    private String positionName;
    private String storeName;
    private String groupName;
    /**
     * approvalState and operatorType are object references, so either can be null. A switch on a
     * null enum throws NullPointerException.
     */
    private ApprovalState approvalState;
    private String portrait;
    private String costTime;
    private ApprovalOperatorType operatorType;

    public String getUsername() {
        return username;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getGroupName() {
        return groupName;
    }

    public ApprovalState getApprovalState() {
        return approvalState;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getCostTime() {
        return costTime;
    }

    public ApprovalOperatorType getOperatorType() {
        return operatorType;
    }
}
