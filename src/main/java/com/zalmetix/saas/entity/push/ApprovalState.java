package com.zalmetix.saas.entity.push;

/**
 * Lifecycle states of an approval and of each approver's decision.
 */
public enum  ApprovalState {

    WAIT_APPROVAL, //待审批
    ALREADY_APPROVAL, //已审批

    ADOPT, //通过
    REJECT, //拒绝
    CANCEL, //取消
    DELETE, //删除
    TRIGGERED; //已触及

}
