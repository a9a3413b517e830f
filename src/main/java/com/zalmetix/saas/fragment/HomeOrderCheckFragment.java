/*
 * Shows the home screen's list of orders awaiting approval, first from a cached copy and then from
 * the server. bindEventListener wires up the list and the "more" link and renders any cached
 * items. onResume and matching EventBus events each schedule getOrderCheck, which either renders
 * the response and stores it in the cache or shows the empty layout. setDataView builds a fresh
 * adapter for each list, and tapping an item both marks it read through readMsg and opens its
 * detail page; readMsg refetches the list when it succeeds. The fragment stays registered with
 * EventBus from onCreate until onDestroy.
 */
package com.zalmetix.saas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.MessageOrderActivity;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.adapter.HomeOrderCheckAdapter;
import com.zalmetix.saas.delegate.HomeOrderCheckFragmentDelegate;
import com.zalmetix.saas.entity.HomeOrderCheckResponse;
import com.zalmetix.saas.entity.ResultDataResponse;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvp.base.BaseFragment;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页-订单审核
 */
public class HomeOrderCheckFragment extends BaseFragment<HomeOrderCheckFragmentDelegate> {


    /**
     * Bound in bindEventListener; getOrderCheck and setDataView both use it, so they depend on
     * that having run first.
     */
    private RecyclerView mRecyclerView;
    /**
     * Link to the full order list; it is shown only when the server total is greater than three.
     */
    TextView tvMore;

    public static HomeOrderCheckFragment newInstance() {
        return new HomeOrderCheckFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids a second registration, which EventBus rejects with an exception when
        // the same subscriber is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the default bus no longer holds this
        // fragment once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected Class<HomeOrderCheckFragmentDelegate> getDelegateClass() {
        return HomeOrderCheckFragmentDelegate.class;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event == null) {
            return;
        }
        // Only bulletin and home tip updates trigger a reload; every other event type is ignored.
        if (event.getEventType() == Constants.EVENT_UPDATE_BULLETIN
                || event.getEventType() == Constants.EVENT_UPDATE_HOME_TIP_MSG) {
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getOrderCheck();
                }
            }, 100);
        }
    }


    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        mRecyclerView = mViewDelegate.get(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the list does not scroll on its own inside an
        // enclosing scroll container.
        mRecyclerView.setNestedScrollingEnabled(false);
        tvMore = mViewDelegate.get(R.id.tv_more);
        tvMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(getActivity(), MessageOrderActivity.class);
                startActivity(intent);
            }
        });
        // Renders the last cached list straight away, so the card has content before the network
        // reply; an empty or missing cache leaves the view as laid out.
        List<HomeOrderCheckResponse.DataBean.ListBean> dataBeans = UserCacheUtil.getHomeOrderCheck();
        if (dataBeans != null && dataBeans.size() > 0) {
            setDataView(dataBeans);
        }
    }

    @Override
    public void fetchData() {
        super.fetchData();
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches after 500 ms, so returning from a detail page or from the full
        // list refreshes the card.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getOrderCheck();
            }
        }, 500);
    }

    /**
     * Empty or null responses show the empty layout and clear the previous adapter, "more" link
     * and cache.
     */
    private void getOrderCheck() {
        AppContext.getApi().getHomeOrderCheck(new JsonCallback<HomeOrderCheckResponse>(HomeOrderCheckResponse.class) {
            @Override
            public void onSuccess(HomeOrderCheckResponse homeOrderCheckResponse, Call call, Response response) {
                if (homeOrderCheckResponse != null && homeOrderCheckResponse.getData() != null
                        && homeOrderCheckResponse.getData().getList() != null
                        && homeOrderCheckResponse.getData().getList().size() > 0) {
                    mViewDelegate.get(R.id.empty_layout).setVisibility(View.GONE);
                    // Total is the server's full count, which can exceed the items returned. With
                    // total 7 the link shows the label with (7) appended and becomes visible; with
                    // total 3 it is hidden.
                    int total = homeOrderCheckResponse.getData().getTotal();
                    if (total > 3) {
                        tvMore.setText("更多待处理订单(" + total + ")");
                        tvMore.setVisibility(View.VISIBLE);
                    } else {
                        tvMore.setVisibility(View.GONE);
                    }
                    // The cache holds the latest list; an empty response clears what
                    // bindEventListener restores.
                    UserCacheUtil.setHomeOrderCheck(GsonUtils.toJson(homeOrderCheckResponse.getData().getList()));
                    setDataView(homeOrderCheckResponse.getData().getList());
                } else {
                    mViewDelegate.get(R.id.empty_layout).setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.GONE);
                    mRecyclerView.setAdapter(null);
                    UserCacheUtil.setHomeOrderCheck(GsonUtils.toJson(new ArrayList<HomeOrderCheckResponse.DataBean.ListBean>()));
                }
            }
        });
    }

    private void setDataView(List<HomeOrderCheckResponse.DataBean.ListBean> dataBeans) {
        // A new adapter is created for every list, replacing the previous one instead of updating
        // it.
        HomeOrderCheckAdapter adapters = new HomeOrderCheckAdapter(getContext(), dataBeans);
        mRecyclerView.setAdapter(adapters);
        adapters.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips the tap when the fragment is detached, since building the intents needs an
                // activity.
                if (getActivity() != null) {
                    // Marks the item read before opening it; a successful readMsg then triggers a
                    // fresh getOrderCheck.
                    readMsg(adapters.getData().get(position).getId());
                    // Subtypes 1 and 2 open the same detail URL and differ only in orderType, 2 or
                    // 3; subtype 3 uses the estate detail URL; any other value only marks the item
                    // read. For dataId 57 and subtype 2, the URL is HOUSE_ORDER_ESF_DETAIL
                    // followed by 57&orderType=3&.
                    switch (adapters.getData().get(position).getApprovalSubType()) {
                        case 1://二手房
                            Intent intent1 = new Intent(getActivity(), WebViewJsBridgesActivity.class);
                            intent1.putExtra("EXTRA_URL", AppConfig.HOUSE_ORDER_ESF_DETAIL + adapters.getData().get(position).getDataId() + "&orderType=2&");
                            startActivity(intent1);
                            break;
                        case 2://租房
                            Intent intent2 = new Intent(getActivity(), WebViewJsBridgesActivity.class);
                            intent2.putExtra("EXTRA_URL", AppConfig.HOUSE_ORDER_ESF_DETAIL + adapters.getData().get(position).getDataId() + "&orderType=3&");
                            startActivity(intent2);
                            break;
                        case 3://新房
                            Intent intent3 = new Intent(getActivity(), WebViewJsBridgesActivity.class);
                            intent3.putExtra("EXTRA_URL", AppConfig.HOUSE_ORDER_ESTATE_DETAIL + adapters.getData().get(position).getDataId() + "&");
                            startActivity(intent3);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private void readMsg(int id) {
        AppContext.getApi().readedHomeMsg(id, new JsonCallback<ResultDataResponse>(ResultDataResponse.class) {
            @Override
            public void onSuccess(ResultDataResponse data, Call call, Response response) {
                // A null result does not trigger a refresh, so the list stays as it is until the
                // next resume or matching event.
                if (data != null){
                    getOrderCheck();
                }
            }
        });
    }

}
