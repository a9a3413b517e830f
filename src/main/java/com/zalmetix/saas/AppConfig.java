/*
 * Holds the app's fixed web addresses and local storage paths as static strings that other code
 * opens or writes to. Most addresses are built by prefixing AppContext.BASE_REQUEST_URL, which is
 * a mutable static assigned in AppContext.setServerAlphaPath. Because of that, they take whatever
 * value that field has when AppConfig is first initialized, so AppConfig must not be touched
 * before that call runs. Addresses ending in '?' or '&' expect callers to append key=value pairs.
 * Those ending in '=' expect a single value such as an id. The storage paths each end in a file
 * separator so a name can be appended directly.
 */
package com.zalmetix.saas;

import android.os.Environment;

import com.dorvenor.sheep.common.application.AbsAppConfig;
import com.dorvenor.sheep.common.utils.AppUtils;

import java.io.File;

/**
 * 应用的配置
 */
public class AppConfig extends AbsAppConfig {

    /**
     * A compile-time constant, so its value is copied into each class that reads it, and changing
     * it means recompiling those readers too.
     */
    public final static int LIMIT = 12;

    public final static String ESTATE_COMMENT_TEST = "http://203.0.113.10/#/pages/estateComment/";
    /**
     * Built only from literals, so this and the HOUSE_ESTATE_COMMENT and HOUSE_ESTATE_REPLY
     * constants derived from it are compile-time constants that do not follow the server switch in
     * AppContext.
     */
    public final static String ESTATE_COMMENT = "https://dealdata.estate-saas.example/#/pages/estateComment/";
    public final static String HOUSE_ESTATE_COMMENT = ESTATE_COMMENT +"detail?";
    public final static String HOUSE_ESTATE_LIST_DETAIL = "https://dealdata.estate-saas.example/#";

    public final static String HOUSE_ESTATE_REPLY = ESTATE_COMMENT + "reply?";


    /**
     * Unlike the literal addresses above, each AppContext.BASE_REQUEST_URL-based constant in this
     * class is evaluated once when AppConfig is initialized. If BASE_REQUEST_URL is still null
     * then, Java concatenation yields a value starting with the text "null". Later changes to
     * BASE_REQUEST_URL are never reflected here.
     */
    public static final String WEB_REQUEST = AppContext.BASE_REQUEST_URL + "?";
    public static final String WEB_REQUEST_EDIT = AppContext.BASE_REQUEST_URL + "/pages/report/edit?";
    public static final String WEB_REQUEST_BUILDING_NUMBER = AppContext.BASE_REQUEST_URL + "/pages/secondHandHouse/selectCommunity?";
    /**
     * Resolves to the same string as WEB_INPUT_RENT; the houseSellType pair is already present, so
     * callers add further pairs after the trailing '&'.
     */
    public static final String WEB_REQUEST_HOUSE_RENT = AppContext.BASE_REQUEST_URL + "/pages/secondHandHouse/index?houseSellType=2&";
    /**
     * Callers append the report id directly: an id of 42 gives BASE_REQUEST_URL +
     * "/pages/report/detail?id=42". Since every assigned BASE_REQUEST_URL ends in '#', the path
     * becomes a hash route inside the H5 page.
     */
    public static final String WEB_REQUEST_DETAIL = AppContext.BASE_REQUEST_URL + "/pages/report/detail?id=";
    /**
     * Resolves to the same address as WEB_REQUEST_DETAIL and HOUSE_REPORT_DETAIL.
     */
    public static final String SERVICE_NOTIFY_REPORT = AppContext.BASE_REQUEST_URL + "/pages/report/detail?id=";
    /**
     * The status filter is preset in the string, so callers append only their own pairs after '&'.
     */
    public static final String WEB_REQUEST_APPROVAL = AppContext.BASE_REQUEST_URL + "/pages/reportedRecords/index?status=DSBB&";
    public static final String WEB_OPEN_PICK_HOUSE = AppContext.BASE_REQUEST_URL + "/pages/openTFK/index?";
    public static final String WEB_INPUT_ESF = AppContext.BASE_REQUEST_URL + "/pages/house/entryHouse?";
    public static final String WEB_COMMONSTATISTIC = AppContext.BASE_REQUEST_URL + "/pages/quantStatistic/index?";
    public static final String ESTATE_LIST = AppContext.BASE_REQUEST_URL + "/pages/estate/index?";
    public static final String ESTATE_LIST_DETAIL = AppContext.BASE_REQUEST_URL + "/pages/estate/detail?estateId=";
    public static final String WEB_CREATE = AppContext.BASE_REQUEST_URL + "/pages/visit/list?createEntryVisible=true&";
    /**
     * Ends with a slash rather than '?', so callers append a path segment, not query pairs.
     */
    public static final String TO_COMMONSTATISTIC_DETAIL = AppContext.BASE_REQUEST_URL + "/pages/commonStatistic/detail/";
    public static final String TO_WEB_MAP = AppContext.BASE_REQUEST_URL + "/pages/map/around?";
    public static final String WEB_INPUT_RENT = AppContext.BASE_REQUEST_URL + "/pages/secondHandHouse/index?houseSellType=2&";
    public static final String WEB_VISIT_DETAIL = AppContext.BASE_REQUEST_URL + "/pages/reportedRecords/detail?";
    public static final String WEB_ORDERDEAL = AppContext.BASE_REQUEST_URL + "/pages/transaction/detail?";
    public static final String WEB_CUSTOMER = AppContext.BASE_REQUEST_URL + "/pages/customer/details?";
    public static final String WEB_TO_CRM = AppContext.BASE_REQUEST_URL + "/pages/home/index?";
    public static final String WEB_TO_PERSONAL = AppContext.BASE_REQUEST_URL + "/pages/customer/personal/index?";
    public static final String WEB_WEI_SHOP = AppContext.BASE_REQUEST_URL + "/pages/weidian/register/guide?";
    public static final String WEB_WEI_SHOPED = AppContext.BASE_REQUEST_URL + "/pages/weidian/home?";
    public static final String OPEN_WEB_WEI_SHOP = AppContext.BASE_REQUEST_URL + "/pages/weidian/register/index?";
    public final static String WX_APPID = "YOUR_WX_APP_ID";
    public static final String WEB_CONTACTSBOOK = AppContext.BASE_REQUEST_URL + "/pages/staff/contactsBook?";
    public static final String WEB_TO_SERVICE = AppContext.BASE_REQUEST_URL + "/pages/customer/edit?fromAPP=1&";
    public static final String WEB_TO_SERVICE_DETAIL = AppContext.BASE_REQUEST_URL + "/pages/customer/details?id=";

    public static final String WEB_TO_CRM_Test = "http://203.0.113.10"+"/fmH5_2/#/pages/home/index?";

    public static final String WEB_TO_CRM_YANG = "http://192.168.1.199:8080/fmH5_2/#/pages/home/index?";

    public static final String WEB_TO_CRM_JIANG = "http://192.168.1.178:8080/fmH5/#/pages/home/index?";


    /**
     * The ts value is read once at class initialization, so every use within one process run
     * carries the same timestamp, not a fresh one per page load.
     */
    public static final String USER_AGREEMENT = "https://cdnoss.agency-platform.example/doc/pcn_register_agreement.html?ts=" + System.currentTimeMillis();

    /**
     * The host is picked by AppUtils.isDebug() once, at class initialization.
     * AppContext.initAppContext calls AppUtils.syncIsDebug before anything else reads the flag, so
     * the choice follows the synced flag only if AppConfig is first loaded after that call.
     */
    public final static String HOUSER_PROPERTY = AppUtils.isDebug() ?"http://203.0.113.20:30016/#/pages/priceTrend/index?" : "https://dealdata.estate-saas.example/#/pages/priceTrend/index?";

    public final static String HOUSE_REPORT_DETAIL = AppContext.BASE_REQUEST_URL + "/pages/report/detail?id=";

    public final static String HOUSE_REPORT_LIST = AppContext.BASE_REQUEST_URL + "/pages/reportedRecords/index?";

    public final static String HOUSE_ORDER_ESTATE_DETAIL = AppContext.BASE_REQUEST_URL + "/pages/order/newHouse/detail?id=";

    public final static String HOUSE_ORDER_ESF_DETAIL = AppContext.BASE_REQUEST_URL + "/pages/order/oldHouse/detail?id=";

    /**
     * Resolves to the same address as HOUSE_ORDER_ESF_DETAIL.
     */
    public final static String HOUSE_ORDER_RENT_DETAIL = AppContext.BASE_REQUEST_URL + "/pages/order/oldHouse/detail?id=";

    public final static String MARKET_QUOTATION = "https://dealdata.estate-saas.example/dealH5/#/?SiteCode=10000&";
    public final static String PREVIEWEXCEL = "http://view.officeapps.live.com/op/view.aspx?";
    public final static String WEB_HOME_HOUSE_PRICE = " https://dealdata.estate-saas.example/#/pages/priceTrend/index?";
    /**
     * Filled with String.format and two integer arguments in order:
     * String.format(WEB_PICK_HOUSE_ENTRUST_DETAIL, 5, 7) ends in "entrustId=5&customerAuthId=7&",
     * leaving room for further pairs.
     */
    public final static String WEB_PICK_HOUSE_ENTRUST_DETAIL = "https://dealdata.estate-saas.example/#/pages/pickRoom/index?entrustId=%d&customerAuthId=%d&";
    public static final String WEISHOP_VISITOR = AppContext.BASE_REQUEST_URL + "/pages/weidian/visitor?";
    public static final String MY_ENTRUST = AppContext.BASE_REQUEST_URL + "/pages/weidian/entrust?";
    /**
     * Expects a report id appended right after "reportId=", like VISIT below.
     */
    public final static String VISITCODE = AppContext.BASE_REQUEST_URL + "/pages/report/visitCode/view?reportId=";
    public final static String VISIT = AppContext.BASE_REQUEST_URL + "/pages/visit/edit?reportId=";
    /**
     * Same edit page as VISIT but ending in '?', so callers supply every pair themselves,
     * including any report id.
     */
    public final static String HOUSE_VISIT = AppContext.BASE_REQUEST_URL + "/pages/visit/edit?";

    /**
     * The type pair is preset; TASK_CLUE, TASK_LOSTCUSTOMER and TASK_OBTAINCUSTOMER reuse the same
     * page with a different type value.
     */
    public final static String WITH_GUEST = AppContext.BASE_REQUEST_URL + "/pages/task/detail?type=followCustomer&";
    public final static String WITH_GUEST_DETAIL = AppContext.BASE_REQUEST_URL + "/pages/followRecord/detail?id=";
    public final static String TASK_CENTER = AppContext.BASE_REQUEST_URL + "/pages/task/index?";
    public final static String TASK_CLUE = AppContext.BASE_REQUEST_URL + "/pages/task/detail?type=clue&";
    public final static String TASK_LOSTCUSTOMER = AppContext.BASE_REQUEST_URL + "/pages/task/detail?type=lostCustomer&";
    public final static String TASK_OBTAINCUSTOMER = AppContext.BASE_REQUEST_URL + "/pages/task/detail?type=obtainCustomer&";
    public final static String CREATE_COMPANY = AppContext.BASE_REQUEST_URL + "/pages/enterprise/edit?";
    public final static String MANAGER_COMPANY = AppContext.BASE_REQUEST_URL + "/pages/enterprise/index?";

    public final static String WORK_BENCH = AppContext.BASE_REQUEST_URL + "/pages/workbench/index?";
    public final static String EMPLOYEE_APPLY = AppContext.BASE_REQUEST_URL  + "/pages/enterprise/employee/apply?";
    public final static String ADD_EMPLOYEE = AppContext.BASE_REQUEST_URL  + "/pages/enterprise/employee/index?";
    /**
     * Expects the employee id appended directly after "employeeId=".
     */
    public final static String EDIT_EMPLOYEE = AppContext.BASE_REQUEST_URL  + "/pages/enterprise/employee/edit?employeeId=";

    public final static String TAB_HOUSE = AppContext.BASE_REQUEST_URL  + "/pages/house/index?";

    /**
     * 首付工具
     */
    public final static String DOWN_PAYMENT = AppContext.BASE_REQUEST_URL + "/pages/calculator/index?";
    /**
     * 链接地址
     */
    public final static String OPEN_PERSONAL = AppContext.BASE_REQUEST_URL + "/pages/enterprise/edit/personal?";
    /**
     * Same page as OPEN_PERSONAL but expects an id value appended directly.
     */
    public final static String OPEN_PERSONAL_EDIT = AppContext.BASE_REQUEST_URL + "/pages/enterprise/edit/personal?id=";

    public final static String CHOOSE_CUSTOMER_ADD_CUSTOMER = AppContext.BASE_REQUEST_URL + "/pages/customer/edit?isChoose=true&";

    public final static String MSG_SERVE_WINDOW_DETAIL = AppContext.BASE_REQUEST_URL + "/pages/message/detail?id=";

    /**
     * 二手房贷款计算器
     */
    public final static String HOUSE_ESF_PAYMENT = AppContext.BASE_REQUEST_URL + "/pages/calculator/lite?";
    public final static String HOUSE_ESF_WRITE_EDIT_FOLLOW = AppContext.BASE_REQUEST_URL + "/pages/house/follow/edit?";
    /**
     * 我的开盘
     */
    public final static String HOUSE_MY_CREATE_PICK = AppContext.BASE_REQUEST_URL  + "/pages/pickHouse/edit?";
    public final static String HOUSE_MY_CREATE_PICK_Detail = AppContext.BASE_REQUEST_URL  + "/pages/pickHouse/detail?";

    public final static String HOUSE_EDIT_COMMUNITY = AppContext.BASE_REQUEST_URL  + "/pages/house/createHouseArea?";


    /**
     * Chosen by AppUtils.isDebug() at class initialization, with the same timing rule as
     * HOUSER_PROPERTY.
     */
    public final static String LOOK_COMMUNITY_REPORT = AppUtils.isDebug() ?"http://203.0.113.20:30017/#/pages/report/detail/index?" : "https://dealdata.estate-saas.example/gpth5/#/pages/report/detail/index?";


    /**
     * Built from the external storage root once at class initialization. It ends with a separator,
     * which the three paths below rely on when appending their folder names.
     */
    private static final String STORAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + "estatesaas" + File.separator;

    /**
     * The trailing separator lets callers append a file name directly, as in SAVE_IMAGE_PATH +
     * "a.jpg". Only a path string is built here; nothing here creates the directory.
     */
    public final static String SAVE_IMAGE_PATH =  STORAGE_PATH + "image" + File.separator;

    public final static String VIDEO_IMAGE_PATH = STORAGE_PATH + "video" + File.separator;

    public final static String DEFAULT_SAVE_FILE_PATH = STORAGE_PATH  + "download" + File.separator;

    /**
     * A bare folder name, not a full path like the constants above, so whoever uses it resolves it
     * against a base directory.
     */
    public static final String DEFAULT_CACHE_DIR = "estatesaas";
}
