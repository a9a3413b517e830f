/*
 * Fragment form of the paged pull-to-refresh list, on PullListDelegate. Setup happens in
 * fetchData: views are looked up, the title bar is shown or hidden, the empty view and adapter are
 * built, mPage is reset and the first refresh starts. Refresh and load-more post doRequest on
 * mUiHandler after delayMillis, so BaseFragment.onDestroy cancels any still pending. The subclass
 * reports each page through checkAdapterLoadMoreStatus and closeRefreshing, which share mPage and
 * mDatas with the refresh path. A loading view is inflated from a ViewStub on demand.
 */
package com.dorvenor.sheep.mvp.base;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvenor.sheep.R;
import com.dorvenor.sheep.adapter.EmptyAdapter;
import com.dorvenor.sheep.common.exception.BaseException;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.BaseTitleBar;
import com.dorvenor.sheep.widget.refreshlayout.PullRefreshLayout;

import java.util.ArrayList;

public abstract class BaseListFragment<T extends BaseQuickAdapter, K> extends BaseFragment<PullListDelegate>
        implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
        PullRefreshLayout.OnRefreshListener {
    /**
     * The M adapter.
     */
    protected T mAdapter;

    private ImageView ivError;
    private TextView tvError;
    /**
     * The M title bar.
     */
    protected BaseTitleBar mTitleBar;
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
     * Shown and hidden together with the title bar.
     */
    private View mGradient;

    /**
     * The M loading view.
     */
    protected ViewStub mLoadingViewStub;
    /**
     * Null until showLoadingView inflates the stub, so hideLoadingView does nothing before then.
     */
    protected View mLoadingView;
    protected View notDataView;

    @Override
    protected Class<PullListDelegate> getDelegateClass() {
        return PullListDelegate.class;
    }

    @Override
    protected void bindEventListener() {
        // No list setup happens here; all of it is in fetchData.
        super.bindEventListener();
    }


    @Override
    public void fetchData() {
        mRecyclerView = mViewDelegate.get(R.id.recyclerView);
        mRecyclerRefreshLayout = mViewDelegate.get(R.id.refreshlayout);
        mGradient = mViewDelegate.get(R.id.view_gradient);
        mTitleBar = mViewDelegate.get(R.id.include_action_bar);
        mTopLayout = mViewDelegate.get(R.id.fl_top_view);
        mBottomLayout = mViewDelegate.get(R.id.fl_bottom_view);
        mLoadingViewStub = mViewDelegate.get(R.id.loading_viewstub);
        // setShowTitleBar uses mTitleBar, mGradient and mRecyclerRefreshLayout, so it must follow
        // the lookups above. The empty view and the adapter need mRecyclerView.
        setShowTitleBar();
        initNoDataViewState();
        initAdapter();
        mRecyclerRefreshLayout.setOnRefreshListener(this);
        mRecyclerRefreshLayout.setRefreshStyle(0);
        addHeadView();
        mPage = 1;
        // onRefresh only posts its work, so initViewData runs before the first request.
        onRefresh();
        initViewData();
    }

    protected void initViewData() {
    }

    protected void initNoDataViewState() {
        // Inflated with the host activity's inflater. The recycler's parent supplies layout params
        // only, and onRefresh hands the view to the adapter as its empty view.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.view_empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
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
        mAdapter = getAdapter();
        // getAdapter is called once per fetchData, and mAdapter keeps that instance.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * 自定义空布局资源
     *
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
     *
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

    public BaseTitleBar getBaseTitleBar() {
        // The lookup is lazy, so this works even before fetchData has run.
        if (mTitleBar == null) {
            mTitleBar = (BaseTitleBar) mViewDelegate.get(R.id.include_action_bar);
        }
        return mTitleBar;
    }

    public void showLoadingView() {
        // Making a ViewStub visible inflates its layout, and loading_view is then found in the
        // inflated content.
        mLoadingViewStub.setVisibility(View.VISIBLE);
        mLoadingView = mViewDelegate.get(R.id.loading_view);
    }

    public void hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    protected abstract boolean isShowTitleBar();

    /**
     * On refresh.
     */
    @Override
    public void onRefresh() {
        // Posted on mUiHandler, so a refresh still pending at destruction is removed by onDestroy.
        mUiHandler.postDelayed(new Runnable() {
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
                // Reset to 1 so that the next reported page clears mDatas first.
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
        // mPage is left unchanged, so it still holds the last page reported when doRequest runs.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doRequest();
            }
        }, delayMillis);
    }

    /**
     * Last page number reported; 1 is the first page.
     */
    public int mPage = 1;
    protected ArrayList<K> mDatas = new ArrayList<>();

    /**
     * Add head view.
     */
    protected void addHeadView() {

    }

    /**
     * Check adapter load more status.
     *
     * @param page the page
     */
    protected void checkAdapterLoadMoreStatus(int page) {
        // While mPage is still 1, mDatas is emptied here, so first-page items must be added after
        // this call.
        checkDataStatus();
        // With mPage 1, reporting 2 sets mPage to 2 and re-enables load-more, and reporting 0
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
     *
     * @param page         the page
     * @param lastPageSize the last Page Size
     */
    protected void checkAdapterLoadMoreStatus(int page, int lastPageSize) {
        // Fewer than 12 items counts as the last page: (4, 5) reports 0, and (4, 12) reports 4.
        if (lastPageSize < 12) {
            checkAdapterLoadMoreStatus(0);
        } else {
            checkAdapterLoadMoreStatus(page);
        }
    }

    protected void checkAdapterLoadMoreStatus(int page, int lastPageSize, int total) {
        // A total of 0 or less uses the 12-item rule. Otherwise a lastPageSize below total ends
        // loading; for example, total 10 with 7 items reports 0.
        if (total <= 0) {
            checkAdapterLoadMoreStatus(page, lastPageSize);
        } else {
            if (lastPageSize < total) {
                checkAdapterLoadMoreStatus(0);
            } else {
                checkAdapterLoadMoreStatus(page);
            }
        }
    }

    private void checkDataStatus() {
        if (mPage == 1) {
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setShowTitleBar() {
        // When the title bar is hidden, the refresh layout's margins are zeroed so the list takes
        // its space. When it is shown, the margins from the layout file are kept.
        if (isShowTitleBar()) {
            mTitleBar.setVisibility(View.VISIBLE);
            mGradient.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setVisibility(View.GONE);
            mGradient.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerRefreshLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            mRecyclerRefreshLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sets show top layout.
     *
     * @param view   the view
     * @param sShown whether the layout is shown
     */
    protected void setShowTopLayout(final View view, final boolean sShown) {
        // A null view returns without changing the layout.
        if (view == null) {
            new BaseException("不接收空对象...");
            return;
        }
        mTopLayout.setVisibility(sShown ? View.VISIBLE : View.GONE);
        // The previous child is removed, so the frame holds only the given view.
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
        // frame. The view must already have layout params, and the refresh layout must have a
        // RelativeLayout parent.
        layoutParams.setMargins(0, 0, 0, sShown ? view.getLayoutParams().height : 0);
        mRecyclerRefreshLayout.setLayoutParams(layoutParams);

    }

    public void showRefreshing() {
        // Null until fetchData has looked up the views.
        if (mRecyclerRefreshLayout == null) {
            return;
        }
        mRecyclerRefreshLayout.setRefreshing(true);
    }

    public void closeRefreshing() {
        if (mRecyclerRefreshLayout == null) {
            return;
        }
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The spinner stays visible for one more second after this call.
                mRecyclerRefreshLayout.setRefreshing(false);
            }
        }, 1000);
        // Here the empty view is made visible only when the first page came back with no items.
        if (mPage == 1 && mDatas.size() == 0) {
            notDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否可以刷新
     *
     * @param canRefresh
     */
    public void isCanRefresh(boolean canRefresh) {
        if (mRecyclerRefreshLayout == null) {
            return;
        }
        // Turns the pull-to-refresh gesture on or off.
        mRecyclerRefreshLayout.setCanRefresh(canRefresh);
    }
}
