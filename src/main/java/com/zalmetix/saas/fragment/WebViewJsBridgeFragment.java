/*
 * Hosts an AgentWeb web view that loads an H5 page and registers an "AndroidBridge" object, so
 * scripts on the page can call the callback methods of this fragment. bindEventListener builds the
 * web view and composes the first URL through getUrl, which adds cached user data to mUrlStr. Each
 * bridge call does one of three things: it starts a native activity, it posts an EventBus event,
 * or it answers the page by calling a named JavaScript function through quickCallJs. The scan,
 * choose-estate, choose-customer, choose-user and image flows first store the page's callback name
 * in mJsFuncation. They deliver the result later from onActivityResult or from the upload
 * callback, so only one such request can be pending at a time. Fragment lifecycle events are
 * forwarded to the web view's lifecycle.
 */
package com.zalmetix.saas.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.MainActivity2;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.ChooseCustomerActivity;
import com.zalmetix.saas.activity.CustomerDetailActivity;
import com.zalmetix.saas.activity.CustomerEditActivity;
import com.zalmetix.saas.activity.HouseEsfDetailActivity;
import com.zalmetix.saas.activity.HouseMapActivity;
import com.zalmetix.saas.activity.HouseRentDetailActivity;
import com.zalmetix.saas.activity.ImageViewActivity;
import com.zalmetix.saas.activity.LoginsActivity;
import com.zalmetix.saas.activity.MyInfoActivity;
import com.zalmetix.saas.activity.OrganizationsActivity;
import com.zalmetix.saas.activity.PDFLoadActivity;
import com.zalmetix.saas.activity.PickHouseCreateEntrustActivity;
import com.zalmetix.saas.activity.ScannerCodeActivity;
import com.zalmetix.saas.activity.SelectEstateActivity;
import com.zalmetix.saas.activity.SelectStaffActivity;
import com.zalmetix.saas.activity.ServeWindowActivity;
import com.zalmetix.saas.activity.TabContactsMyCustomerDetailActivity;
import com.zalmetix.saas.activity.TabContactsOrganizationDetailActivity;
import com.zalmetix.saas.activity.TabContactsTeamDetailActivity;
import com.zalmetix.saas.activity.WebViewJsActivity;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.delegate.TabContactsBookDelegate;
import com.zalmetix.saas.entity.CustomerBean;
import com.zalmetix.saas.entity.CustomerDataResponse;
import com.zalmetix.saas.entity.ExcelBean;
import com.zalmetix.saas.entity.H5CacheData;
import com.zalmetix.saas.entity.H5ChooseUserBean;
import com.zalmetix.saas.entity.HouseEstateBean;
import com.zalmetix.saas.entity.ImagePreviewBean;
import com.zalmetix.saas.entity.PickHouseEntrustListResponse;
import com.zalmetix.saas.entity.PreviewImageBean;
import com.zalmetix.saas.entity.TencentIsux;
import com.zalmetix.saas.entity.UploadFileResponse;
import com.zalmetix.saas.entity.UploadImageResponse;
import com.zalmetix.saas.entity.WebJsParamsBean;
import com.zalmetix.saas.entity.WebShareResponse;
import com.zalmetix.saas.utils.AndroidInterfaceWeb;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.DateUtil;
import com.zalmetix.saas.utils.EstateShareDialogUtil;
import com.zalmetix.saas.utils.GlideEngine;
import com.zalmetix.saas.utils.ImageUtil;
import com.zalmetix.saas.utils.MapsGuideUtil;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.ViewUtils;
import com.zalmetix.saas.utils.WaterMarkOSSUrlUtil;
import com.zalmetix.saas.utils.WxShareAndLoginUtils;
import com.zalmetix.saas.utils.callback.BitmapDialogCallback;
import com.zalmetix.saas.utils.callback.DialogCallback;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.ImageFileCompressEngine;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.WebViewClient;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.previewlibrary.GPreviewBuilder;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.BitmapUtil;
import com.dorvenor.sheep.common.utils.GsonTool;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseMVCActivity;
import com.dorvenor.sheep.mvp.base.BaseActivity;
import com.dorvenor.sheep.mvp.base.BaseFragment;
import com.dorvenor.sheep.okgo.OkGo;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Serves as the WebJsInterfaceCallback that is handed to AndroidInterfaceWeb, and as the click
 * listener for the title bar's back button. Almost every method dereferences mAgentWeb without a
 * check, so bindEventListener must have run first.
 */
public class WebViewJsBridgeFragment extends BaseFragment<TabContactsBookDelegate> implements View.OnClickListener, AndroidInterfaceWeb.WebJsInterfaceCallback {
    /**
     * Base page URL. getUrl appends query text straight onto it with no separator of its own, so
     * callers pass it already ending in "?" or "&". toH5Path, toEstateDetail and toArticleDetail
     * all add that suffix.
     */
    private String mUrlStr;
    /**
     * Created in bindEventListener and used by nearly every method to reach the web view, its
     * lifecycle and its JavaScript entry point.
     */
    private AgentWeb mAgentWeb;
    private TextView leftBack;

    /**
     * Recreated on every showShareDialog call, so its click handlers always capture the latest
     * url, title and description.
     */
    private CommonDialog mShareDialog;
    /**
     * Built lazily on first use and then reused by showExcelDialog.
     */
    private CommonDialog mExcelDialog;
    /**
     * When true, getUrl appends the timestamp, site, user, company and token parameters.
     */
    private boolean isAddCommonParams;
    /**
     * Chooses which font-colour event setNavigationBarColor posts: EVENT_HOME_BAR_FONT_COLOR when
     * true, EVENT_BAR_FONT_COLOR when false.
     */
    private boolean isMain;

    /**
     * Receives the page title from sendTitle. The call is always made through runOnUiThread.
     */
    public interface UpdateTitleFace {
        void setTitleData(String str);
    }

    /**
     * Notified with closeAnim(0) by mWebViewClient when the main page finishes, fails or reports
     * an SSL error.
     */
    public interface CloseAnimFace {
        void closeAnim(int delay);

    }

    private CloseAnimFace mCloseAnimFace;
    private UpdateTitleFace mUpdateTitleFace;

    /**
     * When true, the back button is shown from the start, and isWebBack returns before toggling
     * it.
     */
    private boolean isShowBack;
    /**
     * When true, bindEventListener hides the rl_title view.
     */
    private boolean isShowTitle;
    /**
     * When false, getUrl adds "&__from__=native" to the URL.
     */
    private boolean isFromTab;

    /**
     * When true, getSystemInfo reports a statusBarHeight of 0 instead of the measured height.
     */
    private boolean mStatusBarHeight;

    /**
     * Read only by the "tempUserInfo" case of toNativePage.
     */
    private boolean isShowPersonInfoClose;

    /**
     * A public no-argument constructor lets the framework instantiate the fragment. Configuration
     * is set afterwards on the fields, either by getInstance or by the setters.
     */
    public WebViewJsBridgeFragment() {
    }

    /**
     * Writes the options straight into fields rather than into an arguments bundle. They must
     * therefore be in place before the view is bound, because bindEventListener and getUrl read
     * them then.
     */
    public static WebViewJsBridgeFragment getInstance(boolean isAddCommonParams, boolean isFromTab, String urlStr, boolean isShowTitle, boolean isShowBack) {

        WebViewJsBridgeFragment fragment = new WebViewJsBridgeFragment();
        fragment.isAddCommonParams = isAddCommonParams;
        fragment.isFromTab = isFromTab;
        fragment.mUrlStr = urlStr;
        fragment.isShowTitle = isShowTitle;
        fragment.isShowBack = isShowBack;
        return fragment;
    }

    /**
     * Returns null until bindEventListener has built the web view.
     */
    public AgentWeb getAgentWeb() {
        return mAgentWeb;
    }

    /**
     * Reloads the current page despite the method's name; it does not change mUrlStr. Any
     * exception, including a null mAgentWeb before binding, is printed and ignored.
     */
    public void setUrlStr() {
        try {
            mAgentWeb.getWebCreator().getWebView().reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMain(boolean isMain) {
        this.isMain = isMain;
    }

    public void setShowPersonInfoClose(boolean isShowPersonInfoClose) {
        this.isShowPersonInfoClose = isShowPersonInfoClose;
    }

    /**
     * 跳转到通讯录详情
     */
    @Override
    public void toAddressDetail(String params) {
        // Expects JSON with an integer "type" and a string "nodeId". getInteger yields an Integer
        // that is unboxed into an int, so a missing "type" throws a NullPointerException.
        JSONObject jsonObject = JSONObject.parseObject(params);
        int type = jsonObject.getInteger("type");
        String nodeid = jsonObject.getString("nodeId");
        // Type 1 opens the team detail and 2 the organization detail, with 3 opening the
        // my-customer detail. Any other value, for example 0 or 7, also opens the team detail.
        // Every case passes nodeId under the key "nodeid".
        switch (type) {
            case 1:
                Intent intent = new Intent(getActivity(), TabContactsTeamDetailActivity.class);
                intent.putExtra("nodeid", nodeid);
                startAnimationActivity(intent);
                break;
            case 2:// 组织
                Intent intent1 = new Intent(getActivity(), TabContactsOrganizationDetailActivity.class);
                intent1.putExtra("nodeid", nodeid);
                startAnimationActivity(intent1);
                break;
            case 3:
                Intent intent2 = new Intent(getActivity(), TabContactsMyCustomerDetailActivity.class);
                intent2.putExtra("nodeid", nodeid);
                startAnimationActivity(intent2);
                break;
            default:
                Intent intent3 = new Intent(getActivity(), TabContactsTeamDetailActivity.class);
                intent3.putExtra("nodeid", nodeid);
                startAnimationActivity(intent3);
                break;
        }
    }

    //h5登录跳转新页面
    @Override
    public void login(String json) {
        // The json argument is not read. The main activity is started first, and then every
        // activity tracked by the activity manager is finished.
        TLog.e("data" + "login===1");
        startAnimationActivity(new Intent(getContext(), MainActivity2.class));
        AppContext.getActivityManager().finishAllActivity();
    }

    //底部跳转打开H5不同tab页面
    public void setHouseTab(int index) {
        // Sends {"pagelndex": index} to the page's appCallBackName function and stores the index
        // under localStorage key "tabType". For example, index 2 runs
        // window.localStorage.setItem('tabType','2');.
        TLog.e("data" + "index===" + index);
        Map<String, Object> bean = new HashMap<>();
        bean.put("pagelndex", index);
        mAgentWeb.getJsAccessEntrace().quickCallJs("appCallBackName", GsonUtils.toJson(bean));
        String js = "window.localStorage.setItem('tabType','" + index + "');";
        StringBuilder stringBuilder = new StringBuilder("javascript:(function({");
        stringBuilder.append("var localStorage = window.localStorage;");
        stringBuilder.append("localStorage.setItem('userAgent','" + index + "')");
        stringBuilder.append("})()");
        mAgentWeb.getWebCreator().getWebView().evaluateJavascript(js, null);
    }

    /**
     * 刷新打开的H5页面
     */
    public void reloadUrl(String h5Url) {
        // mUrlStr is replaced before the load, so it keeps the new value even if loadUrl throws.
        // The load goes through getUrl, so the new base also receives the common parameters and
        // the __from__ flag.
        try {
            mUrlStr = h5Url;
            mAgentWeb.getUrlLoader().loadUrl(getUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置状态栏高度
     */
    public void setStatusBarHeight(boolean statusBarHeight) {
        mStatusBarHeight = statusBarHeight;
    }

    @Override
    protected Class<TabContactsBookDelegate> getDelegateClass() {
        return TabContactsBookDelegate.class;
    }

    /**
     * The order matters here: the title and back-button flags are applied first, then the web view
     * is built and starts loading. The bridge object is registered last, so every later page call
     * can reach this fragment.
     */
    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        // The back button starts hidden and becomes visible only through isShowBack here or
        // through isWebBack later.
        leftBack = (TextView) mViewDelegate.get(R.id.btn_left_backs);
        mViewDelegate.setOnClickListener(this, R.id.btn_left_backs);

        if (isShowTitle) {
            mViewDelegate.get(R.id.rl_title).setVisibility(View.GONE);
        }
        if (isShowBack)
            leftBack.setVisibility(View.VISIBLE);

        // go(getUrl()) starts loading at once inside the contentview container. The custom error
        // layout replaces the main frame when loading fails, and mWebViewClient ends the host's
        // loading animation.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent((ViewGroup) mViewDelegate.get(R.id.contentview), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .closeIndicator()
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .createAgentWeb()
                .ready()
                .go(getUrl());

        // These settings are applied right after go(), so JavaScript is enabled before the page's
        // scripts call the bridge.
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mAgentWeb.getWebCreator().getWebView().requestFocus(View.FOCUS_DOWN);
        mAgentWeb.getWebCreator().getWebView().setEnabled(true);
        // Page scripts reach the methods of this fragment through the global name "AndroidBridge".
        // The AndroidInterfaceWeb instance gets this fragment as its callback.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("AndroidBridge", new AndroidInterfaceWeb(mAgentWeb, getActivity(), this));
        if (isShowTitle) {
            mViewDelegate.get(R.id.rl_title).setVisibility(View.GONE);
        }
    }

    /*获取链接*/
    private String getUrl() {
        // An empty or null base makes the web view load an empty URL.
        if (StringUtils.isEmpty(mUrlStr)) {
            return "";
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(mUrlStr);
        // All values are appended raw, with no URL encoding. For example, a base "/page?" becomes
        // "/page?timestamp=T&siteId=S&userId=U&...&userSource=pcnapp&token=K", with user fields
        // read from UserCacheUtil.getUserInfo().
        if (isAddCommonParams) {
            urlBuilder.append("timestamp=").append(UserCacheUtil.getH5TimestampData()).append("&siteId=").append(UserCacheUtil.getSiteId()).append("&userId=").append(UserCacheUtil.getUserId())
                    .append("&userAvatar=").append(UserCacheUtil.getUserInfo().getAvatarPath()).append("&customerName=").append(UserCacheUtil.getUserInfo().getRealName())
                    .append("&customerCellphone=").append(UserCacheUtil.getUserInfo().getCellphone()).append("&companyId=").append(UserCacheUtil.getUserInfo().getCompanyId())
                    .append("&userSource=pcnapp&").append("token=").append(UserCacheUtil.getUserToken());
        }
        // Appended whether or not the common parameters were added. A base "/page?" alone becomes
        // "/page?&__from__=native".
        if (!isFromTab) {
            urlBuilder.append("&__from__=native");
        }
        // the full url carries the user token, so only the base url is logged
        TLog.d("Web Path:" + mUrlStr);
        return urlBuilder.toString();
    }

    @Override
    public void onPause() {
        // The web view is paused before the fragment's own pause handling.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The web view resumes before the page is told it is visible again.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
        // Called on every resume, including the first one after creation.
        mAgentWeb.getJsAccessEntrace().quickCallJs("fromNextPageBack");//页面返回调用，如果返回的页面有操作则执行，由H5端设置
        TLog.e("data===" + "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        TLog.e("data===" + "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        TLog.e("data===" + "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TLog.e("data===" + "onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        TLog.e("data===" + "onHiddenChanged");
        // Called for both hiding and showing, because the hidden flag is not passed on. The page
        // must work out the state itself.
        mAgentWeb.getJsAccessEntrace().quickCallJs("onshow");//底部菜单切换调用，由H5端判断是控制弹框的显示与隐藏
    }

    @Override
    public void onDestroy() {
        // The disk cache is cleared only while a context is still attached. The web view is
        // destroyed before the fragment finishes its own teardown.
        if (getContext() != null)
            AgentWebConfig.clearDiskCache(getContext());
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The back button walks back through the web view's history while there is any history.
        // Only when there is none does it close the host with the exit animation.
        switch (v.getId()) {
            case R.id.btn_left_backs:
                if (!mAgentWeb.getWebCreator().getWebView().canGoBack()) {
                    finishAnimationActivity();
                } else {
                    mAgentWeb.back();
                }
                break;
            // Opens the bottom dialog built by showExcelDialog.
            case R.id.btn_img_right_2:
                showExcelDialog();
                break;
            default:
                break;

        }
    }

    public void setCloseAnimFace(CloseAnimFace face) {
        mCloseAnimFace = face;
    }

    public void setUpdateTitleFace(UpdateTitleFace titleFace) {
        mUpdateTitleFace = titleFace;
    }

    /*展示标题*/
    @Override
    public void sendTitle(String params) {
        // Returns quietly on unparsable JSON or an empty title. Otherwise the title goes to both
        // the host's title callback and the local txt_title view, each on the UI thread.
        WebJsParamsBean webJsParamsBean = GsonTool.parseOneFromJson(params, WebJsParamsBean.class);
        if (webJsParamsBean == null || StringUtils.isEmpty(webJsParamsBean.getTitle())) {
            return;
        }
        if (mUpdateTitleFace != null) {
            getActivity().runOnUiThread(() -> mUpdateTitleFace.setTitleData(webJsParamsBean.getTitle()));
        }
        if (!StringUtil.isEmpty(webJsParamsBean.getTitle()))
            getActivity().runOnUiThread(() -> ((TextView) mViewDelegate.get(R.id.txt_title)).setText(webJsParamsBean.getTitle()));
    }

    /*屏幕转动*/
    @Override
    public void landscape() {
        // The orientation is applied to the host activity, so it affects the whole screen, not
        // just this fragment.
        if (getActivity() == null) return;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /*屏幕还原*/
    @Override
    public void portrait() {
        if (getActivity() == null) return;
        // SCREEN_ORIENTATION_UNSPECIFIED hands the orientation choice back to the system instead
        // of forcing portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void toFinish() {
        // Closes the host activity directly, without the exit animation that
        // finishAnimationActivity uses.
        if (getActivity() == null) return;
        getActivity().finish();
    }

    @Override
    public void reloadView() {
        // The event is posted before the host closes, so whoever listens for
        // EVENT_JS_BRIDGE_RELOAD can refresh its page.
        EventBus.getDefault().post(new BaseEvent(Constants.EVENT_JS_BRIDGE_RELOAD));
        finishAnimationActivity();
    }

    @Override
    public void leaveTheWebview(String params) {
        //离开Webview返回参数
        WebJsParamsBean webJsParamsBean = GsonTool.parseOneFromJson(params, WebJsParamsBean.class);
    }

    /*创建推荐任务*/
    @Override
    public void toPickHouse(String params) {
        new PickHouseEntrustListResponse();
        // The parsed DataBean is passed whole as an intent extra. Unparsable JSON or a detached
        // fragment ends the call with no navigation.
        PickHouseEntrustListResponse.DataBean createEntrustBean = GsonTool.parseOneFromJson(params, PickHouseEntrustListResponse.DataBean.class);
        if (createEntrustBean == null || getContext() == null) return;
        Intent intent = new Intent(getContext(), PickHouseCreateEntrustActivity.class);
        intent.putExtra("EXTRA_PCIK_HOUSE_ENTRUST_BEAN", createEntrustBean);
        startAnimationActivity(intent);
    }

    @Override
    public void openMiniProgram(String params) {
        // Needs the keys "appName" and "path". If either is missing, org.json throws
        // JSONException, which is printed, and nothing is launched.
        if (StringUtils.isEmpty(params) || params == null) {
            return;
        }
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(params);
            WxShareAndLoginUtils.ToMiNiProgram(getContext(), jsonObject.getString("appName"), jsonObject.getString("path"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toH5Path(String params) {
        if (StringUtils.isEmpty(params)) {
            return;
        }
        WebJsParamsBean webJsParamsBean = GsonTool.parseOneFromJson(params, WebJsParamsBean.class);
        TLog.e("data" + "======" + webJsParamsBean.isUseDefaultParams());
        // containerType "1" opens WebViewJsBridgesActivity. Any other value opens
        // WebViewJsActivity with the status-bar flag off and the title shown.
        if (webJsParamsBean.getContainerType().equals("1")) {
            // An absolute path is used as given. A path that already has a query string gets "&",
            // and any other path gets "?", so the target's getUrl can append its parameters. For
            // example, "a?x=1" becomes "a?x=1&".
            if ("ABS".equals(webJsParamsBean.getType())) {//绝对地址
                if (webJsParamsBean.getPath().indexOf("?") != -1) {
                    Intent intent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                    intent.putExtra("EXTRA_URL", webJsParamsBean.getPath() + "&");
                    intent.putExtra("EXTRA_IS_FROM_TAB", true);
                    intent.putExtra("EXTRA_IS_ADD_PARAMS", webJsParamsBean.isUseDefaultParams());
                    startAnimationActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                    intent.putExtra("EXTRA_URL", webJsParamsBean.getPath() + "?");
                    intent.putExtra("EXTRA_IS_FROM_TAB", true);
                    intent.putExtra("EXTRA_IS_ADD_PARAMS", webJsParamsBean.isUseDefaultParams());
                    startAnimationActivity(intent);
                }

            } else if ("REL".equals(webJsParamsBean.getType())) {//相对路径
                // A relative path is prefixed with AppContext.BASE_REQUEST_URL. For example,
                // "/list" becomes BASE_REQUEST_URL + "/list?".
                if (webJsParamsBean.getPath().indexOf("?") != -1) {
                    Intent intent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                    intent.putExtra("EXTRA_URL", AppContext.BASE_REQUEST_URL + webJsParamsBean.getPath() + "&");
                    intent.putExtra("EXTRA_IS_FROM_TAB", true);
                    intent.putExtra("EXTRA_IS_ADD_PARAMS", webJsParamsBean.isUseDefaultParams());
                    startAnimationActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                    intent.putExtra("EXTRA_URL", AppContext.BASE_REQUEST_URL + webJsParamsBean.getPath() + "?");
                    intent.putExtra("EXTRA_IS_ADD_PARAMS", webJsParamsBean.isUseDefaultParams());
                    intent.putExtra("EXTRA_IS_FROM_TAB", true);
                    startAnimationActivity(intent);
                }

            }

        } else {

            // Same suffix rule as the absolute branch above, but the common parameters are
            // requested through the EXTRA_IS_ADD_COMMON_PARAMS key.
            if ("ABS".equals(webJsParamsBean.getType())) {//绝对地址
                if (webJsParamsBean.getPath().indexOf("?") != -1) {
                    Intent intent = new Intent(getContext(), WebViewJsActivity.class);
                    intent.putExtra("EXTRA_URL", webJsParamsBean.getPath() + "&");
                    intent.putExtra("EXTRA_IS_STATUS_BAR", false);
                    intent.putExtra("EXTRA_SHOW_TITLE", true);
                    intent.putExtra("EXTRA_IS_FROM_TAB", true);
                    intent.putExtra("EXTRA_IS_ADD_COMMON_PARAMS", webJsParamsBean.isUseDefaultParams());
                    startAnimationActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), WebViewJsActivity.class);
                    intent.putExtra("EXTRA_URL", webJsParamsBean.getPath() + "?");
                    intent.putExtra("EXTRA_IS_STATUS_BAR", false);
                    intent.putExtra("EXTRA_SHOW_TITLE", true);
                    intent.putExtra("EXTRA_IS_FROM_TAB", true);
                    intent.putExtra("EXTRA_IS_ADD_COMMON_PARAMS", webJsParamsBean.isUseDefaultParams());
                    startAnimationActivity(intent);
                }

            } else if ("REL".equals(webJsParamsBean.getType())) {//相对路径
                // Same relative-path prefixing as the branch for container type "1".
                if (webJsParamsBean.getPath().indexOf("?") != -1) {
                    Intent intent = new Intent(getContext(), WebViewJsActivity.class);
                    intent.putExtra("EXTRA_URL", AppContext.BASE_REQUEST_URL + webJsParamsBean.getPath() + "&");
                    intent.putExtra("EXTRA_IS_STATUS_BAR", false);
                    intent.putExtra("EXTRA_SHOW_TITLE", true);
                    intent.putExtra("EXTRA_IS_FROM_TAB", true);
                    intent.putExtra("EXTRA_IS_ADD_COMMON_PARAMS", webJsParamsBean.isUseDefaultParams());
                    startAnimationActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), WebViewJsActivity.class);
                    intent.putExtra("EXTRA_URL", AppContext.BASE_REQUEST_URL + webJsParamsBean.getPath() + "?");
                    intent.putExtra("EXTRA_IS_STATUS_BAR", false);
                    intent.putExtra("EXTRA_SHOW_TITLE", true);
                    intent.putExtra("EXTRA_IS_FROM_TAB", true);
                    intent.putExtra("EXTRA_IS_ADD_COMMON_PARAMS", webJsParamsBean.isUseDefaultParams());
                    startAnimationActivity(intent);
                }

            }
        }
    }

    @Override
    public void call(String phone) {
        // An empty or null number shows a toast instead of opening the dialer.
        if (!StringUtils.isEmpty(phone)) {
            TDevice.openDial(getContext(), phone);
        } else {
            ToastUtil.showTextToast("暂无电话号码");
        }
    }

    @Override
    public void switchNativeTabbar(String params) {
        // Posts the requested pageIndex as a HOME_HOUSE_TAB event. The host is closed only when
        // MainActivity2 is alive, so the tab switch lands on a screen the user can see.
        if (StringUtils.isEmpty(params)) {
            return;
        }
        JSONObject object = JSONObject.parseObject(params);
        int pageIndex = object.getInteger("pageIndex");
        EventBus.getDefault().post(new BaseEvent(Constants.HOME_HOUSE_TAB, pageIndex));
        if (AppContext.getActivityManager().isActivityExist(MainActivity2.class)) {
            finishAnimationActivity();
        }
    }

    /*H5使用缓存*/
    @Override
    public void sessionStorage(String params) {
        // Emulates session storage in a key-value map held by AppContext, shared by every web page
        // in the process. Any type other than "set", "get" or "remove" is ignored.
        if (StringUtils.isEmpty(params)) {
            return;
        }
        H5CacheData bean = GsonUtils.fromJson(params, new TypeToken<H5CacheData>() {
        }.getType());
        String type = bean.getType();
        switch (type) {//存储类型：设置（set）、获取（get）、删除（remove）
            case "set":
                AppContext.setH5Data(bean.getKey(), bean.getValue());
                break;
            case "get":
                // For "get", the stored value is written into the request object itself. The whole
                // object goes back to appCallBackName, for example
                // {"type":"get","key":"k","value":"v"}.
                bean.setValue(AppContext.getH5Map(bean.getKey()));
                mAgentWeb.getJsAccessEntrace().quickCallJs("appCallBackName", GsonUtils.toJson(bean));
                break;
            case "remove":
                AppContext.clearH5Map(bean.getKey());
                break;
            default:
                break;
        }
    }

    /*获取地图运行权限*/
    private void getPermissions() {
        // requestEach emits one result per permission, and doOnComplete runs only after all three
        // have arrived. The map opens if any one permission was granted during this or an earlier
        // request, because isMapAgree is only ever set to true.
        new RxPermissions(this).requestEach(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.REQUEST_INSTALL_PACKAGES
        ).doOnComplete(() -> {
            // 用户已经同意该权限
            if (isMapAgree) {
                Intent intent = new Intent(getContext(), HouseMapActivity.class);
                intent.putExtra("index", 0);
                startAnimationActivity(intent);
            }
        }).subscribe(new Consumer<Permission>() {
            boolean isDeniy = false;

            @Override
            public void accept(Permission permission) throws Exception {
                TLog.d("获取运行时权限 Permission result :" + permission);
                // A single granted permission is enough to set the flag, even when the others are
                // denied.
                if (permission.granted) {
                    isMapAgree = true;
                } else if (permission.shouldShowRequestPermissionRationale) {
                    isDeniy = true;
                } else {
                    isDeniy = true;
                }
            }
        });
    }

    /*跳转其他原生页面*/
    @Override
    public void toNativePage(String params) {
        // Expects JSON with a "pageKey". A null or unknown key does nothing, because a switch on a
        // null String throws and unknown values fall to the default case.
        JSONObject object = JSONObject.parseObject(params);
        String pageKey = object.getString("pageKey");
        switch (pageKey) {
            case "tempUserInfo"://补充个人信息
                // With the flag set, the login state becomes 1 and MyInfoActivity opens with type
                // 1. In every case the host then closes.
                if (isShowPersonInfoClose) {
                    UserCacheUtil.setUserIsLogin(1);
                    Intent intent = new Intent(getContext(), MyInfoActivity.class);
                    intent.putExtra("type", 1);
                    startAnimationActivity(intent);
                }
                finishAnimationActivity();

                break;
            case "serviceWindow"://服务窗
                // "params" holds a nested JSON string that is parsed a second time. getIntValue
                // returns 0 when "id" is missing.
                JSONObject params2 = JSONObject.parseObject(object.getString("params"));
                int id = params2.getIntValue("id");
                String name = params2.getString("name");
                Intent intent2 = new Intent(getContext(), ServeWindowActivity.class);
                intent2.putExtra("id", id).putExtra("name", name);
                startAnimationActivity(intent2);
                break;
            case "mine":
                startAnimationlActivity(new Intent(getContext(), MyInfoActivity.class));
                break;
            case "houseMap":
                // The permission request is delayed 200 ms through mUiHandler rather than issued
                // straight from the bridge call.
                mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPermissions();
                    }
                }, 200);
                break;
            case "storeBook":
                Intent intent = new Intent(getContext(), OrganizationsActivity.class);
                intent.putExtra("urltype", 1);
                startAnimationActivity(intent);
                break;
            case "departmentBook"://部门通讯录
                Intent intent0 = new Intent(getContext(), OrganizationsActivity.class);
                intent0.putExtra("urltype", 0);
                startAnimationActivity(intent0);
                break;
            case "houseFollowEdit":
                String params2_1 = object.getString("params");
                break;
            default:
                break;
        }
    }

    @Override
    public void toEditFollowView(String params) {
        if (StringUtils.isEmpty(params)) {
            return;
        }
    }

    /*扫码获取信息并返回到H5*/
    @Override
    public void scanCode(String uploadInterface) {
        // The callback name is kept until onActivityResult handles REQUEST_SCANCODE. The scan
        // result then returns to the page as {"result": text}.
        mJsFuncation = uploadInterface;
        TLog.e("data" + "==1");
        Intent intent = new Intent(getContext(), ScannerCodeActivity.class);
        intent.putExtra("title", "扫码二维码");
        startAnimationActivityForResult(intent, REQUEST_SCANCODE);
    }

    /*跳转到选房地图*/
    @Override
    public void openHouseMap(String params) {
        JSONObject object = JSONObject.parseObject(params);
        int houseType = object.getIntValue("houseType");
        // houseType 1, 2 and 3 map to map tab index 0, 1 and 2. Any other value, including a
        // missing key read as 0, opens index 0.
        switch (houseType) {
            case 1:
                Intent intent = new Intent(getContext(), HouseMapActivity.class);
                intent.putExtra("index", 0);
                startAnimationActivity(intent);
                break;
            case 2:
                Intent intent1 = new Intent(getContext(), HouseMapActivity.class);
                intent1.putExtra("index", 1);
                startAnimationActivity(intent1);
                break;
            case 3:
                Intent intent2 = new Intent(getContext(), HouseMapActivity.class);
                intent2.putExtra("index", 2);
                startAnimationActivity(intent2);
                break;
            default:
                Intent intent3 = new Intent(getContext(), HouseMapActivity.class);
                intent3.putExtra("index", 0);
                startAnimationActivity(intent3);
                break;
        }

    }

    //H5获取当前手机系统信息
    @Override
    public void getSystemInfo(String params) {
        // Replies through the page's "getSystemInfo" function. navigationBarHeight is a fixed 40,
        // and "system" joins the OS version and the Android version with no separator.
        Map<String, Object> bean = new HashMap<>();
        bean.put("deviceBrand", TDevice.getDeviceBrand());//设备品牌
        bean.put("deviceModel", TDevice.getDeviceModel());//设备型号
        bean.put("system", TDevice.getOsVersion() + TDevice.getAndroidVersion());//系统信息
        bean.put("navigationBarHeight", 40);//导航栏高度
        if (mStatusBarHeight) {
            bean.put("statusBarHeight", 0);//状态栏高度
        } else {
            // The status bar height is measured in pixels and converted with ViewUtils.px2dip
            // before it is reported.
            bean.put("statusBarHeight", ViewUtils.px2dip(getContext(), ViewUtils.getStatusBarHeight(getContext())));
        }
        Gson gson = new Gson();
        String toJson = gson.toJson(bean);
        mAgentWeb.getJsAccessEntrace().quickCallJs("getSystemInfo", toJson);
    }

    /*关闭H5页面*/
    @Override
    public void closeH5Path(String params) {
        finishAnimationActivity();

    }

    /**
     * 发起网页分享
     */
    @Override
    public void contentToShare(String params) {
        // shareTarget "1" shares text and "2" a base64 image. "3" shares a link and "4" a mini
        // program. In every kind, target "2" selects WECHAT_MOMENT and any other value selects
        // WECHAT_FRIEND.
        if (StringUtils.isEmpty(params) || params == null) {
            return;
        }
        WebShareResponse bean = GsonTool.parseOneFromJson(params, WebShareResponse.class);
        if (bean != null) {
            if (bean.getShareTarget().equals("1")) {//文字
                WxShareAndLoginUtils.WxTextShare(getContext(), bean.getDesc(), bean.getTarget().equals("2") ? WxShareAndLoginUtils.WECHAT_MOMENT : WxShareAndLoginUtils.WECHAT_FRIEND);
            } else if (bean.getShareTarget().equals("2")) {//图片
                Bitmap bitmap = ImageUtil.convertBase64ToPic(bean.getImage());
                // A base64 string that cannot be decoded yields a null bitmap, and then nothing is
                // shared.
                if (bitmap != null)
                    WxShareAndLoginUtils.WxBitmapShare(getContext(), bitmap, bean.getTarget().equals("2") ? WxShareAndLoginUtils.WECHAT_MOMENT : WxShareAndLoginUtils.WECHAT_FRIEND);
            } else if (bean.getShareTarget().equals("3")) {//链接
                WxShareAndLoginUtils.WxUrlShare(getContext(), bean.getUrl(), bean.getTitle(), bean.getDesc(), bean.getUrl(), bean.getTarget().equals("2") ? WxShareAndLoginUtils.WECHAT_MOMENT : WxShareAndLoginUtils.WECHAT_FRIEND);
            } else if (bean.getShareTarget().equals("4")) {//小程序
                // The cover image is downloaded first. If the download fails, the share still goes
                // out with a null bitmap instead of being dropped.
                AppContext.getApi().downloadImage(bean.getImage(), new BitmapDialogCallback((Activity) getContext()) {
                    @Override
                    public void onSuccess(Bitmap bitmapx, Call call, Response response) {
                        WxShareAndLoginUtils.WxXCXShare(getContext(), bean.getTitle(), bean.getDesc(), bitmapx, bean.getAppName(), bean.getUrl());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        WxShareAndLoginUtils.WxXCXShare(getContext(), bean.getTitle(), bean.getDesc(), null, bean.getAppName(), bean.getUrl());
                    }
                });
            }
        }
    }

    //============================上传图片============================
    private String getPath() {
        // Returns the same path whether or not mkdirs created the directory. mkdirs also returns
        // false when the directory already exists.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /*更新状态栏*/
    @Override
    public void setNavigationBarColor(String params) {
        if (StringUtils.isEmpty(params) || params == null) {
            return;
        }
        // Only frontColor is forwarded, trimmed, in the event. The event chosen depends on whether
        // this fragment is the main one.
        JSONObject object = JSONObject.parseObject(params);
        String backgroundColor = object.getString("backgroundColor");//背景色
        String frontColor = object.getString("frontColor").toString().trim();//字体及图标颜色

        TLog.e("data" + "23===" + frontColor);
        if (isMain) {
            EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOME_BAR_FONT_COLOR, frontColor));
        } else {

            EventBus.getDefault().post(new BaseEvent(Constants.EVENT_BAR_FONT_COLOR, frontColor));
        }
    }

    /*保存图片至相册*/
    @Override
    public void saveImageToPhotosAlbum(String params) {
        if (StringUtils.isEmpty(params) || params == null) {
            return;
        }
        // Waits 250 ms, then asks for the storage and camera permissions; saving happens only
        // after those results arrive.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPermissionsAndSaveImage(params);
            }
        }, 250);
    }

    private void saveImageData(String params) {
        JSONObject object = JSONObject.parseObject(params);
        // Type 1 decodes url as base64 and saves it directly; a null decode does nothing. Type 2
        // downloads url first and then saves it. Any other type, including a missing one read as
        // 0, shows the no-address toast.
        int type = object.getIntValue("type");//1：base64，2：图片下载完整路径
        String url = object.getString("url");
        TLog.e("bitmap===" + type);
        if (type == 1) {
            String date = DateUtil.getNowMillisString();
            Bitmap bitmap = ImageUtil.convertBase64ToPic(url);
            TLog.e("bitmap===" + 0);
            if (bitmap != null) {
                TLog.e("bitmap===" + "null");
                try {
                    BitmapUtil.saveImageToGallery2(getActivity(), bitmap);
                    ToastUtil.showTextToast("保存成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    TLog.e("bitmap===" + e.getMessage());
                    ToastUtil.showTextToast("图片保存失败");
                }
            }
        } else if (type == 2) {
            String urls = url;
            String[] split = urls.split("/");
            String datas = split[split.length - 1];
            // A download failure and a gallery-save failure each show their own toast. The page
            // gets no callback either way.
            AppContext.getApi().downloadImage(urls, new BitmapDialogCallback(getActivity()) {
                @Override
                public void onSuccess(Bitmap bitmaps, Call call, Response response) {
                    try {
                        BitmapUtil.saveImageToGallery2(getActivity(), bitmaps);
                        ToastUtil.showTextToast("保存成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showTextToast("图片保存失败");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ToastUtil.showTextToast("图片下载失败");
                }
            });
        } else {
            ToastUtil.showTextToast("暂无图片地址");
        }


    }

    /**
     * Set to true by requestPermissionsAndSaveImage when any permission is granted, and never
     * reset to false.
     */
    private boolean isCameraAgree;

    /*上传图片(上传多张图片，和处理单张图片)*/
    @Override
    public void uploadImage(String uploadInterface, String files) {
        // The callback name is stored before the empty check, so an empty files argument still
        // replaces the pending callback. The parsed count becomes the picker's maximum, and no
        // images are preselected.
        mJsFuncation = uploadInterface;
        if (StringUtils.isEmpty(files)) {
            return;
        }
        mUploadImageResponse = GsonUtils.fromJson(files, UploadImageResponse.class);
        selectImageData(null, mUploadImageResponse.getCount());
    }

    /*/功能状态更新*/
    @Override
    public void updateStoreStatus(String params) {
        if (StringUtils.isEmpty(params) || params == null) {
            return;
        }
        JSONObject object = JSONObject.parseObject(params);
        // Only returnHomeController 1 acts: the store is marked open and the home screen is told
        // to refresh. A missing key reads as 0 and does nothing.
        int returnHomeController = object.getIntValue("returnHomeController");//1：更新首页
        int status = object.getIntValue("status");

        if (returnHomeController == 1) {
            UserCacheUtil.setIsOpenWeishop(true);
            EventBus.getDefault().post(new BaseEvent(Constants.EVENT_WEB_TO_HOME));
        }
    }

    /*调用已安装的地图应用查看定位*/
    @Override
    public void mapLocation(String params) {
        if (StringUtils.isEmpty(params) || params == null) {
            return;
        }
        // Three map app packages are checked in a fixed order, and the first installed one is
        // used. The first two read longitude, latitude and address, the third reads name and
        // coordinates, and a missing key throws JSONException, which is printed.
        try {
            org.json.JSONObject object = new org.json.JSONObject(params);
            if (MapsGuideUtil.isAvilible(getContext(), "com.autonavi.minimap")) {
                MapsGuideUtil.goToGaoDeMap(getContext(), object.getDouble("longitude"), object.getDouble("latitude"), object.getString("address"));
            } else if (MapsGuideUtil.isAvilible(getContext(), "com.baidu.BaiduMap")) {
                MapsGuideUtil.baiduMap(getContext(), object.getDouble("longitude"), object.getDouble("latitude"), object.getString("address"));
            } else if (MapsGuideUtil.isAvilible(getContext(), "com.tencent.map")) {
                MapsGuideUtil.goToTencentMap(getContext(), object.getString("name"), object.getDouble("longitude"), object.getDouble("latitude"));
            } else {
                ToastUtil.showTextToast("您没有安装任何地图");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*H5返回上一层，原生页面展示导航的同时，是否展示返回*/
    @Override
    public void isWebBack() {

        // When the back button is always shown, its visibility is never toggled from the page.
        if (isShowBack) return;

        // canGoBack is read 100 ms later on mUiHandler, and the back button's visibility follows
        // the result.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isCanBack = mAgentWeb.getWebCreator().getWebView().canGoBack();
                TLog.d("isWebBack===" + isCanBack);
                if (isCanBack) {
                    leftBack.setVisibility(View.VISIBLE);
                } else {
                    leftBack.setVisibility(View.GONE);
                }
            }
        }, 100);

    }

    /*H5调用预览图片*/
    @Override
    public void previewImage(String params) {
        // Every URL is previewed starting at index 0. With the watermark flag set, each URL is
        // passed through spliceWaterMarkUrl with the user's real name and user code joined by a
        // space.
        if (StringUtil.isEmpty(params) || getActivity() == null) return;
        PreviewImageBean previewBean = GsonTool.parseOneFromJson(params, PreviewImageBean.class);
        if (previewBean != null && previewBean.getUrls() != null) {
            List<ImagePreviewBean> imgs = new ArrayList<>();
            for (String url : previewBean.getUrls()) {
                if (previewBean.isWatermark()) {
                    String waterMarkUrlStr = WaterMarkOSSUrlUtil.spliceWaterMarkUrl(url, UserCacheUtil.getUserInfo().getRealName() + " " + UserCacheUtil.getUserInfo().getUserCode());
                    imgs.add(new ImagePreviewBean(waterMarkUrlStr));
                } else {
                    imgs.add(new ImagePreviewBean(url));
                }
            }
            // viewType "1" passes the watermark flag to the viewer. Any other value opens the
            // viewer with image_preview_is_delete set to true instead.
            if (previewBean.getViewType().equals("1")) {
                GPreviewBuilder.from(getActivity())
                        .to(ImageViewActivity.class)
                        .putExtra("EXTRA_IS_WATERMARK", previewBean.isWatermark())
                        .setData(imgs)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start();
            } else {
                GPreviewBuilder.from(getActivity())
                        .to(ImageViewActivity.class)
                        .putExtra("image_preview_is_delete", true)
                        .setData(imgs)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start();
            }

        }
    }

    /*H5调用展示分享*/
    @Override
    public void showCustomShare(String params) {
        if (StringUtil.isEmpty(params) || getActivity() == null) return;
        JSONObject object = JSONObject.parseObject(params);
        int estateId = object.getIntValue("estateId");
        // An estateId of 0 or less, which includes a missing key, shows no dialog.
        if (estateId > 0)
            new EstateShareDialogUtil(getActivity(), estateId, 0).showShareDialog();
    }

    @Override
    public void showShare(String params) {
        if (StringUtil.isEmpty(params) || getActivity() == null) return;
        // The description is read from the key " " while the title and url use their own names;
        // all three go to showShareDialog.
        JSONObject object = JSONObject.parseObject(params);
        String title = object.getString("title");//分享标题
        String desc = object.getString(" ");//分享内容
        String url = object.getString("url");//跳转链接
        showShareDialog(url, title, desc);

    }

    private void showShareDialog(String url, String title, String desc) {
        try {
            // Any open share dialog is dismissed and dropped, so a new dialog is built each time.
            // Its handlers then capture this call's url, title and desc.
            if (mShareDialog != null) mShareDialog.dismiss();
            mShareDialog = null;
            if (mShareDialog == null) {
                mShareDialog = new CommonDialog(getActivity(), R.layout.dialog_wx_share) {
                    @Override
                    public void convert(DialogViewHolder holder) {
                        holder.setOnClick(R.id.ll_friend, view -> {
                            // The link is shared with an empty fourth argument to WxUrlShare,
                            // where contentToShare passes the URL.
                            WxShareAndLoginUtils.WxUrlShare(WebViewJsBridgeFragment.this.getContext(), url, title, desc, "", WxShareAndLoginUtils.WECHAT_FRIEND);
                            dismiss();
                        });

                        holder.setOnClick(R.id.ll_moment, view -> {
                            WxShareAndLoginUtils.WxUrlShare(WebViewJsBridgeFragment.this.getContext(), url, title, desc, "", WxShareAndLoginUtils.WECHAT_MOMENT);
                            dismiss();
                        });

                        holder.setOnClick(R.id.tv_cancel, view -> {
                            dismiss();
                        });
                    }
                };
            }
            // Any exception while building or showing the dialog is logged and the dialog is
            // skipped.
            mShareDialog.setCanceledOnTouchOutside(true)
                    .fullWidth()
                    .fromBottomToMiddle()
                    .fromBottom()
                    .showDialog();
        } catch (Exception e) {
            TLog.e(e.getMessage());
        }
    }

    /*H5调用预览Excel*/
    @Override
    public void previewExcel(String params) {
        if (StringUtil.isEmpty(params) || getActivity() == null) return;
        ExcelBean bean = GsonUtils.fromJson(params, new TypeToken<ExcelBean>() {
        }.getType());
        if (bean != null) {
            // "pdf" opens the PDF viewer with src and title. Any other file type opens a bridged
            // web page that wraps src in an online office viewer URL, without the common
            // parameters.
            if (bean.getFileType().equals("pdf")) {
                Intent intent = new Intent(getActivity(), PDFLoadActivity.class);
                intent.putExtra("PDF_URL", bean.getSrc());
                intent.putExtra("PDF_TITLE", bean.getTitle());
                startAnimationActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), WebViewJsBridgesActivity.class);
                intent.putExtra("EXTRA_IS_ADD_PARAMS", false);
                intent.putExtra("EXTRA_IS_EXCEL", true);
                intent.putExtra("EXTRA_EXCEL", bean);
                intent.putExtra("EXTRA_IS_FROM_TAB", true);
                intent.putExtra("EXTRA_URL", "http://view.officeapps.live.com/op/view.aspx?src=" + bean.getSrc());
                startAnimationActivity(intent);
            }
        }
    }

    /*打开房源详情*/
    @Override
    public void toHouseDetail(String params) {
        if (StringUtil.isEmpty(params) || getActivity() == null) return;
        JSONObject object = JSONObject.parseObject(params);
        int id = object.getIntValue("id");//房源id
        int houseSellType = object.getIntValue("houseSellType");//租售类型 1: 出售，其他按出租处理
        // houseSellType 1 opens the sale detail. Every other value, including a missing key read
        // as 0, opens the rental detail.
        if (houseSellType == 1) {
            Intent esfDetailsIntent = new Intent(getActivity(), HouseEsfDetailActivity.class);
            esfDetailsIntent.putExtra("key_house_id", id);
            startAnimationActivity(esfDetailsIntent);
        } else {
            Intent rentDetailsIntent = new Intent(getActivity(), HouseRentDetailActivity.class);
            rentDetailsIntent.putExtra("key_house_id", id);
            startAnimationActivity(rentDetailsIntent);
        }
    }

    @Override
    public void toEstateDetail(String params) {
        if (StringUtil.isEmpty(params) || getActivity() == null) return;
        JSONObject object = JSONObject.parseObject(params);
        int estateId = object.getIntValue("estateId");//楼盘id
        Intent intent = new Intent(getActivity(), WebViewJsBridgesActivity.class);
        // The URL ends in "&" so that the target page's getUrl can append its parameters, and a
        // missing estateId is sent as 0.
        intent.putExtra("EXTRA_URL", AppContext.BASE_REQUEST_URL + "/pages/estate/detail?estateId=" + estateId + "&userSource=pcnapp&");
        startAnimationActivity(intent);
    }

    /*文章详情跳转*/
    @Override
    public void toArticleDetail(String params) {
        if (StringUtil.isEmpty(params) || getActivity() == null) return;
        // A missing or non-integer "id" throws a JSONException, which is ignored silently.
        try {
            org.json.JSONObject object = new org.json.JSONObject(params);
            int id = object.getInt("id");
            AppContext.getApi().getTencentIsux(getActivity(), id, new JsonCallback(TencentIsux.class) {
                @Override
                public void onSuccess(Object o, Call call, Response response) {
                    TencentIsux isuxBean = (TencentIsux) o;
                    if (isuxBean.getData() != null) {
                        // Only articleContentType 2 opens anything. In that case the article
                        // content is treated as a URL and gets "?" so the target can append its
                        // parameters.
                        if (isuxBean.getData().getArticleContentType() == 2) {
                            Intent intent = new Intent(getActivity(), WebViewJsBridgesActivity.class);
                            intent.putExtra("EXTRA_URL", isuxBean.getData().getContent() + "?");
                            startAnimationActivity(intent);
                        }
                    }
                }
            });
        } catch (JSONException e) {
        }

    }

    /*打开H5选择房源*/
    @Override
    public void chooseEstate(String uploadInterface) {
        // The result is delivered in onActivityResult under REQUEST_SELECT_ESTATE as the
        // serialized HouseEstateBean.
        if (getActivity() == null) return;
        mJsFuncation = uploadInterface;
        Intent intent = new Intent(getActivity(), SelectEstateActivity.class);
        startAnimationActivityForResult(intent, REQUEST_SELECT_ESTATE);
    }

    /**
     * Distinct request codes that onActivityResult uses to tell which picker returned.
     */
    private final int REQUEST_SELECT_ESTATE = 0x0010;
    private final int REQUEST_SELECT_CUSTOMER = 0x0020;
    private final int SELECT_STAFF = 0x0030;
    private final int REQUEST_SCANCODE = 0x0040;

    /**
     * Name of the page function that receives the next picker, scan or upload result. It is a
     * single slot, so a newer request overwrites an older one that has not returned yet.
     */
    private String mJsFuncation;

    /*打开H5选择客户*/
    @Override
    public void chooseCustomer(String uploadInterface) {
        if (getActivity() == null) return;
        // The result comes back in onActivityResult as the serialized CustomerDataResponse under
        // REQUEST_SELECT_CUSTOMER.
        mJsFuncation = uploadInterface;
        Intent intent = new Intent(getActivity(), ChooseCustomerActivity.class);
        startAnimationActivityForResult(intent, REQUEST_SELECT_CUSTOMER);
    }

    /*选人*/
    @Override
    public void chooseUser(String uploadInterface, String params) {
        if (getActivity() == null) return;
        mJsFuncation = uploadInterface;
        // Unparsable params end the call, with the callback name already replaced. All three
        // branches pass the same extras, and only type 1 sets EXTRA_IS_DISABLE_CHOOSE_GROUP to
        // true.
        H5ChooseUserBean bean = GsonTool.parseOneFromJson(params, H5ChooseUserBean.class);
        if (bean == null) return;
        if (bean.getType() == 0) {
            Intent intent = new Intent(getActivity(), SelectStaffActivity.class);
            intent.putExtra("EXTRA_SELECT_STAFF_PERMISSION", bean.isIsPermission());
            // The pool id is passed only when isIsExtendPool is true; otherwise 0 is sent.
            intent.putExtra("EXTRA_EXTEND_POOLID", bean.isIsExtendPool() ? bean.getPoolId() : 0);
            intent.putExtra("EXTRA_MAX_SELECT_STAFF_COUNT", bean.getCount());
            intent.putExtra("EXTRA_TREE_TYPE", bean.getTreeType());
            intent.putExtra("EXTRA_WORKINGSTATUS", bean.getWorkingStatus());
            intent.putExtra("EXTRA_COMPANYNODE", bean.isCompanyNode());
            intent.putExtra("EXTRA_IS_DISABLE_CHOOSE_GROUP", false);
            intent.putStringArrayListExtra("EXTRA_SELECTED_STAFF", (ArrayList<String>) bean.getIncludes());
            intent.putStringArrayListExtra("EXTRA_UNSELECT_STAFF", (ArrayList<String>) bean.getExcludes());
            startAnimationActivityForResult(intent, SELECT_STAFF);
        } else if (bean.getType() == 1) {
            Intent intent = new Intent(getActivity(), SelectStaffActivity.class);
            intent.putExtra("EXTRA_SELECT_STAFF_PERMISSION", bean.isIsPermission());
            intent.putExtra("EXTRA_EXTEND_POOLID", bean.isIsExtendPool() ? bean.getPoolId() : 0);
            intent.putExtra("EXTRA_MAX_SELECT_STAFF_COUNT", bean.getCount());
            intent.putExtra("EXTRA_TREE_TYPE", bean.getTreeType());
            intent.putExtra("EXTRA_WORKINGSTATUS", bean.getWorkingStatus());
            intent.putExtra("EXTRA_COMPANYNODE", bean.isCompanyNode());
            intent.putExtra("EXTRA_IS_DISABLE_CHOOSE_GROUP", true);
            intent.putStringArrayListExtra("EXTRA_SELECTED_STAFF", (ArrayList<String>) bean.getIncludes());
            intent.putStringArrayListExtra("EXTRA_UNSELECT_STAFF", (ArrayList<String>) bean.getExcludes());
            startAnimationActivityForResult(intent, SELECT_STAFF);
        } else {
            Intent intent = new Intent(getActivity(), SelectStaffActivity.class);
            intent.putExtra("EXTRA_SELECT_STAFF_PERMISSION", bean.isIsPermission());
            intent.putExtra("EXTRA_EXTEND_POOLID", bean.isIsExtendPool() ? bean.getPoolId() : 0);
            intent.putExtra("EXTRA_MAX_SELECT_STAFF_COUNT", bean.getCount());
            intent.putExtra("EXTRA_TREE_TYPE", bean.getTreeType());
            intent.putExtra("EXTRA_WORKINGSTATUS", bean.getWorkingStatus());
            intent.putExtra("EXTRA_COMPANYNODE", bean.isCompanyNode());
            intent.putExtra("EXTRA_IS_DISABLE_CHOOSE_GROUP", false);
            intent.putStringArrayListExtra("EXTRA_SELECTED_STAFF", (ArrayList<String>) bean.getIncludes());
            intent.putStringArrayListExtra("EXTRA_UNSELECT_STAFF", (ArrayList<String>) bean.getExcludes());
            startAnimationActivityForResult(intent, SELECT_STAFF);
        }

    }

    @Override
    public void chooseImage(String uploadInterface, String count) {
        // The count argument is handed to selectImageData as the JSON list of already uploaded
        // files. The picker's maximum is fixed at 9.
        mJsFuncation = uploadInterface;
        selectImageData(count, 9);
    }

    /**
     * params, when not null, is a JSON list of uploaded files that is used to preselect matching
     * local images. Parse errors are printed, and the picker then opens with nothing preselected.
     */
    private void selectImageData(String params, int count) {
        List<LocalMedia> list = new ArrayList<>();
        if (params != null) {
            try {
                List<UploadFileResponse.DataBean> beans = new Gson().fromJson(params, new TypeToken<List<UploadFileResponse.DataBean>>() {
                }.getType());
                // Each uploaded fileName is matched against the path or compress path of the
                // images from the previous pick, and the first match wins. For example, fileName
                // "a.jpg" preselects a local image whose path ends in "/a.jpg".
                if (beans != null && beans.size() > 0 && mLocalSelectImages != null && mLocalSelectImages.size() > 0) {
                    for (int i = 0; i < beans.size(); i++) {
                        String fileName = beans.get(i).getFileName();
                        for (int ii = 0; ii < mLocalSelectImages.size(); ii++) {
                            if (mLocalSelectImages.get(ii).getPath().contains(fileName) || mLocalSelectImages.get(ii).getCompressPath().contains(fileName)) {
                                list.add(mLocalSelectImages.get(ii));
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(count)
                .setSelectedData(list)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageFileCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // The new selection replaces the stored one, so the next call can
                        // preselect from it. An empty result triggers no upload.
                        mLocalSelectImages = result;
                        if (mLocalSelectImages.size() > 0) {
                            List<String> localMedias = new ArrayList<>();
                            for (int i = 0; i < mLocalSelectImages.size(); i++) {
                                // The compressed file is uploaded when compression succeeded.
                                // Otherwise the original path is used.
                                localMedias.add(mLocalSelectImages.get(i).isCompressed() ? mLocalSelectImages.get(i).getCompressPath() : mLocalSelectImages.get(i).getPath());
                            }
                            uploadImage(localMedias);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void editCustomer(String params) {
        // Unparsable params open nothing.
        CustomerBean bean = GsonTool.parseOneFromJson(params, CustomerBean.class);
        if (bean != null) {
            Intent intent = new Intent(getContext(), CustomerEditActivity.class);
            intent.putExtra("EXTRA_CUSTOMER_BEAN", bean);
            startAnimationActivity(intent);
        }
    }

    @Override
    public void toCustomer() {
        // The event is posted before the host closes, so a listener can switch to the customer
        // screen.
        EventBus.getDefault().post(new BaseEvent(Constants.EVENT_SHORTCUT_MINE_CUSTOMER));
        finishAnimationActivity();
    }

    @Override
    public void toCustomerDetail(String id) {
        if (getActivity() == null) return;
        try {
            // A non-numeric id throws NumberFormatException, which is caught and printed. An id of
            // 0 or less is ignored.
            int customerId = Integer.valueOf(id);
            if (customerId > 0) {
                Intent intent = new Intent(getActivity(), CustomerDetailActivity.class);
                intent.putExtra("EXTRA_CUSTOMER_ID", customerId);
                startAnimationActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*跳转到登录页面*/
    @Override
    public void toLogin(String params) {
        // The order matters: the login state and menu permissions are cleared first. The push
        // account is then unbound asynchronously, with the result only logged, and the shared HTTP
        // headers are emptied. Finally every activity is finished and the login screen is started.
        UserCacheUtil.setLoginState(false);
        UserCacheUtil.clearMenuPermission();
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                TLog.d("解绑帐号成功!" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                TLog.d("解绑帐号 failed.errorCode: " + errorCode + ", errorMsg:" + errorMsg);
            }
        });
        OkGo.getInstance().getCommonHeaders().clear();
        AppContext.getActivityManager().finishAllActivity();
        startAnimationActivity(new Intent(getContext(), LoginsActivity.class));
    }

    /*跳转到原生首页*/
    @Override
    public void toHomePage() {
        if (getActivity() == null) return;
        // Every tracked activity is finished before MainActivity2 is started, without the animated
        // start that the other methods use.
        AppContext.getActivityManager().finishAllActivity();
        startActivity(new Intent(getActivity(), MainActivity2.class));
    }


    @Override
    public void showKeyboard(String params) {

    }

    /**
     * Set to true by getPermissions when any permission is granted, and never reset to false.
     */
    private boolean isMapAgree;
    /**
     * Set only by the uploadImage bridge method and never cleared here. Later uploads started by
     * chooseImage still read its callback name and loading flag.
     */
    private UploadImageResponse mUploadImageResponse;
    /**
     * The last picker result. selectImageData uses it to preselect images that match previously
     * uploaded file names.
     */
    private List<LocalMedia> mLocalSelectImages = new ArrayList<>();
    /**
     * Refilled on each successful upload and sent whole to the page as JSON.
     */
    private final List<UploadFileResponse.DataBean> mUploadImages = new ArrayList<>();

    /*权限申请处理*/
    private void requestPermissionsAndSaveImage(String params) {
        //文件读写权限
        //相机权限
        new RxPermissions(this).requestEach(

                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).doOnComplete(() -> {
            // 用户已经同意该权限
            if (isCameraAgree) {
                // Runs once all three permission results have arrived, and only if at least one of
                // them has been granted.
                saveImageData(params);
            }
        }).subscribe(new Consumer<Permission>() {
            boolean isDeniy = false;

            @Override
            public void accept(Permission permission) throws Exception {
                TLog.d("获取运行时权限 Permission result :" + permission);
                TLog.e("bitmap===" + 333);
                if (permission.granted) {
                    TLog.e("bitmap===" + 111);
                    isCameraAgree = true;
                } else if (permission.shouldShowRequestPermissionRationale) {
                    isDeniy = true;
                } else {
                    isDeniy = true;
                }
                if (isDeniy) {
                    TLog.e("bitmap===" + 222);
                }
            }
        });
    }

    private void showExcelDialog() {
        // Built once, with no view binding, so the dialog_webactivity_excel layout is shown as it
        // is.
        if (mExcelDialog == null) {
            mExcelDialog = new CommonDialog(getContext(), R.layout.dialog_webactivity_excel) {
                @Override
                public void convert(DialogViewHolder holder) {
                }
            };
        }
        mExcelDialog.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    private void showBottomDialog() {
        try {
            // Built once. Its refresh item closes the dialog and reloads the web view, and any
            // reload exception is printed.
            if (mBottomDialog == null) {
                mBottomDialog = new CommonDialog(getContext(), R.layout.dialog_webactivity_operate) {
                    @Override
                    public void convert(DialogViewHolder holder) {
                        holder.setOnClick(R.id.tv_refresh, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                dismiss();
                                try {
                                    mAgentWeb.getWebCreator().getWebView().reload();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });
                    }
                };
            }
            mBottomDialog.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
        } catch (Exception e) {

        }
    }

    private CommonDialog mBottomDialog;

    /*上传图片到服务器*/
    private void uploadImage(List<String> images) {
        // A detached fragment uploads nothing. When an upload request is on record, its
        // uploadingCallBackName is called first, with no arguments, so the page can show progress.
        if (getActivity() == null) return;
        TLog.d("上传图片：" + images);

        if (mUploadImageResponse != null)
            mAgentWeb.getJsAccessEntrace().quickCallJs(mUploadImageResponse.getUploadingCallBackName());
        List<String> list = new ArrayList<>();
        list.addAll(images);
        // The host's loading view is shown only when the request asked for it. Only BaseActivity
        // and BaseMVCActivity hosts are supported, and onAfter hides it again.
        if (mUploadImageResponse != null && mUploadImageResponse.isShowLoading()) {
            try {
                if (getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).showLoadingView("上传图片中...");
                } else if (getContext() instanceof BaseMVCActivity) {
                    ((BaseMVCActivity) getContext()).showLoadingView("上传图片中...");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DialogCallback callback = new DialogCallback(getActivity(), UploadFileResponse.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                UploadFileResponse bean = (UploadFileResponse) o;
                // Success requires code 0 and at least one file. Otherwise a toast is shown and
                // the upload callback gets {"code":0}.
                if (bean.getCode() == 0 && bean.getData() != null && bean.getData().size() > 0) {
                    mUploadImages.clear();
                    mUploadImages.addAll(bean.getData());
                    TLog.d(new Gson().toJson(mUploadImages));
                    mAgentWeb.getJsAccessEntrace().quickCallJs(mJsFuncation, new Gson().toJson(mUploadImages));
                } else {
                    ToastUtil.showTextToast("上传图片失败");
                    if (mUploadImageResponse != null) {
                        Map<String, Object> toH5 = new HashMap<>();
                        toH5.put("code", 0);
                        mAgentWeb.getJsAccessEntrace().quickCallJs(mUploadImageResponse.getUploadingCallBackName(), new Gson().toJson(toH5));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network error sends the same {"code":0} to uploadingCallBackName, but only
                // when an upload request is on record.
                super.onError(call, response, e);
                if (mUploadImageResponse != null) {
                    Map<String, Object> toH5 = new HashMap<>();
                    toH5.put("code", 0);
                    mAgentWeb.getJsAccessEntrace().quickCallJs(mUploadImageResponse.getUploadingCallBackName(), new Gson().toJson(toH5));
                }
            }

            @Override
            public void onAfter(Object o, Exception e) {
                super.onAfter(o, e);
                if (mUploadImageResponse != null && mUploadImageResponse.isShowLoading()) {
                    try {
                        if (getContext() instanceof BaseActivity) {
                            ((BaseActivity) getContext()).hideLoadingView();
                        } else if (getContext() instanceof BaseMVCActivity) {
                            ((BaseMVCActivity) getContext()).hideLoadingView();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        };
        callback.setDialogContent("上传图片中，请稍等...");
        AppContext.getApi().uploadMulit(list, callback);
    }

    private void lubanImage(Context context) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentIntegrator.parseActivityResult(resultCode, data);
        // Activity.RESULT_OK is -1, so the resultCode 1 branch below is a separate custom code. On
        // RESULT_OK every branch reads data without a null check, so the picker must return an
        // intent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SCANCODE:
                    // A scan with no SCAN_RESULT sends nothing to the page; only the log line
                    // runs.
                    String scanResult = data.getStringExtra("SCAN_RESULT");
                    if (scanResult != null) {
                        Map<String, Object> bean = new HashMap<>();
                        bean.put("result", scanResult);
                        mAgentWeb.getJsAccessEntrace().quickCallJs(mJsFuncation, new Gson().toJson(bean));
                    }
                    TLog.e("data==" + scanResult + " " + mJsFuncation);
                    break;
                case SELECT_STAFF:
                    List userBeans = (List) data.getSerializableExtra("EXTRA_SELECT_STAFF_BEAN");
                    TLog.d(new Gson().toJson(userBeans));
                    mAgentWeb.getJsAccessEntrace().quickCallJs(mJsFuncation, new Gson().toJson(userBeans));
                    break;
                case REQUEST_SELECT_CUSTOMER:
                    CustomerDataResponse customerDatas = (CustomerDataResponse) data.getSerializableExtra("CustomerListBean");
                    mAgentWeb.getJsAccessEntrace().quickCallJs(mJsFuncation, new Gson().toJson(customerDatas));
                    break;
                case REQUEST_SELECT_ESTATE:
                    HouseEstateBean estateBeans = (HouseEstateBean) data.getSerializableExtra("HouseEstateBean");
                    mAgentWeb.getJsAccessEntrace().quickCallJs(mJsFuncation, new Gson().toJson(estateBeans));
                    break;
                default:
                    break;
            }
        } else if (resultCode == 1) {
            TLog.d("SELECT_STAFF1==");
            // A resultCode of 1 from the staff picker tells the page that the choice was
            // cancelled, through cancelChooseUser.
            if (requestCode == SELECT_STAFF) {
                TLog.d("SELECT_STAFF==");
                mAgentWeb.getJsAccessEntrace().quickCallJs("cancelChooseUser");
            }
        }
    }

    /**
     * Each of these callbacks calls the super implementation first, then ends the host's loading
     * animation on page finish, load error or SSL error.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mCloseAnimFace != null) {
                mCloseAnimFace.closeAnim(0);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (mCloseAnimFace != null) {
                mCloseAnimFace.closeAnim(0);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            if (mCloseAnimFace != null) {
                mCloseAnimFace.closeAnim(0);
            }
        }

    };

}
