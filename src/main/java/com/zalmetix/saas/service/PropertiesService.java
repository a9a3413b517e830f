/*
 * Runs as an IntentService: handling an intent requests the logged-in user's info through the app
 * API and caches the returned data with UserCacheUtil. A separate private routine fetches the
 * user's menu tree, flattens it into the shared mMenuPermission map from component path to menu
 * name, and caches that map. The flattening starts at parseMenuList and recurses through
 * parseChildMenuList.
 */
package com.zalmetix.saas.service;

import android.app.IntentService;
import android.content.Intent;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.entity.LoginResponse;
import com.zalmetix.saas.entity.MenuListResponse;
import com.zalmetix.saas.entity.MenuPermissionBean;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.utils.TLog;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PropertiesService extends IntentService {

    /**
     * Fills up across every recursive parseChildMenuList call and is never cleared. A repeated
     * component path overwrites the earlier entry, so the last menu name seen for that path is
     * kept.
     */
    HashMap<String, String> mMenuPermission = new HashMap<>();

    public PropertiesService() {
        super("PropertiesService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TLog.i("后台服务PropertiesService启动");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        getLoginUserInfo();
        // Runs right after the request is issued, without waiting for the callback in this method.
        stopSelf();
    }

    private void getLoginUserInfo() {
        AppContext.getApi().getLoginUserInfo(new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse loginResponse, Call call, Response response) {
                // A null response or missing data leaves any previously cached login info
                // unchanged.
                if (loginResponse != null && loginResponse.getData() != null) {
                    UserCacheUtil.setLoginInfo(loginResponse.getData());
                    TLog.i("缓存用户信息：" + UserCacheUtil.getUserInfo());
                }
            }
        });
    }

    private void getMenuListByUser() {
        AppContext.getApi().getMenuListByUser(new JsonCallback<MenuListResponse>(MenuListResponse.class) {
            @Override
            public void onSuccess(MenuListResponse responseData, Call call, Response response) {
                // An empty or missing list skips both parsing and caching, so the cached
                // permissions stay as they were.
                if (responseData.getData() != null && responseData.getData().size() > 0) {
                    parseMenuList(responseData.getData());
                    UserCacheUtil.setMenuPermission(mMenuPermission);
                    TLog.i("缓存权限信息：" + UserCacheUtil.getMenuPermission());
                }
            }
        });
    }

    /**
     * Top-level entries are not stored; only their descendants are. For example, top entry A with
     * child B whose child is C gives map keys B and C, with no key for A.
     */
    private void parseMenuList(List<MenuPermissionBean> data) {
        for (int i = 0; i < data.size(); i++) {
            MenuPermissionBean firstData = data.get(i);
            parseChildMenuList(firstData.getComponentPath(), firstData.getChildren());
        }
    }

    /**
     * Depth-first: each child is stored before the method recurses into that child's own children,
     * so deeper entries with the same path win.
     */
    private void parseChildMenuList(String prefix, List<MenuPermissionBean> children) {
        if (children != null && children.size() > 0) {
            for (int j = 0; j < children.size(); j++) {
                MenuPermissionBean menuPermissionBean = children.get(j);
                mMenuPermission.put(menuPermissionBean.getComponentPath(), menuPermissionBean.getMenuName());
                if (menuPermissionBean.getChildren() != null) {
                    parseChildMenuList(prefix + "-" + menuPermissionBean.getComponentPath(), menuPermissionBean.getChildren());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TLog.i("服务PropertiesService结束");
    }
}
