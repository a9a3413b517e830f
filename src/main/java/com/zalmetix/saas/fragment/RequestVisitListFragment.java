/*
 * Shows a paged list of visit requests filtered by a request bean, and opens a detail screen for a
 * tapped item. The filter comes from getInstance or later from onReLoad, and doRequest writes the
 * current page into it before each request, then appends the returned items to mDatas. The
 * fragment registers with EventBus in onStart and unregisters in onDestroy.
 */
package com.zalmetix.saas.fragment;

import android.content.Intent;
import android.view.View;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.activity.RequestVisitDetailActivity;
import com.zalmetix.saas.adapter.RequestVisitAdapter;
import com.zalmetix.saas.entity.RequestVisitListBean;
import com.zalmetix.saas.entity.RequestVisitListResponse;
import com.zalmetix.saas.entity.request.RequestVisitRequestListBean;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.mvp.base.BaseListFragment;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RequestVisitListFragment extends BaseListFragment<RequestVisitAdapter, RequestVisitListBean> {

    /**
     * Filter sent with every page request; its page number is overwritten by doRequest each time.
     */
    private RequestVisitRequestListBean mRequestVisitListBean;

    /**
     * The filter bean is kept only in a field; it is null after system recreation and doRequest
     * then skips the request until onReLoad supplies a filter.
     */
    public static RequestVisitListFragment getInstance(RequestVisitRequestListBean requestVisitListBean) {
        RequestVisitListFragment fragment = new RequestVisitListFragment();
        fragment.mRequestVisitListBean = requestVisitListBean;
        return fragment;
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected RequestVisitAdapter getAdapter() {
        return new RequestVisitAdapter(getContext(), mDatas);
    }

    @Override
    protected void initViewData() {
        super.initViewData();
    }

    @Override
    protected void doRequest() {
        // Without a filter no request is sent, and the refresh indicator is closed so it does not
        // keep spinning.
        if (mRequestVisitListBean == null) {
            closeRefreshing();
            return;
        }
        // The page is set on the held filter object itself, so one bean carries both the filter
        // and the paging state.
        mRequestVisitListBean.setPageNum(mPage);
        AppContext.getApi().getVisitRequestPage(mRequestVisitListBean, new JsonCallback<RequestVisitListResponse>(RequestVisitListResponse.class) {
            @Override
            public void onSuccess(RequestVisitListResponse deserialize, Call call, Response response) {
                // A null data or list counts as a page of zero items.
                if (deserialize.getData() == null || deserialize.getData().getList() == null) {
                    checkAdapterLoadMoreStatus(0);
                } else {
                    checkAdapterLoadMoreStatus(mPage + 1, deserialize.getData().getList().size());
                    mDatas.addAll(deserialize.getData().getList());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAfter(RequestVisitListResponse deserialize, Exception e) {
                super.onAfter(deserialize, e);
                closeRefreshing();
            }
        });

    }

    @Override
    public void onNoDoubleClick(View view) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Intent intent = new Intent(getActivity(), RequestVisitDetailActivity.class);
        // The tapped item is sent whole as an extra, so RequestVisitListBean must be Serializable
        // or Parcelable for putExtra to accept it.
        intent.putExtra("EXTRA_REQUEST_VISIT_BEAN", mDatas.get(position));
        startAnimationActivity(intent);
    }

    public void onReLoad(RequestVisitRequestListBean requestVisitListBean) {
        // The new filter replaces the old one before onRefresh from the base class starts loading
        // again.
        mRequestVisitListBean = requestVisitListBean;
        onRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, so the check keeps it from
        // registering twice; registration lasts until onDestroy.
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
    }
}
