/*
 * Lists houses from getHosuesell on the home screen, drawing any cached list in onCreateView. It
 * then fetches on every resume and on two EventBus event types. A non-empty reply hides the empty
 * view and reveals the esf or rent "more" link when that count exceeds 3. It shows _view when both
 * links are visible and rebuilds the list. The two links post EVENT_HOME_TO_ESF carrying 1 or 2,
 * and tapping a row opens the esf or rent detail screen chosen by the row's houseSellType.
 */
package com.zalmetix.saas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.HouseEsfDetailsActivity;
import com.zalmetix.saas.activity.HouseRentDetailsActivity;
import com.zalmetix.saas.adapter.HomeHouseShelfAdapter;
import com.zalmetix.saas.entity.HomeHosueSellRespone;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeHouseShelfFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private LinearLayout ll_bottom;
    private TextView tvEsfMore ,tvRentMore;
    /**
     * mView is the _view found in onCreateView; the fetch makes it visible once both "more" links
     * are visible.
     */
    private View mView,mEmptyView;

    public static HomeHouseShelfFragment newInstance() {
        return new HomeHouseShelfFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws when the same subscriber registers a second time; the
        // fragment unregisters only in onDestroy, so events also arrive while it is stopped.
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // Null events are ignored; unlike HomeHouseReportFragment, the fetch here runs at once,
        // with no delay.
        if (event == null) {
            return;
        }

        // Reload the shelf list on these event types
        switch (event.getEventType()) {
            case Constants.EVENT_UPDATE_BULLETIN:
            case Constants.EVENT_UPDATE_HOME_TIP_MSG:
                getMessageNotifyList();
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_house_shelf, container, false);

        // Views are bound here rather than in onViewCreated because the cached draw at the end of
        // this method needs mRecyclerView already set.
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        tvEsfMore = view.findViewById(R.id.tv_more);
        tvRentMore = view.findViewById(R.id.tv_more_rent);
        ll_bottom = view.findViewById(R.id.ll_bottom);
        mView = view.findViewById(R.id._view);
        mEmptyView = view.findViewById(R.id.empty_layout);

        tvEsfMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts EVENT_HOME_TO_ESF with 1; the rent link below posts the same type with 2,
                // so a subscriber tells the two apart by that value.
                EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOME_TO_ESF,1));
            }
        });
        tvRentMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOME_TO_ESF,2));
            }
        });


        List<HomeHosueSellRespone.DataBean.ListBean> list = UserCacheUtil.getHomeHouseShelf();

        // A null or empty cache draws nothing, leaving the inflated layout as it is until a fetch
        // succeeds.
        if(list!=null && list.size()>0){
                setDataView(list);
        }


        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume with no delay, so each return to this screen reloads both counts
        // and the list.
        getMessageNotifyList();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    private void getMessageNotifyList() {

        AppContext.getApi().getHosuesell(new JsonCallback(HomeHosueSellRespone.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                HomeHosueSellRespone r = (HomeHosueSellRespone) o;
                // Only onSuccess is handled. A reply with an empty or missing list shows
                // mEmptyView and keeps whatever adapter is already set.
                if (r != null && r.getData()!=null && r.getData().getList()!=null && r.getData().getList().size()>0) {
                    mEmptyView.setVisibility(View.GONE);
                    int esf = r.getData().getSellCount();
                    int rent = r.getData().getRentCount();
                    // For example, sellCount 5 and rentCount 2 show the esf link with (5) and make
                    // ll_bottom visible, while the rent link keeps its current visibility.
                    if(esf >3){
                        tvEsfMore.setText("更多待上架二手房("+esf+")");
                        tvEsfMore.setVisibility(View.VISIBLE);
                        ll_bottom.setVisibility(View.VISIBLE);
                    }

                    if(rent >3){
                        tvRentMore.setText("更多待上架租房("+rent+")");
                        tvRentMore.setVisibility(View.VISIBLE);
                        ll_bottom.setVisibility(View.VISIBLE);
                    }

                    // These branches only ever set views visible; _view appears when both links
                    // are visible at this point, whether made so by this fetch or an earlier one.
                    if(tvEsfMore.getVisibility() == View.VISIBLE && tvRentMore.getVisibility() == View.VISIBLE){
                        mView.setVisibility(View.VISIBLE);
                    }

                    setDataView(r.getData().getList());

                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }


        });

    }

    /**
     * Builds a new adapter on each call, replacing the previous one and its list.
     */
    private void setDataView(List<HomeHosueSellRespone.DataBean.ListBean> list) {
        HomeHouseShelfAdapter adapter = new HomeHouseShelfAdapter(getContext(), list);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 1 opens HouseEsfDetailsActivity; any other value, such as 0 or 2, opens
                // HouseRentDetailsActivity. Both receive the row id under EXTRA_HOUSE_ESFS_ID.
                if(((HomeHosueSellRespone.DataBean.ListBean) adapter.getData().get(position)).getHouseSellType() == 1){
                    Intent intent = new Intent(getActivity(), HouseEsfDetailsActivity.class);
                    intent.putExtra("EXTRA_HOUSE_ESFS_ID", ((HomeHosueSellRespone.DataBean.ListBean) adapter.getData().get(position)).getId());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), HouseRentDetailsActivity.class);
                    intent.putExtra("EXTRA_HOUSE_ESFS_ID", ((HomeHosueSellRespone.DataBean.ListBean) adapter.getData().get(position)).getId());
                    startActivity(intent);
                }
            }
        });
    }
}
