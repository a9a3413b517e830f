/*
 * Declares the client's catalogue of server endpoints together with the call contract used to
 * reach them. The String constants are request paths: most are relative versioned paths, a few are
 * absolute https URLs, some already carry a query string, and many contain %d or %s conversions
 * that need an id substituted before the path is usable. Every method returns void and hands its
 * outcome to a callback argument, so results come back through the callback rather than a return
 * value. Most methods use JsonCallback, while downloads, image fetches, a few message queries and
 * multi-file upload use stream, file, bitmap, string or library callback types. The constants are
 * implicitly static, so they are shared without instance state, and the interface fixes no order
 * of calls.
 */
package com.zalmetix.saas.api;

import android.content.Context;

import com.zalmetix.saas.entity.RequestBulletinBean;
import com.zalmetix.saas.entity.RequestVolumeByDate;
import com.zalmetix.saas.entity.UpHomeHousePriceData;
import com.zalmetix.saas.entity.UpHouseAddOwner;
import com.zalmetix.saas.entity.UpOutSiteSaveInfo;
import com.zalmetix.saas.entity.UpPickKTV;
import com.zalmetix.saas.entity.push.ApprovalState;
import com.zalmetix.saas.entity.request.RequestCustomerBuyInfoBean;
import com.zalmetix.saas.entity.request.RequestCustomerListBean;
import com.zalmetix.saas.entity.request.RequestEditCustomerBean;
import com.zalmetix.saas.entity.request.RequestEntrustRecommendBean;
import com.zalmetix.saas.entity.request.RequestFollowRecordBean;
import com.zalmetix.saas.entity.request.RequestHouseEstateListBean;
import com.zalmetix.saas.entity.request.RequestHouseSaleCtrlBean;
import com.zalmetix.saas.entity.request.RequestHouseSellListBean;
import com.zalmetix.saas.entity.request.RequestHouseSurveyBean;
import com.zalmetix.saas.entity.request.RequestVisitRequestListBean;
import com.zalmetix.saas.utils.callback.BitmapCallback;
import com.zalmetix.saas.utils.callback.FileCallback;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.utils.callback.StreamCallback;
import com.zalmetix.saas.utils.callback.StringCallback;
import com.dorvenor.sheep.okgo.callback.AbsCallback;

import java.util.List;

/**
 * Fields declared here are implicitly public static final and methods implicitly public abstract,
 * so an implementing class must supply every method below and can read the paths as compile-time
 * constants.
 */
public interface Api {

    /**
     * The version segment is written into each literal rather than taken from a shared prefix, so
     * moving one endpoint from v1 to v2 means editing that single string and leaves the others
     * untouched.
     */
    String APP_VERSION_INFO = "v1/fm/login/public/version";// 获取最新版本
    String USER_LOGIN = "v1/fm/login/login";// 登录
    String LOGIN_VERIFYCODE = "v1/fm/login/loginVerifyCode";
    String LOGIN_SITE = "v1/fm/user/site";
    String LOGIN_APP_MENU_LIST = "v1/fm/login/app/menus";
    String COUNT_XB_DIALOG = "v1/message/neworder/unread/list";//查询新单订单
    String USER_LOGOUT = "v1/fm/login/logout";// 登出
    String REGISTER_ACCOUNT= "v2/mobile/fm/login/public/register"; //注册


    String APPROVALNOTIFY_MSG_COUNT = "v1/message/count/approval";// 获取未处理消息数量
    String APPROVAL_HANDLE = "v1/fm/approval/handle";// 审批处理
    String HOSUESELL = "v1/message/hosuesell";// 新盘房源
    String MESSAGE_COUNT_NOT_READ_WITH_FIST = "v1/message/countNotReadWithFistData";//首页获取工作通知信息
    String MESSAGE_TRIGGERED_APPROVAL_MESSAGE = "v1/message/triggeredApprovalMessage";//查询历史通知

    /**
     * The query string is part of the constant and fixes positionList to groups 0, 1 and 2.
     * Because '?' is already used, any further parameter added to this value has to start with '&'
     * instead.
     */
    String TAB_HOME_MENU = "v1/fm/login/app/toolbar?device=1&positionList=0,1,2";// tab首页定制菜单 默认分组
    /**
     * Only device=1 is kept in the query here. getHomeTabTopMenuV2 takes positionList as an
     * argument, so the caller chooses the groups instead of getting the fixed 0,1,2 of
     * TAB_HOME_MENU.
     */
    String TAB_HOME_MENU_V2 = "v1/fm/login/app/toolbar?device=1";// tab首页定制菜单 无默认分组

    String HOME_BULLETIN_LASTUPDATETIME = "v1/fm/common/statistic/lastUpdateTime";//查询该时段第一天、第二天数据看板最后一次更新时间
    String BULLETIN = "v1/fm/common/statistic/briefing";//公司数据看板

    String UPLOAD_FILE = "v1/upload/file";// 上传文件
    String UPLOAD_MULIT = "v1/upload/mulit";// 上传多文件
    String GET_OSS_TOKEN = "v1/upload/public/oss/token";

    /**
     * This is a java.util.Formatter template. The %d conversion accepts only integral arguments,
     * so String.format(GET_USER_INFO, 42) gives "v1/fm/user/42", while passing a String throws
     * IllegalFormatConversionException. getUserInfo takes an int userId, which fits this
     * conversion.
     */
    String GET_USER_INFO = "v1/fm/user/%d"; // 获取用户信息
    String EDIT_AVATAR = "v1/fm/login/editAvatar";

    String MESSAGE_NOTIFY_LIST = "v1/message/message"; // 获取消息通知

    String COMPANY_DETAIL = "v1/fm/company/detail";// 企业信息详情
    String DEPARTMENT_ORGANIZATION = "v1/fm/store/department/org";// 部门
    String STORE_ORGANIZATION = "v1/fm/store/store/org";// 门店
    String STORE_USER_STORE = "v1/fm/store/userstore";

    /**
     * This is an absolute URL to one fixed .xlsx file, not a template. downloadExcel and
     * downloadExcle both take the URL as a parameter, so neither method is bound to this value.
     */
    String DOWNLOAD_EXCEL = "https://res.estate.example/file/2021/04/22/test.xlsx";

    /**
     * The value is identical to HOUSE_ESF_DETAIL_UPDATETIME. Editing one of the two does not
     * change the other, so both must be updated if the path moves.
     */
    String TAB_HOME_HOUSE_PRICE_TIME = "v1/fm/house/trend/public/updateTime";//首页实时数据时间
    /**
     * This value is identical to HOUSE_ESF_DETAIL_BUSINESS_DISTRICT. The two names reach the same
     * path from the home tab and from map search.
     */
    String TAB_HOME_HOUSE_PRICE_DATA = "v1/fm/house/trend/public/linkRatio";//首页实时数据
    String REAL_TIME_LATESTLINKRATIO = "v1/fm/house/trend/public/latestLinkRatio";

    String MESSAGE_COUNT = "v1/message/count";//首页查询未读消息
    String MESSAGE_ORDER = "v1/fm/approval/handle/v2";//首页处理待办
    String HOME_MSG_COUNT = "v1/message/group/count";//首页查询消息
    String HOME_READ_MSGED = "v1/message/order/read";//（全部）首页标记成已读
    /**
     * The constant already ends in a query string with markRead=false. Extra parameters must
     * therefore be joined with '&', and a second '?' would become part of the markRead value.
     */
    String ORDERCHECK = "v1/message/order?markRead=false";//查询待审批数量
    String STORE_STATISTICS_OVERVIEW = "v1/fm/store/statistics/overview";//获取经纪人信息数据总览
    String MY_DATA_STATISTICS_V2 = "v1/fm/common/statistic/appIndexTagData";// 获取个人工作数据
    String ESTATE_REPORT = "v1/message/estate/request";// 楼盘配置
    /**
     * This template holds a single integral id. readHomeMsg(int msgId) fits it, and for example
     * String.format(HOME_READ_MSG, 7) yields "v1/message/read/7".
     */
    String HOME_READ_MSG = "v1/message/read/%d";//首页标记为已读
    String STORE_STORE_GROUP_TREE = "v1/fm/store/storegrouptree/v2"; // 获取分组树

    String MESSAGE_COUNT_NOT_READ_WITH_FIST_LATEST = "v2/mobile/message/latest";
    String MY_DATA_STATISTICS = "v1/fm/store/statistics/my/data"; // 个人数据看板

    String JOINED_COMPANY = "v2/mobile/fm/user/center/companylist";//我的加入的公司列表
    String JOIN_COMPANY = "v1/mobile/fm/company/join";

    String SWITH_COMPANY = "v2/mobile/fm/user/center/login/company/change";//登录成功后，切换法人公司
    /**
     * The %d here lines up with setCompanyMain(int companyId). The path sits under v2/mobile,
     * unlike the v1 company paths above it.
     */
    String SET_COMPANY_MIAN = "v2/mobile/fm/user/center/company/set/%d";


    String MANAGER_GROUP_COUNT = "v2/mobile/message/undo/count";//通过类型查询代办总数

    String STAFF_STORE_GROUP = "v1/mobile/fm/concats/store/org";//根据法人id集合查询企业信息

    String MSG_MANAGER_UNDO_ADOPT = "v2/mobile/message/undo/adopt";//批量审批代办


    /**
     * This is an absolute URL on an external static-map host, and it already ends with '?'.
     * Parameters follow directly as key=value pairs joined by '&'; for example, appending
     * "zoom=15&scale=2" gives the constant followed by that text. getMapImage receives location,
     * zoom, size, markers, key and scale as Strings for this.
     */
    String MAPIMAGE = "https://restapi.amap.com/v3/staticmap?"; //静态地图
    /**
     * This absolute URL does not depend on the relative-path scheme used by most entries.
     */
    String MAP_SERVICE_CACEL = "https://api.estate.example/api/v1/fxb/httpProxy/requestProxy";

    //------------------多租户------------------------
    String MSG_TAB_UNDO_LIST = "v2/mobile/message/undo/list";//消息 tab代办列表查询

    String APP_WX_LOGIN1 = "v2/mobile/fm/login/public/login/app/wechat1";//根据wx的code查询用户信息
    String APP_WX_LOGIN2 = "v2/mobile/fm/login/public/login/app/wechat2";//刷新绑定wx号
    String App_LOGIN = "v2/mobile/fm/login/public/login/app";//根据手机号或者用户名，验证码登录
    String GET_PHONE_VERIFY_CODE = "v2/mobile/fm/login/public/verifyCode";//根据手机号或者用户名,验证
    String CODE_VERIFY = "v2/mobile/fm/login/public/check/code";
    String PHONE_ISEXIST = "v2/mobile/fm/login/public/check/account";
    String FIND_PASSWORD = "v2/mobile/fm/login/public/find/password";
    String APP_CONCATS = "v1/fm/store/concats/app";//通讯录查询法人全公司
    String TAB_MSG_AGENDA = "v1/message/undo/list";//消息tab列表
    String TAB_MSG_NEW_MSG = "v1/message/app/latest";//获取消息  消息tab最新列表
    String TAB_MSG_COUNT = "v2/mobile/message/count";//查询消息与待办总数
    /**
     * The relative value equals the last two segments of ESTATE_DEAL_VOLUME_BY_DATE.
     * getGetDealVolumeByDate takes a RequestVolumeByDate bean, whereas getDealVolumeByDate takes
     * separate name and date Strings.
     */
    String VOLUMEBYDATE="EstateOtherInfo/GetDealVolumeByDate";
    /**
     * This is an absolute URL on a separate host. getDealVolumeByDate passes estateName and date
     * as plain Strings, so the interface does not fix the date format.
     */
    String ESTATE_DEAL_VOLUME_BY_DATE="https://dealdata.estate.example/estate/api/EstateOtherInfo/GetDealVolumeByDate";
    /**
     * This is the history counterpart of the URL above. getDealVolumeByHistory takes a startDate
     * and endDate range, both as unformatted Strings.
     */
    String ESTATE_DEAL_VOLUME_BY_HISTORY="https://dealdata.estate.example/estate/api/EstateOtherInfo/GetDealVolumeByHistory";

    String BINDING_WX_PHONE = "v2/mobile/fm/user/center/wechat/binding";//微信登陆后手机号码绑定api
    String UNBINDING_WX = "v2/mobile/fm/user/center/wechat/unbinding";

    String MY_CENTER_INFO = "v2/mobile/fm/user/center/info";
    String CREATE_USER_INFO = "v2/mobile/fm/user/center/set/info";
    String SET_ACCOUNT_PASSWORD = "v2/mobile/fm/user/center/set/password1";
    String SET_NEW_PASSWORD = "v2/mobile/fm/user/center/set/password2";
    String SET_NEW_PHONE = "v2/mobile/fm/user/center/set/phone";
    String VERIFY_PASSWORD = "v2/mobile/fm/user/center/validate/password";
    String LOGOUT_ACCOUNT = "v2/mobile/fm/user/center/account/del";

    String TAB_CONCATS_PERMISSION = "v1/mobile/fm/company/app/permission";//获取小程序权限配置

    String REQUEST_GET_CUSTOMER_VISIT_REQUEST = "v1/fm/request/visit/customerRegisterVisit";//待审批看房请求列表
    String REQUEST_VISIT_WAIT_APPROVE = "v1/fm/request/visit/wait/approve";//待审批看房请求列表
    String REQUEST_VISIT_PAGE = "v1/fm/request/visit/getVisitRequestPage";//报备带看分页列表
    /**
     * The conversion is %s rather than %d, which matches getRequestOrder(String id). With %s any
     * object, including a String id, is formatted without an exception.
     */
    String REQUEST_VISIT_ORDER = "v1/fm/request/visit/order/%s";//报备单详情（报备与带看）
    String REQUEST_VISIT_ESTATE_LIST = "v1/fm/request/visit/estate/list";//可报备楼盘


    String IS_WEI_SHOP = "v1/customer/auth/list";


//------------------房源------------------------
    String GET_AREAS = "v1/fm/dic/areas";//标准版区域街道找房使用
    String GET_FYB_AREAS = "v1/fyb/dict/areas";//FYB导购图区域街道使用
    String GET_METRO = "v1/fm/metro/line";//标准版找房使用
    String GET_DICTLIST = "v1/fm/dic/getDictList";//房源字典，scene为1，出售专用字典，scene为2，出租专用字典，scene为3，求购求租专用字典，scene为1,2,3，无值,请使用源字典（出售以后再用到了，首选这一个）

    /**
     * The %d is filled with an estate id. getEstateMapHouseInfo(int estateId) is the declaration
     * with a matching single int.
     */
    String ESTATE_MAP_HOUSEINFO = "v1/fm/house/estate/%d";//标准版地图-楼盘信息
    String ESTATE_MAP_HOUSE = "v1/fm/house/estate/region/group";//标准版地图-楼盘组信息
    String HOUSE_MAP_AREA_CENTER = "v1/fm/house/estate/location/center";//地图找房-区域
    /**
     * This value is identical to TAB_HOME_HOUSE_PRICE_DATA. houseEsfDetailBusinessDistrict adds
     * city, region and area codes plus isArea and type on top of it.
     */
    String HOUSE_ESF_DETAIL_BUSINESS_DISTRICT = "v1/fm/house/trend/public/linkRatio";//地图找房-呈现商圈
    String HOUSE_ESF_DETAIL_LINER_DATA = "v1/fm/house/trend/public/lineChart";//地图找房-呈现商圈,线上数据
    /**
     * This value is identical to TAB_HOME_HOUSE_PRICE_TIME.
     */
    String HOUSE_ESF_DETAIL_UPDATETIME = "v1/fm/house/trend/public/updateTime";

    String ESF_MAP_HOUSE_AREA = "v1/fm/house/sell/community/region/group";//标准版地图-二手好房历史信息
    String ESF_MAP_HOUSE_LIST_INFO = "v1/fm/house/sell/all/list";//标准版地图-二手好房小区信息
    String PICK_SHOP_ESTATE_LIST = "v1/pick/shop/estate/list";//地图找房-房源加购楼盘列表
    String PICK_SHOP_MAP_ESTATE_LIST = "v1/pick/shop/map/estate/list";//地图找房-房源加购楼盘列表
    String PICK_SHOP_ESTATE_SORT = "v1/pick/shop/estate/sort/update";//地图找房-房源加购排序
    String PICK_SHOP_ESTATE_INSERT = "v1/pick/shop/estate/insert";//地图找房-房源加购db
    String PICK_SHOP_ESTATE_REMOVE = "v1/pick/shop/estate/remove";//地图找房-房源加购删除
    String PICK_SHOP_ENTRUST_RECOMMEND = "v1/fm/entrust/recommend";//地图找房-房源加购推荐
    /**
     * This value is identical to HOUSE_ESF_ADDRESS and HOUSE_DETAIL_EDIT_ADDRESS, so all three
     * format to the same path for a given house id.
     */
    String HOUSE_LOOK_ADDRESS = "v1/fm/house/address/%d";//地图找房-房源加购 房源钥匙跳转请求
    String HOUSE_ESF_ADDRESS = "v1/fm/house/address/%d";

    String HOUSE_PICK_MANAGER = "v1/mobile/fm/pick/house/manager/single";//地图找房-是否启动找房
    /**
     * The segment "buliding" is spelled this way in the value, and it must stay that way for the
     * path to match the server. The single %d matches houseAreaBuilding(int communityId).
     */
    String HOUSE_AREA_BUILDING = "v1/fm/community/buliding/list/%d";//找房房源楼栋id获取
    /**
     * This is one of four per-house outsite templates that differ only in their last action
     * segment (disable, enbale, on, off). Each takes exactly one id.
     */
    String HOUSE_CLOSE_OUTSITE = "v1/fm/house/sell/outsite/disable/%d";//找房房源是否关闭应外网链接
    String HOUSE_OPEN_OUTSITE = "v1/fm/house/sell/outsite/enbale/%d";
    String HOUSE_OUTSITE_ON = "v1/fm/house/sell/outsite/on/%d";
    String HOUSE_OUTSITE_OFF = "v1/fm/house/sell/outsite/off/%d";
    /**
     * This extends the HOUSE_OUTSITE_ON path with "/info". For example,
     * String.format(HOUSE_DETAIL_OUTSITE_TITLE_DESC, 9) gives
     * "v1/fm/house/sell/outsite/on/9/info". getOutSiteTitleAndDesc(int houseId) matches its single
     * slot.
     */
    String HOUSE_DETAIL_OUTSITE_TITLE_DESC = "v1/fm/house/sell/outsite/on/%d/info";

    /**
     * There is no placeholder and the value ends in '/', so it acts as a prefix. A segment such as
     * a house id has to be concatenated on rather than formatted in.
     */
    String HOUSE_SELL_GET_HOUSE_SELL_DETAIL = "v1/fm/house/sell/app/detail/";
    /**
     * This is a template form of the detail path above, with the id placed before "/v2".
     * String.format with 5 gives "v1/fm/house/sell/app/detail/5/v2".
     */
    String HOUSE_ESF_DETAIL_V2 = "v1/fm/house/sell/app/detail/%d/v2";
    /**
     * This value is identical to HOUSE_ESF_COMMON_COMMUNITY_LIST. houseEsfDetailRecommend and
     * getHouseESFCommonCommunity can therefore address the same path with different paging
     * parameters.
     */
    String HOUSE_ESF_DETAIL_RECOMMEND = "v2/mobile/fm/house/sell/recommend/list/%d";
    String HOUSE_ESF_COMMON_COMMUNITY_LIST = "v2/mobile/fm/house/sell/recommend/list/%d";
    String HOUSE_ESF_NEARBY_COMMUNITY_LIST = "v1/fm/house/sell/%d/near/list";
    String GET_ESF_SHARE_INFO = "v1/fm/house/sell/%d/share/info";
    String GET_ESTATE_SHARE_INFO = "v1/fm/house/estate/%d/share/info";
    String ESF_ARRAIGNED_HOUSE = "v1/fm/house/sell/submitAudit";

    String HOUSE_LEASE_GET_HOUSE_LEASE_DETAIL = "v1/fm/house/lease/getHouseLeaseDetail";
    String HOUSE_LEASE_GET_HOUSE_SELL_PAGE = "v1/fm/house/lease/getHouseLeaseList";


//------------------客户------------------------
    String ESF_HOUSE_DETAIL_FOLLOW_COUNT = "v1/fm/follow/house/%d/count";//房源详情跟进次数
    /**
     * The value is a prefix ending in '/', with no placeholder. getHouseFollowPage supplies
     * houseId and pageIndex, so the id has to be concatenated onto this prefix.
     */
    String FOLLOW_HOUSE_PAGE = "v1/fm/follow/house/";//房源详情跟进记录
    String ESF_HOUSE_DETAIL_LOOKAT = "v1/fm/take/record/list";//房源详情带看列表
    String ESF_HOUSE_DETAIL_LOOKAT_COUNT = "v1/fm/take/record/house/%d/count";//房源详情带看次数
    String ESF_HOUSE_DETAIL_PRICE_LIST = "v1/fm/follow/house/price/list";//房源详情价格记录
    String FOLLOW_HOUSE_UPDATE = "v1/fm/follow/house/%d/edit ";//跟进记录编辑
    String FOLLOW_HOUSE_DELETE = "v1/fm/follow/recordDelete/%d";//跟进记录删除
    String FOLLOW_HOUSE_CREATE = "v1/fm/follow/house/create/%d";//跟进记录添加
    String HOUSE_DETAIL_EDIT_ADDRESS = "v1/fm/house/address/%d";//修改写字楼房源门牌号
    String FOLLOW_HOUSE_TOP = "v1/fm/follow/top/%d";//确认置顶
    String FOLLOW_HOUSE_CANCEL_TOP = "v1/fm/follow/top/cancel/%d";//取消置顶
    String ESF_HOUSE_DETAIL_DELETE_RECORD = "v1/fm/take/record/%d/delete";//删除陪看记录接口
    String V_SHOP_VISITOR="v1/message/shop/visitor";//V店访客
    String PICK_HOUSE_ANALYST_ENTRUSTS="v1/fm/entrust/analystEntrusts";//钥匙接口 今日上新
    String PICK_HOUSE_ENTRUST_RECOMMENDLIST="v1/fm/entrust/recommendList";//钥匙接口 猜你喜欢


    String CUSTOMER_GET_CUSTOMER_PAGE = "v1/fm/customer/customer/getCustomerPage";//客户列表搜索

    /**
     * The single %d matches customerAddBuyInfo's customerId. The bean carries the rest of the
     * data.
     */
    String CUSTOMER_ADD_BUY_INFO = "v1/fm/customer/customer/%d/buy";//添加客户购房信息
    /**
     * This template has two integral slots, filled in argument order.
     * String.format(CUSTOMER_EDIT_BUY_INFO, 12, 34) gives "v1/fm/customer/customer/12/34/buy", so
     * swapping customerId and buyId in the format call would silently produce a different but
     * still well-formed path.
     */
    String CUSTOMER_EDIT_BUY_INFO = "v1/fm/customer/customer/%d/%d/buy";//修改客户购房信息
    String CUSTOMER_GET_CUSTOMER_DETAIL = "v1/fm/customer/customer/%d";//获取客户详情页面
    /**
     * This takes one customer id. customerValid(int customerId) is the declaration that carries
     * just that id.
     */
    String CUSTOMER_VALID = "v1/fm/customer/customer/%d/valid";//更新客户意向等级
    String CUSTOMER_TRANSFER = "v1/fm/customer/customer/%d/transfer";//转交客户
    String FOLLOW_CUSTOMER_PAGE = "v1/fm/follow/customer/%d";//客户跟进记录列表
    String FOLLOW_CUSTOMER_LATEST = "v1/fm/follow/customer/latest/%d";//客户最新跟进记录（首页）
    String FOLLOW_CUSTOMER_EDIT = "v1/fm/follow/customer/%d/edit";//跟进记录编辑
    String FOLLOW_CUSTOMER_CREATE = "v1/fm/follow/customer/create/%d";//跟进记录添加
    String CUSTOMER_GET_EDIT_CUSTOMER_BASE_INFO = "v1/fm/customer/customer/editCustomerBaseInfo";//客户编辑
    String ESF_MAP_HOUSE_INFO = "v1/fm/house/sell/community/list";//标准版地图-二手好房小区组信息
    /**
     * The path sits under v2/mobile while the neighbouring customer paths are v1.
     * setMyCustomerStart(int customerId) matches its slot.
     */
    String SET_MY_CUSTOMER_START = "v2/mobile/fm/customer/%d/star";//设置星标客户
    String SAVE_HOUSE_OUTSITE_INFO = "v1/fm/house/sell/outsite/info/%d";//保存应外网信息
    /**
     * This value is identical to HOUSE_OUTSITE_ON. publishHouseOutSiteInfo takes a boolean publish
     * alongside the house id.
     */
    String PUBLISH_HOUSE_OUTSITE_INFO = "v1/fm/house/sell/outsite/on/%d";//发布应外网房源
    /**
     * This value is identical to HOUSE_OUTSITE_OFF. offHouseOUtSiteInfo(int houseId) is a separate
     * declaration with only the id.
     */
    String OFF_HOUSE_OUTSITE_INFO = "v1/fm/house/sell/outsite/off/%d";//下线应外网房源
    /**
     * This value is identical to HOUSE_ADD_OWNER.
     */
    String HOUSE_OWNER= "v1/fm/house/owner/%d";//添加租客
    //------------------客户------------------------

//------------------ 钥匙------------------------
    String HOUSE_KEY_CREATE= "v1/fm/house/key/create";//创建钥匙
    /**
     * There is no placeholder, so the houseId and keyId that houseKeyUpdate takes cannot be placed
     * in this path by formatting.
     */
    String HOUSE_KEY_UPDATE= "v1/fm/house/key/update";//更新钥匙
    /**
     * The %d is a house id here, matching houseKeyDetail(int houseId), whereas HOUSE_KEY_UNDO
     * below takes a key id.
     */
    String HOUSE_KEY_DETAIL= "v1/fm/house/key/detail/%d";//获取钥匙详情
    /**
     * The slot sits between "key/" and "/borrow/undo". houseKeyUndo(int keyId) supplies it, so
     * String.format with 3 gives "v1/fm/house/key/3/borrow/undo".
     */
    String HOUSE_KEY_UNDO= "v1/fm/house/key/%d/borrow/undo";//撤单
    /**
     * There is no slot in this path. houseKeyBorrowApply passes a String type and an int keyId, so
     * both have to travel outside the path.
     */
    String HOUSE_KEY_BORROW_APPLY= "v1/fm/house/key/borrowApply";//签收，归还
    String HOUSE_ESF_BACK_KEY = "v1/fm/house/key/returnKey";
    /**
     * This is the same path as HOUSE_ESF_BACK_KEY plus an "/owner" suffix. houseEsfBackOwnerKey
     * and houseEsfBackKey share the signature (int keyId).
     */
    String HOUSE_ESF_BACK_OWNER_KEY = "v1/fm/house/key/returnKey/owner";

    /**
     * This is one of four status templates that share "v1/fm/house/status/%d/" and differ only in
     * the trailing action. Each needs exactly one house id.
     */
    String HOUSE_STATUS_VALID= "v1/fm/house/status/%d/valid";//启用房源
    String HOUSE_STATUS_INVALID= "v1/fm/house/status/%d/invalid";//停用房源
    /**
     * Sealing and unsealing use separate paths (seal/on and seal/off). houseEsfSealState takes one
     * boolean seal together with reason and remark.
     */
    String HOUSE_STATUS_SEAL_ON= "v1/fm/house/status/%d/seal/on";//封盘房源
    String HOUSE_STATUS_SEAL_OFF= "v1/fm/house/status/%d/seal/off";//解封房源
    /**
     * This sits under v2/mobile and takes one house id. setHouseAgainHouse also passes reason and
     * remark, which have no slot in the path.
     */
    String HOUSE_AGAIN_HOUSE= "v2/mobile/fm/house/sell/%d/reon";//房源重上


    /**
     * The single %d is the house id. houseSurveyCreate passes the survey data in its
     * RequestHouseSurveyBean.
     */
    String HOUSE_SURVEY= "v1/fm/house/survey/%d";//新增勘察信息
    /**
     * This has two slots in order. For example, String.format(HOUSE_SURVEY_UPDATE, 10, 20) gives
     * "v1/fm/house/survey/10/20", and houseSurveyUpdate declares (houseId, surveyId) in the same
     * order.
     */
    String HOUSE_SURVEY_UPDATE= "v1/fm/house/survey/%d/%d";//更新勘察信息
    String HOUSE_SURVEY_LIST= "v1/fm/house/survey/%d/list";//房源勘查列表
    String HOUSE_SURVEY_INFO= "/v1/fm/house/survey/%d/%d/info2";
    /**
     * The slots come after "delete/", so String.format(HOUSE_SURVEY_DELETE, 10, 20) gives
     * "v1/fm/house/survey/delete/10/20". houseSurveyDelete lists houseId before surveyId.
     */
    String HOUSE_SURVEY_DELETE= "v1/fm/house/survey/delete/%d/%d";//删除勘察信息
    String HOUSE_SURVER_INFO = "v1/fm/house/survey/audited/image/%d";

    /**
     * This path sits under "operator/%d". HOUSE_OPERATOR_CHANGE, TO_MAINTAINER, BECOME_ROLE,
     * PERMISSIONS and DETAIL_BOTTOM_BTN below all extend it with a further segment after the same
     * single id.
     */
    String HOUSE_GET_OPERATOR= "v1/fm/house/operator/%d";//查询房源操作人信息
    String HOUSE_ADD_OWNER= "v1/fm/house/owner/%d";//新增房源业主
    /**
     * This has the same base as HOUSE_ADD_OWNER plus "/edit". houseEditOwner takes one
     * UpHouseAddOwner, whereas houseAddOwner takes a List of them.
     */
    String HOUSE_Edit_OWNER= "v1/fm/house/owner/%d/edit";//编辑房源业主

    /**
     * The delete path carries only the house id. houseDeleteOwner passes the owner ids as a
     * List<Integer>, which has no slot in the path.
     */
    String HOUSE_DELETE_OWNER= "v1/fm/house/owner/%d/delete";//删除房源业主
    String HOUSE_ADDRESS_LOG= "v1/fm/house/owner/log/%d";//修改查看日志

    /**
     * This is one of three "h5" building-number templates, each with a single %d.
     * houseAddBuildingNumber and houseCheckBuildingNumber take a communityId first, followed by
     * building, unit, floor and room.
     */
    String HOUSE_ADD_BUILDING_NUMBER= "v1/fm/community/buliding/h5/add/house/%d";//确认新增
    String HOUSE_CHECK_BUILDING_NUMBER= "v1/fm/community/buliding/h5/check/house/%d";//判断弹框判断是否一致
    /**
     * The path has one slot, but setHouseCheckIsaddBuildingNumber takes both houseId and
     * communityId. At most one of those ids can be formatted into the path.
     */
    String HOUSE_CHECK_ISADD_BUILDING_NUMBER= "v1/fm/community/buliding/h5/check/house/add/%d";//判断弹框判断是否需要新增

    String HOUSE_OPERATOR_CHANGE= "v1/fm/house/operator/%d/change";//房源操作人修改
    String HOUSE_OPERATOR_TO_MAINTAINER= "v1/fm/house/operator/%d/to/maintainer";//变更维护人
    String HOUSE_BECOME_ROLE= "v1/fm/house/operator/%d/to/role";//修改房源角色
    String HOUSE_OPERATOR_PERMISSIONS= "v1/fm/house/operator/%d/buttons/permissions";//判断是否与预约着有操作权限
    String HOUSE_DETAIL_BOTTOM_BTN= "v1/fm/house/operator/%d/buttons";//底部按钮

    /**
     * The single house id matches getHouseLibImages(int houseId).
     */
    String HOUSE_IMAGE_LIB= "v1/fm/house/image/lib/%d";//房源图片

    /**
     * The slot is a building id. loadHouseCommunityBuliding adds unit and floor, which have no
     * slot here.
     */
    String HOUSE_COMMUNITY_BULIDING= "v1/fm/community/buliding/houses/%d";//根据楼幢查询房源
    /**
     * This takes a community id. getSearchBuildingList adds a matchKey String, and
     * SEARCH_BUILDING_DOOR_LIST below has the same slot with building, door and unit passed by
     * getSearchBuildingDoorList.
     */
    String SEARCH_BUILDING_LIST = "v1/fm/community/buliding/search/%d";//小区楼栋搜索
    String SEARCH_BUILDING_DOOR_LIST = "v1/fm/community/buliding/door/search/%d";//楼栋单元门牌搜索

    /**
     * There is no slot in this path. houseEntrustCreate passes houseId, type, remark and a
     * List<String> of files.
     */
    String HOUSE_ENTRUST_CREATE= "v1/fm/house/entrust/create";//创建委托
    /**
     * The one %d sits before "/file". houseEntrustCreateFile declares both houseId and entrustId,
     * so only one of them fits this slot.
     */
    String HOUSE_ENTRUST_CREATE_FILE= "v1/fm/house/entrust/create/%d/file";//创建委托附件
    String HOUSE_ENTRUST_DELETE= "v1/fm/house/entrust/delete/%d ";//删除委托文件
    String HOUSE_ENTRUST_UPDATE= "v1/fm/house/entrust/update";//更新委托
    String HOUSE_ENTRUST_DETAIL= "v1/fm/house/entrust/%d";//委托详情
    /**
     * This path takes a single id. houseEntrustFiles(int houseId) has a matching single int.
     */
    String HOUSE_ENTRUST_FILES= "v1/fm/house/entrust/%d/entrust/files";//委托附件
    /**
     * The id sits between "delete/" and "/file". setEntrustDeleteFile pairs an int entrustId with
     * fileIds given as one String rather than a List.
     */
    String ENTRUST_DELETE_FILE= "v1/fm/house/entrust/delete/%d/file";//删除委托文件附件
    //------------------钥匙------------------------

    String CUSTOMER_DATA = "v1/mobile/fm/concats/concats/customer/v2";//我的客户页面企业信息（列表）

    String CONCATS_DEPARTMENT = "v1/mobile/fm/concats/concats/department";//员工查询部门（列表）
    String CONCATS_STORE = "v1/mobile/fm/concats/concats/store";//员工查询门店（列表）
    String CONCATS_MY_CUSTOMER = "v1/mobile/fm/concats/concats/customer";//员工查询我的客户（列表）
    String CONCATS_CARD_DETAIL = "v1/mobile/fm/concats/concats/detail";//通讯录名片详情
    String CONCATS_QUERY_PARTNER = "v1/mobile/fm/concats/concats/partner";//员工查询我的合作方（列表）
    String CONCATS_QUERY_PLATFORM = "v1/mobile/fm/concats/platform/list";//员工查询我的平台（列表）
    String CONCATS_SEARCH = "v1/mobile/fm/concats/concats/search";//通讯录模糊搜索
    String COMMUNITY_FOCUS = "v1/fm/community/focus";//关注楼盘
    String HOUSE_MAP_ESF_AREA_CENTER = "v1/fm/house/sell/location/center";//地图找房房源区域信息中心点位置

    /**
     * This value is identical to PICK_SHOP_ESTATE_INSERT. The house-detail screen and map search
     * therefore reach the same path.
     */
    String ESF_HOUSE_DETAIL_INSERT_SHOP = "v1/pick/shop/estate/insert";//房源详情加入找房

    String GET_LOGIN_USERINFO ="v1/fm/login/getLoginUserInfo";
    String HOUSE_PICK_CREATE = "v1/mobile/fm/pick/house/create";
//    search
    String SEARCH_HOUSE = "v1/fm/house/search/estate/community/area";

    /**
     * The value is a prefix ending in '/', with no placeholder. getHouseSellSameList takes
     * houseId, sameType and page, with page typed as a String.
     */
    String HOUSE_SELL_SAME_LIST = "v1/fm/house/sell/same/list/";//相同楼盘/相同户型的房源
    String HOUSE_SELL_GET_HOUSE_SELL_PAGE = "v1/fm/house/sell/getHouseSellList";//HP 房源list 预约列表共用
    /**
     * This value is identical to PICK_SHOP_ESTATE_REMOVE. esfHouseDetailRemoveShop takes a List of
     * estate ids, whereas pickShopEstateRemove takes one int.
     */
    String ESF_HOUSE_DETAIL_REMOVE_SHOP = "v1/pick/shop/estate/remove";//房源详情移出找房
    String ESF_ARRAIGNED_CHECK = "v1/fm/house/sell/audit";//房源审核

    String HOUSE_ESTATE_GET_ESTATE_PAGE = "v1/fm/house/estate/getEstatePage";//地图找房 楼盘列表
    String HOUSE_ESTATE_GET_ESTATE_BASE_INFO = "v1/fm/house/estate/getEstateBaseInfo";//地图找房 楼盘详情
    String HOUSE_ESTATE_GET_ESTATE_INDEX = "v1/fm/house/estate/app/index";//地图找房 楼盘楼盘库入口
    String HOUSE_ESTATE_GET_ESTATE_DETAIL = "v1/fm/house/estate/app/detail";//地图找房 楼盘详情头部信息
    String HOUSE_ESTATE_GET_ESTATE_ITEM_BOTTOM = "v1/fm/request/commissioner/%d ";//地图找房 楼盘楼盘列表/专员成交悬浮
    String HOUSE_ESTATE_COMMUNITY = "v1/fm/house/estate/community";

    String HOUSE_ESTATE_GET_HOUSE_LIST = "v1/fm/house/estate/getEstateHouseList";//地图找房 查询楼盘挂牌信息
    String HOUSE_ESTATE_GET_ESTATE_TRENDS_PAGE = "v1/fm/house/estate/getEstateTrendsPage";//地图找房 楼盘动态信息
    String HOUSE_ESTATE_GET_ESTATE_COMMON_RULE = "v1/fm/house/estate/getEstateCommonRule";//地图找房 楼盘分销规则
    String HOUSE_ESTATE_GET_HOUSE_UNIT_LIST = "v1/fm/house/estate/getEstateUnitList";//地图找房 查询楼栋信息
    String HOUSE_ESTATE_GET_HOUSE_TYPE_LIST = "v1/fm/house/estate/getHouseTypeList";//地图找房 查询户型列表信息
    String HOUSE_ESTATE_HOUSE_PLANE_IMAGE = "v1/fm/house/estate/getEstateHousePlaneImage";//地图找房 楼栋详情图片及删选信息
    String HOUSE_ESTATE_HOUSE_DETAIL = "v1/fm/house/estate/getHouseDetail";//地图找房 房源详情
    String HOUSE_ESTATE_MAP = "v1/fm/house/estate/list/all";//地图找房 全部楼盘
    String PICK_HOUSE_OPENED_USERS = "v1/pick/house/opened/users";//HP用户管理后台列表
    String PICK_HOUSE_AICARD = "v1/pick/house/aicard/info";//HP 获取AI名片
    /**
     * The slot takes the visit id. getPickHouseVisitDetail also passes userId, pageIndex and
     * pageSize, none of which appear in the path.
     */
    String PICK_HOUSE_VISIT_DETAIL = "v1/pick/house/visit/%d/detail";//HP 查询AI名片带看信息
    String PICK_HOUSE_VISIT_LIST = "v1/pick/house/visit/list";//HP 查询AI名片带看信息列表
    String PICK_HOUSE_VISIT_COUNT = "v1/pick/house/visit/count";//HP 查询AI名片带看信息列表小记
    String PICK_HOUSE_MINIPROGRAM = "v1/pick/house/mini/apps";//HP查询授权小程序列表
    String PICK_HOUSE_COUNT = "v1/pick/house/count";
    String PICK_HOUSE_AUTH_CREATE = "v1/pick/house/customer/auth/create";

    // HP设置
    String MY_PICK_HOUSE_LIST = "v1/mobile/fm/pick/house/list";//HP智能找房-用户查询开启用户列表
    /**
     * The name starts in lower case, unlike the other constants, and must be referenced exactly as
     * written. personalInfoDetail(int userId) matches its slot.
     */
    String personal_INFO_DETAIL =  "v1/mobile/fm/personal/%d";//HP 个人信息
    String GET_TENCENT_ISUX =  "v1/platform/article/getArticleContentById";
    String ESF_DELETE_HOUSE =  "v1/fm/house/sell/delete";//删除房源

    String MSG_SERVE_WINDOW = "v2/mobile/message/mass/list";//服务窗列表
    /**
     * This template and the three after it each take one partner id. msgServeWindowDetailIngore
     * and msgServeWindowDetailTop add an int flag beside that id.
     */
    String MSG_SERVE_WINDOW_DETAIL = "v2/mobile/message/mass/partner/detail/%d";//服务窗分组消息列表
    String MSG_SERVE_WINDOW_DETAIL_INGORE = "v2/mobile/message/mass/ingore/%d";//忽略消息
    String MSG_SERVE_WINDOW_DETAIL_TOP = "v2/mobile/message/mass/top/%d";//置顶消息
    String MSG_SERVE_WINDOW_DETAIL_CLEAR_MSG = "v2/mobile/message/mass/clear/%d";//清空消息

    String LOOK_HOUSE_CAR_UNREAD_INFO = "v1/platform/appointment/unread/count";//未读消息或者待办事项数量
    String PLATFORM_APPOINTMENT_LIST = "v1/platform/appointment/list";//列表
    /**
     * The slot is the appointment id. platformAppointmentGrab(int appointmentId) is the matching
     * declaration.
     */
    String PLATFORM_APPOINTMENT_GRAB = "v1/platform/appointment/grab/%d";//预约抢单

    String PLATFORM_ESTATE_COMMENT = "v1/platform/comment/estateCommentPage";//楼盘页默认排序评论数据
    /**
     * getPlatformEstateCommentPageV2 has no sort parameter, while getPlatformEstateCommentPage for
     * the path above takes an int sort.
     */
    String PLATFORM_ESTATE_COMMENT_V2 = "v1/platform/comment/estate/review/page";//楼盘评论列表
    String PLATFORM_ESTATE_COMMENT_PRAISE = "v1/platform/comment/commentPraise";//楼盘评论点赞接口

    void UnReadCount(JsonCallback callback);

    /**
     * This single entry point takes account, type, code and password together. The caller passes
     * whichever credential the chosen type uses, and the signature does not say which fields may
     * be left empty.
     */
    void appLogin(String account, int type, String code, String password, JsonCallback callback);

    void appWxLogin1(String code, JsonCallback callback);

    /**
     * This is the second step after appWxLogin1. It carries the phone number with its verifyCode,
     * plus nickName, avatar and unionId, all as Strings beside an int type.
     */
    void appWxLogin2(String code, String phone, String verifyCode, int type, String nickName, String avatar,
            String unionId, JsonCallback callback);

    /**
     * The decision is passed as an ApprovalState argument, and remark is an accompanying free-text
     * String.
     */
    void approvalHandle(int id, ApprovalState state, String remark, JsonCallback callback);

    void arraignedEsfHouse(int houseId, JsonCallback callback);

    void bindingWxPhone(String phone, JsonCallback callback);

    void checkEsfHouse(String remark, int houseId, JsonCallback callback);

    void codeVerify(String account, int type, String code, JsonCallback callback);

    void companyDetail(int companyId, JsonCallback callback);

    void concatsCardDetail(String userId, JsonCallback callback);

    void concatsDepartment(JsonCallback callback);

    void concatsMyCustomer(JsonCallback callback);

    void concatsQueryPartner(int type, JsonCallback callback);

    void concatsQueryPlatform(JsonCallback callback);

    /**
     * keyword and type are Strings, and paging is given as int pageIndex and pageSize.
     */
    void concatsSearch(String keyword, String type, int pageIndex, int pageSize, JsonCallback callback);

    void concatsStore(JsonCallback callback);

    void countNotReadWithFistData(JsonCallback callback);

    void countNotReadWithFistLatestData(JsonCallback callback);

    void countXBDialogData(JsonCallback callback);

    void createCustomerFollow(int customerId, RequestFollowRecordBean bean, JsonCallback callback);

    void createHouseFollow(int houseId, RequestFollowRecordBean bean, JsonCallback callback);

    void createUserInfo(String name, String avatar, String password, JsonCallback callback);

    void customerAddBuyInfo(int customerId, RequestCustomerBuyInfoBean bean, JsonCallback callback);

    /**
     * companyIds is a single String, unlike the List parameters used elsewhere. Several ids have
     * to be turned into one piece of text before the call, and the same holds for staffStoreGroup.
     */
    void customerData(String companyIds, JsonCallback callback);

    /**
     * Argument order matches the two slots of CUSTOMER_EDIT_BUY_INFO, with customerId first and
     * buyId second.
     */
    void customerEditBuyInfo(int customerId, int buyId, RequestCustomerBuyInfoBean bean, JsonCallback callback);

    void customerFollowLatest(int customerId, JsonCallback callback);

    void customerTransfer(int customerId, String userId, JsonCallback callback);

    void customerValid(int customerId, JsonCallback callback);

    void deleteEsfHouse(int houseId, JsonCallback callback);

    void deleteHouseFollow(int followId, JsonCallback callback);

    /**
     * companyId is a String here while storeId is an int. The boolean all comes first, as in
     * setStoreOrganization.
     */
    void departmentOrganization(boolean all, String companyId, int storeId, JsonCallback callback);

    /**
     * This receives the download through a StreamCallback. downloadExcle below has the same String
     * url parameter but takes a FileCallback.
     */
    void downloadExcel(String url, StreamCallback callback);

    void downloadExcle(String url, FileCallback callback);

    /**
     * The result type is carried by BitmapCallback rather than JsonCallback.
     */
    void downloadImage(String url, BitmapCallback callback);

    void editAvatar(String avatar, JsonCallback callback);

    void editCustomerBaseInfo(RequestEditCustomerBean bean, JsonCallback callback);

    void editCustomerFollow(int followId, RequestFollowRecordBean bean, JsonCallback callback);

    void editEstateRequest(String cellphone, int customerId, int storeId, int estateId, String visitDate, String visitMemo,
            JsonCallback callback);

    void esfHouseDetailDeleteRecord(int recordId, JsonCallback callback);

    /**
     * estateIds is a List<Integer> passed with a String type. pickShopEstateInsert declares the
     * same two values in the opposite order (type first).
     */
    void esfHouseDetailInsertShop(List<Integer> estateIds, String type, JsonCallback callback);

    void esfHouseDetailLookat(int houseId, String type, int pageIndex, JsonCallback callback);

    void esfHouseDetailLookatCount(int houseId, JsonCallback callback);

    void esfHouseDetailPriceList(int houseId, JsonCallback callback);

    void esfHouseDetailRemoveShop(List<Integer> estateIds, String type, JsonCallback callback);

    void esfMapAreaCenter(RequestHouseSellListBean bean, JsonCallback callback);

    void esfMapHouseArea(RequestHouseSellListBean bean, JsonCallback callback);

    void esfMapHouseAreaInfo(RequestHouseSellListBean bean, JsonCallback callback);

    void esfMapHouseListInfo(RequestHouseSellListBean bean, JsonCallback callback);

    /**
     * The boolean praise sits beside the comment, estate and user identifiers. The same method
     * signature is used for either value of that flag.
     */
    void estateCommentPraise(String userId, int commentId, int estateId, int type, boolean praise, JsonCallback callback);

    void estateMapAreaCenter(RequestHouseEstateListBean bean, JsonCallback callback);

    void findPassword(String account, String code, String password, int type, JsonCallback callback);

    /**
     * A single method takes a boolean focus plus a String type and an int id.
     */
    void focusToggle(boolean focus, String type, int id, JsonCallback callback);

    void getAnalystEntrustsList(int pageIndex, int pageSize, JsonCallback callback);

    void getApprovalMsgCount(JsonCallback callback);

    void getAreas(JsonCallback callback);

    void getBulletin(RequestBulletinBean bean, JsonCallback callback);

    void getBulletinLastUpdateTime(JsonCallback callback);

    void getCustomerDetail(int customerId, JsonCallback callback);

    void getCustomerFollowPage(int customerId, int pageIndex, JsonCallback callback);

    void getCustomerPage(RequestCustomerListBean bean, JsonCallback callback);

    void getCustomerVisitRequest(int pageIndex, JsonCallback callback);

    /**
     * estateName and date are plain Strings, so the signature does not fix a date format.
     */
    void getDealVolumeByDate(String estateName, String date, JsonCallback callback);

    void getDealVolumeByHistory(String estateName, String startDate, String endDate, JsonCallback callback);

    void getDictList(int scene, boolean all, String types, JsonCallback callback);

    void getEstateAll(RequestHouseEstateListBean bean, JsonCallback callback);

    void getEstateBaseInfo(int estateId, JsonCallback callback);

    void getEstateCommonRule(int estateId, JsonCallback callback);

    void getEstateDetail(int estateId, JsonCallback callback);

    void getEstateHouseDetail(int houseId, JsonCallback callback);

    void getEstateHouseList(RequestHouseSaleCtrlBean bean, JsonCallback callback);

    void getEstateHousePlaneImage(int unitId, JsonCallback callback);

    void getEstateIndex(JsonCallback callback);

    void getEstateMapHouseInfo(int estateId, JsonCallback callback);

    void getEstatePage(RequestHouseEstateListBean bean, JsonCallback callback);

    void getEstateReport(JsonCallback callback);

    void getEstateTrendsPage(int estateId, int pageIndex, JsonCallback callback);

    void getEstateUnitList(int estateId, JsonCallback callback);

    void getFybAreas(JsonCallback callback);

    void getGetDealVolumeByDate(RequestVolumeByDate bean, JsonCallback callback);

    void getHomeMsgCount(JsonCallback callback);

    void getHomeOrderCheck(JsonCallback callback);

    void getHomeTabTopMenu(JsonCallback callback);

    /**
     * positionList is a String, so several groups must already be joined into one value, for
     * example "0,1,2" as fixed in TAB_HOME_MENU.
     */
    void getHomeTabTopMenuV2(String positionList, JsonCallback callback);

    void getHosuesell(JsonCallback callback);

    void getHouseAddress(int houseId, JsonCallback callback);

    void getHouseESFCommonCommunity(int houseId, int pageIndex, JsonCallback callback);

    void getHouseEsfNearbyCommunity(int houseId, int pageIndex, JsonCallback callback);

    void getHouseEsfSellDetail(int houseId, JsonCallback callback);

    void getHouseEsfShareInfo(int houseId, JsonCallback callback);

    void getHouseEstateCommunity(String keyword, int pageIndex, JsonCallback callback);

    void getHouseEstateShareInfo(int estateId, JsonCallback callback);

    void getHouseFollowPage(int houseId, int pageIndex, JsonCallback callback);

    void getHouseLeaseDetail(int houseId, JsonCallback callback);

    void getHouseLeaseList(RequestHouseSellListBean bean, JsonCallback callback);

    void getHouseLibImages(int houseId, JsonCallback callback);

    void getHouseOwner(int houseId, JsonCallback callback);

    void getHouseSellDetail(int houseId, JsonCallback callback);

    void getHouseSellList(RequestHouseSellListBean bean, JsonCallback callback);

    /**
     * The page parameter is a String, whereas most other paging parameters in this interface are
     * ints.
     */
    void getHouseSellSameList(int houseId, String sameType, String page, JsonCallback callback);

    void getHouseSurveyImage(int houseId, JsonCallback callback);

    void getHouseTypeList(int estateId, JsonCallback callback);

    void getItemBottomData(int estateId, JsonCallback callback);

    void getLoginUserInfo(JsonCallback callback);

    void getManagerGroupCount(JsonCallback callback);

    void getMapEstateAll(RequestHouseEstateListBean bean, JsonCallback callback);

    /**
     * Every map parameter is a String, including zoom and scale. They correspond to the query keys
     * appended after MAPIMAGE's trailing '?'.
     */
    void getMapImage(String location, String zoom, String size, String markers, String key, String scale,
            JsonCallback callback);

    void getMenuListByUser(JsonCallback callback);

    void getMessageCount(String type, JsonCallback callback);

    /**
     * This overload-like pair differs in callback type: this one takes a StringCallback.
     * getMessageNotifyLists below takes a JsonCallback, and both pass pageIndex and pageSize as
     * Strings.
     */
    void getMessageNotifyList(String type, String pageIndex, String pageSize, StringCallback callback);

    void getMessageNotifyLists(String type, String pageIndex, String pageSize, JsonCallback callback);

    void getMetro(JsonCallback callback);

    /**
     * type and state are Strings and ids is a List<String>. By contrast, getMsgTabUndoList takes
     * state as an int.
     */
    void getMsgManagerUndoAdopt(String type, String state, List<String> ids, JsonCallback callback);

    void getMsgTabUndoList(int pageIndex, int pageSize, String type, int state, JsonCallback callback);

    void getMyDataStatistics(JsonCallback callback);

    void getMyDataStatisticsV2(JsonCallback callback);

    void getOssToken(JsonCallback callback);

    void getOutSiteTitleAndDesc(int houseId, JsonCallback callback);

    void getPhoneVerifyCode(String account, int type, JsonCallback callback);

    void getPickHouseAICardInfo(JsonCallback callback);

    void getPickHouseCount(JsonCallback callback);

    void getPickHouseMiniprogram(JsonCallback callback);

    void getPickHouseOpenedUsers(JsonCallback callback);

    /**
     * userId is a boxed Integer, so null is an accepted argument here. getPickHouseVisitDetail
     * uses a primitive int, which cannot be null.
     */
    void getPickHouseVisitCount(Integer userId, String date, JsonCallback callback);

    void getPickHouseVisitDetail(int visitId, int userId, int pageIndex, int pageSize, JsonCallback callback);

    void getPickHouseVisitList(Integer userId, int pageIndex, int pageSize, String date, JsonCallback callback);

    void getPickShopEstateList(String type, JsonCallback callback);

    void getPickShopMapEstateList(String keyword, String type, int pageIndex, int pageSize, JsonCallback callback);

    void getPlatformAppointmentList(int pageIndex, int pageSize, JsonCallback callback);

    void getPlatformEstateCommentPage(String userId, int estateId, int sort, int pageIndex, int pageSize,
            JsonCallback callback);

    void getPlatformEstateCommentPageV2(String userId, int estateId, int pageIndex, int pageSize, JsonCallback callback);

    void getRequestEstateList(JsonCallback callback);

    void getRequestOrder(String id, JsonCallback callback);

    void getRequestVisitWaitApprove(JsonCallback callback);

    void getSite(JsonCallback callback);

    void getStoreStatistics(JsonCallback callback);

    /**
     * companyId is a boxed Integer, so null can be passed, unlike the primitive flags and levels
     * that follow it.
     */
    void getStoregrouptree(Integer companyId, boolean showStore, boolean showUser, boolean showDepartment, int type,
            int level, boolean all, JsonCallback callback);

    /**
     * This is the only declaration that takes an Android Context.
     */
    void getTencentIsux(Context context, int articleId, JsonCallback callback);

    void getUserInfo(int userId, JsonCallback callback);

    void getUserStore(JsonCallback callback);

    void getVShopVisitor(JsonCallback callback);

    void getVisitRequestPage(RequestVisitRequestListBean bean, JsonCallback callback);

    void getentrustRecommendList(int pageIndex, JsonCallback callback);

    void homeHousePriceData(UpHomeHousePriceData data, JsonCallback callback);

    void homeHousePriceTime(JsonCallback callback);

    void houseAddBuildingNumber(int communityId, String building, int unitId, String unit, int floor, String room,
            JsonCallback callback);

    /**
     * This takes a List of owners for one house. houseEditOwner takes a single UpHouseAddOwner,
     * and houseDeleteOwner takes the owner ids.
     */
    void houseAddOwner(List<UpHouseAddOwner> owners, int houseId, JsonCallback callback);

    void houseAddressLog(int houseId, JsonCallback callback);

    void houseAreaBuilding(int communityId, JsonCallback callback);

    void houseBecomeRole(String role, String userId, int houseId, int storeId, JsonCallback callback);

    void houseCheckBuildingNumber(int communityId, String building, int unitId, String unit, int floor, String room,
            JsonCallback callback);

    void houseCloseOutsite(int houseId, JsonCallback callback);

    void houseDeleteOwner(List<Integer> ownerIds, int houseId, JsonCallback callback);

    void houseDetailEditAddress(int houseId, String building, String room, JsonCallback callback);

    void houseEditOwner(UpHouseAddOwner owner, int houseId, JsonCallback callback);

    void houseEntrustCreate(int houseId, String type, String remark, List<String> files, JsonCallback callback);

    void houseEntrustCreateFile(int houseId, int entrustId, List<String> files, JsonCallback callback);

    void houseEntrustDelete(int entrustId, JsonCallback callback);

    void houseEntrustDetail(int houseId, JsonCallback callback);

    void houseEntrustFiles(int houseId, JsonCallback callback);

    /**
     * This mirrors houseEntrustCreate but adds entrustId after houseId. The files list is again a
     * List<String>.
     */
    void houseEntrustUpdate(int houseId, int entrustId, String type, String remark, List<String> files,
            JsonCallback callback);

    void houseEsfBackKey(int keyId, JsonCallback callback);

    void houseEsfBackOwnerKey(int keyId, JsonCallback callback);

    void houseEsfDetailBottomBtn(int houseId, JsonCallback callback);

    void houseEsfDetailBusinessDistrict(String cityCode, String regionCode, String areaCode, boolean isArea, int type,
            JsonCallback callback);

    void houseEsfDetailLinerData(String cityCode, String regionCode, String areaCode, int type, String period,
            JsonCallback callback);

    void houseEsfDetailRecommend(int houseId, int pageIndex, int pageSize, String type, JsonCallback callback);

    void houseEsfDetailUpdatetime(JsonCallback callback);

    /**
     * One method covers both directions with the boolean seal. reason and remark are Strings
     * passed in either case.
     */
    void houseEsfSealState(boolean seal, int houseId, String reason, String remark, JsonCallback callback);

    void houseKeyBorrowApply(String type, int keyId, JsonCallback callback);

    /**
     * storeId is a String here, while houseId is an int. houseKeyUpdate repeats the same fields
     * and adds keyId.
     */
    void houseKeyCreate(int houseId, String keyType, String storeId, String remark, List<String> images,
            JsonCallback callback);

    void houseKeyDetail(int houseId, JsonCallback callback);

    void houseKeyUndo(int keyId, JsonCallback callback);

    void houseKeyUpdate(int houseId, int keyId, String keyType, String storeId, String remark, List<String> images,
            JsonCallback callback);

    void houseLookAddress(int houseId, JsonCallback callback);

    void houseOpenOutsite(int houseId, JsonCallback callback);

    void houseOperator(int houseId, JsonCallback callback);

    void houseOperatorChange(int houseId, String role, int userId, String remark, JsonCallback callback);

    void houseOperatorMaintainer(int houseId, String userId, JsonCallback callback);

    void houseOperatorPermissions(int houseId, JsonCallback callback);

    /**
     * The UpPickKTV object is passed along with the house id and an int type.
     */
    void housePickManager(int houseId, UpPickKTV pickInfo, int type, JsonCallback callback);

    /**
     * Disabling takes reason and remark Strings. Enabling through houseStateValid takes int status
     * and type instead.
     */
    void houseStateInvalid(int houseId, String reason, String remark, JsonCallback callback);

    void houseStateValid(int houseId, int status, int type, JsonCallback callback);

    void houseSurveyCreate(int houseId, RequestHouseSurveyBean bean, JsonCallback callback);

    void houseSurveyDelete(int houseId, int surveyId, JsonCallback callback);

    /**
     * houseSurveyInfos below has the identical parameter list (houseId, surveyId). The two are
     * told apart only by name.
     */
    void houseSurveyInfo(int houseId, int surveyId, JsonCallback callback);

    void houseSurveyInfos(int houseId, int surveyId, JsonCallback callback);

    void houseSurveyList(int houseId, JsonCallback callback);

    void houseSurveyUpdate(int houseId, int surveyId, RequestHouseSurveyBean bean, JsonCallback callback);

    void isWeiShop(JsonCallback callback);

    void joinCompany(String companyCode, String name, String phone, String remark, JsonCallback callback);

    void joinedCompany(JsonCallback callback);

    void loadHouseCommunityBuliding(int buildingId, String unit, int floor, JsonCallback callback);

    void getSearchBuildingList(int communityId, String matchKey, JsonCallback callback);

    void getSearchBuildingDoorList(int communityId, String building, String door, String unit, JsonCallback callback);

    void login(String account, String password, JsonCallback callback);

    void loginVerifyCode(String phone, JsonCallback callback);

    void logout(JsonCallback callback);

    void logoutAccount(JsonCallback callback);

    /**
     * params is one pre-built String, so any structure it needs is assembled by the caller.
     */
    void makeOrder(String params, JsonCallback callback);

    /**
     * This is one of five map-info lookups that each take only a location String and a callback.
     */
    void mapEducationInfo(String location, JsonCallback callback);

    void mapLiveInfo(String location, JsonCallback callback);

    void mapMedicalInfo(String location, JsonCallback callback);

    void mapRecreationalInfo(String location, JsonCallback callback);

    void mapTrafficInfo(String location, JsonCallback callback);

    void msgAgenda(JsonCallback callback);

    void msgCount(JsonCallback callback);

    void msgLatest(JsonCallback callback);

    void msgServeWindow(int pageIndex, int pageSize, int type, JsonCallback callback);

    void msgServeWindowDetail(int partnerId, JsonCallback callback);

    void msgServeWindowDetailClearMsg(int partnerId, JsonCallback callback);

    /**
     * ignore and top are ints beside the partner id, not booleans.
     */
    void msgServeWindowDetailIngore(int partnerId, int ignore, JsonCallback callback);

    void msgServeWindowDetailTop(int partnerId, int top, JsonCallback callback);

    void myCenterInfo(JsonCallback callback);

    void myPickHouseList(int pageIndex, JsonCallback callback);

    void offHouseOUtSiteInfo(int houseId, JsonCallback callback);

    void personalInfoDetail(int userId, JsonCallback callback);

    void phoneIsExist(String phone, JsonCallback callback);

    void pickHouseAuthCreate(String phone, String name, String appId, JsonCallback callback);

    void pickHouseEntrustRecommend(RequestEntrustRecommendBean bean, JsonCallback callback);

    /**
     * Insert takes a List of estate ids, while pickShopEstateRemove below takes a single int
     * estateId.
     */
    void pickShopEstateInsert(String type, List<Integer> estateIds, JsonCallback callback);

    void pickShopEstateRemove(int estateId, String type, JsonCallback callback);

    void pickShopEstateSort(String type, List<Integer> estateIds, JsonCallback callback);

    void platformAppointmentGrab(int appointmentId, JsonCallback callback);

    void postPickHouseAICardInfo(String name, String avatar, String intro, JsonCallback callback);

    /**
     * The boolean publish travels with the house id. Separate constants exist for the on and off
     * paths.
     */
    void publishHouseOutSiteInfo(int houseId, boolean publish, JsonCallback callback);

    void readHomeMsg(int msgId, JsonCallback callback);

    void readedHomeMsg(int type, JsonCallback callback);

    void realTimeLatestlinkratio(String cityCode, int type, JsonCallback callback);

    void registerAccount(String phone, String code, JsonCallback callback);

    void saveHouseOutSiteInfo(int houseId, UpOutSiteSaveInfo info, JsonCallback callback);

    void searchHouse(String keyword, String type, JsonCallback callback);

    void setAccountPassword(String oldPassword, String password, String confirmPassword, JsonCallback callback);

    void setAppConcats(boolean all, String keyword, JsonCallback callback);

    void setCompanyMain(int companyId, JsonCallback callback);

    /**
     * fileIds is one String, so several file ids have to be combined into text before the call.
     */
    void setEntrustDeleteFile(int entrustId, String fileIds, JsonCallback callback);

    void setEsfHouseDetailFollowCount(int houseId, JsonCallback callback);

    void setHouseAgainHouse(int houseId, String reason, String remark, JsonCallback callback);

    /**
     * This has the same building, unit, floor and room fields as houseCheckBuildingNumber, with a
     * leading houseId added before communityId.
     */
    void setHouseCheckIsaddBuildingNumber(int houseId, int communityId, String building, int unitId, String unit, int floor, String room,
            JsonCallback callback);

    void setHouseFollowCancelTop(int followId, JsonCallback callback);

    void setHouseFollowTop(int followId, JsonCallback callback);

    void setMyCustomerStart(int customerId, JsonCallback callback);

    void setNewPassword(String password, String confirmPassword, JsonCallback callback);

    void setNewPhone(String phone, String code, JsonCallback callback);

    void setStoreOrganization(boolean all, String companyId, JsonCallback callback);

    void staffStoreGroup(String companyIds, JsonCallback callback);

    void swithCompany(int companyId, JsonCallback callback);

    void tabConcatsPermission(String companyId, JsonCallback callback);

    /**
     * This returns through a StringCallback, as does getMessageNotifyList, rather than the
     * JsonCallback most methods use.
     */
    void triggeredApprovalMessage(String type, StringCallback callback);

    void unbindingWx(JsonCallback callback);

    void updateAppVersionInfo(JsonCallback callback);

    void updateHouseFollow(int followId, RequestFollowRecordBean bean, JsonCallback callback);

    /**
     * A single path goes with a JsonCallback. uploadMulit below takes a List of paths and the
     * library's AbsCallback.
     */
    void uploadFile(String filePath, JsonCallback callback);

    /**
     * AbsCallback comes from the okgo library rather than this app's callback package. It is the
     * only method here typed with that base class.
     */
    void uploadMulit(List<String> filePaths, AbsCallback callback);

    void verifyPassword(String password, JsonCallback callback);
}
