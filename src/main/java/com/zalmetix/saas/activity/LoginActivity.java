/*
 * Login screen that signs a user in with a phone number and an SMS verification code. The phone
 * field's watcher enables the send-code button while the text passes a simple mobile-number check,
 * and the code field's watcher enables the login button once it holds six or more characters.
 * Sending a code disables the button, calls the verify-code API and, on response code 0, starts a
 * 60-second countdown that re-enables the button when it ends. Login needs a non-empty code and
 * the agreement checkbox ticked, which debug builds skip. A successful login resets shared HTTP
 * headers and cached user data, binds the push account, opens the main screen and closes this one.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.MainActivity2;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.LoginResponse;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.utils.AppUtils;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.TextTool;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseMVCActivity;
import com.dorvenor.sheep.okgo.OkGo;
import com.dorvenor.sheep.okgo.request.BaseRequest;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @描述 登录界面
 */
public class LoginActivity extends BaseMVCActivity {
    /**
     * Agreement checkbox. Its checked state gates login, except in debug builds, and only the
     * agree button of the agreement dialog sets it to checked while mIndex is still 0.
     */
    CheckBox mRule;
    HashMap<String, Integer> mMenuPermission = new HashMap<>();
    private EditText mEtPhone;
    private EditText mEtVerifyCode;
    private TextView mTvSendVerifyCode;
    /**
     * 0 until the user taps agree in the agreement dialog, then 1, so later checkbox taps toggle
     * it directly without reopening the dialog.
     */
    private int mIndex;

    /**
     * Counts down 60 000 ms in 1 000 ms steps. The send-code button stays disabled during the
     * countdown because the click handler disabled it, and only onFinish re-enables it.
     */
    private CountDownTimer mTimer = new CountDownTimer(1000 * 60, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 59 500 ms left gives 59 500 / 1000 = 59,
            // shown as "已发送59S".
            TextTool.getBuilder("", mContext).append("已发送").append((millisUntilFinished / 1000) + "S").setForegroundColor(0xFFF55750).into(mTvSendVerifyCode);
        }

        @Override
        public void onFinish() {
            // Restores the send-code button after the countdown so a new code can be requested.
            mTvSendVerifyCode.setEnabled(true);
            mTvSendVerifyCode.setText("获取验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Registers this activity as the back button's listener, so its clicks reach the default
        // branch of onNoDoubleClick and finish the screen.
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("");
        mRule = get(R.id.cb_rule);
        TextView tvProtocol = get(R.id.tv_protocol);
        // 设置效果(ClickableSpan不会生效)
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        // The protocol link opens the in-app web view with the user agreement action and URL, the
        // same target the agreement dialog's link uses.
        TextTool.getBuilder("登录即代表同意以下协议或条款", this).append("《用户隐私协议》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("EXTRA_ACTION", "USER_AGREEMENT");
                intent.putExtra("EXTRA_WEB_URL", AppConfig.USER_AGREEMENT);
                startAnimationActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text333));
                ds.setUnderlineText(false);
            }
        }).into(tvProtocol);
        mEtPhone = get(R.id.et_phone);
        mEtVerifyCode = get(R.id.et_verify_code);
        mTvSendVerifyCode = get(R.id.tv_get_verify_code);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked after every edit, so deleting one digit of a valid number disables
                // the send-code button again.
                if (RegexUtils.isMobileSimple(s.toString())) {
                    mTvSendVerifyCode.setEnabled(true);
                } else {
                    mTvSendVerifyCode.setEnabled(false);
                }
            }
        });
        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Six or more characters enable login and hide the keyboard; this runs again on
                // each further edit, and shorter input disables login.
                if (s.length() >= 6) {
                    get(R.id.btn_login).setEnabled(true);
                    hideSoftInput(mContext);
                } else {
                    get(R.id.btn_login).setEnabled(false);
                }
            }
        });
        // Routes clicks on the login button, the send-code text and the checkbox to
        // onNoDoubleClick.
        setOnClickListener(this, R.id.btn_login, R.id.tv_get_verify_code, R.id.cb_rule);
        // Prefills the phone field from the cached user info only when the cached number passes
        // the same mobile check, and enables the send-code button to match.
        if (RegexUtils.isMobileSimple(UserCacheUtil.getUserInfo().getCellphone())){
            mEtPhone.setText(UserCacheUtil.getUserInfo().getCellphone());
            mTvSendVerifyCode.setEnabled(true);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewData() {
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The code is trimmed, so a code made only of spaces counts as empty and login
                // stops with a toast.
                if (StringUtils.isEmpty(getCode())) {
                    ToastUtil.showTextToast("请输入短信验证码...");
                    return;
                }
                // Looks up the same checkbox view that mRule holds; in debug builds the agreement
                // state is ignored.
                if (AppUtils.isDebug() ||((CheckBox) get(R.id.cb_rule)).isChecked()) {
                    agentLogin(getPhone(), getCode());
                } else {
                    ToastUtil.showTextToast("请先选择同意服务条款");
                }
                break;
            case R.id.tv_get_verify_code:
                // Disabled before the request so repeated taps cannot send several codes;
                // re-enabled on a non-zero response code, a request error or after the countdown.
                mTvSendVerifyCode.setEnabled(false);
                getVerifyCode();
                break;
            // CheckBox toggles itself before the click reaches here. While mIndex is 0,
            // showAgreementDialog undoes that toggle, so the box stays unchecked until the user
            // agrees.
            case R.id.cb_rule:
                if (mIndex == 0) {
                    showAgreementDialog();
                }
                break;
            // Any other registered view, such as the back button, closes the screen with the exit
            // animation.
            default:
                finishAnimationActivity();
        }
    }

    /**
     * Whitespace is trimmed, so " 138..." is sent and validated without the space.
     */
    private String getPhone() {
        return mEtPhone.getText().toString().trim();
    }

    private String getCode() {
        return mEtVerifyCode.getText().toString().trim();
    }

    /**
     * Requests an SMS code for the trimmed phone. Response code 0 shows a toast and starts the
     * countdown; any other code or a request error re-enables the button so the user can retry.
     */
    private void getVerifyCode() {
        AppContext.getApi().loginVerifyCode(getPhone(), new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity body, Call call, Response response) {
                if (body.getCode() == 0) {
                    ToastUtil.showTextToast("已发送短信验证码");
                    mTimer.start();
                } else {
                    mTvSendVerifyCode.setEnabled(true);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mTvSendVerifyCode.setEnabled(true);
            }
        });
    }

    /**
     * Logs in with the phone and code. The loading view is shown in onBefore and hidden in
     * onAfter, so it wraps the whole request.
     */
    private void agentLogin(String phone, String code) {
        AppContext.getApi().login(phone, code, new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoadingView();
            }

            @Override
            public void onSuccess(LoginResponse body, Call call, Response response) {
                if (body != null && body.getData() != null) {
                    // Working status 2 blocks login with a toast. It returns before any cache or
                    // header is touched, so the user stays on this screen with the previous
                    // session data unchanged.
                    if (2 == body.getData().getWorkingStatus()) {
                        ToastUtil.showTextToast("你尚未办理入职，请登录P+系统PC端完成入职流程办理");
                        return;
                    }
                    // The steps run in order: clear the shared request headers and cached paths,
                    // store the new login data, then add the common headers again. Adding them
                    // before setLoginInfo would not reflect the new login.
                    OkGo.getInstance().getCommonHeaders().clear();
                    UserCacheUtil.clearPathCache();
                    UserCacheUtil.setLoginInfo(body.getData());
                    AppContext.addOkHttpCommonHeader();
                    // 绑定账号
                    PushServiceFactory.getCloudPushService().bindAccount(UserCacheUtil.getAccountId(), new CommonCallback() {
                        @Override
                        public void onSuccess(String s) {
                            TLog.d("云推送绑定账号" +"bind account "+UserCacheUtil.getUserId()+ " success\n");
                        }

                        @Override
                        public void onFailed(String s, String s1) {
                            TLog.d("云推送绑定账号" +"bind account "+UserCacheUtil.getUserId() + " failed."+"errorCode: "+s+", errorMsg:"+s1);

                        }
                    });
                    // Finishing after starting the main screen keeps the login screen off the back
                    // stack.
                    startActivity(new Intent(mContext, MainActivity2.class));
                    finish();
                } else {
                    // A null body shows nothing; a body without data shows its message.
                    if (body != null) {
                        ToastUtil.showTextToast(body.getMessage());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

            @Override
            public void onAfter(LoginResponse body, Exception e) {
                super.onAfter(body, e);
                hideLoadingView();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super, so the Activity's default key
        // handling never runs on this screen.
        return false;
    }

    @Override
    protected boolean isShowTitleBar() {
        // Hides the base title bar for this screen.
        return false;
    }

    /**
     * @描述 用户协议确认弹框
     */
    private void showAgreementDialog() {
        // Clears the check the tap just set, so the box stays unchecked unless the user presses
        // agree. The dialog width is 8/10 of the screen width, e.g. 1080 px gives 864 px, and
        // touching outside does not close it.
        mRule.setChecked(false);
        new CommonDialog(this, R.layout.dialog_agreement) {

            @Override
            public void convert(DialogViewHolder holder) {
                TextView tvContent = holder.getView(R.id.tv_content);
                String sourceString = LoginActivity.this.getResources().getString(R.string.agreement);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(sourceString);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(LoginActivity.this.mContext, WebViewActivity.class);
                        intent.putExtra("EXTRA_ACTION", "USER_AGREEMENT");
                        intent.putExtra("EXTRA_WEB_URL", AppConfig.USER_AGREEMENT);
                        startAnimationActivity(intent);
                    }
                };
                // The clickable span and the color span cover characters 105 to 110, with the end
                // exclusive. R.string.agreement must be at least 111 characters long, or setSpan
                // throws IndexOutOfBoundsException.
                spannableStringBuilder.setSpan(clickableSpan, 105, 111, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#4599e8")), 105, 111, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod the TextView would not send taps to the
                // ClickableSpan.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvContent.setText(spannableStringBuilder);
                holder.setOnClick(R.id.tv_not_use, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // Declining leaves mIndex at 0, so the next checkbox tap shows the dialog
                        // again.
                        mRule.setChecked(false);
                        dismiss();
                    }
                }).setOnClick(R.id.tv_agree, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // Agreeing sets mIndex first, so later checkbox taps skip the dialog, and
                        // then ticks the box.
                        mIndex = 1;
                        mRule.setChecked(true);
                        dismiss();
                    }
                });
            }
        }
                .setWidthAndHeight((DensityUtil.getScreenWidth((Activity) mContext) * 8) / 10, WindowManager.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }
}
