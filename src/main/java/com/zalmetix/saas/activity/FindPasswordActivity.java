/*
 * First step of password recovery: it collects a phone number and passes it on to the verification
 * code screen. After every edit the text is checked with RegexUtils.isMobileSimple, which enables
 * or disables the button. Pressing the button opens InputVerifyCodeActivity with extras "type" = 4
 * and the trimmed phone.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.RegexUtils;
import com.zalmetix.saas.R;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.widget.ClearEditText;

public class FindPasswordActivity extends BaseBackMVCActivity {

    private LinearLayout ll_username;
    private ClearEditText mEtPhone;

    private int mId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("",this);
        getBaseTitleBar().setCenterTitle("");
        isShowTopGradient(false);
        mEtPhone = (ClearEditText) get(R.id.et_phone);
        ll_username = (LinearLayout) get(R.id.ll_username);
        setOnClickListener(this,R.id.btn_login);
        // The input's container background changes between two drawables as focus enters and
        // leaves the phone field.
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    ll_username.setBackgroundResource(R.drawable.shape_gray_rounded_red_5dp);
                }else{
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
                // The check runs after every edit, so deleting a digit disables the button again;
                // the soft keyboard is hidden as soon as the number passes.
                if (RegexUtils.isMobileSimple(editable.toString())) {
                    get(R.id.btn_login).setEnabled(true);
                    hideSoftInput(mContext);
                } else {
                    get(R.id.btn_login).setEnabled(false);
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
    }


    /**
     * Trimmed, so the number passed on has no leading or trailing spaces.
     */
    private String getPhone() {
        return mEtPhone.getText().toString().trim();
    }


    @Override
    public void onNoDoubleClick(View v) {
       switch (v.getId()) {
          case R.id.btn_login:
              Intent intent =new Intent(mContext,InputVerifyCodeActivity.class);
              intent.putExtra("type",4);
              intent.putExtra("phone", getPhone());
              startAnimationActivity(intent);
            break;
          // Any other id, including the back button registered in initView, closes the screen.
          default:
            finishAnimationActivity();
           break;
       }
    }


}
