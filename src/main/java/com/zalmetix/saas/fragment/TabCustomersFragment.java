/*
 * Hosts a web page in an AgentWeb view inside a tab and answers the page's bridge calls by opening
 * native screens, posting EventBus events or closing the screen. The bridge object is an
 * AndroidInterfaceWeb that calls back into this fragment as its WebJsInterfaceCallback. Selection
 * calls (estate, customer, staff, images) store the page's callback name in mJsFuncation and
 * launch a picker for a result. onActivityResult then serializes the picked data with Gson and
 * passes it to that function through quickCallJs; picked images are uploaded first, and the upload
 * response is what the page receives. mAgentWeb is created in bindEventListener, and the
 * lifecycle, reload and result methods all use it without a null check, so they rely on that call
 * having run first.
 */
package com.zalmetix.saas.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.MainActivity2;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.CustomerDetailActivity;
import com.zalmetix.saas.activity.CustomerEditActivity;
import com.zalmetix.saas.activity.HouseEsfDetailsActivity;
import com.zalmetix.saas.activity.HouseEstateDetailActivity;
import com.zalmetix.saas.activity.HouseRentDetailActivity;
import com.zalmetix.saas.activity.LoginActivity;
import com.zalmetix.saas.activity.PickHouseCreateEntrustActivity;
import com.zalmetix.saas.activity.SelectCustomerActivity;
import com.zalmetix.saas.activity.SelectEstateActivity;
import com.zalmetix.saas.activity.SelectStaffActivity;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.delegate.TabContactsBookDelegate;
import com.zalmetix.saas.entity.CustomerBean;
import com.zalmetix.saas.entity.CustomerListBean;
import com.zalmetix.saas.entity.ExcelBean;
import com.zalmetix.saas.entity.H5ChooseUserBean;
import com.zalmetix.saas.entity.HouseEstateBean;
import com.zalmetix.saas.entity.PickHouseEntrustListResponse;
import com.zalmetix.saas.entity.PickHouseMiniprogramResponse;
import com.zalmetix.saas.entity.UploadFileResponse;
import com.zalmetix.saas.entity.WebJsParamsBean;
import com.zalmetix.saas.utils.AndroidInterfaceWeb;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.UserPermissionUtil;
import com.zalmetix.saas.utils.WxShareAndLoginUtils;
import com.zalmetix.saas.utils.callback.DialogCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.zalmetix.saas.utils.GlideEngine;
import com.zalmetix.saas.widget.ImageFileCompressEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.GsonTool;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvp.base.BaseFragment;
import com.dorvenor.sheep.okgo.OkGo;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 面包屑导航 tab 通用的 fragment 使用 agentweb
 */
public class TabCustomersFragment extends BaseFragment<TabContactsBookDelegate> implements
        View.OnClickListener, AndroidInterfaceWeb.WebJsInterfaceCallback {
    /**
     * When true, getUrl appends siteId, userId and token directly after mUrlStr without adding any
     * separator, so the base must already end in "?" or "&".
     */
    private boolean isAddCommonParams;
    /**
     * Created in bindEventListener. onPause, onResume, onDestroy, reloadUrl and onActivityResult
     * dereference it directly.
     */
    private AgentWeb mAgentWeb;
    private String mTitleStr;
    private String mUrlStr;
    private boolean isCrm = false;
    private boolean isFromTab;

    private final int REQUEST_LOGIN = 0x10;
    /**
     * Request codes that onActivityResult switches on to route each picker's result back to the
     * page, alongside PictureConfig.CHOOSE_REQUEST for the image picker.
     */
    private final int REQUEST_SELECT_ESTATE = 0x10;
    private final int REQUEST_SELECT_CUSTOMER = 0x20;
    private final int SELECT_STAFF = 0x30;

    /**
     * Replaced by the picker result in onActivityResult. chooseImage reads it to pre-select images
     * whose paths contain file names the page sends back.
     */
    private List<LocalMedia> mLocalSelectImages = new ArrayList<>();//已经选择的图片
    /**
     * Holds the data list of the last successful upload. It is cleared and refilled in
     * uploadImage's onSuccess before being sent to the page.
     */
    private List<UploadFileResponse.DataBean> mUploadImages = new ArrayList<>();
    /**
     * Name of the JavaScript function that receives the next picker or upload result. Each choose*
     * call overwrites it, so only the most recent pending request gets answered.
     */
    private String mJsFuncation;
    private HouseEstateBean mHouseEstateBean;
    private CustomerListBean mCustomerListBean;

    /**
     * @param isAddCommonParams 是否需要拼接通用参数
     */
    public static TabCustomersFragment getInstance(boolean isAddCommonParams, boolean isFromTab, String titleStr, String urlStr) {
        // The arguments are assigned straight to the new instance's fields. bindEventListener and
        // getUrl read them when the view is built.
        TabCustomersFragment instance = new TabCustomersFragment();
        instance.isAddCommonParams = isAddCommonParams;
        instance.isFromTab = isFromTab;
        instance.mTitleStr = titleStr;
        instance.mUrlStr = urlStr;
        return instance;
    }

    public AgentWeb getAgentWeb() {
        return mAgentWeb;
    }

    public void setUrlStr() {
        // Reloads whatever page the WebView currently shows and leaves mUrlStr unchanged. Any
        // exception, such as one thrown before mAgentWeb exists, is printed and swallowed.
        try {
            mAgentWeb.getWebCreator().getWebView().reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reloadUrl(String url) {
        try {
            // The new base is stored first so getUrl rebuilds the full address from it, appending
            // the common parameters again when isAddCommonParams is set.
            mUrlStr = url;
            mAgentWeb.getUrlLoader().loadUrl(getUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Class<TabContactsBookDelegate> getDelegateClass() {
        return TabContactsBookDelegate.class;
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        TextView titleTv = mViewDelegate.get(R.id.txt_title);
        TextView btnRight1 = mViewDelegate.get(R.id.btn_right_2);
        // Attaches the WebView to the contentview container at full width and height, with the
        // default progress indicator, and loads getUrl() at once. An empty base therefore loads
        // "".
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) mViewDelegate.get(R.id.contentview), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(getUrl());
        // The Java object is exposed to page scripts under the name "AndroidBridge". Every bridge
        // call from the page arrives at one of this fragment's WebJsInterfaceCallback methods.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("AndroidBridge", new AndroidInterfaceWeb(mAgentWeb, getActivity(), this));
        // The right-hand button is visible only when UserPermissionUtil.isEnterCustomer() is true
        // and is hidden entirely otherwise.
        if (UserPermissionUtil.isEnterCustomer()) {
            btnRight1.setVisibility(View.VISIBLE);
        } else {
            btnRight1.setVisibility(View.GONE);
        }
        // A null or empty title leaves the layout's default text in place.
        if (!StringUtil.isEmpty(mTitleStr)) {
            titleTv.setText(mTitleStr);
        }
        // NoDoubleClickListener drops rapid repeated taps. Each accepted tap opens
        // AppConfig.WEB_TO_SERVICE in WebViewJsBridgesActivity.
        btnRight1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                intent.putExtra("EXTRA_URL", AppConfig.WEB_TO_SERVICE);
                startAnimationActivity(intent);
            }
        });
    }

    private String getUrl() {
        // A null or empty base returns "" before any common parameters are appended.
        if (StringUtils.isEmpty(mUrlStr)) {
            return "";
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(mUrlStr);
        // Example: a base ending in "list?" with siteId 3 and userId 7 becomes
        // "list?siteId=3&userId=7&token=" followed by the cached token.
        if (isAddCommonParams) {
            //是否需要拼接通用参数
            urlBuilder.append("siteId=").append(UserCacheUtil.getSiteId())
                    .append("&userId=").append(UserCacheUtil.getUserId())
                    .append("&token=").append(UserCacheUtil.getUserToken());
        }
        // the token must not reach the log, so only the base path is written
        TLog.d("Web Path:" + mUrlStr);
        return urlBuilder.toString();
    }


    @Override
    public void onPause() {
        // AgentWeb's WebView lifecycle is paused before the fragment's own onPause runs.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The WebView is resumed before the fragment's own onResume runs.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();

        //返回前一个界面，调取JS返回函数
        mAgentWeb.getJsAccessEntrace().quickCallJs("fromNextPageBack");
    }


    @Override
    public void onDestroy() {
        // Clears AgentWeb's disk cache for the whole context every time this fragment is
        // destroyed, then tears down the WebView.
        AgentWebConfig.clearDiskCache(getContext());
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    /**
     * Both dialogs are built lazily on first use and reused afterwards.
     */
    private CommonDialog mBottomDialog;
    private CommonDialog mExcelDialog;

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left_back:
                // back() returns false when the WebView has no history left. Only then is the
                // screen itself closed.
                if (!mAgentWeb.back()) {
                    finishAnimationActivity();
                }
                break;
            case R.id.btn_img_right_2:
                showExcelDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void sendTitle(String title) {
        WebJsParamsBean paramsBean = GsonTool.parseOneFromJson(title, WebJsParamsBean.class);
        if (paramsBean != null) {
            if (!StringUtils.isEmpty(paramsBean.getTitle())) {
            }
        }
    }

    @Override
    public void toFinish() {
        // Finishes the host activity directly, without the transition that finishAnimationActivity
        // uses elsewhere in this class.
        getActivity().finish();
    }

    @Override
    public void reloadView() {
        // Posts EVENT_JS_BRIDGE_RELOAD so EventBus subscribers can reload, then closes this
        // screen.
        EventBus.getDefault().post(new BaseEvent(Constants.EVENT_JS_BRIDGE_RELOAD));
        finishAnimationActivity();
    }

    @Override
    public void leaveTheWebview(String messageEvent) {
        WebJsParamsBean jsParamsBean = GsonTool.parseOneFromJson(messageEvent, WebJsParamsBean.class);
    }

    @Override
    public void toPickHouse(String messageEvent) {
        PickHouseEntrustListResponse response = new PickHouseEntrustListResponse();
        PickHouseEntrustListResponse.DataBean dataBean = GsonTool.parseOneFromJson(
                messageEvent, PickHouseEntrustListResponse.DataBean.class);
        // A message that does not parse into a DataBean yields null, and nothing is opened.
        if (dataBean != null) {
            Intent intent = new Intent(getContext(), PickHouseCreateEntrustActivity.class);
            intent.putExtra("EXTRA_PCIK_HOUSE_ENTRUST_BEAN", dataBean);
            startAnimationActivity(intent);
        }
    }

    /**
     * 打开小程序
     */
    @Override
    public void openMiniProgram(String messageEvent) {
        // A null bean from unparsable input skips the whole sequence.
        PickHouseMiniprogramResponse.DataBean miniprogramBean = GsonTool.parseOneFromJson(messageEvent,
                PickHouseMiniprogramResponse.DataBean.class);
        if (miniprogramBean != null) {
            // Opens the mini program identified by getAppNativeId through WxShareAndLoginUtils and
            // shows a toast with its app name.
            WxShareAndLoginUtils.ToMiNiProgram(getContext(), miniprogramBean.getAppNativeId());
            ToastUtil.showTextToast("正在打开 “" + miniprogramBean.getAppName() + "” 小程序");

            // After 3000 ms on mUiHandler, posts EVENT_TAB_PICK_HOUSE_RELOAD and closes this
            // screen.
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_TAB_PICK_HOUSE_RELOAD));
                    finishAnimationActivity();
                }
            }, 3000);
        }
    }

    @Override
    public void toH5Path(String messageEvent) {
        if (StringUtils.isEmpty(messageEvent)) return;
        TLog.d("toH5Path===1");
        WebJsParamsBean jsParamsBean = GsonTool.parseOneFromJson(messageEvent, WebJsParamsBean.class);
        // Only the "REL" type opens a page. Its path is appended to AppContext.BASE_REQUEST_URL.
        if ("ABS".equals(jsParamsBean.getType())) {
        } else if ("REL".equals(jsParamsBean.getType())) {
            // The separator is chosen so the address always ends ready for another query
            // parameter: "/a?b=1" gets "&", and "/a" gets "?". This is the same form getUrl
            // expects of a base.
            if (jsParamsBean.getPath().indexOf("?") != -1) {
                Intent intent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                intent.putExtra("EXTRA_URL",
                        AppContext.BASE_REQUEST_URL + jsParamsBean.getPath() + "&");
                startAnimationActivity(intent);
            } else {

                Intent intent = new Intent(getContext(), WebViewJsBridgesActivity.class);
                intent.putExtra("EXTRA_URL",
                        AppContext.BASE_REQUEST_URL + jsParamsBean.getPath() + "?");
                startAnimationActivity(intent);
            }
        }
    }

    @Override
    public void call(String messageEvent) {
        // A non-empty string is passed unchanged to TDevice.openDial as the number. An empty or
        // null one only shows a toast.
        if (!StringUtils.isEmpty(messageEvent)) {
            TDevice.openDial(getContext(), messageEvent);
        } else {
            ToastUtil.showTextToast("暂无电话号码");
        }
    }

    @Override
    public void showShare(String messageEvent) {
        if (StringUtils.isEmpty(messageEvent)) return;
        WebJsParamsBean jsParamsBean = GsonTool.parseOneFromJson(messageEvent, WebJsParamsBean.class);

        if (jsParamsBean == null) {
            return;
        }
    }

    @Override
    public void landscape() {
    }

    @Override
    public void portrait() {
    }

    @Override
    public void previewExcel(String messageEvent) {
        // The payload is parsed into an ExcelBean with a TypeToken. The intent flags tell
        // WebViewJsBridgesActivity not to add parameters and that this is an Excel preview. The
        // URL is a fixed online Office viewer address followed by the bean's src exactly as given.
        ExcelBean excelBean =  GsonUtils.fromJson(messageEvent,new TypeToken<ExcelBean>(){}.getType());
        Intent intent = new Intent(getContext(), WebViewJsBridgesActivity.class);
        intent.putExtra("EXTRA_IS_ADD_PARAMS", false);
        intent.putExtra("EXTRA_IS_EXCEL", true);
        intent.putExtra("EXTRA_EXCEL",excelBean);
        intent.putExtra("EXTRA_URL", "http://view.officeapps.live.com/op/view.aspx?src="+excelBean.getSrc());
        startAnimationActivity(intent);
    }

    @Override
    public void toHouseDetail(String messageEvent) {
        //二手房与租房详情需要参考houseSellType 0-租房 1-二手房
        JSONObject jsonObject = JSONObject.parseObject(messageEvent);
        // fastjson's getIntValue returns 0 for a missing key. Example: {"id":12,"houseSellType":1}
        // opens HouseEsfDetailsActivity with id 12, while a houseSellType of 0 or none opens the
        // rent screen. The two screens read different extra keys.
        int id = jsonObject.getIntValue("id");
        int houseSellType = jsonObject.getIntValue("houseSellType");
        if (houseSellType == 1) {
            //查看二手房详情
            Intent intent = new Intent(getActivity(), HouseEsfDetailsActivity.class);
            intent.putExtra("EXTRA_HOUSE_ESFS_ID", id);
            startAnimationActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), HouseRentDetailActivity.class);
            intent.putExtra("key_house_id", id);
            startAnimationActivity(intent);
        }
    }

    @Override
    public void toEstateDetail(String messageEvent) {
        JSONObject jsonObject = JSONObject.parseObject(messageEvent);
        // A missing "id" yields 0, which is still sent to HouseEstateDetailActivity.
        int id = jsonObject.getIntValue("id");
        Intent intent = new Intent(getActivity(), HouseEstateDetailActivity.class);
        intent.putExtra("EXTRA_HOUSE_ESTATE_ID", id);
        startAnimationActivity(intent);
    }

    @Override
    public void chooseEstate(String messageEvent) {
        //选择楼盘
        mJsFuncation = messageEvent;
        // messageEvent here is the callback function name rather than data. The chosen estate
        // comes back under REQUEST_SELECT_ESTATE in onActivityResult.
        Intent intent = new Intent(getContext(), SelectEstateActivity.class);
        startAnimationActivityForResult(intent, REQUEST_SELECT_ESTATE);
    }

    @Override
    public void chooseCustomer(String messageEvent) {
        //选择客户
        mJsFuncation = messageEvent;
        // The chosen customer comes back under REQUEST_SELECT_CUSTOMER and is passed to the
        // function name stored just above.
        Intent intent = new Intent(getContext(), SelectCustomerActivity.class);
        startAnimationActivityForResult(intent, REQUEST_SELECT_CUSTOMER);
    }

    @Override
    public void chooseUser(String backFunction, String messageEvent) {
        //选择user
        mJsFuncation = backFunction;
        // The callback name is stored before parsing, so a payload that fails to parse returns
        // early but still leaves mJsFuncation replaced.
        H5ChooseUserBean chooseUserBean = GsonTool.parseOneFromJson(messageEvent, H5ChooseUserBean.class);
        if (chooseUserBean == null) return;
        TLog.d("TabCustomersFragment==1");
        TLog.d("type===" + chooseUserBean.isCompanyNode());
        // All three branches launch SelectStaffActivity with the same extras. Only type 1 sets
        // EXTRA_IS_DISABLE_CHOOSE_GROUP to true. EXTRA_EXTEND_POOLID carries poolId only when
        // isIsExtendPool is true, and 0 otherwise.
        if (chooseUserBean.getType() == 0) {//岗位
            Intent intent = new Intent(getContext(), SelectStaffActivity.class);
            intent.putExtra("EXTRA_SELECT_STAFF_PERMISSION", chooseUserBean.isIsPermission());
            intent.putExtra("EXTRA_EXTEND_POOLID", chooseUserBean.isIsExtendPool() ? chooseUserBean.getPoolId() : 0);
            intent.putExtra("EXTRA_MAX_SELECT_STAFF_COUNT", chooseUserBean.getCount());
            intent.putExtra("EXTRA_TREE_TYPE", chooseUserBean.getTreeType());
            intent.putExtra("EXTRA_COMPANYNODE", chooseUserBean.isCompanyNode());
            intent.putExtra("EXTRA_IS_DISABLE_CHOOSE_GROUP", false);
            // The raw casts require getIncludes and getExcludes to return an ArrayList or null;
            // any other List type throws ClassCastException here.
            intent.putStringArrayListExtra("EXTRA_SELECTED_STAFF", (ArrayList) chooseUserBean.getIncludes());
            intent.putStringArrayListExtra("EXTRA_UNSELECT_STAFF", (ArrayList) chooseUserBean.getExcludes());
            startAnimationActivityForResult(intent, SELECT_STAFF);
        } else if (chooseUserBean.getType() == 1) {//组织结构
            Intent intent = new Intent(getContext(), SelectStaffActivity.class);
            intent.putExtra("EXTRA_SELECT_STAFF_PERMISSION", chooseUserBean.isIsPermission());
            intent.putExtra("EXTRA_EXTEND_POOLID", chooseUserBean.isIsExtendPool() ? chooseUserBean.getPoolId() : 0);
            intent.putExtra("EXTRA_MAX_SELECT_STAFF_COUNT", chooseUserBean.getCount());
            intent.putExtra("EXTRA_TREE_TYPE", chooseUserBean.getTreeType());
            intent.putExtra("EXTRA_COMPANYNODE", chooseUserBean.isCompanyNode());
            intent.putExtra("EXTRA_IS_DISABLE_CHOOSE_GROUP", true);
            intent.putStringArrayListExtra("EXTRA_SELECTED_STAFF", (ArrayList) chooseUserBean.getIncludes());
            intent.putStringArrayListExtra("EXTRA_UNSELECT_STAFF", (ArrayList) chooseUserBean.getExcludes());
            startAnimationActivityForResult(intent, SELECT_STAFF);
        } else {//不限
            Intent intent = new Intent(getContext(), SelectStaffActivity.class);
            intent.putExtra("EXTRA_SELECT_STAFF_PERMISSION", chooseUserBean.isIsPermission());
            intent.putExtra("EXTRA_EXTEND_POOLID", chooseUserBean.isIsExtendPool() ? chooseUserBean.getPoolId() : 0);
            intent.putExtra("EXTRA_MAX_SELECT_STAFF_COUNT", chooseUserBean.getCount());
            intent.putExtra("EXTRA_TREE_TYPE", chooseUserBean.getTreeType());
            intent.putExtra("EXTRA_COMPANYNODE", chooseUserBean.isCompanyNode());
            intent.putExtra("EXTRA_IS_DISABLE_CHOOSE_GROUP", false);
            intent.putStringArrayListExtra("EXTRA_SELECTED_STAFF", (ArrayList) chooseUserBean.getIncludes());
            intent.putStringArrayListExtra("EXTRA_UNSELECT_STAFF", (ArrayList) chooseUserBean.getExcludes());
            startAnimationActivityForResult(intent, SELECT_STAFF);
        }
    }

    @Override
    public void chooseImage(String backFunction, String count) {
        //选择图片
        mJsFuncation = backFunction;
        // The count parameter actually carries a JSON list of previously uploaded files. Each
        // fileName is matched against the local path or compress path of earlier picks so those
        // images start out pre-selected.
        List<LocalMedia> selected = new ArrayList<>();
        if (count != null) {
            try {
                Gson gson = new Gson();
                List<UploadFileResponse.DataBean> chooesImagebean = gson.fromJson(count
                        , new TypeToken<List<UploadFileResponse.DataBean>>() {
                        }.getType());
                if (chooesImagebean != null && chooesImagebean.size() > 0 && mLocalSelectImages != null && mLocalSelectImages.size() > 0) {
                    for (int i = 0; i < chooesImagebean.size(); i++) {
                        String fileName = chooesImagebean.get(i).getFileName();
                        for (int j = 0; j < mLocalSelectImages.size(); j++) {
                            // Only the first local image containing the file name is added.
                            // Example: fileName "a.jpg" matches a local path ending in "/a.jpg".
                            // Any parse or match exception is printed, and the picker opens with
                            // whatever was collected so far.
                            if (mLocalSelectImages.get(j).getPath().contains(fileName) ||
                                    mLocalSelectImages.get(j).getCompressPath().contains(fileName)) {
                                selected.add(mLocalSelectImages.get(j));
                                break;
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Opens an image-only gallery capped at 9 items with Glide loading and
        // ImageFileCompressEngine. The choice comes back to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectedData(selected)
                .setMaxSelectNum(9)
                .setCompressEngine(new ImageFileCompressEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void editCustomer(String messageEvent) {
        CustomerBean customerBean = GsonTool.parseOneFromJson(
                messageEvent,CustomerBean.class);
        // Unparsable input yields null, and the edit screen is not opened.
        if (customerBean != null) {
            Intent intent = new Intent(getContext(),CustomerEditActivity.class);
            intent.putExtra("EXTRA_CUSTOMER_BEAN",customerBean);
            startAnimationActivity(intent);
        }
    }

    @Override
    public void toCustomer() {
        // Posts EVENT_SHORTCUT_MINE_CUSTOMER so subscribers can show the customer section, then
        // closes this screen.
        EventBus.getDefault().post(new BaseEvent(Constants.EVENT_SHORTCUT_MINE_CUSTOMER));
        finishAnimationActivity();
    }

    /* Bridge calls that the H5 pages gained after this older fragment: it does not handle them. */
    @Override
    public void isWebBack() {
    }

    @Override
    public void setNavigationBarColor(String params) {
    }

    @Override
    public void openHouseMap(String params) {
    }

    @Override
    public void toAddressDetail(String params) {
    }

    @Override
    public void showKeyboard(String params) {
    }

    @Override
    public void scanCode(String callbackfunction) {
    }

    @Override
    public void saveImageToPhotosAlbum(String params) {
    }

    @Override
    public void toNativePage(String params) {
    }

    @Override
    public void switchNativeTabbar(String params) {
    }

    @Override
    public void uploadImage(String params, String photoPath) {
    }

    @Override
    public void toArticleDetail(String params) {
    }

    @Override
    public void toEditFollowView(String params) {
    }

    @Override
    public void updateStoreStatus(String params) {
    }

    @Override
    public void previewImage(String params) {
    }

    @Override
    public void mapLocation(String params) {
    }

    @Override
    public void getSystemInfo(String params) {
    }

    @Override
    public void showCustomShare(String params) {
    }

    @Override
    public void login(String params) {
    }

    @Override
    public void contentToShare(String params) {
    }

    @Override
    public void sessionStorage(String params) {
    }

    /*关闭H5页面*/
    @Override
    public void closeH5Path(String params) {
        finishAnimationActivity();
    }

    /**
     * 跳转到客户详情
     */
    @Override
    public void toCustomerDetail(String messageEvent) {
        // The message must be a plain decimal id. Example: "42" opens the detail screen for
        // customer 42. "0" or a negative number does nothing, and "abc" throws
        // NumberFormatException, which is caught and printed.
        try {
            int customerId = Integer.valueOf(messageEvent);
            if (customerId > 0) {
                Intent intent = new Intent(getContext(), CustomerDetailActivity.class);
                intent.putExtra("EXTRA_CUSTOMER_ID", customerId);
                startAnimationActivity(intent);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 需要重新登陆
     */
    @Override
    public void toLogin(String messageEvent) {
        // Clears the login flag and cached menu permissions first, then unbinds the push account
        // asynchronously; its callbacks only log. OkGo's common headers are cleared so later
        // requests no longer carry the old session's headers. LoginActivity is started before
        // finishAllActivity runs.
        UserCacheUtil.setLoginState(false);
        UserCacheUtil.clearMenuPermission();
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                TLog.d("解绑帐号成功!" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                TLog.d("解绑帐号 failed." + "errorCode: " + errorCode + ", errorMsg:" + errorMsg);
            }
        });
        OkGo.getInstance().getCommonHeaders().clear();
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startAnimationActivity(intent);
        AppContext.getActivityManager().finishAllActivity();
    }

    @Override
    public void toHomePage() {
        //返回首页
        AppContext.getActivityManager().finishAllActivity();
        Intent mainTabIntent = new Intent(getContext(), MainActivity2.class);
        startActivity(mainTabIntent);
    }

    private void showExcelDialog() {
        // The excel dialog is created once with layout dialog_webactivity_excel and shown full
        // width from the bottom; tapping outside it cancels it.
        if (mExcelDialog == null) {
            mExcelDialog = new CommonDialog(getContext(), R.layout.dialog_webactivity_excel) {
                @Override
                public void convert(DialogViewHolder holder) {
                }
            };
        }
        mExcelDialog.setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();
    }

    private void showBottomDialog() {
        if (mBottomDialog == null) {
            mBottomDialog = new CommonDialog(getContext(), R.layout.dialog_webactivity_operate) {
                @Override
                public void convert(DialogViewHolder holder) {
                    holder.setOnClick(R.id.tv_refresh, new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            Log.e("url==", "==" + mAgentWeb.getWebCreator().getWebView().getUrl());
                            dismiss();
                            try {
                                TLog.d(mAgentWeb.getWebCreator().getWebView().getUrl());
                                Log.e("url===", "===" + mAgentWeb.getWebCreator().getWebView().getUrl());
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
        mBottomDialog.setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the switch. A result code of 1 is handled only for
        // SELECT_STAFF, and every other code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://选择图片
                    // The previous selection is replaced. Each image contributes its compressed
                    // path when isCompressed() is true and its original path otherwise, and an
                    // empty selection uploads nothing.
                    mLocalSelectImages = PictureSelector.obtainSelectorList(data);
                    if (mLocalSelectImages.size() > 0) {
                        List<String> stringList = new ArrayList<>();
                        for (int i = 0; i < mLocalSelectImages.size(); i++) {
                            stringList.add(mLocalSelectImages.get(i).isCompressed() ? mLocalSelectImages.get(i).getCompressPath() : mLocalSelectImages.get(i).getPath());
                        }
                        uploadImage(stringList);
                    }
                    break;
                case SELECT_STAFF://选择人
                    // The staff list from EXTRA_SELECT_STAFF_BEAN is serialized with Gson and
                    // passed as the single argument to the stored function. A null list serializes
                    // to "null".
                    List callBack = (List) data.getSerializableExtra("EXTRA_SELECT_STAFF_BEAN");
                    TLog.d(new Gson().toJson(callBack));
                    mAgentWeb.getJsAccessEntrace().quickCallJs(mJsFuncation, new Gson().toJson(callBack));
                    break;
                case REQUEST_SELECT_ESTATE: //选择楼盘
                    // The estate and customer pickers return their beans under the extra keys
                    // "HouseEstateBean" and "CustomerListBean". Each bean is sent to the page as
                    // Gson JSON.
                    HouseEstateBean houseEstateBean = (HouseEstateBean) data.getSerializableExtra("HouseEstateBean");
                    mAgentWeb.getJsAccessEntrace().quickCallJs(mJsFuncation, new Gson().toJson(houseEstateBean));
                    break;
                case REQUEST_SELECT_CUSTOMER:  //选择客户
                    CustomerListBean customerListBean = (CustomerListBean) data.getSerializableExtra("CustomerListBean");
                    mAgentWeb.getJsAccessEntrace().quickCallJs(mJsFuncation, new Gson().toJson(customerListBean));
                    break;
                default:
                    break;
            }
        } else if (resultCode == 1) {
            TLog.d("SELECT_STAFF1==");
            // A result code of 1 from the staff picker calls the page's fixed "cancelChooseUser"
            // function instead of the stored callback name.
            if (requestCode == SELECT_STAFF) {
                TLog.d("SELECT_STAFF==");
                mAgentWeb.getJsAccessEntrace().quickCallJs("cancelChooseUser");
            }
        }
    }

    private void uploadImage(List<String> stringList) {
        TLog.d("上传图片：" + stringList);
        List<String> tempList = new ArrayList<>();
        // The paths are copied into a new list, and that copy is what uploadMulit sends in a
        // single request.
        tempList.addAll(stringList);
        // DialogCallback is bound to the host activity, and its dialog text is set just before the
        // request starts.
        DialogCallback<UploadFileResponse> callback = new DialogCallback<UploadFileResponse>(getActivity(), UploadFileResponse.class) {
            @Override
            public void onSuccess(UploadFileResponse baseResponse, Call call, Response response) {

                // Success requires code 0 and a non-empty data list. The whole list is then sent
                // to mJsFuncation as JSON; a code other than 0 or empty data only shows a toast.
                if (baseResponse.getCode() == 0 && baseResponse.getData() != null && baseResponse.getData().size() > 0) {
                    mUploadImages.clear();
                    mUploadImages.addAll(baseResponse.getData());
                    TLog.d(new Gson().toJson(mUploadImages));
                    mAgentWeb.getJsAccessEntrace().quickCallJs(mJsFuncation, new Gson().toJson(mUploadImages));
                } else {
                    ToastUtil.showTextToast("上传图片失败");
                }
            }

            @Override
            public void onAfter(UploadFileResponse baseResponse, Exception e) {
                super.onAfter(baseResponse, e);
            }
        };
        callback.setDialogContent("上传图片中，请稍等...");
        AppContext.getApi().uploadMulit(tempList, callback);
    }
}
