/*
 * Activity base for a paged, pull-to-refresh list on the ActivityPullListDelegate layout.
 * bindEventListener looks up the views, builds the empty view and adapter, resets mPage and starts
 * the first refresh. Refresh and load-more post doRequest after delayMillis. The subclass fetches
 * a page and reports back through checkAdapterLoadMoreStatus and closeRefreshing. mPage holds the
 * last page reported, and mDatas is handed to the adapter on each refresh and emptied when the
 * first page is reported.
 */
package com.dorvenor.sheep.mvp.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvenor.sheep.R;
import com.dorvenor.sheep.adapter.EmptyAdapter;
import com.dorvenor.sheep.common.exception.BaseException;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.refreshlayout.PullRefreshLayout;

import java.util.ArrayList;

public abstract class BaseListActivity<T extends BaseQuickAdapter, K> extends BaseBackActivity<ActivityPullListDelegate>
        implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
        PullRefreshLayout.OnRefreshListener {
    /**
     * The M adapter.
     */
    protected T mAdapter;

    /**
     * Parts of notDataView. They are null until initNoDataViewState runs, so the setters below do
     * nothing before then.
     */
    private ImageView ivError;
    private TextView tvError;
    /**
     * The M refresh layout.
     */
    protected PullRefreshLayout mRecyclerRefreshLayout;

    /**
     * The M recycler view.
     */
    protected RecyclerView mRecyclerView;
    /**
     * Delay before a request is made
     */
    protected int delayMillis = 200;
    /**
     * The M top layout.
     */
    protected FrameLayout mTopLayout;
    /**
     * The M bottom layout.
     */
    protected FrameLayout mBottomLayout;

    /**
     * The Not data view.
     */
    protected View notDataView;

    @Override
    protected Class<ActivityPullListDelegate> getDelegateClass() {
        return ActivityPullListDelegate.class;
    }

    @Override
    protected void bindEventListener() {
        mRecyclerView = mViewDelegate.get(R.id.recyclerView);
        mRecyclerRefreshLayout = mViewDelegate.get(R.id.refreshlayout);
        mTopLayout = mViewDelegate.get(R.id.fl_top_view);
        mBottomLayout = mViewDelegate.get(R.id.fl_bottom_view);
        // Order matters: the empty view and the adapter both need mRecyclerView, and onRefresh
        // needs the adapter. onRefresh only posts its work, so initViewData runs before the first
        // request.
        initNoDataViewState();
        initAdapter();
        mRecyclerRefreshLayout.setOnRefreshListener(this);
        mRecyclerRefreshLayout.setRefreshStyle(0);
        addHeadView();
        mPage = 1;
        onRefresh();
        initViewData();
    }

    protected void initViewData(){}

    protected void initNoDataViewState() {
        // The recycler's parent supplies layout params only. The view is not attached here;
        // onRefresh hands it to the adapter as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.view_empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        tvError = notDataView.findViewById(R.id.tv_error_layout);
        ivError = notDataView.findViewById(R.id.img_error_layout);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Hidden until closeRefreshing finds the first page empty.
        notDataView.setVisibility(View.GONE);
    }

    /**
     * Init adapter.
     */
    protected void initAdapter() {
        // getAdapter is called once per bind, and mAdapter keeps that instance.
        mAdapter = getAdapter();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * 自定义空布局资源
     * @param drawable
     */
    public void setEmptyResource(int drawable) {
        if (ivError != null) {
            ivError.setVisibility(View.VISIBLE);
            ivError.setImageResource(drawable);
        }
    }

    /**
     * 自定义空布局文字提示
     * @param msg
     */
    public void setEmptyMsg(String msg) {
        if (tvError != null) {
            tvError.setText(msg);
        }
    }

    /**
     * Gets adapter.
     *
     * @return the adapter
     */
    protected abstract T getAdapter();

    /**
     * On refresh.
     */
    @Override
    public void onRefresh() {
        // Runs after delayMillis on the activity's UI handler, not immediately.
        getUiHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                }
                if (mAdapter != null) {
                    // Load-more stays off until a reported page re-enables it.
                    mAdapter.setNewData(mDatas);
                    mAdapter.setEnableLoadMore(false);
                    mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                }

                // The empty view is set only when there is no header or footer and the adapter is
                // not an EmptyAdapter.
                if (!(mAdapter instanceof EmptyAdapter) && mAdapter.getHeaderLayoutCount() <= 0 &&
                        mAdapter.getFooterLayoutCount() <= 0 && notDataView != null) {
                    mAdapter.setEmptyView(notDataView);
                }
                // Reset to 1 so that the next checkAdapterLoadMoreStatus clears mDatas.
                mPage = 1;
                showRefreshing();
                doRequest();
            }
        }, delayMillis);
    }

    /**
     * Do request.
     */
    protected abstract void doRequest();


    @Override
    public void onLoadMoreRequested() {
        // mPage is not changed here, so it still holds the last page reported when doRequest runs.
        getUiHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doRequest();
            }
        }, delayMillis);
    }

    /**
     * Last page number reported through checkAdapterLoadMoreStatus; 1 is the first page.
     */
    public int mPage = 1;
    protected ArrayList<K> mDatas = new ArrayList<>();

    /**
     * Check adapter load more status.
     *
     * @param page the page
     */
    protected void checkAdapterLoadMoreStatus(int page) {
        // While mPage is still 1, mDatas is emptied here. First-page items must therefore be added
        // after this call or they are lost.
        checkDataStatus();
        // With mPage 1, reporting page 2 sets mPage to 2 and re-enables load-more, and reporting 0
        // turns load-more off. With mPage 3, reporting 0 or 3 calls loadMoreEnd.
        if (page > mPage) {
            mPage = page;
            mAdapter.setEnableLoadMore(true);
            mAdapter.loadMoreComplete();
        } else {
            if (mPage == 1 && page < mPage) {
                mAdapter.setEnableLoadMore(false);
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Check adapter load more status.
     * @param page the page
     * @param lastPageSize the last Page Size
     */
    protected void checkAdapterLoadMoreStatus(int page, int lastPageSize) {
        // A page shorter than 12 items counts as the last one and reports page 0. For example, (3,
        // 8) ends loading and (3, 12) reports page 3.
        if (lastPageSize < 12) {
            checkAdapterLoadMoreStatus(0);
        } else {
            checkAdapterLoadMoreStatus(page);
        }
    }

    protected void checkAdapterLoadMoreStatus(int page, int lastPageSize,int total) {
        // A total of 0 or less falls back to the 12-item rule. Otherwise, with total 20, a
        // lastPageSize of 15 ends loading and 20 reports the page.
        if(total <= 0){
            checkAdapterLoadMoreStatus(page,lastPageSize);
        } else {
            if(lastPageSize < total){
                checkAdapterLoadMoreStatus(0);
            } else {
                checkAdapterLoadMoreStatus(page);
            }
        }
    }

    private void checkDataStatus(){
        if(mPage == 1){
            if(mDatas != null && mDatas.size() > 0){
                mDatas.clear();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Add head view.
     */
    protected void addHeadView() {

    }

    /**
     * Sets show top layout.
     *
     * @param view   the view
     * @param sShown whether the layout is shown
     */
    protected void setShowTopLayout(final View view, final boolean sShown) {
        // A null view returns without touching the layout.
        if (view == null) {
            new BaseException("不接收空对象...");
            return;
        }
        // Any previous child is removed, so the frame holds only the given view.
        mTopLayout.setVisibility(sShown ? View.VISIBLE : View.GONE);
        mTopLayout.removeAllViews();
        mTopLayout.addView(view);
    }

    /**
     * Sets show bottom layout.
     *
     * @param view   the view
     * @param sShown whether the layout is shown
     */
    protected void setShowBottomLayout(final View view, final boolean sShown) {
        if (view == null) {
            new BaseException("不接收空对象...");
            return;
        }
        mBottomLayout.setVisibility(sShown ? View.VISIBLE : View.GONE);
        mBottomLayout.removeAllViews();
        mBottomLayout.addView(view);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerRefreshLayout.getLayoutParams();
        // The bottom margin equals the view's layout height, so the list ends above the bottom
        // frame. The view must already carry layout params, and the refresh layout must sit in a
        // RelativeLayout.
        layoutParams.setMargins(0,0,0, sShown ? view.getLayoutParams().height : 0);
        mRecyclerRefreshLayout.setLayoutParams(layoutParams);

    }

    /**
     * 执行下刷新动作
     */
    public void showRefreshing() {
        if(mRecyclerRefreshLayout == null){
            return;
        }
        mRecyclerRefreshLayout.setRefreshing(true);
    }

    /**
     * Close refreshing.
     */
    public void closeRefreshing() {
        if(mRecyclerRefreshLayout == null){
            return;
        }
        getUiHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The spinner stays visible for one more second after this call.
                mRecyclerRefreshLayout.setRefreshing(false);
            }
        }, 1000);
        // Here the empty view is made visible only when the first page came back with no items.
        if(mPage == 1 && mDatas.size() == 0){
            notDataView.setVisibility(View.VISIBLE);
        }
    }

    public void closeRefresh() {
        if(mRecyclerRefreshLayout == null){
            return;
        }
        // Same as closeRefreshing, but the spinner hides after 1 ms instead of a second.
        getUiHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerRefreshLayout.setRefreshing(false);
            }
        }, 1);
        if(mPage == 1 && mDatas.size() == 0){
            notDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否可以刷新
     *
     * @param canRefresh
     */
    public void isCanRefresh(boolean canRefresh) {
        if(mRecyclerRefreshLayout == null){
            return;
        }
        mRecyclerRefreshLayout.setCanRefresh(canRefresh);
    }
}
