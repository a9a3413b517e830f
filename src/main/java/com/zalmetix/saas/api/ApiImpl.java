/*
 * Maps each Api call onto one HTTP request built with OkGo and passes the caller's callback to
 * execute, so every result reaches the caller only through that callback. Most paths are
 * AppContext.SERVER_HEADER plus a relative path, with ids filled in by String.format or plain
 * concatenation; a few calls go to FYB_SERVER_HEADER, MAP_PROXY_URL, the AMap static map API,
 * another absolute host, or a URL the caller supplies. Request data travels three ways: as query
 * or form parameters, as a request bean serialized by Gson, or as the one shared mParams map
 * serialized by Gson. Methods that use the map either clear it and put their own keys, or call
 * getCommonParams to seed it with token, userId, siteId and pageSize first. Because one map per
 * instance feeds every such body, the puts and the toJson call in a method must stay back to back
 * with nothing in between that touches mParams.
 */
package com.zalmetix.saas.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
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
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.BitmapCallback;
import com.zalmetix.saas.utils.callback.FileCallback;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.utils.callback.StreamCallback;
import com.zalmetix.saas.utils.callback.StringCallback;
import com.google.gson.Gson;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.okgo.OkGo;
import com.dorvenor.sheep.okgo.callback.AbsCallback;
import com.dorvenor.sheep.okgo.model.HttpParams;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * One instance per Context: the Context tags the requests built here and the instance's own
 * mParams map carries their map-based bodies, so two instances never share a body map.
 */
public class ApiImpl implements Api {
    /**
     * Shared request map reused by almost every method, so each request's body is whatever this
     * map holds when Gson serializes it. It is created with the instance, so methods may call
     * mParams.clear() or put() directly. LinkedHashMap keeps insertion order, so JSON fields
     * appear in put order.
     */
    private LinkedHashMap<String, Object> mParams = new LinkedHashMap<>();
    /**
     * Used as the tag of almost every request built here, which groups all of one instance's
     * requests under the same tag; getTencentIsux tags with its own Context argument instead.
     */
    private Context context;
    /**
     * Only stores the Context; mParams is already created by its field initializer, so any method
     * can clear or put into it right after construction.
     */
    public ApiImpl(Context context) {
        this.context = context;
    }
    /**
     * Returns the one shared map, never a fresh one: it is cleared on every call, then refilled
     * with token, userId, siteId and pageSize. Any map reference
     * from an earlier call is the same object and loses its contents here.
     */
    private HashMap getCommonParams(){
        // The null branch uses the double-checked form, testing again inside the class lock so two
        // threads cannot each create a map.
        if(mParams==null){
            synchronized (ApiImpl.class){
                if (mParams==null){
                    mParams = new LinkedHashMap<>();
                }
            }
        }
        else {
            // The lock is on ApiImpl.class, so it is one lock shared by all instances, not one per
            // instance; the puts that follow run outside it.
            synchronized (ApiImpl.class){
                mParams.clear();
            }
        }
        // Identity values are read from UserCacheUtil on every call, so after a new login the next
        // request already carries the new token, user and site without rebuilding ApiImpl.
        mParams.put("token", UserCacheUtil.getUserToken());
        mParams.put("userId", UserCacheUtil.getUserId());
        mParams.put("siteId", UserCacheUtil.getSiteId());
        // pageSize is stored as the string "12", not a number; a caller that puts its own pageSize
        // replaces the value but keeps the key in this fourth position of the JSON.
        mParams.put("pageSize", String.valueOf(12));
        // Returned as a raw HashMap, which LinkedHashMap extends, so callers can put any value
        // type without generic checks and still get insertion-ordered JSON.
        return mParams;

    }

    /**
     * Posts bizType, the estateInfo bean nested as a JSON object, id and a fixed terminalSource of
     * 8; Gson serializes the UpPickKTV fields inside the map entry, so changing that bean changes
     * this body.
     */
    @Override
    public void housePickManager(int bizType, UpPickKTV estateInfo, int id, JsonCallback callback) {
        mParams.clear();
        mParams.put("bizType", bizType);
        mParams.put("estateInfo", estateInfo);
        mParams.put("id", id);
        mParams.put("terminalSource", 8);
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/mobile/fm/pick/house/manager/single")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);

    }

    /**
     * jurisdictionUserId fills the path while toUserId goes in the body; for example
     * jurisdictionUserId 42 and toUserId 7 post {remark, roleType, toUserId: 7} to
     * v1/fm/house/operator/42/to/role.
     */
    @Override
    public void houseBecomeRole(String remark, String roleType, int toUserId, int jurisdictionUserId, JsonCallback callback) {
        mParams.clear();
        mParams.put("remark", remark);
        mParams.put("roleType", roleType);
        mParams.put("toUserId", toUserId);
        OkGo.<Object>post(AppContext.SERVER_HEADER + String.format("v1/fm/house/operator/%d/to/role", jurisdictionUserId))
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }



    /**
     * Sends the same building fields as houseAddBuildingNumber, plus houseType under the key
     * houseSellType, to the check/house/add path; ownerId fills the path's %d, so it must be an
     * int.
     */
    @Override
    public void setHouseCheckIsaddBuildingNumber(int houseType, int ownerId, String buildingName, int floorNo, String houseNo, int totalFloor, String unitName, JsonCallback callback) {
        mParams.clear();
        mParams.put("houseSellType", houseType);
        mParams.put("buildingName", buildingName);
        mParams.put("follorNo", floorNo);
        mParams.put("houseNo", houseNo);
        mParams.put("totalFollor", totalFloor);
        mParams.put("unitName", unitName);
        OkGo.<Object>post(AppContext.SERVER_HEADER + String.format("v1/fm/community/buliding/h5/check/house/add/%d",ownerId))
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Posts building name, floor, house number, total floors and unit for ownerId; the keys
     * follorNo and totalFollor are the exact names the server receives, so renaming them changes
     * the request.
     */
    @Override
    public void houseAddBuildingNumber(int ownerId, String buildingName, int floorNo, String houseNo, int totalFloor, String unitName, JsonCallback callback) {
        mParams.clear();
        mParams.put("buildingName", buildingName);
        mParams.put("follorNo", floorNo);
        mParams.put("houseNo", houseNo);
        mParams.put("totalFollor", totalFloor);
        mParams.put("unitName", unitName);
        OkGo.<Object>post(AppContext.SERVER_HEADER + String.format("v1/fm/community/buliding/h5/add/house/%d",ownerId))
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Body is identical to houseAddBuildingNumber and only the path differs, check/house instead
     * of add/house, so the two can be paired as check-then-add with the same arguments.
     */
    @Override
    public void houseCheckBuildingNumber(int ownerId, String buildingName, int floorNo, String houseNo, int totalFloor, String unitName, JsonCallback callback) {
        mParams.clear();
        mParams.put("buildingName", buildingName);
        mParams.put("follorNo", floorNo);
        mParams.put("houseNo", houseNo);
        mParams.put("totalFollor", totalFloor);
        mParams.put("unitName", unitName);
        OkGo.<Object>post(AppContext.SERVER_HEADER + String.format("v1/fm/community/buliding/h5/check/house/%d",ownerId))
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 地址编辑获取地址
     */
    @Override
    public void houseDetailEditAddress(int houseId, String houseNo, String reason, JsonCallback callback) {
        // houseNo must be decimal integer text: Integer.valueOf turns "1203" into 1203 and throws
        // NumberFormatException on null, empty or non-numeric text before any request is built.
        mParams.clear();
        mParams.put("houseNoId", Integer.valueOf(houseNo));
        mParams.put("reason", reason);
        // Uses PUT on the same address path that houseLookAddress and getHouseAddress read with
        // GET, so the read and the edit address one resource.
        OkGo.<Object>put(AppContext.SERVER_HEADER + String.format("v1/fm/house/address/%d", houseId))
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 二手房转出租
     */
    @Override
    public void setHouseAgainHouse(int houseId,String handleUserId,String comment, JsonCallback callback) {
        // houseId is sent twice, as the id field and in the path; handleUserId goes out under
        // mantainUserId and comment under plate, so callers must pass them in that order.
        mParams.clear();
        mParams.put("id",houseId);
        mParams.put("mantainUserId",handleUserId);
        mParams.put("plate",comment);
        OkGo.<Object>post(AppContext.SERVER_HEADER + String.format("v2/mobile/fm/house/sell/%d/reon", houseId))
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    @Override
    public void houseOpenOutsite(int houseId, JsonCallback callback) {
        // Body is only {"houseId": n}, with n also in the enable path; houseCloseOutsite sends the
        // same body to the disable path.
        mParams.clear();
        mParams.put("houseId", houseId);
        OkGo.<Object>post(AppContext.SERVER_HEADER + String.format("v1/fm/house/sell/outsite/enbale/%d", houseId))
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);

    }

    @Override
    public void houseCloseOutsite(int houseId, JsonCallback callback) {
        // Same body and shape as houseOpenOutsite, posted to the disable path for the same
        // houseId.
        mParams.clear();
        mParams.put("houseId", houseId);
        OkGo.<Object>post(AppContext.SERVER_HEADER + String.format("v1/fm/house/sell/outsite/disable/%d", houseId))
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);

    }

    /**
     * Sent as a GET: houseId appears both in the path and as a query parameter, and fileType goes
     * along as a second query parameter.
     */
    @Override
    public void setEntrustDeleteFile(int houseId,String fileType, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER + String.format("v1/fm/house/entrust/delete/%d/file", houseId))
                .tag(context)
                .params("houseId",houseId)
                .params("fileType",fileType)
                .execute(callback);
    }

    /**
     * keyMessageId fills both the path and the keyId query parameter; for example 15 requests
     * .../key/15/borrow/undo with keyId=15.
     */
    @Override
    public void houseKeyUndo(int keyMessageId,JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER + String.format("v1/fm/house/key/%d/borrow/undo", keyMessageId))
                .tag(context)
                .params("keyId",keyMessageId)
                .execute(callback);
    }

    /**
     * Gson writes topIdList as a JSON array under idList; an empty list gives idList: [], and
     * Gson's default null handling leaves the key out if the list is null.
     */
    @Override
    public void houseDeleteOwner(List<Integer> topIdList, int houseId, JsonCallback callback) {
        mParams.clear();
        mParams.put("houseId",houseId);
        mParams.put("idList",topIdList);
        OkGo.<Object>post(AppContext.SERVER_HEADER + String.format("v1/fm/house/owner/%d/delete", houseId))
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);

    }

    /**
     * Copies four fields off item into the map rather than serializing the bean, so any other
     * UpHouseAddOwner field is not sent; item must be non-null or the first getter throws
     * NullPointerException.
     */
    @Override
    public void houseEditOwner(UpHouseAddOwner item, int houseId, JsonCallback callback) {
        mParams.clear();
        mParams.put("houseId", houseId);
        mParams.put("cellphone",item.getCellphone());
        mParams.put("gender",item.getGender());
        mParams.put("id",item.getId());
        mParams.put("ownerName",item.getOwnerName());

        OkGo.<Object>post(AppContext.SERVER_HEADER + String.format("v1/fm/house/owner/%d/edit", houseId))
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);


    }

    /**
     * 房子新增业主
     */
    @Override
    public void houseAddOwner(List<UpHouseAddOwner> owners, int houseId, JsonCallback callback) {
        // Unlike houseEditOwner, the whole owner list is serialized: owners becomes a JSON array
        // of UpHouseAddOwner objects carrying every field Gson finds on the bean.
        mParams.clear();
        mParams.put("houseId",houseId);
        mParams.put("owners",owners);
        OkGo.<Object>post(AppContext.SERVER_HEADER + String.format("v1/fm/house/owner/%d", houseId))
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 楼内房子列表
     *
     * @param estatesId     小区id
     * @param bulidingId    楼id
     * @param communityType 看房类型
     * @param mJsonCallback 请求回调
     */
    @Override
    public void loadHouseCommunityBuliding(int estatesId, String bulidingId, int communityType, JsonCallback mJsonCallback) {
        // estatesId fills both the path and the communityId query parameter, while bulidingId and
        // communityType are sent as id and type.
        OkGo.<Object>get(AppContext.SERVER_HEADER + String.format("v1/fm/community/buliding/houses/%d",estatesId))
                .tag(context)
                .params("communityId",estatesId)
                .params("id",bulidingId)
                .params("type",communityType)
                .execute(mJsonCallback)
        ;
    }

    /**
     * 搜索小区楼栋
     * @param communityId 小区id
     * @param matchKey    楼栋关键字
     */
    @Override
    public void getSearchBuildingList(int communityId, String matchKey, JsonCallback callback) {
        // SEARCH_BUILDING_LIST is a constant inherited from Api whose placeholder is filled with
        // communityId; matchKey is the only query parameter.
        OkGo.<Object>get(AppContext.SERVER_HEADER + String.format(SEARCH_BUILDING_LIST, communityId))
                .tag(context)
                .params("matchKey", matchKey)
                .execute(callback);
    }

    /**
     * 搜索楼栋下的单元、门牌
     * @param communityId 小区id
     * @param building    楼栋
     * @param door        单元
     * @param unit        门牌
     */
    @Override
    public void getSearchBuildingDoorList(int communityId, String building, String door, String unit, JsonCallback callback) {
        // The path comes from SEARCH_BUILDING_DOOR_LIST formatted with communityId; building, door
        // and unit each go as their own query parameter under those exact names.
        OkGo.<Object>get(AppContext.SERVER_HEADER + String.format(SEARCH_BUILDING_DOOR_LIST, communityId))
                .tag(context)
                .params("building", building)
                .params("door", door)
                .params("unit", unit)
                .execute(callback);
    }

    /**
     * 查找地址
     * @param houseId       房子id
     * @param mJsonCallback 请求回调
     */
    @Override
    public void houseLookAddress(int houseId, JsonCallback mJsonCallback) {

        // Same GET path as getHouseAddress; this variant also repeats houseId as a query
        // parameter.
        OkGo.<Object>get(AppContext.SERVER_HEADER + String.format("v1/fm/house/address/%d",houseId))
                .tag(context)
                .params("houseId",houseId)
                .execute(mJsonCallback)
        ;
    }

    /**
     * 我的pick房源列表
     */
    @Override
    public void myPickHouseList(int bizType, JsonCallback mJsonCallback) {
        // The body carries only bizType, so no paging fields are sent from this side.
        mParams.clear();
        mParams.put("bizType",bizType);
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/mobile/fm/pick/house/list")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(mJsonCallback)
        ;
    }





    /**
     * 详情推荐楼盘
     *
     * @param houseId      房子id
     * @param pageNum      当前页
     * @param pageSize     当前页项数
     * @param tabType      标签类型
     * @param callback     请求回调
     */
    @Override
    public void houseEsfDetailRecommend(int houseId, int pageNum, int pageSize, String tabType, JsonCallback callback) {
        // All four values go as query parameters on a path that also embeds houseId;
        // getHouseESFCommonCommunity calls the same path with tabType fixed at 2 and pageSize at
        // 12.
        OkGo.<Object>get(AppContext.SERVER_HEADER + String.format("v2/mobile/fm/house/sell/recommend/list/%d",houseId))
                .tag(context)
                .params("houseId",houseId)
                .params("pageNum",pageNum)
                .params("pageSize",pageSize)
                .params("tabType",tabType)
                .execute(callback)
        ;
    }

    /**
     * 房价总指数时间
     *
     * @param callback 请求回调
     */
    @Override
    public void houseEsfDetailUpdatetime(JsonCallback callback) {
        // Reads the same updateTime path as homeHousePriceTime, with no parameters.
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/fm/house/trend/public/updateTime")
                .tag(context)
                .execute(callback)
        ;
    }

    /**
     * 获取趋势图数据
     *
     * @param city         城市
     * @param area         区域
     * @param endDate      结束月份
     * @param houseType    房子类型
     * @param startDate    开始月份
     * @param callback     请求回调
     */
    @Override
    public void houseEsfDetailLinerData(String city, String area, String endDate, int houseType, String startDate, JsonCallback callback) {
        // endDate is put before startDate, so that is their order in the JSON even though the
        // arguments list endDate between area and houseType; houseType is sent as a number, the
        // rest as strings.
        mParams.clear();
        mParams.put("city",city);
        mParams.put("area",area);
        mParams.put("endDate",endDate);
        mParams.put("houseType",houseType);
        mParams.put("startDate",startDate);
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/fm/house/trend/public/lineChart")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback)
        ;

    }

    /**
     * 获取地区数据总指数 二手房的
     *
     * @param city         城市
     * @param date         请求日期 yyyy-MM
     * @param area         区域
     * @param querySub     querySub 参数
     * @param type         获取地区数据类型
     * @param callback     请求回调
     */
    @Override
    public void houseEsfDetailBusinessDistrict(String city, String date, String area, boolean querySub, int type, JsonCallback callback) {
        // The map receives area before date although the arguments order them date then area, and
        // querySub is written as a JSON boolean rather than text.
        mParams.clear();
        mParams.put("city",city);
        mParams.put("area",area);
        mParams.put("date",date);
        mParams.put("type",type);
        mParams.put("querySub",querySub);


        // homeHousePriceData posts a bean to this same linkRatio path, while
        // realTimeLatestlinkratio posts to latestLinkRatio with querySub fixed to false.
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/fm/house/trend/public/linkRatio")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback)
        ;

    }

    /**
     * 地图直播
     *
     * @param url          地址
     * @param callback     请求回调
     */
    @Override
    public void mapLiveInfo(String url, JsonCallback callback) {
        // All five map methods build the same request, a GET to MAP_PROXY_URL with the target
        // address as the url query parameter; only the url and callback passed in differ.
        OkGo.<Object>get(AppContext.MAP_PROXY_URL)
                .tag(context)
                .params("url",url)
                .execute(callback);
    }

    /**
     * 地图休闲娱乐
     *
     * @param url          地址
     * @param callback     请求回调
     */
    @Override
    public void mapRecreationalInfo(String url, JsonCallback callback) {
        // Same request as mapLiveInfo; the caller's url alone decides what the proxy fetches.
        OkGo.<Object>get(AppContext.MAP_PROXY_URL)
                .tag(context)
                .params("url",url)
                .execute(callback);
    }

    /**
     * 地图医疗
     *
     * @param url          地址
     * @param callback     请求回调
     */
    @Override
    public void mapMedicalInfo(String url, JsonCallback callback) {
        // Same request as mapLiveInfo, with the medical url supplied by the caller.
        OkGo.<Object>get(AppContext.MAP_PROXY_URL)
                .tag(context)
                .params("url",url)
                .execute(callback);
    }

    /**
     * 地图教育
     *
     * @param url          地址
     * @param callback     请求回调
     */
    @Override
    public void mapEducationInfo(String url, JsonCallback callback) {
        // Same request as mapLiveInfo, with the education url supplied by the caller.
        OkGo.<Object>get(AppContext.MAP_PROXY_URL)
                .tag(context)
                .params("url",url)
                .execute(callback);
    }

    /**
     * 地图交通
     *
     * @param url          地址
     * @param callback     请求回调
     */
    @Override
    public void mapTrafficInfo(String url, JsonCallback callback) {
        // Same request as mapLiveInfo, with the traffic url supplied by the caller.
        OkGo.<Object>get(AppContext.MAP_PROXY_URL)
                .tag(context)
                .params("url",url)
                .execute(callback);
    }

    /**
     * 获取地图图片
     *
     * @param location     中心位置的经纬度
     * @param zoom         放大缩小
     * @param size         图片大小
     * @param markers      marker标识
     * @param key          高德申请的key
     * @param extra        未使用
     * @param callback     请求回调
     */
    @Override
    public void getMapImage(String location, String zoom, String size, String markers, String key, String extra, JsonCallback callback) {
        TLog.e("loadData1==="+location);


        String s = Uri.encode(location, "UTF-8");
        TLog.e("loadData2==="+s);
        String replace = s.replace(",", "%2C");
        TLog.e("loadData3==="+replace);
        // Calls the AMap static map API directly rather than going through SERVER_HEADER; each
        // params call adds one query parameter, and location is passed exactly as received.
        OkGo.<Object>get("https://restapi.amap.com/v3/staticmap?")
                .tag(context)
                .params("location",location)
                .params("zoom",zoom)
                .params("size",size)
                .params("markers",markers)
                .params("key",key)
                .execute(callback);
    }

    /**
     * 查看房源详情页跟进信息
     *
     * @param houseId      房子id
     * @param callback     请求回调
     */
    @Override
    public void setEsfHouseDetailFollowCount(int houseId, JsonCallback callback) {

        // A GET with houseId only in the path; no body or query parameters are sent.
        OkGo.<Object>get(AppContext.SERVER_HEADER + String.format("v1/fm/follow/house/%d/count",houseId))
                .tag(context)
                .execute(callback)
        ;
    }

    /**
     * 房子价格列表接口请求
     *
     * @param houseId      房子id
     * @param callback     请求回调
     */
    @Override
    public void esfHouseDetailPriceList(int houseId, JsonCallback callback) {
        // houseId goes as a query parameter on a fixed path, unlike most house calls here that
        // embed it in the path.
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/fm/follow/house/price/list")
                .tag(context)
                .params("houseId",houseId)
                .execute(callback)
        ;
    }

    /**
     * 看房记录删除
     *
     * @param recordId     记录id
     * @param callback     请求回调
     */
    @Override
    public void esfHouseDetailDeleteRecord(int recordId, JsonCallback callback) {
        // POST with neither body nor parameters; recordId exists only in the path.
        OkGo.<Object>post(AppContext.SERVER_HEADER + String.format("v1/fm/take/record/%d/delete",recordId))
                .tag(context)
                .execute(callback)
        ;
    }

    /**
     * 加入Pick店数据
     * @param estateIdList 数据的id
     * @param usedType     二手房或租房
     * @param callback     请求回调
     */
    @Override
    public void esfHouseDetailInsertShop(List<Integer> estateIdList, String usedType, JsonCallback callback) {
        // Posts to the same path as pickShopEstateInsert but with only estateIdList and usedType,
        // so no token, userId or siteId are in this body.
        mParams.clear();
        mParams.put("estateIdList",estateIdList);
        mParams.put("usedType",usedType);

        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/pick/shop/estate/insert")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 从Pick店中删除数据
     *
     * @param estateIdList 数据的id
     * @param usedType     二手房租房
     * @param callback     请求回调
     */
    @Override
    public void esfHouseDetailRemoveShop(List<Integer> estateIdList, String usedType, JsonCallback callback) {
        // Removes a whole list in one call, while pickShopEstateRemove sends a single estateId to
        // the same remove path.
        mParams.clear();
        mParams.put("estateIdList",estateIdList);
        mParams.put("usedType",usedType);

        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/pick/shop/estate/remove")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 看房记录数据量
     *
     * @param houseId      房子id
     * @param callback     请求回调
     */
    @Override
    public void esfHouseDetailLookatCount(int houseId, JsonCallback callback) {
        // houseId travels only in the path of this count request.
        OkGo.<Object>get(AppContext.SERVER_HEADER + String.format("v1/fm/take/record/house/%d/count", houseId))
                .tag(context)
                .execute(callback)
        ;
    }

    /**
     * 看房记录数据列表
     *
     * @param houseId      房子id
     * @param houseType    房子类型
     * @param pageIndexNow 当前页开始
     * @param callback     请求回调
     */
    @Override
    public void esfHouseDetailLookat(int houseId, String houseType, int pageIndexNow, JsonCallback callback) {
        // getCommonParams is followed at once by clear, so none of its identity fields or its
        // string pageSize survive; the body is exactly the five keys put below, with pageSize as
        // the number 12.
        HashMap commonParams = getCommonParams();
        commonParams.clear();
        commonParams.put("houseId",houseId);
        commonParams.put("houseType",houseType);
        // from is fixed at 2 for every call of this method.
        commonParams.put("from",2);
        commonParams.put("pageNum",pageIndexNow);
        commonParams.put("pageSize",12);

        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/fm/take/record/list")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback)
        ;
    }

    /**
     * 设置某个服务窗口置顶
     * @param top        置顶
     * @param partnerId  合作伙伴ID
     * @param callback   请求回调
     */
    @Override
    public void msgServeWindowDetailTop(int top, int partnerId, JsonCallback callback) {
        // POST with value as a request parameter and no JSON body; partnerId selects the window in
        // the path.
        OkGo.<Object>post(AppContext.SERVER_HEADER + String.format("v2/mobile/message/mass/top/%d", partnerId))
                .tag(context)
                .params("value", top)
                .execute(callback);
    }

    /**
     * 服务窗口是否忽略消息
     * @param callback 请求回调
     */
    @Override
    public void msgServeWindowDetailIngore(int value, int partnerId, JsonCallback callback) {
        // Mirrors msgServeWindowDetailTop against the ingore path, with value passed through
        // unchanged.
        OkGo.<Object>post(AppContext.SERVER_HEADER + String.format("v2/mobile/message/mass/ingore/%d", partnerId))
                .tag(context)
                .params("value",value)
                .execute(callback);
    }

    /**
     * 服务窗口消息清空
     *
     * @param callback 请求回调
     */
    @Override
    public void msgServeWindowDetailClearMsg(int partnerId, JsonCallback callback) {
        // No body or parameters; partnerId in the path is the only input.
        OkGo.<Object>post(AppContext.SERVER_HEADER + String.format("v2/mobile/message/mass/clear/%d", partnerId))
                .tag(context)
                .execute(callback);
    }

    /**
     * 服务窗口详情
     *
     * @param partnerId    合作伙伴id
     * @param callback     请求回调
     */
    @Override
    public void msgServeWindowDetail(int partnerId, JsonCallback callback) {
        // partnerId appears only in the path of this detail GET.
        OkGo.<Object>get(AppContext.SERVER_HEADER + String.format("v2/mobile/message/mass/partner/detail/%d", partnerId))
                .tag(context)
                .execute(callback);
    }

    /**
     * 服务窗口合作伙伴
     *
     * @param lastID       最后一个id
     * @param partnerId    合作伙伴id
     * @param pageNum      第几页
     * @param callback     请求回调
     */
    @Override
    public void msgServeWindow(int lastID, int partnerId, int pageNum, JsonCallback callback) {
        // Requests pages of up to 100 items and sends both lastId and pageNum, so the server gets
        // a cursor and a page number together.
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v2/mobile/message/mass/list")
                .tag(context)
                .params("lastId",lastID)
                .params("partnerCompanyId",partnerId)
                .params("pageNum",pageNum)
                .params("pageSize",100)
                .execute(callback);
    }

    /**
     * 通讯录我的客户获取
     *
     * @param scope        标签
     * @param callback     请求回调
     */
    @Override
    public void customerData(String scope, JsonCallback callback) {
        // getCommonParams then clear leaves the shared map empty; this GET sends only scope and
        // nothing from the map.
        HashMap params = getCommonParams();
        params.clear();
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/mobile/fm/concats/concats/customer/v2")
                .tag(context)
                .params("scope", scope)
                .execute(callback);
    }


    /**
     * 公司详情
     *
     * @param callback 请求回调
     */
    @Override
    public void companyDetail(int companyId, JsonCallback callback) {
        // companyId is formatted into the path; no other input is sent.
        OkGo.<Object>get(AppContext.SERVER_HEADER +  String.format("v1/fm/company/detail/%d",companyId))
                .tag(context)
                .execute(callback);
    }


    /**
     * 我的客户星标
     *
     * @param customerId   客户id
     * @param callback     请求回调
     */
    @Override
    public void setMyCustomerStart(int customerId, JsonCallback callback) {
        // Clearing first makes the posted body the empty JSON object {}; customerId travels only
        // in the path.
        mParams.clear();
        OkGo.<Object>post(AppContext.SERVER_HEADER + String.format("v2/mobile/fm/customer/%d/star",customerId))
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 个人信息详情
     *
     * @param personalId   个人id
     * @param callback     请求回调
     */
    @Override
    public void personalInfoDetail(int personalId, JsonCallback callback) {
       // The getCommonParams call and the clear after it only leave mParams empty; the GET carries
       // personalId in its path and nothing else.
       getCommonParams();
        mParams.clear();

        OkGo.<Object>get(AppContext.SERVER_HEADER + String.format("v1/mobile/fm/personal/%d",personalId))
                .tag(context)
                .execute(callback);
    }

    /**
     * 员工店组织
     *
     * @param keyWord      搜索关键字
     * @param callback     请求回调
     */
    @Override
    public void staffStoreGroup(String keyWord, JsonCallback callback) {
        // The common fields are built and then removed by clear; keyword is the only value sent.
        HashMap commonParams = getCommonParams();
        commonParams.clear();
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/mobile/fm/concats/store/org")
                .tag(context)
                .params("keyword", keyWord)
                .execute(callback);
    }

    /**
     * 个人信息搜索
     *
     * @param scope        标签
     * @param search       搜索内容
     * @param storeId      partnerId
     * @param type         customerScope
     * @param callback     请求回调
     */
    @Override
    public void concatsSearch(String scope, String search, int storeId, int type, JsonCallback callback) {
        // storeId is sent as partnerId and type as customerScope, next to scope and keyword, all
        // as query parameters.
        HashMap params = getCommonParams();
        params.clear();
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/mobile/fm/concats/concats/search")
                .tag(context)
                .params("scope", scope)
                .params("keyword",search)
                .params("partnerId",storeId)
                .params("customerScope",type)
                .execute(callback);
    }

    /**
     * 个人信息分房总部
     *
     * @param callback 请求回调
     */
    @Override
    public void concatsStore(JsonCallback callback) {
        // Empties mParams, yet this GET sends no body, so the clear only affects the shared map
        // for later calls.
        mParams.clear();
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/mobile/fm/concats/concats/store")
                .tag(context)
                .execute(callback);
    }

    /**
     * 个人信息分部
     *
     * @param callback 请求回调
     */
    @Override
    public void concatsDepartment(JsonCallback callback) {
        // Same as concatsStore, for the department path.
        mParams.clear();
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/mobile/fm/concats/concats/department")
                .tag(context)
                .execute(callback);
    }

    /**
     * 个人信息info
     *
     * @param userId       获取id
     * @param callback     请求回调
     */
    @Override
    public void concatsCardDetail(String userId, JsonCallback callback) {
        // The userId argument is sent under the key nodeId.
        mParams.clear();
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/mobile/fm/concats/concats/detail")
                .tag(context)
                .params("nodeId",userId)
                .execute(callback);
    }

    /**
     * 我的客户
     *
     * @param callback 请求回调
     */
    @Override
    public void concatsMyCustomer(JsonCallback callback) {
        // GET without any query; customerData reaches the v2 customer path with a scope instead.
        HashMap params = getCommonParams();
        mParams.clear();
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/mobile/fm/concats/concats/customer")
                .tag(context)
                .execute(callback);
    }

    /**
     * 获取合作平台
     *
     * @param callback 请求回调
     */
    @Override
    public void concatsQueryPlatform(JsonCallback callback) {
        // The shared map is filled then emptied; the platform list GET sends no parameters.
        HashMap params = getCommonParams();
        mParams.clear();

        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/mobile/fm/concats/platform/list")
                .tag(context)
                .execute(callback);
    }

    /**
     * 查询伙伴合作
     *
     * @param partnerId    平台id
     * @param callback     请求回调
     */
    @Override
    public void concatsQueryPartner(int partnerId, JsonCallback callback) {
        // partnerId is the only query parameter; the map reset before it is not sent.
        HashMap params = getCommonParams();
        mParams.clear();

        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/mobile/fm/concats/concats/partner")
                .tag(context)
                .params("partnerId",partnerId)
                .execute(callback);
    }

    /**
     * 门店组织
     *
     * @param isShowSites  是否显示站点
     * @param keyword      搜索关键字
     * @param callback     请求回调
     */
    @Override
    public void setStoreOrganization(boolean isShowSites, String keyword, JsonCallback callback) {
        // isShowSites is sent as brandNode, written as true or false, next to keyword.
        mParams.clear();
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/fm/store/store/org")
                .params("brandNode",isShowSites)
                .params("keyword",keyword)
                .tag(context)
                .execute(callback);
    }

    /**
     * 分部
     *
     * @param isShowSites  是否显示站点
     * @param keyword      搜索关键字
     * @param entrance     0=部门组织，其他=门店组织
     * @param callback     请求回调
     */
    @Override
    public void departmentOrganization(boolean isShowSites, String keyword, int entrance, JsonCallback callback) {
        mParams.clear();
        // entrance 0 selects the department org path; any other value, such as 1 or -1, selects
        // the same store org path that setStoreOrganization uses.
        String url =  entrance == 0 ? "v1/fm/store/department/org" : "v1/fm/store/store/org";
        OkGo.<Object>get(AppContext.SERVER_HEADER + url)
                .params("brandNode",isShowSites)
                .params("keyword",keyword)
                .tag(context)
                .execute(callback);
    }

    /**
     * 用户手机是否已经注册
     * @param cellphone    电话
     * @param callback     请求回调
     */
    @Override
    public void phoneIsExist(String cellphone, JsonCallback callback) {
        // After getCommonParams and clear the body is only {"cellphone": ...}, with no token or
        // user fields.
        HashMap params = getCommonParams();
        mParams.clear();
        mParams.put("cellphone",cellphone);

        OkGo.<Object>post(AppContext.SERVER_HEADER + "v2/mobile/fm/login/public/check/account")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 获取通讯录权限
     * @param permissionCode 权限id
     * @param callback       请求回调
     */
    @Override
    public void tabConcatsPermission(String permissionCode, JsonCallback callback) {
        // permissionCode is sent under the key applicationCode.
        HashMap params = getCommonParams();
        mParams.clear();
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/mobile/fm/company/app/permission")
                .tag(context)
                .params("applicationCode",permissionCode)
                .execute(callback);
    }

    /**
     * 获取 TabConcats 所有联系人
     * @param keyword      搜素关键字
     * @param callback     请求回调
     */
    @Override
    public void setAppConcats(boolean currentPod, String keyword, JsonCallback callback) {
        // currentPod is sent as brandNode, the same key the organization queries use for
        // isShowSites.
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/fm/store/concats/app")
                .tag(context)
                .params("keyword",keyword)
                .params("brandNode",currentPod)
                .execute(callback);
    }

    /**
     * 设置公司为主企业
     * @param companyId    公司id
     * @param callback     请求回调
     */
    @Override
    public void setCompanyMain(int companyId, JsonCallback callback) {
        // A GET that carries companyId both in the path and as a query parameter.
        OkGo.<Object>get(AppContext.SERVER_HEADER + String.format("v2/mobile/fm/user/center/company/set/%d", companyId))
                .params("companyId",companyId)
                .tag(context)
                .execute(callback);
    }

    /**
     * 注销账号
     *
     * @param callback 请求回调
     */
    @Override
    public void logoutAccount(JsonCallback callback) {
        // The common fields are cleared right after being filled, so the posted body is {}.
        HashMap params = getCommonParams();
        mParams.clear();
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v2/mobile/fm/user/center/account/del")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 设置新密码
     * @param password     密码
     * @param uuId         uuid
     * @param callback     请求回调
     */
    @Override
    public void setNewPassword(String password, String uuId, JsonCallback callback) {
        // Body is password and uuId only; it posts to set/password2, while setAccountPassword
        // posts to set/password1 with a phone and code.
        HashMap params = getCommonParams();
        mParams.clear();
        mParams.put("password",password);
        mParams.put("uuId",uuId);
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v2/mobile/fm/user/center/set/password2")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 设置新密码获取uuid
     * @param phone        电话
     * @param code         验证码
     * @param password     密码
     * @param callback     请求回调
     */
    @Override
    public void setAccountPassword(String phone, String code, String password, JsonCallback callback) {
        // type is fixed at 3 here, where setNewPhone uses 2 and registerAccount 5; callers cannot
        // change it.
        HashMap params = getCommonParams();
        mParams.clear();
        mParams.put("cellphone",phone);
        mParams.put("code",code);
        mParams.put("password",password);
        mParams.put("type",3);
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v2/mobile/fm/user/center/set/password1")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 解绑微信
     *
     * @param callback 请求回调
     */
    @Override
    public void unbindingWx(JsonCallback callback) {
        // Posts an empty {} body to the unbinding path.
        HashMap params = getCommonParams();
        mParams.clear();
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v2/mobile/fm/user/center/wechat/unbinding")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 设置新手机号
     * @param phone        电话
     * @param code         验证码
     * @param callback     请求回调
     */
    @Override
    public void setNewPhone(String phone, String code, JsonCallback callback) {
        // Body is cellphone, code and a fixed type of 2.
        HashMap params = getCommonParams();
        mParams.clear();
        mParams.put("cellphone",phone);
        mParams.put("code",code);
        mParams.put("type",2);
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v2/mobile/fm/user/center/set/phone")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }
    /**
     * 校验密码
     *
     * @param password     密码
     * @param callback     请求回调
     */
    @Override
    public void verifyPassword(String password, JsonCallback callback) {
        // Body is only the password field.
        HashMap params = getCommonParams();
        mParams.clear();
        mParams.put("password",password);
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v2/mobile/fm/user/center/validate/password")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 切换公司
     *
     * @param companyID    公司id
     * @param callback     请求回调
     */
    @Override
    public void swithCompany(int companyID, JsonCallback callback) {
        // A GET that sends companyID under the key companyId as a query parameter.
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v2/mobile/fm/user/center/login/company/change")
                .tag(context)
                .params("companyId",companyID)
                .execute(callback);
    }

    /**
     * 获取已经加入的公司
     *
     * @param callback 请求回调
     */
    @Override
    public void joinedCompany(JsonCallback callback) {
        // type is fixed at 1 as a query parameter.
        OkGo.<Object>get(AppContext.SERVER_HEADER +"v2/mobile/fm/user/center/companylist")
                .tag(context)
                .params("type",1)
                .execute(callback);
    }

    /**
     * 获取个人中心信息
     *
     * @param callback 请求回调
     */
    @Override
    public void myCenterInfo(JsonCallback callback) {
        // GET with no parameters.
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v2/mobile/fm/user/center/info")
                .tag(context)
                .execute(callback);
    }



    /**
     * 绑定微信
     * @param code         微信授权code
     * @param callback     请求回调
     */
    @Override
    public void bindingWxPhone(String code, JsonCallback callback) {
        // Body is only {"code": ...}.
        HashMap params = getCommonParams();
        mParams.clear();
        mParams.put("code",code);
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v2/mobile/fm/user/center/wechat/binding")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 找回密码
     *
     * @param phone        电话
     * @param code         验证码
     * @param password     密码
     * @param type         类型
     * @param callback     请求回调
     */
    @Override
    public void findPassword(String phone, String code, String password, int type, JsonCallback callback) {
        // Same keys as setAccountPassword, but here the caller supplies type and the path is the
        // public find/password one.
        HashMap params = getCommonParams();
        mParams.clear();
        mParams.put("cellphone",phone);
        mParams.put("code",code);
        mParams.put("password",password);
        mParams.put("type",type);
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v2/mobile/fm/login/public/find/password")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 加入公司
     * @param inviterCode 邀请码
     * @param managerId   邀请人id
     * @param remark      名字
     * @param mobile      手机号
     * @param callback    请求回调
     */
    @Override
    public void joinCompany(String inviterCode, String managerId, String remark, String mobile, JsonCallback callback) {
        // inviterCode is sent as invitationCode, managerId as invitationUserId, remark as name and
        // mobile as phone.
        HashMap params = getCommonParams();
        mParams.clear();
        mParams.put("invitationCode",inviterCode);
        mParams.put("invitationUserId",managerId);
        mParams.put("name",remark);
        mParams.put("phone",mobile);
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/mobile/fm/company/join")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 创建用户信息
     *
     * @param avatarPath   头像地址
     * @param name         名字
     * @param password     密码
     * @param callback     请求回调
     */
    @Override
    public void createUserInfo(String avatarPath, String name, String password, JsonCallback callback) {
        // Body is avatarPath, name and password, in that order.
        HashMap params = getCommonParams();
        mParams.clear();
        mParams.put("avatarPath",avatarPath);
        mParams.put("name",name);
        mParams.put("password",password);
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v2/mobile/fm/user/center/set/info")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 注册账号
     *
     * @param phone        电话
     * @param smsCode      验证码
     * @param callback     请求回调
     */
    @Override
    public void registerAccount(String phone, String smsCode, JsonCallback callback) {
        // type 5 is put between cellphone and code, so the JSON order is cellphone, type, code.
        HashMap params = getCommonParams();
        mParams.clear();
        mParams.put("cellphone",phone);
        mParams.put("type",5);
        mParams.put("code",smsCode);
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v2/mobile/fm/login/public/register")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 验证验证码
     *
     * @param phone        电话
     * @param type         类型
     * @param code         验证码
     * @param callback     请求回调
     */
    @Override
    public void codeVerify(String phone, int type, String code, JsonCallback callback) {
        // Same three keys as registerAccount, but the caller chooses type.
        HashMap params = getCommonParams();
        mParams.clear();
        mParams.put("cellphone",phone);
        mParams.put("type",type);
        mParams.put("code",code);
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v2/mobile/fm/login/public/check/code")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 登录
     *
     * @param phone        电话
     * @param loginType    登陆方式
     * @param password     密码
     * @param smsCode      验证码
     * @param callback     请求回调
     */
    @Override
    public void appLogin(String phone, int loginType, String password, String smsCode, JsonCallback callback) {
        // pwd and verifyCode are both put whatever loginType is; a null one is dropped by Gson's
        // default null handling. device is always 2.
        HashMap params = getCommonParams();
        mParams.clear();
        mParams.put("cellphone",phone);
        mParams.put("device",2);
        mParams.put("loginType",loginType);
        mParams.put("pwd",password);
        mParams.put("verifyCode",smsCode);

        OkGo.<Object>post(AppContext.SERVER_HEADER + "v2/mobile/fm/login/public/login/app")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 微信登录第2步
     *
     * @param avatarPath   头像
     * @param phone        手机号
     * @param code         验证码
     * @param gender       性别
     * @param name         名字
     * @param openId       openID
     * @param unionId      unionID
     * @param callback     请求回调
     */
    @Override
    public void appWxLogin2(String avatarPath, String phone, String code, int gender, String name, String openId, String unionId, JsonCallback callback) {
        // name is sent as nickName; the other six values keep their own names, and gender is a
        // number.
        HashMap params = getCommonParams();
        mParams.clear();
        mParams.put("avatarPath",avatarPath);
        mParams.put("cellphone",phone);
        mParams.put("code",code);
        mParams.put("gender",gender);
        mParams.put("nickName",name);
        mParams.put("openId",openId);
        mParams.put("unionId",unionId);

        OkGo.<Object>post(AppContext.SERVER_HEADER + "v2/mobile/fm/login/public/login/app/wechat2")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 获取电话号码验证码
     *
     * @param phone        电话
     * @param type         类型
     * @param callback     请求回调
     */
    @Override
    public void getPhoneVerifyCode(String phone, int type, JsonCallback callback) {
        // Body is cellphone and the caller's type.
        HashMap params = getCommonParams();
        mParams.clear();
        mParams.put("cellphone",phone);
        mParams.put("type",type);

        OkGo.<Object>post(AppContext.SERVER_HEADER + "v2/mobile/fm/login/public/verifyCode")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 微信登录第1步
     *
     * @param code         微信授权code
     * @param callback     请求回调
     */
    @Override
    public void appWxLogin1(String code, JsonCallback callback) {
        // Body is only the WeChat code.
        HashMap params = getCommonParams();
        mParams.clear();
        mParams.put("code",code);

        OkGo.<Object>post(AppContext.SERVER_HEADER + "v2/mobile/fm/login/public/login/app/wechat1")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 更新版本
     *
     * @param callback 请求回调
     */
    @Override
    public void updateAppVersionInfo(JsonCallback callback) {
        // Posts an empty {} body to the v1 version path.
        HashMap params = getCommonParams();
        mParams.clear();
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/fm/login/public/version")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 管理者消息
     *
     * @param callback 请求回调
     */
    @Override
    public void getManagerGroupCount(JsonCallback callback) {
        // The clear only resets the shared map; this GET sends nothing.
        mParams.clear();
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v2/mobile/message/undo/count")
                .tag(context)
                .execute(callback);
    }

    /**
     * 通过或者拒绝
     * @param type         通过或者拒绝
     * @param reason       原因
     * @param idList       id集合
     * @param callback     请求回调
     */
    @Override
    public void getMsgManagerUndoAdopt(String type, String reason, List<String> idList, JsonCallback callback) {
        // type is sent as action and idList as the adoptIdList array, next to reason.
        mParams.clear();
        mParams.put("action",type);
        mParams.put("reason",reason);
        mParams.put("adoptIdList",idList);
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v2/mobile/message/undo/adopt")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 管理者消息列表
     *
     * @param doType       处理状态，0时不传
     * @param type         消息类型，0时不传
     * @param keyword      搜索关键字
     * @param pageNum      页数
     * @param callback     请求回调
     */
    @Override
    public void getMsgTabUndoList(int doType, int type, String keyword, int pageNum, JsonCallback callback) {
        // doType is put into mParams, but this GET never sends the map; only the params below
        // reach the server.
        mParams.clear();
        mParams.put("doType",doType);
        // When doType or type is 0 the pair added has an empty key and an empty value instead of
        // the named filter; for example doType 2 with type 0 sends doType=2 and one empty pair.
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v2/mobile/message/undo/list")
                .tag(context)
                .params(doType == 0?"":"doType",doType == 0?"":""+doType)
                .params( type == 0?"":"type",type == 0?"":""+type)
                .params("keyword",keyword)
                .params("pageNum",pageNum)
                .params("pageSize", 12)
                .execute(callback);
    }

    /**
     * 实时数据最新环比接口
     *
     * @param city         市
     * @param type         类型
     * @param callback     请求回调
     */
    @Override
    public void realTimeLatestlinkratio(String city, int type, JsonCallback callback) {
        // Body is city, type and querySub fixed to false.
        mParams.clear();
        mParams.put("city",city);
        mParams.put("type",type);
        mParams.put("querySub",false);
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/fm/house/trend/public/latestLinkRatio")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }



    /**
     * 判断微商图图标是否显示
     *
     * @param callback 请求回调
     */
    @Override
    public void isWeiShop(JsonCallback callback) {
        // GET with no parameters.
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/customer/auth/list")
                .tag(context)

                .execute(callback);
    }

    /**
     * 首页刷新房价指数
     *
     * @param callback 请求回调
     */
    @Override
    public void homeHousePriceData(UpHomeHousePriceData bean, JsonCallback callback) {
        // Serializes the bean itself, so the JSON field names come from UpHomeHousePriceData
        // rather than from map keys.
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/fm/house/trend/public/linkRatio")
                .tag(context)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);

    }

    /**
     * 房屋指数时间
     *
     * @param callback 请求回调
     */
    @Override
    public void homeHousePriceTime(JsonCallback callback) {
        // Same updateTime path as houseEsfDetailUpdatetime.
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/fm/house/trend/public/updateTime")
                .tag(context)
                .execute(callback);
    }

    /**
     * 消息数量接口
     *
     * @param callback 请求回调
     */
    @Override
    public void msgCount(JsonCallback callback) {
        // v2 count path; getMessageCount reads a v1 count path with a readState filter.
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v2/mobile/message/count")
                .tag(context)
                .execute(callback);
    }

    /**
     * 待办消息
     *
     * @param callback 请求回调
     */
    @Override
    public void msgAgenda(JsonCallback callback) {
        // GET with no parameters.
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/message/undo/list")
                .tag(context)
                .execute(callback);
    }

    /**
     * 系统信息
     *
     * @param callback 请求回调
     */
    @Override
    public void msgLatest(JsonCallback callback) {
        // GET with no parameters.
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/message/app/latest")
                .tag(context)
                .execute(callback);
    }

    /**
     * 设置已读
     *
     * @param icId         未读消息id
     * @param callback     请求回调
     */
    @Override
    public void readedHomeMsg(int icId, JsonCallback callback) {
        // The clear does not feed this request; receiveIds goes as a multipart form field holding
        // the one icId.
        mParams.clear();
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/message/order/read")
                .tag(context)
                .isMultipart(true)
                .params("receiveIds",icId)
                .execute(callback);
    }

    /**
     * 业务消息
     *
     * @param icId         未读消息id
     * @param callback     请求回调
     */
    @Override
    public void readHomeMsg(int icId, JsonCallback callback) {
        // icId goes only in the path.
        OkGo.<Object>post(AppContext.SERVER_HEADER + String.format("v1/message/read/%d",icId))
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 获取简报最后一个更新时间
     *
     * @param callback 请求回调
     */
    @Override
    public void getBulletinLastUpdateTime(JsonCallback callback) {
        // GET with no parameters.
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/fm/common/statistic/lastUpdateTime")
                .tag(context)
                .execute(callback);

    }

    /**
     * 获取实时成交量
     *
     * @param callback 请求回调
     */
    @Override
    public void getGetDealVolumeByDate(RequestVolumeByDate data, JsonCallback callback) {
        // Posts the bean under SERVER_HEADER, while getDealVolumeByDate posts QueryTime and
        // SiteCode to an absolute host.
        OkGo.<Object>post(AppContext.SERVER_HEADER + "EstateOtherInfo/GetDealVolumeByDate")
                .tag(context)
                .upString(new Gson().toJson(data), MediaType.parse("application/json"))
                .execute(callback);

    }

    /**
     * 首页消息统计
     *
     * @param callback 请求回调
     */
    @Override
    public void getHomeMsgCount(JsonCallback callback) {
        // GET with no parameters.
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/message/group/count")
                .tag(context)
                .execute(callback);
    }

    /**
     * 首页二手房销售的最新环比数据
     *
     * @param callback 请求回调
     */
    @Override
    public void getHosuesell(JsonCallback callback) {
        // GET with no parameters.
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/message/hosuesell")
                .tag(context)
                .execute(callback);
    }

    /**
     * 首页订单未读列表
     *
     * @param callback 请求回调
     */
    @Override
    public void getHomeOrderCheck(JsonCallback callback) {
        // markRead=false is fixed inside the URL, so it is sent on every call.
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/message/order?markRead=false")
                .tag(context)
                .execute(callback);
    }

    /**
     * 楼盘需求
     *
     * @param callback 请求回调
     */
    @Override
    public void getEstateReport(JsonCallback callback) {
        // GET with no parameters.
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/message/estate/request")
                .tag(context)
                .execute(callback);
    }

    /**
     * 录入简报
     *
     * @param bean         请求参数
     * @param callback     请求回调
     */
    @Override
    public void getBulletin(RequestBulletinBean bean, JsonCallback callback) {
        // Posts the bean as JSON.
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/fm/common/statistic/briefing")
                .tag(context)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * site
     *
     * @param callback 请求回调
     */
    @Override
    public void getSite(JsonCallback callback) {
        // GET with no parameters.
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/fm/user/site")
                .tag(context)
                .execute(callback);
    }

    /**
     * 二手房地图找房
     *
     * @param callback 请求回调
     */
    @Override
    public void esfMapAreaCenter(RequestHouseSellListBean bean, JsonCallback callback) {
        // Posts the filter bean as JSON; esfMapHouseListInfo, esfMapHouseAreaInfo and
        // esfMapHouseArea take the same bean type for their own paths.
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/fm/house/sell/location/center")
                .tag(context)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 楼盘地图找房
     *
     * @param callback 请求回调
     */
    @Override
    public void estateMapAreaCenter(RequestHouseEstateListBean bean, JsonCallback callback) {
        // Posts the estate filter bean as JSON.
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/fm/house/estate/location/center")
                .tag(context)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 二手房列表
     *
     * @param callback 请求回调
     */
    @Override
    public void esfMapHouseListInfo(RequestHouseSellListBean bean, JsonCallback callback) {
        // Posts the sell list bean to the all/list path.
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/fm/house/sell/all/list")
                .tag(context)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 二手房地图找房小区列表
     *
     * @param callback 请求回调
     */
    @Override
    public void esfMapHouseAreaInfo(RequestHouseSellListBean bean, JsonCallback callback) {
        // Posts the sell list bean to the community list path.
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/fm/house/sell/community/list")
                .tag(context)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 二手房地图小区区域分组
     *
     * @param callback 请求回调
     */
    @Override
    public void esfMapHouseArea(RequestHouseSellListBean bean, JsonCallback callback) {
        // Posts the sell list bean to the region group path.
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/fm/house/sell/community/region/group")
                .tag(context)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 楼盘详情地图找房信息
     *
     * @param houseId      房子id
     * @param callback     请求回调
     */
    @Override
    public void getEstateMapHouseInfo(int houseId, JsonCallback callback) {
        // houseId appears only in the path.
        OkGo.<Object>get(AppContext.SERVER_HEADER + String.format("v1/fm/house/estate/%d",houseId))
                .tag(context)
                .execute(callback);
    }


    /**
     * 抢单接口
     *
     * @param json         参数
     * @param callback     请求回调
     */
    @Override
    public void makeOrder(String json, JsonCallback callback) {
        // The json string is posted unchanged, so the caller must supply valid JSON in the shape
        // the handler path needs.
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/fm/approval/handle/v2")
                .tag(context)
                .upString(json, MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 获取文章内容
     *
     * @param id 文章的id
     */
    @Override
    public void getTencentIsux(Context context, int id, JsonCallback callback) {
        // Tagged with the context argument, which shadows the field, and addressed to
        // FYB_SERVER_HEADER rather than SERVER_HEADER.
        mParams.put("id", id);
        OkGo.<Object>post(AppContext.FYB_SERVER_HEADER + "v1/platform/article/getArticleContentById")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * GET of the unread new-order list with no parameters.
     */
    @Override
    public void countXBDialogData(JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/message/neworder/unread/list")
                .tag(context)
                .execute(callback);

    }

    /**
     * 房子详情周边楼盘
     *
     * @param houseId      房子id
     * @param pageIndex    当前页数
     * @param callback     请求回调
     */
    @Override
    public void getHouseESFCommonCommunity(int houseId, int pageIndex, JsonCallback callback) {
        // Same path as houseEsfDetailRecommend, with tabType fixed at 2, pageSize at 12 and no
        // houseId query parameter.
        OkGo.<Object>get(AppContext.SERVER_HEADER + String.format("v2/mobile/fm/house/sell/recommend/list/%d", houseId))
                .tag(context)
                .params("pageNum",pageIndex)
                .params("pageSize", 12)
                .params("tabType", 2)
                .execute(callback);
    }

    /**
     * 房子附近的楼盘
     *
     * @param houseId       房子id
     * @param mJsonCallback 请求回调
     */
    @Override
    public void getHouseEsfNearbyCommunity(int houseId, int pageIndex,JsonCallback mJsonCallback) {
        // houseId fills the path; pageSize is fixed at 12.
        OkGo.<Object>get(AppContext.SERVER_HEADER + String.format("v1/fm/house/sell/%d/near/list",houseId))
                .tag(context)
                .params("pageNum",pageIndex)
                .params("pageSize", 12)
                .execute(mJsonCallback)
        ;
    }

    /**
     * 查询楼号列表
     *
     * @param communityId  小区id
     * @param callback     请求回调
     */
    @Override
    public void houseAreaBuilding(int communityId, JsonCallback callback) {
        // communityId is sent both in the path and as a query parameter.
        OkGo.<Object>get(AppContext.SERVER_HEADER + String.format("v1/fm/community/buliding/list/%d", communityId))
                .tag(context)
                .params("communityId",communityId)
                .execute(callback)
        ;
    }

    /**
     * Puts id into the shared map and posts the map to returnKey/owner; houseEsfBackKey does the
     * same against returnKey.
     */
    @Override
    public void houseEsfBackOwnerKey(int id, JsonCallback callback) {
        mParams.put("id", id);
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/fm/house/key/returnKey/owner")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Puts id into the shared map and posts the map to the returnKey path.
     */
    @Override
    public void houseEsfBackKey(int id, JsonCallback callback) {
        mParams.put("id", id);
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/fm/house/key/returnKey")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * savePath is used as the full URL of the GET, not joined to SERVER_HEADER; what happens to
     * the bytes is up to fileCallback.
     */
    @Override
    public void downloadExcle(String savePath, FileCallback fileCallback) {
        OkGo.<File>get(savePath)
                .tag(context)
                .execute(fileCallback);
    }

    /**
     * 下载文件流
     *
     * @param path           下载地址
     * @param streamCallback 回调
     */
    @Override
    public void downloadExcel(String path, StreamCallback streamCallback) {
        // path is the full URL, not joined to SERVER_HEADER, and the response goes to
        // streamCallback.
        OkGo.<String>get(path)
                .tag(context)
                .execute(streamCallback);
    }

    /**
     * adopt is sent as communityStatus and houseId as id, both put into the shared map before it
     * is posted.
     */
    @Override
    public void checkEsfHouse(String adopt, int houseId, JsonCallback callback) {
        mParams.put("id", houseId);
        mParams.put("communityStatus", adopt);
        mParams.put("rejectReason ", "");
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/fm/house/sell/audit")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Puts houseId as id into the shared map and posts it to submitAudit.
     */
    @Override
    public void arraignedEsfHouse(int houseId, JsonCallback callback) {
        mParams.put("id", houseId);
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/fm/house/sell/submitAudit")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * A DELETE request that carries the shared map as a JSON body with id set to houseId.
     */
    @Override
    public void deleteEsfHouse(int houseId, JsonCallback callback) {
        mParams.put("id", houseId);
        OkGo.<Object>delete(AppContext.SERVER_HEADER + "v1/fm/house/sell/delete")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * 下载bitmap
     *
     * @param path           图片地址
     * @param bitmapCallback 回调
     */
    @Override
    public void downloadImage(String path, BitmapCallback bitmapCallback) {
        // path is the full URL; the response goes to the BitmapCallback.
        OkGo.<Bitmap>get(path)
                .tag(context)
                .execute(bitmapCallback);
    }

    /**
     * Multipart form with the file part plus token and userId as text fields read from
     * UserCacheUtil at call time.
     */
    @Override
    public void uploadFile(String filePath, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/upload/file")
                .tag(context)
                .isMultipart(true)
                .params("file", new File(filePath))
                .params("token", UserCacheUtil.getUserToken())
                .params("userId", UserCacheUtil.getUserId())
                .execute(callback);
    }

    /**
     * Parts are named by index: three paths give file0, file1 and file2; an empty list sends only
     * token and userId.
     */
    @Override
    public void uploadMulit(List<String> filePath, AbsCallback callback) {
        HttpParams httpParams = new HttpParams();
        for (int i = 0; i < filePath.size(); i++) {
            File file = new File(filePath.get(i));
            httpParams.put("file"+i, file);
        }
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/upload/mulit")
                .tag(context)
                .isMultipart(true)
                .params("token", UserCacheUtil.getUserToken())
                .params("userId", UserCacheUtil.getUserId())
                .params(httpParams)
                .execute(callback);

    }

    /**
     * GET with no parameters.
     */
    @Override
    public void getOssToken(JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/upload/public/oss/token")
                .tag(context)
                .execute(callback);

    }

    /**
     * 获取实时成交量
     *
     * @param queryTime    查询时间
     * @param siteCode     站点id
     * @param callback     请求回调
     */
    @Override
    public void getDealVolumeByDate(String queryTime, String siteCode, JsonCallback callback) {
        // After clear only QueryTime and SiteCode remain, both capitalized, and no token or user
        // fields are sent.
        HashMap commonParams = getCommonParams();
        commonParams.clear();
        commonParams.put("QueryTime",queryTime);
        commonParams.put("SiteCode",siteCode);
        OkGo.<Object>post("https://dealdata.example/data/api/EstateOtherInfo/GetDealVolumeByDate")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);

    }

    /**
     * Clears the common fields and posts QueryDealType, QueryDealTimeType and SiteCode to the same
     * absolute host as getDealVolumeByDate; note the put order differs from the argument order.
     */
    @Override
    public void getDealVolumeByHistory(String queryDealTimeType, String queryDealType, String siteCode, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.clear();
        commonParams.put("QueryDealType",queryDealType);
        commonParams.put("QueryDealTimeType",queryDealTimeType);
        commonParams.put("SiteCode",siteCode);
        OkGo.<Object>post("https://dealdata.example/data/api/EstateOtherInfo/GetDealVolumeByHistory")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);

    }

    /**
     * No clear here, so the body carries token, userId, siteId and pageSize "12" followed by
     * dicttype and enable.
     */
    @Override
    public void getDictList(int dicttype, boolean enable, String subType, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("dicttype",dicttype);
        commonParams.put("enable",enable);
        // subType is added only when dicttype is 3 and subType is non-empty; dicttype 3 with "" or
        // null, and dicttype 2 with "a", both leave it out.
        if(!StringUtils.isEmpty(subType)&&dicttype==3){
            commonParams.put("subType",subType);
        }

        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/dic/getDictList")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);

    }

    /**
     * Body is just the four common fields.
     */
    @Override
    public void getAreas(JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/dic/areas")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Same four-field body as getAreas, posted to the fyb dict path.
     */
    @Override
    public void getFybAreas(JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fyb/dict/areas")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * GET with no parameters.
     */
    @Override
    public void getMetro(JsonCallback callback) {

        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/fm/metro/line")
                .tag(context)
                .execute(callback);
    }

    /**
     * Clears the common fields, so only cellphone is posted even when a token is cached.
     */
    @Override
    public void loginVerifyCode(String phone, JsonCallback callback) {

        HashMap commonParams = getCommonParams();
        commonParams.clear();
        commonParams.put("cellphone",phone);
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/login/loginVerifyCode")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Body is cellphone and verifyCode only, after the common fields are cleared.
     */
    @Override
    public void login(String phone, String code, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.clear();
        commonParams.put("cellphone",phone);
        commonParams.put("verifyCode",code);
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/login/login")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Keeps the common fields, so the token, userId and siteId being logged out are in the body.
     */
    @Override
    public void logout(JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/login/logout")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Body is the four common fields plus avatarPath.
     */
    @Override
    public void editAvatar(String avatar, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("avatarPath",avatar);
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/login/editAvatar")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Body is the four common fields.
     */
    @Override
    public void getLoginUserInfo(JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/login/getLoginUserInfo")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * getCommonParams only refills the shared map; the GET does not send it.
     */
    @Override
    public void getMenuListByUser( JsonCallback callback) {
        getCommonParams();
        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/fm/login/app/menus")
                .tag(context)
                .execute(callback);
    }

    /**
     * Body keeps the common fields and appends the tree options below in put order.
     */
    @Override
    public void getStoregrouptree(Integer workingStatus, boolean isPrivate, boolean needCount, boolean compress, int assignType, int permissionType, boolean isShowSites, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        // workingStatus must be non-null, since comparing it with -1 unboxes it; -1 sends an empty
        // string, any other value the number.
        if(workingStatus==-1){
            commonParams.put("workingStatus","");
        }else {
            commonParams.put("workingStatus",workingStatus);
        }
        // Argument names differ from keys: isPrivate goes as permission, needCount as countUser,
        // compress as siteNode, isShowSites as companyNode and permissionType as treeType.
        commonParams.put("permission",isPrivate);
        commonParams.put("countUser",needCount);
        commonParams.put("siteNode",compress);
        commonParams.put("companyNode",isShowSites);
        // A positive assignType adds extendType 1 and extendValue; for example 4 gives extendType
        // 1 and extendValue 4, while 0 adds neither key.
        if(assignType>0){
            commonParams.put("extendType",1);
            commonParams.put("extendValue",assignType);
        }
        commonParams.put("treeType",permissionType);
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/store/storegrouptree/v2")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Body is the four common fields.
     */
    @Override
    public void getUserStore(JsonCallback callback){
        HashMap commonParams = getCommonParams();
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/store/userstore")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * userId is in both the path and the id query parameter.
     */
    @Override
    public void getUserInfo(int userId,JsonCallback callback){
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format("v1/fm/user/%d",userId))
                .tag(context)
                .params("id",userId)
                .execute(callback);
    }

    /**
     * GET with no parameters.
     */
    @Override
    public void getStoreStatistics(JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/fm/store/statistics/overview")
                .tag(context)
                .execute(callback);
    }

    /**
     * GET with no parameters.
     */
    @Override
    public void getMyDataStatistics(JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/fm/store/statistics/my/data")
                .tag(context)
                .execute(callback);
    }

    /**
     * token, userId and siteId are sent as request parameters alongside the JSON body built from
     * mParams.
     */
    @Override
    public void getMyDataStatisticsV2(JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER + "v1/fm/common/statistic/appIndexTagData")
                .tag(context)
                .params("token", UserCacheUtil.getUserToken())
                .params("userId", UserCacheUtil.getUserId())
                .params("siteId",UserCacheUtil.getSiteId())
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * positionList is fixed to 0,1,2 inside the URL; getHomeTabTopMenuV2 lets the caller choose
     * it.
     */
    @Override
    public void getHomeTabTopMenu(JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/fm/login/app/toolbar?device=1&positionList=0,1,2")
                .tag(context)
                .execute(callback);
    }

    /**
     * device=1 is fixed in the URL and path is added as positionList.
     */
    @Override
    public void getHomeTabTopMenuV2(String path, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER + "v1/fm/login/app/toolbar?device=1")
                .tag(context)
                .params("positionList",path)
                .execute(callback);
    }

    /**
     * GET with no parameters.
     */
    @Override
    public void countNotReadWithFistData(JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/message/countNotReadWithFistData")
                .tag(context)
                .execute(callback);
    }

    /**
     * GET of the v2 latest message path with no parameters.
     */
    @Override
    public void countNotReadWithFistLatestData(JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+"v2/mobile/message/latest")
                .tag(context)
                .execute(callback);
    }

    /**
     * GET with no parameters.
     */
    @Override
    public void getRequestVisitWaitApprove(JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/fm/request/visit/wait/approve")
                .tag(context)
                .execute(callback);
    }

    /**
     * REQUEST_VISIT_PAGE is a path constant inherited from Api; the bean is the body.
     */
    @Override
    public void getVisitRequestPage(RequestVisitRequestListBean bean, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+REQUEST_VISIT_PAGE)
                .tag(context)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * REQUEST_VISIT_ORDER is formatted with a String id, so its placeholder must accept a string;
     * a %d there would throw IllegalFormatConversionException.
     */
    @Override
    public void getRequestOrder(String id, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format(REQUEST_VISIT_ORDER,id))
                .tag(context)
                .execute(callback);
    }

    /**
     * REQUEST_VISIT_ESTATE_LIST is a path constant inherited from Api.
     */
    @Override
    public void getRequestEstateList(JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+REQUEST_VISIT_ESTATE_LIST)
                .tag(context)
                .execute(callback);
    }

    /**
     * isReads is sent as readState.
     */
    @Override
    public void getMessageCount(String isReads, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/message/count")
                .tag(context)
                .params("readState",isReads)
                .execute(callback);
    }

    /**
     * GET with no parameters.
     */
    @Override
    public void getApprovalMsgCount(JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/message/count/approval")
                .tag(context)
                .execute(callback);
    }

    /**
     * Delivers the response to a StringCallback; getMessageNotifyLists sends the identical query
     * to a JsonCallback, and limit is fixed at 12 in both.
     */
    @Override
    public void getMessageNotifyList(String messageType, String ltMessageId, String isReads, StringCallback callback) {
        OkGo.<String>get(AppContext.SERVER_HEADER+"v1/message/message")
                .tag(context)
                .params("messageType",messageType)
                .params("ltMessageId",ltMessageId)
                .params("hasRead",isReads)
                .params("limit",12)
                .execute(callback);
    }

    /**
     * Same query as getMessageNotifyList, typed for a JsonCallback.
     */
    @Override
    public void getMessageNotifyLists(String messageType, String ltMessageId, String isReads, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/message/message")
                .tag(context)
                .params("messageType",messageType)
                .params("ltMessageId",ltMessageId)
                .params("hasRead",isReads)
                .params("limit",12)
                .execute(callback);
    }

    /**
     * messageId is sent as ltMessageId, with limit fixed at 12.
     */
    @Override
    public void triggeredApprovalMessage(String messageId, StringCallback callback) {
        OkGo.<String>get(AppContext.SERVER_HEADER+"v1/message/triggeredApprovalMessage")
                .tag(context)
                .params("ltMessageId",messageId)
                .params("limit",12)
                .execute(callback);
    }

    /**
     * state must be non-null, since its toString value becomes approvalAction; identity fields go
     * as plain parameters because there is no JSON body.
     */
    @Override
    public void approvalHandle(int notify, ApprovalState state, String reason, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/approval/handle")
                .tag(context)
                .params("notifyId",notify)
                .params("approvalAction",state.toString())
                .params("reason",reason)
                .params("token",UserCacheUtil.getUserToken())
                .params("userId",UserCacheUtil.getUserId())
                .params("siteId",UserCacheUtil.getSiteId())
                .execute(callback);
    }

    /**
     * Asks only for page 1 with up to 100 entries.
     */
    @Override
    public void getCustomerVisitRequest(int customerId, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/fm/request/visit/customerRegisterVisit")
                .tag(context)
                .params("customerId",customerId)
                .params("pageIndex",1)
                .params("pageSize",100)
                .execute(callback);
    }

    /**
     * Body is the four common fields plus six visit fields; REQUEST_GET_CUSTOMER_VISIT_REQUEST is
     * inherited from Api.
     */
    @Override
    public void editEstateRequest(String cellphone, int customerId, int storeId, int estateId, String visitDate, String visitMemo,
            JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("cellphone",cellphone);
        commonParams.put("customerId",customerId);
        commonParams.put("storeId",storeId);
        commonParams.put("estateId",estateId);
        commonParams.put("visitDate",visitDate);
        commonParams.put("visitMemo",visitMemo);
        OkGo.<Object>post(AppContext.SERVER_HEADER+REQUEST_GET_CUSTOMER_VISIT_REQUEST)
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * GET with no parameters.
     */
    @Override
    public void getEstateIndex(JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/fm/house/estate/app/index")
                .tag(context)
                .execute(callback);
    }

    /**
     * Posts the estate filter bean as JSON.
     */
    @Override
    public void getEstatePage(RequestHouseEstateListBean bean, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/house/estate/getEstatePage")
                .tag(context)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Posts the estate filter bean to list/all.
     */
    @Override
    public void getEstateAll(RequestHouseEstateListBean bean, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/house/estate/list/all")
                .tag(context)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Posts the estate filter bean to region/group.
     */
    @Override
    public void getMapEstateAll(RequestHouseEstateListBean bean, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/house/estate/region/group")
                .tag(context)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * type and keyword are query parameters.
     */
    @Override
    public void searchHouse(String type, String keyword, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/fm/house/search/estate/community/area")
                .tag(context)
                .params("type",type)
                .params("keyword",keyword)
                .execute(callback);
    }

    /**
     * requestId is in both the path and the id query parameter.
     */
    @Override
    public void getItemBottomData(int requestId,JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format("v1/fm/request/commissioner/%d", requestId))
                .tag(context)
                .params("id",requestId)
                .execute(callback);
    }

    /**
     * With estateId 5 and page 2 the body is
     * {"token":…,"userId":…,"siteId":…,"pageSize":"12","estateId":5,"pageNum":2}, so pageSize
     * stays the common string value.
     */
    @Override
    public void getEstateTrendsPage(int id, int page,JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("estateId",id);
        commonParams.put("pageNum",page);
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/house/estate/getEstateTrendsPage")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Body is the common fields plus id.
     */
    @Override
    public void getEstateBaseInfo(int id,JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("id",id);
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/house/estate/getEstateBaseInfo")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Body is the common fields plus estateId, posted to the HOUSE_ESTATE_GET_ESTATE_COMMON_RULE
     * path inherited from Api.
     */
    @Override
    public void getEstateCommonRule(int estateId, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("estateId",estateId);
        OkGo.<Object>post(AppContext.SERVER_HEADER+HOUSE_ESTATE_GET_ESTATE_COMMON_RULE)
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Body is the common fields plus id set to houseId.
     */
    @Override
    public void getEstateDetail(int houseId, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("id",houseId);
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/house/estate/app/detail")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * houseId is in both the path and the id query parameter.
     */
    @Override
    public void getHouseEstateShareInfo(int houseId, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format("v1/fm/house/estate/%d/share/info", houseId))
                .tag(context)
                .params("id",houseId)
                .execute(callback);
    }

    /**
     * Same shape as getHouseEstateShareInfo, on the sell path.
     */
    @Override
    public void getHouseEsfShareInfo(int houseId, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format("v1/fm/house/sell/%d/share/info", houseId))
                .tag(context)
                .params("id",houseId)
                .execute(callback);
    }

    /**
     * Body is the common fields plus id.
     */
    @Override
    public void getHouseTypeList(int houseId, JsonCallback callback) {

        HashMap commonParams = getCommonParams();
        commonParams.put("id",houseId);
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/house/estate/getHouseTypeList")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Body is the common fields plus id.
     */
    @Override
    public void getEstateHousePlaneImage(int houseId, JsonCallback callback) {

        HashMap commonParams = getCommonParams();
        commonParams.put("id",houseId);
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/house/estate/getEstateHousePlaneImage")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Posts the sale control bean as JSON.
     */
    @Override
    public void getEstateHouseList(RequestHouseSaleCtrlBean bean, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/house/estate/getEstateHouseList")
                .tag(context)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Body is the common fields plus id.
     */
    @Override
    public void getEstateHouseDetail(int houseId, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("id",houseId);
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/house/estate/getHouseDetail")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Body is the common fields plus id set to estateId.
     */
    @Override
    public void getEstateUnitList(int estateId, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("id",estateId);
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/house/estate/getEstateUnitList")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * keyword, pageNum and a fixed pageSize of 12 go as query parameters.
     */
    @Override
    public void getHouseEstateCommunity(String keyword, int page, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/fm/house/estate/community")
                .params("keyword",keyword)
                .params("pageNum",page)
                .params("pageSize",12)
                .execute(callback);
    }

    /**
     * Posts the sell list bean as JSON.
     */
    @Override
    public void getHouseSellList(RequestHouseSellListBean bean, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/house/sell/getHouseSellList")
                .tag(context)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * houseId is both concatenated onto the path and put in the body after the common fields.
     */
    @Override
    public void getHouseSellDetail(int houseId, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("houseId",houseId);
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/house/sell/app/detail/"+houseId)
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * The body holds only the four common fields; houseId is in the v2 path and added as a
     * parameter.
     */
    @Override
    public void getHouseEsfSellDetail(int houseId, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/house/sell/app/detail/%d/v2",houseId))
                .tag(context)
                .params("houseId",houseId)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * houseId is in the path and repeated as a query parameter.
     */
    @Override
    public void getOutSiteTitleAndDesc(int houseId, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format("v1/fm/house/sell/outsite/on/%d/info",houseId))
                .tag(context)
                .params("houseId",houseId)
                .execute(callback);
    }

    /**
     * latitude and longitude are each added only when non-empty; with lat "" and lon null the body
     * is the common fields plus houseId alone.
     */
    @Override
    public void getHouseSellSameList(int houseId, String lat, String lon, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("houseId",houseId);
        if(!StringUtils.isEmpty(lat)){
            commonParams.put("latitude",lat);
        }

        if(!StringUtils.isEmpty(lon)){
            commonParams.put("longitude",lon);
        }
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/house/sell/same/list/"+houseId)
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * houseId is in the path and repeated as a query parameter.
     */
    @Override
    public void houseOperatorPermissions(int houseId, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format("v1/fm/house/operator/%d/buttons/permissions",houseId))
                .tag(context)
                .params("houseId",houseId)
                .execute(callback);
    }

    /**
     * content is sent as borrowReason and id as keyId, after the common fields.
     */
    @Override
    public void houseKeyBorrowApply(String content, int id, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("borrowReason",content);
        commonParams.put("keyId",id);
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/house/key/borrowApply")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * keyMessageId is in the path and repeated as keyId.
     */
    @Override
    public void houseKeyDetail(int keyMessageId, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format("v1/fm/house/key/detail/%d",keyMessageId))
                .tag(context)
                .params("keyId",keyMessageId)
                .execute(callback);
    }

    /**
     * keyMessageId is sent as houseId, and maintain is fixed at 1.
     */
    @Override
    public void houseEntrustFiles(int keyMessageId, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format("v1/fm/house/entrust/%d/entrust/files",keyMessageId))
                .tag(context)
                .params("houseId",keyMessageId)
                .params("maintain",1)
                .execute(callback);
    }

    /**
     * keyMessageId is in the path and repeated as houseId.
     */
    @Override
    public void houseEntrustDetail(int keyMessageId, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format("v1/fm/house/entrust/%d",keyMessageId))
                .tag(context)
                .params("houseId",keyMessageId)
                .execute(callback);
    }

    /**
     * Body carries fileType and the files list after the common fields; the id goes in the path
     * and as houseId.
     */
    @Override
    public void houseEntrustCreateFile(int keyMessageId, int type, List<String> path, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("fileType",type);
        commonParams.put("files",path);
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/house/entrust/create/%d/file",keyMessageId))
                .tag(context)
                .params("houseId",keyMessageId)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * keyMessageId goes as houseId, name as agreementCode, time as agreementExpiredDate and image
     * as files.
     */
    @Override
    public void houseEntrustCreate(int keyMessageId, String name, String time, List<String> image, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("houseId",keyMessageId);
        commonParams.put("agreementCode",name);
        commonParams.put("agreementExpiredDate",time);
        commonParams.put("files",image);
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/house/entrust/create")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Sent with PUT; mEntrustId goes out as houseId and id as id, with the other fields named as
     * in houseEntrustCreate.
     */
    @Override
    public void houseEntrustUpdate(int mEntrustId, int id, String name, String time, List<String> image, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("houseId",mEntrustId);
        commonParams.put("id",id);
        commonParams.put("agreementCode",name);
        commonParams.put("agreementExpiredDate",time);
        commonParams.put("files",image);
        OkGo.<Object>put(AppContext.SERVER_HEADER+"v1/fm/house/entrust/update")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * id is formatted into the entrust delete path.
     */
    @Override
    public void houseEntrustDelete(int id, JsonCallback callback) {

        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/house/entrust/delete/%d ",id))
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * houseId is in the path and repeated as a query parameter.
     */
    @Override
    public void houseOperator(int houseId, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format("v1/fm/house/operator/%d",houseId))
                .tag(context)
                .params("houseId",houseId)
                .execute(callback);
    }

    /**
     * keyMessageId is sent as roleType and content as remark, after the common fields.
     */
    @Override
    public void houseOperatorChange(int houseId, String keyMessageId, int maitainerId, String content, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("roleType",keyMessageId);
        commonParams.put("remark",content);
        // toUserId is added only when maitainerId is positive; 0 or a negative value leaves the
        // key out.
        if(maitainerId>0){
            commonParams.put("toUserId",maitainerId);
        }

        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/house/operator/%d/change",houseId))
                .tag(context)
                .params("houseId",houseId)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Puts houseId and userId, taken from id, into the shared map and posts it.
     */
    @Override
    public void houseOperatorMaintainer(int houseId, String id, JsonCallback callback) {
        mParams.put("houseId",houseId);
        mParams.put("userId",id);
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/house/operator/%d/to/maintainer",houseId))
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * houseId appears only in the path.
     */
    @Override
    public void houseEsfDetailBottomBtn(int houseId, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format("v1/fm/house/operator/%d/buttons",houseId))
                .tag(context)
                .execute(callback);
    }

    /**
     * The follow bean is the body; houseId is in both the path and a parameter.
     */
    @Override
    public void createHouseFollow(int houseId, RequestFollowRecordBean followBean, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/follow/house/create/%d",houseId))
                .tag(context)
                .params("houseId",houseId)
                .upString(new Gson().toJson(followBean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Same shape as createHouseFollow, posted to the edit path.
     */
    @Override
    public void updateHouseFollow(int houseId, RequestFollowRecordBean bean, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/follow/house/%d/edit ",houseId))
                .tag(context)
                .params("houseId",houseId)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * houseId is in the path and repeated as a query parameter.
     */
    @Override
    public void getHouseOwner(int houseId, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format("v1/fm/house/owner/%d",houseId))
                .tag(context)
                .params("houseId",houseId)
                .execute(callback);
    }

    /**
     * Same path as houseLookAddress, without the houseId query parameter.
     */
    @Override
    public void getHouseAddress(int houseId, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format("v1/fm/house/address/%d",houseId))
                .tag(context)
                .execute(callback);
    }

    /**
     * POST to the owner log path with houseId as a parameter and no JSON body.
     */
    @Override
    public void houseAddressLog(int houseId, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/house/owner/log/%d",houseId))
                .tag(context)
                .params("houseId",houseId)
                .execute(callback);
    }

    /**
     * plate is sent as sellRentPlate; all three values are plain parameters with no JSON body.
     */
    @Override
    public void houseStateValid(int houseId, int maintainerId, int plate, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/house/status/%d/valid",houseId))
                .tag(context)
                .params("houseId",houseId)
                .params("maintainerId",maintainerId)
                .params("sellRentPlate",plate)
                .execute(callback);
    }


    /**
     * state goes under reason and content under remark, after the common fields.
     */
    @Override
    public void houseStateInvalid(int houseId, String state, String content, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("reason",state);
        commonParams.put("remark",content);
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/house/status/%d/invalid",houseId))
                .tag(context)
                .params("houseId",houseId)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * isSealHouse true posts to seal/on and false to seal/off; both send reason and lockTime after
     * the common fields.
     */
    @Override
    public void houseEsfSealState(boolean isSealHouse, int houseId, String lockTime, String reason, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("reason",reason);
        commonParams.put("lockTime",lockTime);
        OkGo.<Object>post(AppContext.SERVER_HEADER+(isSealHouse ? String.format("v1/fm/house/status/%d/seal/on", houseId) : String.format("v1/fm/house/status/%d/seal/off", houseId)))
                .tag(context)
                .params("houseId",houseId)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Posts the list bean to the lease list path.
     */
    @Override
    public void getHouseLeaseList(RequestHouseSellListBean bean, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/house/lease/getHouseLeaseList")
                .tag(context)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * name is sent as keyCode, code as keyType and remark as remarkContent, with img as files.
     */
    @Override
    public void houseKeyCreate(int houseId, String name, String code, String remark, List<String> img, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("houseId",houseId);
        commonParams.put("keyCode",name);
        commonParams.put("keyType",code);
        commonParams.put("remarkContent",remark);
        commonParams.put("files",img);

        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/house/key/create")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Sent with PUT; adds id to the same keys that houseKeyCreate sends.
     */
    @Override
    public void houseKeyUpdate(int houseId, int id, String name, String code, String remark, List<String> img, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("houseId",houseId);
        commonParams.put("id",id);
        commonParams.put("keyCode",name);
        commonParams.put("keyType",code);
        commonParams.put("remarkContent",remark);
        commonParams.put("files",img);
        OkGo.<Object>put(AppContext.SERVER_HEADER+"v1/fm/house/key/update")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * houseId fills the path and is also a query parameter.
     */
    @Override
    public void houseSurveyInfo(int houseId, int id, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format("v1/fm/house/survey/%d",houseId,id))
                .tag(context)
                .params("houseId",houseId)
                .execute(callback);
    }

    /**
     * houseId and id both fill the info2 path; houseId is also a query parameter.
     */
    @Override
    public void houseSurveyInfos(int houseId, int id, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format("/v1/fm/house/survey/%d/%d/info2",houseId,id))
                .tag(context)
                .params("houseId",houseId)
                .execute(callback);
    }

    /**
     * surveyId appears only in the path.
     */
    @Override
    public void getHouseSurveyImage(int surveyId, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format("v1/fm/house/survey/audited/image/%d",surveyId))
                .tag(context)
                .execute(callback);
    }

    /**
     * The survey bean is the body; houseId is in both the path and a parameter.
     */
    @Override
    public void houseSurveyCreate(int houseId, RequestHouseSurveyBean bean, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/house/survey/%d",houseId))
                .tag(context)
                .params("houseId",houseId)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * houseId is in the path and repeated as a query parameter.
     */
    @Override
    public void houseSurveyList(int houseId, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format("v1/fm/house/survey/%d/list",houseId))
                .tag(context)
                .params("houseId",houseId)
                .execute(callback);
    }

    /**
     * Sent with PUT; both ids fill the path and are also added as parameters.
     */
    @Override
    public void houseSurveyUpdate(int houseId, int id, RequestHouseSurveyBean bean, JsonCallback callback) {
        OkGo.<Object>put(AppContext.SERVER_HEADER+String.format("v1/fm/house/survey/%d/%d",houseId,id))
                .tag(context)
                .params("houseId",houseId)
                .params("id",id)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * POST with both ids in the path and as parameters, and no JSON body.
     */
    @Override
    public void houseSurveyDelete(int houseId, int id, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/house/survey/delete/%d/%d",houseId,id))
                .tag(context)
                .params("houseId",houseId)
                .params("id",id)
                .execute(callback);
    }

    /**
     * houseId is in the path and repeated as a query parameter.
     */
    @Override
    public void getHouseLibImages(int houseId, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format("v1/fm/house/image/lib/%d",houseId))
                .tag(context)
                .params("houseId",houseId)
                .execute(callback);
    }

    /**
     * Body is the common fields plus id.
     */
    @Override
    public void getHouseLeaseDetail(int houseId, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("id",houseId);
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/house/lease/getHouseLeaseDetail")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * isCollect true sends focusFlag 1 and false sends 0, after the common fields.
     */
    @Override
    public void focusToggle(boolean isCollect, String type, int id, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("focusFlag",isCollect?1:0);
        commonParams.put("focusType",type);
        commonParams.put("id",id);
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/community/focus")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * houseId is concatenated onto the path; pageSize is fixed at 12.
     */
    @Override
    public void getHouseFollowPage(int houseId, int pageIndex, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/fm/follow/house/"+houseId)
                .tag(context)
                .params("pageNum",pageIndex)
                .params("pageSize",12)
                .execute(callback);
    }

    /**
     * POST with id only in the path.
     */
    @Override
    public void setHouseFollowTop(int id, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/follow/top/%d",id))
                .tag(context)
                .execute(callback);
    }

    /**
     * Same as setHouseFollowTop, on the cancel path.
     */
    @Override
    public void setHouseFollowCancelTop(int id, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/follow/top/cancel/%d",id))
                .tag(context)
                .execute(callback);
    }

    /**
     * POST with id only in the path.
     */
    @Override
    public void deleteHouseFollow(int id, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/follow/recordDelete/%d",id))
                .tag(context)
                .execute(callback);
    }

    /**
     * Posts the customer list bean as JSON.
     */
    @Override
    public void getCustomerPage(RequestCustomerListBean bean, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/customer/customer/getCustomerPage")
                .tag(context)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * getCommonParams refills the shared map, but this POST sends only the id parameter.
     */
    @Override
    public void getCustomerDetail(int id, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/customer/customer/%d",id))
                .tag(context)
                .params("id",id)
                .execute(callback);
    }

    /**
     * Posts the edit bean as JSON.
     */
    @Override
    public void editCustomerBaseInfo(RequestEditCustomerBean msg, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/customer/customer/editCustomerBaseInfo")
                .tag(context)
                .upString(new Gson().toJson(msg), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * The follow bean is the body; customerId is in both the path and a parameter.
     */
    @Override
    public void createCustomerFollow(int customerId, RequestFollowRecordBean bean, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/follow/customer/create/%d",customerId))
                .tag(context)
                .params("customerId",customerId)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * The follow bean is the body; id is in both the path and a parameter.
     */
    @Override
    public void editCustomerFollow(int id, RequestFollowRecordBean bean, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/follow/customer/%d/edit",id))
                .tag(context)
                .params("id",id)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * customerId is in the path and repeated as a query parameter.
     */
    @Override
    public void customerFollowLatest(int customerId, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format("v1/fm/follow/customer/latest/%d",customerId))
                .tag(context)
                .params("customerId",customerId)
                .execute(callback);
    }

    /**
     * customerId is in the path and a query parameter; pageSize is fixed at 12.
     */
    @Override
    public void getCustomerFollowPage(int id, int pageNum, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format("v1/fm/follow/customer/%d",id))
                .tag(context)
                .params("customerId",id)
                .params("pageNum",pageNum)
                .params("pageSize",12)
                .execute(callback);
    }

    /**
     * The buy-info bean is the body; customerId goes in the path and as id.
     */
    @Override
    public void customerAddBuyInfo(int customerId, RequestCustomerBuyInfoBean bean, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/customer/customer/%d/buy",customerId))
                .tag(context)
                .params("id",customerId)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * The body is exactly the four common fields.
     */
    @Override
    public void customerValid(int customerId, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/customer/customer/%d/valid",customerId))
                .tag(context)
                .params("id",customerId)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * id is sent as nodeId after the common fields.
     */
    @Override
    public void customerTransfer(int customerId, String id, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("nodeId",id);
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/customer/customer/%d/transfer",customerId))
                .tag(context)
                .params("id",customerId)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Both customerId and buyId fill the path and are also added as parameters.
     */
    @Override
    public void customerEditBuyInfo(int customerId, int buyId, RequestCustomerBuyInfoBean bean, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/customer/customer/%d/%d/buy",customerId,buyId))
                .tag(context)
                .params("id",customerId)
                .params("buyId",buyId)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * GET of the same aicard path that postPickHouseAICardInfo writes.
     */
    @Override
    public void getPickHouseAICardInfo(JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/pick/house/aicard/info")
                .tag(context)
                .execute(callback);
    }

    /**
     * mProvider goes as cellphone, mName as wechatNo and mContent as wechatQrCode.
     */
    @Override
    public void pickHouseAuthCreate(String mProvider, String mName, String mContent, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("cellphone",mProvider);
        commonParams.put("wechatNo",mName);
        commonParams.put("wechatQrCode",mContent);
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/pick/house/customer/auth/create")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Same three keys as pickHouseAuthCreate, posted to the aicard path that
     * getPickHouseAICardInfo reads with GET.
     */
    @Override
    public void postPickHouseAICardInfo(String other1, String other2, String other3, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("cellphone",other1);
        commonParams.put("wechatNo",other2);
        commonParams.put("wechatQrCode",other3);
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/pick/house/aicard/info")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * GET with no parameters.
     */
    @Override
    public void getVShopVisitor(JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/message/shop/visitor")
                .tag(context)
                .execute(callback);
    }

    /**
     * GET with no parameters.
     */
    @Override
    public void getPickHouseOpenedUsers(JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/pick/house/opened/users")
                .tag(context)
                .execute(callback);
    }


    /**
     * GET with no parameters.
     */
    @Override
    public void getPickHouseCount(JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/pick/house/count")
                .tag(context)
                .execute(callback);
    }

    /**
     * GET with no parameters.
     */
    @Override
    public void getPickHouseMiniprogram(JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/pick/house/mini/apps")
                .tag(context)
                .execute(callback);
    }

    /**
     * u_id must be non-null; intValue on null throws NullPointerException before the request is
     * built.
     */
    @Override
    public void getPickHouseVisitCount(Integer u_id, String day, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/pick/house/visit/count")
                .tag(context)
                .params("customerAuthId",u_id.intValue())
                .params("days",day)
                .execute(callback);
    }

    /**
     * Builds its own HttpParams instead of using the shared map, so this query is unaffected by
     * mParams.
     */
    @Override
    public void getAnalystEntrustsList(int customerId, int pageIndex, JsonCallback callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("pageIndex",pageIndex);
        httpParams.put("pageSize",12);
        // customerId is added only when positive; 0 lists without that filter key.
        if(customerId>0){
            httpParams.put("customerId",customerId);
        }

        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/fm/entrust/analystEntrusts")
                .tag(context)
                .params(httpParams)
                .execute(callback);
    }

    /**
     * u_id must be non-null because intValue is called on it; pageSize is fixed at 12.
     */
    @Override
    public void getPickHouseVisitList(Integer u_id, int pageNum, int type, String day, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/pick/house/visit/list")
                .tag(context)
                .params("customerAuthId",u_id.intValue())
                .params("pageNum",pageNum)
                .params("pageSize",12)
                .params("type",type)
                .params("days",day)
                .execute(callback);
    }

    /**
     * All query values are converted to strings before being added.
     */
    @Override
    public void getPickHouseVisitDetail(int id, int pageNum, int pageSize, int customerId, JsonCallback callback) {
        Map<String, String> stringMap = new HashMap<>();
        // id is added only when positive.
        if(id>0){
            stringMap.put("id",String.valueOf(id));
        }
        stringMap.put("customerId",String.valueOf(customerId));
        stringMap.put("pageNum",String.valueOf(pageNum));
        // A pageSize of 0 or less falls back to 12; for example 20 sends 20 and 0 sends 12.
        if(pageSize>0){
            stringMap.put("pageSize",String.valueOf(pageSize));
        }else {
            stringMap.put("pageSize",String.valueOf(12));
        }
        // customerId is in both the path and the query map.
        OkGo.<Object>get(AppContext.SERVER_HEADER+String.format("v1/pick/house/visit/%d/detail",customerId))
                .tag(context)
                .params(stringMap, false)
                .execute(callback);

    }

    /**
     * type is sent as usedType.
     */
    @Override
    public void getPickShopEstateList(String type, JsonCallback callback) {

        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/pick/shop/estate/list")
                .tag(context)
                .params("usedType",type)
                .execute(callback);
    }

    /**
     * A caller pageSize replaces the common string "12" in its fourth slot; with 20 the JSON order
     * is token, userId, siteId, pageSize 20, estateName, usedType, pageNum.
     */
    @Override
    public void getPickShopMapEstateList(String keyword, String type, int page, int pageSize, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("estateName",keyword);
        commonParams.put("usedType",type);
        commonParams.put("pageNum",page);
        commonParams.put("pageSize",pageSize);
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/pick/shop/map/estate/list")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }


    /**
     * Same path as esfHouseDetailInsertShop, but the body also carries the four common fields.
     */
    @Override
    public void pickShopEstateInsert(String type, List<Integer> linkedHashMapList, JsonCallback callback) {

        HashMap commonParams = getCommonParams();
        commonParams.put("usedType",type);
        commonParams.put("estateIdList",linkedHashMapList);

        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/pick/shop/estate/insert")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Sends a single estateId, where esfHouseDetailRemoveShop sends a list to the same path.
     */
    @Override
    public void pickShopEstateRemove(int id, String type, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("estateId",id);
        commonParams.put("usedType",type);

        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/pick/shop/estate/remove")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Gson writes the list in its iteration order, so the id order passed in is the order the
     * server receives.
     */
    @Override
    public void pickShopEstateSort(String type, List<Integer> linkedHashMapList, JsonCallback callback) {
        HashMap commonParams = getCommonParams();
        commonParams.put("usedType", type);
        commonParams.put("estateIdList",linkedHashMapList);

        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/pick/shop/estate/sort/update")
                .tag(context)
                .upString(new Gson().toJson(commonParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * Posts the recommend bean as JSON.
     */
    @Override
    public void pickHouseEntrustRecommend(RequestEntrustRecommendBean bean, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/fm/entrust/recommend")
                .tag(context)
                .upString(new Gson().toJson(bean), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * id is in both the path and a parameter.
     */
    @Override
    public void platformAppointmentGrab(int id, JsonCallback callback) {
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/platform/appointment/grab/%d",id))
                .params("id",id)
                .tag(context)
                .execute(callback);
    }

    /**
     * roomId is sent as scope; pageSize is fixed at 12.
     */
    @Override
    public void getPlatformAppointmentList(int roomId, int pageNum, JsonCallback callback) {
        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/platform/appointment/list")
                .params("scope",roomId)
                .params("pageNum",pageNum)
                .params("pageSize",12)
                .tag(context)
                .execute(callback);
    }

    /**
     * The clear leaves mParams empty for later calls; the body posted here is the info bean.
     */
    @Override
    public void saveHouseOutSiteInfo(int houseId, UpOutSiteSaveInfo info, JsonCallback callback) {
        mParams.clear();

        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/house/sell/outsite/info/%d",houseId))
                .tag(context)
                .upString(new Gson().toJson(info), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * POST with houesId only in the path and no body.
     */
    @Override
    public void offHouseOUtSiteInfo(int houesId, JsonCallback callback) {
        mParams.clear();
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/house/sell/outsite/off/%d",houesId))
                .tag(context)
                .execute(callback);
    }

    /**
     * Body is only {"syncToShop": true or false}.
     */
    @Override
    public void publishHouseOutSiteInfo(int houseId, boolean isShow, JsonCallback callback) {
        mParams.clear();
        mParams.put("syncToShop",isShow);
        OkGo.<Object>post(AppContext.SERVER_HEADER+String.format("v1/fm/house/sell/outsite/on/%d",houseId))
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);
    }

    /**
     * The clear only resets the shared map; this POST has no body.
     */
    @Override
    public void UnReadCount(JsonCallback callback) {
        mParams.clear();
        OkGo.<Object>post(AppContext.SERVER_HEADER+"v1/platform/appointment/unread/count")
                .tag(context)
                .execute(callback);
    }

    /**
     * entrustId is the only query parameter.
     */
    @Override
    public void getentrustRecommendList(int entrustId, JsonCallback callback) {

        OkGo.<Object>get(AppContext.SERVER_HEADER+"v1/fm/entrust/recommendList")
                .params("entrustId",entrustId)
                .tag(context)
                .execute(callback);
    }

    /**
     * customerId is sent as both userId and customerId, and customerSource is fixed at 3, on
     * FYB_SERVER_HEADER.
     */
    @Override
    public void getPlatformEstateCommentPageV2(String customerId, int bizId, int pageNum, int pageSize, JsonCallback callback) {
        OkGo.<Object>get(AppContext.FYB_SERVER_HEADER+"v1/platform/comment/estate/review/page")
                .params("userId",customerId)
                .params("customerId",customerId)
                .params("bizId",bizId)
                .params("pageNum",pageNum)
                .params("pageSize",pageSize)
                .params("customerSource",3)
                .tag(context)
                .execute(callback);

    }

    /**
     * Sends paging in a JSON POST body, where the V2 variant uses GET query parameters and a fixed
     * customerSource.
     */
    @Override
    public void getPlatformEstateCommentPage(String customerId, int id, int customerSource, int pageNum, int pageSize, JsonCallback callback) {
        mParams.clear();
        mParams.put("id",id);
        mParams.put("customerId",customerId);
        mParams.put("customerSource",customerSource);
        mParams.put("pageNum",pageNum);
        mParams.put("pageSize",pageSize);
        OkGo.<Object>post(AppContext.FYB_SERVER_HEADER+"v1/platform/comment/estateCommentPage")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);

    }

    /**
     * Body carries id, customer identity, contentType and praiseStatus as a JSON boolean, on
     * FYB_SERVER_HEADER.
     */
    @Override
    public void estateCommentPraise(String customerId, int customerSource, int id, int contentType, boolean praiseStatus, JsonCallback callback) {
        mParams.clear();
        mParams.put("id",id);
        mParams.put("customerId",customerId);
        mParams.put("customerSource",customerSource);
        mParams.put("contentType",contentType);
        mParams.put("praiseStatus",praiseStatus);
        OkGo.<Object>post(AppContext.FYB_SERVER_HEADER+"v1/platform/comment/commentPraise")
                .tag(context)
                .upString(new Gson().toJson(mParams), MediaType.parse("application/json"))
                .execute(callback);

    }



}
