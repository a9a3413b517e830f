/*
 * Persists the logged-in user's session and cached screen data across two stores. The default MMKV
 * instance holds login state, token, ids, flags and workbench JSON with no expiry. A lazily
 * created ACache holds region, metro, source, build-type and menu trees with a 604800-second
 * (seven day) lifetime, plus search histories and maps with no lifetime argument. Most setters
 * take JSON the caller already built and the matching getters parse it back with Gson, so each
 * setter/getter pair must agree on the JSON shape. setLoginInfo fans one UserInfoBean out into
 * several MMKV keys, and the clear methods remove keys in widening scopes, up to wiping both
 * stores.
 */
package com.zalmetix.saas.utils;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.entity.AICardInfoBean;
import com.zalmetix.saas.entity.AearTreeResponse;
import com.zalmetix.saas.entity.BulletinResponse;
import com.zalmetix.saas.entity.EstateReportResponse;
import com.zalmetix.saas.entity.HomeHosueSellRespone;
import com.zalmetix.saas.entity.HomeOrderCheckResponse;
import com.zalmetix.saas.entity.MessageCountWithFirstResponse;
import com.zalmetix.saas.entity.RealTimeLatestlinkratioDataResponse;
import com.zalmetix.saas.entity.ServeWindowResponse;
import com.zalmetix.saas.entity.SourceTreeResponse;
import com.zalmetix.saas.entity.TabHomeMenuResponse;
import com.zalmetix.saas.entity.UserInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.dorvenor.sheep.common.utils.ACache;
import com.dorvenor.sheep.common.utils.TLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserCacheUtil {

    /**
     * Each constant is a storage key; some are read and written through MMKV and others through
     * ACache, which are separate stores, so a key's setter, getter and clear call must all use the
     * same store.
     */
    public static final String USER_TOKEN = "USER_TOKEN";
    public static final String ACCOUNT_ID = "ACCOUNT_ID";
    public static final String USER_USER_ID = "USER_USER_ID";
    public static final String USER_SITE_ID = "USER_SITE_ID";
    /**
     * Boolean read by isLogin and written by setLoginState and setLoginInfo; it is a different key
     * from the int under USER_IS_LOGOIN, and nothing in this class keeps the two in step.
     */
    public static final String USER_IS_LOGIN = "USER_IS_LOGIN";
    public static final String USER_FIRST_USE = "USER_FIRST_USE";
    public static final String USER_FIRST_REMIND = "USER_FIRST_REMIND";
    /**
     * The stored key string differs from the constant's name, so data on disk is found by the
     * string value, not by the field name.
     */
    public static final String IS_CAN_REQUEST = "USER_IS_CAN_REQUEST";
    public static final String USER_AUTH_ID = "USER_AUTH_ID";
    public static final String USER_INFO = "USER_INFO";
    public static final String AI_CARD_INFO = "AI_CARD";

    public static final String USER_IS_LOGOIN = "USER_IS_LOGOIN";    //1已登录，0未登陆，2未知

    public static final String AREA_TREE = "AREA_TREE"; //区域板块数据缓存
    public static final String FYB_AREA_TREE = "FYB_AREA_TREE"; //区域板块数据缓存
    public static final String FYB_METRO = "FYB_METRO"; //地铁板块数据缓存
    public static final String SOURCE_TREE = "SOURCE_TREE"; //房源、客户 来源数据缓存
    public static final String BUILD_TYPE_TREE = "BUILD_TYPE_TREE"; //建筑类型/用途
    public static final String IS_OPEN_WEISHOP = "IS_OPEN_WEISHOP"; //是否开通微店


    public static final String SEARCH_HOUSE_HISTORY = "SEARCH_HOUSE_HISTORY"; //房源历史搜索缓存
    public static final String MSG_MANAGER = "MSG_MANAGER"; //消息管理历史搜索缓存
    public static final String SEARCH_HOUSE_ESTATE_HISTORY = "SEARCH_HOUSE_ESTATE_HISTORY"; //楼盘搜索缓存
    public static final String SEARCH_HOUSE_ESF_HISTORY = "SEARCH_HOUSE_ESF_HISTORY"; //二手房搜索缓存
    public static final String SEARCH_HOUSE_RENT_HISTORY = "SEARCH_HOUSE_RENT_HISTORY"; //租房搜索缓存

    /**
     * Reached only through getCacheInstance, never read directly, so every ACache-backed method
     * shares this one instance after the first call.
     */
    private static ACache mACache; //缓存管理者
    public static final String MENU_PERMISSION = "MENU_PERMISSION"; //菜单权限集合
    public static final String EXCEL_DATE = "EXCEL_DATE"; //excel文件的上次更新日期

    public static final String H5_TIMESTAMP = "H5_TIMESTAMP"; //H5更新的时间戳

    /**
     * 换绑登录站点
     */
    public static final String LOGIN_SITE = "LOGIN_SITE"; //换绑登录站点


    /**
     * 工作台相关状态缓存
     */
    //工作台菜单相关
    public static final String HOME_TOPMENU = "HOME_TOPMENU"; //工作台顶部菜单
    //房源超市相关
    public static final String HOME_HOUSE_SHELF = "HOME_HOUSE_SHELF"; //工作台房源超市-房源上架
    public static final String HOME_ORDER_CHECK = "HOME_ORDER_CHECK"; //工作台房源超市-订单审核
    public static final String HOME_MARKET = "HOME_MARKET"; //工作台房源超市-盘活市场
    //易报相关
    public static final String HOME_NEW_HOUSE_REPORT = "HOME_NEW_HOUSE_REPORT"; //工作台易报信息
    //邻近助手相关
    public static final String HOME_PHELPER_MSG = "HOME_PHELPER_MSG"; //工作台邻近助手消息
    //公告栏相关
    public static final String HOME_BULLETIN = "HOME_BULLETIN"; //工作台公告栏

    //缓存对象
    public static final ACache getCacheInstance() {
        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner test stops a second thread that waited on the lock from building another instance.
        if (mACache == null) { //单例加锁
            synchronized (UserCacheUtil.class) {
                if (mACache == null) {
                    // Built from whatever AppContext.context() returns on the first call; later
                    // calls reuse it unchanged.
                    mACache = ACache.get(AppContext.context());
                }
            }
        }
        return mACache;
    }


    //清空服务窗口数据
    public static void clearServeWindowData(String key) {
        // The key is chosen by the caller rather than a constant here, so set, get and clear must
        // be passed the same string to reach the same entry.
        MMKV.defaultMMKV().remove(key);
    }

    //保存服务窗口数据
    public static void setServeWindowData(String key, String map) {
        MMKV.defaultMMKV().encode(key, map);
    }

    //获取服务窗口数据
    public static List<ServeWindowResponse.DataData.ListData> getServeWindowData(String key) {
        // Returns null both when the key is missing and when the stored string is empty, so
        // callers get null rather than an empty list in either case.
        String map = MMKV.defaultMMKV().decodeString(key);
        if (map != null && !map.isEmpty()) {
            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic element type so Gson builds ListData
            // objects instead of untyped maps.
            List<ServeWindowResponse.DataData.ListData> listData = gson.fromJson(map, new TypeToken<List<ServeWindowResponse.DataData.ListData>>() {
            }.getType());
            return listData;
        }
        return null;
    }

    //保存H5更新的时间戳
    public static void setH5TimestampData(String timestamp) {
        MMKV.defaultMMKV().encode(H5_TIMESTAMP, timestamp);
    }

    //获取H5更新的时间戳
    public static String getH5TimestampData() {
        // An empty stored string is normalised to null, so callers only need one null check for
        // "no timestamp".
        String timestamp = MMKV.defaultMMKV().decodeString(H5_TIMESTAMP);
        if (timestamp != null && !timestamp.isEmpty()) {
            return timestamp;
        }
        return null;
    }

    //清空H5更新的时间戳
    public static void clearH5TimestampData() {
        MMKV.defaultMMKV().remove(H5_TIMESTAMP);
    }

    /**
     * @desc 首次进入状态
     */
    public static void setUserIsLogin(int isFirst) {
        MMKV.defaultMMKV().encode(USER_IS_LOGOIN, isFirst);
    }

    public static int getUserIsLogin() {
        // Returns 2 until setUserIsLogin is first called, and again after clearCache wipes MMKV.
        return MMKV.defaultMMKV().decodeInt(USER_IS_LOGOIN, 2);
    }

    /**
     * @desc 首次进入状态
     *boolean为true表示登录过
     */
    public static void setUserFirstRemind(boolean isFirst) {
        MMKV.defaultMMKV().encode(USER_FIRST_REMIND, isFirst);
    }

    public static boolean getUserFirstRemind() {
        // false until setUserFirstRemind is first called or after clearCache.
        return MMKV.defaultMMKV().decodeBool(USER_FIRST_REMIND, false);
    }

    /**
     * @desc 开通微店状态
     *
     */
    public static void setIsOpenWeishop(boolean isOpen) {
        MMKV.defaultMMKV().encode(IS_OPEN_WEISHOP, isOpen);
    }

    public static boolean getIsOpenWeishop() {
        return MMKV.defaultMMKV().decodeBool(IS_OPEN_WEISHOP, false);
    }

    /**
     * @desc 工作台房源超市房源上架模块
     *
     */
    public static void setHomeHouseShelf(String data) {
        MMKV.defaultMMKV().encode(HOME_HOUSE_SHELF, data);
    }

    public static List<HomeHosueSellRespone.DataBean.ListBean> getHomeHouseShelf() {
        // Gson returns null for a null or empty string, so this yields null when nothing is
        // stored; a stored string that is not a JSON array of ListBean throws instead.
        List<HomeHosueSellRespone.DataBean.ListBean> bean = new Gson().fromJson(MMKV.defaultMMKV().decodeString(HOME_HOUSE_SHELF), new TypeToken<List<HomeHosueSellRespone.DataBean.ListBean>>() {
        }.getType());
        return bean;
    }

    /**
     * @desc 工作台房源超市订单审核模块
     *
     */
    public static void setHomeOrderCheck(String data) {
        MMKV.defaultMMKV().encode(HOME_ORDER_CHECK, data);
    }

    public static List<HomeOrderCheckResponse.DataBean.ListBean> getHomeOrderCheck() {
        // Same parse-or-null behaviour as getHomeHouseShelf, with order-check list elements.
        List<HomeOrderCheckResponse.DataBean.ListBean> bean = new Gson().fromJson(MMKV.defaultMMKV().decodeString(HOME_ORDER_CHECK), new TypeToken<List<HomeOrderCheckResponse.DataBean.ListBean>>() {
        }.getType());
        return bean;
    }
    /**
     * @desc 工作台易报信息
     *
     */
    public static void setHomeNewHouseReport(String data) {
        MMKV.defaultMMKV().encode(HOME_NEW_HOUSE_REPORT, data);
    }

    public static List<EstateReportResponse.DataBean.ListBean> getHomeNewHouseReport() {
        // Same parse-or-null behaviour, with estate-report list elements.
        List<EstateReportResponse.DataBean.ListBean> bean = new Gson().fromJson(MMKV.defaultMMKV().decodeString(HOME_NEW_HOUSE_REPORT), new TypeToken<List<EstateReportResponse.DataBean.ListBean>>() {
        }.getType());
        return bean;
    }
    /**
     * @desc 工作台盘活市场
     *
     */
    public static void setMarket(String data) {
        MMKV.defaultMMKV().encode(HOME_MARKET, data);
    }

    public static RealTimeLatestlinkratioDataResponse getMarket() {
        // Parses a single object, not a list, so the setter must be given one JSON object; returns
        // null when nothing is stored.
        RealTimeLatestlinkratioDataResponse bean = new Gson().fromJson(MMKV.defaultMMKV().decodeString(HOME_MARKET),  new TypeToken<RealTimeLatestlinkratioDataResponse>() {
        }.getType());
        return bean;
    }
    /**
     * @desc 工作台邻近助手消息
     *
     */
    public static void setPHelperMsg(String data) {
        MMKV.defaultMMKV().encode(HOME_PHELPER_MSG, data);
    }

    public static MessageCountWithFirstResponse.DataBean getPHelperMsg() {
        // Also a single object rather than a list; null when nothing is stored.
        MessageCountWithFirstResponse.DataBean bean = new Gson().fromJson(MMKV.defaultMMKV().decodeString(HOME_PHELPER_MSG), new TypeToken<MessageCountWithFirstResponse.DataBean>() {
        }.getType());
        return bean;
    }
    /**
     * @desc 工作台公告栏
     *
     */
    public static void setBulletin(String data) {
        MMKV.defaultMMKV().encode(HOME_BULLETIN, data);
    }

    public static List<BulletinResponse.DataBean> getBulletin() {
        // Parse-or-null like the other workbench getters, here a list of bulletin entries.
        List<BulletinResponse.DataBean> bean = new Gson().fromJson(MMKV.defaultMMKV().decodeString(HOME_BULLETIN), new TypeToken<List<BulletinResponse.DataBean>>() {
        }.getType());
        return bean;
    }

    //提供一个直接修改登录信息的Api
    public final static void setLoginInfo(UserInfoBean data) {
        // A null bean only flips the login flag to false; token, ids, site and stored user info
        // are left as they were.
        if (data == null) {
            setLoginState(false);
        } else {
            setLoginState(true); //设置登录状态为true
            // The request flag is copied from the bean on every login, overwriting any earlier
            // value.
            setCanRequest(data.isCanRequest());
            if (data.getSites() != null && data.getSites().size() > 0) {
                // Marks the first site before setUserInfo runs, so the stored user info already
                // carries that site as checked.
                data.getSites().get(0).setCheck(true);
            }
            setUserInfo(data);
            if (data.getSites() != null && data.getSites().size() > 0) {
                setSiteId(data.getSites().get(0).getId());
            } else {
                // With no sites the site id falls back to 1, so after a non-null login getSiteId
                // never returns its unset default of 0 from this path.
                setSiteId(1);
            }
            // setUserToken ignores an empty token, so a login bean without a token keeps the
            // previously stored one.
            setUserToken(data.getToken());
            // The numeric user id is stored as text, e.g. 42 becomes "42", and getUserId returns
            // it as that string.
            setUserId(String.valueOf(data.getUserId()));
            setAccountId(data.getAccountId());
        }
    }

    /**
     * @param isLogin true表示登录成功；false表示注销；
     * @desc 设置登录状态
     */
    public final static void setLoginState(boolean isLogin) {
        MMKV.defaultMMKV().encode(USER_IS_LOGIN, isLogin);
    }

    /**
     * @return true表示登录，
     * @desc 检查登录状态
     */
    public final static boolean isLogin() {
        // MMKV's single-argument decodeBool returns false for a missing key, so a fresh install or
        // a cleared store reads as logged out.
        return MMKV.defaultMMKV().decodeBool(USER_IS_LOGIN);
    }

    /**
     * @desc 首次登陆生命的状态
     */
    public static void setUserFirstUse() {
        // Any non-empty value works as the marker; getUserFirstUse only tests for emptiness.
        MMKV.defaultMMKV().encode(USER_FIRST_USE, "1");
    }

    public static boolean getUserFirstUse() {
        // true means the marker is absent: before setUserFirstUse runs this returns true,
        // afterwards false, and true again after clearCache.
        return StringUtil.isEmpty(MMKV.defaultMMKV().decodeString(USER_FIRST_USE));
    }

    /**
     * @desc 存储用户Token
     */
    public static void setUserToken(String userToken) {
        // Null or empty tokens are dropped without touching the stored value, so this cannot be
        // used to erase a token.
        if (StringUtils.isEmpty(userToken)) {
            return;
        }
        MMKV.defaultMMKV().encode(USER_TOKEN, userToken);
    }

    /**
     * @desc 获取用户token
     */
    public static String getUserToken() {
        return MMKV.defaultMMKV().decodeString(USER_TOKEN);
    }

    /**
     * @desc 存储用户账号accountCode
     */
    public static void setAccountId(int id) {
        MMKV.defaultMMKV().encode(ACCOUNT_ID, id);
    }

    /**
     * @desc 获取用户账号
     */
    public static String getAccountId() {
        // A missing key decodes as 0, so an unset account id comes back as the string "0" rather
        // than null.
        return String.valueOf(MMKV.defaultMMKV().decodeInt(ACCOUNT_ID));
    }



    /**
     * @desc 存储用户Id
     */
    public static void setUserId(String userId) {
        MMKV.defaultMMKV().encode(USER_USER_ID, userId);
    }

    /**
     * @desc 获取用户id
     */
    public static String getUserId() {
        return MMKV.defaultMMKV().decodeString(USER_USER_ID);
    }



    /**
     * @desc 存储用户站点
     */
    public static void setSiteId(int siteId) {
        MMKV.defaultMMKV().encode(USER_SITE_ID, siteId);
    }

    /**
     * @desc 获取用户站点
     */
    public static int getSiteId() {
        // 0 when never stored; setLoginInfo always writes a value of 1 or a site's id.
        return MMKV.defaultMMKV().decodeInt(USER_SITE_ID);
    }

    /**
     * @desc 存储用户权限
     */
    public static void setUserAuthId(int userAuth) {
        MMKV.defaultMMKV().encode(USER_AUTH_ID, userAuth);
    }

    /**
     * @desc 获取用户权限ID
     */
    public static int getUserAuthId() {
        // 0 when never stored or after clearPathCache removes the key.
        return MMKV.defaultMMKV().decodeInt(USER_AUTH_ID);
    }

    /**
     * @param canRequest true表示可接口请求；false表示不可以；
     * @desc 设置可接口请求状态
     */
    public final static void setCanRequest(boolean canRequest) {
        MMKV.defaultMMKV().encode(IS_CAN_REQUEST, canRequest);
    }

    /**
     * @return true表示可以接口请求，
     * @desc 是否接口请求
     */
    public final static boolean isCanRequest() {
        // false for a missing key, so requests read as not allowed until setCanRequest or
        // setLoginInfo stores true.
        return MMKV.defaultMMKV().decodeBool(IS_CAN_REQUEST);
    }

    /**
     * --------------------给了一个缺省值，保护存储不是空指针
     */
    //存储用户信息
    public static void setUserInfo(UserInfoBean bean) {
        // Stored as a Parcelable, and read back with decodeParcelable using the same class, so the
        // bean's parcel format must match between writer and reader.
        MMKV.defaultMMKV().encode(USER_INFO, bean);
    }

    //获取用户信息
    public static UserInfoBean getUserInfo() {
        UserInfoBean bean = MMKV.defaultMMKV().decodeParcelable(USER_INFO, UserInfoBean.class);
        // Never returns null, so an absent record and an empty bean look alike to callers; changes
        // made to the returned fresh bean are not saved unless passed back to setUserInfo.
        return bean == null ? new UserInfoBean() : bean;
    }

    //存储用户AI管家信息
    public final static void setAICardInfo(AICardInfoBean aiCardInfoBean) {
        MMKV.defaultMMKV().encode(AI_CARD_INFO, aiCardInfoBean);
    }

    //获取用户AI管家信息
    public static AICardInfoBean getAICardInfo() {
        AICardInfoBean aiCardInfoBean = MMKV.defaultMMKV().decodeParcelable(AI_CARD_INFO, AICardInfoBean.class);
        // Same empty-bean fallback as getUserInfo, for the AI card record.
        return aiCardInfoBean == null ? new AICardInfoBean() : aiCardInfoBean;
    }

    /**
     * @param data 区域板块数据(json字符串)
     *             ------------------区域板块树形数据缓存---------------------------
     */
    public static void setAreaTree(String data) {
        // Logs the whole payload before storing it.
        TLog.d("缓存区域板块数据：" + data);
        // 60 * 60 * 24 * 7 = 604800, the number of seconds in seven days; the same value is used
        // for every tree and menu entry below.
        getCacheInstance().put(AREA_TREE, data, 60 * 60 * 24 * 7);
    }

    public static List<AearTreeResponse.DataBean> getAreaTree() {
        String result = getCacheInstance().getAsString(AREA_TREE);
        // If ACache gives back no string, for instance before the first setAreaTree, Gson returns
        // null rather than an empty list.
        List<AearTreeResponse.DataBean> bean = new Gson().fromJson(result, new TypeToken<List<AearTreeResponse.DataBean>>() {
        }.getType());
        return bean;
    }

    /**
     * @param data topMenu数据
     *             ------------------工作台顶部菜单数据缓存---------------------------
     */
    public static void setHomeTopMenu(String data) {
        getCacheInstance().put(HOME_TOPMENU, data, 60 * 60 * 24 * 7);
    }

    public static List<TabHomeMenuResponse.DataBean> getHomeTopMenu() {
        String result = getCacheInstance().getAsString(HOME_TOPMENU);
        // Returns null when the menu has not been cached, like the tree getters.
        List<TabHomeMenuResponse.DataBean> bean = new Gson().fromJson(result, new TypeToken<List<TabHomeMenuResponse.DataBean>>() {
        }.getType());
        return bean;
    }


    /**
     * @param data 地铁板块数据(json字符串)
     *             ------------------地铁树形数据缓存---------------------------
     */
    public static void setFybMetroTree(String data) {
        TLog.d("缓存FYB地铁板块数据：" + data);
        // Metro data is parsed back with the area-tree element type, so the metro JSON must fit
        // AearTreeResponse.DataBean.
        getCacheInstance().put(FYB_METRO, data, 60 * 60 * 24 * 7);
    }

    public static List<AearTreeResponse.DataBean> getFybMetroTree() {
        String result = getCacheInstance().getAsString(FYB_METRO);
        List<AearTreeResponse.DataBean> bean = new Gson().fromJson(result, new TypeToken<List<AearTreeResponse.DataBean>>() {
        }.getType());
        return bean;
    }



    /**
     * @param data 登录站点
     *             ------------------登录站点---------------------------
     */
    public static void setLoginSite(String data) {
        getCacheInstance().put(LOGIN_SITE, data, 60 * 60 * 24 * 7);
    }

    public static String getLoginSite() {
        // Returned as the raw stored string with no parsing; null when nothing is held.
        return getCacheInstance().getAsString(LOGIN_SITE);
    }

    /**
     * @param data 区域板块数据(json字符串)
     *             ------------------区域板块树形数据缓存---------------------------
     */
    public static void setFybAreaTree(String data) {
        // Separate key from AREA_TREE even though both are read as the same element type, so the
        // two trees are cached and cleared independently.
        getCacheInstance().put(FYB_AREA_TREE, data, 60 * 60 * 24 * 7);
    }

    public static List<AearTreeResponse.DataBean> getFybAreaTree() {
        String result = getCacheInstance().getAsString(FYB_AREA_TREE);
        List<AearTreeResponse.DataBean> bean = new Gson().fromJson(result, new TypeToken<List<AearTreeResponse.DataBean>>() {
        }.getType());
        return bean;
    }

    /**
     * @param data 房源、客户 来源树形 数据
     *             ------------------房源、客户 来源树形 数据---------------------------
     */
    public static void setSourceTree(List<SourceTreeResponse.DataBean> data) {
        TLog.d("缓存[房源、客户 来源]数据：" + new Gson().toJson(data));
        // The list is serialised twice, once for the log line and once for storage; a null list is
        // written as the JSON text "null".
        getCacheInstance().put(SOURCE_TREE, new Gson().toJson(data), 60 * 60 * 24 * 7);
    }

    public static List<SourceTreeResponse.DataBean> getSourceTree() {
        String result = getCacheInstance().getAsString(SOURCE_TREE);
        List<SourceTreeResponse.DataBean> bean = new Gson().fromJson(result, new TypeToken<List<SourceTreeResponse.DataBean>>() {
        }.getType());
        return bean;
    }


    /**
     * @param data 建筑类型/用途树形 数据
     *             ------------------建筑类型/用途 来源树形 数据---------------------------
     */
    public static void setBuildTypeTree(List<SourceTreeResponse.DataBean> data) {
        TLog.d("缓存[建筑类型/用途]数据：" + new Gson().toJson(data));
        // Build types reuse the source-tree element type, so both trees must share that JSON
        // shape.
        getCacheInstance().put(BUILD_TYPE_TREE, new Gson().toJson(data), 60 * 60 * 24 * 7);
    }

    public static List<SourceTreeResponse.DataBean> getBuildTypeTree() {
        String result = getCacheInstance().getAsString(BUILD_TYPE_TREE);
        List<SourceTreeResponse.DataBean> bean = new Gson().fromJson(result, new TypeToken<List<SourceTreeResponse.DataBean>>() {
        }.getType());
        return bean;
    }

    /**
     * @param data 房源搜索的历史数据
     *             ------------------房源搜索的历史数据---------------------------
     */
    public static void setSearchHouseHistory(String data) {
        // Stored without a lifetime argument, and the string replaces the whole previous history;
        // the getter expects a JSON array of strings.
        getCacheInstance().put(SEARCH_HOUSE_HISTORY, data);
    }

    //房源历史搜索
    public static List<String> getSearchHouseHistory() {
        // Always returns a new mutable list, empty when no history is stored, so callers can add
        // to it without a null check.
        List<String> result = new ArrayList<>();
        String history = getCacheInstance().getAsString(SEARCH_HOUSE_HISTORY);
        if (!StringUtils.isEmpty(history)) {
            // A non-empty string that is not a JSON array of strings makes this parse fail.
            List<String> bean = GsonUtils.fromJson(history, new TypeToken<List<String>>() {
            }.getType());
            result.addAll(bean);
        }
        return result;
    }

    //消息管理历史搜索
    public static void setSearchMsgManagerHistory(String data) {
        getCacheInstance().put(MSG_MANAGER, data);
    }

    public static List<String> getSearchMsgManagerHistory() {
        // Same empty-list-on-absent pattern as getSearchHouseHistory, for the message-manager
        // history.
        List<String> result = new ArrayList<>();
        String history = getCacheInstance().getAsString(MSG_MANAGER);
        if (!StringUtils.isEmpty(history)) {
            List<String> bean = GsonUtils.fromJson(history, new TypeToken<List<String>>() {
            }.getType());
            result.addAll(bean);
        }
        return result;
    }

    //消息管理历史清除
    public static void clearSearchMsgManagerHistory() {
        getCacheInstance().remove(MSG_MANAGER);
    }

    //楼盘搜索历史
    public static void setSearchHouseEstateHistory(String data) {
        getCacheInstance().put(SEARCH_HOUSE_ESTATE_HISTORY, data);
    }

    public static List<String> getSearchHouseEstateHistory() {
        // Same pattern, for estate search history.
        List<String> result = new ArrayList<>();
        String history = getCacheInstance().getAsString(SEARCH_HOUSE_ESTATE_HISTORY);
        if (!StringUtils.isEmpty(history)) {
            List<String> bean = GsonUtils.fromJson(history, new TypeToken<List<String>>() {
            }.getType());
            result.addAll(bean);
        }
        return result;
    }

    public static void clearSearchHouseEstateHistory() {
        getCacheInstance().remove(SEARCH_HOUSE_ESTATE_HISTORY);
    }

    //二手房搜索历史
    public static void setSearchHouseEsfHistory(String data) {
        getCacheInstance().put(SEARCH_HOUSE_ESF_HISTORY, data);
    }

    public static List<String> getSearchHouseEsfHistory() {
        // Same pattern, for second-hand house search history.
        List<String> result = new ArrayList<>();
        String history = getCacheInstance().getAsString(SEARCH_HOUSE_ESF_HISTORY);
        if (!StringUtils.isEmpty(history)) {
            List<String> bean = GsonUtils.fromJson(history, new TypeToken<List<String>>() {
            }.getType());
            result.addAll(bean);
        }
        return result;
    }
    //二手房搜索历史清除
    public static void clearSearchHouseEsfHistory() {
        getCacheInstance().remove(SEARCH_HOUSE_ESF_HISTORY);
    }
    //租房搜索历史
    public static void setSearchHouseRentHistory(String data) {
        getCacheInstance().put(SEARCH_HOUSE_RENT_HISTORY, data);
    }

    public static List<String> getSearchHouseRentHistory() {
        // Same pattern, for rental search history.
        List<String> result = new ArrayList<>();
        String history = getCacheInstance().getAsString(SEARCH_HOUSE_RENT_HISTORY);
        if (!StringUtils.isEmpty(history)) {
            List<String> bean = GsonUtils.fromJson(history, new TypeToken<List<String>>() {
            }.getType());
            result.addAll(bean);
        }
        return result;
    }

    public static void clearSearchHouseRentHistory() {
        getCacheInstance().remove(SEARCH_HOUSE_RENT_HISTORY);
    }


    /**
     * @param data 菜单权限集合
     *             ------------------菜单权限集合---------------------------
     */
    public static void setMenuPermission(HashMap<String, String> data) {
        // The map is stored as JSON with no lifetime argument; a null map is written as the text
        // "null".
        getCacheInstance().put(MENU_PERMISSION, new Gson().toJson(data));
    }

    //获取菜单权限集合
    public static HashMap<String, String> getMenuPermission() {
        // Entries are copied into a new map, so callers get an empty mutable map when nothing is
        // stored.
        HashMap<String, String> result = new HashMap<>();
        String data = getCacheInstance().getAsString(MENU_PERMISSION);
        if (!StringUtils.isEmpty(data)) {
            HashMap<String, String> list = new Gson().fromJson(data, new TypeToken<HashMap<String, String>>() {
            }.getType());
            result.putAll(list);
        }
        return result;
    }

    //菜单权限清除
    public static void clearMenuPermission() {
        getCacheInstance().remove(MENU_PERMISSION);
    }

    /**
     * @param data excel文件的上次更新日期
     *             ------------------excel文件的上次更新日期---------------------------
     */
    public static void setExcelUpdateDate(HashMap<String, String> data) {
        // Stored the same way as the menu permission map.
        getCacheInstance().put(EXCEL_DATE, new Gson().toJson(data));
    }

    //获取excel文件的上次更新日期
    public static HashMap<String, String> getExcelUpdateDate() {
        // Same copy-into-new-map behaviour as getMenuPermission.
        HashMap<String, String> result = new HashMap<>();
        String data = getCacheInstance().getAsString(EXCEL_DATE);
        if (!StringUtils.isEmpty(data)) {
            HashMap<String, String> list = new Gson().fromJson(data, new TypeToken<HashMap<String, String>>() {
            }.getType());
            result.putAll(list);
        }
        return result;
    }

    //excel文件更新日期清除
    public static void clearExcelUpdateDate() {
        getCacheInstance().remove(EXCEL_DATE);
    }

    //清除配置相关的缓存
    public static void clearConfigCache() {
        // Removes the five tree entries and the house and estate search histories; the
        // message-manager, second-hand and rental histories, menu, login site and all MMKV keys
        // stay.
        getCacheInstance().remove(AREA_TREE);
        getCacheInstance().remove(FYB_AREA_TREE);
        getCacheInstance().remove(FYB_METRO);
        getCacheInstance().remove(SOURCE_TREE);
        getCacheInstance().remove(BUILD_TYPE_TREE);
        getCacheInstance().remove(SEARCH_HOUSE_HISTORY);
        getCacheInstance().remove(SEARCH_HOUSE_ESTATE_HISTORY);
    }

    //清除配置、菜单权限、用户权限及微店状态缓存
    public static void clearPathCache() {
        // Runs the config clear first, then removes menu permissions from ACache and the auth id
        // and shop flag from MMKV; login state, token and user info are kept.
        clearConfigCache();
        getCacheInstance().remove(MENU_PERMISSION);
        MMKV.defaultMMKV().remove(USER_AUTH_ID);
        MMKV.defaultMMKV().remove(IS_OPEN_WEISHOP);
    }

    public static void clearCache() {
        // Wipes every key in the default MMKV instance, including login state, token, ids, user
        // info, serve-window data and the H5 timestamp, then every ACache entry.
        MMKV.defaultMMKV().clearAll();
        getCacheInstance().clear();  //清空所有ACache缓存
    }
}
