/*
 * Collects a phone number and an SMS code behind an agreement checkbox, then sends them with the
 * profile parcel from the launching intent to a login request. Text watchers drive the controls: a
 * simple mobile-number match enables the send-code link, and a code of six or more characters
 * enables the submit button. A single 60-second CountDownTimer relabels the link after a code is
 * sent. The server's loginResult picks the next step. 0 goes through loginMain, which stores the
 * session, rebuilds the common headers, binds the push account and restarts at MainActivity2. 1
 * and 2 store the session and open a profile or password screen. 3 calls bindWxPhone with the
 * intent's "wxcode" extra, and its success also reaches loginMain.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.zalmetix.saas.entity.UserInfoBean;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.utils.AppUtils;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.TextTool;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBacksMVCActivity;
import com.dorvenor.sheep.okgo.OkGo;
import com.dorvenor.sheep.okgo.request.BaseRequest;
import com.dorvenor.sheep.widget.ClearEditText;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import okhttp3.Call;
import okhttp3.Response;

public class BindPhoneActivity extends BaseBacksMVCActivity {

    private ClearEditText mEtPhone;
    private EditText mEtVerifyCode;
    private TextView mTvSendVerifyCode;
    private int mId;
    CheckBox mRule;
    /**
     * Stays 0 until the user taps agree in the agreement dialog. While it is 0, every tap on the
     * checkbox reopens the dialog; once it is 1 the checkbox toggles normally.
     */
    private int mIndex;
    private LinearLayout ll_username;


    /**
     * Changes only the alpha of the button's background drawable: 255 is opaque and 80 is dimmed.
     * It does not change the enabled state, so callers pair it with setEnabled.
     */
    private void setAlphaBtn(boolean ifAlphaBtn) {
        if (ifAlphaBtn) {
            get(R.id.btn_login).getBackground().setAlpha(255);
        } else {
            get(R.id.btn_login).getBackground().setAlpha(80);// 设置按钮透明度 0~255
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("");
        isShowTopGradient(false);

        mEtPhone = (ClearEditText) get(R.id.et_phone);
        ll_username = get(R.id.ll_username);
        mEtVerifyCode = (EditText) get(R.id.et_verify_code);
        mTvSendVerifyCode = (TextView) get(R.id.tv_get_verify_code);
        mRule = (CheckBox) get(R.id.cb_rule);

        // The submit button starts dimmed and is brightened only by the verify-code watcher.
        setAlphaBtn(false);
        // The title bar's back button is also given this listener, so its clicks reach the default
        // branch of onNoDoubleClick.
        setOnClickListener(this, R.id.btn_login, R.id.tv_get_verify_code, R.id.cb_rule);

        ((TextView) get(R.id.tv_protocol)).setMovementMethod(LinkMovementMethod.getInstance());
        // Builds the agree sentence with a clickable title. The movement method set just above is
        // what lets the span receive taps.
        TextTool.getBuilder("我已阅读并同意", this)
                .append("《用户隐私协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("EXTRA_ACTION", "USER_AGREEMENT");
                        intent.putExtra("EXTRA_WEB_URL", AppConfig.USER_AGREEMENT);
                        startAnimationActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Draws the link in the normal text color with no underline, so it looks
                        // like plain text.
                        ds.setColor(getResources().getColor(R.color.text333));
                        ds.setUnderlineText(false);
                    }
                })
                .into(((TextView) get(R.id.tv_protocol)));
        initEditClear();
    }

    private void initEditClear() {
        // Highlights the input row's background while the phone field has focus and restores the
        // flat background when focus leaves.
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    ll_username.setBackgroundResource(R.drawable.shape_gray_rounded_red_5dp);
                } else {
                    ll_username.setBackgroundResource(R.drawable.shape_f8f8f8_rounded_5dp);
                }
            }
        });
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputed on every edit, so the send-code link is enabled only while the
                // trimmed-free field text matches the simple mobile pattern.
                if (RegexUtils.isMobileSimple(editable.toString())) {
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
                // Five characters keep the button disabled and dimmed. The sixth enables it, makes
                // it opaque and hides the keyboard. Deleting back below six disables it again.
                if (s.length() >= 6) {
                    get(R.id.btn_login).setEnabled(true);
                    setAlphaBtn(true);
                    hideSoftInput(mContext);
                } else {
                    get(R.id.btn_login).setEnabled(false);
                    setAlphaBtn(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("", 0);
    }

    /**
     * Runs for 60000 ms with a tick every 1000 ms. onTick shows whole seconds left through integer
     * division, so 59999 ms remaining shows "59S" followed by the retry text in gray.
     */
    private CountDownTimer mTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            TextTool.getBuilder("", BindPhoneActivity.this.mContext)
                    .append(millisUntilFinished / 1000 + "S")
                    .append("后重新获取")
                    .setForegroundColor(Color.parseColor("#999999"))
                    .into(BindPhoneActivity.this.mTvSendVerifyCode);
        }

        @Override
        public void onFinish() {

            // The link is re-enabled only here or on a failed send, so it stays disabled for the
            // full countdown after a successful send.
            BindPhoneActivity.this.mTvSendVerifyCode.setEnabled(true);
            BindPhoneActivity.this.mTvSendVerifyCode.setText("重发验证码");
        }
    };

    /**
     * Both getters trim surrounding whitespace, so a code of only spaces counts as empty in
     * onNoDoubleClick.
     */
    private String getCode() {
        return mEtVerifyCode.getText().toString().trim();
    }

    private String getPhone() {
        return mEtPhone.getText().toString().trim();
    }

    @Override
    protected void initViewData() {

    }


    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Only the code is checked here. The phone number's format gates only the
                // send-code link, not this button.
                if (StringUtils.isEmpty(getCode())) {
                    ToastUtil.showTextToast("请输入短信验证码...");
                } else {
                    // The agreement checkbox is enforced only outside debug builds.
                    if (!AppUtils.isDebug()) {
                        CheckBox rule_box = get(R.id.cb_rule);
                        if (rule_box.isChecked() == false) {
                            ToastUtil.showTextToast("请先选择同意服务条款");
                            return;
                        }
                    }
                    bindPhone(getPhone(), getCode());
                }
                break;
            case R.id.tv_get_verify_code:
                // Disabled before the request so repeated taps cannot send twice. getVerifyCode
                // re-enables it on failure, and the timer re-enables it on finish.
                mTvSendVerifyCode.setEnabled(false);
                getVerifyCode();
                break;

            case R.id.cb_rule:
                if (mIndex == 0) {
                    showAgreementDialog();
                }
                break;
            default:
                // Any other id, such as the title bar back button, closes the screen.
                finishAnimationActivity();
        }


    }

    private void showAgreementDialog() {
        // Clears the tick that the same tap just added, so the box ends up checked only if the
        // user taps agree.
        mRule.setChecked(false);
        new CommonDialog(BindPhoneActivity.this, R.layout.dialog_agreement) {
            @Override
            public void convert(DialogViewHolder holder) {
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                String sinceContent = BindPhoneActivity.this.getResources().getString(R.string.agreement);
                SpannableStringBuilder style = new SpannableStringBuilder();
                style.append(sinceContent);
                // The clickable span and the color span both cover characters 105 to 110 of the
                // agreement string, because setSpan's end index is exclusive. The string must be
                // at least 111 characters long, or setSpan throws IndexOutOfBoundsException.
                style.setSpan(new ClickableSpan() {//可点击的内容
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BindPhoneActivity.this.mContext, WebViewActivity.class);
                        intent.putExtra("EXTRA_ACTION", "USER_AGREEMENT");
                        intent.putExtra("EXTRA_WEB_URL", AppConfig.USER_AGREEMENT);
                        startAnimationActivity(intent);
                    }
                }, 105, 111, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#4599e8")), 105, 111, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                tv_content.setText(style);

                // Declining leaves mIndex at 0, so the next tap on the checkbox shows the dialog
                // again.
                holder.setOnClick(R.id.tv_not_use, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        mRule.setChecked(false);
                        dismiss();
                    }
                }).setOnClick(R.id.tv_agree, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Setting mIndex to 1 stops onNoDoubleClick from reopening the dialog on
                        // later taps.
                        mIndex = 1;
                        mRule.setChecked(true);

                        dismiss();
                    }
                });
            }
        }.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    /**
     * 微信绑定
     */
    private void bindWxPhone(String wxCode) {
        // The loading view is shown before the call and hidden in onAfter, which runs after either
        // success or error. A reply without data causes no navigation.
        showLoadingView();
        AppContext.getApi().bindingWxPhone(wxCode,
                new JsonCallback<LoginResponse>(LoginResponse.class) {

                    @Override
                    public void onSuccess(LoginResponse loginResponse, Call call, Response response) {
                        if (loginResponse != null && loginResponse.getData() != null) {
                            loginMain(loginResponse);
                        }


                    }

                    @Override
                    public void onAfter(LoginResponse loginResponse, Exception e) {
                        super.onAfter(loginResponse, e);
                        hideLoadingView();
                    }
                });
    }


    /**
     * A working status of 2 shows the toast and returns before any session state is touched.
     * Otherwise the old common headers and path cache are cleared, and the new login info is
     * stored before the headers are added again.
     */
    private void loginMain(LoginResponse loginResponse) {
        if ( 2 == loginResponse.getData().getWorkingStatus()) {
            ToastUtil.showTextToast("你尚未办理入职，请登录P+系统PC端完成入职流程办理");
            return;
        }
        OkGo.getInstance().getCommonHeaders().clear();
        UserCacheUtil.clearPathCache();
        UserCacheUtil.setLoginInfo(loginResponse.getData());
        AppContext.addOkHttpCommonHeader();
        // The login flag is set to 0 here; the loginResult 1 branch in bindPhone sets it to 1
        // instead.
        UserCacheUtil.setUserIsLogin(0);
        // 绑定账号
        PushServiceFactory.getCloudPushService().bindAccount(UserCacheUtil.getAccountId(), new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                TLog.d("云推送绑定账号" + "bind account " + UserCacheUtil.getUserId() + " success" + "\n");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                TLog.d("云推送绑定账号" + "bind account " + UserCacheUtil.getUserId() + " failed." + "errorCode: " + errorCode + ", errorMsg:" + errorMsg);
            }
        });
        // Finishes the activities tracked by the manager, then starts MainActivity2 and finishes
        // this activity itself.
        AppContext.getActivityManager().finishAllActivity();
        startAnimationActivity(new Intent(mContext, MainActivity2.class));
        finish();
    }

    private void bindPhone(String cellphone, String code) {
        // Returns without a request or any feedback when there is no launching intent.
        if (getIntent() == null) {
            return;
        }
        // The parcel under "data" supplies the avatar path, gender, nickname, open id and union id
        // sent with the phone and code.
        UserInfoBean.WechatInfoBean bean = getIntent().getParcelableExtra("data");
        AppContext.getApi().appWxLogin2(bean.getAvatarPath(), cellphone, code, bean.getGender(), bean.getNickName(), bean.getOpenId(), bean.getUnionId(),
                new JsonCallback<LoginResponse>(LoginResponse.class) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The loading view appears when the request starts and is hidden in
                        // onAfter, whatever the outcome.
                        showLoadingView();
                    }

                    @Override
                    public void onSuccess(LoginResponse loginResponse, Call call, Response response) {
                        if (loginResponse != null && loginResponse.getData() != null) {
                            //0、登录成功,1、跳转到提交校准信息页面，2、跳设置密码页面, 3、绑定手机号
                            int loginResult = loginResponse.getData().getLoginResult();
                            // A loginResult outside 0 to 3 matches no case, so nothing happens
                            // beyond hiding the loading view.
                            switch (loginResult) {
                                case 0:
                                    loginMain(loginResponse);
                                    break;
                                case 1:
                                    // Sets up the same session state as loginMain but with login
                                    // flag 1, then opens MyInfoActivity with type 1. This screen
                                    // is left open behind it.
                                    OkGo.getInstance().getCommonHeaders().clear();
                                    UserCacheUtil.clearPathCache();
                                    UserCacheUtil.setLoginInfo(loginResponse.getData());
                                    AppContext.addOkHttpCommonHeader();
                                    UserCacheUtil.setUserIsLogin(1);
                                    Intent intent = new Intent(mContext, MyInfoActivity.class);
                                    intent.putExtra("type", 1);
                                    startAnimationActivity(intent);
                                    break;
                                // Result 2 stores the session, then passes the phone number the
                                // server returned to the password screen.
                                case 2:
                                    OkGo.getInstance().getCommonHeaders().clear();
                                    UserCacheUtil.clearPathCache();
                                    UserCacheUtil.setLoginInfo(loginResponse.getData());
                                    AppContext.addOkHttpCommonHeader();
                                    Intent intent_ = new Intent(mContext, RegisterSetPasswordActivity.class);
                                    intent_.putExtra("phone", loginResponse.getData().getCellphone());
                                    startAnimationActivity(intent_);
                                    break;
                                case 3:
                                    // Starts a second request with the "wxcode" extra; its success
                                    // continues into loginMain.
                                    bindWxPhone(getIntent().getStringExtra("wxcode"));
                                    break;
                            }
                        } else {
                            // Reached when the response or its data is missing; the response's
                            // message is shown as a toast.
                            ToastUtil.showTextToast(loginResponse.getMessage());
                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onAfter(LoginResponse loginResponse, Exception e) {
                        super.onAfter(loginResponse, e);
                        hideLoadingView();
                    }
                });
    }


    /**
     * 获取短信验证码
     */
    private void getVerifyCode() {
        // A reply code of 0 shows a toast and starts the countdown. Any other code, or a network
        // error, re-enables the link so the user can retry.
        AppContext.getApi().getPhoneVerifyCode(getPhone(), 6,
                new JsonCallback<BaseEntity>(BaseEntity.class) {
                    @Override
                    public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                        if (baseEntity.getCode() == 0) {
                            ToastUtil.showTextToast("已发送短信验证码");
                            BindPhoneActivity.this.mTimer.start();
                        } else {
                            BindPhoneActivity.this.mTvSendVerifyCode.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        BindPhoneActivity.this.mTvSendVerifyCode.setEnabled(true);
                    }
                });
    }

}
