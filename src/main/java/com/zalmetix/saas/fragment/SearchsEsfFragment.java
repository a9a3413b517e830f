/*
 * Drives a house-search screen. Typing hides a saved-history tag panel and shows a RecyclerView
 * whose sections are header views: a keyword row, then region, area and community lists filled
 * from one server search per change of text. Clearing the text brings the history panel back.
 * Tapping the keyword, a list item or Enter saves the keyword to a history list capped at fifteen
 * entries, newest first, and persisted as JSON through UserCacheUtil. It then opens
 * HouseSearchResultActivity with extras built per source. bindEventListener must run first,
 * because it assigns the views and adapter the other methods use.
 */
package com.zalmetix.saas.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.HouseSearchResultActivity;
import com.zalmetix.saas.adapter.SearchHouseAreaAdapter;
import com.zalmetix.saas.adapter.SearchHouseCommunityAdapter;
import com.zalmetix.saas.adapter.SearchHouseEsateAdapter;
import com.zalmetix.saas.adapter.SearchHouseRegionAdapter;
import com.zalmetix.saas.delegate.search.SearchHouseRentFragmentDelegate;
import com.zalmetix.saas.entity.SearchHouseResponse;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.google.gson.Gson;
import com.dorvenor.sheep.adapter.EmptyAdapter;
import com.dorvenor.sheep.mvp.base.BaseFragment;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.ClearEditText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchsEsfFragment extends BaseFragment<SearchHouseRentFragmentDelegate> {

    /**
     * Host adapter created with no rows; every search section is attached as a header view, so the
     * header index decides display order: keyword row at 0, region at 1, area at 1 or 2, community
     * appended at the end.
     */
    private EmptyAdapter mAdapter;
    RecyclerView mRecyclerView;
    /**
     * Section views below are inflated once on first use and then reused; null means that section
     * has not been added to mAdapter yet.
     */
    private View keyView;
    LinearLayout llHistory;
    private View regionView;
    private View areaView;
    private View communityView;
    private View esateView;
    private SearchHouseRegionAdapter mRegionAdapter;
    private SearchHouseAreaAdapter mAreaAdapter;
    private SearchHouseCommunityAdapter mCommunityAdapter;
    private SearchHouseEsateAdapter mEsateAdapter;
    /**
     * In-memory history, newest first, shared by the tag panel (its adapter wraps this very list)
     * and cacheSearchKey, which edits it and writes it back to storage.
     */
    private List<String> mSearchHistory = new ArrayList<>();
    ClearEditText editText;

    /**
     * Upper bound kept by cacheSearchKey: when the list is full, one entry is dropped before each
     * new one is inserted.
     */
    private static final int MAX_CACHE_SIZE = 15;

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static SearchsEsfFragment newInstance() {
        return new SearchsEsfFragment();
    }

    /**
     * Click handling is done by the individual listeners set in bindEventListener, so this hook
     * does nothing.
     */
    @Override
    public void onNoDoubleClick(View view) {

    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();

        // These assignments set fields that every later method relies on, so text and click
        // callbacks cannot arrive before this point.
        mRecyclerView = (RecyclerView) mViewDelegate.get(R.id.recyclerView);
        mAdapter = new EmptyAdapter(getContext(), null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        llHistory = (LinearLayout) mViewDelegate.get(R.id.ll_history);
        ImageView ivDelete = (ImageView) mViewDelegate.get(R.id.iv_delete);
        // Clears stored history, then reloads it so the tag panel is rebuilt from the now-empty
        // store.
        ivDelete.setOnClickListener(view ->
        {
            UserCacheUtil.clearSearchHouseEsfHistory();
            getHistory();
        });

        TextView tvCancel = (TextView) mViewDelegate.get(R.id.tv_cancel);
        tvCancel.setOnClickListener(view ->
        {
            finishAnimationActivity();
        });

        // Shows the saved history before any text is typed, while the result list is still empty.
        getHistory();

        editText = (ClearEditText) mViewDelegate.get(R.id.filter_edit);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME send or done action, or a hardware Enter key-down; event is null
                // for IME actions, so it is checked before use. Returning false leaves the action
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {


                    // Saves before launching; blank text is not stored, because cacheSearchKey
                    // ignores empty strings, but the result screen still opens with an empty key.
                    cacheSearchKey(v.getText().toString().trim());

                    Intent intent = new Intent(getContext(), HouseSearchResultActivity.class);
                    intent.putExtra("key", v.getText().toString().trim());
                    // Within this file, type marks the launch source: 0 region, 1 area, 2 free
                    // keyword, 3 community; a keyword search sends an empty name and id -1.
                    intent.putExtra("housetype", 1);
                    intent.putExtra("type", 2);
                    intent.putExtra("name", "");
                    intent.putExtra("id", -1);
                    startAnimationActivity(intent);
                }
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s 变化之后的文字

                if (s.toString().length() > 0) {
                    searchKeyword(s.toString().trim());
                } else {
                    // Reloading here picks up keywords saved while results were showing.
                    searchKeyword("");
                    getHistory();
                }
            }
        });
    }

    /**
     * Non-empty input shows results and hides history; empty input does the reverse and makes no
     * request.
     */
    private void searchKeyword(String keyword) {
        if (keyword.length() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            llHistory.setVisibility(View.GONE);

            // The keyword row is updated before the request, so it shows at once while the server
            // lists may still hold the previous results.
            addKeywordView(keyword);

            // Each text change that leaves non-blank text triggers its own request.
            loadSearchData(keyword);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            llHistory.setVisibility(View.VISIBLE);
        }

    }

    private void addKeywordView(String keyword) {
        // First call inflates the row and inserts it at header index 0; later calls only change
        // its text.
        if (keyView == null) {
            keyView = getActivity().getLayoutInflater().inflate(R.layout.item_search_house_region, (ViewGroup) mRecyclerView.getParent(), false);
            LinearLayout llRoot = (LinearLayout) keyView.findViewById(R.id.ll_search);
            llRoot.setVisibility(View.VISIBLE);
            TextView tvKeyword = (TextView) keyView.findViewById(R.id.tv_keyword);
            tvKeyword.setText("“" + keyword + "”");
            mAdapter.addHeaderView(keyView, 0);
        } else {
            TextView tvKeyword = (TextView) keyView.findViewById(R.id.tv_keyword);
            tvKeyword.setText("“" + keyword + "”");
        }

        // The listener is replaced on each call so that it captures the latest keyword.
        keyView.setOnClickListener(view ->
        {
            cacheSearchKey(keyword);

            Intent intent = new Intent(getContext(), HouseSearchResultActivity.class);
            intent.putExtra("key", keyword);
            intent.putExtra("housetype", 1);
            intent.putExtra("type", 2);
            intent.putExtra("name", "");
            intent.putExtra("id", -1);
            startAnimationActivity(intent);
        });
    }

    public void loadSearchData(String keyword) {
        // The response is parsed into SearchHouseResponse by the callback before onSuccess
        // receives it as body.
        AppContext.getApi().searchHouse("1", keyword, new JsonCallback(SearchHouseResponse.class) {
            @Override
            public void onSuccess(Object body, Call call, Response response) {
                SearchHouseResponse result = (SearchHouseResponse) body;
                // For each section, a non-empty list creates or refills it. A null or empty list
                // clears an existing adapter but leaves its header view in place. Region is
                // handled before area because initAreaView picks its header index from the region
                // adapter's size.
                if (result.getData() != null) {
                    if (result.getData().getRegionResultList() != null && result.getData().getRegionResultList().size() > 0) {
                        initRegionView(result.getData().getRegionResultList(), keyword);
                    } else {
                        if (mRegionAdapter != null) {
                            mRegionAdapter.getData().clear();
                            mRegionAdapter.notifyDataSetChanged();
                        }
                    }

                    if (result.getData().getAreaResultList() != null && result.getData().getAreaResultList().size() > 0) {
                        initAreaView(result.getData().getAreaResultList(), keyword);
                    } else {
                        if (mAreaAdapter != null) {
                            mAreaAdapter.getData().clear();
                            mAreaAdapter.notifyDataSetChanged();
                        }
                    }

                    if (result.getData().getCommunityResultList() != null && result.getData().getCommunityResultList().size() > 0) {
                        initCommunityView(result.getData().getCommunityResultList(), keyword);
                    } else {
                        if (mCommunityAdapter != null) {
                            mCommunityAdapter.getData().clear();
                            mCommunityAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }

            @Override
            public void onAfter(Object t, Exception e) {
                super.onAfter(t, e);
            }
        });
    }

    /**
     * Community header is added without an index, so it goes after all headers already present.
     */
    private void initCommunityView(List<SearchHouseResponse.DataBean.CommunityResultListBean> list, String keyword) {
        if (communityView == null) {
            communityView = getActivity().getLayoutInflater().inflate(R.layout.view_search, (ViewGroup) mRecyclerView.getParent(), false);
            RecyclerView rvCommunity = (RecyclerView) communityView.findViewById(R.id.recyclerView);
            rvCommunity.setLayoutManager(new LinearLayoutManager(getContext()));
            mCommunityAdapter = new SearchHouseCommunityAdapter(list, keyword, true);
            rvCommunity.setAdapter(mCommunityAdapter);
            mAdapter.addHeaderView(communityView);
        } else {
            // Reused adapter gets the new keyword and list together so its rows match the current
            // search.
            mCommunityAdapter.setKeyword(keyword);
            mCommunityAdapter.setNewData(list);
        }

        // Listener is reset on every refresh, so position indexes into this call's list.
        mCommunityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cacheSearchKey(keyword);

                Intent intent = new Intent(getContext(), HouseSearchResultActivity.class);
                // Community search sends the community name as key, its id, and its house count;
                // name is left empty.
                intent.putExtra("key", list.get(position).getCommunityName());
                intent.putExtra("housetype", 1);
                intent.putExtra("type", 3);
                intent.putExtra("name", "");
                intent.putExtra("id", list.get(position).getCommunityId());
                intent.putExtra("housecount", list.get(position).getHouseCount());
                startAnimationActivity(intent);
            }
        });
    }

    /**
     * Same create-or-refill pattern as the other sections, but an item tap only saves the keyword.
     */
    private void initEstateView(List<SearchHouseResponse.DataBean.EsateResultListBean> list, String keyword) {
        if (esateView == null) {
            esateView = getActivity().getLayoutInflater().inflate(R.layout.view_search, (ViewGroup) mRecyclerView.getParent(), false);
            RecyclerView rvEsate = (RecyclerView) esateView.findViewById(R.id.recyclerView);
            rvEsate.setLayoutManager(new LinearLayoutManager(getContext()));
            mEsateAdapter = new SearchHouseEsateAdapter(list, keyword);
            rvEsate.setAdapter(mEsateAdapter);
            mAdapter.addHeaderView(esateView);
        } else {
            mEsateAdapter.setKeyword(keyword);
            mEsateAdapter.setNewData(list);
        }

        mEsateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cacheSearchKey(keyword);

            }
        });
    }

    private void initAreaView(List<SearchHouseResponse.DataBean.AreaResultListBean> list, String keyword) {
        if (areaView == null) {
            areaView = getActivity().getLayoutInflater().inflate(R.layout.view_search, (ViewGroup) mRecyclerView.getParent(), false);
            RecyclerView rvArea = (RecyclerView) areaView.findViewById(R.id.recyclerView);
            rvArea.setLayoutManager(new LinearLayoutManager(getContext()));
            mAreaAdapter = new SearchHouseAreaAdapter(list, keyword);
            rvArea.setAdapter(mAreaAdapter);

            // Index example: keyword row sits at 0; if regions were shown (region header at 1),
            // area goes to 2, otherwise to 1. If the region header exists but its list is empty,
            // area is placed at 1, ahead of that header.
            if (mRegionAdapter == null) {
                mAdapter.addHeaderView(areaView, 1);
            } else {
                if (mRegionAdapter.getData().size() == 0) {
                    mAdapter.addHeaderView(areaView, 1);
                } else {
                    mAdapter.addHeaderView(areaView, 2);
                }
            }

        } else {
            mAreaAdapter.setKeyword(keyword);
            mAreaAdapter.setNewData(list);
        }

        mAreaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Area and region taps save the typed keyword but send an empty key, passing the
                // item's name and id instead.
                cacheSearchKey(keyword);

                Intent intent = new Intent(getContext(), HouseSearchResultActivity.class);
                intent.putExtra("key", "");
                intent.putExtra("housetype", 1);
                intent.putExtra("type", 1);
                intent.putExtra("name", list.get(position).getAreaName());
                intent.putExtra("id", list.get(position).getRegionAreaId());
                startAnimationActivity(intent);
            }
        });
    }

    private void initRegionView(List<SearchHouseResponse.DataBean.RegionResultListBean> list, String keyword) {
        if (regionView == null) {
            regionView = getActivity().getLayoutInflater().inflate(R.layout.view_search, (ViewGroup) mRecyclerView.getParent(), false);
            RecyclerView rvRegion = (RecyclerView) regionView.findViewById(R.id.recyclerView);
            rvRegion.setLayoutManager(new LinearLayoutManager(getContext()));
            mRegionAdapter = new SearchHouseRegionAdapter(list, keyword);
            rvRegion.setAdapter(mRegionAdapter);
            // Region always goes right after the keyword row; if an area header already sits at 1,
            // this insert pushes it to 2.
            mAdapter.addHeaderView(regionView, 1);
        } else {
            mRegionAdapter.setKeyword(keyword);
            mRegionAdapter.setNewData(list);
        }

        mRegionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cacheSearchKey(keyword);

                Intent intent = new Intent(getContext(), HouseSearchResultActivity.class);
                intent.putExtra("key", "");
                intent.putExtra("housetype", 1);
                intent.putExtra("type", 0);
                intent.putExtra("name", list.get(position).getRegionName());
                intent.putExtra("id", list.get(position).getRegionAreaId());
                startAnimationActivity(intent);
            }
        });
    }

    /**
     * Clearing first keeps the in-memory list an exact copy of storage, with no duplicates left
     * from earlier loads.
     */
    private void getHistory() {
        mSearchHistory.clear();
        mSearchHistory.addAll(UserCacheUtil.getSearchHouseEsfHistory());
        initHistory();
    }

    private void initHistory() {
        // A new TagAdapter is set each time; it wraps mSearchHistory itself, so the panel shows
        // whatever the list holds when it is rebuilt.
        TagFlowLayout flowLayout = (TagFlowLayout) mViewDelegate.get(R.id.id_flowlayout);
        List<String> historys = new ArrayList<>();

        flowLayout.setAdapter(new TagAdapter<String>(mSearchHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_flow_text_search, flowLayout, false);
                tv.setText(o);
                return tv;
            }
        });

        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Setting the text fires afterTextChanged, which runs a search for that history
                // entry; false leaves the tap unconsumed.
                editText.setText(mSearchHistory.get(position));
                return false;
            }
        });
    }

    private void cacheSearchKey(String keyword) {
        // Empty keywords and ones already present are ignored; a repeated keyword is not moved to
        // the front.
        if (StringUtils.isEmpty(keyword)) return;
        if (mSearchHistory.contains(keyword)) {
            return;
        }

        // Drop the oldest entry once the history is full
        if (mSearchHistory.size() == MAX_CACHE_SIZE) {
            // Example: with 15 entries, the one at index 14 (the oldest) is removed, and the new
            // keyword is inserted at index 0, so the size stays 15.
            mSearchHistory.remove(mSearchHistory.size() - 1);
        }

        mSearchHistory.add(0, keyword);
        // The whole list is written back as a JSON array; the tag panel is not redrawn here, only
        // on the next getHistory.
        UserCacheUtil.setSearchHouseEsfHistory(new Gson().toJson(mSearchHistory));
    }

    @Override
    public void fetchData() {
        // No extra loading; the superclass behavior is kept.
        super.fetchData();
    }

    @Override
    protected Class<SearchHouseRentFragmentDelegate> getDelegateClass() {
        // Names the delegate class whose views mViewDelegate.get looks up by id.
        return SearchHouseRentFragmentDelegate.class;
    }
}
