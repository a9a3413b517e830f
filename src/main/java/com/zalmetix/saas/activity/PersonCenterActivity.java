/*
 * Shows the signed-in user's profile page from the cached user info and handles the actions it
 * offers: changing the avatar, switching site, clearing the image and config caches, checking for
 * an app update and logging out. initViewData fills the views, registers the click targets and
 * starts a silent version check; onNoDoubleClick then routes each tap to its flow. The avatar flow
 * is a chain: the picker result goes to uploadImage, the returned file URL goes to editAvatar, and
 * that updates the cache and posts an event. Site switching and avatar changes write the changed
 * UserInfoBean back through UserCacheUtil, so other screens reading that cache see the new values.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.AppVersionInfoResponse;
import com.zalmetix.saas.entity.SitesBean;
import com.zalmetix.saas.entity.UploadFileResponse;
import com.zalmetix.saas.entity.UserInfoBean;
import com.zalmetix.saas.utils.DownLoadUtil;
import com.zalmetix.saas.utils.GlideEngine;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.Util;
import com.zalmetix.saas.utils.ViewUtils;
import com.zalmetix.saas.utils.callback.DialogCallback;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.widget.ImageFileCompressEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.imageloder.ImageLoader;
import com.dorvenor.sheep.common.utils.GlideCacheUtil;
import com.dorvenor.sheep.common.utils.StatusBarUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.TextTool;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBacksMVCActivity;
import com.dorvenor.sheep.okgo.OkGo;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen activity whose taps arrive through onNoDoubleClick for the view ids registered in
 * initViewData.
 */
public class PersonCenterActivity extends BaseBacksMVCActivity {
    /**
     * Holds the bottom site-picker dialog most recently built by showChooseSiteDialog; a new one
     * is created on every open.
     */
    private CommonDialog mChooseSiteDialog;
    private int mId;
    /**
     * The site list taken from the cached user info; the picker dialog's adapter and its click
     * handler both work on this same list, change its checked flags and save it back into the
     * cache.
     */
    private List<SitesBean> mSitesBeans;

    @Override
    protected void initView() {

        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("");
        StatusBarUtil.setRootViewFitsSystemWindows(PersonCenterActivity.this, false);
        // A semi-transparent black status bar is set only when switching the status bar to light
        // icons fails.
        if (!StatusBarUtil.setStatusBarDarkTheme(PersonCenterActivity.this, false)) {
            StatusBarUtil.setStatusBarColor(PersonCenterActivity.this, 0x55000000);
        }
        //沉浸式状态栏设，修改掉返回按钮的顶部margin
        int topStatusHeight = ViewUtils.getStatusBarHeight(mContext);
        LinearLayout.LayoutParams params;
        ImageView view = findViewById(R.id.iv_close);
        // New params are built from the view's current params, so the existing size is kept and
        // only the margins change.
        params = new LinearLayout.LayoutParams(view.getLayoutParams());
        params.setMargins(0, topStatusHeight, 0, 0);
        view.setLayoutParams(params);
        TextView tv_protocol = (TextView) get(R.id.tv_protocol);
        // A LinkMovementMethod is needed, or taps on the clickable span below never reach its
        // onClick.
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        // Builds the protocol line as plain text followed by a clickable agreement title, which
        // opens the in-app web page for the user agreement.
        TextTool.getBuilder("协议或条款", this)
                .append("《用户隐私协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("EXTRA_ACTION", "USER_AGREEMENT");
                        intent.putExtra("EXTRA_WEB_URL", AppConfig.USER_AGREEMENT);
                        startAnimationActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Drawn in the regular text colour with no underline, so the link looks
                        // like the text around it.
                        ds.setColor(getResources().getColor(R.color.text333));
                        ds.setUnderlineText(false);
                    }
                }).into((TextView) get(R.id.tv_protocol));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_tab_mine;
    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("", 0);
    }

    @Override
    protected void initViewData() {
        // Every value below is read from UserCacheUtil.getUserInfo(), so this page shows whatever
        // was cached at login or by later edits here.
        ImageLoader.getInstance().displayCircleImage(mContext, UserCacheUtil.getUserInfo().getAvatarPath(),
                ((ImageView) get(R.id.user_avatar)), R.mipmap.icon_home_touxiang_v2);
        ((TextView) get(R.id.tv_name)).setText(UserCacheUtil.getUserInfo().getRealName() + "(" + UserCacheUtil.getUserInfo().getUserCode() + ")");
        ((TextView) get(R.id.tv_position_name)).setText(UserCacheUtil.getUserInfo().getPositionName());
        // With an empty department the store row is hidden instead of being shown blank.
        if (StringUtils.isEmpty(UserCacheUtil.getUserInfo().getDepartmentFullName())) {
            get(R.id.tv_store).setVisibility(View.GONE);
        } else {
            ((TextView) get(R.id.tv_store)).setText(UserCacheUtil.getUserInfo().getDepartmentFullName());
        }
        ((TextView) get(R.id.tv_company_name)).setText(UserCacheUtil.getUserInfo().getCompanyName());
        // A number that passes the simple mobile check is shown in 3-4-4 groups; any other value
        // is shown as stored.
        if (RegexUtils.isMobileSimple((UserCacheUtil.getUserInfo().getCellphone()))) {
            StringBuilder phone = new StringBuilder();
            char[] array = UserCacheUtil.getUserInfo().getCellphone().toCharArray();
            for (int i = 0; i < array.length; i++) {
                // A space is added before the characters at index 3 and 7, so 13812345678 becomes
                // 138 1234 5678.
                if (i == 3 || i == 7) {
                    phone.append(" ");
                }
                phone.append(array[i]);
            }
            ((TextView) get(R.id.tv_phone)).setText(phone.toString());
        } else {
            ((TextView) get(R.id.tv_phone)).setText(UserCacheUtil.getUserInfo().getCellphone());
        }

        ((TextView) get(R.id.tv_version)).setText("V" + AppContext.getVersionName());
        //初始化缓存
        ((TextView) get(R.id.tv_cache_size)).setText(GlideCacheUtil.getInstance().getCacheSize(mContext));
        // These ids are the taps handled in onNoDoubleClick; the name of the listener method
        // suggests repeated quick taps are filtered by the base class.
        setOnClickListener(this, R.id.user_avatar, R.id.ll_version, R.id.ll_choose_site, R.id.ll_clear_cache, R.id.iv_close, R.id.ll_login_out);
        //初始化配置信息
        requestConfig(false);
        initSite();
    }

    /**
     * Shows the site row only when the user has two or more sites, and labels it with the first
     * site flagged as checked; with no checked site the label keeps its layout text.
     */
    private void initSite() {
        mSitesBeans = UserCacheUtil.getUserInfo().getSites();
        if (mSitesBeans != null && mSitesBeans.size() > 1) {
            get(R.id.ll_choose_site).setVisibility(View.VISIBLE);
            for (int i = 0; i < mSitesBeans.size(); i++) {
                if (mSitesBeans.get(i).isCheck()) {
                    ((TextView) get(R.id.tv_site)).setText(mSitesBeans.get(i).getName() + "");
                    break;
                }
            }
        } else {
            get(R.id.ll_choose_site).setVisibility(View.GONE);
        }
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finishAnimationActivity();
                break;
            case R.id.ll_choose_site:
                showChooseSiteDialog();
                break;
            case R.id.ll_clear_cache:
                // The empty test is a string comparison with the size text returned by
                // GlideCacheUtil, so it depends on that exact "0M" form.
                if ("0M".equals(GlideCacheUtil.getInstance().getCacheSize(mContext))) {
                    ToastUtil.showTextToast("暂无缓存");
                } else {
                    GlideCacheUtil.getInstance().clearImageAllCache(mContext);
                    // Clearing the cache also drops the cached config, not only images.
                    UserCacheUtil.clearConfigCache();
                    // The success toast and the new cache size are shown 600 ms after the clear
                    // calls, on the UI handler.
                    mUiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            ToastUtil.showTextToast("清除缓存成功");
                            ((TextView) get(R.id.tv_cache_size)).setText(GlideCacheUtil.getInstance().getCacheSize(mContext));
                        }
                    }, 600);
                }
                break;
            case R.id.ll_login_out:
                AppContext.getApi().logout(new JsonCallback<BaseEntity>(BaseEntity.class) {
                    @Override
                    public void onSuccess(BaseEntity data, Call call, Response response) {
                        // Local logout runs only when the server answers with code 0; any other
                        // code leaves the user signed in with no message.
                        if (data.getCode() == 0) {
                            loginOut();
                        }
                    }
                });
                break;
            case R.id.ll_version:
                requestConfig(true);
                break;
            case R.id.user_avatar:
                // Opens the gallery for a single image with a compress engine set; the chosen file
                // is uploaded at once.
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(1)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setCompressEngine(new ImageFileCompressEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                if (result.size() > 0) {
                                    //优先使用压缩图或裁剪图，没有则用原图
                                    String imagePath = "";
                                    // The compressed path is used when the item reports
                                    // compression, otherwise the crop path; if that path is empty
                                    // the original path is used.
                                    if (result.get(0).isCompressed()) {
                                        imagePath = result.get(0).getCompressPath();
                                    } else {
                                        imagePath = result.get(0).getCutPath();
                                    }
                                    if (StringUtils.isEmpty(imagePath)) {
                                        imagePath = result.get(0).getPath();
                                    }
                                    uploadImage(imagePath);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            // Any other registered id closes the page.
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * Clears local login state and menu permissions, unbinds the push account, clears the shared
     * request headers, opens the login screen, closes every activity in the app's activity manager
     * and finally clears the path cache.
     */
    private void loginOut() {
        UserCacheUtil.setLoginState(false);
        UserCacheUtil.clearMenuPermission();
        //阿里云推送解绑帐号
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                TLog.d("云推送解绑帐号成功!" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                TLog.d("云推送解绑帐号 failed." + "errorCode: " + errorCode + ", errorMsg:" + errorMessage);
            }
        });
        //清除公共请求头
        OkGo.getInstance().getCommonHeaders().clear();
        startAnimationActivity(new Intent(mContext, LoginActivity.class));
        AppContext.getActivityManager().finishAllActivity();
        UserCacheUtil.clearPathCache();
    }

    /**
     * Builds a full-width bottom dialog listing mSitesBeans; the checked site shows an icon and
     * red text, and every row except the last gets a divider.
     */
    private void showChooseSiteDialog() {
        mChooseSiteDialog = new CommonDialog(mContext, R.layout.dialog_estate_detail) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                }).setText(R.id.tv_title, "选择站点");
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                recyclerView.setHasFixedSize(true);
                LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(manager);
                recyclerView.setNestedScrollingEnabled(false);
                BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<SitesBean>(recyclerView, mSitesBeans, R.layout.item_pop_text_icon) {
                    @Override
                    public void convert(RecyclerHolder holder, SitesBean item, int position) {
                        TextView view = (TextView) holder.getView(R.id.tv_text);
                        holder.setText(R.id.tv_text, item.getName())
                                .setVisible(R.id.iv_icon, item.isCheck())
                                .setVisible(R.id.view_line, position != realDatas.size() - 1);
                        view.setTextColor(Color.parseColor(item.isCheck() ? "#F55750" : "#333333"));

                    }
                };
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object item, int position) {
                        // Saves the chosen site id first, then makes the chosen site the only
                        // checked one in the list.
                        UserCacheUtil.setSiteId(mSitesBeans.get(position).getId());
                        TLog.d("切换到站点：" + mSitesBeans.get(position).getName());
                        for (int i = 0; i < mSitesBeans.size(); i++) {
                            mSitesBeans.get(i).setCheck(false);
                        }
                        mSitesBeans.get(position).setCheck(true);
                        ((TextView) get(R.id.tv_site)).setText(mSitesBeans.get(position).getName() + "");
                        // The changed list is written back into the cached user info so the choice
                        // survives this page.
                        UserInfoBean userInfoBean = UserCacheUtil.getUserInfo();
                        userInfoBean.setSites(mSitesBeans);
                        UserCacheUtil.setUserInfo(userInfoBean);
                        adapter.notifyDataSetChanged();
                        dismiss();
                        //刷新当前页面
                        Intent intent = getIntent();
                        overridePendingTransition(0, 0);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(intent);
                    }
                });
            }
        };
        mChooseSiteDialog.setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();
    }

    /**
     * Uploads one image through the multi-file upload call, with a loading view shown for the
     * whole request.
     */
    private void uploadImage(String imagePath) {
        TLog.d("上传图片：" + imagePath);
        List<String> paths = new ArrayList<>();
        paths.add(imagePath);
        showLoadingView("上传图片中...");
        DialogCallback<UploadFileResponse> upload = new DialogCallback<UploadFileResponse>(this, UploadFileResponse.class) {

            @Override
            public void onSuccess(UploadFileResponse response, Call call, Response response2) {

                // Needs both code 0 and at least one returned file; either failing shows the same
                // failure toast, and only the first file's URL is passed on.
                if (response.getCode() == 0) {
                    if (response.getData() != null && response.getData().size() > 0) {
                        editAvatar(response.getData().get(0).getFileUrl());
                    } else {
                        ToastUtil.showTextToast("上传图片失败");
                    }
                } else {
                    ToastUtil.showTextToast("上传图片失败");
                }
            }

            @Override
            public void onAfter(UploadFileResponse uploadFileResponse, Exception e) {
                // The loading view is hidden here, in onAfter, instead of in onSuccess.
                super.onAfter(uploadFileResponse, e);
                hideLoadingView();
            }
        };
        upload.setDialogContent("上传图片中，请稍等...");
        AppContext.getApi().uploadMulit(paths, upload);
    }

    /**
     * Saves the uploaded file URL as the avatar on the server; only when the answer is code 0 are
     * the cache, the avatar view and the EventBus event updated.
     */
    private void editAvatar(String path) {
        AppContext.getApi().editAvatar(path, new JsonCallback<BaseEntity>(BaseEntity.class) {

            @Override
            public void onSuccess(BaseEntity data, Call call, Response response) {
                if(data.getCode()==0){
                    UserInfoBean userInfoBean = UserCacheUtil.getUserInfo();
                    userInfoBean.setAvatarPath(path);
                    UserCacheUtil.setUserInfo(userInfoBean);
                    ImageLoader.getInstance().displayCircleImage(mContext, UserCacheUtil.getUserInfo().getAvatarPath(),
                            (ImageView) get(R.id.user_avatar), R.mipmap.icon_home_touxiang);
                    // Posts EVENT_UPLOAD_AVATAR so subscribers on other screens can refresh their
                    // avatar.
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_UPLOAD_AVATAR));
                }
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result to the base class; the picker result comes back through the
        // callback in onNoDoubleClick.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches the app version info; with isShow false the result only updates the version row and
     * the stored timestamp, with true it also shows an update dialog or a "latest" toast.
     */
    private void requestConfig(boolean isShow) {
        AppContext.getApi().updateAppVersionInfo(new JsonCallback<AppVersionInfoResponse>(AppVersionInfoResponse.class) {
            @Override
            public void onSuccess(AppVersionInfoResponse entity, Call call, Response response) {
                // A missing entity, data or Android section ends the call with nothing changed and
                // no message, even when isShow is true.
                if (entity != null && entity.getData() != null && entity.getData().getAndroid() != null) {
                    //设置web包时间戳
                    UserCacheUtil.setH5TimestampData(entity.getData().getAndroid().getH5VersionTimestamp());
                    // When Util.matchVersion accepts the server version the version-info marker is
                    // shown, on silent and manual checks alike.
                    if (Util.matchVersion(entity.getData().getAndroid().getVersion())) {
                        get(R.id.tv_version_info).setVisibility(View.VISIBLE);
                        if (isShow)
                            dealWithUpdate(entity.getData());
                    } else {
                        if (isShow)
                            ToastUtil.showTextToast("已是最新版本！");
                    }
                }
            }
        });
    }

    /**
     * isRepeat shows the update dialog on every call; otherwise it is shown only while the stored
     * first-remind flag is false, and the flag is set before showing so later calls skip it.
     */
    private void dealWithUpdate(AppVersionInfoResponse.DataBean dataBean) {
        // Returns when the activity is finishing, because the dialog needs a live window.
        if (isFinishing()) return;
        if (dataBean.getAndroid().isRepeat()) {
            new CommonDialog(mContext, R.layout.upgrade_dialog) {
                @Override
                public void convert(DialogViewHolder holder) {
                    holder.setText(R.id.tv_content, dataBean.getAndroid().getRemark());
                    // For a forced update the cancel button is hidden, and the
                    // setCanceledOnTouchOutside call below also blocks closing by touching
                    // outside.
                    holder.setViewisGone(R.id.tv_cancel, !dataBean.getAndroid().isForce());
                    holder.setOnClick(R.id.tv_update, new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // Download and install receive the server URL and version, and the
                            // dialog is dismissed right after the download starts.
                            DownLoadUtil.downloadAndInstall(PersonCenterActivity.this, dataBean.getAndroid().getUrl(), "房猫PCN版本升级", dataBean.getAndroid().getVersion());
                            dismiss();
                        }
                    }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                }
            }.setCanceledOnTouchOutside(!dataBean.getAndroid().isForce())
                    .fullWidth()
                    .fromTopToMiddle()
                    .showDialog();
        } else {
            if (!UserCacheUtil.getUserFirstRemind()) {
                // The flag is stored before the dialog is built, so even if it is dismissed
                // straight away the reminder will not be shown again without isRepeat.
                UserCacheUtil.setUserFirstRemind(true);
                new CommonDialog(mContext, R.layout.upgrade_dialog) {
                    @Override
                    public void convert(DialogViewHolder holder) {
                        holder.setText(R.id.tv_content, dataBean.getAndroid().getRemark());
                        // Same layout and buttons as the isRepeat dialog: cancel hidden and
                        // outside touches blocked for a forced update.
                        holder.setViewisGone(R.id.tv_cancel, !dataBean.getAndroid().isForce());
                        holder.setOnClick(R.id.tv_update, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                DownLoadUtil.downloadAndInstall(PersonCenterActivity.this, dataBean.getAndroid().getUrl(), "房猫PCN版本升级", dataBean.getAndroid().getVersion());
                                dismiss();
                            }
                        }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });
                    }
                }.setCanceledOnTouchOutside(!dataBean.getAndroid().isForce())
                        .fullWidth()
                        .fromTopToMiddle()
                        .showDialog();
            }
        }
    }
}
