/*
 * Screen for entering a new mobile number during a phone change. It shows the cached current
 * number and keeps the submit button dimmed and disabled until the input passes a simple
 * mobile-number check. On submit it rejects an empty input and shows a hint when the number equals
 * the current one. Otherwise it opens InputVerifyCodeActivity with type 2 and the number, and
 * closes itself.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.widget.ClearEditText;

/**
 * 修改手机号输入新手机号界面
 */
public class UpdatePhoneInputNewNumberActivity extends BaseBackMVCActivity {

    private int mId;
    private ClearEditText etPhone;
    private TextView tvPhone;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_update_phone_input_new_number;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("",this);
        getBaseTitleBar().setCenterTitle("");
        // 不显示头顶渐变背景
        isShowTopGradient(false);
        tvPhone = (TextView)get(R.id.tv_phone);
        etPhone = (ClearEditText)get(R.id.et_phone);
        // Reads the cached user each time; the same cache supplies the comparison on submit.
        tvPhone.setText("当前手机号: "+ UserCacheUtil.getUserInfo().getCellphone());
        setOnClickListener(this,R.id.btn_login);
        // Starts disabled because the box is empty at first.
        setAlphaBtn(false);
    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("",0);
    }

    @Override
    protected void initViewData() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the library's simple mobile pattern check; only a match enables the button.
                if (RegexUtils.isMobileSimple(s.toString())){
                    setAlphaBtn(true);
                }else {
                    setAlphaBtn(false);
                    get(R.id.tv_hint).setVisibility(View.GONE);
                }
            }
        });
    }

    private void setAlphaBtn(boolean isAlpha) {
        // Alpha 255 is fully opaque; 80 dims the background to show the disabled state, and the
        // enabled flag blocks clicks.
        if (isAlpha) {
            get(R.id.btn_login).getBackground().setAlpha(255);
            get(R.id.btn_login).setEnabled(true);
        } else {
            get(R.id.btn_login).getBackground().setAlpha(80);
            get(R.id.btn_login).setEnabled(false);
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                if (StringUtils.isEmpty(getPhone())){
                    ToastUtil.showTextToast("请输入手机号");
                    return;
                }
                // The trimmed input is compared to the cached number with exact string equality.
                if (UserCacheUtil.getUserInfo().getCellphone().equals(getPhone())){
                    get(R.id.tv_hint).setVisibility(View.VISIBLE);
                }else {
                    Intent intent = new Intent(mContext, InputVerifyCodeActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("phone", getPhone());
                    startAnimationActivity(intent);
                    // finish() drops this screen, so going back from the code screen skips it.
                    finish();
                }
                break;
            default:
                finishAnimationActivity();
                break;
        }
    }

    private String getPhone() {
        return etPhone.getText().toString().trim();
    }
}
