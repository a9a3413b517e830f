/*
 * Drives the rent-house search screen. While the edit box is empty, it shows the cached search
 * history as tags. As the user types, it sends the trimmed text to `searchHouse` and shows the
 * matches as header groups on one outer RecyclerView adapter: a keyword row, regions, areas and
 * communities. Each group view and its adapter is inflated once and then refilled on later
 * queries. Picking the keyword row, a group item or the keyboard action caches the keyword in
 * `mSearchHistory`, which is persisted as JSON through `UserCacheUtil`, and opens
 * `HouseSearchResultActivity` with extras that tell it which kind of result was picked.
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

public class SearchsRentFragment extends BaseFragment<SearchHouseRentFragmentDelegate> {
    LinearLayout llHistory;
    RecyclerView mRecyclerView;
    ClearEditText editText;
    /**
     * Outer adapter built with null data, so the rows it shows come only from the header views
     * added by `addKeywordView` and the `init*View` methods.
     */
    private EmptyAdapter mAdapter;
    /**
     * Search history with the newest key at index 0; it backs the tag layout and is what gets
     * serialized back to the cache.
     */
    private List<String> mSearchHistory = new ArrayList<>();
    /**
     * Upper bound on stored history keys; `cacheSearchKey` drops the last entry before adding when
     * the list is exactly this size.
     */
    private static final int MAX_CACHE_SIZE = 15;
    /**
     * Each group view stays null until its group first returns a non-empty list; that null check
     * decides between inflating the view and just refilling its adapter.
     */
    private View esateView;
    private View communityView;
    private View areaView;
    private View regionView;
    private SearchHouseEsateAdapter mEsateAdapter;
    private SearchHouseCommunityAdapter mCommunityAdapter;
    private SearchHouseAreaAdapter mAreaAdapter;
    private SearchHouseRegionAdapter mRegionAdapter;
    /**
     * The "search for this keyword" header row, inflated once and kept at header index 0.
     */
    private View keyView;


    public static SearchsRentFragment newInstance() {
        return new SearchsRentFragment();
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        // Views are fetched from the delegate, so this setup needs the delegate's layout in place
        // before it runs.
        mRecyclerView = (RecyclerView) mViewDelegate.get(R.id.recyclerView);
        mAdapter = new EmptyAdapter(getContext(), null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        llHistory = (LinearLayout) mViewDelegate.get(R.id.ll_history);
        ((ImageView) mViewDelegate.get(R.id.iv_delete)).setOnClickListener(view -> {
            UserCacheUtil.clearSearchHouseRentHistory();
            getHistory();
        });
        ((TextView) mViewDelegate.get(R.id.tv_cancel)).setOnClickListener(view -> {
            finishAnimationActivity();
        });
        // Fills the history tags before the text watcher is attached, so the screen starts in
        // history mode.
        getHistory();
        editText = (ClearEditText) mViewDelegate.get(R.id.filter_edit);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send action, the done action or an Enter key-down all count as submitting
                // the typed text.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // The trimmed text is cached before launching. `cacheSearchKey` ignores an
                    // empty key, so submitting blank text still opens the result screen without
                    // adding history.
                    cacheSearchKey(v.getText().toString().trim());
                    Intent intent = new Intent(getContext(), HouseSearchResultActivity.class);
                    intent.putExtra("key", v.getText().toString().trim());
                    // Every launch from this fragment passes housetype 2; "type" is what tells the
                    // entry points apart: 2 here and for the keyword row, 3 for community, 1 for
                    // area and 0 for region.
                    intent.putExtra("housetype", 2);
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
                // The length test uses the untrimmed text. Whitespace-only input, such as "  ",
                // passes it but reaches `searchKeyword` as "", which only switches back to the
                // history view without reloading history.
                if (s.toString().length() > 0) {
                    //网络获取数据
                    searchKeyword(s.toString().trim());
                } else {
                    // Clearing the box hides the results and reloads history from the cache, so
                    // keys added during this session show up as tags.
                    searchKeyword("");
                    getHistory();
                }
            }
        });
    }

    /**
     * Switches between result mode and history mode. Only a non-empty keyword updates the keyword
     * row and fires a network request.
     */
    private void searchKeyword(String keyword) {
        if (keyword.length() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            llHistory.setVisibility(View.GONE);
            addKeywordView(keyword);
            loadSearchData(keyword);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            llHistory.setVisibility(View.VISIBLE);
        }
    }

    private void addKeywordView(String keyword) {
        if (keyView == null) {
            // Inflated with the list's parent but not attached (false), so the layout params match
            // without adding it to that parent; the adapter owns it as a header.
            keyView = getActivity().getLayoutInflater().inflate(R.layout.item_search_house_region, (ViewGroup) mRecyclerView.getParent(), false);
            LinearLayout ll_search = keyView.findViewById(R.id.ll_search);
            ll_search.setVisibility(View.VISIBLE);
            ((TextView) keyView.findViewById(R.id.tv_keyword)).setText("“" + keyword + "”");
            // Inserted at header index 0 so the keyword row stays first; later groups are placed
            // relative to it.
            mAdapter.addHeaderView(keyView,0);
        } else {
            ((TextView) keyView.findViewById(R.id.tv_keyword)).setText("“" + keyword + "”");
        }
        // The click listener is reset on every call, so the lambda captures the latest keyword
        // rather than the one from the first inflation.
        keyView.setOnClickListener(view -> {
            cacheSearchKey(keyword);
            Intent intent = new Intent(getContext(), HouseSearchResultActivity.class);
            intent.putExtra("key", keyword);
            intent.putExtra("housetype", 2);
            intent.putExtra("type", 2);
            intent.putExtra("name", "");
            intent.putExtra("id", -1);
            startAnimationActivity(intent);
        });
    }

    public void loadSearchData(String keyword) {
        // The "2" argument matches the housetype passed to the result screen. The callback runs
        // once per typed change, so each keystroke with text triggers its own request.
        AppContext.getApi().searchHouse("2", keyword, new JsonCallback(SearchHouseResponse.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                SearchHouseResponse searchHouseResponse = (SearchHouseResponse) data;
                // When the response has no data object, nothing is cleared and the previous
                // results stay on screen.
                if (searchHouseResponse.getData() != null) {
                    // Each group is shown only for a non-null, non-empty list. Otherwise an
                    // existing adapter is emptied so stale rows from the last keyword disappear,
                    // while the header view itself stays attached.
                    if (searchHouseResponse.getData().getRegionResultList() != null && searchHouseResponse.getData().getRegionResultList().size() > 0) {
                        initRegionView(searchHouseResponse.getData().getRegionResultList(), keyword);
                    } else {
                        if (mRegionAdapter != null) {
                            mRegionAdapter.getData().clear();
                            mRegionAdapter.notifyDataSetChanged();
                        }
                    }

                    if (searchHouseResponse.getData().getAreaResultList() != null && searchHouseResponse.getData().getAreaResultList().size() > 0) {
                        initAreaView(searchHouseResponse.getData().getAreaResultList(), keyword);
                    } else {
                        if (mAreaAdapter != null) {
                            mAreaAdapter.getData().clear();
                            mAreaAdapter.notifyDataSetChanged();
                        }
                    }

                    if (searchHouseResponse.getData().getCommunityResultList() != null && searchHouseResponse.getData().getCommunityResultList().size() > 0) {
                        initCommunityView(searchHouseResponse.getData().getCommunityResultList(), keyword);
                    } else {
                        if (mCommunityAdapter != null) {
                            mCommunityAdapter.getData().clear();
                            mCommunityAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onAfter(Object data, Exception e) {
                // Only defers to the base callback; no loading state is touched here.
                super.onAfter(data, e);
            }
        });

    }

    @Override
    public void fetchData() {
        super.fetchData();
    }

    @Override
    public void onNoDoubleClick(View v) {
    }

    /**
     * Community results are appended after all existing headers, so they end up last once the
     * keyword row and the region and area groups exist.
     */
    private void initCommunityView(List<SearchHouseResponse.DataBean.CommunityResultListBean> list, String keyword) {
        //分组标题
        if (communityView == null) {
            communityView = getActivity().getLayoutInflater().inflate(R.layout.view_search, (ViewGroup) mRecyclerView.getParent(), false);
            RecyclerView recycler = communityView.findViewById(R.id.recyclerView);
            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            // The false flag is passed only to the community adapter; the other group adapters
            // take just the list and keyword.
            mCommunityAdapter = new SearchHouseCommunityAdapter(list, keyword, false);
            recycler.setAdapter(mCommunityAdapter);
            mAdapter.addHeaderView(communityView);
        } else {
            mCommunityAdapter.setKeyword(keyword);
            mCommunityAdapter.setNewData(list);
        }
        // Reassigned on each refill so `position` indexes into the list from this response rather
        // than the one captured when the adapter was created.
        mCommunityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cacheSearchKey(keyword);
                Intent intent = new Intent(getContext(), HouseSearchResultActivity.class);
                // A community pick sends the community name as the key along with its id and house
                // count, unlike region and area picks, which send an empty key and a name.
                intent.putExtra("key", list.get(position).getCommunityName());
                intent.putExtra("housetype", 2);
                intent.putExtra("type", 3);
                intent.putExtra("name", "");
                intent.putExtra("id", list.get(position).getCommunityId());
                intent.putExtra("housecount", list.get(position).getHouseCount());
                startAnimationActivity(intent);
            }
        });
    }

    /**
     * Same lazy pattern as the other groups, but its item click only caches the keyword and opens
     * nothing.
     */
    private void initEstateView(List<SearchHouseResponse.DataBean.EsateResultListBean> list, String keyword) {
        if (esateView == null) {
            esateView = getActivity().getLayoutInflater().inflate(R.layout.view_search, (ViewGroup) mRecyclerView.getParent(), false);
            RecyclerView recycler = esateView.findViewById(R.id.recyclerView);
            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            mEsateAdapter = new SearchHouseEsateAdapter(list, keyword);
            recycler.setAdapter(mEsateAdapter);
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
        //分组标题
        if (areaView == null) {
            areaView = getActivity().getLayoutInflater().inflate(R.layout.view_search, (ViewGroup) mRecyclerView.getParent(), false);
            RecyclerView recycler = areaView.findViewById(R.id.recyclerView);
            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            mAreaAdapter = new SearchHouseAreaAdapter(list, keyword);
            recycler.setAdapter(mAreaAdapter);
            if (mRegionAdapter == null) {
                mAdapter.addHeaderView(areaView, 1);
            } else if (mRegionAdapter.getData().size() == 0) {
                mAdapter.addHeaderView(areaView, 1);
            } else {
                mAdapter.addHeaderView(areaView, 2);
            }
        } else {
            mAreaAdapter.setKeyword(keyword);
            mAreaAdapter.setNewData(list);
        }
        mAreaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cached history key is the typed keyword, not the picked area's name.
                cacheSearchKey(keyword);
                Intent intent = new Intent(getContext(), HouseSearchResultActivity.class);
                intent.putExtra("key", "");
                intent.putExtra("housetype", 2);
                intent.putExtra("type", 1);
                intent.putExtra("name", list.get(position).getAreaName());
                intent.putExtra("id", list.get(position).getRegionAreaId());
                startAnimationActivity(intent);
            }
        });

    }

    private void initRegionView(List<SearchHouseResponse.DataBean.RegionResultListBean> list, String keyword) {
        //分组标题
        if (regionView == null) {
            regionView = getActivity().getLayoutInflater().inflate(R.layout.view_search, (ViewGroup) mRecyclerView.getParent(), false);
            RecyclerView recycler = regionView.findViewById(R.id.recyclerView);
            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            mRegionAdapter = new SearchHouseRegionAdapter(list, keyword);
            recycler.setAdapter(mRegionAdapter);
            // Regions always take header index 1, directly under the keyword row at 0.
            mAdapter.addHeaderView(regionView, 1);
        } else {
            mRegionAdapter.setKeyword(keyword);
            mRegionAdapter.setNewData(list);
        }

        // As with the other groups, the listener is rebound each refill so clicks resolve against
        // the current list.
        mRegionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cacheSearchKey(keyword);
                Intent intent = new Intent(getContext(), HouseSearchResultActivity.class);
                intent.putExtra("key", "");
                intent.putExtra("housetype", 2);
                intent.putExtra("type", 0);
                intent.putExtra("name", list.get(position).getRegionName());
                intent.putExtra("id", list.get(position).getRegionAreaId());
                startAnimationActivity(intent);
            }
        });

    }

    /**
     * Reloads the history from the cache in place, keeping the same list instance that the tag
     * adapter and `cacheSearchKey` use, then rebuilds the tags.
     */
    private void getHistory() {
        mSearchHistory.clear();
        mSearchHistory.addAll(UserCacheUtil.getSearchHouseRentHistory());
        initHistory();
    }

    private void initHistory() {
        TagFlowLayout flowLayout = (TagFlowLayout) mViewDelegate.get(R.id.id_flowlayout);
        // A new TagAdapter is built on every call, so the tags always reflect the list as it is at
        // this moment.
        flowLayout.setAdapter(new TagAdapter<String>(mSearchHistory) {
            @Override
            public View getView(FlowLayout parent, int i, String s) {
                TextView tx = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_flow_text_search, flowLayout, false);
                tx.setText(s);
                return tx;
            }
        });

        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Setting the text fires the TextWatcher, so tapping a tag runs a search for that
                // key rather than opening results directly.
                editText.setText(mSearchHistory.get(position));
                return false;
            }
        });

    }


    /**
     * Adds a key to the front of the history and persists the whole list. Empty keys and keys
     * already present change nothing, so a repeated key keeps its old position.
     */
    private void cacheSearchKey(String key) {
        if (!StringUtils.isEmpty(key)) {
            if (!mSearchHistory.contains(key)) {
                // At the limit the last, oldest key is removed first. For example, with 15 keys,
                // caching "A" drops index 14, puts "A" at index 0 and leaves the size at 15.
                if (mSearchHistory.size() == MAX_CACHE_SIZE) {
                    mSearchHistory.remove(mSearchHistory.size() - 1);
                }
                mSearchHistory.add(0, key);
                // The full list is re-serialized with Gson and replaces the stored history, which
                // `getHistory` later reads back.
                UserCacheUtil.setSearchHouseRentHistory(new Gson().toJson(mSearchHistory));
            }
        }

    }


    @Override
    protected Class<SearchHouseRentFragmentDelegate> getDelegateClass() {
        return SearchHouseRentFragmentDelegate.class;
    }

}
