/*
 * First registration step: the user enters a mobile number, and the button becomes active once the
 * text matches a simple mobile pattern. A click asks the server whether that number is already
 * registered. An unregistered number moves on to InputVerifyCodeActivity with the number and type
 * 5, while a registered one only shows a toast.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.LoginResponse;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.widget.ClearEditText;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterActivity extends BaseBackMVCActivity {

    private int mId;
    private ClearEditText mEtPhone;
    private LinearLayout ll_username;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViewData() {
        
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("");
        isShowTopGradient(false);
        mEtPhone=(ClearEditText)get(R.id.et_phone);
        ll_username=(LinearLayout)get(R.id.ll_username);

        setOnClickListener(this,R.id.btn_login);
        // The button starts dimmed; afterTextChanged raises it to full alpha once a valid number
        // is typed.
        setAlphaBtn(false);
        // Gives the input row a highlighted border while the phone field has focus and restores
        // the plain background when focus leaves.
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll_username.setBackgroundResource(R.drawable.shape_gray_rounded_red_5dp);
                }else {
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
                // isMobileSimple checks the untrimmed text. A match enables the button, raises its
                // alpha and hides the keyboard, while a non-match only disables it.
                if (RegexUtils.isMobileSimple(s.toString())) {
                    get(R.id.btn_login).setEnabled(true);
                    setAlphaBtn(true);
                    hideSoftInput(mContext);
                } else {
                    get(R.id.btn_login).setEnabled(false);
                }

            }
        });
    }

    /**
     * Alpha 255 is fully opaque; 80 dims the button to about a third, since 80/255 is roughly
     * 0.31.
     */
    private void setAlphaBtn(boolean flag) {
        if (flag) {
            get(R.id.btn_login).getBackground().setAlpha(255);
        }else {
            get(R.id.btn_login).getBackground().setAlpha(80);
        }

    }

    /**
     * Trimmed text, used for both the empty check and the server call.
     */
    private String getPhone() {
        return mEtPhone.getText().toString().trim();
    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("", 0);
        
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Guards against an empty field with a toast before any request is made.
                if (StringUtils.isEmpty(getPhone())) {
                    ToastUtil.showTextToast("手机号不能为空");
                    return;
                }
                checkPhoneExists();
                break;
            // Any other registered click, such as the title bar back button, closes the screen.
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * The answer counts as registered when it carries non-null data; a null response or null data
     * is taken as a free number. Only onSuccess is overridden, so a failed request goes through
     * the base JsonCallback alone.
     */
    private void checkPhoneExists() {
        AppContext.getApi().phoneIsExist(getPhone(),new JsonCallback<LoginResponse>(LoginResponse.class) {

            @Override
            public void onSuccess(LoginResponse loginResponse, Call call, Response response) {
                if (loginResponse != null && loginResponse.getData() != null) {
                    ToastUtil.showTextToast("手机号已注册");
                }else {
                    Intent intent = new Intent(mContext,InputVerifyCodeActivity.class);
                    // Passes type 5 and the trimmed phone number as extras to the verification
                    // screen.
                    intent.putExtra("type",5);
                    intent.putExtra("phone",getPhone());
                    startAnimationActivity(intent);
                }
            }
        });
    }
}
