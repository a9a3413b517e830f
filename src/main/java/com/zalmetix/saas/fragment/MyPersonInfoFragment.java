/*
 * Shows the signed-in user's profile and lets them change it. getMyInfo fetches the profile from
 * the server, stores it in mUserInfoBean and paints the screen through setViewData. Taps arrive in
 * onNoDoubleClick, which opens dialogs or activities for the avatar (pick or shoot, upload, then
 * save the URL), the name, WeChat binding, the password, the phone number, logout and copying the
 * account code. Most handlers read mUserInfoBean, which stays null until the first response
 * arrives, so several paths check it first. The EventBus registration made in onCreate lets other
 * code trigger a reload or hand over a WeChat auth code, which starts binding and then reloads the
 * profile.
 */
package com.zalmetix.saas.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.BindWXActivity;
import com.zalmetix.saas.activity.FindPasswordSetActivity;
import com.zalmetix.saas.activity.InputVerifyCodeActivity;
import com.zalmetix.saas.activity.LoginsActivity;
import com.zalmetix.saas.activity.UpdatePhoneInputNewNumberActivity;
import com.zalmetix.saas.delegate.MyPersonInfoFragmentDelegate;
import com.zalmetix.saas.entity.LoginResponse;
import com.zalmetix.saas.entity.ResultDataStringResponse;
import com.zalmetix.saas.entity.UploadFileResponse;
import com.zalmetix.saas.entity.UserInfoBean;
import com.zalmetix.saas.utils.CommonUtils;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.GlideEngine;
import com.zalmetix.saas.utils.SpannableUtils;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.Util;
import com.zalmetix.saas.utils.WxShareAndLoginUtils;
import com.zalmetix.saas.utils.callback.DialogCallback;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.ImageFileCompressEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.imageloder.ImageLoader;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseMVCActivity;
import com.dorvenor.sheep.mvp.base.BaseActivity;
import com.dorvenor.sheep.mvp.base.BaseFragment;
import com.dorvenor.sheep.okgo.OkGo;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are found through mViewDelegate by resource id, and the delegate's type comes from
 * getDelegateClass.
 */
public class MyPersonInfoFragment extends BaseFragment<MyPersonInfoFragmentDelegate> {

    /**
     * Holds the profile from the latest myCenterInfo response that had data; null before that.
     * createInfoName edits it locally, and a later getMyInfo replaces it as a whole.
     */
    private UserInfoBean mUserInfoBean;

    /**
     * Takes no arguments, because every value shown is fetched from the server in fetchData.
     */
    public static MyPersonInfoFragment newInstance() {
        return new MyPersonInfoFragment();
    }

    /**
     * Registers this fragment for the seven tappable views; onNoDoubleClick switches on the same
     * ids, so a view added here needs a case there, and the reverse.
     */
    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        mViewDelegate.setOnClickListener(this, R.id.user_avatar, R.id.ll_updatename, R.id.ll_wx, R.id.ll_phone, R.id.ll_login_password, R.id.tv_login_out, R.id.iv_copy);
        mImageView = mViewDelegate.get(R.id.user_avatar);
    }

    /**
     * The profile is fetched again each time the base fragment calls fetchData, so the screen
     * reflects the server rather than the earlier cached bean.
     */
    @Override
    public void fetchData() {
        super.fetchData();
        getMyInfo();
    }

    /**
     * Runs asynchronously. When the response holds data, the cached bean is replaced and the views
     * are repainted. When the data is missing, the server message is shown as a toast (if there is
     * a response) and the earlier bean and views stay as they were. It is also called after WeChat
     * binding succeeds and when the phone-update event arrives.
     */
    private void getMyInfo() {
        AppContext.getApi().myCenterInfo(new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse loginResponse, Call call, Response response) {
                if (loginResponse == null || loginResponse.getData() == null) {
                    if (loginResponse != null) ToastUtil.showTextToast(loginResponse.getMessage());
                    return;
                }
                mUserInfoBean = loginResponse.getData();
                setViewData();
            }
        });
    }

    /**
     * Expects mUserInfoBean to be non-null; its only caller assigns it just before. The context
     * check stops painting once the fragment is detached, since the response can arrive after the
     * user has left.
     */
    private void setViewData() {
        if (getContext() == null) return;

        ImageLoader.getInstance().displayCircleImage(getContext(), mUserInfoBean.getAvatarPath(),
                mViewDelegate.get(R.id.user_avatar), R.mipmap.icon_home_touxiang_v2);
        ((TextView) mViewDelegate.get(R.id.tv_name)).setText(mUserInfoBean.getRealName());
        ((TextView) mViewDelegate.get(R.id.tv_pcnno)).setText(mUserInfoBean.getAccountCode() + "");
        ((TextView) mViewDelegate.get(R.id.tv_phone)).setText(CommonUtils.mobileEncrypt(mUserInfoBean.getCellphone()));
        // The three WeChat views switch together: when bound, the bound label and the icon show;
        // when not bound, only the not-bound label shows.
        mViewDelegate.get(R.id.tv_bind).setVisibility(mUserInfoBean.isWechatBinded() ? View.VISIBLE : View.GONE);
        mViewDelegate.get(R.id.iv_wechat).setVisibility(mUserInfoBean.isWechatBinded() ? View.VISIBLE : View.GONE);
        mViewDelegate.get(R.id.tv_not_bind).setVisibility(mUserInfoBean.isWechatBinded() ? View.GONE : View.VISIBLE);
        ((TextView) mViewDelegate.get(R.id.tv_password)).setText(mUserInfoBean.isPasswordSet() ? "修改密码" : "未设置");
    }

    /**
     * One case per id registered in bindEventListener.
     */
    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.user_avatar:
                showTakePhotosDialog();
                break;
            case R.id.ll_updatename:
                showUpdateNameDialog();
                break;
            case R.id.ll_wx:
                // Relies on mUserInfoBean already being loaded; until then a tap on the WeChat or
                // password row does nothing.
                if (mUserInfoBean == null) return;
                if (mUserInfoBean.isWechatBinded()) {
                    if (getActivity() == null) return;
                    Intent intent = new Intent(getActivity(), BindWXActivity.class);
                    // Assumes getWechatInfo() is non-null whenever the account is bound. The
                    // nickname is passed under the key "nikename", spelled as it stands.
                    intent.putExtra("nikename", mUserInfoBean.getWechatInfo().getNickName());
                    startAnimationActivity(intent);
                } else {
                    showNotBindWXDialog();
                }
                break;
            case R.id.ll_login_password:
                if (mUserInfoBean == null) return;
                // With a password already set, the user must first confirm the old one; without
                // one, the flow goes to setting a password through a verification code.
                if (mUserInfoBean.isPasswordSet()) {
                    showPasswordVerifyDialog();
                } else {
                    showSetPasswordDialog();
                }
                break;
            case R.id.ll_phone:
                // Changing the phone needs no loaded profile, so only the context is checked.
                if (getContext() == null) return;
                startAnimationActivity(new Intent(getContext(), UpdatePhoneInputNewNumberActivity.class));
                break;
            case R.id.tv_login_out:
                // Only hosts that extend one of the two base activity types get a loading
                // indicator. Any exception while showing it is printed and ignored, so logout
                // still goes ahead.
                try {
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).showLoadingView("");
                    } else if (getActivity() instanceof BaseMVCActivity) {
                        ((BaseMVCActivity) getActivity()).showLoadingView("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Local session data is cleared only when the server answers with code 0. On any
                // other code the user stays signed in, and only the loading view is taken down.
                AppContext.getApi().logout(new JsonCallback<BaseEntity>(BaseEntity.class) {

                    @Override
                    public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                        if (baseEntity.getCode() == 0) {
                            loginOut();
                        }
                    }

                    @Override
                    public void onAfter(BaseEntity baseEntity, Exception e) {
                        super.onAfter(baseEntity, e);
                        try {
                            if (getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).hideLoadingView();
                            } else if (getActivity() instanceof BaseMVCActivity) {
                                ((BaseMVCActivity) getActivity()).hideLoadingView();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
                break;
            case R.id.iv_copy:
                // Copies the same account code text shown in tv_pcnno as plain text, then confirms
                // with a toast.
                if (getContext() == null || mUserInfoBean == null) return;
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(
                        Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", mUserInfoBean.getAccountCode() + "");
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.showTextToast("已复制");
                break;
        }
    }

    /**
     * Ends the local session in this order: flags and menu permissions first; then the push
     * account unbind, which is asynchronous and whose result is only logged; then the common
     * request headers are cleared, so later requests carry none of the old session's headers. The
     * login screen is requested before all activities are finished, so the app ends up on it, and
     * the path cache is cleared last. Returns at once if the fragment is detached.
     */
    private void loginOut() {
        if (getActivity() == null) return;
        UserCacheUtil.setLoginState(false);
        UserCacheUtil.clearMenuPermission();

        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.unbindAccount(new CommonCallback() {

            @Override
            public void onSuccess(String response) {
                TLog.d("云推送解绑帐号成功!" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                TLog.d("云推送解绑帐号 failed." + "errorCode: " + errorCode + ", errorMsg:" + errorMsg);
            }
        });
        OkGo.getInstance().getCommonHeaders().clear();
        UserCacheUtil.setUserIsLogin(2);
        startAnimationActivity(new Intent(getActivity(), LoginsActivity.class));
        AppContext.getActivityManager().finishAllActivity();
        UserCacheUtil.clearPathCache();
    }

    /**
     * The input is trimmed and must be non-empty, at least 8 characters long and pass
     * Util.isContainAll, each failure giving its own toast. For example, "abc1234" has 7
     * characters and stops at the length check. The dialog closes as soon as the request is sent,
     * without waiting for the result.
     */
    private void showPasswordVerifyDialog() {
        if (getContext() == null) {
            return;
        }

        new CommonDialog(getContext(), R.layout.dialog_password_verify) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_content, SpannableUtils.highlight("如果忘记了原密码，你可以通过找回密码来设置新密码", "#E71421",
                        14, 18, 17));
                holder.setText(R.id.tv_sure, "设置新密码");
                holder.setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        String password = ((EditText) holder.getView(R.id.et_password)).getText().toString().trim();
                        if (StringUtils.isEmpty(password)) {
                            ToastUtil.showTextToast("请输入密码");
                            return;
                        }
                        if (password.length() < 8) {
                            ToastUtil.showTextToast("密码长度不能小于8");
                            return;
                        }
                        if (!Util.isContainAll(password)) {
                            ToastUtil.showTextToast("不能全是字母或数字");
                            return;
                        }
                        verifyPassword(password);
                        dismiss();
                    }
                }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
                .setCanceledOnTouchOutside(false)
                .setWidthAndHeight(DensityUtil.getScreenWidth((Activity) getContext()) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .fromTopToMiddle()
                .showDialog();
    }

    /**
     * Sends the entered password to verifyPassword. The two checks in the callback are
     * independent: a response with data opens FindPasswordSetActivity with the phone, an empty
     * code, the server's uuId and type 8, and still shows a toast. That toast is the
     * wrong-password text when the code is 1, or otherwise the server's message.
     */
    private void verifyPassword(String encPassword) {
        if (getContext() == null) return;
        AppContext.getApi().verifyPassword(encPassword, new JsonCallback<ResultDataStringResponse>(ResultDataStringResponse.class) {
            @Override
            public void onSuccess(ResultDataStringResponse resultDataStringResponse, Call call, Response response) {
                if (resultDataStringResponse != null && resultDataStringResponse.getData() != null) {
                    Intent intent = new Intent(getContext(), FindPasswordSetActivity.class);
                    intent.putExtra("phone", mUserInfoBean.getCellphone());
                    intent.putExtra("code", "");
                    intent.putExtra("uuId", resultDataStringResponse.getData().getUuId());
                    intent.putExtra("type", 8);
                    startAnimationActivity(intent);
                }
                if (resultDataStringResponse != null && resultDataStringResponse.getCode() == 1) {
                    ToastUtil.showTextToast("原密码错误");
                } else if (resultDataStringResponse != null) {
                    ToastUtil.showTextToast(resultDataStringResponse.getMessage());
                }

            }
        });
    }

    /**
     * Reached only when the cached profile is loaded and has no password. Confirming opens
     * InputVerifyCodeActivity with type 3 and the cached phone number.
     */
    private void showSetPasswordDialog() {
        if (getContext() == null) {
            return;
        }

        new CommonDialog(getContext(), R.layout.dialog_confirm) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title, "设置密码");
                holder.setText(R.id.tv_sure, "立即设置");
                holder.setText(R.id.tv_content, "你尚未设置登录密码，设置后可使用密码登陆账号");
                holder.setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Intent intent = new Intent(getContext(), InputVerifyCodeActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("phone", mUserInfoBean.getCellphone());
                        startAnimationActivity(intent);
                        dismiss();
                    }
                }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
                .setCanceledOnTouchOutside(false)
                .setWidthAndHeight(DensityUtil.getScreenWidth((Activity) getContext()) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .fromTopToMiddle()
                .showDialog();
    }

    /**
     * Confirming only calls WxShareAndLoginUtils.WxLogin. Binding goes on only when an
     * EVENT_WX_RESP_CODE event reaches onMessageEvent, which then calls bindWxPhone.
     */
    private void showNotBindWXDialog() {
        if (getContext() == null) {
            return;
        }

        new CommonDialog(getContext(), R.layout.dialog_confirm) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title, "绑定微信");
                holder.setText(R.id.tv_sure, "立即绑定");
                holder.setText(R.id.tv_content, "绑定微信后，可通过微信一键登录，确定要绑定？");
                holder.setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        WxShareAndLoginUtils.WxLogin(getContext());
                        dismiss();
                    }
                }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
                .setCanceledOnTouchOutside(false)
                .setWidthAndHeight(DensityUtil.getScreenWidth((Activity) getContext()) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .fromTopToMiddle()
                .showDialog();
    }

    /**
     * The field is prefilled with the current name, and an input that is empty after trimming is
     * rejected. The dialog closes right after the request is sent; the label changes only when
     * createInfoName gets code 0.
     */
    private void showUpdateNameDialog() {
        if (mUserInfoBean == null) return;
        if (getActivity() == null) return;
        new CommonDialog(getActivity(), R.layout.dialog_mypersion_info_update_name) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setEditText(R.id.et_name, mUserInfoBean.getRealName());
                holder.setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                }).setOnClick(R.id.tv_finish, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        String name = ((EditText) holder.getView(R.id.et_name)).getText().toString().trim();
                        if (StringUtils.isEmpty(name)) {
                            ToastUtil.showTextToast("请输入姓名");
                            return;
                        }
                        createInfoName(name);
                        dismiss();
                    }
                });
            }
        }
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();
    }


    /**
     * A bottom sheet with three buttons; each closes the sheet after starting its action. Camera
     * and gallery both lead to uploadImage.
     */
    private void showTakePhotosDialog() {
        if (getActivity() == null) return;
        new CommonDialog(getActivity(), R.layout.dialog_take_photos) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                }).setOnClick(R.id.tv_take_photos, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        openCameras();
                        dismiss();
                    }
                }).setOnClick(R.id.tv_album, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        openAlbum();
                        dismiss();
                    }
                });
            }
        }
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();
    }

    /**
     * Opens the gallery for images only, with Glide loading the thumbnails and the project's
     * compress engine applied to the choice.
     */
    private void openAlbum() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageFileCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first selected item is used, and an empty result does nothing.
                        if (result.size() > 0) {
                            String imageData = "";
                            // Prefers the compressed file, then the real path, and falls back to
                            // getPath() when the chosen path is empty.
                            if (result.get(0).isCompressed()) {
                                imageData = result.get(0).getCompressPath();
                            } else {
                                imageData = result.get(0).getRealPath();
                            }
                            if (StringUtils.isEmpty(imageData)) {
                                imageData = result.get(0).getPath();
                            }
                            TLog.e("imagedata==" + imageData);
                            uploadImage(imageData);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    /**
     * Same path selection as openAlbum, but for a photo taken with the camera. No image engine is
     * set here.
     */
    private void openCameras() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new ImageFileCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first captured item is uploaded.
                        if (result.size() > 0) {
                            String imageData = "";
                            if (result.get(0).isCompressed()) {
                                imageData = result.get(0).getCompressPath();
                            } else {
                                imageData = result.get(0).getRealPath();
                            }
                            // Falls back to getPath() when neither the compressed path nor the
                            // real path gave a usable value.
                            if (StringUtils.isEmpty(imageData)) {
                                imageData = result.get(0).getPath();
                            }
                            TLog.e("imagedata==" + imageData);
                            uploadImage(imageData);

                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * Wraps the single path in a list because uploadMulit takes a list. The avatar changes only
     * when the upload returns code 0 with at least one file; the first file's URL is then saved
     * through createInfo. Any other answer shows an upload-failed toast.
     */
    private void uploadImage(String path) {
        if (getActivity() == null) return;
        List<String> filePaths = new ArrayList<>();
        filePaths.add(path);
        try {
            // The host's loading view is shown alongside the DialogCallback, whose text is set
            // just below.
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showLoadingView("上传图片中...");
            } else if (getActivity() instanceof BaseMVCActivity) {
                ((BaseMVCActivity) getActivity()).showLoadingView("上传图片中...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DialogCallback callback = new DialogCallback<UploadFileResponse>(getActivity(), UploadFileResponse.class) {
            @Override
            public void onSuccess(UploadFileResponse uploadFileResponse, Call call, Response response) {
                if (uploadFileResponse.getCode() == 0 && uploadFileResponse.getData() != null && uploadFileResponse.getData().size() > 0) {
                    createInfo(uploadFileResponse.getData().get(0).getFileUrl());
                } else ToastUtil.showTextToast("上传图片失败");
            }

            @Override
            public void onAfter(UploadFileResponse uploadFileResponse, Exception e) {
                super.onAfter(uploadFileResponse, e);
                // Hides the host loading view opened before the upload, for the same two host
                // types.
                try {
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).hideLoadingView();
                    } else if (getActivity() instanceof BaseMVCActivity) {
                        ((BaseMVCActivity) getActivity()).hideLoadingView();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        };
        callback.setDialogContent("上传图片中，请稍等...");
        AppContext.getApi().uploadMulit(filePaths, callback);
    }

    /**
     * Uses the same createUserInfo call as createInfo, with the name in the second argument and
     * the other two empty. On code 0 it updates the cached bean and the label directly, with no
     * new fetch.
     */
    private void createInfoName(String name) {
        AppContext.getApi().createUserInfo("", name, "", new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                if (baseEntity != null && baseEntity.getCode() == 0) {
                    ToastUtil.showTextToast("修改成功");
                    mUserInfoBean.setRealName(name);
                    ((TextView) mViewDelegate.get(R.id.tv_name)).setText(name);
                } else if (baseEntity != null) {
                    ToastUtil.showTextToast(baseEntity.getMessage());
                }
            }
        });
    }

    /**
     * On code 0 it draws the uploaded URL straight into the avatar view and posts
     * UPDATE_PERSON_INFO, so other subscribers can refresh. The placeholder used here is a
     * different mipmap from the one in setViewData. The context is checked again because the
     * fragment may have detached while the request was running.
     */
    private void createInfo(String avatar) {
        if (getContext() == null) return;
        AppContext.getApi().createUserInfo(avatar, "", "", new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                if (baseEntity != null && baseEntity.getCode() == 0) {
                    ToastUtil.showTextToast("修改成功");
                    if (getContext() == null) return;
                    ImageLoader.getInstance().displayCircleImage(getContext(), avatar,
                            mViewDelegate.get(R.id.user_avatar), R.mipmap.icon_home_touxiang);
                    EventBus.getDefault().post(new BaseEvent(Constants.UPDATE_PERSON_INFO));
                } else if (baseEntity != null) {
                    ToastUtil.showTextToast(baseEntity.getMessage());
                }
            }
        });
    }

    /**
     * The code comes from onMessageEvent. A response with data triggers getMyInfo, so the WeChat
     * views are repainted from server state rather than set locally. onAfter hides the loading
     * view shown here.
     */
    private void bindWxPhone(String code) {
        try {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showLoadingView();
            } else if (getActivity() instanceof BaseMVCActivity) {
                ((BaseMVCActivity) getActivity()).showLoadingView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppContext.getApi().bindingWxPhone(code, new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse baseEntity, Call call, Response response) {
                if (baseEntity == null || baseEntity.getData() == null) return;
                getMyInfo();
            }

            @Override
            public void onAfter(LoginResponse baseEntity, Exception e) {
                super.onAfter(baseEntity, e);
                try {
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).hideLoadingView();
                    } else if (getActivity() instanceof BaseMVCActivity) {
                        ((BaseMVCActivity) getActivity()).hideLoadingView();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });

    }

    /**
     * Tells BaseFragment which delegate class backs mViewDelegate; it must match the layout whose
     * ids are used in this fragment.
     */
    @Override
    protected Class<MyPersonInfoFragmentDelegate> getDelegateClass() {
        return MyPersonInfoFragmentDelegate.class;
    }

    private CircleImageView mImageView;

    /**
     * EventBus throws if a subscriber is registered twice, hence the isRegistered check before
     * registering.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering here, paired with onCreate, stops events from reaching a destroyed fragment
     * and its views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because both branches end in view updates or loading dialogs.
     * Type 40 reloads the profile; type 4096 carries WeChat's auth code String in getData() and starts
     * the binding request with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent baseEvent) {
        if (baseEvent == null) return;
        if (baseEvent.getEventType() == Constants.UPDATE_PHONE_INFO) {
            getMyInfo();
        } else if (baseEvent.getEventType() == Constants.EVENT_WX_RESP_CODE) {
            // The poster of EVENT_WX_RESP_CODE must put a String in the event data, since it is
            // cast without a check.
            String code = (String) baseEvent.getData();
            bindWxPhone(code);
        }
    }
}
