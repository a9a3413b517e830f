/*
 * Holds app-wide constants: a map web key, integer event codes, and eight string groups that tie
 * statistic field names to the tab they belong to. The groups are private and are reached only
 * through arrExistString. It gathers them in a fixed order, tests each with existStr, and returns
 * the first element of the first group that contains the given name. The lookup builds its list
 * afresh on every call and keeps no state between calls, so it needs no set-up or call order.
 */
package com.zalmetix.saas.utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * All members are static, so the class is used without an instance.
 */
public class Constants {

    /**
     * A static final String set from a literal is a compile-time constant, so its value is copied
     * into each class that reads it, and changing it means rebuilding those classes.
     */
    public static final String MAP_WEB_KEY = "YOUR_MAP_WEB_KEY";

    /**
     * Event codes are plain int constants matched by value. Like the key above they are
     * compile-time constants inlined into callers, so renumbering one means rebuilding every class
     * that uses it. The numbering is not contiguous, so a new code has to be checked against the
     * whole list rather than taken from the last value.
     */
    public static final int EVENT_MESSAGE_NOTIFY_UPDATE = 1;
    public static final int EVENT_EDIT_CUSTOMER   = 2;
    public static final int EVENT_LOOK_AT         = 3;
    public static final int EVENT_APPROVAL_HANDLE = 4;//审批
    public static final int EVENT_HOUSE_ESF_DETAIL_RELOAD = 5;
    public static final int EVENT_HOUSE_ESF_CREATE_FOLLOW = 6;
    public static final int EVENT_HOUSE_ESF_ENTRUST_UPLOAD = 7;
    public static final int EVENT_REQUEST_LIST_UPLOAD = 8;//处理来电请求
    public static final int EVENT_CUSTOMER_DETAIL_RELOAD = 9;
    /**
     * The sequence jumps from 9 to 16 here, and again from 25 to 32 and from 41 to 48 below, so a
     * code's value cannot be inferred from its place in the list.
     */
    public static final int EVENT_CUSTOMER_CREATE_FOLLOW = 16;
    public static final int EVENT_SHORTCUT_ESTATE_DISTRIBUTION = 17;//快捷跳转楼盘列表数据
    public static final int EVENT_SHORTCUT_ESTATE_SHOPS  = 18;//快捷跳转楼盘列表门店信息
    public static final int EVENT_SHORTCUT_ESTATE_ALL    = 19;//快捷跳转楼盘列表全程信息
    public static final int EVENT_SHORTCUT_ESF_ALL       = 20;//快捷跳转二手房列表级别信息
    public static final int EVENT_SHORTCUT_ESF_ROLES     = 21;//快捷跳转二手房列表门店信息
    public static final int EVENT_SHORTCUT_MINE_CUSTOMER = 22;//首页客户跟进跳转
    public static final int EVENT_UPLOAD_AVATAR          = 23;//上传头像
    public static final int EVENT_TAB_PICK_HOUSE_RELOAD  = 24;//选房单列表刷新
    public static final int EVENT_PICK_HOUSE_ESTATE_LIST_RELOAD  = 25;// 楼盘列表刷新
    public static final int EVENT_PICK_HOUSE_ENTRUST_RELOAD  = 32;// 在线选房选房签列表刷新
    /**
     * Its value lies far above the other event codes, which stop at 52, so comparing by value
     * never mistakes it for any of them.
     */
    public static final int EVENT_WX_RESP_CODE = 4096; //WxPayResultHandle
    public static final int EVENT_JS_BRIDGE_RELOAD = 33;
    public static final int EVENT_ESF_DETAIL_HOUSE_DESCRIBE = 34;//二手房详情刷新
    public static final int EVENT_MAP_HOUSE_LIST = 35;//地图找房列表刷新
    public static final int EVENT_HOUSE_ESF_DETAIL_RELOAD_V2 = 36;
    public static final int EVENT_UPDATE_HOME_TIP_MSG = 36;//更新通知内容
    public static final int EVENT_UPDATE_BULLETIN = 37;//更新通知内容
    public static final int EVENT_HOME_TO_ESF = 38;//跳转二手房，并刷新列表
    public static final int EVENT_WEB_TO_HOME = 39;//首页刷新
    public static final int UPDATE_PHONE_INFO = 40;
    public static final int EVENT_BAR_FONT_COLOR = 41;//改变状态栏颜色
    public static final int HOME_HOUSE_TAB = 48;//从客户跳到房源
    public static final int EVENT_HOME_BAR_FONT_COLOR = 49;//修改状态栏字体颜色
    public static final int UPDATE_PERSON_INFO = 50;//更新个人信息
    public static final int UPDATE_MY_CUSTOMER_LIST = 51;//更新我的客户列表
    public static final int MSG_SERVE_WINDOW_CLEAR_DATA = 52;


    //Tab
    private static String[] customer = {
            "customer","customerNum","customerAddNum","followRecordCustomerNum",
            "visitCustomerNum","dealOrderCustomerNum","recordCustomerNum",
            "unFollow7","unFollow16","unFollow31","unFollow60",
            "customerCreateAddNumAll","customerFollowRecordAddNumAll","customerVisitAddNumAll","customerContractAddNumAll",
            "customerCreateAddNumNew","customerFollowRecordAddNumNew","customerVisitAddNumNew","customerContractAddNumNew",
            "customerCreateAddNumOld","customerFollowRecordAddNumOld","customerVisitAddNumOld","customerContractAddNumOld",
            "customerCreateAddNumLease","customerFollowRecordAddNumLease","customerVisitAddNumLease","customerContractAddNumLease",
            "customerResponsiblePotentialNumNew","customerResponsibleFirstNumNew","customerResponsibleFollowNumNew",
            "customerResponsibleDealNumNew","customerResponsibleLoyalNumNew","customerResponsibleInvalidNumNew",
            "customerResponsibleOtherNumNew",
            "customerResponsiblePotentialNumOld","customerResponsibleFirstNumOld","customerResponsibleFollowNumOld",
            "customerResponsibleDealNumOld","customerResponsibleLoyalNumOld","customerResponsibleInvalidNumOld",
            "customerResponsibleOtherNumOld",
            "customerResponsiblePotentialNumLease","customerResponsiblePotentialNumLease","customerResponsibleFirstNumLease",
            "customerResponsibleFollowNumLease","customerResponsibleDealNumLease","customerResponsibleLoyalNumLease",
            "customerResponsibleInvalidNumLease","customerResponsibleOtherNumLease",
            "customerResponsibleOtherNumAll","customerResponsibleInvalidNumAll","customerResponsibleLoyalNumAll",
            "customerResponsibleDealNumAll","customerResponsibleFollowNumAll","customerResponsibleFirstNumAll",
            "customerResponsiblePotentialNumAll"
    };
    /**
     * Like every group array here, element 0 is the tab name that arrExistString returns, and the
     * rest are field names belonging to that tab. The customer group above follows the same
     * layout.
     */
    private static String[] order = {
            "order","dealOrderNum","dealOrderAmount","dealAddNumAll","dealStatementAddNumAll","dealAmountAll",
            "dealAddNumNew","dealStatementAddNumNew","dealAmountNew",
            "dealAddNumOld","dealStatementAddNumOld","dealAmountOld",
            "dealWaitPayNumAll","dealPayedNumAll","dealSettledNumAll","dealRefundedNumAll",
            "dealWaitPayNumNew","dealPayedNumNew","dealSettledNumNew","dealRefundedNumNew",
            "dealWaitPayNumOld","dealPayedNumOld","dealSettledNumOld","dealRefundedNumOld",
            "dealAddNumLease","dealStatementAddNumLease","dealAmountLease",
            "dealWaitPayNumLease","dealPayedNumLease","dealSettledNumLease","dealRefundedNumLease",
    };
    /**
     * Eight field names follow the tab name, forming a Receivable and a Receive pair for each of
     * the All, New, Old and Lease suffixes.
     */
    private static String[] achievement = {
            "achievement","dealReceivablePerformanceAll","dealReceivePerformanceAll",
            "dealReceivablePerformanceNew","dealReceivePerformanceNew",
            "dealReceivablePerformanceOld","dealReceivePerformanceOld",
            "dealReceivablePerformanceLease","dealReceivePerformanceLease"
    };
    /**
     * The smallest group: arrExistString maps only "report" and "takeLookRegisterCount" to
     * "report".
     */
    private static String[] report = {
            "report","takeLookRegisterCount"
    };
    /**
     * Several names here start with a capital letter. Matching uses String.equals, so a lower-case
     * spelling such as "currentRegisterCount" would not match and would fall through to the later
     * groups.
     */
    private static String[] visit = {
            "visit",
            "CurrentRegisterCount","IncrRegisterCount","WaitApprovalCount","WaitVisitCount","CancelCount","VisitedCount",
            "visitGroupNum","takeLookNewAdd","takeLookNewAddDefinite","takeLookNewAddAbandoned","takeLookNewAddIndecisive",
            "takeLookNewHouseAddDefinite","takeLookNewHouseAddAbandoned","takeLookNewHouseAddIndecisive",
            "takeLookSecondHouseAddDefinite","takeLookSecondHouseAddAbandoned","takeLookSecondHouseAddIndecisive",
            "takeLookRentAddDefinite","takeLookRentAddAbandoned","takeLookRentAddIndecisive",
            "takeLookTotal","takeLookTotalDefinite","takeLookTotalAbandoned","takeLookTotalIndecisive",
            "takeLookNewHouseDefinite","takeLookNewHouseAbandoned","takeLookNewHouseIndecisive",
            "takeLookSecondHouseDefinite","takeLookSecondHouseAbandoned","takeLookSecondHouseIndecisive",
            "takeLookRentDefinite","takeLookRentAbandoned","takeLookRentIndecisive",
            "takeLookNewHouseAdd","takeLookSecondHouseAdd","takeLookRentAdd"
    };
    /**
     * Follow is searched after customer and visit, so a name listed both in an earlier group and
     * here would resolve to the earlier tab. These names use Count where customer uses Num, so
     * they do not collide.
     */
    private static String[] follow = {
            "follow","followRecordCount","customerFollowRecordAddCountAll","customerFollowRecordAddCountNew",
            "customerFollowRecordAddCountOld","customerFollowRecordAddCountLease"
    };
    /**
     * Mixes capitalised names such as AllClueCount with lower-case ones, and each must be passed
     * exactly as written to be found.
     */
    private static String[] clue = {
            "clue","AllClueCount","IncrementClueCount","IncrementHandledClueCount","IncrementTranToCusClueCount",
            "IncrementInvalidClueCount","IncrementRollbackClueCount","addClueFetchCount","addClueHandleCount",
            "addClueCustomerCount","addClueInvalidCount","addClueBackCount","totalClueFollowCount","totalClueCutomerCount",
            "totalClueInvalidCount","totalClueUnHandleCount","totalClueBackCount"
    };
    /**
     * House is the last group searched, so a name listed only here resolves to "house" after all
     * seven other groups have been scanned.
     */
    private static String[] house = {
            "house","addHouse","addHouseSurvey","addHouseFollow",
            "addAll","addSurvey","addFollow","addMaintain","addHouseKey","addEntrust","addOutsite","addSeal","addInvalid",
            "totalValid","totalInvalid","totalSurvey","totalNoSurvey","totalHouseKey","totalNoHouseKey",
            "totalEntrust","totalNoEntrust","totalOutsite",
            "addRent","addSurveyRent","addFollowRent","addMaintainRent","addHouseKeyRent","addEntrustRent",
            "addOutsiteRent","addSealRent","addInvalidRent",
            "totalValidRent","totalInvalidRent","totalSurveyRent","totalNoSurveyRent","totalHouseKeyRent","totalNoHouseKeyRent",
            "totalEntrustRent","totalNoEntrustRent","totalOutsiteRent",
            "addSell","addSurveySell","addFollowSell","addMaintainSell","addHouseKeySell","addEntrustSell","addOutsiteSell","addSealSell","addInvalidSell",
            "totalValidSell","totalInvalidSell","totalSurveySell","totalNoSurveySell","totalHouseKeySell","totalNoHouseKeySell",
            "totalEntrustSell","totalNoEntrustSell","totalOutsiteSell",
            "sellRentHouseAdd","sellRentHouseTotal","sellRentHouseAddRent","sellRentHouseTotalRent"
    };

    /**
     * Tests whether tabName equals any element of arr. Arrays.asList wraps the array without
     * copying, and contains compares with equals, so the match is exact and case sensitive. A null
     * tabName gives false because none of the groups holds a null element.
     */
    public static boolean existStr(String[] arr , String tabName){
        return Arrays.asList(arr).contains(tabName);
    }

    // Returns the tab name (first element) of the group containing tabName, or "" if none
    public static String arrExistString(String tabName){
        // A fresh list is built on each call. Its add order fixes the search order, which decides
        // the result when a name appears in more than one group.
        ArrayList<String[]> arrayList = new ArrayList<>();
        arrayList.add(customer);
        arrayList.add(order);
        arrayList.add(achievement);
        arrayList.add(report);
        arrayList.add(visit);
        arrayList.add(follow);
        arrayList.add(clue);
        arrayList.add(house);
        // Example: for "addHouseKey" the first seven groups fail existStr and the house group
        // matches, so "house" is returned. For "customer" the first group matches on its own
        // element 0, so "customer" comes back.
        for (String[] set : arrayList){
            if (existStr(set,tabName))
                return set[0];
        }
        // Callers get a non-null value here even for null input, so the result can be compared
        // without a null check.
        return "";
    }

}
