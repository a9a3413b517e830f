package com.zalmetix.saas.entity.push;

/**
 * Kinds of request that go through approval.
 */
public enum  ApprovalType {
    KEY_APPROVAL, //审批钥匙
    SEAL_APPROVAL, //审批封盘
    UNSEAL_APPROVAL, //审批解封
    ENTRUST_AGREEMENT_APPROVAL, //审批委托协议
    MAINTAIN_SPARE_PART_APPROVAL, //审批买配件
    APPLY_EXPLORATION_APPROVAL;  //申请探视
}
