/*
 * Runs the SMS code step shared by registration, phone change and password recovery, chosen by the
 * integer "type" extra, for the number in the "phone" extra. Opening the screen sends a code and
 * starts a 60-second countdown that keeps the resend button disabled. The six-box input stores a
 * complete code and enables the submit button. Submitting routes by type to registration, phone
 * change or a code check, and each success path moves on to another screen or a success dialog.
 * The code field is the shared state: the input listener writes it, a resend clears it, and all
 * three requests read it.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.CodeCheckResponse;
import com.zalmetix.saas.entity.LoginResponse;
import com.zalmetix.saas.entity.UserInfoBean;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.widget.VerificationCodeInput;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.TextTool;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.okgo.OkGo;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class InputVerifyCodeActivity extends BaseBackMVCActivity {
    private int mId;
    /**
     * Disabled while a countdown runs; the countdown's onFinish and a failed send are what enable
     * it again.
     */
    private TextView mTvSendVerifyCode;//发送验证码按钮

    private VerificationCodeInput verificationCodeInput;
    /**
     * Counts down 60 seconds in 1-second ticks. Each tick rewrites the button text in grey with
     * the whole seconds left; for example, 45500 ms remaining gives 45500 / 1000 = 45, shown as
     * "45S后重新获取".
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            TextTool.getBuilder("", mContext).append(millisUntilFinished / 1000 + "S").append("后重新获取").setForegroundColor(Color.parseColor("#999999")).into(mTvSendVerifyCode);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button becomes clickable again, in red with resend
            // text.
            mTvSendVerifyCode.setEnabled(true);
            mTvSendVerifyCode.setTextColor(Color.parseColor("#E71421"));
            mTvSendVerifyCode.setText("重发验证码");
        }
    };
    /**
     * Holds the last complete code; an empty value means nothing usable has been entered, which
     * blocks submitting.
     */
    String code = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_find_password_code;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("");
        isShowTopGradient(false);
        String phone = getIntent().getStringExtra("phone");
        // Numbers longer than seven characters are shown in groups of three, four and the rest, so
        // an 11-digit number becomes three, four and four digits separated by spaces. Shorter
        // numbers leave the phone label as laid out.
        if (phone.length() > 7) {
            phone = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, phone.length());
            ((TextView) get(R.id.tv_phone)).setText(phone);
        }
        mTvSendVerifyCode = (TextView) get(R.id.tv_get_verify_code);
        // Starts disabled because initData immediately sends a code and starts the countdown.
        mTvSendVerifyCode.setEnabled(false);
        setOnClickListener(this, R.id.tv_get_verify_code, R.id.btn_login);
        verificationCodeInput = (VerificationCodeInput) get(R.id.verificationCodeInput);
        setAlphaBtn(false);
        // The logo is hidden when type is 3 and also when the extra is absent, since 3 is the
        // default in this call.
        if (getIntent().getIntExtra("type", 3) == 3) {
            get(R.id.iv_logo).setVisibility(View.GONE);
        }
        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String code) {
                // Only a six-character code is accepted; any other length leaves the stored code,
                // the button and the keyboard unchanged.
                if (code.length() == 6) {
                    InputVerifyCodeActivity.this.code = code;
                    get(R.id.btn_login).setEnabled(true);
                    setAlphaBtn(true);
                    hideSoftInput(mContext);
                }

            }
        });

    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("", 0);
        mTimer.start();
        getVerifyCode();
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_verify_code:
                // Resending discards the previous code. The submit button stays enabled, but the
                // empty check below rejects it until the boxes are completed again.
                code = "";
                mTvSendVerifyCode.setEnabled(false);
                mTimer.start();
                getVerifyCode();
                break;
            case R.id.btn_login:
                TLog.e("data==" + code);
                if (StringUtils.isEmpty(code)) {
                    ToastUtil.showTextToast("请输入验证码...");
                    return;
                }
                // An absent type counts as 5 here, so type 5 or no type registers. Type 2 changes
                // the phone, and every other type, including 3 and 4, runs the code check.
                if (getIntent().getIntExtra("type", 5) == 5) {
                    register();
                } else if (getIntent().getIntExtra("type", 2) == 2) {
                    loadNewPhone();
                } else {
                    loadVerifyCode();
                }

                break;
            // Any other view whose click is routed here closes the screen with its exit animation.
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * Dims the submit background to alpha 80 of 255 while no code is ready, and restores full
     * opacity at 255 once one is.
     */
    private void setAlphaBtn(boolean is) {
        if (is)
            get(R.id.btn_login).getBackground().setAlpha(255);
        else
            get(R.id.btn_login).getBackground().setAlpha(80);
    }


    /**
     * Sends the phone from the extras with the entered code as the new number; only a response
     * code of 0 shows the success dialog.
     */
    private void loadNewPhone() {
        AppContext.getApi().setNewPhone(getIntent().getStringExtra("phone"), code, new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity model, Call call, Response response) {
                if (model != null && model.getCode() == 0) {
                    showSuccessDialog();
                } else {
                    ToastUtil.showTextToast(model.getMessage());
                }
            }
        });
    }

    /**
     * A full-width bottom sheet 228 dp high. Only its finish button writes the new number into the
     * cached user info and posts UPDATE_PHONE_INFO with it before closing. Dismissing by an
     * outside tap skips both steps.
     */
    private void showSuccessDialog() {
        //更换手机号成功提示
        CommonDialog dialog = new CommonDialog(mContext, R.layout.dialog_cancel_bind_wx) {
            @Override
            public void convert(final DialogViewHolder holder) {
                holder.setText(R.id.tv_content, "更换成功")
                        .setText(R.id.text1, "下次登录请使用新手机号登录")
                        .setText(R.id.text2, "新手机号：" + getIntent().getStringExtra("phone"));
                holder.setViewViSible(R.id.text2).setViewViSible(R.id.layout);
                holder.setOnClick(R.id.tv_finish, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        UserInfoBean bean = UserCacheUtil.getUserInfo();
                        bean.setCellphone(getIntent().getStringExtra("phone"));
                        UserCacheUtil.setUserInfo(bean);
                        EventBus.getDefault().post(new BaseEvent(Constants.UPDATE_PHONE_INFO, getIntent().getStringExtra("phone")));
                        dismiss();
                        finish();
                    }
                });
            }
        };
        dialog.setCanceledOnTouchOutside(true)
                .setWidthAndHeight(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 228))
                .fromBottom()
                .showDialog();
    }

    /**
     * Registers the phone with the code. A working status of 2 only shows a toast and returns, so
     * no login is stored and the screen stays open.
     */
    private void register() {
        AppContext.getApi().registerAccount(getIntent().getStringExtra("phone"), code, new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse model, Call call, Response response) {
                if (model != null && model.getData() != null) {
                    if (2 == model.getData().getWorkingStatus()) {
                        ToastUtil.showTextToast("你尚未办理入职，请登录P+系统PC端完成入职流程办理");
                        return;
                    }
                    ToastUtil.showTextToast("注册成功");
                    // Common request headers and cached paths are cleared before the new login is
                    // stored and the common headers are added again. This ensures that headers set
                    // before this login are dropped first.
                    OkGo.getInstance().getCommonHeaders().clear();
                    UserCacheUtil.clearPathCache();
                    UserCacheUtil.setLoginInfo(model.getData());
                    AppContext.addOkHttpCommonHeader();
                    // The push binding result is only logged; moving on to the password setup
                    // screen does not wait for it.
                    PushServiceFactory.getCloudPushService().bindAccount(UserCacheUtil.getAccountId(), new CommonCallback() {
                        @Override
                        public void onSuccess(String s) {
                            TLog.d("云推送绑定账号" + "bind account " + UserCacheUtil.getUserId() + " success\n");
                        }

                        @Override
                        public void onFailed(String s, String s1) {
                            TLog.d("云推送绑定账号" + "bind account " + UserCacheUtil.getUserId() + " failed." + "errorCode: " + s + ", errorMsg:" + s1);
                        }
                    });
                    Intent intent = new Intent(mContext, RegisterSetPasswordActivity.class);
                    intent.putExtra("phone", getIntent().getStringExtra("phone"));
                    startAnimationActivity(intent);
                    finish();
                } else {
                    ToastUtil.showTextToast(model.getMessage());
                }
            }
        });
    }

    /**
     * Moves on only when the check returned a non-empty uuid, which is passed to the password
     * screen as "code" in place of the SMS code. Type 3 also forwards type 3, while type 4
     * forwards no type. Any other type stays on this screen and nothing is shown.
     */
    private void next(CodeCheckResponse model) {
        if (model.getData() != null && model.getData().getUuId() != null && !StringUtils.isEmpty(model.getData().getUuId())) {
            if (getIntent() == null) return;
            switch (getIntent().getIntExtra("type", 5)) {
                case 3:
                    Intent intent = new Intent(mContext, FindPasswordSetActivity.class);
                    intent.putExtra("phone", getIntent().getStringExtra("phone"));
                    intent.putExtra("code", model.getData().getUuId());
                    intent.putExtra("type", 3);
                    startAnimationActivity(intent);
                    finishAnimationActivity();
                    break;
                case 4:
                    intent = new Intent(mContext, FindPasswordSetActivity.class);
                    intent.putExtra("phone", getIntent().getStringExtra("phone"));
                    intent.putExtra("code", model.getData().getUuId());
                    startAnimationActivity(intent);
                    finishAnimationActivity();
                    break;
            }
        }
    }

    private void loadVerifyCode() {
        // The loading view shown here is hidden in onAfter, which runs once the request ends,
        // whether or not it succeeded.
        showLoadingView();
        AppContext.getApi().codeVerify(getIntent().getStringExtra("phone"), getIntent().getIntExtra("type", 5), code, new JsonCallback<CodeCheckResponse>(CodeCheckResponse.class) {
            @Override
            public void onSuccess(CodeCheckResponse model, Call call, Response response) {
                if (model.getCode() == 0) {
                    next(model);
                } else {
                    ToastUtil.showTextToast(model.getMessage());
                }
            }

            @Override
            public void onAfter(CodeCheckResponse t, Exception e) {
                super.onAfter(t, e);
                hideLoadingView();
            }
        });
    }

    /**
     * Asks the server to send a code for this phone and type. On a nonzero response code, the
     * message is shown and the resend button is enabled again so another send can be tried.
     */
    private void getVerifyCode() {
        AppContext.getApi().getPhoneVerifyCode(getIntent().getStringExtra("phone"), getIntent().getIntExtra("type", 5), new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity model, Call call, Response response) {
                if (model.getCode() == 0) {
                    ToastUtil.showTextToast("已发送短信验证码");
                } else {
                    ToastUtil.showTextToast(model.getMessage());
                    mTvSendVerifyCode.setEnabled(true);
                }
            }
        });
    }
}
