/*
 * Runs a pull-to-refresh, load-more list of estates on a SmartRefreshLayout. bindEventListener
 * finds the views and wires the listeners. fetchData then resets the page, builds the request from
 * the current scope and entry text, and calls autoRefresh, which leads through onRefresh to
 * loadData. Load-more raises mPage by one and loadData sends it on the same request; the reply
 * replaces the rows on page 1 and appends them otherwise. The scope setters rebuild the request
 * and refresh again, but only once the views exist, while setEditData just stores values that
 * searchText reads later.
 */
package com.zalmetix.saas.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.HouseMapActivity;
import com.zalmetix.saas.activity.SearchsHouseActivity;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.adapter.HouseEstatesAdapter;
import com.zalmetix.saas.delegate.HouseEstateListsFragmentDelegate;
import com.zalmetix.saas.entity.HouseEstateBean;
import com.zalmetix.saas.entity.HouseEstateListResponse;
import com.zalmetix.saas.entity.request.RequestHouseEstateListBean;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvp.base.BaseFragment;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 新房 list (the first page of TabHouseFragment and HouseSearchResultActivity): estates from
 * getEstatePage, 12 a page, in HouseEstatesAdapter cards; a card opens the estate's H5 detail.
 * The scope follows the tab's shortcuts (all, distribution, shops); setEditData brings the entry
 * from the search screen (keyword, or the name of the region, area, community or metro line
 * chosen there), which is searched as the estate name.
 */
public class HouseEstateListsFragment extends BaseFragment<HouseEstateListsFragmentDelegate> implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Also the end-of-list test: a page with fewer than 12 rows stops load-more.
     */
    private static final int PAGE_SIZE = 12;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;
    private TextView mTvSearch;
    private HouseEstatesAdapter mAdapter;
    private final List<HouseEstateBean> mDatas = new ArrayList<>();
    private RequestHouseEstateListBean mRequestHouseEstateListBean;
    /**
     * Starts at 1 and is reset to 1 on refresh; it is raised on load-more and lowered again when
     * that load-more fails.
     */
    private int mPage = 1;
    /**
     * null for all estates, or "1" or "2" from the setters; it is sent unchanged as the request
     * scope.
     */
    private String mScope;
    private String mKeyword;
    private String mAreaName;
    /** -1 when the list was not opened from the search screen. */
    private int mAreaId = -1;
    private int mAreaSType;
    private String mMetroId;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public HouseEstateListsFragment() {
    }

    public static HouseEstateListsFragment getInstance() {
        return new HouseEstateListsFragment();
    }

    @Override
    protected Class<HouseEstateListsFragmentDelegate> getDelegateClass() {
        return HouseEstateListsFragmentDelegate.class;
    }

    /**
     * The entry filter from the search screen; call before the list is shown. Type 2 is a keyword,
     * the others (0 region, 1 area, 3 community, 4 metro line) a chosen name.
     */
    public void setEditData(String keyword, String areaName, int areaId, int areaSType, String metroId) {
        this.mKeyword = keyword;
        this.mAreaName = areaName;
        this.mAreaId = areaId;
        this.mAreaSType = areaSType;
        this.mMetroId = metroId;
    }

    /** 分销楼盘 */
    public void setRequestDistribution() {
        mScope = "1";
        reload();
    }

    /** 店铺楼盘 */
    public void setRequestShops() {
        mScope = "2";
        reload();
    }

    /** 全部楼盘 */
    public void setRequestAll() {
        mScope = null;
        reload();
    }

    private void reload() {
        // Before bindEventListener refreshLayout is null, so a scope set then is only stored;
        // initRequest picks it up in fetchData.
        if (refreshLayout != null) {
            mPage = 1;
            // A fresh request drops the previous pageNum and name; autoRefresh then reaches
            // onRefresh, which loads page 1.
            initRequest();
            refreshLayout.autoRefresh();
        }
    }

    private String searchText() {
        // Example: setEditData("abc", "X", 5, 2, null) searches "abc"; with type 1 it searches
        // "X"; with areaId -1 and type 1 it returns null. Type 2 ignores mAreaId.
        if (mAreaSType == 2) {
            return mKeyword;
        }
        return mAreaId == -1 ? null : mAreaName;
    }

    private void initRequest() {
        // Built new rather than changed, because setEstateName is skipped for empty text and an
        // estate name from an earlier search would otherwise linger.
        mRequestHouseEstateListBean = new RequestHouseEstateListBean();
        mRequestHouseEstateListBean.setPageSize(PAGE_SIZE);
        mRequestHouseEstateListBean.setScope(mScope);
        String text = searchText();
        if (!StringUtils.isEmpty(text)) {
            mRequestHouseEstateListBean.setEstateName(text);
        }
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        refreshLayout = mViewDelegate.get(R.id.refreshlayout);
        mRecyclerView = mViewDelegate.get(R.id.recyclerView);
        mTvEmpty = mViewDelegate.get(R.id.tv_empty);
        mTvSearch = mViewDelegate.get(R.id.filter_edit);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds mDatas itself; loadData changes that list and then notifies the
        // adapter.
        mAdapter = new HouseEstatesAdapter(getContext(), mDatas);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HouseEstateBean bean = mDatas.get(position);
                Intent intent = new Intent(getActivity(), WebViewJsBridgesActivity.class);
                intent.putExtra("EXTRA_URL", AppContext.BASE_REQUEST_URL + "/pages/estate/detail?estateId=" + bean.getEstateId() + "&userSource=pcnapp&");
                intent.putExtra("EXTRA_ESTATE_BEAN", bean);
                startAnimationActivity(intent);
            }
        });
        // With no entry text the box keeps its current text.
        String text = searchText();
        if (!StringUtils.isEmpty(text)) {
            mTvSearch.setText(text);
        }
        // The search box only leads to the search screen (new homes tab); opened from there, it
        // goes back to it.
        mTvSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (mAreaId == -1) {
                    Intent it = new Intent(getContext(), SearchsHouseActivity.class);
                    it.putExtra("EXTRA_CURRENT_TAB", 0);
                    startAnimationActivity(it);
                } else {
                    finishAnimationActivity();
                }
            }
        });
        mViewDelegate.get(R.id.iv_map).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(getContext(), HouseMapActivity.class);
                intent.putExtra("index", 0);
                startAnimationActivity(intent);
            }
        });
    }

    @Override
    public void fetchData() {
        super.fetchData();
        // refreshLayout is used directly here, so this relies on bindEventListener having run
        // first.
        mPage = 1;
        initRequest();
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 makes onSuccess clear the old rows only when the reply arrives, so they stay
        // visible until then.
        mPage = 1;
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request is sent; onAfter lowers it again if the request fails.
        mPage++;
        loadData();
    }

    private void loadData() {
        // Covers a refresh that arrives before fetchData or a scope setter has built the request.
        if (mRequestHouseEstateListBean == null) {
            initRequest();
        }
        mRequestHouseEstateListBean.setPageNum(mPage);
        AppContext.getApi().getEstatePage(mRequestHouseEstateListBean, new JsonCallback<HouseEstateListResponse>(HouseEstateListResponse.class) {
            @Override
            public void onSuccess(HouseEstateListResponse response, Call call, Response response2) {
                if (response != null && response.getData() != null && response.getData().getList() != null) {
                    if (mPage == 1) {
                        mDatas.clear();
                    }
                    mDatas.addAll(response.getData().getList());
                    // Example: 12 rows keep load-more open and 7 rows end it; after a last page of
                    // exactly 12, the next load-more ends it if that page brings fewer.
                    if (response.getData().getList().size() < PAGE_SIZE) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A reply without a list is treated as the end of the data; rows already shown
                    // stay.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Decided on the whole list, so an empty later page does not show the empty text
                // while earlier rows exist.
                mTvEmpty.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAfter(HouseEstateListResponse response, Exception e) {
                super.onAfter(response, e);
                // mPage, read when the call finishes, decides which indicator to stop.
                if (mPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    if (e != null) {
                        // Example: loading page 3 fails, mPage goes back to 2, and the next
                        // load-more asks for page 3 again.
                        mPage--;
                    }
                }
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
    }
}
