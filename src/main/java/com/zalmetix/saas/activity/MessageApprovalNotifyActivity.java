/*
 * Approval-assistant hub with three swipeable tabs listing approvals waiting for me, already
 * approved, and submitted by me, each a MessageApprovalNotifyListFragment built for one
 * ApprovalState. The tab strip and the ViewPager drive each other through a page-change listener
 * and a tab-select listener, so either one moves both. loadMsgCount fetches pending counts and
 * shows badges on the first and third tabs, then posts EVENT_MESSAGE_NOTIFY_UPDATE. While the
 * activity is started it listens on EventBus for EVENT_APPROVAL_HANDLE and reloads the counts
 * after a short delay.
 */
package com.zalmetix.saas.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.MessageCountResponse;
import com.zalmetix.saas.entity.push.ApprovalState;
import com.zalmetix.saas.fragment.MessageApprovalNotifyListFragment;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.widget.tablayout.CommonTabLayout;
import com.zalmetix.saas.widget.tablayout.listener.CustomTabEntity;
import com.zalmetix.saas.widget.tablayout.listener.OnTabSelectListener;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageApprovalNotifyActivity extends BaseBackMVCActivity {

    private ViewPager mViewPager;
    private CommonTabLayout mTabLayout;
    private TabAdapter mAdapter;

    /**
     * Titles are read only by MyPagerAdapter; the visible tab titles come from the tab entities
     * built in initViewPager.
     */
    private final String[] mTitles = {
            "待我审批", "我已审批", "我发起的"
    };
    private List<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_approval_notify;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("审批助手");
        mViewPager = get(R.id.id_viewpager);
        mTabLayout = get(R.id.tab_layout);

        initViewPager();
    }

    /**
     * Tab entities, fragments and the adapter are added in the same order, so tab index i, page i
     * and fragment i always refer to the same list.
     */
    private void initViewPager() {
        mTabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "待我审批";
            }

            @Override
            public int getTabSelectedIcon() {
                // Zero icon ids on both states leave the tabs text only.
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        mTabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "我已审批";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        mTabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "我发起的";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        mTabLayout.setTabData(mTabEntities);


        mFragments.add(MessageApprovalNotifyListFragment.getInstance(ApprovalState.WAIT_APPROVAL));
        mFragments.add(MessageApprovalNotifyListFragment.getInstance(ApprovalState.ALREADY_APPROVAL));
        mFragments.add(MessageApprovalNotifyListFragment.getInstance(ApprovalState.TRIGGERED));
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen reaches the resumed
        // state; the others stay started.
        mAdapter = new TabAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Keeps the tab highlight in step after a swipe; the tab listener below does the
                // reverse.
                mTabLayout.setCurrentTab(pos);
            }
        });

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void initData() {
        loadMsgCount();
    }

    private void loadMsgCount() {
        AppContext.getApi().getApprovalMsgCount(new JsonCallback<MessageCountResponse>(MessageCountResponse.class) {
            @Override
            public void onSuccess(MessageCountResponse messageCountResponse, Call call, Response response) {
                if (messageCountResponse.getData() != null) {
                    // Both badges are cleared first, so a count that dropped to zero loses its
                    // badge; the middle tab never gets one.
                    mTabLayout.hideMsg(0);

                    mTabLayout.hideMsg(2);

                    if (messageCountResponse.getData().getCountMyReceive() > 0) {
                        mTabLayout.showMsg(0, messageCountResponse.getData().getCountMyReceive());
                    }

                    if (messageCountResponse.getData().getCountMySubmit() > 0) {
                        mTabLayout.showMsg(2, messageCountResponse.getData().getCountMySubmit());
                    }

                }
            }

            // The update event is posted from onAfter, outside the data-null check in onSuccess,
            // so it does not depend on the counts being shown.
            @Override
            public void onAfter(MessageCountResponse messageCountResponse, @Nullable Exception e) {
                super.onAfter(messageCountResponse, e);

                EventBus.getDefault().post(new BaseEvent(Constants.EVENT_MESSAGE_NOTIFY_UPDATE));
            }
        });
    }

    @Override
    protected void initViewData() {

    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * Pager adapter returning the fragments built in initViewPager by position; the count follows
     * mFragments.
     */
    class TabAdapter extends FragmentStatePagerAdapter {

        public TabAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * The subscription lasts only from onStart to onStop, so approval events posted while this
     * screen is stopped are not delivered to it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final BaseEvent event) {
        // Only EVENT_APPROVAL_HANDLE, posted by the detail screen after a successful approval,
        // triggers a count reload; other event types are ignored.
        if (null != event && Constants.EVENT_APPROVAL_HANDLE == event.getEventType()) {
            // 延迟后重新加载消息数量
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMsgCount();
                }
            }, 300);
        }
    }
}
