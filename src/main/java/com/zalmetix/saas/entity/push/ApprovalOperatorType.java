/*
 * Two roles a participant can take in an approval: sender or reviewer.
 */
package com.zalmetix.saas.entity.push;

public enum  ApprovalOperatorType {
    SENDER, //信息搜集者
    REVIEWER; //审批者
}
