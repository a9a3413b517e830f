/*
 * Shows the signed-in user's profile page and handles its actions: changing the avatar, checking
 * for upgrades, switching site, clearing the image cache and logging out. All displayed data comes
 * from the cached user info in UserCacheUtil, and changes are written back to that cache so later
 * reads see them. Changing the avatar is a chain: the picker returns a local path, uploadImage
 * sends it, and editAvatar saves the returned URL on the server and in the cache. Switching site
 * updates the cache and then restarts the host activity so every screen reloads for the new site.
 */
package com.zalmetix.saas.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.LoginActivity;
import com.zalmetix.saas.delegate.TabMineFragmentDelegate;
import com.zalmetix.saas.entity.SitesBean;
import com.zalmetix.saas.entity.UploadFileResponse;
import com.zalmetix.saas.entity.UserInfoBean;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.GlideEngine;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.DialogCallback;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.ImageFileCompressEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.bugly.beta.Beta;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.imageloder.ImageLoader;
import com.dorvenor.sheep.common.utils.GlideCacheUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.BaseFragment;
import com.dorvenor.sheep.okgo.OkGo;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Clicks on the views registered in bindEventListener are dispatched through onNoDoubleClick,
 * which switches on the same ids.
 */
public class TabMineFragment extends BaseFragment<TabMineFragmentDelegate>
        implements View.OnClickListener {

    /**
     * Holds the most recent site dialog; showChooseSiteDialog builds a new one on every call.
     */
    private CommonDialog mChooseSiteDialog;
    /**
     * Site list read from the cached user info; initSite, the dialog adapter and the item-click
     * handler all read and change this same list.
     */
    private List<SitesBean> mSitesBeans;

    @Override
    protected Class<TabMineFragmentDelegate> getDelegateClass() {
        return TabMineFragmentDelegate.class;
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();

        // The mipmap icon is the placeholder shown until the cached avatar path loads, or if it
        // does not load.
        ImageLoader.getInstance().displayCircleImage(getContext(), UserCacheUtil.getUserInfo().getAvatarPath(), (ImageView) mViewDelegate.get(R.id.user_avatar), R.mipmap.icon_home_touxiang);

        ((TextView)mViewDelegate.get(R.id.tv_name)).setText(UserCacheUtil.getUserInfo().getRealName() + "(" + UserCacheUtil.getUserInfo().getUserCode() + ")");
        ((TextView)mViewDelegate.get(R.id.tv_position_name)).setText(UserCacheUtil.getUserInfo().getPositionName());
        // The department row is hidden entirely when the name is empty, instead of showing a blank
        // line.
        if (StringUtils.isEmpty(UserCacheUtil.getUserInfo().getDepartmentFullName())) {
            mViewDelegate.get(R.id.tv_store).setVisibility(View.GONE);
        } else {
            ((TextView)mViewDelegate.get(R.id.tv_store)).setText(UserCacheUtil.getUserInfo().getDepartmentFullName());
        }

        ((TextView)mViewDelegate.get(R.id.tv_company_name)).setText(UserCacheUtil.getUserInfo().getCompanyName());
        // A number that passes the simple mobile check is shown in 3-4-4 groups; any other value
        // is shown as stored.
        if (RegexUtils.isMobileSimple(UserCacheUtil.getUserInfo().getCellphone())) {
            StringBuilder stringBuilder =new StringBuilder();
            char[] chArr = UserCacheUtil.getUserInfo().getCellphone().toCharArray();
            for (int i = 0; i < chArr.length; i++) {
                // Spaces go before the characters at index 3 and 7, so "13800000000" becomes "138
                // 0000 0000".
                if (i==3 || i==7) {
                    stringBuilder.append(" ");
                }
                stringBuilder.append(chArr[i]);
            }
            ((TextView)mViewDelegate.get(R.id.tv_phone)).setText(stringBuilder.toString());
        } else {
            ((TextView)mViewDelegate.get(R.id.tv_phone)).setText(UserCacheUtil.getUserInfo().getCellphone());
        }
        ((TextView)mViewDelegate.get(R.id.tv_version)).setText("V" + AppContext.getVersionName());
        ((TextView)mViewDelegate.get(R.id.tv_cache_size)).setText(GlideCacheUtil.getInstance().getCacheSize(getContext()));

        // These five ids are the only cases handled in onNoDoubleClick.
        mViewDelegate.setOnClickListener(this, R.id.user_avatar, R.id.ll_version, R.id.ll_choose_site, R.id.ll_clear_cache, R.id.ll_login_out);
        initSite();
    }

    /**
     * Decides whether the site row is shown and fills in its label from the cached sites.
     */
    private void initSite() {
        mSitesBeans = UserCacheUtil.getUserInfo().getSites();
        // The chooser only appears when there is more than one site, because with one site or none
        // there is nothing to switch to.
        if (mSitesBeans != null && mSitesBeans.size() > 1) {
            mViewDelegate.get(R.id.ll_choose_site).setVisibility(View.VISIBLE);
            // The label takes the name of the first site marked as checked; if none is marked, the
            // label keeps its layout text.
            for (int i = 0; i < mSitesBeans.size(); i++) {
                if (mSitesBeans.get(i).isCheck()) {
                    ((TextView)mViewDelegate.get(R.id.tv_site)).setText(mSitesBeans.get(i).getName()+"");
                    break;
                }
            }
        } else {
            mViewDelegate.get(R.id.ll_choose_site).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.user_avatar:
                // Opens the gallery for a single image with compression enabled; the chosen file
                // goes to uploadImage.
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(1)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setCompressEngine(new ImageFileCompressEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // An empty result means nothing was chosen, so no upload starts.
                                if (result.size() > 0) {
                                    String path;
                                    // Prefers the compressed file, then the cropped file, and uses
                                    // the original path only when the chosen one is empty.
                                    if (result.get(0).isCompressed()) {
                                        path = result.get(0).getCompressPath();
                                    } else {
                                        path = result.get(0).getCutPath();
                                    }
                                    if (StringUtils.isEmpty(path)) {
                                        path = result.get(0).getPath();
                                    }
                                    uploadImage(path);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            case R.id.ll_version:
                // Asks Bugly for a manual, non-silent upgrade check, so the user sees the result.
                Beta.checkUpgrade(true,false);
                break;
            case R.id.ll_choose_site:
                showChooseSiteDialog();
                break;
            case R.id.ll_clear_cache:
                // "0M" is the size string when the cache is empty; in that case only a "no cache"
                // toast is shown.
                if ("0M".equals(GlideCacheUtil.getInstance().getCacheSize(getContext()))) {
                    ToastUtil.showTextToast("暂无缓存");
                } else {
                    GlideCacheUtil.getInstance().clearImageAllCache(getContext());
                    UserCacheUtil.clearConfigCache();
                    // The success toast and the re-read of the size are posted 600 ms later on the
                    // UI handler, not shown in the same click.
                    mUiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showTextToast("清除缓存成功");
                            ((TextView) mViewDelegate.get(R.id.tv_cache_size)).setText(GlideCacheUtil.getInstance().getCacheSize(getContext()));

                        }
                    }, 600);
                }
                break;
            case R.id.ll_login_out:

                // The local session is cleared only after the server's logout returns code 0; any
                // other code leaves the user signed in with no message.
                AppContext.getApi().logout(new JsonCallback<BaseEntity>(BaseEntity.class) {
                    @Override
                    public void onSuccess(BaseEntity entity, Call call, Response response) {
                        if (entity.getCode() == 0) {
                            loginOut();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Clears the local session and sends the user back to the login screen.
     */
    private void loginOut() {
        UserCacheUtil.setLoginState(false);
        UserCacheUtil.clearMenuPermission();
        // 使用阿里推送作解绑处理
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                TLog.d("云推送解绑帐号成功!" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                TLog.d("云推送解绑帐号 failed." + "errorCode: " + errorCode + ", errorMsg:" + errorMsg);
            }
        });
        // Common request headers are cleared so later requests from the login screen do not carry
        // the old session's headers.
        OkGo.getInstance().getCommonHeaders().clear();
        // The login screen is started before finishAllActivity runs, and clearPathCache runs last.
        startAnimationActivity(new Intent(getActivity(), LoginActivity.class));
        AppContext.getActivityManager().finishAllActivity();
        UserCacheUtil.clearPathCache();
    }

    /**
     * Shows a bottom sheet listing the sites; picking one makes it the current site and restarts
     * the host activity.
     */
    private void showChooseSiteDialog(){
        (mChooseSiteDialog = new CommonDialog(getContext(), R.layout.dialog_estate_detail) {
            @Override
            public void convert(DialogViewHolder viewHolder) {
                viewHolder.setOnClick(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }).setText(R.id.tv_title, "选择站点");
                RecyclerView recyclerView = viewHolder.getView(R.id.recyclerView);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(TabMineFragment.this.getContext(), RecyclerView.VERTICAL, false));
                recyclerView.setNestedScrollingEnabled(false);
                // The adapter is built on mSitesBeans itself, so the check flags changed in the
                // click handler appear on notifyDataSetChanged.
                BaseRecyclerAdapter<SitesBean> adapter = new BaseRecyclerAdapter<SitesBean>(recyclerView, mSitesBeans, R.layout.item_pop_text_icon) {

                    @Override
                    public void convert(RecyclerHolder holder, SitesBean model, int position) {
                        TextView text = holder.getView(R.id.tv_text);

                        // The divider is hidden on the last row only (position equals size minus
                        // one), and the check icon shows only for the checked site.
                        holder.setText(R.id.tv_text, model.getName())
                                .setVisible(R.id.iv_icon, model.isCheck())
                                .setVisible(R.id.view_line, position != realDatas.size() - 1);

                        // The checked site's text is drawn in the highlight colour; every other
                        // row uses the default dark grey.
                        text.setTextColor(Color.parseColor(model.isCheck() ? "#F55750" : "#333333"));
                    }
                };
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SitesBean>() {
                    @Override
                    public void onItemClick(View view, SitesBean model, int position) {
                        // The chosen site id is stored first. Then every flag is cleared and only
                        // the chosen one is set, which leaves exactly one site checked.
                        UserCacheUtil.setSiteId(mSitesBeans.get(position).getId());
                        TLog.d("切换到站点：" + mSitesBeans.get(position).getName());
                        for (int i = 0; i < mSitesBeans.size(); i++) {
                            mSitesBeans.get(i).setCheck(false);
                        }
                        mSitesBeans.get(position).setCheck(true);

                        ((TextView)mViewDelegate.get(R.id.tv_site)).setText(mSitesBeans.get(position).getName()+"");
                        // The changed list is written back into the cached user info, so initSite
                        // shows the new site after the restart below.
                        UserInfoBean userInfoBean = UserCacheUtil.getUserInfo();
                        userInfoBean.setSites(mSitesBeans);
                        UserCacheUtil.setUserInfo(userInfoBean);
                        adapter.notifyDataSetChanged();
                        dismiss();

                        // 所有Fragment刷新站点信息
                        final Intent intent = getActivity().getIntent();
                        // The host activity is finished and relaunched with its own intent.
                        // Transitions are set to zero on both sides and the intent carries the
                        // no-animation flag, so the restart does not show an animation.
                        getActivity().overridePendingTransition(0, 0);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        getActivity().finish();
                        getActivity().overridePendingTransition(0, 0);
                        startActivity(intent);
                    }
                });

            }

        }).setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();
    }

    /**
     * Uploads one local image, then hands the first returned URL to editAvatar.
     */
    private void uploadImage(String path) {
        TLog.d("上传图片：" + path);
        // The upload API takes a list, so the single path is wrapped in one.
        List<String> list = new ArrayList<>();
        list.add(path);
        getBaseActivity().showLoadingView("上传图片中...");
        final DialogCallback<UploadFileResponse> callback = new DialogCallback<UploadFileResponse>(getBaseActivity(), UploadFileResponse.class) {
            @Override
            public void onSuccess(UploadFileResponse model, Call call, Response response) {
                // The result is used only if the code is 0 and the data list has at least one
                // file; only its first URL is used, and any other outcome shows the failure toast.
                if (model.getCode() == 0 && model.getData() != null && model.getData().size() > 0) {
                    editAvatar(model.getData().get(0).getFileUrl());
                } else {
                    ToastUtil.showTextToast("上传图片失败");
                }
            }

            // Hides the loading view shown before the request, after the base callback's own
            // onAfter has run.
            @Override
            public void onAfter(UploadFileResponse o, Exception e) {
                super.onAfter(o, e);
                getBaseActivity().hideLoadingView();
            }

        };
        callback.setDialogContent("上传图片中，请稍等...");
        AppContext.getApi().uploadMulit(list, callback);
    }

    /**
     * Saves the uploaded URL as the avatar on the server, and on success in the cache and on
     * screen.
     */
    private void editAvatar(final String avatarPath) {
        AppContext.getApi().editAvatar(avatarPath, new JsonCallback<BaseEntity>(BaseEntity.class) {

            @Override
            public void onSuccess(BaseEntity model, Call call, Response response) {
                // The cache and the image change only when the server returns code 0, so local and
                // server avatars stay in step.
                if (model.getCode() == 0) {
                    UserInfoBean userInfoBean = UserCacheUtil.getUserInfo();
                    userInfoBean.setAvatarPath(avatarPath);
                    UserCacheUtil.setUserInfo(userInfoBean);
                    ImageLoader.getInstance().displayCircleImage(getContext(), UserCacheUtil.getUserInfo().getAvatarPath(), (ImageView) mViewDelegate.get(R.id.user_avatar), R.mipmap.icon_home_touxiang);
                    // Posts the avatar-upload event so other EventBus subscribers can refresh
                    // their copy of the avatar.
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_UPLOAD_AVATAR));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check stops a second register call when onStart runs again while still
        // registered, for example after the fragment returns from the background.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters once, in onDestroy, to match the guarded registration in onStart.
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
    }

}
