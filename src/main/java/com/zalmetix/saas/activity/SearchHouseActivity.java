/*
 * Drives a house-search screen that runs keyword searches against one of three list fragments and
 * keeps a short keyword history. A spinner sets mSearchType, and setTabSelection then shows the
 * matching fragment in one hide/show transaction. Typing in the search box calls searchKeyword on
 * each change, which hides the history list and forwards the keyword to the selected fragment.
 * Pressing send, done or enter also saves the keyword through cacheSearchKey. History is read from
 * and written to UserCacheUtil as a JSON list, and mSearchHistory is the list the history adapter
 * was built from.
 */
package com.zalmetix.saas.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.fragment.HouseEsfListFragment;
import com.zalmetix.saas.fragment.HouseLeaseListFragment;
import com.zalmetix.saas.fragment.HouseEstateListFragment;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.google.gson.Gson;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchHouseActivity extends BaseBackMVCActivity {
    public static final String EXTRA_CURRENT_TAB = "EXTRA_CURRENT_TAB";
    /**
     * 保存最多10条
     */
    private static final int MAX_CACHE_SIZE = 10;

    public FragmentManager fragmentManager;
    /**
     * Each fragment stays null until initView finds it by tag or setTabSelection first creates it,
     * so every use of these fields goes through a null check or a tab selection.
     */
    private HouseEstateListFragment mHouseEstateListFragment;
    private HouseEsfListFragment mHouseEsfListFragment;
    private HouseLeaseListFragment mHouseEsfRentListFragment;
    private RecyclerView mRvSearch;
    private BaseRecyclerAdapter mAdapter;
    /**
     * Index of the selected spinner entry: 0 picks the estate fragment, 1 the esf fragment and 2
     * the rent fragment, in both setTabSelection and searchKeyword.
     */
    private int mSearchType = 0;
    private List<String> mSearchHistory = new ArrayList<>();


    @Override
    protected void initView() {
        setOnClickListener(this, R.id.tv_cancel, R.id.tv_clear_cache);

        fragmentManager = getSupportFragmentManager();
        // The tags match the ones setTabSelection adds with, so fragments the manager already
        // holds are reused and shown rather than added again.
        mHouseEstateListFragment = (HouseEstateListFragment) fragmentManager.findFragmentByTag("estate");
        mHouseEsfListFragment = (HouseEsfListFragment) fragmentManager.findFragmentByTag("esf");
        mHouseEsfRentListFragment = (HouseLeaseListFragment) fragmentManager.findFragmentByTag("rent");
        mRvSearch = (RecyclerView) get(R.id.recyclerView);
        // mRvSearch must be set here before initHistory runs, because the history adapter is built
        // around it.
        mRvSearch.setLayoutManager(new LinearLayoutManager(mContext));
        ((EditText) get(R.id.filter_edit)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for the send and done IME actions and for a hardware enter key-down, so
                // one key press is handled once and not again on key-up.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //处理事件
                    cacheSearchKey(v.getText().toString().trim());
                    searchKeyword(v.getText().toString().trim());
                }
                // Returning false lets the default editor-action handling continue after the
                // search.
                return false;
            }
        });
        ((EditText) get(R.id.filter_edit)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text searches at once. Clearing the box returns to the history
                // view, closes the keyboard and reloads the saved keywords.
                if (s.toString().length() > 0) {
                    searchKeyword(s.toString().trim());
                } else {
                    get(R.id.recyclerView).setVisibility(View.VISIBLE);
                    get(R.id.ll_history).setVisibility(View.VISIBLE);
                    get(R.id.fragment_content).setVisibility(View.GONE);
                    hideSoftInput(mContext);
                    getHistory();
                }
            }
        });


    }

    @Override
    protected void initData() {
        // This replaces the list object before initHistory first builds the adapter, so the
        // adapter is created around the loaded history.
        mSearchHistory = UserCacheUtil.getSearchHouseHistory();
        initHistory();
        TLog.d(mSearchHistory);
    }

    @Override
    protected void initViewData() {
        final String[] types = new String[]{"新房", "二手", "租赁"};
        AppCompatSpinner spinner = get(R.id.spinner_search_type);
        // The plain dropdown layout draws the closed spinner, and item_spinner_text is used for
        // each open dropdown row by SpinnerAdapter.
        spinner.setAdapter(new SpinnerAdapter(mContext, R.layout.simple_spinner_dropdown_item, R.layout.item_spinner_text, types));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSearchType = position;
                setTabSelection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The tab from the intent extra is applied here directly, and the later setSelection may
        // fire onItemSelected with the same index, which shows the same fragment again.
        mSearchType = getIntent().getIntExtra(EXTRA_CURRENT_TAB, 0);
        setTabSelection();


        try {
            spinner.setSelection(mSearchType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear_cache:
                // Saves the emptied list as JSON so the cleared history survives a restart, then
                // refreshes the adapter.
                mSearchHistory.clear();
                UserCacheUtil.setSearchHouseHistory(new Gson().toJson(mSearchHistory));
                initHistory();
                break;
            case R.id.tv_cancel:
            // Cancel and every other id fall through to closing the screen.
            default: {
                finishAnimationActivity();
            }
            break;
        }
    }

    private void searchKeyword(String keyword) {
        // A non-empty keyword switches to the result container. If mSearchType is outside 0 to 2,
        // the views change but no fragment is searched.
        if (keyword.length() > 0) {
            get(R.id.recyclerView).setVisibility(View.GONE);
            get(R.id.ll_history).setVisibility(View.GONE);
            get(R.id.fragment_content).setVisibility(View.VISIBLE);
            initHistory();

            switch (mSearchType) {
                case 0:
                    mHouseEstateListFragment.searchByKeyword(keyword);
                    break;
                case 1:
                    mHouseEsfListFragment.searchByKeyword(keyword);
                    break;
                case 2:
                    mHouseEsfRentListFragment.searchByKeyword(keyword);
                    break;
            }
        } else {
            get(R.id.recyclerView).setVisibility(View.VISIBLE);
            get(R.id.ll_history).setVisibility(View.VISIBLE);
            get(R.id.fragment_content).setVisibility(View.GONE);
        }
    }

    private void getHistory() {
        // Clears and refills the existing list instead of assigning a new one, because it is the
        // same object that was passed to the adapter.
        mSearchHistory.clear();
        mSearchHistory.addAll(UserCacheUtil.getSearchHouseHistory());
        initHistory();
    }

    private void initHistory() {
        // The first call builds the adapter and its listeners, and every later call only redraws
        // it.
        if (mAdapter == null) {
            mAdapter = new BaseRecyclerAdapter(mRvSearch, mSearchHistory, R.layout.item_search_history_text_icon) {
                @Override
                public void convert(RecyclerHolder holder, final Object item, int position) {
                    holder.setText(R.id.tv_text, (String) item).setOnClickListener(R.id.iv_icon, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the tapped keyword from memory and the cache, then redraws
                            // the rows.
                            deleteSearchKey(String.valueOf(item));
                            notifyDataSetChanged();
                        }
                    });
                }
            };
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    ((EditText) get(R.id.filter_edit)).setText(String.valueOf(item));
                    searchKeyword(String.valueOf(item));
                }
            });
            mRvSearch.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除搜索关键字，并更新缓存
     */
    private void deleteSearchKey(String key) {
        mSearchHistory.remove(key);
        UserCacheUtil.setSearchHouseHistory(new Gson().toJson(mSearchHistory));
    }


    /**
     * 缓存搜索关键字，最新的放在最前，并更新缓存
     */
    private void cacheSearchKey(String key) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        // A repeated keyword is not moved, so it keeps its position.
        if (mSearchHistory.contains(key)) {
            return;
        }
        // With ten entries [a..j], adding k drops j and inserts k at the front, giving [k, a..i].
        if (mSearchHistory.size() == MAX_CACHE_SIZE) {
            mSearchHistory.remove(mSearchHistory.size() - 1);
        }
        mSearchHistory.add(0, key);
        UserCacheUtil.setSearchHouseHistory(new Gson().toJson(mSearchHistory));
    }

    /**
     * 根据mSearchType来设置选中的tab页。
     */
    private void setTabSelection() {
        // Hiding every existing fragment first and showing or adding one in the same transaction
        // means only the selected list is visible.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (mSearchType) {
            case 0:
                ((EditText) get(R.id.filter_edit)).setHint("楼盘名称");
                if (mHouseEstateListFragment == null) {
                    mHouseEstateListFragment = new HouseEstateListFragment();
                    transaction.add(R.id.fragment_content, mHouseEstateListFragment, "estate");
                } else {
                    transaction.show(mHouseEstateListFragment);
                }
                break;
            case 1:
                ((EditText) get(R.id.filter_edit)).setHint("房源编号、小区名称");
                if (mHouseEsfListFragment == null) {
                    mHouseEsfListFragment = new HouseEsfListFragment();
                    transaction.add(R.id.fragment_content, mHouseEsfListFragment, "esf");
                } else {
                    transaction.show(mHouseEsfListFragment);
                }
                break;
            case 2:
                ((EditText) get(R.id.filter_edit)).setHint("房源编号、小区名称");
                if (mHouseEsfRentListFragment == null) {
                    mHouseEsfRentListFragment = new HouseLeaseListFragment();
                    transaction.add(R.id.fragment_content, mHouseEsfRentListFragment, "rent");
                } else {
                    transaction.show(mHouseEsfRentListFragment);
                }
                break;
        }
        // Allows the commit after the activity state has been saved, which a plain commit would
        // reject with an exception.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mHouseEstateListFragment != null) {
            transaction.hide(mHouseEstateListFragment);
        }
        if (mHouseEsfListFragment != null) {
            transaction.hide(mHouseEsfListFragment);
        }
        if (mHouseEsfRentListFragment != null) {
            transaction.hide(mHouseEsfRentListFragment);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_search_house;
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }


    /**
     * Shows the spinner entries and marks the dropdown row of the current mSearchType in a
     * separate text color.
     */
    private class SpinnerAdapter extends ArrayAdapter<String> {
        private Context mContext;
        private int mItemLayoutId;
        private String[] mStringArray;


        public SpinnerAdapter(Context context, int resource, int itemLayoutId, String[] stringArray) {
            super(context, resource, stringArray);

            mContext = context;
            mItemLayoutId = itemLayoutId;
            mStringArray = stringArray;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when no recycled row is given, and reuses the recycled row
                // otherwise. The item layout must contain R.id.textView.
                convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            }
            TextView textView = convertView.findViewById(R.id.textView);
            textView.setText(mStringArray[position]);
            if (mSearchType == position) {
                textView.setTextColor(Color.parseColor("#F55750"));
            } else {
                textView.setTextColor(Color.parseColor("#333333"));
            }
            return convertView;
        }
    }

}
