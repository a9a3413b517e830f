/*
 * Last step of password recovery or reset: it checks the new password and sends it with one of
 * three requests, chosen by the int extra "type". When "type" is 0 or absent, findPassword is
 * used; 8 selects setNewPassword; any other value selects setPassword. Each request shows the
 * loading view first and hides it in onAfter. On success, findPassword closes every tracked
 * activity and opens LoginsActivity. The other two post an UPDATE_PHONE_INFO event and finish this
 * screen. The eye button switches the field between masked and plain text.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.Util;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 找回密码
 * 设置新密码
 *
 */
public class FindPasswordSetActivity extends BaseBackMVCActivity {

    private EditText etPassword;
    /**
     * Starts false and flips on each eye-button press; it decides which icon and transformation
     * the next press applies.
     */
    private boolean isShowPassword;
    private int mId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_find_password_set;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("",this);
        getBaseTitleBar().setCenterTitle("");
        isShowTopGradient(false);
        etPassword = (EditText) get(R.id.et_password);
        TextView tv_name = (TextView) get(R.id.tv_name);
        // The greeting appears only when the cached real name is non-null; otherwise the label is
        // empty.
        tv_name.setText(UserCacheUtil.getUserInfo().getRealName()!=null?"你好,"+UserCacheUtil.getUserInfo().getRealName()+",请设置新密码":"");
        setOnClickListener(this,R.id.iv_show_password,R.id.btn_login);
    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("", 0);
    }


    private String getPassword() {
        return etPassword.getText().toString().trim();
    }

    private void setPassword() {
        showLoadingView();
        // Sends the "phone" and "code" extras given by the previous screen together with the
        // trimmed password.
        AppContext.getApi().setAccountPassword(getIntent().getStringExtra("phone"),getIntent().getStringExtra("code"),getPassword(),new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity objEntity, Call call, Response response) {
                // Code 0 counts as success; any other code shows the server's message and leaves
                // the screen open so the user can retry.
                if (objEntity.getCode() == 0) {
                    ToastUtil.showTextToast("设置成功");
                    EventBus.getDefault().post(new BaseEvent(Constants.UPDATE_PHONE_INFO));
                    finishAnimationActivity();
                }else{
                    ToastUtil.showTextToast(objEntity.getMessage());
                }
            }
            // The loading view is hidden in onAfter, which also receives the exception argument,
            // not only in onSuccess.
            @Override
            public void onAfter(BaseEntity o, Exception e) {
                super.onAfter(o, e);
                hideLoadingView();
            }
        });
    }

    private void setNewPassword() {
        showLoadingView();
        // This path sends the "uuId" extra instead of phone and code, and shows no toast on
        // success.
        AppContext.getApi().setNewPassword(getPassword(),getIntent().getStringExtra("uuId"),new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity objEntity, Call call, Response response) {
                if (objEntity.getCode() == 0) {
                    EventBus.getDefault().post(new BaseEvent(Constants.UPDATE_PHONE_INFO));
                    finishAnimationActivity();
                }else{
                    ToastUtil.showTextToast(objEntity.getMessage());
                }
            }
            @Override
            public void onAfter(BaseEntity o, Exception e) {
                super.onAfter(o, e);
                hideLoadingView();
            }
        });
    }

    /**
     * 找回密码
     */
    private void findPassword() {
        showLoadingView();
        AppContext.getApi().findPassword(getIntent().getStringExtra("phone"),getIntent().getStringExtra("code"),getPassword(),4,new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity objEntity, Call call, Response response) {
                if (objEntity.getCode() == 0) {
                    // The tracked activities are closed before the login screen is started, so the
                    // recovery screens are not left on the back stack behind it.
                    AppContext.getActivityManager().finishAllActivity();
                    startAnimationActivity(new Intent(mContext,LoginsActivity.class));
                }else{
                    ToastUtil.showTextToast(objEntity.getMessage());
                }
            }
            @Override
            public void onAfter(BaseEntity o, Exception e) {
                super.onAfter(o, e);
                hideLoadingView();
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The checks run in order: empty, shorter than 8 characters, then
                // Util.isContainAll. For example, "abc1234" stops at the length check and
                // "abcdefgh" reaches the third check.
                if(StringUtils.isEmpty(getPassword())){
                    ToastUtil.showTextToast("请输入密码...");
                }else if (getPassword().length() < 8 ) {
                    ToastUtil.showTextToast("密码至少8位字符...");
                }else if(!Util.isContainAll(getPassword())){
                    ToastUtil.showTextToast("密码必须是数字加字母");
                }else{
                    // A missing "type" extra reads as 0 and goes to findPassword.
                    if(getIntent().getIntExtra("type",0)==0){
                        findPassword();
                    }else if(getIntent().getIntExtra("type",0)==8){
                        setNewPassword();
                    }else{
                        setPassword();
                    }
                }
                break;
            case R.id.iv_show_password:
                if(!isShowPassword){
                    isShowPassword = true;
                    ((ImageView)get(R.id.iv_show_password)).setImageResource(R.mipmap.icon_zhengyan);
                    etPassword .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation moves the cursor, so setSelection puts it back
                    // at the end of the text.
                    etPassword.setSelection(etPassword.getText().length());
                }else{
                    isShowPassword = false;
                    ((ImageView)get(R.id.iv_show_password)).setImageResource(R.mipmap.icon_biyan);
                    etPassword .setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().length());

                }
                break;
            // Any other id, including the back button registered in initView, closes the screen.
            default:
                finishAnimationActivity();
                break;
        }
    }


}
