/*
 * Shows pending house reports on the home screen, first from cache and then from the server.
 * bindEventListener wires the list and the "more" link and draws any cached list. onResume and two
 * EventBus event types each schedule getMessageNotifyList 500 ms later on mUiHandler. A non-empty
 * reply is stored as JSON and drawn through a new adapter; an empty one resets list, cache and
 * link and reveals empty_layout. Tapping the link or a row opens WebViewJsBridgesActivity with a
 * report list or report detail URL.
 */
package com.zalmetix.saas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.adapter.HomeHouseReportAdapter;
import com.zalmetix.saas.delegate.HomeHouseReportFragmentDelegate;
import com.zalmetix.saas.entity.EstateReportResponse;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvp.base.BaseFragment;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeHouseReportFragment extends BaseFragment<HomeHouseReportFragmentDelegate> {

    private RecyclerView mRecyclerView;
    private HomeHouseReportAdapter mAdapter;
    private List<EstateReportResponse.DataBean.ListBean> mList;
    private int mCount = 0;
    /**
     * Package-private; set in bindEventListener and shown or hidden by every successful fetch.
     */
    TextView tvMore;

    public static HomeHouseReportFragment newInstance() {
        return new HomeHouseReportFragment();
    }


    @Override
    protected void bindEventListener() {
        super.bindEventListener();

        mRecyclerView = mViewDelegate.get(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its size; nested
        // scrolling is turned off so scroll gestures are left to any enclosing parent.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        tvMore = (TextView) mViewDelegate.get(R.id.tv_more);
        tvMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewJsBridgesActivity.class);
                // The list URL gets status=DSBB& appended directly, so AppConfig.HOUSE_REPORT_LIST
                // has to end where a query parameter can follow, such as after ? or &.
                intent.putExtra("EXTRA_URL", AppConfig.HOUSE_REPORT_LIST + "status=DSBB&");
                startActivity(intent);

            }
        });


        // The cached list is drawn at bind time, ahead of the fetch that onResume schedules 500 ms
        // later; a null or empty cache draws nothing.
        List<EstateReportResponse.DataBean.ListBean> customerCache = UserCacheUtil.getHomeNewHouseReport();
        if (customerCache != null && customerCache.size() > 0) {
            setDataView(customerCache);
        }
    }


    private void getMessageNotifyList() {

        // Only onSuccess is overridden here, so this method reacts to successful replies alone.
        AppContext.getApi().getEstateReport(new JsonCallback(EstateReportResponse.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                EstateReportResponse r = (EstateReportResponse) o;
                // A non-empty list is cached; an empty reply clears the list and the cache and
                // shows the empty layout instead.
                if (r != null && r.getData() != null && r.getData().getList() != null && r.getData().getList().size() > 0) {
                    // The list is stored as JSON so the next bindEventListener can draw it before
                    // the network answers.
                    UserCacheUtil.setHomeNewHouseReport(GsonUtils.toJson(r.getData().getList()));
                    int total = r.getData().getTotal();
                    // The link shows only when total exceeds 3. For example, total 7 gives a label
                    // ending in (7) and a visible link, while total 3 hides the link.
                    if (total > 3) {
                        tvMore.setText("更多待处理报备(" + total + ")");
                        tvMore.setVisibility(View.VISIBLE);
                    } else {
                        tvMore.setVisibility(View.GONE);
                    }

                    setDataView(r.getData().getList());


                } else {
                    tvMore.setVisibility(View.GONE);
                    mRecyclerView.setAdapter(null);
                    UserCacheUtil.setHomeNewHouseReport("[]");
                    mViewDelegate.get(R.id.empty_layout).setVisibility(View.VISIBLE);
                }
            }


        });

    }

    /**
     * Each call builds a fresh adapter over the given list and replaces the old one, so cached
     * rows and fetched rows never mix. empty_layout is hidden first because the empty branch of a
     * fetch may have shown it.
     */
    private void setDataView(List<EstateReportResponse.DataBean.ListBean> list) {
        mViewDelegate.get(R.id.empty_layout).setVisibility(View.GONE);
        HomeHouseReportAdapter adapter = new HomeHouseReportAdapter(getContext(), list);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips the launch when the fragment has no activity.
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), WebViewJsBridgesActivity.class);
                    // The detail URL is HOUSE_REPORT_DETAIL, then the row id, then fixed flags;
                    // for id 42 it continues
                    // 42&status=WAITING_APPROVAL&onlyAudit=true&isSelf=true&. The row is read back
                    // by position, so every adapter item must be a ListBean.
                    intent.putExtra("EXTRA_URL", AppConfig.HOUSE_REPORT_DETAIL + ((EstateReportResponse.DataBean.ListBean) adapter.getData().get(position)).getId() + "&status=WAITING_APPROVAL&onlyAudit=true&isSelf=true&");
                    startActivity(intent);
                }


            }
        });



    }


    @Override
    public void onResume() {
        super.onResume();
        TLog.d("Report===0");
        // Each resume queues one fetch 500 ms later through the inherited mUiHandler; resuming
        // twice within that window queues two fetches.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMessageNotifyList();
            }
        }, 500);

    }

    @Override
    public void fetchData() {
        super.fetchData();

    }

    /**
     * Left empty; clicks in this fragment go through the anonymous listeners set in
     * bindEventListener and setDataView.
     */
    @Override
    public void onNoDoubleClick(View v) {

    }

    @Override
    protected Class<HomeHouseReportFragmentDelegate> getDelegateClass() {
        // Names the delegate class for the generic BaseFragment, matching the type argument in the
        // class declaration.
        return HomeHouseReportFragmentDelegate.class;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice. Registration lasts from onCreate to onDestroy, so events also arrive
        // while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * ThreadMode.MAIN delivers events on the main thread, whatever thread posted them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // Null events are ignored; event types not listed below fall through the switch with no
        // effect.
        if (event == null) {
            return;
        }

        // Reload the report list on these event types
        switch (event.getEventType()) {
            case Constants.EVENT_UPDATE_BULLETIN:
            case Constants.EVENT_UPDATE_HOME_TIP_MSG:
                // Uses the same 500 ms delay as onResume, so an event and a resume that land close
                // together each queue a fetch.
                mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMessageNotifyList();
                    }
                }, 500);
                break;
        }
    }

}
