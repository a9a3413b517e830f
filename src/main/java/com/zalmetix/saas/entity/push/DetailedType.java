package com.zalmetix.saas.entity.push;

/**
 * Screens a Detail can jump to; the _BATCH entries are the batch versions of the single-item ones.
 */
public enum  DetailedType {
    COMMUNITY, //楼盘详情
    HOUSE, //房源详情
    VISIT_APPROVAL_LIST, //审批列表
    RENT, //出租房源
    VISIT_DETAIL, //探视详情
    ORDERDEAL, //工单记录详情
    CUSTOMER,  //客源详情
    CUSTOMER_BATCH,  //客源批次详情
    CUSTOMER_OBTAIN,  //领取单条客源
    CUSTOMER_OBTAIN_BATCH,  //领取批次客源
    CUSTOMER_LOST,  //丢失单条客源
    CUSTOMER_LOST_BATCH,  //丢失批次客源
    CLUE,  //线索详情
    CLUE_BATCH,  //线索批次详情
    CUSTOMER_FOLLOW,  //客源跟进通知单条
    CUSTOMER_FOLLOW_BATCH, //客源跟进通知批量
    UNTRACK_CUSTOMER, //更多待跟进客户
    ALLOCATE_CUSTOMER, //更多待分配客户
    ASSIGN_CUSTOMER,
    SEA_CUSTOMER, //更多共享客户
    ENQUIRE_CUSTOMER,
    NOENQUIRE_CUSTOMER, //更多询问的客户
    SEA_GUEST, //待收大客
    WAIT_GUEST, //待收大客
    OUTWAIT_HOUSE, //待上房源
    OUTWAIT_BACK,
    OUTWAIT_PASSED;
}
