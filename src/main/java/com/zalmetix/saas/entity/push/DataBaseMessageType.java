package com.zalmetix.saas.entity.push;

/**
 * 信息类型
 */
public enum  DataBaseMessageType {
    /**
     * Category of a stored message; it picks how a Notify is shown.
     */
    ORDER_HELPER, //工单助手
    NEW_ORDER_NOTICE, //新工单通知
    TOOLBAR_TIP, //公告
    NOTIFY, //业务通知
    APPROVAL, //审批通知
    FOLLOWED, //被关注了
    VISIT_NOTICE, //探视通知
    REMIND_NOTIFY, //提醒通知
    REMIND_TASK, //提醒任务
    COMPANY_MASS, //企业群发
    COMPANY_JOIN, //申请加入企业
    RECOMMEND_ESTATE; //推荐楼盘
}
