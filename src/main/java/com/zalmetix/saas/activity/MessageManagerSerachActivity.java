/*
 * Searches the to-do list as the user types. Every text change or search-key press resets to page
 * 1 and calls loadData, which asks for the current trimmed keyword and page and fills mDatas, the
 * list the adapter shows. Pull-to-refresh reloads page 1, and load-more asks for the next page.
 * Each request keeps its own page and keyword, so a late reply for an old keyword is ignored and a
 * failed load-more rolls the page back. An empty keyword clears the list without sending a
 * request.
 */
package com.zalmetix.saas.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.MessageManagerAdapter;
import com.zalmetix.saas.entity.MessageManagerResponse;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 待办搜索, opened from MessageManagerActivity: the to-dos of every kind whose text matches the
 * keyword (getMsgTabUndoList with the keyword), 12 a page, in the manager's rows.
 */
public class MessageManagerSerachActivity extends BaseBackMVCActivity implements OnRefreshListener, OnLoadMoreListener {
    private EditText mEtSearch;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;
    private MessageManagerAdapter mAdapter;
    /**
     * The adapter holds this same list, so the rows change by clearing or adding to it and then
     * notifying the adapter.
     */
    private final List<MessageManagerResponse.DataBean.ListBean> mDatas = new ArrayList<>();
    /**
     * The page of the latest request, starting at 1; load-more raises it before asking.
     */
    private int mPage = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_manager_serach;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setCenterTitle("搜索待办");
        mEtSearch = get(R.id.et_search);
        refreshLayout = get(R.id.refreshlayout);
        mRecyclerView = get(R.id.recyclerView);
        mTvEmpty = get(R.id.tv_empty);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MessageManagerAdapter(mContext, mDatas, false);
        mRecyclerView.setAdapter(mAdapter);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; other editor actions are passed on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput(mContext);
                    search();
                    return true;
                }
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each keystroke can start a request; the keyword check in
                // onSuccess drops replies for older text.
                search();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private String keyword() {
        return mEtSearch.getText().toString().trim();
    }

    private void search() {
        mPage = 1;
        if (keyword().isEmpty()) {
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            // A blank keyword hides the empty hint as well, so the screen shows neither rows nor
            // the hint.
            mTvEmpty.setVisibility(View.GONE);
            return;
        }
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPage = 1;
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPage++;
        loadData();
    }

    private void loadData() {
        // Copied into finals so the callback sees the page and keyword this request used, even if
        // mPage or the text changes before the reply.
        final int page = mPage;
        final String keyword = keyword();
        AppContext.getApi().getMsgTabUndoList(0, 0, keyword, page, new JsonCallback<MessageManagerResponse>(MessageManagerResponse.class) {
            @Override
            public void onSuccess(MessageManagerResponse response, Call call, Response response2) {
                // A reply for a keyword that has since changed is dropped.
                if (!keyword.equals(keyword())) {
                    return;
                }
                // Page 1 replaces the rows; later pages are appended.
                if (page == 1) {
                    mDatas.clear();
                }
                List<MessageManagerResponse.DataBean.ListBean> list = response != null && response.getData() != null ? response.getData().getList() : null;
                if (list != null) {
                    mDatas.addAll(list);
                }
                // A page with fewer than 12 rows, or none, counts as the last page: 7 rows on page
                // 3 stops load-more. Exactly 12 leaves load-more on, so one more request may come
                // back empty.
                if (list == null || list.size() < 12) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                mAdapter.notifyDataSetChanged();
                // The empty hint depends on all loaded rows, not only this page.
                mTvEmpty.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAfter(MessageManagerResponse response, Exception e) {
                super.onAfter(response, e);
                // A failed load-more steps the page back only if no newer request has moved mPage.
                // For example, if page 3 fails while mPage is still 3, it returns to 2 and the
                // next load-more asks for page 3 again.
                if (e != null && page > 1 && mPage == page) {
                    mPage--;
                }
                // Which indicator to stop depends on the page this request used, not the current
                // mPage.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
