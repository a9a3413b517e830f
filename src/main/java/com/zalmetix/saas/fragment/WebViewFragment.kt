/*
 * Hosts a web page in an AgentWeb WebView and exposes a JavaScript object named "AndroidBridge"
 * through which the page calls the callbacks below. Each callback receives a JSON string from the
 * page and then does one of four things: opens a native screen, posts an EventBus event, changes
 * app-wide state in AppContext or UserCacheUtil, or answers the page through quickCallJs.
 * getInstance sets the flags first. bindEventListener then builds the AgentWeb from the url getter
 * and registers the bridge. Requests that need a reply store the page's callback name in
 * mJsFuncation and start a screen for a result; onActivityResult or the upload callback later
 * serializes the result to JSON and calls that function. The lifecycle overrides forward to
 * AgentWeb, and setClickListener must have been called before the first page event, because the
 * WebViewClient invokes closeAnimface.
 */
package com.zalmetix.saas.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.alibaba.sdk.android.ams.common.util.StringUtil
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.MainActivity2
import com.zalmetix.saas.R
import com.zalmetix.saas.activity.ChooseCustomerActivity
import com.zalmetix.saas.activity.CustomerDetailActivity
import com.zalmetix.saas.activity.CustomerEditActivity
import com.zalmetix.saas.activity.HouseEsfDetailActivity
import com.zalmetix.saas.activity.HouseMapActivity
import com.zalmetix.saas.activity.ImageViewActivity
import com.zalmetix.saas.activity.LoginsActivity
import com.zalmetix.saas.activity.MyInfoActivity
import com.zalmetix.saas.activity.OrganizationsActivity
import com.zalmetix.saas.activity.PDFLoadActivity
import com.zalmetix.saas.activity.PickHouseCreateEntrustActivity
import com.zalmetix.saas.activity.ScannerCodeActivity
import com.zalmetix.saas.activity.SelectEstateActivity
import com.zalmetix.saas.activity.SelectStaffActivity
import com.zalmetix.saas.activity.TabContactsMyCustomerDetailActivity
import com.zalmetix.saas.activity.TabContactsOrganizationDetailActivity
import com.zalmetix.saas.activity.TabContactsTeamDetailActivity
import com.zalmetix.saas.activity.WebViewJsActivity
import com.zalmetix.saas.activity.WebViewJsBridgesActivity
import com.zalmetix.saas.delegate.WebViewFragmentDelegate
import com.zalmetix.saas.entity.CustomerBean
import com.zalmetix.saas.entity.CustomerDataResponse
import com.zalmetix.saas.entity.EditFollowResponse
import com.zalmetix.saas.entity.ExcelBean
import com.zalmetix.saas.entity.H5CacheData
import com.zalmetix.saas.entity.H5ChooseUserBean
import com.zalmetix.saas.entity.HouseEstateBean
import com.zalmetix.saas.entity.ImagePreviewBean
import com.zalmetix.saas.entity.PickHouseEntrustListResponse
import com.zalmetix.saas.entity.PreviewImageBean
import com.zalmetix.saas.entity.StoreGroupTreeResponse
import com.zalmetix.saas.entity.TencentIsux
import com.zalmetix.saas.entity.UploadFileResponse
import com.zalmetix.saas.entity.UploadImageResponse
import com.zalmetix.saas.entity.WebJsParamsBean
import com.zalmetix.saas.entity.WebShareResponse
import com.zalmetix.saas.utils.AndroidInterfaceWeb
import com.zalmetix.saas.utils.Constants
import com.zalmetix.saas.utils.DateUtil
import com.zalmetix.saas.utils.EstateShareDialogUtil
import com.zalmetix.saas.utils.GlideEngine
import com.zalmetix.saas.utils.ImageUtil
import com.zalmetix.saas.utils.MapsGuideUtil
import com.zalmetix.saas.utils.UserCacheUtil
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.utils.WxShareAndLoginUtils
import com.zalmetix.saas.utils.callback.BitmapCallback
import com.zalmetix.saas.utils.callback.DialogCallback
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.widget.ImageFileCompressEngine
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.zxing.integration.android.IntentIntegrator
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.WebViewClient
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.previewlibrary.GPreviewBuilder
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dorvenor.sheep.common.base.BaseEvent
import com.dorvenor.sheep.common.utils.BitmapUtil
import com.dorvenor.sheep.common.utils.GsonTool
import com.dorvenor.sheep.common.utils.TDevice
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.mvc.base.BaseMVCActivity
import com.dorvenor.sheep.mvp.base.BaseActivity
import com.dorvenor.sheep.mvp.base.BaseFragment
import com.dorvenor.sheep.okgo.OkGo
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

import io.reactivex.functions.Consumer

import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.JvmStatic

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.json.JSONException

/**
 * The fragment implements WebJsInterfaceCallback, so the AndroidInterfaceWeb object registered in
 * bindEventListener can forward page calls to the overrides here. Back-button clicks are
 * registered with this fragment as the listener and are handled by id in onNoDoubleClick.
 */
class WebViewFragment : BaseFragment<WebViewFragmentDelegate>(), View.OnClickListener,
    AndroidInterfaceWeb.WebJsInterfaceCallback {
    /**
     * Base address of the page, set only by getInstance. The url getter appends query parameters
     * straight after it with no separator, so when common parameters are added the string must
     * already end in "?" or "&".
     */
    private var mUrlStr: String? = null
    /**
     * When true, the url getter appends the user, site, token and timestamp parameters.
     */
    private var isAddCommonParams = false
    /**
     * When false, the url getter appends "__from__=native" to the address.
     */
    private var isFromTab = false
    /**
     * When true, the title bar rl_title is hidden in bindEventListener.
     */
    private var isShowTitle = false
    /**
     * When true, the back button is always visible and isWebBack returns without checking the
     * WebView history.
     */
    private var isShowBack = false
    /**
     * Stays null until bindEventListener runs. Most methods dereference it with !!, so bridge
     * calls or lifecycle events that arrive before then throw.
     */
    var mAgentWeb: AgentWeb? = null
    /**
     * Name of the JavaScript function that receives the next native result. It is shared by
     * scanCode, chooseEstate, chooseCustomer, chooseUser, chooseImage and uploadImage, and each
     * new request overwrites it, so only the most recent caller gets an answer.
     */
    internal var mJsFuncation: String? = null
    private var leftBack: TextView? = null
    /**
     * Upload settings from the last uploadImage call: the image count, the name of the "uploading"
     * callback and the loading-view flag. chooseImage does not reset it, so earlier settings still
     * apply to later uploads.
     */
    internal var mUploadImageResponse: UploadImageResponse? = null
    private var mBottomDialog: CommonDialog? = null //选择图片底部弹框
    private var mExcelDialog: CommonDialog? = null
    /**
     * The four request codes are distinct and are matched against requestCode in onActivityResult.
     */
    private val REQUEST_SELECT_ESTATE = 0x10
    private val REQUEST_SELECT_CUSTOMER = 0x20
    private val SELECT_STAFF = 0x30
    private val REQUEST_SCANCODE = 0x40
    private var mCloseAnimFace: CloseAnimFace? = null
    private var mUpdateTitleFace: UpdateTitleFace? = null
    private var mShareDialog: CommonDialog? = null
    /**
     * Set to true when any requested location permission is granted and never reset, so after one
     * grant the map opens on every later request.
     */
    private var isMapAgree = false
    /**
     * Set to true by any granted storage or camera permission and never reset; it gates
     * saveImageData.
     */
    private var isCameraAgree = false
    private var isShowPersonInfoClose = false
    /**
     * Called with 0 when a page finishes, fails or hits an SSL error. It is lateinit, so a page
     * event before setClickListener has run throws UninitializedPropertyAccessException.
     */
    private lateinit var closeAnimface: (Int) -> Unit
    /**
     * Despite its name this is a flag: when true, getSystemInfo reports a status bar height of 0.
     */
    private var mStatusBarHeight = false
    /**
     * Selects which event setNavigationBarColor posts: the home-bar event when true, the generic
     * bar event otherwise.
     */
    private var isMain = false//是否显示TabBar home页

    interface CloseAnimFace {
        fun closeAnim(code: Int)
    }

    interface UpdateTitleFace {
        fun setTitleData(title: String?)
    }

    fun getAgentWeb(): AgentWeb? {
        return mAgentWeb
    }

    /**
     * Reloads the page that is already loaded; it does not rebuild the address from mUrlStr. Any
     * exception, including a null mAgentWeb, is only printed.
     */
    fun setUrlStr() {
        try {
            mAgentWeb!!.webCreator.webView.reload()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun setMain(main: Boolean) {
        isMain = main
    }

    /**
     * Tells the page which tab is selected in two ways. It calls appCallBackName with
     * {"pagelndex": index}, and it stores the index in localStorage under "tabType". For example,
     * index 2 sends {"pagelndex":2} and runs localStorage.setItem('tabType','2').
     */
    fun setHouseTab(index: Int) {
        TLog.e("dataindex===$index")
        val map: MutableMap<String, Any> = HashMap()
        map["pagelndex"] = index
        mAgentWeb!!.jsAccessEntrace.quickCallJs("appCallBackName", GsonUtils.toJson(map))
        val tabTypeJs = "window.localStorage.setItem('tabType','$index');"
        val userAgentJs =
            "javascript:(function({var localStorage = window.localStorage;localStorage.setItem('userAgent','$index')})()"
        mAgentWeb!!.webCreator.webView.evaluateJavascript(tabTypeJs, null)
    }

    /**
     * Opens a contacts detail screen chosen by "type": 1 opens the team screen, 2 the organization
     * screen and 3 the customer screen. A missing or any other type falls back to the team screen.
     * "nodeId" is always passed on under the extra key "nodeid".
     */
    override fun toAddressDetail(params: String?) {
        val dataObject = JSONObject.parseObject(params)
        val type = dataObject.getInteger("type")
        val nodeId = dataObject.getString("nodeId")
        if (type != null && type.toInt() == 1) {
            val intent1 = Intent(
                activity,
                TabContactsTeamDetailActivity::class.java
            )
            intent1.putExtra("nodeid", nodeId)
            startAnimationActivity(intent1)
        } else if (type != null && type.toInt() == 2) {
            val intent1 = Intent(
                activity,
                TabContactsOrganizationDetailActivity::class.java
            )
            intent1.putExtra("nodeid", nodeId)
            startAnimationActivity(intent1)
        } else if (type != null && type.toInt() == 3) {
            val intent1 = Intent(
                activity,
                TabContactsMyCustomerDetailActivity::class.java
            )
            intent1.putExtra("nodeid", nodeId)
            startAnimationActivity(intent1)
        } else {
            val intent1 = Intent(
                activity,
                TabContactsTeamDetailActivity::class.java
            )
            intent1.putExtra("nodeid", nodeId)
            startAnimationActivity(intent1)
        }
    }

    /**
     * Starts MainActivity2 first and then asks the activity manager to finish every tracked
     * activity.
     */
    override fun login(params: String?) {
        val intent1 = Intent(context, MainActivity2::class.java)
        startAnimationActivity(intent1)
        AppContext.getActivityManager().finishAllActivity()
    }

    override fun showKeyboard(params: String?) { //接口回调
    }

    /**
     * Returns early when the JSON does not parse or has no title. Otherwise the title goes to the
     * registered UpdateTitleFace and is also written into this fragment's own txt_title view.
     */
    override fun sendTitle(params: String?) { //接口回调
        val bean = GsonTool.parseOneFromJson(
            params,
            WebJsParamsBean::class.java
        )
        if (bean == null || StringUtils.isEmpty(bean!!.getTitle())) {
            return
        }
        if (mUpdateTitleFace != null) {
            mUpdateTitleFace!!.setTitleData(bean!!.getTitle())
        }
        if (!com.alibaba.sdk.android.ams.common.util.StringUtil.isEmpty(bean!!.getTitle())) {
            mViewDelegate.get<TextView>(R.id.txt_title).text = bean!!.getTitle()
        }
    }

    /**
     * The null check guards against a detached fragment, where requireActivity would throw. The
     * orientation change applies to the whole host activity.
     */
    override fun landscape() { //接口回调
        if (activity == null) {
            return
        }
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun portrait() { //接口回调
        if (activity == null) {
            return
        }
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Finishes the host activity, and with it every fragment it holds, not only this one.
     */
    override fun toFinish() { //接口回调
        if (activity == null) {
            return
        }
        requireActivity().finish()
    }

    /**
     * Posts the reload event before closing this screen, so subscribers receive it while this
     * screen is being finished.
     */
    override fun reloadView() { //接口回调
        EventBus.getDefault().post(BaseEvent(Constants.EVENT_JS_BRIDGE_RELOAD))
        finishAnimationActivity()
    }

    override fun leaveTheWebview(params: String?) { //接口回调
        val bean = GsonTool.parseOneFromJson(
            params,
            WebJsParamsBean::class.java
        )
    }

    /**
     * Passes the parsed entrust bean to PickHouseCreateEntrustActivity as a Serializable extra. It
     * does nothing when the JSON does not parse or the fragment has no context.
     */
    override fun toPickHouse(params: String?) { //接口回调
        PickHouseEntrustListResponse()
        val bean = GsonTool.parseOneFromJson(
            params,
            PickHouseEntrustListResponse.DataBean::class.java
        )
        if (bean == null || context == null) {
            return
        }
        val intent1 = Intent(
            context,
            PickHouseCreateEntrustActivity::class.java
        )
        intent1.putExtra("EXTRA_PCIK_HOUSE_ENTRUST_BEAN", bean as Serializable)
        startAnimationActivity(intent1)
    }

    /**
     * Requires the keys "appName" and "path"; a missing key throws a JSONException, which is
     * caught and printed, and nothing opens.
     */
    override fun openMiniProgram(params: String?) { //接口回调
        if (params.isNullOrEmpty()) return
        try {
            val jsonobject = org.json.JSONObject(params)
            val appName = jsonobject.getString("appName")
            val path = jsonobject.getString("path")
            WxShareAndLoginUtils.ToMiNiProgram(context, appName, path)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Opens another web screen. containerType "1" uses WebViewJsBridgesActivity; any other value
     * uses WebViewJsActivity with the status bar flag off and the title on. Type "ABS" uses path
     * as given, "REL" prefixes BASE_REQUEST_URL, and any other type does nothing. A "&" is
     * appended when path already has "?", otherwise a "?", so the next screen can add parameters.
     * For example, REL "/pages/a" becomes BASE_REQUEST_URL + "/pages/a?", and "/pages/a?x=1"
     * becomes ".../pages/a?x=1&".
     */
    override fun toH5Path(params: String?) { //接口回调
        if (params.isNullOrEmpty()) return
        val bean = GsonTool.parseOneFromJson(
            params,
            WebJsParamsBean::class.java
        )
        if (bean.getContainerType() == "1") {
            if ("ABS" == bean.getType()) {
                if (bean.getPath().indexOf("?") != -1) {
                    val intent1 = Intent(
                        context,
                        WebViewJsBridgesActivity::class.java
                    )
                    intent1.putExtra("EXTRA_URL", bean.getPath() + "&")
                    startAnimationActivity(intent1)
                } else {
                    val intent1 = Intent(
                        context,
                        WebViewJsBridgesActivity::class.java
                    )
                    intent1.putExtra("EXTRA_URL", bean.getPath() + "?")
                    startAnimationActivity(intent1)
                }
            } else if ("REL" == bean.getType()) {
                if (bean.getPath().indexOf("?") != -1) {
                    val intent1 = Intent(
                        context,
                        WebViewJsBridgesActivity::class.java
                    )
                    intent1.putExtra(
                        "EXTRA_URL",
                        AppContext.BASE_REQUEST_URL + bean.getPath() + "&"
                    )
                    startAnimationActivity(intent1)
                } else {
                    val intent1 = Intent(
                        context,
                        WebViewJsBridgesActivity::class.java
                    )
                    intent1.putExtra(
                        "EXTRA_URL",
                        AppContext.BASE_REQUEST_URL + bean.getPath() + "?"
                    )
                    startAnimationActivity(intent1)
                }
            }
        } else {
            if ("ABS" == bean.getType()) {
                if (bean.getPath().indexOf("?") != -1) {
                    val intent1 = Intent(context, WebViewJsActivity::class.java)
                    intent1.putExtra("EXTRA_URL", bean.getPath() + "&")
                    intent1.putExtra("EXTRA_IS_STATUS_BAR", false)
                    intent1.putExtra("EXTRA_SHOW_TITLE", true)
                    startAnimationActivity(intent1)
                } else {
                    val intent1 = Intent(context, WebViewJsActivity::class.java)
                    intent1.putExtra("EXTRA_URL", bean.getPath() + "?")
                    intent1.putExtra("EXTRA_IS_STATUS_BAR", false)
                    intent1.putExtra("EXTRA_SHOW_TITLE", true)
                    startAnimationActivity(intent1)
                }
            } else if ("REL" == bean.getType()) {
                if (bean.getPath().indexOf("?") != -1) {
                    val intent1 = Intent(context, WebViewJsActivity::class.java)
                    intent1.putExtra(
                        "EXTRA_URL",
                        AppContext.BASE_REQUEST_URL + bean.getPath() + "&"
                    )
                    intent1.putExtra("EXTRA_IS_STATUS_BAR", false)
                    intent1.putExtra("EXTRA_SHOW_TITLE", true)
                    startAnimationActivity(intent1)
                } else {
                    val intent1 = Intent(context, WebViewJsActivity::class.java)
                    intent1.putExtra(
                        "EXTRA_URL",
                        AppContext.BASE_REQUEST_URL + bean.getPath() + "?"
                    )
                    intent1.putExtra("EXTRA_IS_STATUS_BAR", false)
                    intent1.putExtra("EXTRA_SHOW_TITLE", true)
                    startAnimationActivity(intent1)
                }
            }
        }
    }

    /**
     * Only null shows the "no phone number" toast; an empty string is still passed to the dialer.
     */
    override fun call(tel: String?) { //接口回调
        if (tel != null) {
            TDevice.openDial(context, tel)
        } else {
            ToastUtil.showTextToast("暂无电话号码")
        }
    }

    /**
     * Posts HOME_HOUSE_TAB with pageIndex, which is null when the key is absent. This screen
     * closes only when a MainActivity2 exists to receive the tab switch.
     */
    override fun switchNativeTabbar(params: String?) { //接口回调
        if (params.isNullOrEmpty()) return
        val dataObject = JSONObject.parseObject(params)
        val pageIndex = dataObject.getInteger("pageIndex")
        EventBus.getDefault().post(
            BaseEvent(
                Constants.HOME_HOUSE_TAB,
                pageIndex
            )
        )
        //关闭H5页面
        if (AppContext.getActivityManager().isActivityExist(MainActivity2::class.java)) finishAnimationActivity()
    }

    /**
     * Acts as an in-memory key/value store in AppContext for the page. "set" stores value under
     * key and "remove" deletes the key. "get" copies the stored value into the same bean and sends
     * the whole bean back through appCallBackName; for example, {"type":"get","key":"k"} returns
     * the same object with value filled. Any other type is ignored.
     */
    override fun sessionStorage(params: String?) { //接口回调
        if (StringUtils.isEmpty(params)) {
            return
        }
        val bean = GsonUtils.fromJson(
            params,
            object : TypeToken<H5CacheData>() {}.type
        ) as H5CacheData

        //1、set 保存 2、get 取值 3、remove 移除单条
        when (bean.type) {
            "set" -> {
                AppContext.setH5Data(bean.key, bean.value)
            }
            "get" -> {
                bean.value = AppContext.getH5Map(bean.key)
                mAgentWeb!!.jsAccessEntrace.quickCallJs("appCallBackName", GsonUtils.toJson(bean))
            }
            "remove" -> {
                AppContext.clearH5Map(bean.key)
            }
            else -> {
            }
        }
    }

    /**
     * requestEach emits one Permission result for each of the three permissions. doOnComplete runs
     * after all three have been emitted and opens the map on tab index 0 only when isMapAgree was
     * set, which means at least one of them was granted.
     */
    private fun getPermissions() {
        RxPermissions(this).requestEach(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.REQUEST_INSTALL_PACKAGES
        )
            .doOnComplete {
                if (isMapAgree) {
                    val intent = Intent(
                        context,
                        HouseMapActivity::class.java
                    )
                    intent.putExtra("index", 0)
                    startAnimationActivity(intent)
                }
            }
            .subscribe(object : Consumer<Permission> {
                var isDeniy = false

                @Throws(Exception::class)
                override fun accept(permission: Permission) {
                    TLog.d("获取运行时权限 Permission result :$permission")
                    if (permission.granted) {
                        // 用户已经同意该权限
                        isMapAgree = true
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』;那么下次再次启动时，还会提示请求权限的对话框
                        isDeniy = true
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                        isDeniy = true
                    }
                }
            })
    }

    /**
     * Dispatches on "pageKey"; a missing key or an unlisted value does nothing. "houseMap" asks
     * for permissions after a 200 ms post on the UI handler. "tempUserInfo" closes this screen in
     * every case; when isShowPersonInfoClose is set, it first marks the login state as 1 and opens
     * MyInfoActivity with type 1.
     */
    override fun toNativePage(params: String?) { //接口回调
        val dataObject = JSONObject.parseObject(params)
        val pageKey = dataObject.getString("pageKey")
        if (pageKey != null) {
            val intent1: Intent
            when (pageKey) {
                "houseFollowEdit" -> {
                    val jsonData = dataObject.getString("params")
                    val bean = GsonUtils.fromJson(
                        jsonData,
                        object : TypeToken<EditFollowResponse>() {}.type
                    ) as EditFollowResponse
                }
                "departmentBook" -> {
                    intent1 = Intent(
                        context,
                        OrganizationsActivity::class.java
                    )
                    intent1.putExtra("urltype", 0)
                    startAnimationActivity(intent1)
                }
                "houseMap" -> {
                    TLog.e("data===1111")
                    mUiHandler.postDelayed({ getPermissions() }, 200)
                }
                "mine" -> {
                    val intent3 = Intent(context, MyInfoActivity::class.java)
                    startAnimationlActivity(intent3)
                }
                "storeBook" -> {
                    intent1 = Intent(
                        context,
                        OrganizationsActivity::class.java
                    )
                    intent1.putExtra("urltype", 1)
                    startAnimationActivity(intent1)
                }
                "tempUserInfo" -> {
                    if (isShowPersonInfoClose) {
                        UserCacheUtil.setUserIsLogin(1)
                        intent1 = Intent(context, MyInfoActivity::class.java)
                        intent1.putExtra("type", 1)
                        startAnimationActivity(intent1)
                    }
                    finishAnimationActivity()
                }
            }
        }
    }

    override fun toEditFollowView(params: String?) { //接口回调
        if (!StringUtils.isEmpty(params)) {
            val bean = GsonUtils.fromJson(
                params,
                object : TypeToken<EditFollowResponse>() {}.type
            ) as EditFollowResponse
        }
    }

    /**
     * Stores the callback name, and onActivityResult later answers it with {"result":
     * scannedText}.
     */
    override fun scanCode(jsCallback: String) { //接口回调
        mJsFuncation = jsCallback
        val intent = Intent(
            context,
            ScannerCodeActivity::class.java
        )
        intent.putExtra("title", "扫码二维码")
        startAnimationActivityForResult(intent, REQUEST_SCANCODE)
    }

    /**
     * Maps houseType 1, 2 and 3 to map tab indexes 0, 1 and 2. A missing houseType is read by
     * getIntValue as 0 and, like any other value, falls back to index 0.
     */
    override fun openHouseMap(params: String?) { //接口回调
        val dataObject = JSONObject.parseObject(params)
        val houseType = dataObject.getIntValue("houseType")
        when (houseType) {
            1 -> {
                val intent = Intent(
                    context,
                    HouseMapActivity::class.java
                )
                intent.putExtra("index", 0)
                startAnimationActivity(intent)
            }
            2 -> {
                val intent = Intent(
                    context,
                    HouseMapActivity::class.java
                )
                intent.putExtra("index", 1)
                startAnimationActivity(intent)
            }
            3 -> {
                val intent = Intent(
                    context,
                    HouseMapActivity::class.java
                )
                intent.putExtra("index", 2)
                startAnimationActivity(intent)
            }
            else -> {
                val intent = Intent(
                    context,
                    HouseMapActivity::class.java
                )
                intent.putExtra("index", 0)
                startAnimationActivity(intent)
            }
        }
    }

    fun setStatusBarHeight(height: Boolean) {
        mStatusBarHeight = height
    }

    /**
     * Sends device information to the page's "getSystemInfo" function, not to appCallBackName.
     * "system" joins the OS version and the Android version with no separator. The status bar
     * height is converted from px to dip, unless mStatusBarHeight forces it to 0.
     */
    override fun getSystemInfo(params: String?) { //接口回调
        val map: MutableMap<String, Any> = HashMap()
        val deviceBrand = TDevice.getDeviceBrand()
        map["deviceBrand"] = deviceBrand
        val deviceModel = TDevice.getDeviceModel()
        map["deviceModel"] = deviceModel
        map["system"] = TDevice.getOsVersion() + TDevice.getAndroidVersion()
        //导航栏高度（暂定40）
        map["navigationBarHeight"] = 40
        //状态栏高度
        val statusBarHeight =
            if (mStatusBarHeight) 0 else ViewUtils.px2dip(context, ViewUtils.getStatusBarHeight(context))
        map["statusBarHeight"] = statusBarHeight
        mAgentWeb!!.jsAccessEntrace.quickCallJs("getSystemInfo", Gson().toJson(map))
    }

    override fun closeH5Path(params: String?) { //接口回调
        finishAnimationActivity()
    }

    /**
     * "shareTarget" selects the kind of share: "1" text from desc, "2" a Base64 image decoded
     * locally, "3" a link whose url fills both url arguments, and "4" an image downloaded first.
     * In every kind, target "2" shares to moments and anything else to a friend. An unknown
     * shareTarget, or Base64 that fails to decode, shares nothing and shows no message.
     */
    override fun contentToShare(params: String?) { //接口回调
        if (StringUtils.isEmpty(params)) return
        val content = GsonTool.parseOneFromJson(
            params,
            WebShareResponse::class.java
        ) ?: return
        when (content.getShareTarget()) {
            "1" -> {
                WxShareAndLoginUtils.WxTextShare(
                    context,
                    content.getDesc(),
                    if (content.getTarget() == "2") WxShareAndLoginUtils.WECHAT_MOMENT else WxShareAndLoginUtils.WECHAT_FRIEND
                )
            }
            "2" -> {
                val bitmap = ImageUtil.convertBase64ToPic(content.getImage())
                if (bitmap != null) {
                    WxShareAndLoginUtils.WxBitmapShare(
                        context,
                        bitmap,
                        if (content.getTarget() == "2") WxShareAndLoginUtils.WECHAT_MOMENT else WxShareAndLoginUtils.WECHAT_FRIEND
                    )
                }
            }
            "3" -> {
                WxShareAndLoginUtils.WxUrlShare(
                    context,
                    content.getUrl(),
                    content.getTitle(),
                    content.getDesc(),
                    content.getUrl(),
                    if (content.getTarget() == "2") WxShareAndLoginUtils.WECHAT_MOMENT else WxShareAndLoginUtils.WECHAT_FRIEND
                )
            }
            "4" -> {
                // The context is captured before the asynchronous download, so the callback uses
                // the context from the moment of the request.
                val shareContext = context
                AppContext.getApi().downloadImage(
                    content.getImage(), object : BitmapCallback() {
                        override fun onSuccess(bitmap: Bitmap, call: Call, response: Response) {
                            WxShareAndLoginUtils.WxBitmapShare(
                                shareContext,
                                bitmap,
                                if (content.getTarget() == "2") WxShareAndLoginUtils.WECHAT_MOMENT else WxShareAndLoginUtils.WECHAT_FRIEND
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Builds the "/Luban/image/" folder path under external storage, creates missing folders while
     * ignoring the mkdirs result, and returns the path with its trailing slash.
     */
    private fun getPath(): String {
        val path:String = Environment.getExternalStorageDirectory().toString() + "/Luban/image/"
        val file = File(path)
        file.mkdirs() // 创建文件夹
        return  path
    }


    /**
     * Only "frontColor" affects the result. It is trimmed of whitespace and control characters and
     * posted as the bar font color. A missing frontColor becomes the string "null", because
     * toString is called on a null String.
     */
    override fun setNavigationBarColor(params: String?) { //接口回调
        if (StringUtils.isEmpty(params)) return
        val bean = JSONObject.parseObject(params)
        val navigationBarBackgroundColor = bean.getString("backgroundColor")
        val navigationBarTitleColor = bean.getString("frontColor")
        val code = navigationBarTitleColor.toString().trim { it <= ' ' }
        var isMainTab = isMain

        if (isMainTab) {
            EventBus.getDefault()
                .post(BaseEvent(Constants.EVENT_HOME_BAR_FONT_COLOR, code))
        } else {
            EventBus.getDefault().post(BaseEvent(Constants.EVENT_BAR_FONT_COLOR, code))
        }
    }

    /**
     * Waits 250 ms on the UI handler, then asks for permissions; the image is saved only after a
     * grant.
     */
    override fun saveImageToPhotosAlbum(params: String?) {
        if (StringUtils.isEmpty(params)) return
         mUiHandler.postDelayed({requestPermissionsAndSaveImage(params!!)}, 250)
    }
    /**
     * Type 1 treats "url" as Base64 image data and saves it at once; if decoding fails, nothing is
     * saved and no toast appears. Type 2 downloads "url" and saves the bitmap in the download
     * callback. Any other type, including a missing one read as 0, shows the "no image address"
     * toast.
     */
    private fun saveImageData(param:String) {
		val bean = JSONObject.parseObject(param)
		val type = bean.getIntValue("type")
		val imageUrl = bean.getString("url")
		when (type) {
			1 -> {
				val date = DateUtil.getNowMillisString()
				val bitmap = ImageUtil.convertBase64ToPic(imageUrl)
				if (bitmap != null) {
					try {
						BitmapUtil.saveImageToGallery2(activity, bitmap)
						ToastUtil.showTextToast("保存成功")
					} catch (e: Exception) {
						e.printStackTrace()
						TLog.e("bitmap===" + e.message)
						ToastUtil.showTextToast("图片保存失败")
					}
				}
			}
			2 -> {
				// Splitting on "/" and dropping trailing empty parts yields the last path segment.
				// For example, "a/b/c.jpg/" splits to ["a","b","c.jpg"], so imageName is "c.jpg".
				val imagePaths = imageUrl.split("/".toRegex()).dropLastWhile { it.isEmpty() }
					.toTypedArray()
				val imageNames =
					imageUrl.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
				val imageName: String = imagePaths[imageNames.size - 1]
				// The activity is captured before the download starts, so the callback saves
				// through the activity from the moment of the request.
				val saveActivity = activity
				AppContext.getApi().downloadImage(imageUrl, object : BitmapCallback() {
					override fun onSuccess(bitmap: Bitmap, call: Call, response: Response) {
						try {
							BitmapUtil.saveImageToGallery2(saveActivity, bitmap)
							ToastUtil.showTextToast("保存成功")
						} catch (e: Exception) {
							e.printStackTrace()
							ToastUtil.showTextToast("图片保存失败")
						}
					}
				})
			}
			else -> {
				ToastUtil.showTextToast("暂无图片地址")
			}
		}
	}

    /**
     * The callback name is stored even when params is empty. With valid params, the gallery opens
     * limited to the page's count, with no preselected images.
     */
    override fun uploadImage(jsCallback: String, params: String?) { //接口回调
        mJsFuncation = jsCallback
        if (StringUtils.isEmpty(params)) {
            return
        }
        mUploadImageResponse =
            GsonUtils.fromJson(params, UploadImageResponse::class.java)
        if (mUploadImageResponse != null) {
            selectImageData(null, mUploadImageResponse!!.getCount())
        }
    }

    /**
     * Only returnHomeController 1 has an effect: it marks the shop as open and posts
     * EVENT_WEB_TO_HOME.
     */
    override fun updateStoreStatus(params: String?) { //接口回调
        if (StringUtils.isEmpty(params)) return
        val bean = JSONObject.parseObject(params)
        val returnHomeController = bean.getIntValue("returnHomeController")
        val status = bean.getIntValue("status")
        if (returnHomeController == 1) {
            UserCacheUtil.setIsOpenWeishop(true)
            EventBus.getDefault().post(BaseEvent(Constants.EVENT_WEB_TO_HOME))
        }
    }

    /**
     * Checks three map apps by package name in a fixed order and launches the first one installed.
     * The first two take longitude, latitude and address; the third takes "name" and then the
     * coordinates. Any missing key throws a JSONException, which is caught and printed.
     */
    override fun mapLocation(params: String?) { //接口回调
        if (StringUtils.isEmpty(params)) return
        try {
            val jsonobject = org.json.JSONObject(params)
            if (MapsGuideUtil.isAvilible(context, "com.autonavi.minimap")) {
                MapsGuideUtil.goToGaoDeMap(
                    context,
                    jsonobject.getDouble("longitude"),
                    jsonobject.getDouble("latitude"),
                    jsonobject.getString("address")
                )
            } else if (MapsGuideUtil.isAvilible(context, "com.baidu.BaiduMap")) {
                MapsGuideUtil.baiduMap(
                    context,
                    jsonobject.getDouble("longitude"),
                    jsonobject.getDouble("latitude"),
                    jsonobject.getString("address")
                )
            } else if (MapsGuideUtil.isAvilible(context, "com.tencent.map")) {
                MapsGuideUtil.goToTencentMap(
                    context,
                    jsonobject.getString("name"),
                    jsonobject.getDouble("longitude"),
                    jsonobject.getDouble("latitude")
                )
            } else {
                ToastUtil.showTextToast("您没有安装任何地图")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * When isShowBack is set, the back button stays visible and nothing is checked. Otherwise, 100
     * ms later, the button is shown when the WebView history can go back and hidden when it
     * cannot. The local isShowBack inside the lambda shadows the field.
     */
    override fun isWebBack() { //接口回调
        if (isShowBack) {
            return
        }
        mUiHandler.postDelayed({
            val isShowBack = mAgentWeb!!.webCreator.webView.canGoBack()
            TLog.d("isWebBack===$isShowBack")
            if (isShowBack) {
                leftBack!!.visibility = View.VISIBLE
            } else {
                leftBack!!.visibility = View.GONE
            }
        }, 100)
    }

    /**
     * 打开图片预览
     */
    override fun previewImage(params: String?) {
        if (StringUtil.isEmpty(params) && activity == null) {
            return
        }
        // Each URL is wrapped in an ImagePreviewBean. Only viewType "1" starts the preview, which
        // opens on the first image with a dot indicator and passes the watermark flag on.
        val bean = GsonTool.parseOneFromJson(
            params, PreviewImageBean::class.java
        )
        if (bean == null || bean.getUrls() == null) {
            return
        }
        val imagePreviewBeen: MutableList<ImagePreviewBean> = ArrayList()
        for (item in bean.getUrls()) {
            imagePreviewBeen.add(
                ImagePreviewBean(
                    item
                )
            )
        }
        if (bean.getViewType() == "1") {
            GPreviewBuilder.from(requireActivity()).to(ImageViewActivity::class.java)
                .putExtra("EXTRA_IS_WATERMARK", bean.isWatermark() as Serializable)
                .setData(imagePreviewBeen)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start()
        }
    }

    /**获取楼盘海报
     *
     */
    override fun showCustomShare(params: String?) {
        if (StringUtil.isEmpty(params) && activity == null) {
            return
        }
        // A missing estateId is read as 0, so no share dialog opens unless a positive id is given.
        val dataObject = JSONObject.parseObject(params)
        val estateId = dataObject.getIntValue("estateId")
        if (estateId > 0) {
            EstateShareDialogUtil(activity, estateId, 0).showShareDialog()
        }
    }

    /**
     * 文章跳转
     */
    override fun toArticleDetail(params: String?) {
        if (StringUtil.isEmpty(params) && activity == null) {
            return
        }
        // Fetches the article by "id". Only articleContentType 2 opens its content as an address
        // with "?" appended. A JSON error, or any other content type, does nothing.
        try {
            val jsonobject = org.json.JSONObject(params)
            AppContext.getApi().getTencentIsux(
                activity,
                jsonobject.getInt("id"),
                object : JsonCallback<Any>(
                    TencentIsux::class.java
                ) {
                    override fun onSuccess(o: Any, call: Call, response: Response) {
                        val showTencentIsux = o as TencentIsux
                        if (showTencentIsux.data != null) {
                            if (showTencentIsux.data.articleContentType == 2) {
                                val intent3 = Intent(
                                    activity,
                                    WebViewJsBridgesActivity::class.java
                                )
                                intent3.putExtra("EXTRA_URL", showTencentIsux.data.content + "?")
                                startAnimationActivity(intent3)
                            }
                        }
                    }
                })
        } catch (e: JSONException) {
        }
    }

    /**
     * 分享
     */
    override fun showShare(params: String?) {
        if (StringUtil.isEmpty(params) && activity == null) {
            return
        }
        // title, desc and url are read with getString, so a missing key passes null into
        // showShareDialog's non-null parameters.
        val dataObject = JSONObject.parseObject(params)
        val title = dataObject.getString("title")
        val desc = dataObject.getString("desc")
        val url = dataObject.getString("url")
        showShareDialog(url, title, desc)
    }

    /**
     * Any earlier dialog is dismissed and dropped, so each call builds a new dialog whose click
     * handlers capture the current url, title and desc. The null check after the reset is
     * therefore always true. Exceptions during setup are only logged.
     */
    private fun showShareDialog(url: String, title: String, desc: String) {
        try {
            mShareDialog?.dismiss()
            mShareDialog = null
            if (mShareDialog == null) {
                mShareDialog = object : CommonDialog(activity, R.layout.dialog_share) {
                    override fun convert(holder: DialogViewHolder) {
                        holder.setOnClick(R.id.tv_wechat_friend) {
                            WxShareAndLoginUtils.WxUrlShare(
                                this@WebViewFragment.context, url, title, desc, url,
                                WxShareAndLoginUtils.WECHAT_FRIEND
                            )
                            dismiss()
                        }
                        holder.setOnClick(R.id.tv_wechat_moment) {
                            WxShareAndLoginUtils.WxUrlShare(
                                this@WebViewFragment.context, url, title, desc, url,
                                WxShareAndLoginUtils.WECHAT_MOMENT
                            )
                            dismiss()
                        }
                        holder.setOnClick(R.id.tv_cancel) { dismiss() }
                    }
                }
            }
            mShareDialog!!.setCanceledOnTouchOutside(true).fullWidth()
                .fromBottomToMiddle().fromBottom()
                .showDialog()
        } catch (e: Exception) {
            TLog.e(e.message)
        }
    }
    /**
     * 预览excel
     */
    override fun previewExcel(jsCallback: String?) {
        if (StringUtil.isEmpty(jsCallback) && activity == null) {
            return
        }
        // fileType "pdf" opens PDFLoadActivity with the src and the title. Any other type opens
        // WebViewJsBridgesActivity with the bean, with common parameters off, and loads a web
        // document viewer address with src appended as given.
        val bean = GsonUtils.fromJson(
            jsCallback,
            object : TypeToken<ExcelBean>() {}.type
        ) as ExcelBean?
        if (bean == null) {
            return
        }
        if (bean.getFileType() == "pdf") {
            val intent = Intent(activity, PDFLoadActivity::class.java)
            intent.putExtra("PDF_URL", bean.getSrc())
            intent.putExtra("PDF_TITLE", bean.getTitle())
            startAnimationActivity(intent)
        } else {
            val intent = Intent(
                activity,
                WebViewJsBridgesActivity::class.java
            )
            intent.putExtra("EXTRA_IS_ADD_PARAMS", false)
            intent.putExtra("EXTRA_IS_EXCEL", true)
            intent.putExtra("EXTRA_EXCEL", bean as Serializable)
            intent.putExtra(
                "EXTRA_URL",
                "http://view.officeapps.live.com/op/view.aspx?src=" + bean.getSrc()
            )
            startAnimationActivity(intent)
        }
    }

    /**
     * 查看二手房详情
     */
    override fun toHouseDetail(jsCallback: String?) {
        if (StringUtil.isEmpty(jsCallback) && activity == null) {
            return
        }
        // Only houseSellType 1 opens a detail screen; every other value is ignored.
        val dataObject = JSONObject.parseObject(jsCallback);
        val houseId = dataObject.getIntValue("id")
        val houseSellType = dataObject.getIntValue("houseSellType")
        if (houseSellType == 1) { //二手
            val intent3 = Intent(
                activity,
                HouseEsfDetailActivity::class.java
            )
            intent3.putExtra("key_house_id", houseId)
            startAnimationActivity(intent3)
        }
    }

    /**
     * 查看楼盘详情
     */
    override fun toEstateDetail(jsCallback: String?) {
        if (StringUtil.isEmpty(jsCallback) && activity == null) {
            return
        }
        // Builds the estate page address. For example, estateId 12 gives BASE_REQUEST_URL +
        // "/pages/estate/detail?estateId=12&userSource=pcnapp&"; the trailing "&" lets the next
        // screen add parameters. A missing id becomes 0.
        val dataObject = JSONObject.parseObject(jsCallback)
        val estateId = dataObject.getIntValue("estateId")
        val intent = Intent(
            activity,
            WebViewJsBridgesActivity::class.java
        )
        intent.putExtra(
            "EXTRA_URL",
            AppContext.BASE_REQUEST_URL + "/pages/estate/detail?" + "estateId=" + estateId + "&userSource=pcnapp&"
        )
        startAnimationActivity(intent)
    }
   override fun chooseEstate(jsCallback: String) { //接口回调
        if (getActivity() == null) return
        // The callback is answered in onActivityResult with the selected HouseEstateBean as JSON.
        mJsFuncation = jsCallback
        val intent = Intent(
            activity,
            SelectEstateActivity::class.java
        )
        startAnimationActivityForResult(intent, REQUEST_SELECT_ESTATE)
    }

    override fun chooseCustomer(jsCallback: String) { //接口回调
        if (activity == null) {
            return
        }
        // The callback is answered in onActivityResult with the CustomerDataResponse as JSON.
        mJsFuncation = jsCallback
        val intent = Intent(
            activity,
            ChooseCustomerActivity::class.java
        )
        startAnimationActivityForResult(intent, REQUEST_SELECT_CUSTOMER)
    }

    /**
     * All three branches pass the same staff-picker extras; only type 1 sets
     * EXTRA_IS_DISABLE_CHOOSE_GROUP to true. The pool id is sent only when isIsExtendPool is true,
     * otherwise 0. The callback name is stored before parsing, so it is replaced even when params
     * fail to parse. A cancel reported with result code 1 makes onActivityResult call
     * "cancelChooseUser".
     */
    override fun chooseUser(jsCallback: String, params: String?) { //接口回调
        if (activity == null) {
            return
        }
        mJsFuncation = jsCallback
        val bean = GsonTool.parseOneFromJson(
            params,
            H5ChooseUserBean::class.java
        ) ?: return
        if (bean.getType() == 0) {
            val intent = Intent(
                activity,
                SelectStaffActivity::class.java
            )
            intent.putExtra(
                "EXTRA_SELECT_STAFF_PERMISSION",
                bean.isIsPermission()
            )
            intent.putExtra(
                "EXTRA_EXTEND_POOLID",
                if (bean.isIsExtendPool()) bean.getPoolId() else 0
            )
            intent.putExtra("EXTRA_MAX_SELECT_STAFF_COUNT", bean.getCount())
            intent.putExtra("EXTRA_TREE_TYPE", bean.getTreeType())
            intent.putExtra("EXTRA_WORKINGSTATUS", bean.getWorkingStatus().toInt())
            intent.putExtra("EXTRA_COMPANYNODE", bean.isCompanyNode())
            intent.putExtra("EXTRA_IS_DISABLE_CHOOSE_GROUP", false)
            val includes = bean.getIncludes()
            intent.putStringArrayListExtra("EXTRA_SELECTED_STAFF", includes as ArrayList<String?>)
            val excludes = bean.getExcludes()
            intent.putStringArrayListExtra("EXTRA_UNSELECT_STAFF", excludes as ArrayList<String?>)
            startAnimationActivityForResult(intent, SELECT_STAFF)
        } else if (bean.getType() == 1) {
            val intent = Intent(
                activity,
                SelectStaffActivity::class.java
            )
            intent.putExtra(
                "EXTRA_SELECT_STAFF_PERMISSION",
                bean.isIsPermission()
            )
            intent.putExtra(
                "EXTRA_EXTEND_POOLID",
                if (bean.isIsExtendPool()) bean.getPoolId() else 0
            )
            intent.putExtra("EXTRA_MAX_SELECT_STAFF_COUNT", bean.getCount())
            intent.putExtra("EXTRA_TREE_TYPE", bean.getTreeType())
            intent.putExtra("EXTRA_WORKINGSTATUS", bean.getWorkingStatus().toInt())
            intent.putExtra("EXTRA_COMPANYNODE", bean.isCompanyNode())
            intent.putExtra("EXTRA_IS_DISABLE_CHOOSE_GROUP", true)
            val includes = bean.getIncludes()
            intent.putStringArrayListExtra("EXTRA_SELECTED_STAFF", includes as ArrayList<String?>)
            val excludes = bean.getExcludes()
            intent.putStringArrayListExtra("EXTRA_UNSELECT_STAFF", excludes as ArrayList<String?>)
            startAnimationActivityForResult(intent, SELECT_STAFF)
        } else {
            val intent = Intent(
                activity,
                SelectStaffActivity::class.java
            )
            intent.putExtra(
                "EXTRA_SELECT_STAFF_PERMISSION",
                bean.isIsPermission()
            )
            intent.putExtra(
                "EXTRA_EXTEND_POOLID",
                if (bean.isIsExtendPool()) bean.getPoolId() else 0
            )
            intent.putExtra("EXTRA_MAX_SELECT_STAFF_COUNT", bean.getCount())
            intent.putExtra("EXTRA_TREE_TYPE", bean.getTreeType())
            intent.putExtra("EXTRA_WORKINGSTATUS", bean.getWorkingStatus().toInt())
            intent.putExtra("EXTRA_COMPANYNODE", bean.isCompanyNode())
            intent.putExtra("EXTRA_IS_DISABLE_CHOOSE_GROUP", false)
            val includes = bean.getIncludes()
            intent.putStringArrayListExtra("EXTRA_SELECTED_STAFF", includes as ArrayList<String?>)
            val excludes = bean.getExcludes()
            intent.putStringArrayListExtra("EXTRA_UNSELECT_STAFF", excludes as ArrayList<String?>)
            startAnimationActivityForResult(intent, SELECT_STAFF)
        }
    }

    /**
     * Holds the last picker result, so that images the page reports as already uploaded can be
     * preselected in the next picker.
     */
    private var mLocalSelectImages = ArrayList<LocalMedia>()
    /**
     * Holds the last server upload result. It is cleared and refilled on each successful upload
     * and sent to mJsFuncation as JSON. The local list of the same name in selectImageData shadows
     * it.
     */
    internal val mUploadImages = ArrayList<UploadFileResponse.DataBean>()
    /**
     * Allows up to 9 images. params is the page's list of already uploaded files, used to
     * preselect the matching local images.
     */
    override fun chooseImage(jsCallback: String, params: String?) { //接口回调
        mJsFuncation = jsCallback
        selectImageData(params, 9)
    }

    /**
     * For each uploaded file, the first local image whose path or compressPath contains its
     * fileName is preselected. For example, fileName "abc.jpg" matches a path ending in
     * "/abc.jpg". Parsing errors are printed and the picker opens without a preselection. The
     * picked list replaces mLocalSelectImages and is uploaded at once.
     */
    private fun selectImageData(params: String?, mMaxImageCount: Int) {
        val mLocalSelects: MutableList<LocalMedia> = java.util.ArrayList()
        if (params != null) {
            try {
                val mUploadImages: List<UploadFileResponse.DataBean>? =
                    Gson().fromJson(
                        params,
                        object : TypeToken<List<UploadFileResponse.DataBean>>() {}.type
                    )
                // Matching needs both lists to be non-empty; on the first call mLocalSelectImages
                // is empty, so nothing is preselected.
                if (mUploadImages != null && mUploadImages.size > 0 && mLocalSelectImages != null && mLocalSelectImages.size > 0) {
                    val sizes = mUploadImages.size
                    for (i in 0 until sizes) {
                        val imageUrl = mUploadImages[i].fileName
                        val count = mLocalSelectImages.size
                        for (j in 0 until count) {
                            if (mLocalSelectImages[j].path.contains(imageUrl!!) || mLocalSelectImages[j].compressPath.contains(
                                    imageUrl
                                )
                            ) {
                                mLocalSelects.add(mLocalSelectImages[j])
                                break
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(mMaxImageCount)
            .setSelectedData(mLocalSelects)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setCompressEngine(ImageFileCompressEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    mLocalSelectImages = result
                    if (mLocalSelectImages != null && mLocalSelectImages.size > 0) {
                        val images: MutableList<String> =
                            ArrayList()
                        val size = mLocalSelectImages.size
                        for (i in 0 until size) {
                            // A compressed file is uploaded from compressPath, and an uncompressed
                            // one from its original path.
                            images.add(if (mLocalSelectImages[i].isCompressed) mLocalSelectImages[i].compressPath else mLocalSelectImages[i].path)
                        }
                        uploadImage(images)
                    }
                }

                // A cancelled pick sends nothing back to the page.
                override fun onCancel() {
                }

            })


    }

    /**
     * 客户编辑
     * @param params
     */
    override fun editCustomer(params: String?) { //接口回调
        // Does nothing when the JSON does not parse; otherwise it passes the bean to the edit
        // screen as a Serializable extra.
        val bean = GsonTool.parseOneFromJson(
            params,
            CustomerBean::class.java
        ) ?: return
        val intent = Intent(
            context,
            CustomerEditActivity::class.java
        )
        intent.putExtra("EXTRA_CUSTOMER_BEAN", bean as Serializable)
        startAnimationActivity(intent)
    }

    /**
     * Posts the shortcut event before closing this screen.
     */
    override fun toCustomer() { //接口回调
        EventBus.getDefault().post(BaseEvent(Constants.EVENT_SHORTCUT_MINE_CUSTOMER))
        finishAnimationActivity()
    }

    /**
     * 接口回调  跳转到客户详情
     */
    override fun toCustomerDetail(customerId: String?) { //接口回调
        if (activity == null) {
            return
        }
        // A null or non-numeric id throws; the exception is caught and printed. Ids of 0 or below
        // open nothing.
        try {
            val cusId = customerId!!.toInt()
            if (cusId > 0) {
                val intent = Intent(
                    activity,
                    CustomerDetailActivity::class.java
                )
                intent.putExtra("EXTRA_CUSTOMER_ID", cusId)
                startAnimationActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs out in a fixed order: it clears the login state and the menu permissions, unbinds the
     * push account and ignores the result, and clears the common headers of the shared OkGo
     * instance. Only then does it start the login screen and finish every tracked activity.
     */
    override fun toLogin(jsCallback: String?) { //接口回调
        UserCacheUtil.setLoginState(false)
        UserCacheUtil.clearMenuPermission()
        PushServiceFactory.getCloudPushService().unbindAccount(object : CommonCallback {
            override fun onSuccess(response: String?) {
            }

            override fun onFailed(errorCode: String?, errorMessage: String?) {
            }
        })

        OkGo.getInstance().getCommonHeaders().clear()
        val intent1 = Intent(context, LoginsActivity::class.java)
        startAnimationActivity(intent1)
        AppContext.getActivityManager().finishAllActivity()
    }

    /**
     * 接口回调  跳转首页
     */
    override fun toHomePage() { //接口回调
        if (activity == null) {
            return
        }
        AppContext.getActivityManager().finishAllActivity()
        val intent = Intent(activity, MainActivity2::class.java)
        startActivity(intent)
    }

    /**
     * The dialog is created on first use and reused afterwards; its only action is cancel.
     */
    private fun showExcelDialog() {
        if (null == mExcelDialog) {
            mExcelDialog = object : CommonDialog(context, R.layout.dialog_excel) {
                override fun convert(holder: DialogViewHolder) {
                    holder.setOnClick(R.id.tv_cancel) { dismiss() }
                }
            }
        }
        mExcelDialog!!.setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom().showDialog()
    }

    /**
     * 显示选择图片底部弹框
     */
    private fun showBottomDialog() {
        try {
            if (null == mBottomDialog) {
                mBottomDialog = object : CommonDialog(context, R.layout.dialog_select_image) {
                    override fun convert(holder: DialogViewHolder) {
                        holder.setOnClick(R.id.tv_album) {
                            selectImageData(null, 9)
                            dismiss()
                        }
                        holder.setOnClick(R.id.tv_cancel) { dismiss() }
                    }
                }
            }
            mBottomDialog!!.setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog()
        } catch (e: Exception) {
        }
    }

    /**
     * 上传图片
     * @param files
     */
    private fun uploadImage(files: List<String>) {
        if (activity == null) {
            return
        }
        TLog.d("上传图片：$files")

        //上传中
        if (mUploadImageResponse != null) {
            val callBackName = mUploadImageResponse!!.getUploadingCallBackName()
            mAgentWeb!!.jsAccessEntrace.quickCallJs(callBackName)
        }
        val filePaths: MutableList<String> = ArrayList()
        filePaths.addAll(files)
        if (mUploadImageResponse != null) {
            val isShowLoading = mUploadImageResponse!!.isShowLoading()
            if (isShowLoading) {
                try {
                    // The host can derive from either base activity type; any other host gets no
                    // loading view.
                    if (context is BaseActivity<*>) {
                        (context as BaseActivity<*>?)!!.showLoadingView("上传图片中...")
                    } else if (context is BaseMVCActivity) {
                        (context as BaseMVCActivity?)!!.showLoadingView("上传图片中...")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        val uploadImageCallback =
            object : DialogCallback<Any>(activity, UploadFileResponse::class.java) {
                override fun onSuccess(o: Any, call: Call, response: Response) {
                    val result = o as UploadFileResponse
                    if (result.data != null) {
                        mUploadImages.clear()
                        mUploadImages.addAll(result.data)
                        mAgentWeb!!.jsAccessEntrace.quickCallJs(mJsFuncation, Gson().toJson(mUploadImages))
                    }
                }
            }
        uploadImageCallback.setDialogContent("上传图片中，请稍等...")
        AppContext.getApi().uploadMulit(filePaths, uploadImageCallback)
    }

    /**
     * Only RESULT_OK answers the page, and each request code has its own payload. Result code 1
     * for SELECT_STAFF calls "cancelChooseUser". Every other cancel sends nothing, so the stored
     * callback stays set until the next request replaces it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        IntentIntegrator.parseActivityResult(resultCode, intent)
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                REQUEST_SELECT_ESTATE -> {
                    // The extra keys and casts must match what each picker activity puts in its
                    // result; a missing extra fails the cast and throws.
                    val bean =
                        intent!!.getSerializableExtra("HouseEstateBean") as HouseEstateBean
                    mAgentWeb!!.jsAccessEntrace.quickCallJs(mJsFuncation, Gson().toJson(bean))
                }
                REQUEST_SELECT_CUSTOMER -> {
                    val result =
                        intent!!.getSerializableExtra("CustomerListBean") as CustomerDataResponse
                    mAgentWeb!!.jsAccessEntrace.quickCallJs(mJsFuncation, Gson().toJson(result))
                }
                SELECT_STAFF -> {
                    val data =
                        intent!!.getSerializableExtra("EXTRA_SELECT_STAFF_BEAN") as List<StoreGroupTreeResponse.DataBean>
                    TLog.d(Gson().toJson(data))
                    mAgentWeb!!.jsAccessEntrace.quickCallJs(mJsFuncation, Gson().toJson(data))
                }
                PictureConfig.CHOOSE_REQUEST -> {}
                REQUEST_SCANCODE -> {
                    // A null scan result sends nothing to the page but is still logged.
                    val result = intent!!.getStringExtra("SCAN_RESULT")
                    if (result != null) {
                        val map = HashMap<String, Any>()
                        map["result"] = result
                        mAgentWeb!!.jsAccessEntrace.quickCallJs(mJsFuncation, Gson().toJson(map))
                    }
                    TLog.e("data==" + result + " " + mJsFuncation)
                }
                else -> {}
            }
            1 -> if (requestCode == SELECT_STAFF) {
                mAgentWeb!!.jsAccessEntrace.quickCallJs("cancelChooseUser")
            }
            else -> {}
        }
    }


    /**
     * Pauses the WebView before the fragment's own pause.
     */
    override fun onPause() {
        mAgentWeb!!.webLifeCycle.onPause()
        super.onPause()
    }

    /**
     * The back button is wired first. The AgentWeb is then built and loads the address, which the
     * url getter computes once here. The "AndroidBridge" object is added after go(url) is called.
     * The cast "activity as Activity" throws when the fragment is detached.
     */
    override fun bindEventListener() {
        super.bindEventListener()
        leftBack = mViewDelegate.get(R.id.btn_left_backs) as TextView
        mViewDelegate.setOnClickListener(this, R.id.btn_left_backs) //返回按钮
        if (isShowTitle) {
            mViewDelegate.get<View>(R.id.rl_title).visibility = View.GONE
        }
        if (isShowBack && leftBack != null) {
            leftBack!!.visibility = View.VISIBLE
        }
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                mViewDelegate.get<View>(R.id.contentview) as ViewGroup,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            .closeIndicator()
            .setWebViewClient(mWebViewClient)
            .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
            .createAgentWeb()
            .ready()
            .go(url)
        if (mAgentWeb != null) {
            mAgentWeb!!.webCreator.webView.requestFocus(View.FOCUS_DOWN)
            mAgentWeb!!.webCreator.webView.isEnabled = true

            val jsBridgeHolder = mAgentWeb!!.jsInterfaceHolder
            jsBridgeHolder.addJavaObject(
                "AndroidBridge",
                AndroidInterfaceWeb(
                    mAgentWeb,
                    activity as Activity,
                    this
                )
            )
        }
        if (isShowTitle) {
            mViewDelegate.get<View>(R.id.rl_title).visibility = View.GONE
        }
    }

    /**
     * Page finish, page error and SSL error all report 0 through closeAnimface. This property is
     * initialised during construction, so it is ready before bindEventListener uses it.
     */
    private val mWebViewClient: WebViewClient = object : WebViewClient() {

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            closeAnimface.invoke(0)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            closeAnimface.invoke(0)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            closeAnimface.invoke(0)
        }
    }

    /**
     * An empty mUrlStr yields "" whatever the flags. With common parameters and isFromTab false,
     * "base?" becomes "base?siteId=…&userId=…&…&token=…&timestamp__=<ms>&__from__=native". Without
     * common parameters it becomes "base?__from__=native". The timestamp makes each built address
     * differ.
     */
    private val url: String
        private get() {
            if (StringUtils.isEmpty(mUrlStr)) return ""
            val urlStr = StringBuilder()
            urlStr.append(mUrlStr)
            if (isAddCommonParams) {
                urlStr.append("siteId=")
                    .append(UserCacheUtil.getSiteId())
                    .append("&userId=")
                    .append(UserCacheUtil.getUserId())
                    .append("&userAvatar=")
                    .append(UserCacheUtil.getUserInfo().getAvatarPath())
                    .append("&customerName=")
                    .append(UserCacheUtil.getUserInfo().getRealName())
                    .append("&customerCellphone=")
                    .append(UserCacheUtil.getUserInfo().getCellphone()) //用户电话号码
                    .append("&companyId=")
                    .append(UserCacheUtil.getUserInfo().getCompanyId())
                    .append("&userSource=pcnapp")
                    .append("&token=")
                    .append(UserCacheUtil.getUserToken())
                    .append("&timestamp__=" + System.currentTimeMillis())
            }
            if (!isFromTab) {
                if (isAddCommonParams) urlStr.append("&")
                urlStr.append("__from__=native")
            }
            TLog.d("Web Path:$mUrlStr")
            return urlStr.toString()
        }

    /**
     * Resumes the WebView, then calls the page's "fromNextPageBack" on every resume, including the
     * first one after creation.
     */
    override fun onResume() {
        mAgentWeb!!.webLifeCycle.onResume()
        super.onResume()
        mAgentWeb!!.jsAccessEntrace.quickCallJs("fromNextPageBack")
    }

    /**
     * Clears the AgentWeb disk cache only while a context is still available, then destroys the
     * WebView.
     */
    override fun onDestroy() {
        if (context != null) {
            AgentWebConfig.clearDiskCache(context)
        }
        mAgentWeb!!.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    override fun getDelegateClass(): Class<WebViewFragmentDelegate> {
        return WebViewFragmentDelegate::class.java
    }

    /**
     * 获取权限
     */
    private fun requestPermissionsAndSaveImage(param:String) {
        RxPermissions(this)
            .requestEach(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            .doOnComplete {
                if (isCameraAgree) {
                    saveImageData(param)
                }
            }
            .subscribe(object : Consumer<Permission> {
                var isDeniy = false
                override fun accept(permission: Permission) {
                    TLog.d("获取运行时权限 Permission result :$permission")
                    TLog.e("bitmap===333")
                    if (permission.granted) {
                        // 用户已经同意该权限
                        TLog.e("bitmap===111")
                        isCameraAgree = true
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』;那么下次再次启动时，还会提示请求权限的对话框
                        isDeniy = true
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                        isDeniy = true
                    }
                    if (isDeniy) {
                        TLog.e("bitmap===222")
                    }
                }
            })
    }

    /**
     * The back button first steps back through the WebView history and closes the screen only when
     * no history is left. btn_img_right_2 shows the Excel dialog.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.btn_left_backs -> if (!mAgentWeb!!.webCreator.webView.canGoBack()) {
                finishAnimationActivity()
            } else {
                mAgentWeb!!.back()
            }
            R.id.btn_img_right_2 -> showExcelDialog()
            else -> {}
        }
    }

    /**
     * Read by toNativePage's "tempUserInfo" case.
     */
    fun setShowPersonInfoClose(showPersonInfoClose: Boolean) {
        isShowPersonInfoClose = showPersonInfoClose
    }

    fun setCloseAnimFace(closeAnimFace: CloseAnimFace?) {
        mCloseAnimFace = closeAnimFace
    }

    fun setUpdateTitleFace(updateTitleFace: UpdateTitleFace?) {
        mUpdateTitleFace = updateTitleFace
    }

    /**
     * Supplies the closeAnimface callback that the WebViewClient invokes.
     */
    fun setClickListener(closeAnimface: (Int) -> Unit) {
        this.closeAnimface = closeAnimface
    }

    /**
     * Copies the arguments straight into the new instance's fields; no arguments Bundle is used.
     */
    companion object {
        /**
         * @param isAddCommonParams 是否添加公共参数
         */
        @JvmStatic
        fun getInstance(
            isAddCommonParams: Boolean,
            isFromTab: Boolean,
            mUrlStr: String?,
            isShowTitle: Boolean,
            isShowBack: Boolean
        ): WebViewFragment {
            val fragment = WebViewFragment()
            fragment.isAddCommonParams = isAddCommonParams
            fragment.isFromTab = isFromTab
            fragment.mUrlStr = mUrlStr
            fragment.isShowTitle = isShowTitle
            fragment.isShowBack = isShowBack
            return fragment
        }
    }
}
