/*
 * Shows one house-seeker's profile header (avatar, name, WeChat nickname, masked phone) and a
 * tabbed pager of their activity, built from whichever of two serializable beans arrives in the
 * launching intent. initData reads the visitor bean first and the entrust bean second, so when
 * both are present the entrust values are the ones left in the views, mCellPhone and mWeChatName.
 * Those two fields then feed the call and WeChat buttons in onNoDoubleClick. The same handler
 * sends the contact buttons to a web page whose query string is built from the same bean.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.CommonPagerAdapter;
import com.zalmetix.saas.entity.PcikHouseVisitBean;
import com.zalmetix.saas.entity.PickHouseEntrustListResponse;
import com.zalmetix.saas.fragment.PickHouseEntrustListFragment;
import com.zalmetix.saas.fragment.PickHouseVisitHistoryFragment;
import com.zalmetix.saas.utils.WxShareAndLoginUtils;
import com.zalmetix.saas.widget.tablayout.SlidingTabLayout;
import com.dorvenor.sheep.common.imageloder.ImageLoader;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 找房者详情
 * 接收访客数据或找房委托数据
 */
public class PickHouseVisitDetailActivity extends BaseBackMVCActivity {
    /**
     * Intent keys: callers put a PcikHouseVisitBean under the first and a
     * PickHouseEntrustListResponse.DataBean under the second; either, both or neither may be
     * present.
     */
    public final static String EXTRA_PICK_HOUSE_CUSTOMER_BEAN = "EXTRA_PICK_HOUSE_CUSTOMER_BEAN";
    public final static String EXTRA_PICK_HOUSE_ENTRUST_BEAN = "EXTRA_PICK_HOUSE_ENTRUST_BEAN";
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private CommonPagerAdapter mAdapter;
    /**
     * Tab titles are paired by index with mFragments; the list starts with the trajectory tab and
     * gains a second title only in the entrust case.
     */
    private ArrayList<String> mTitles = new ArrayList<String>() {
        {
            add("访客轨迹");
        }
    };
    private List<Fragment> mFragments = new ArrayList<>();
    private PcikHouseVisitBean mPcikHouseVisitBean;
    private PickHouseEntrustListResponse.DataBean mPcikHouseEntrustBean;

    /**
     * Set in initData from whichever bean was read last and used by the dial and WeChat handlers;
     * both stay null if no bean arrives.
     */
    private String mCellPhone;
    private String mWeChatName;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pick_house_visit_detail;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        mViewPager = get(R.id.id_viewpager);
        mTabLayout = get(R.id.tab_layout);
        // The back button registers this activity as its listener too, so its clicks land in the
        // default branch of onNoDoubleClick.
        setOnClickListener(this, R.id.tv_to_customer, R.id.ll_copy_wechat, R.id.ll_call, R.id.ll_to_customer);
    }

    @Override
    protected void initData() {
        mPcikHouseVisitBean = (PcikHouseVisitBean) getIntent().getSerializableExtra(EXTRA_PICK_HOUSE_CUSTOMER_BEAN);
        if (mPcikHouseVisitBean != null) {
            fillDataToViews(mPcikHouseVisitBean.getAvatarPath(), mPcikHouseVisitBean.getCustomerName(),
                    mPcikHouseVisitBean.getCustomerName(), mPcikHouseVisitBean.getCellphone());
            mCellPhone = mPcikHouseVisitBean.getCellphone();
            mWeChatName = mPcikHouseVisitBean.getCustomerName();
            // A visitor bean alone yields only the trajectory tab, keyed by its customer id.
            mFragments.add(PickHouseVisitHistoryFragment.getInstance(mPcikHouseVisitBean.getCustomerId()));
        }
        mPcikHouseEntrustBean = (PickHouseEntrustListResponse.DataBean) getIntent().getSerializableExtra(EXTRA_PICK_HOUSE_ENTRUST_BEAN);
        if (mPcikHouseEntrustBean != null) {
            fillDataToViews(mPcikHouseEntrustBean.getCustomerAvatarPath(), mPcikHouseEntrustBean.getCustomerName(),
                    mPcikHouseEntrustBean.getWechatNickname(), mPcikHouseEntrustBean.getCustomerCellphone());
            mCellPhone = mPcikHouseEntrustBean.getCustomerCellphone();
            mWeChatName = mPcikHouseEntrustBean.getWechatNickname();
            // The entrust case adds both the trajectory tab and the entrust-list tab, each for the
            // same customer id.
            mFragments.add(PickHouseVisitHistoryFragment.getInstance(mPcikHouseEntrustBean.getCustomerId()));
            mTitles.add("找房委托");
            mFragments.add(PickHouseEntrustListFragment.getInstance(mPcikHouseEntrustBean.getCustomerId()));
        }
        mAdapter = new CommonPagerAdapter(getSupportFragmentManager(), mFragments, mTitles.toArray(new String[mTitles.size()]));
        mViewPager.setAdapter(mAdapter);
        // A limit equal to the tab count keeps every page's fragment alive while swiping instead
        // of recreating it.
        mViewPager.setOffscreenPageLimit(mTitles.size());
        mTabLayout.setViewPager(mViewPager);
    }

    private void fillDataToViews(String avatar, String name, String wechatNickName, String phone) {
        ImageLoader.getInstance().displayImage(mContext, avatar, (ImageView) get(R.id.iv_avatar), R.mipmap.icon_default_avatar);
        ((TextView) get(R.id.tv_name)).setText(name + "");
        ((TextView) get(R.id.tv_wechat)).setText(wechatNickName + "");
        // With no phone, the contact link is shown and the phone text and call row are hidden,
        // leaving the contact link as the only way to reach the person.
        if (StringUtils.isEmpty(phone)) {
            get(R.id.tv_to_customer).setVisibility(View.VISIBLE);
            get(R.id.tv_phone).setVisibility(View.GONE);
            get(R.id.ll_call).setVisibility(View.GONE);
        } else {
            try {
                // Keeps the first three characters and everything from index seven on, e.g.
                // 13812345678 becomes "138 **** 5678".
                String subPhone = phone.substring(0, 3) + " **** " + phone.substring(7, phone.length() - 0);
                ((TextView) get(R.id.tv_phone)).setText(subPhone + "");
            } catch (Exception e) {
                // A phone shorter than seven characters makes substring throw; it is caught here
                // and tv_phone keeps whatever text the layout gave it.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initViewData() {

    }

    @Override
    public void onNoDoubleClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_to_customer:
            case R.id.ll_to_customer:
                intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                // When both beans exist, the entrust URL below replaces this one; with neither,
                // the web activity starts without EXTRA_URL.
                if (mPcikHouseVisitBean != null) {
                    intent.putExtra("EXTRA_URL", AppConfig.WEB_TO_SERVICE + "nickName=" + mPcikHouseVisitBean.getCustomerName() +
                            "&avatarUrl=" + mPcikHouseVisitBean.getAvatarPath() +
                            "&wechatCustomerId=" + mPcikHouseVisitBean.getCustomerId() +
                            "&cellphone=" + mPcikHouseVisitBean.getCellphone() + "&");
                }
                if (mPcikHouseEntrustBean != null) {
                    intent.putExtra("EXTRA_URL", AppConfig.WEB_TO_SERVICE + "nickName=" + mPcikHouseEntrustBean.getCustomerName() +
                            "&avatarUrl=" + mPcikHouseEntrustBean.getCustomerAvatarPath() +
                            "&wechatCustomerId=" + mPcikHouseEntrustBean.getCustomerId() +
                            "&cellphone=" + mPcikHouseEntrustBean.getCustomerCellphone() + "&");
                }
                startAnimationActivity(intent);
                break;
            case R.id.ll_call:
                TDevice.openDial(mContext, mCellPhone);
                break;
            case R.id.ll_copy_wechat:
                WxShareAndLoginUtils.openWeChat(mContext, mWeChatName);
                break;
            default:
                // Any other registered click, including the title bar back button, closes the
                // screen with its exit animation.
                finishAnimationActivity();
                break;
        }
    }
}
