/*
 * Runs a house-estate search screen. Until the user types, it shows saved search history. On each
 * text change it queries the search API and shows matching regions, areas, estates, metro stations
 * and metro lines as header sections of one RecyclerView. Each section's view and adapter are
 * built on the first non-empty result for that section; later results only refresh the keyword and
 * the list. Tapping the keyword row, tapping a result row or pressing the keyboard action saves
 * the keyword to history and opens a result screen. History is held in mSearchHistory, loaded from
 * UserCacheUtil by getHistory and written back as JSON by cacheSearchKey.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.HouseSearchResultActivity;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.adapter.SearchHouseAreaAdapter;
import com.zalmetix.saas.adapter.SearchHouseEsateAdapter;
import com.zalmetix.saas.adapter.SearchHouseMetroLineAdapter;
import com.zalmetix.saas.adapter.SearchHouseMetroNameAdapter;
import com.zalmetix.saas.adapter.SearchHouseRegionAdapter;
import com.zalmetix.saas.delegate.search.SearchHouseEstateFragmentDelegate;
import com.zalmetix.saas.entity.SearchHouseResponse;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.google.gson.Gson;
import com.dorvenor.sheep.adapter.EmptyAdapter;
import com.dorvenor.sheep.common.utils.AppUtils;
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

public class SearchsEstateFragment extends BaseFragment<SearchHouseEstateFragmentDelegate> {
    /**
     * Upper bound on stored history entries; cacheSearchKey drops the last entry when the list has
     * reached this size before adding a new one.
     */
    private static final int MAX_CACHE_SIZE = 15;
    RecyclerView mRecyclerView;
    LinearLayout llHistory;
    ClearEditText editText;
    /**
     * Outer adapter that carries no rows of its own here; every visible section, including the
     * keyword row, is added to it as a header view.
     */
    private EmptyAdapter mAdapter;
    /**
     * In-memory copy of the saved history, newest first. The tag layout and cacheSearchKey share
     * this same list, so reloading it in getHistory changes what both see.
     */
    private List<String> mSearchHistory = new ArrayList<>();

    /**
     * Section adapters stay null until their section first has results; loadSearchData checks for
     * null before clearing them.
     */
    private SearchHouseRegionAdapter mRegionAdapter;
    private SearchHouseAreaAdapter mAreaAdapter;
    private SearchHouseMetroLineAdapter mMetroLineAdapter;
    private SearchHouseMetroNameAdapter mMetroNameAdapter;
    private SearchHouseEsateAdapter mEsateAdapter;
    /**
     * Section views are inflated once and then reused; a non-null view means its adapter exists
     * and its header is already in mAdapter.
     */
    private View regionView;
    private View areaView;
    private View metroLineView;
    private View metroNameView;
    private View esateView;
    private View keyView;
    // index at which the next result header is inserted into mAdapter
    private int mPositoin = 0;

    public static SearchsEstateFragment newInstance() {
        return new SearchsEstateFragment();
    }

    @Override
    public void fetchData() {
        super.fetchData();
    }

    @Override
    public void onNoDoubleClick(View v) {
    }

    @Override
    protected Class<SearchHouseEstateFragmentDelegate> getDelegateClass() {
        return SearchHouseEstateFragmentDelegate.class;
    }

    /**
     * Wires the views and listeners and loads history. Views are fetched from mViewDelegate here,
     * so the other methods can only run after this one.
     */
    protected void bindEventListener() {
        super.bindEventListener();
        mRecyclerView = mViewDelegate.get(R.id.recyclerView);
        mAdapter = new EmptyAdapter(getContext(), null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        llHistory = mViewDelegate.get(R.id.ll_history);
        ImageView ivDelete = mViewDelegate.get(R.id.iv_delete);
        // Clears the stored history, then reloads it so the tag layout is rebuilt from whatever
        // the cache now returns.
        ivDelete.setOnClickListener(v -> {
            UserCacheUtil.clearSearchHouseEstateHistory();
            getHistory();
        });
        TextView tvCancel = mViewDelegate.get(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> {
            finishAnimationActivity();
        });

        // History must be loaded before any search key is cached; otherwise cacheSearchKey would
        // save a list that leaves out earlier entries.
        getHistory();

        editText = mViewDelegate.get(R.id.filter_edit);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Accepts the send or done IME actions, or a hardware Enter key-down; keyEvent is
                // null for plain IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE || ((keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode())
                            && KeyEvent.ACTION_DOWN == keyEvent.getAction())) {
                    cacheSearchKey(v.getText().toString().trim());
                    cacheSearchKey(v.getText().toString().trim());
                    // Keyword-only search: type 2, an empty name and id -1, the same extras the
                    // keyword row sends.
                    Intent intent = new Intent(getContext(), HouseSearchResultActivity.class);
                    intent.putExtra("key", v.getText().toString().trim());
                    intent.putExtra("housetype", 0);
                    intent.putExtra("type", 2);
                    intent.putExtra("name", "");
                    intent.putExtra("id", -1);
                    startAnimationActivity(intent);
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field hides the results and reloads history. A field holding only
                // spaces is non-empty here, but trims to "" and reaches searchKeyword's empty
                // branch without reloading history.
                if (s.toString().length() <= 0){
                    searchKeyword("");
                    getHistory();
                }else{
                    searchKeyword(s.toString().trim());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * Swaps between the results list and the history panel. A non-empty key also updates the
     * keyword row and starts a request, so each keystroke sends its own query.
     */
    private void searchKeyword(String key){
        if (key.length() > 0){
            mRecyclerView.setVisibility(View.VISIBLE);
            llHistory.setVisibility(View.GONE);
            addKeywordView(key);
            loadSearchData(key);
        }else{
            mRecyclerView.setVisibility(View.GONE);
            llHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps a single keyword row at the top of the list. On first use it is inserted at index 0
     * and mPositoin goes from 0 to 1, so sections created later land below it.
     */
    private void addKeywordView(String key){
        if (keyView == null){
            keyView = getActivity().getLayoutInflater().inflate(R.layout.item_search_house_region,
                    (ViewGroup) mRecyclerView.getParent(),
                    false);
            keyView.findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
            TextView title = keyView.findViewById(R.id.tv_keyword);
            // Shows the key in curly quotes, e.g. typing abc displays “abc”.
            title.setText("“" + key + "”");
            mAdapter.addHeaderView(keyView,0);
            mPositoin ++;
        }else {
            TextView title = keyView.findViewById(R.id.tv_keyword);
            title.setText("“" + key + "”");
        }
        // The listener is set on every call so that the key it captures is the latest one typed.
        keyView.setOnClickListener(v -> {
            cacheSearchKey(key);
            Intent intent = new Intent(getContext(), HouseSearchResultActivity.class);
            intent.putExtra("key", key);
            intent.putExtra("housetype", 0);
            intent.putExtra("type", 2);
            intent.putExtra("name", "");
            intent.putExtra("id", -1);
            startAnimationActivity(intent);
        });
    }

    /**
     * Sends the key with a fixed first argument "3" and, on success, handles five result groups in
     * turn: region, area, estate, metro station, then metro line. A group with results is built or
     * refreshed; an empty or null group only clears an existing adapter, so its header stays in
     * place with no rows. Nothing happens if getData() is null.
     */
    public void loadSearchData(String key){
        AppContext.getApi().searchHouse("3", key, new JsonCallback<SearchHouseResponse>(SearchHouseResponse.class) {
            @Override
            public void onSuccess(SearchHouseResponse searchHouseResponse, Call call, Response response) {
                if (searchHouseResponse.getData() != null){
                    if (searchHouseResponse.getData().getRegionResultList() != null &&
                            searchHouseResponse.getData().getRegionResultList().size() > 0){
                        // With the keyword row at 0 and mPositoin at 1, a first region result goes
                        // to index 1 and leaves mPositoin at 2; a first area result then goes to 2
                        // and leaves it at 3.
                        initRegionView(searchHouseResponse.getData().getRegionResultList(), key );
                    }else {
                        if (mRegionAdapter != null){
                            mRegionAdapter.getData().clear();
                            mRegionAdapter.notifyDataSetChanged();
                        }
                    }

                    if (searchHouseResponse.getData().getAreaResultList() != null &&
                            searchHouseResponse.getData().getAreaResultList().size() > 0){
                        initAreaView(searchHouseResponse.getData().getAreaResultList(), key);
                    }else {
                        if (mAreaAdapter != null){
                            mAreaAdapter.getData().clear();
                            mAreaAdapter.notifyDataSetChanged();
                        }
                    }

                    if (searchHouseResponse.getData().getEsateResultList() != null &&
                            searchHouseResponse.getData().getEsateResultList().size() > 0){
                        initEstateView(searchHouseResponse.getData().getEsateResultList(), key);
                    }else {
                        if (mEsateAdapter != null){
                            mEsateAdapter.getData().clear();
                            mEsateAdapter.notifyDataSetChanged();
                        }
                    }

                    if (searchHouseResponse.getData().getMetroResultList() != null &&
                            searchHouseResponse.getData().getMetroResultList().size() > 0){
                        initMetroView(searchHouseResponse.getData().getMetroResultList(), key);
                    }else {
                        if (mMetroNameAdapter != null){
                            mMetroNameAdapter.getData().clear();
                            mMetroNameAdapter.notifyDataSetChanged();
                        }
                    }

                    if (searchHouseResponse.getData().getMetroLineResultList() != null &&
                            searchHouseResponse.getData().getMetroLineResultList().size() > 0){
                        initMetroLineView(searchHouseResponse.getData().getMetroLineResultList(), key);
                    }else {
                        if (mMetroLineAdapter != null){
                            mMetroLineAdapter.getData().clear();
                            mMetroLineAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onAfter(SearchHouseResponse t, @Nullable Exception e) {
                super.onAfter(t, e);

            }
        });
    }

    /**
     * Builds or refreshes the metro-line section. First use inserts the header at mPositoin and
     * advances it; later calls just pass the new keyword and list to the adapter.
     */
    private void initMetroLineView(List<SearchHouseResponse.DataBean.MetroLineResultBean> list, String key) {
        if (metroLineView == null){
            metroLineView = getActivity().getLayoutInflater().inflate(R.layout.view_search,
                    (ViewGroup) mRecyclerView.getParent(),
                    false);
            RecyclerView rv = metroLineView.findViewById(R.id.recyclerView);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            mMetroLineAdapter = new SearchHouseMetroLineAdapter(list, key);
            rv.setAdapter(mMetroLineAdapter);
            mAdapter.addHeaderView(metroLineView,mPositoin);
            mPositoin++;
        }else {
            mMetroLineAdapter.setKeyword(key);
            mMetroLineAdapter.setNewData(list);
        }

        // Registered again on each call so the click reads from the current list and key captured
        // here; position indexes that list.
        mMetroLineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cacheSearchKey(key);
                Intent intent = new Intent(getContext(), HouseSearchResultActivity.class);
                intent.putExtra("housetype", 0);
                // Metro-line picks send type 3 with the line's name and id; unlike region and
                // area, no key extra is sent.
                intent.putExtra("type", 3);
                intent.putExtra("name", list.get(position).getName());
                intent.putExtra("id", list.get(position).getLineId());
                startAnimationActivity(intent);
            }
        });
    }

    /**
     * Builds or refreshes the metro-station section in the same way as the line section, sharing
     * the view_search layout.
     */
    private void initMetroView(List<SearchHouseResponse.DataBean.MetroResultBean> list, String key) {
        if (metroNameView == null){
            metroNameView = getActivity().getLayoutInflater().inflate(R.layout.view_search,
                    (ViewGroup) mRecyclerView.getParent(),
                    false);
            RecyclerView rv = metroNameView.findViewById(R.id.recyclerView);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            mMetroNameAdapter = new SearchHouseMetroNameAdapter(list, key);
            rv.setAdapter(mMetroNameAdapter);
            mAdapter.addHeaderView(metroNameView,mPositoin);
        }else {
            mMetroNameAdapter.setKeyword(key);
            mMetroNameAdapter.setNewData(list);
        }

        mMetroNameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cacheSearchKey(key);
                Intent intent = new Intent(getContext(), HouseSearchResultActivity.class);
                intent.putExtra("housetype", 0);
                // Station picks send type 4 and pass the station id under "metroId" rather than
                // "id".
                intent.putExtra("type", 4);
                intent.putExtra("name", list.get(position).getName());
                intent.putExtra("metroId", list.get(position).getMetroId());
                startAnimationActivity(intent);
            }
        });
    }

    /**
     * Builds or refreshes the estate section. Picking an estate opens a web page instead of the
     * native result screen.
     */
    private void initEstateView(List<SearchHouseResponse.DataBean.EsateResultListBean> list, String key) {
        if (esateView == null){
            esateView = getActivity().getLayoutInflater().inflate(R.layout.view_search,
                    (ViewGroup) mRecyclerView.getParent(),
                    false);
            RecyclerView rv = esateView.findViewById(R.id.recyclerView);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            mEsateAdapter = new SearchHouseEsateAdapter(list, key);
            rv.setAdapter(mEsateAdapter);
            mAdapter.addHeaderView(esateView);
        }else {
            mEsateAdapter.setKeyword(key);
            mEsateAdapter.setNewData(list);
        }


        mEsateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cacheSearchKey(key);
                Intent intent = new Intent(getActivity(), WebViewJsBridgesActivity.class);
                // The page base is chosen by AppUtils.isDebug(); the estate id is appended as the
                // estateId query value, followed by a trailing "&".
                intent.putExtra("EXTRA_URL", (AppUtils.isDebug() ? "http://203.0.113.10:30016/#/pages/estate/detail?estateId=" : "https://deals.example/#/pages/estate/detail?estateId=") + list.get(position).getEstateId() +"&");
                startAnimationActivity(intent);
            }
        });
    }

    /**
     * Builds or refreshes the area section; first use inserts its header at mPositoin and advances
     * the counter.
     */
    private void initAreaView(List<SearchHouseResponse.DataBean.AreaResultListBean> list, String key) {
        if (areaView == null){
            areaView = getActivity().getLayoutInflater().inflate(R.layout.view_search,
                    (ViewGroup) mRecyclerView.getParent(),
                    false);
            RecyclerView rv = areaView.findViewById(R.id.recyclerView);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            mAreaAdapter = new SearchHouseAreaAdapter(list, key);
            rv.setAdapter(mAreaAdapter);
            mAdapter.addHeaderView(areaView,mPositoin);
            mPositoin ++;
        }else {
            mAreaAdapter.setKeyword(key);
            mAreaAdapter.setNewData(list);
        }


        mAreaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cacheSearchKey(key);
                Intent intent = new Intent(getContext(), HouseSearchResultActivity.class);
                intent.putExtra("key", key);
                intent.putExtra("housetype", 0);
                // Area picks send type 1 with the area name and its region-area id, and also pass
                // the typed key.
                intent.putExtra("type", 1);
                intent.putExtra("name", list.get(position).getAreaName());
                intent.putExtra("id", list.get(position).getRegionAreaId());
                startAnimationActivity(intent);
            }
        });
    }

    /**
     * Builds or refreshes the region section; first use inserts its header at mPositoin and
     * advances the counter.
     */
    private void initRegionView(List<SearchHouseResponse.DataBean.RegionResultListBean> list, String key) {
        if (regionView == null){
            regionView = getActivity().getLayoutInflater().inflate(R.layout.view_search,
                    (ViewGroup) mRecyclerView.getParent(),
                    false);
            RecyclerView rv = regionView.findViewById(R.id.recyclerView);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            mRegionAdapter = new SearchHouseRegionAdapter(list, key);
            rv.setAdapter(mRegionAdapter);
            mAdapter.addHeaderView(regionView,mPositoin);
            mPositoin ++;
        }else {
            mRegionAdapter.setKeyword(key);
            mRegionAdapter.setNewData(list);
        }


        mRegionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cacheSearchKey(key);
                Intent intent = new Intent(getContext(), HouseSearchResultActivity.class);
                intent.putExtra("key", key);
                intent.putExtra("housetype", 0);
                // Region picks send type 0; region and area both read their id from
                // getRegionAreaId.
                intent.putExtra("type", 0);
                intent.putExtra("name", list.get(position).getRegionName());
                intent.putExtra("id", list.get(position).getRegionAreaId());
                startAnimationActivity(intent);
            }
        });
    }

    /**
     * Replaces the in-memory list with the cached history, then rebuilds the tag layout from it.
     */
    private void getHistory(){
        mSearchHistory.clear();
        mSearchHistory.addAll(UserCacheUtil.getSearchHouseEstateHistory());
        initHistory();
    }

    /**
     * A new TagAdapter is set on each call, so tags always reflect mSearchHistory at that moment.
     */
    private void initHistory() {
        TagFlowLayout flowLayout = mViewDelegate.get(R.id.id_flowlayout);
        flowLayout.setAdapter(new TagAdapter<String>(mSearchHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_flow_text_search,
                        flowLayout, false);
                tv.setText(t);
                return tv;
            }
        });
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
               // Setting the text fires afterTextChanged, which runs the search, so tapping a tag
               // behaves like typing that keyword.
               editText.setText(mSearchHistory.get(position));
                return false;
            }
        });
    }

    /**
     * Adds a keyword to the front of the history and saves the whole list as JSON. Empty keys and
     * keys already present are ignored, and an existing key is not moved to the front.
     */
    private void cacheSearchKey(String key) {
        if (!StringUtils.isEmpty(key) && !mSearchHistory.contains(key)) {
            // Keeps the list at MAX_CACHE_SIZE: with 15 entries the one at index 14 is removed,
            // the new key goes to index 0, and the size stays 15.
            if (mSearchHistory.size() == MAX_CACHE_SIZE) {
                mSearchHistory.remove(mSearchHistory.size() - 1);
            }
            mSearchHistory.add(0, key);
            String json = new Gson().toJson(mSearchHistory);
            UserCacheUtil.setSearchHouseEstateHistory(json);
        }
    }
}
