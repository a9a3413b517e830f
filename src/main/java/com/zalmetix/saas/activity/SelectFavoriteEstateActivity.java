/*
 * Shows a searchable, paged list of estates and communities from which the user picks at most
 * five, and returns the picks to the caller. Each edit of the search box stores the query in
 * mEstateName and calls onRefresh; doRequest then loads the current page into mDatas. mChooseList
 * is shared by the main list and by a chip list in the header. Choices are added or removed by
 * tapping rows, and removed by tapping chips. On reload, matching rows are re-checked and swapped
 * into mChooseList. The right title button puts mChooseList into the result under
 * EXTRA_SELECT_BEANS.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.HouseSelEstateCommunityAdapter;
import com.zalmetix.saas.entity.HouseEstateCommunityListResponse;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.BaseListActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SelectFavoriteEstateActivity extends BaseListActivity<HouseSelEstateCommunityAdapter, HouseEstateCommunityListResponse.DataBean.ListBean> {

    /**
     * Result extra key; its value is mChooseList cast to Serializable.
     */
    public static final String EXTRA_SELECT_BEANS = "EXTRA_SELECT_BEANS";

    /**
     * Backs the chip adapter directly, so any change here shows after that adapter is notified;
     * onItemClick caps it at five entries.
     */
    private List<HouseEstateCommunityListResponse.DataBean.ListBean> mChooseList = new ArrayList<>();

    /**
     * Null means the request is sent without a name filter.
     */
    private String mEstateName;
    private View mTopView;
    private RecyclerView mRvRecord;

    @Override
    protected void initData() {
        getBaseTitleBar().setLeftBackButton("",this);
        getBaseTitleBar().setCenterTitle("选择意向楼盘");
        getBaseTitleBar().setRight2Button("确定",this);
        TextView tvRight = getBaseTitleBar().findViewById(R.id.btn_right_2);
        tvRight.setTextColor(Color.parseColor("#F55750"));
    }

    @Override
    protected void initViewData() {
        // The parent is passed only for layout params; setShowTopLayout places the header.
        mTopView =  getLayoutInflater().inflate(R.layout.view_search_record_header, (ViewGroup) mRecyclerView.getParent(), false);
        EditText etSearch = mTopView.findViewById(R.id.filter_edit);
        etSearch.setHint("搜索楼盘");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box resets the filter to null rather than searching for an empty
                // string.
                if (!StringUtils.isEmpty(s.toString())){
                    mEstateName = s.toString();
                }else {
                    mEstateName = null;
                }
                onRefresh();
            }
        });
        setShowTopLayout(mTopView,true);
        initRecord();
    }

    private void initRecord() {
        mRvRecord = mTopView.findViewById(R.id.rv_record);
        // Chips flow horizontally and wrap, so many picks stay visible in the header.
        ChipsLayoutManager manager = ChipsLayoutManager.newBuilder(mContext)
                .setScrollingEnabled(true)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build();
        mRvRecord.setLayoutManager(manager);
        // Bound to mChooseList itself rather than a copy, which is why row taps and chip taps both
        // call this adapter's notifyDataSetChanged.
        final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<HouseEstateCommunityListResponse.DataBean.ListBean>(mRvRecord,mChooseList,R.layout.item_text_del) {
            @Override
            public void convert(RecyclerHolder holder, HouseEstateCommunityListResponse.DataBean.ListBean item, int position) {
                TextView tvText = (TextView) holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text, item.getEstateName());
            }
        };
        mRvRecord.setAdapter(adapter);
        // 点击已选标签时取消选中并从已选列表移除
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<HouseEstateCommunityListResponse.DataBean.ListBean>() {
            @Override
            public void onItemClick(View view, HouseEstateCommunityListResponse.DataBean.ListBean item, int position) {
                try {
                    // The chip's object is looked up in the current result list; after a new
                    // search it may be absent, and then only the chip is removed.
                    int indexOf = mDatas.indexOf(mChooseList.get(position));
                    if (indexOf >= 0) {
                        mDatas.get(indexOf).setCheck(false);
                    }
                    mAdapter.notifyDataSetChanged();

                    // The chip is removed even when its row was not found in the current results.
                    mChooseList.remove(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The chip list is refreshed even if the lookup above threw.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected HouseSelEstateCommunityAdapter getAdapter() {
        // Shares mDatas with the base list, so rows added in doRequest appear after
        // notifyDataSetChanged.
        return new HouseSelEstateCommunityAdapter(mContext, mDatas);
    }

    @Override
    protected void doRequest() {
        // Sends the current filter and page; a null name asks for everything.
        AppContext.getApi().getHouseEstateCommunity(mEstateName,mPage,new JsonCallback<HouseEstateCommunityListResponse>(HouseEstateCommunityListResponse.class) {
            @Override
            public void onSuccess(HouseEstateCommunityListResponse houseEstateCommunityListResponse, Call call, Response response) {
                if (houseEstateCommunityListResponse != null && houseEstateCommunityListResponse.getData() != null && houseEstateCommunityListResponse.getData().getList() != null) {
                    // Only the first page updates the two header counts, which label new homes and
                    // communities.
                    if (1 == mPage) {
                        ((TextView)mTopView.findViewById(R.id.tv_estate_count)).setText("新房("+houseEstateCommunityListResponse.getData().getEstateCount()+")");
                        ((TextView)mTopView.findViewById(R.id.tv_community_count)).setText("小区("+houseEstateCommunityListResponse.getData().getCommunityCount()+")");
                    }
                    // Passes the next page number and this page's size so the base list can decide
                    // whether more can load.
                    checkAdapterLoadMoreStatus(mPage + 1, houseEstateCommunityListResponse.getData().getList().size());
                    // Chosen estates come back as new rows: each is checked and takes its chip's
                    // place, so a tap on it unchecks it instead of choosing it again.
                    for (HouseEstateCommunityListResponse.DataBean.ListBean bean : houseEstateCommunityListResponse.getData().getList()) {
                        for (int i = 0; i < mChooseList.size(); i++) {
                            // A row matches a pick only when both estateId and type agree, so
                            // equal ids of different types are kept apart.
                            if (mChooseList.get(i).getEstateId() == bean.getEstateId() && StringUtils.equals(mChooseList.get(i).getType(), bean.getType())) {
                                bean.setCheck(true);
                                mChooseList.set(i, bean);
                            }
                        }
                    }
                    mDatas.addAll(houseEstateCommunityListResponse.getData().getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A response missing data or list is reported as an empty page.
                    checkAdapterLoadMoreStatus(0);
                }
            }

            @Override
            public void onAfter(HouseEstateCommunityListResponse houseEstateCommunityListResponse, Exception e) {
                super.onAfter(houseEstateCommunityListResponse, e);
                // Runs after success or failure, so the refresh spinner always stops.
                closeRefreshing();
            }
        });

    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right_2:
                Intent intent = new Intent();
                // On confirm, the whole pick list goes back with RESULT_OK; any other title bar
                // click closes with no result.
                intent.putExtra(EXTRA_SELECT_BEANS, (Serializable) mChooseList);
                setResult(RESULT_OK,intent);
                finishAnimationActivity();
                break;
            default:
                finishAnimationActivity();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        if (!mDatas.get(position).isCheck()) {
            // Adding is refused once five are held: with size 5 the toast shows, while size 4
            // still allows a fifth.
            if (mChooseList.size() > 4){
                ToastUtil.showTextToast("最多添加5个");
                return;
            }
            mChooseList.add(mDatas.get(position));
        } else {
            // The row object is the same one held in mChooseList, because doRequest swapped it in,
            // so remove finds it.
            mChooseList.remove(mDatas.get(position));
        }
        mAdapter.notifyDataSetChanged();
        // The check flag flips after the list change, so the row and its chip agree when the chip
        // adapter is notified next.
        mDatas.get(position).setCheck(!mDatas.get(position).isCheck());
        mRvRecord.getAdapter().notifyDataSetChanged();
    }
}
