/*
 * Runs the login screen, with two tabs that switch between a phone number plus SMS code and a
 * phone number plus password. Text watchers enable and dim the login button, and onNoDoubleClick
 * checks the input before calling phoneCodePswLogin. The server's loginResult sends the user to
 * the main screen, a profile page, the registration steps or phone binding. Each of those paths
 * first clears the old network common headers and cached login data. A Wx authorization code
 * arrives through EventBus and is routed the same way by wxLogin1, while initViewData and
 * onActivityResult run an update check that may ask for the install-unknown-apps permission before
 * it shows an upgrade dialog.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zalmetix.saas.entity.AppVersionInfoResponse;
import com.zalmetix.saas.entity.LoginResponse;
import com.zalmetix.saas.utils.DownLoadUtil;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.Util;
import com.zalmetix.saas.utils.WxShareAndLoginUtils;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.utils.Constants;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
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
import com.yang.mytab.TabLayout;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is the listener passed to setOnClickListener and setLeftBackButton. Those clicks
 * arrive in onNoDoubleClick, which picks a branch by the clicked view's id.
 */
public class LoginsActivity extends BaseBacksMVCActivity {

    /**
     * The agreement checkbox. onNoDoubleClick reads the same view again through get(R.id.cb_rule),
     * and the agreement dialog sets its checked state.
     */
    CheckBox mRule;
    private TabLayout mTabLayout;
    private ClearEditText mEtPhone;
    private EditText mEtVerifyCode;
    private TextView mTvSendVerifyCode;
    private LinearLayout llCode, llPassword, ll_username;
    /**
     * isShowPassword tracks whether the password field shows plain text. isOpenUnKnown becomes
     * true after any return from the install-permission settings page and never resets, so later
     * update checks skip the permission prompt.
     */
    private boolean isShowPassword, isOpenUnKnown;
    private EditText etPassword;
    /**
     * mType holds the selected tab position: 0 is SMS code and 1 is password. Its default of 0
     * matches the first tab added. mIndex stays 0 until the agreement dialog's agree button sets
     * it to 1, and after that a tap on the checkbox toggles it normally instead of opening the
     * dialog.
     */
    private int mType, mIndex;

    /**
     * Counts down 60 seconds in 1-second ticks. getVerifyCode starts it only after the server
     * answers with code 0, which means the SMS was sent.
     */
    private CountDownTimer mTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Builds the label from the seconds left, shown in red. For example, 42 500 ms left
            // becomes 42 through integer division, so the label reads 已发送42S.
            TextTool.getBuilder("", mContext).append("已发送").append(millisUntilFinished / 1000 + "S").setForegroundColor(0xfff55750).into(mTvSendVerifyCode);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is enabled again and gets back its original
            // label, so a new code can be requested.
            mTvSendVerifyCode.setEnabled(true);
            mTvSendVerifyCode.setText("获取验证码");
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_logins;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // This activity is passed as the back button's listener. An id that matches none of the
        // listed branches in onNoDoubleClick falls to its last branch, which closes the screen.
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("");

        mTabLayout = get(R.id.tablayout);
        mEtPhone = get(R.id.et_phone);
        ll_username = get(R.id.ll_username);
        mEtVerifyCode = get(R.id.et_verify_code);
        mTvSendVerifyCode = get(R.id.tv_get_verify_code);
        mRule = get(R.id.cb_rule);
        etPassword = get(R.id.et_password);
        llCode = get(R.id.ll_code);
        llPassword = get(R.id.ll_password);

        // A single listener serves every button here, and onNoDoubleClick tells them apart by id.
        setOnClickListener(this, R.id.btn_login, R.id.tv_get_verify_code, R.id.cb_rule, R.id.iv_wx_login, R.id.tv_wx_login, R.id.tv_register, R.id.tv_forget_password, R.id.iv_show_password);
        // The login button starts dimmed. Only its background alpha changes here; the watchers and
        // tab handler set the enabled state separately.
        setAlphaBtn(false);

        TextView protocol = get(R.id.tv_protocol);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        protocol.setMovementMethod(LinkMovementMethod.getInstance());
        // Appends the agreement title as a clickable span after the leading sentence.
        // updateDrawState replaces the default link styling with the text333 color and no
        // underline.
        TextTool.getBuilder("我已阅读并同意", this)
                .append("《用户隐私协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Opens the in-app web page. EXTRA_ACTION and EXTRA_WEB_URL tell it which
                        // page to load.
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
                }).into(protocol);

        initTabLayout();
        initEditClear();
    }

    /**
     * Changes only the background alpha: 255 is fully opaque and 80 is dimmed. Callers that also
     * need to block taps must call setEnabled themselves.
     */
    private void setAlphaBtn(boolean isFull) {
        if (isFull) {
            get(R.id.btn_login).getBackground().setAlpha(255);
        } else {
            get(R.id.btn_login).getBackground().setAlpha(80);
        }
    }

    private void initEditClear() {
        // Swaps the phone row background between a highlighted shape while the field is focused
        // and a flat one when it is not.
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll_username.setBackgroundResource(R.drawable.shape_gray_rounded_red_5dp);
                } else {
                    ll_username.setBackgroundResource(R.drawable.shape_f8f8f8_rounded_5dp);
                }
            }
        });

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send-code button is enabled only while the whole phone text passes
                // RegexUtils.isMobileSimple. Any edit that breaks the format, including clearing
                // the field, disables it.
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
                // Six or more characters enable and brighten the login button and hide the
                // keyboard. The phone number is not checked in this watcher.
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

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when the phone passes the mobile regex and the
                // password has at least 8 characters. For example, a valid phone with "abc1234" (7
                // characters) keeps it disabled. Editing only the phone field does not run this
                // check again.
                if (RegexUtils.isMobileSimple(getPhone()) && s.length() >= 8) {
                    get(R.id.btn_login).setEnabled(true);
                    setAlphaBtn(true);
                } else {
                    get(R.id.btn_login).setEnabled(false);
                    setAlphaBtn(false);
                }
            }
        });
    }

    /**
     * Builds both tabs from the same custom layout. The first tab's red tip view is hidden, and
     * the second tab's title starts grey because the first tab is treated as selected.
     */
    private void initTabLayout() {
        TabLayout.Tab tab1 = mTabLayout.newTab();
        tab1.setCustomView(R.layout.tab_item_layout);
        TextView title = tab1.getCustomView().findViewById(R.id.tv_tab_title);
        View tab_tip = tab1.getCustomView().findViewById(R.id.iv_tab_red);
        tab_tip.setVisibility(View.GONE);
        title.setText("手机快捷登陆");

        TabLayout.Tab tab2 = mTabLayout.newTab();
        tab2.setCustomView(R.layout.tab_item_layout);
        TextView title1 = tab2.getCustomView().findViewById(R.id.tv_tab_title);
        title1.setTextColor(getResources().getColor(R.color.text999));
        title1.setText("账号密码登录");

        mTabLayout.addTab(tab1);
        mTabLayout.addTab(tab2);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // mType must be updated here because onNoDoubleClick and phoneCodePswLogin read it
                // to decide how the credentials are checked and sent.
                mType = tab.getPosition();
                switch (tab.getPosition()) {
                    case 0:
                        // On the code tab the button is bright only when the phone is valid and
                        // the code is exactly 6 characters. Its enabled state is left unchanged
                        // here.
                        setAlphaBtn(isEmptyPhoneAndCode());
                        llCode.setVisibility(View.VISIBLE);
                        llPassword.setVisibility(View.GONE);
                        title.setTextColor(Color.parseColor("#333333"));
                        title1.setTextColor(getResources().getColor(R.color.text999));
                        break;
                    case 1:
                        get(R.id.btn_login).setEnabled(isEmptyPhoneAndPassword());
                        setAlphaBtn(isEmptyPhoneAndPassword());
                        llCode.setVisibility(View.GONE);
                        llPassword.setVisibility(View.VISIBLE);
                        title1.setTextColor(Color.parseColor("#333333"));
                        title.setTextColor(getResources().getColor(R.color.text999));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initViewData() {
        // The update check runs once when the screen is first set up. onActivityResult runs it
        // again after the settings page.
        requestConfig();
    }

    private String getPassword() {
        // The getters trim their text, so a field holding only spaces counts as empty in the
        // StringUtils.isEmpty checks.
        return etPassword.getText().toString().trim();
    }

    private String getCode() {
        return mEtVerifyCode.getText().toString().trim();
    }

    private String getPhone() {
        return mEtPhone.getText().toString().trim();
    }

    private boolean isEmptyPhoneAndCode() {
        // Returns true only for a valid phone together with a code of exactly 6 characters. For
        // example, a valid phone with "12345" returns false, and so does one with "1234567".
        return RegexUtils.isMobileSimple(getPhone()) && getCode().length() == 6;
    }

    private boolean isEmptyPhoneAndPassword() {
        // Returns true for a valid phone together with any non-empty trimmed password.
        return RegexUtils.isMobileSimple(getPhone()) && getPassword().length() > 0;
    }

    @Override
    public void onNoDoubleClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_login) {
            // On the code tab only the code is checked for emptiness before the agreement check.
            // On the password tab the phone is checked for emptiness, then its format, then the
            // password.
            if (mType == 0) {
                if (StringUtils.isEmpty(getCode())) {
                    ToastUtil.showTextToast("请输入短信验证码...");
                } else {
                    // In debug builds the agreement checkbox is not required, so login can go
                    // ahead without it.
                    if (AppUtils.isDebug() || ((CheckBox) get(R.id.cb_rule)).isChecked()) {
                        phoneCodePswLogin(getPhone(), getCode());
                    } else {
                        ToastUtil.showTextToast("请先选择同意服务条款");
                    }
                }
            } else {
                if (StringUtils.isEmpty(getPhone())) {
                    ToastUtil.showTextToast("请输入手机号码...");
                } else {
                    if (!RegexUtils.isMobileSimple(getPhone())) {
                        ToastUtil.showTextToast("请输入正确的手机号码...");
                    } else {
                        if (StringUtils.isEmpty(getPassword())) {
                            ToastUtil.showTextToast("请输入密码...");
                        } else {
                            if (AppUtils.isDebug() || ((CheckBox) get(R.id.cb_rule)).isChecked()) {
                                // Both tabs call the same method. mType decides whether the second
                                // argument is sent as a password or as an SMS code.
                                phoneCodePswLogin(getPhone(), getPassword());
                            } else {
                                ToastUtil.showTextToast("请先选择同意服务条款");
                            }

                        }
                    }
                }
            }

        } else if (i == R.id.cb_rule) {
            // The first tap opens the agreement dialog instead of toggling the box, because
            // showAgreementDialog unchecks it again.
            if (mIndex == 0) showAgreementDialog();

        } else if (i == R.id.iv_show_password) {
            // Switches between the plain-text and masked transformation and updates the eye icon
            // to match. Moving the selection to the text length keeps the cursor at the end after
            // the change.
            if (!isShowPassword) {
                isShowPassword = true;
                ((ImageView) get(R.id.iv_show_password)).setImageResource(R.mipmap.icon_zhengyan);
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etPassword.setSelection(etPassword.getText().length());
            } else {
                isShowPassword = false;
                ((ImageView) get(R.id.iv_show_password)).setImageResource(R.mipmap.icon_biyan);
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etPassword.setSelection(etPassword.getText().length());
            }

        } else if (i == R.id.iv_wx_login || i == R.id.tv_wx_login) {
            // Starts the Wx login flow. The authorization code comes back later as an
            // EVENT_WX_RESP_CODE event handled in onMessageEvent.
            WxShareAndLoginUtils.WxLogin(mContext);

        } else if (i == R.id.tv_forget_password) {
            startAnimationActivity(new Intent(mContext, FindPasswordActivity.class));

        } else if (i == R.id.tv_get_verify_code) {
            // The button is disabled at once so repeated taps do not request several codes. It
            // becomes usable again if the server returns a non-zero code, when the timer finishes,
            // or when the phone watcher runs again.
            mTvSendVerifyCode.setEnabled(false);
            getVerifyCode();

        } else if (i == R.id.tv_register) {
            startAnimationActivity(new Intent(mContext, RegisterActivity.class));

        } else {
            finishAnimationActivity();
        }
    }

    private void showAgreementDialog() {
        // Undoes the check the tap just made, so the box only ends up checked through the dialog's
        // agree button.
        mRule.setChecked(false);
        new CommonDialog(this, R.layout.dialog_agreement) {
            @Override
            public void convert(DialogViewHolder holder) {
                TextView tvContent = (TextView) holder.getView(R.id.tv_content);
                String privacy_agreement = getResources().getString(R.string.agreement);
                SpannableStringBuilder spannable = new SpannableStringBuilder();
                spannable.append(privacy_agreement);
                // Character offsets 105 up to but not including 111 of R.string.agreement become a
                // blue clickable link to the agreement page. If that string's text is edited,
                // these offsets must be moved to match.
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("EXTRA_ACTION", "USER_AGREEMENT");
                        intent.putExtra("EXTRA_WEB_URL", AppConfig.USER_AGREEMENT);
                        startAnimationActivity(intent);
                    }
                }, 105, 111, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#4599e8")),
                        105, 111, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvContent.setText(spannable);

                holder.setOnClick(R.id.tv_not_use, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // Declining leaves the box unchecked and mIndex at 0, so the next tap
                        // shows the dialog again.
                        mRule.setChecked(false);
                        dismiss();
                    }
                }).setOnClick(R.id.tv_agree, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // Setting mIndex to 1 stops the dialog from reopening, and checking the
                        // box here counts as consent for the login checks.
                        mIndex = 1;
                        mRule.setChecked(true);
                        dismiss();
                    }
                });
            }
        }.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false).showDialog();
    }

    /**
     * 登录
     *
     * @param phone    手机号
     * @param password 密码或验证码
     */
    private void phoneCodePswLogin(String phone, String password) {
        // The login type is 1 for the code tab and 2 for the password tab, and the credential goes
        // into only the matching slot. For example, with mType 0, phone P and code "123456", the
        // call is appLogin(P, 1, "", "123456").
        AppContext.getApi().appLogin(phone, mType == 0 ? 1 : 2, mType == 0 ? "" : password, mType == 0 ? password : "", new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onBefore(BaseRequest request) {
                // The loading view is shown in onBefore and hidden in onAfter, which runs after
                // both success and error.
                super.onBefore(request);
                showLoadingView();
            }

            @Override
            public void onSuccess(LoginResponse loginEntity, Call call, Response response) {
                if (loginEntity != null && loginEntity.getData() != null) {
                    // The server's loginResult picks the next screen. Values other than 0 to 3
                    // fall through, and nothing happens.
                    switch (loginEntity.getData().getLoginResult()) {

                        case 0:
                            // A working status of 2 stops the login with a toast, and no session
                            // data is stored.
                            if (2 == loginEntity.getData().getWorkingStatus()) {
                                ToastUtil.showTextToast("你尚未办理入职，请登录P+系统PC端完成入职流程办理");
                            } else {
                                // Clears the previous session's common headers and cached paths,
                                // stores the new login data, and only then adds the common headers
                                // again, so later requests are sent with this login.
                                OkGo.getInstance().getCommonHeaders().clear();
                                UserCacheUtil.clearPathCache();
                                UserCacheUtil.setLoginInfo(loginEntity.getData());
                                AppContext.addOkHttpCommonHeader();
                                // This path records login state 0, while case 1 records state 1.
                                // Cases 2 and 3 do not set it.
                                UserCacheUtil.setUserIsLogin(0);
                                // Binds the push service to the cached account id. Success and
                                // failure are only logged, and navigation goes on without waiting
                                // for the result.
                                PushServiceFactory.getCloudPushService().bindAccount(UserCacheUtil.getAccountId(), new CommonCallback() {
                                    @Override
                                    public void onSuccess(final String msg) {
                                        TLog.d("云推送绑定账号" +
                                                "bind account " + UserCacheUtil.getUserId() + " success" + "\n");
                                    }

                                    @Override
                                    public void onFailed(final String errorCode, final String errorMsg) {
                                        TLog.d("云推送绑定账号" +
                                                "bind account " + UserCacheUtil.getUserId() + " failed." +
                                                "errorCode: " + errorCode + ", errorMsg:" + errorMsg);
                                    }
                                });
                                // Finishing after the main screen starts means the back key cannot
                                // return to the login screen.
                                startActivity(new Intent(mContext, MainActivity2.class));
                                finish();
                            }
                            break;
                        // Stores the session with login state 1 and opens the profile page with
                        // type 1, then closes this screen with the animated finish.
                        case 1:
                            OkGo.getInstance().getCommonHeaders().clear();
                            UserCacheUtil.clearPathCache();
                            UserCacheUtil.setLoginInfo(loginEntity.getData());
                            AppContext.addOkHttpCommonHeader();
                            UserCacheUtil.setUserIsLogin(1);
                            Intent intent0 = new Intent(mContext, MyInfoActivity.class);
                            intent0.putExtra("type", 1);
                            startAnimationActivity(intent0);
                            finishAnimationActivity();
                            break;
                        // Stores the session without setting the login state. If a password is
                        // already set, the join-company page opens with the phone and real name;
                        // otherwise the set-password page opens with the phone. The login screen
                        // stays in the back stack.
                        case 2:
                            OkGo.getInstance().getCommonHeaders().clear();
                            UserCacheUtil.clearPathCache();
                            UserCacheUtil.setLoginInfo(loginEntity.getData());
                            AppContext.addOkHttpCommonHeader();
                            if (loginEntity.getData().isPasswordSet()) {
                                Intent intent = new Intent(mContext, RegisterJoinCompanyActivity.class);
                                intent.putExtra("phone", loginEntity.getData().getCellphone());
                                intent.putExtra("name", loginEntity.getData().getRealName());
                                startAnimationActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, RegisterSetPasswordActivity.class);
                                intent.putExtra("phone", loginEntity.getData().getCellphone());
                                startAnimationActivity(intent);
                            }
                            break;
                        // Nothing is stored here. The bind-phone page receives the server's
                        // wechatInfo and the submitted password or code under the "wxcode" key.
                        case 3:
                            Intent intent1 = new Intent(mContext, BindPhoneActivity.class);
                            intent1.putExtra("data", loginEntity.getData().getWechatInfo());
                            intent1.putExtra("wxcode", password);
                            startAnimationActivity(intent1);
                            break;
                    }
                } else {
                    // When data is null, the response code decides what to show: one of the two
                    // dialogs, or else the server message as a toast.
                    if (loginEntity.getCode() == 10010001) {//未注册回调
                        showUnregisteredDialog();
                    } else if (loginEntity.getCode() == 1001006) {//账号被锁定
                        showLockingDialog();
                    } else {
                        ToastUtil.showTextToast(loginEntity.getMessage());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Only passes the error to the base callback. The loading view is still hidden in
                // onAfter.
                super.onError(call, response, e);
            }

            @Override
            public void onAfter(LoginResponse loginEntity, Exception e) {
                super.onAfter(loginEntity, e);
                hideLoadingView();
            }
        });

    }


    /**
     * 账号被锁定弹窗
     */
    private void showLockingDialog() {
        CommonDialog dialogConfirm = new CommonDialog(mContext, R.layout.dialog_confirm) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title, "账号锁定");
                holder.setText(R.id.tv_content, "该账号被锁定，暂时无法登录！如有疑问请咨询相关客服人员！");
                holder.setText(R.id.tv_cancel, "知道了");
                holder.setViewisGone(R.id.tv_sure, false).setViewisGone(R.id.view_line, false);
                holder.setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        dismiss();
                    }
                }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
        };
        dialogConfirm.setCanceledOnTouchOutside(false).setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT).fromTopToMiddle().showDialog();
    }

    /**
     * 未注册弹窗
     */
    private void showUnregisteredDialog() {
        CommonDialog dialogConfirm = new CommonDialog(mContext, R.layout.dialog_confirm) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title, "未注册");
                holder.setText(R.id.tv_content, "该手机号未注册，是否需要立即注册？");
                holder.setText(R.id.tv_cancel, "返回登录");
                holder.setText(R.id.tv_sure, "去注册");
                holder.setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        register();
                        dismiss();
                    }
                }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });

            }
        };
        dialogConfirm.setCanceledOnTouchOutside(false).setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT).fromTopToMiddle().showDialog();
    }

    /**
     * 账号注册
     */
    private void register() {
        // With no onBefore override, the loading view is shown directly here. Registration uses
        // the current phone and code fields.
        showLoadingView();
        AppContext.getApi().registerAccount(getPhone(), getCode(), new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse loginEntity, Call call, Response response) {
                // On success it resets and stores the session like the login paths and binds push,
                // then opens the set-password page with the phone. It does not set the login state
                // or finish this screen.
                if (loginEntity != null && loginEntity.getData() != null) {
                    if (2 == loginEntity.getData().getWorkingStatus()) {
                        ToastUtil.showTextToast("你尚未办理入职，请登录P+系统PC端完成入职流程办理");
                    } else {
                        OkGo.getInstance().getCommonHeaders().clear();
                        UserCacheUtil.clearPathCache();
                        UserCacheUtil.setLoginInfo(loginEntity.getData());
                        AppContext.addOkHttpCommonHeader();
                        PushServiceFactory.getCloudPushService().bindAccount(UserCacheUtil.getAccountId(), new CommonCallback() {
                            @Override
                            public void onSuccess(final String msg) {
                                TLog.d("云推送绑定账号" +
                                        "bind account " + UserCacheUtil.getUserId() + " success" + "\n");
                            }

                            @Override
                            public void onFailed(final String errorCode, final String errorMsg) {
                                TLog.d("云推送绑定账号" +
                                        "bind account " + UserCacheUtil.getUserId() + " failed." +
                                        "errorCode: " + errorCode + ", errorMsg:" + errorMsg);
                            }
                        });
                        Intent intent = new Intent(mContext, RegisterSetPasswordActivity.class);
                        intent.putExtra("phone", getPhone());
                        startAnimationActivity(intent);
                    }
                } else {
                    ToastUtil.showTextToast(loginEntity.getMessage());
                }
            }

            @Override
            public void onAfter(LoginResponse loginEntity, Exception e) {
                super.onAfter(loginEntity, e);
                hideLoadingView();
            }
        });
    }


    /**
     * 中介登录
     *
     * @param mobile   用户名
     * @param password 密码
     */
    private void agentLogin(String mobile, String password) {
        // Sends the mobile number and password to the plain login API. Success follows the same
        // working-status check, session reset, push binding and main-screen switch as case 0 of
        // phoneCodePswLogin, but without setUserIsLogin.
        AppContext.getApi().login(mobile, password, new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoadingView();
            }

            @Override
            public void onSuccess(LoginResponse loginEntity, Call call, Response response) {
                if (loginEntity != null && loginEntity.getData() != null) {
                    if (2 == loginEntity.getData().getWorkingStatus()) {
                        ToastUtil.showTextToast("你尚未办理入职，请登录P+系统PC端完成入职流程办理");
                    } else {
                        OkGo.getInstance().getCommonHeaders().clear();
                        UserCacheUtil.clearPathCache();
                        UserCacheUtil.setLoginInfo(loginEntity.getData());
                        AppContext.addOkHttpCommonHeader();
                        PushServiceFactory.getCloudPushService().bindAccount(UserCacheUtil.getAccountId(), new CommonCallback() {
                            @Override
                            public void onSuccess(final String msg) {
                                TLog.d("云推送绑定账号" +
                                        "bind account " + UserCacheUtil.getUserId() + " success" + "\n");
                            }

                            @Override
                            public void onFailed(final String errorCode, final String errorMsg) {
                                TLog.d("云推送绑定账号" +
                                        "bind account " + UserCacheUtil.getUserId() + " failed." +
                                        "errorCode: " + errorCode + ", errorMsg:" + errorMsg);
                            }
                        });
                        startActivity(new Intent(mContext, MainActivity2.class));
                        finish();
                    }
                } else {
                    ToastUtil.showTextToast(loginEntity.getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

            @Override
            public void onAfter(LoginResponse loginEntity, Exception e) {
                super.onAfter(loginEntity, e);
                hideLoadingView();
            }
        });
    }

    /**
     * 获取手机验证码
     */
    private void getVerifyCode() {
        // Requests an SMS code with type 1. Code 0 shows a toast and starts the 60-second
        // countdown; any other code enables the button again so the user can retry.
        AppContext.getApi().getPhoneVerifyCode(getPhone(), 1, new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                if (baseEntity.getCode() == 0) {
                    ToastUtil.showTextToast("已发送短信验证码");
                    mTimer.start();
                } else {
                    mTvSendVerifyCode.setEnabled(true);
                }
            }
        });
    }


    /**
     * Exchanges the Wx authorization code for a login and routes loginResult the same way as
     * phoneCodePswLogin. It shows no loading view, and a response without data is ignored without
     * any message.
     */
    private void wxLogin1(String code) {
        AppContext.getApi().appWxLogin1(code, new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse loginEntity, Call call, Response response) {
                if (loginEntity != null && loginEntity.getData() != null) {
                    switch (loginEntity.getData().getLoginResult()) {

                        case 0:
                            // loginMain checks the working status and does the session setup and
                            // navigation. The login state is recorded afterwards, even when the
                            // working-status check stopped the login.
                            loginMain(loginEntity);
                            UserCacheUtil.setUserIsLogin(0);
                            break;
                        case 1:
                            OkGo.getInstance().getCommonHeaders().clear();
                            UserCacheUtil.clearPathCache();
                            UserCacheUtil.setLoginInfo(loginEntity.getData());
                            AppContext.addOkHttpCommonHeader();
                            UserCacheUtil.setUserIsLogin(1);
                            Intent intent0 = new Intent(mContext, MyInfoActivity.class);
                            intent0.putExtra("type", 1);
                            startAnimationActivity(intent0);
                            finishAnimationActivity();
                            break;
                        case 2:
                            OkGo.getInstance().getCommonHeaders().clear();
                            UserCacheUtil.clearPathCache();
                            UserCacheUtil.setLoginInfo(loginEntity.getData());
                            AppContext.addOkHttpCommonHeader();
                            if (loginEntity.getData().isPasswordSet()) {
                                Intent intent = new Intent(mContext, RegisterJoinCompanyActivity.class);
                                intent.putExtra("phone", loginEntity.getData().getCellphone());
                                intent.putExtra("name", loginEntity.getData().getRealName());
                                startAnimationActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, RegisterSetPasswordActivity.class);
                                intent.putExtra("phone", loginEntity.getData().getCellphone());
                                startAnimationActivity(intent);
                            }
                            break;
                        case 3:
                            Intent intent1 = new Intent(mContext, BindPhoneActivity.class);
                            intent1.putExtra("data", loginEntity.getData().getWechatInfo());
                            // The Wx authorization code is passed on as "wxcode" so the bind-phone
                            // page can continue with it.
                            intent1.putExtra("wxcode", code);
                            startAnimationActivity(intent1);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Shared case-0 handling for the Wx path. It blocks working status 2 and otherwise resets the
     * session, binds push and switches to the main screen with animated transitions.
     */
    private void loginMain(LoginResponse loginEntity) {
        if (2 == loginEntity.getData().getWorkingStatus()) {
            ToastUtil.showTextToast("你尚未办理入职，请登录P+系统PC端完成入职流程办理");
        } else {
            OkGo.getInstance().getCommonHeaders().clear();
            UserCacheUtil.clearPathCache();
            UserCacheUtil.setLoginInfo(loginEntity.getData());
            AppContext.addOkHttpCommonHeader();
            PushServiceFactory.getCloudPushService().bindAccount(UserCacheUtil.getAccountId(), new CommonCallback() {
                @Override
                public void onSuccess(final String msg) {
                    TLog.d("云推送绑定账号" +
                            "bind account " + UserCacheUtil.getUserId() + " success" + "\n");
                }

                @Override
                public void onFailed(final String errorCode, final String errorMsg) {
                    TLog.d("云推送绑定账号" +
                            "bind account " + UserCacheUtil.getUserId() + " failed." +
                            "errorCode: " + errorCode + ", errorMsg:" + errorMsg);
                }
            });
            startAnimationActivity(new Intent(mContext, MainActivity2.class));
            finishAnimationActivity();
        }
    }

    /**
     * 打开安装未知应用权限设置页的请求码
     */
    public static final int UNKNOWN_CODE = 2022;

    /**
     * resultCode is not checked. Any return from the settings page opened with UNKNOWN_CODE sets
     * isOpenUnKnown and runs the update check again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UNKNOWN_CODE) {
            isOpenUnKnown = true;
            requestConfig();
        }
    }

    //检查更新
    private void requestConfig() {
        // Fetches version info. Nothing happens when the response, its data or its android part is
        // null.
        AppContext.getApi().updateAppVersionInfo(new JsonCallback<AppVersionInfoResponse>(AppVersionInfoResponse.class) {
            @Override
            public void onSuccess(AppVersionInfoResponse appVersionInfoResponse, Call call, Response response) {
                if (appVersionInfoResponse != null && appVersionInfoResponse.getData() != null && appVersionInfoResponse.getData().getAndroid() != null) {
                    // The H5 timestamp is stored whenever android data is present, whether or not
                    // an update is needed.
                    UserCacheUtil.setH5TimestampData(appVersionInfoResponse.getData().getAndroid().getH5VersionTimestamp());
                    // Util.matchVersion decides from the server's version whether this app should
                    // be updated. If it returns false, no dialog is shown.
                    if (Util.matchVersion(appVersionInfoResponse.getData().getAndroid().getVersion())) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // canRequestPackageInstalls exists only from API 26 (O) on, which is
                            // why this check sits inside the version branch.
                            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                            if (haveInstallPermission) {
                                dealWithUpdate(appVersionInfoResponse.getData());
                            } else {
                                // After one return from the settings page the update goes ahead
                                // even if the permission is still not granted. Otherwise the user
                                // is first asked to grant it.
                                if (isOpenUnKnown) {
                                    dealWithUpdate(appVersionInfoResponse.getData());
                                } else {
                                    showUpdateAppDialog(appVersionInfoResponse.getData());
                                }
                            }
                        } else {
                            dealWithUpdate(appVersionInfoResponse.getData());
                        }
                    }
                }
            }
        });
    }

    private void showUpdateAppDialog(AppVersionInfoResponse.DataBean versionInfo) {
        CommonDialog dialogConfirm = new CommonDialog(mContext, R.layout.dialog_confirm) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title, "打开安装提醒");
                holder.setText(R.id.tv_content, "发现新版本，但您未打开应用外安装，需要您打开；取消或拒绝将无法更新！");
                holder.setText(R.id.tv_cancel, "退出");
                holder.setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // Builds a package: URI for this app. On O and later it opens the
                        // unknown-sources page for this app; on older versions it opens the app
                        // details page. Both use UNKNOWN_CODE so onActivityResult can resume the
                        // check.
                        Uri packageUri = Uri.parse("package:" + getPackageName());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Intent intent4 = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                            intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivityForResult(intent4, UNKNOWN_CODE);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(packageUri);
                            startActivityForResult(intent, UNKNOWN_CODE);
                        }
                        dismiss();
                    }
                }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Choosing 退出 closes the login screen, because without the permission the
                        // update cannot be installed.
                        finish();
                        dismiss();
                    }
                });

            }
        };
        dialogConfirm.setCanceledOnTouchOutside(false).setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT).fromTopToMiddle().showDialog();
    }

    private void dealWithUpdate(final AppVersionInfoResponse.DataBean versionInfo) {
        // The version request is asynchronous, so the activity may already be finishing. Showing a
        // dialog on a finishing activity is avoided.
        if (isFinishing()) return;
        // When isRepeat is true the upgrade dialog appears on every check. Otherwise it appears
        // only while the stored first-remind flag is false.
        if (versionInfo.getAndroid().isRepeat()) {
            final CommonDialog dialogUpgrade = new CommonDialog(mContext, R.layout.upgrade_dialog) {
                @Override
                public void convert(DialogViewHolder holder) {
                    holder.setText(R.id.tv_content, versionInfo.getAndroid().getRemark());
                    // The cancel button's visibility comes from isForce. The upgrade button
                    // downloads the package from the given URL and installs it.
                    holder.setViewisGone(R.id.tv_cancel, !versionInfo.getAndroid().isForce());
                    holder.setOnClick(R.id.tv_update, new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            DownLoadUtil.downloadAndInstall(LoginsActivity.this,
                                    versionInfo.getAndroid().getUrl(), "房猫PCN版本升级",
                                    versionInfo.getAndroid().getVersion());
                            dismiss();
                        }
                    }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismiss();
                        }
                    });
                }
            };

            // Touching outside the dialog closes it only when the update is not forced.
            dialogUpgrade.setCanceledOnTouchOutside(!versionInfo.getAndroid().isForce())
                    .fullWidth().fromTopToMiddle().showDialog();

            // The back key closes the whole login screen instead of only the dialog. The check on
            // ACTION_DOWN makes it fire once per press, and returning true consumes the key.
            dialogUpgrade.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                        finishAnimationActivity();
                        return true;
                    }
                    return false;
                }
            });
            return;
        }
        // The flag is set before the dialog is shown, so this non-repeating dialog appears at most
        // once for as long as the stored flag stays true.
        if (!UserCacheUtil.getUserFirstRemind()) {
            UserCacheUtil.setUserFirstRemind(true);
            final CommonDialog dialogUpgrade = new CommonDialog(mContext, R.layout.upgrade_dialog) {
                @Override
                public void convert(DialogViewHolder holder) {
                    holder.setText(R.id.tv_content, versionInfo.getAndroid().getRemark());
                    holder.setViewisGone(R.id.tv_cancel, !versionInfo.getAndroid().isForce());
                    holder.setOnClick(R.id.tv_update, new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            DownLoadUtil.downloadAndInstall(LoginsActivity.this,
                                    versionInfo.getAndroid().getUrl(), "房猫PCN版本升级",
                                    versionInfo.getAndroid().getVersion());
                            dismiss();
                        }
                    }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismiss();
                        }
                    });
                }
            };

            dialogUpgrade.setCanceledOnTouchOutside(!versionInfo.getAndroid().isForce())
                    .fullWidth().fromTopToMiddle().showDialog();

            dialogUpgrade.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                        finishAnimationActivity();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when this activity is not yet registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy stops events from reaching a destroyed activity and keeps the
        // bus from holding a reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so wxLogin1's callbacks may start
     * activities and show toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {//处理微信登录回调
        // A null event or null data is ignored. Only EVENT_WX_RESP_CODE is handled, and its data
        // is cast to String as the authorization code.
        if (event == null) return;
        if (event.getData() != null) {
            switch (event.getEventType()) {
                case Constants.EVENT_WX_RESP_CODE://微信授权码
                    wxLogin1((String) event.getData());
                    break;
            }
        }
    }
}
