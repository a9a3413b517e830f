/*
 * Shows key information passed in as a serialized object from the intent, with no network request.
 * The numeric key status picks the status color and decides which rows and bars are revealed. The
 * borrow button forwards the same object to the borrow screen, and every other click closes this
 * screen.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

/**
 * 查看钥匙信息
 * {@link HouseEsfKeyInfoActivity}
 * Use for 查看钥匙信息
 */

public class HouseEsfKeyInfoActivity extends BaseBackMVCActivity {
    public static final String EXTRA_KEY_INFO = "EXTRA_KEY_INFO";

    private HouseSellEsfDetailResponse.DataBean.KeyInfoBean mKeyInfoBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_esf_key_info;
    }

    @Override
    protected void initViewData() {
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("钥匙信息");
        setOnClickListener(this, R.id.ll_borrow);
    }

    @Override
    protected void initData() {
        // Read once in initData. Later clicks forward this same object.
        mKeyInfoBean = (HouseSellEsfDetailResponse.DataBean.KeyInfoBean) getIntent().getSerializableExtra(EXTRA_KEY_INFO);

        StringBuilder sb = new StringBuilder();
        sb.append(mKeyInfoBean.getStoreName());
        sb.append(mKeyInfoBean.getGroupName());
        ((TextView) get(R.id.tv_key_user_info)).setText(mKeyInfoBean.getKeyUserName() + (sb.length() > 0 ? ("-" + sb.toString()) : ""));
        ((TextView) get(R.id.tv_key_user_phone)).setText(mKeyInfoBean.getKeyUserPhone());
        ((TextView) get(R.id.tv_key_status)).setText(mKeyInfoBean.getKeyStatusName());

        //钥匙状态（1:持有中 2：已归还 3：已借出）
        switch (mKeyInfoBean.getKeyStatus()) {
            // Only held keys show the bottom bar.
            case 1:
                get(R.id.bottom_bar).setVisibility(View.VISIBLE);
                break;
            case 2:
                ((TextView) get(R.id.tv_key_status)).setTextColor(Color.parseColor("#FF734D"));
                break;
            // Lent keys also reveal and fill the borrower and borrow-date rows.
            case 3:
                ((TextView) get(R.id.tv_key_status)).setTextColor(Color.parseColor("#F55750"));
                get(R.id.ll_key_borrow_info).setVisibility(View.VISIBLE);
                get(R.id.ll_key_borrow_date).setVisibility(View.VISIBLE);

                ((TextView) get(R.id.tv_key_borrow_info)).setText(mKeyInfoBean.getBorrowInfo());
                ((TextView) get(R.id.tv_key_borrow_date)).setText(mKeyInfoBean.getBorrowDate());
                break;
        }
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.ll_borrow:
                Intent intent = new Intent(mContext, HouseEsfKeyBorrowActivity.class);
                // This literal matches the EXTRA_KEY_INFO constant's value.
                intent.putExtra("EXTRA_KEY_INFO", mKeyInfoBean);
                startAnimationActivity(intent);
                break;
            // Covers the title bar back button, which also uses this activity as its listener.
            default:
                finishAnimationActivity();
                break;
        }
    }
}
