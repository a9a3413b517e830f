/*
 * Collects a display name and password for a phone number from the launching intent. Two text
 * watchers keep the submit button enabled only while both fields pass the basic length rules. A
 * click then runs the full checks and, outside debug builds, requires the agreement checkbox. The
 * checkbox can only become checked through the agreement dialog, and mIndex records that the user
 * agreed. A successful createUserInfo call opens RegisterJoinCompanyActivity with the phone and
 * name; this screen stays on the back stack.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.Util;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.utils.AppUtils;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.TextTool;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.widget.ClearEditText;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterSetPasswordActivity extends BaseBackMVCActivity {

    private EditText mPassword;
    private ClearEditText mUserName;
    /**
     * False while the password is masked; only the eye icon handler flips it.
     */
    private boolean isShowPassword;
    CheckBox mRule;
    /**
     * Stays 0 until the dialog's agree button sets it to 1; after that, checkbox taps toggle the
     * box without reopening the dialog.
     */
    private int mIndex;
    private int mId;


    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("");
        isShowTopGradient(false);
        mUserName = get(R.id.et_phone);
        mPassword = get(R.id.et_password);
        mRule = get(R.id.cb_rule);
        // The button starts disabled and faded until the watchers see a non-empty name and a
        // password of at least 8 characters.
        setAlphaBtn(false);
        setOnClickListener(this, R.id.cb_rule, R.id.btn_login, R.id.iv_show_password);
    }

    /**
     * Disabled uses background alpha 80 of 255, so the button looks faded without a second
     * drawable.
     */
    private void setAlphaBtn(boolean isEnable) {
        get(R.id.btn_login).setEnabled(isEnable);
        if (isEnable) {
            get(R.id.btn_login).getBackground().setAlpha(255);
        } else {
            get(R.id.btn_login).getBackground().setAlpha(80);
        }
    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("", 0);
        String phone = getIntent().getStringExtra("phone");
        // Groups the number 3-4-rest: "12345678901" becomes "123 4567 8901". Numbers of 7
        // characters or fewer leave tv_phone with its layout text.
        if (phone.length() > 7) {
            String number = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, phone.length());
            ((TextView) get(R.id.tv_phone)).setText(number + " ,请完善个人信息");
        }
        TLog.e("dataToken==" + UserCacheUtil.getUserToken());
        initEditText();
    }

    /**
     * The two watchers are mirror images, and each re-reads the other field. The button state is
     * therefore correct whichever field is edited last.
     */
    private void initEditText() {
        mUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A name of only spaces trims to length 0 and disables the button.
                if (editable.toString().trim().length() > 0) {
                    if (mPassword.getText().toString().trim().length() >= 8) {
                        setAlphaBtn(true);
                    } else {
                        setAlphaBtn(false);
                    }
                } else {
                    setAlphaBtn(false);
                }
            }
        });

        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the ends are trimmed: "  abc123  " counts as 6 and disables the button,
                // while "abcd1234" counts as 8 and enables it if a name exists.
                if (editable.toString().trim().length() >= 8) {
                    if (mUserName.getText().toString().trim().length() > 0) {
                        setAlphaBtn(true);
                    } else {
                        setAlphaBtn(false);
                    }
                } else {
                    setAlphaBtn(false);
                }
            }
        });
    }

    @Override
    protected void initViewData() {
        TextView protocol = get(R.id.tv_protocol);
        // Without LinkMovementMethod the ClickableSpan is drawn but never receives taps.
        protocol.setMovementMethod(LinkMovementMethod.getInstance());
        TextTool.getBuilder("我已阅读并同意", this)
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
                        ds.setColor(getResources().getColor(R.color.text333));
                        ds.setUnderlineText(false);
                    }
                }).into(protocol);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_register_set_password;
    }

    /**
     * The submit checks run in order and stop at the first failure with a toast. Name, then empty
     * password, then fewer than 8 characters, then Util.isContainAll, then the agreement box.
     */
    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                if (StringUtils.isEmpty(getUserName())) {
                    ToastUtil.showTextToast("请输入姓名...");
                } else if (StringUtils.isEmpty(getPassword())) {
                    ToastUtil.showTextToast("请输入密码...");
                } else if (getPassword().length() < 8) {
                    ToastUtil.showTextToast("密码至少8位...");
                } else if (!Util.isContainAll(getPassword())) {
                    ToastUtil.showTextToast("不能全是字母或数字");
                } else if (!AppUtils.isDebug() && !((CheckBox) get(R.id.cb_rule)).isChecked()) {
                    ToastUtil.showTextToast("请先选择同意服务条款");
                } else {
                    createInfo(getUserName(), getPassword());
                }
                break;
            case R.id.cb_rule:
                // Until the user agrees, a tap has already toggled the box, so the dialog unchecks
                // it and leaves checking to its agree button.
                if (mIndex == 0) {
                    showAgreementDialog();
                }
                break;
            case R.id.iv_show_password:
                if (!isShowPassword) {
                    isShowPassword = true;
                    ((ImageView) get(R.id.iv_show_password)).setImageResource(R.mipmap.icon_zhengyan);
                    // HideReturnsTransformationMethod shows plain text; the next line puts the
                    // cursor back at the end after the transformation swap.
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPassword.setSelection(mPassword.getText().length());
                } else {
                    isShowPassword = false;
                    ((ImageView) get(R.id.iv_show_password)).setImageResource(R.mipmap.icon_biyan);
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPassword.setSelection(mPassword.getText().length());
                }
                break;
            default:
                // Any other clicked view closes the screen with the exit animation.
                finishAnimationActivity();
                break;
        }
    }


    private void createInfo(String userName, String password) {
        AppContext.getApi().createUserInfo("", userName, password, new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                // Code 0 means success. A non-zero code shows the server message, and a null
                // entity is ignored without feedback.
                if (baseEntity != null && baseEntity.getCode() == 0) {
                    ToastUtil.showTextToast("录入成功");
                    Intent intent = new Intent(mContext, RegisterJoinCompanyActivity.class);
                    // The phone is re-read from this activity's own intent, so it reaches the next
                    // screen unformatted.
                    intent.putExtra("phone", getIntent().getStringExtra("phone"));
                    intent.putExtra("name", getUserName());
                    startAnimationActivity(intent);
                } else if (baseEntity != null) {
                    ToastUtil.showTextToast(baseEntity.getMessage());
                }
            }
        });
    }

    /**
     * Both getters trim, so leading and trailing spaces are never submitted or counted toward the
     * 8-character minimum.
     */
    private String getUserName() {
        return mUserName.getText().toString().trim();
    }

    private String getPassword() {
        return mPassword.getText().toString().trim();
    }

    private void showAgreementDialog() {
        // Clears the check the tap just applied, so the box stays unchecked unless the user
        // presses agree.
        mRule.setChecked(false);
        // The dialog is 80% of the screen width (1080 px gives 864 px) and wraps its content
        // height. Touching outside does not dismiss it, so one of the two buttons must be pressed.
        new CommonDialog(mContext, R.layout.dialog_agreement) {
            @Override
            public void convert(DialogViewHolder holder) {
                TextView textView = holder.getView(R.id.tv_content);
                String content = RegisterSetPasswordActivity.this.getResources().getString(R.string.agreement);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(content);
                // The link and colour spans cover characters 105 to 111 of R.string.agreement. The
                // string must be at least 111 characters long, or setSpan throws.
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(RegisterSetPasswordActivity.this.mContext, WebViewActivity.class);
                        intent.putExtra("EXTRA_ACTION", "USER_AGREEMENT");
                        intent.putExtra("EXTRA_WEB_URL", AppConfig.USER_AGREEMENT);
                        startAnimationActivity(intent);
                    }
                }, 105, 111, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4599e8"));
                spannableStringBuilder.setSpan(colorSpan, 105, 111, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(spannableStringBuilder);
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
                        mIndex = 1;
                        mRule.setChecked(true);
                        dismiss();
                    }
                });
            }
        }.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10,
                RelativeLayout.LayoutParams.WRAP_CONTENT).setCanceledOnTouchOutside(false).showDialog();
    }

}
