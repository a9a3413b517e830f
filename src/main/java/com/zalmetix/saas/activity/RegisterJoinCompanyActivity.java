/*
 * Lets a newly registered user choose between creating a company, joining one, or opening a
 * personal account page. initData greets the user by the name extra and shows the phone extra
 * grouped for reading. Each click starts the matching screen; two of them open a web view on a
 * configured URL.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.R;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

/**
 * 用户 --> 加入公司先创建公司
 */
public class RegisterJoinCompanyActivity extends BaseBackMVCActivity {
    private int mId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_register_join_company;
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("");
        isShowTopGradient(false);
        setOnClickListener(this, R.id.rl_createCompany, R.id.rl_joinCompany,R.id.tv_create_person);
    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("", 0);
        ((TextView) get(R.id.tv_username)).setText("你好," + getIntent().getStringExtra("name"));
        String mphone = getIntent().getStringExtra("phone");
        // Numbers longer than 7 characters are shown in 3-4-rest groups; for example, 13812345678
        // becomes 138 1234 5678. Shorter ones leave the phone field untouched.
        if (mphone.length() > 7) {
            String newcatid = mphone.substring(0, 3) + " " + mphone.substring(3, 7) + " " + mphone.substring(7, mphone.length());
            ((TextView) get(R.id.tv_phone)).setText(newcatid + ",请完善个人信息");
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.rl_createCompany:
                Intent intent = new Intent(mContext, WebViewJsActivity.class);
                // Opens the create-company page in a web view with the title shown and the close
                // flag set.
                intent.putExtra("EXTRA_URL", AppConfig.CREATE_COMPANY);
                intent.putExtra("EXTRA_SHOW_TITLE", true);
                intent.putExtra("EXTRA_SHOW_IS_CLOSE", true);
                startAnimationActivity(intent);
                break;
            case R.id.rl_joinCompany:
                Intent intent2 = new Intent(mContext, JoinCompanyActivity.class);
                // Forwards the same phone and name extras this screen received.
                intent2.putExtra("phone", getIntent().getStringExtra("phone"));
                intent2.putExtra("name", getIntent().getStringExtra("name"));
                intent2.putExtra("EXTRA_SHOW_IS_CLOSE", true);
                startAnimationActivity(intent2);
                break;
            case R.id.tv_create_person:
                Intent intent3 = new Intent(mContext, WebViewJsActivity.class);
                // Appends from=joinEnterprise& to OPEN_PERSONAL; unlike the create-company case,
                // no close flag is passed here.
                intent3.putExtra("EXTRA_URL", AppConfig.OPEN_PERSONAL+"from=joinEnterprise&");
                intent3.putExtra("EXTRA_SHOW_TITLE", true);
                startAnimationActivity(intent3);
                break;
            // Back and any other registered view close the screen.
            default:
                finishAnimationActivity();
                break;
        }
    }
}
