/*
 * Shows a paged to-do list of approval items split into four tabs, lets the user tick items and
 * approve or reject them, and filters the list through a drop-down under the title. initView wires
 * the views, tabs and adapter, then calls autoRefresh, which reaches loadData through onRefresh.
 * initViewData separately fetches the filter groups with loadCount. Every list request goes
 * through loadData using the shared mPage, mType and mDoType, and refresh, load-more, tab changes,
 * the filter popup and manage mode each reset or move mPage before calling it. Approvals and
 * rejections go through loadCheckData, which empties selectList and reloads the list when the
 * server reports success.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.MessageManagerAdapter;
import com.zalmetix.saas.adapter.MessageManagerPopFilterAdapter;
import com.zalmetix.saas.entity.MessageManagerGroupResponse;
import com.zalmetix.saas.entity.MessageManagerResponse;
import com.zalmetix.saas.entity.ResultDataResponse;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.tablayout.CommonTabLayout;
import com.zalmetix.saas.widget.tablayout.listener.CustomTabEntity;
import com.zalmetix.saas.widget.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBacksMVCActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as its own refresh and load-more listener, and receives view clicks through onNoDoubleClick
 * for the ids registered in initView.
 */
public class MessageManagerActivity extends BaseBacksMVCActivity implements OnRefreshListener, OnLoadMoreListener {

    private CommonTabLayout mTabLayout;

    //TabLayout title
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private RecyclerView mRecyclerView;
    protected SmartRefreshLayout refreshLayout;

    private RelativeLayout mTitleBar;
    private TextView mTitleView;
    private LinearLayout mBottomLayout;
    private TextView mTextCount;
    private ImageView ivSelected;

    private MessageManagerAdapter mManagerAdapter;
    //data
    private List<MessageManagerResponse.DataBean.ListBean> mDatas1 = new ArrayList<>();
    private List<MessageManagerResponse.DataBean.ListBean> mDatas2 = new ArrayList<>();
    /**
     * Ticked items in tick order. It is emptied on tab change, by the clear and cancel buttons and
     * whenever an approve or reject response arrives, and it is read to build the adoptId list
     * that the bottom bar sends.
     */
    private List<MessageManagerResponse.DataBean.ListBean> selectList = new ArrayList<>();
    //分页
    public int mPage = 1;
    //tab
    private int mType = 0;
    /**
     * Filter sent as the first argument of getMsgTabUndoList. It starts at 1, becomes the popup
     * row position plus one, and is reset to 1 when manage mode starts.
     */
    private int mDoType = 1;
    private EasyPopup mEasyPopup;
    /**
     * Reaches the adapter only through setShow, and only inside a loadData response that has
     * items.
     */
    private boolean isShow;//是否显示批量勾选框
    /**
     * Set to 1 while manage mode is on, so the back button leaves manage mode instead of finishing
     * the activity; 0 otherwise.
     */
    private int mBack = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_manager;
    }

    private int mId;
    @Override
    protected void initView() {
        // Routes clicks on these ids to onNoDoubleClick below.
        setOnClickListener(this, R.id.tv_title, R.id.tv_manager, R.id.iv_search, R.id.tv_reject, R.id.tv_agree, R.id.iv_back, R.id.iv_selected, R.id.tv_selected, R.id.tv_cancel);

        mTabLayout = (CommonTabLayout) get(R.id.tablayout1);
        mRecyclerView = (RecyclerView) get(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) get(R.id.refreshlayout);

        mTitleBar = (RelativeLayout) get(R.id.rl_title_bar);
        mTitleView = (TextView) get(R.id.tv_title);

        mBottomLayout = (LinearLayout) get(R.id.ll_bottom);
        mTextCount = (TextView) get(R.id.tv_selected);
        ivSelected = (ImageView) get(R.id.iv_selected);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given mDatas1; loadData changes mDatas1 and then notifies the adapter.
        mManagerAdapter = new MessageManagerAdapter(mContext, mDatas1, false);
        mRecyclerView.setAdapter(mManagerAdapter);
        // Fires onRefresh, which performs the first page load; no other code loads the list at
        // startup.
        refreshLayout.autoRefresh();

        mManagerAdapter.setOnItemPositionData(new MessageManagerAdapter.onItemPositionData() {
            @Override
            public void onPosition(int position) {
                // Flips the tapped row's flag, then mirrors it in selectList by adding or removing
                // the bean at the same position in mDatas1. Tapping row 2 twice adds it and then
                // removes it again.
                mManagerAdapter.getData().get(position).setSelect(!mManagerAdapter.getData().get(position).isSelect());
                if(mManagerAdapter.getData().get(position).isSelect()) {
                    selectList.add(mDatas1.get(position));
                } else {
                    selectList.remove(mDatas1.get(position));
                }

                mManagerAdapter.notifyItemChanged(position);

                // Once anything is ticked, the bottom bar and cancel button appear. When the count
                // drops back to zero, only the clear icon is hidden and the label reads 已选(0), so
                // the bar stays until cancel or back hides it.
                if(selectList.size()>0){
                    mBottomLayout.setVisibility(View.VISIBLE);
                    get(R.id.tv_cancel).setVisibility(View.VISIBLE);
                    ivSelected.setVisibility(View.VISIBLE);
                    mTextCount.setText("已选(" + selectList.size() + ")");
                }else{
                    ivSelected.setVisibility(View.GONE);
                    mTextCount.setText("已选(" + selectList.size() + ")");
                }
            }
        });
        // Row buttons act on one item. Agree sends type "1" and returnbtn sends type "2", each
        // with only that row's adoptId and an empty remark; iv_selecte repeats the tick toggle
        // used by the position callback.
        mManagerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<String> list = new ArrayList<>();
            switch (view.getId()) {
                case R.id.tv_agree:
                    list.clear();
                    list.add(mDatas1.get(position).getAdoptId());
                    loadCheckData("1", list, "");
                    break;
                case R.id.iv_selecte:
                    mManagerAdapter.getData().get(position).setSelect(!mManagerAdapter.getData().get(position).isSelect());
                    if(mManagerAdapter.getData().get(position).isSelect()) {
                        selectList.add(mDatas1.get(position));
                    } else {
                        selectList.remove(mDatas1.get(position));
                    }

                    mManagerAdapter.notifyItemChanged(position);

                    if(selectList.size()>0){
                        mBottomLayout.setVisibility(View.VISIBLE);
                        get(R.id.tv_cancel).setVisibility(View.VISIBLE);
                        ivSelected.setVisibility(View.VISIBLE);
                        mTextCount.setText("已选(" + selectList.size() + ")");
                    }else{
                        ivSelected.setVisibility(View.GONE);
                        mTextCount.setText("已选(" + selectList.size() + ")");
                    }
                    break;
                case R.id.tv_returnbtn:
                    list.clear();
                    list.add(mDatas1.get(position).getAdoptId());
                    loadCheckData("2", list, "");
                    break;
                default:
                    break;
            }
        });

        // Four tabs in display order; onTabSelect translates their positions into the type codes
        // sent to the server rather than using them as they are.
        mTabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "全部待办";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        mTabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "新房报备";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        mTabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "合同订单";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        mTabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "房源管理";
            }
            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPage = 1;
                // Maps tab position to mType as 0 to 0, 1 to 2, 2 to 1 and 3 to 3, so picking 新房报备
                // at position 1 requests type 2.
                switch (position) {
                    case 0:
                        mType = 0;
                        break;
                    //新房报备
                    case 1:
                        mType = 2;
                        break;
                    //合同订单
                    case 2:
                        mType = 1;
                        break;
                    //房源管理
                    case 3:
                        mType = 3;
                        break;
                    default:
                        break;
                }
                selectList.clear();
                ivSelected.setVisibility(View.GONE);

                // The previous tab may have ended with finishLoadMoreWithNoMoreData. Resetting
                // lets load-more work again for the new tab before page 1 loads without the
                // overlay.
                refreshLayout.resetNoMoreData();
                loadData(false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("", 0);
    }
    @Override
    protected void initViewData() {
        loadCount();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, so loadData replaces mDatas1 if the response has
        // items.
        mPage = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // mPage is raised before the request, and loadData lowers it again if the request
        // fails.
        mPage++;
        loadData(false);
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // When mBack is 0 the activity closes. Otherwise back only leaves manage mode: it
                // restores the normal title bar, hides the bottom bar and reloads page 1 with the
                // overlay, so the next non-empty response hands isShow false to the adapter.
                if(mBack==0) {
                    finishAnimationActivity();
                } else {
                    mBack = 0;
                    isShow = false;
                    mTitleView.setVisibility(View.VISIBLE);
                    get(R.id.iv_search).setVisibility(View.VISIBLE);
                    get(R.id.tv_manager).setVisibility(View.VISIBLE);
                    get(R.id.tv_title1).setVisibility(View.GONE);
                    get(R.id.tv_cancel).setVisibility(View.GONE);
                    mBottomLayout.setVisibility(View.GONE);
                    mPage = 1;
                    loadData(true);
                }
                break;
            case R.id.iv_search:
                startAnimationActivity(new Intent(mContext, MessageManagerSerachActivity.class));
                break;
            case R.id.tv_reject://驳回
                // With nothing ticked no request is made. Otherwise every ticked item's adoptId
                // goes out in one call with type 2 and an empty remark.
                if(selectList.size()==0){
                    return;
                }
                List<String> list = new ArrayList<>();
                for (MessageManagerResponse.DataBean.ListBean listBean : selectList){
                    list.add(listBean.getAdoptId());
                }
                loadCheckData("2", list, "");
                break;
            case R.id.tv_agree://同意
                // Same batch path as reject, but with type 1.
                if(selectList.size()==0){
                    return;
                }
                List<String> list1 = new ArrayList<>();
                for (MessageManagerResponse.DataBean.ListBean listBean : selectList){
                    list1.add(listBean.getAdoptId());
                }
                loadCheckData("1", list1, "");
                break;
            case R.id.iv_selected:
            case R.id.tv_selected:
                // Clears the adapter's flags and selectList together so they stay in step, but
                // leaves the bottom bar and cancel button showing.
                mManagerAdapter.clearListSelect();
                selectList.clear();
                ivSelected.setVisibility(View.GONE);
                mTextCount.setText("已选(0)");
                break;
            case R.id.tv_cancel:
                // Does the same clearing as the clear icon and also hides the bottom bar and
                // cancel button; mBack and isShow stay as they were.
                mManagerAdapter.clearListSelect();
                selectList.clear();
                mBottomLayout.setVisibility(View.GONE);
                get(R.id.tv_cancel).setVisibility(View.GONE);
                break;
            case R.id.tv_manager:
                // Enters manage mode: mBack becomes 1, tv_title1 replaces the title, search and
                // manage are hidden, the filter resets to mDoType 1, and page 1 reloads with the
                // overlay so the adapter receives isShow true.
                isShow = true;
                mBack = 1;
                mTitleView.setVisibility(View.GONE);
                get(R.id.iv_search).setVisibility(View.GONE);
                get(R.id.tv_manager).setVisibility(View.GONE);
                get(R.id.tv_title1).setVisibility(View.VISIBLE);
                get(R.id.tv_cancel).setVisibility(View.GONE);
                mDoType = 1;
                mPage = 1;
                loadData(true);
                break;
            case R.id.tv_title:
                // The title toggles the filter popup open or closed.
                if (mEasyPopup != null && mEasyPopup.isShowing()) {
                    mEasyPopup.dismiss();
                } else {
                    showmEasyPop();
                }
                break;
            default:
                break;
        }
    }

    private void showAddressDialog(List<String> list){
        new CommonDialog(mContext, R.layout.dialog_add_tag) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title, "驳回理由")
                        .setEditHint(R.id.et_company, "请输入驳回理由")
                        .setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {
                                dismiss();
                            }
                        })
                        .setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {
                                String company = ((EditText) holder.getView(R.id.et_company)).getText().toString().trim();
                                loadCheckData("2", list, company);
                                dismiss();
                            }
                        });
            }
        }.setCanceledOnTouchOutside(false)
                .setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .fromFadeInFadeOut()
                .showDialog();
    }

    /**
     * Builds the popup once and reuses it afterwards. The title arrow switches to the up icon
     * before showing and back to the down icon in the dismiss listener.
     */
    private void showmEasyPop() {
        setTitleViewImage(getResources().getDrawable(R.mipmap.icon_shang));
        if (mEasyPopup == null) {
            // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT values for width and height;
            // the list behind the popup is dimmed to 0.4.
            mEasyPopup = EasyPopup.create()
                    .setContentView(mContext, R.layout.pop_msg_manager_filter, -1, -2)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setTitleViewImage(getResources().getDrawable(R.mipmap.icon_xia));
                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setDimView(refreshLayout)
                    .setDimValue(0.4f)
                    .apply();
            initEasyPopupView();
        }
        mEasyPopup.showAtAnchorView(mTitleBar, 2, 0);
    }

    private void initEasyPopupView() {
        RecyclerView view = (RecyclerView) mEasyPopup.findViewById(R.id.recyclerView);
        view.setLayoutManager(new LinearLayoutManager(mContext));
        // The popup rows come from mList as loadCount filled it.
        MessageManagerPopFilterAdapter adapter = new MessageManagerPopFilterAdapter(mList);
        view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View itemView, int position) {
                adapter.setPositionFilter(position);
                mTitleView.setText(mList.get(position).getName());
                // mDoType comes from the row position, not the bean's id, so the first row gives 1
                // and the third gives 3.
                mDoType = position+1;
                mEasyPopup.dismiss();
                mPage = 1;
                // autoRefresh runs onRefresh, which sets mPage to 1 again and loads with the
                // current mType.
                refreshLayout.autoRefresh();
            }
        });
    }

    private void setTitleViewImage(Drawable img) {
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // minimum size first. The icon sits to the right of the title text.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        mTitleView.setCompoundDrawables(null, null, img, null);
    }

    /**
     * Sends one approve (type "1") or reject (type "2") call for all the given adoptIds with an
     * optional remark, under the loading overlay that onAfter removes on any outcome.
     */
    private void loadCheckData(String type, List<String> list, String remark) {
        showLoadingView();
        AppContext.getApi().getMsgManagerUndoAdopt(type, remark, list, new JsonCallback(ResultDataResponse.class) {

            @Override
            public void onSuccess(Object o, Call call, Response response) {
                // selectList is emptied whenever a response arrives, even when isSuccess is false.
                // Only a successful result reloads the list, through autoRefresh and onRefresh.
                selectList.clear();
                ResultDataResponse dataResponse = (ResultDataResponse) o;
                if (dataResponse.isSuccess()) {
                    refreshLayout.autoRefresh();
                }
            }

            @Override
            public void onAfter(Object o, Exception e) {
                super.onAfter(o, e);
                hideLoadingView();
            }
        });
    }

    /**
     * Filter rows for the title popup, appended by loadCount.
     */
    private List<MessageManagerGroupResponse.DataBean> mList = new ArrayList<>();
    /**
     * Asks the server for group counts and turns groups 1, 2 and 3 into popup rows with local
     * icons and fixed names, copying only the server's value. Other ids are skipped, rows keep the
     * server's order, and a null or empty response adds nothing.
     */
    private void loadCount() {
        AppContext.getApi().getManagerGroupCount(new JsonCallback(MessageManagerGroupResponse.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                MessageManagerGroupResponse response1 = (MessageManagerGroupResponse) o;
                if(response1!=null && response1.getData()!=null){
                    if(response1.getData().size()>0){
                        for(MessageManagerGroupResponse.DataBean bean : response1.getData()){
                            if(bean.getId() == 1) {
                                MessageManagerGroupResponse.DataBean dataBean = new MessageManagerGroupResponse.DataBean();
                                dataBean.setCheck(true);
                                dataBean.setId(bean.getId());
                                dataBean.setImage(R.mipmap.icon_daiwochuli);
                                dataBean.setImaged(R.mipmap.icon_daiwochulied);
                                dataBean.setName("待我处理");
                                dataBean.setValue(bean.getValue());
                                mList.add(dataBean);
                            } else if(bean.getId() == 2){
                                MessageManagerGroupResponse.DataBean dataBean = new MessageManagerGroupResponse.DataBean();
                                dataBean.setCheck(true);
                                dataBean.setId(bean.getId());
                                dataBean.setImage(R.mipmap.icon_yichulide);
                                dataBean.setImaged(R.mipmap.icon_yichulided);
                                dataBean.setName("已处理的");
                                dataBean.setValue(bean.getValue());
                                mList.add(dataBean);
                            } else if(bean.getId() == 3){
                                MessageManagerGroupResponse.DataBean dataBean = new MessageManagerGroupResponse.DataBean();
                                dataBean.setCheck(true);
                                dataBean.setId(bean.getId());
                                dataBean.setImage(R.mipmap.icon_wofaqide);
                                dataBean.setImaged(R.mipmap.icon_wofaqided);
                                dataBean.setName("我发起的");
                                dataBean.setValue(bean.getValue());
                                mList.add(dataBean);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests page mPage for the current mDoType and mType. isLoading adds the overlay used by
     * the manage-mode switches, while refresh, load-more and tab changes show only the refresh
     * header or footer. The page number is captured so late responses can be recognised.
     */
    private void loadData(boolean isLoading) {
        final int page = mPage;
        if (page == 1) {
            // Page 1 replaces the list, so the view jumps to the top first.
            mRecyclerView.scrollToPosition(0);
        }
        if (isLoading) {
            showLoadingView();
        }
        AppContext.getApi().getMsgTabUndoList(mDoType, mType, "", mPage, new JsonCallback(MessageManagerResponse.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                // Drops a response for a page that is no longer current, so stale items are not
                // appended. For example, a page-3 load-more answered after a refresh has put mPage
                // back to 1 is ignored.
                if (page != mPage) {
                    return;
                }
                MessageManagerResponse dataResponse = (MessageManagerResponse) o;
                // With a non-empty result, page 1 replaces mDatas1 and later pages append to it;
                // isShow is passed to the adapter only in this branch.
                if (dataResponse != null && dataResponse.getData() != null && dataResponse.getData().getList() != null && dataResponse.getData().getList().size() > 0) {
                    mManagerAdapter.setShow(isShow);
                    if (page == 1) {
                        mDatas1.clear();
                    }
                    mDatas1.addAll(dataResponse.getData().getList());
                    mManagerAdapter.notifyDataSetChanged();
                    // The item count decides whether load-more stays open.
                    checkLoadData(dataResponse.getData().getList().size());
                }else{
                    // an empty further page keeps the items already loaded
                    if (page == 1) {
                        // Page 1 with no items clears the adapter's data and shows the empty
                        // layout inside the list's parent.
                        mManagerAdapter.getData().clear();
                        mManagerAdapter.setEmptyView(R.layout.view_msg_manager_empty_layout, ((ViewGroup) mRecyclerView.getParent()));
                        mManagerAdapter.notifyDataSetChanged();
                    }
                    // An empty or missing list always ends paging.
                    checkLoadData(0);
                }
            }


            @Override
            public void onAfter(Object o, Exception e) {
                super.onAfter(o, e);
                if (isLoading) {
                    hideLoadingView();
                }
                // page holds the value this request was sent with and decides which indicator
                // to close. Page 1 ends a refresh and any later page ends a
                // load-more.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // A failed load-more rolls mPage back so the next pull asks for the same page
                // again. If page 2 fails, mPage returns to 1 and the next onLoadMore sends 2
                // again. The rollback is skipped if mPage has already moved on, and it never
                // applies to page 1.
                if (e != null && page > 1 && mPage == page) {
                    mPage--;
                }
            }
        });
    }

    /**
     * 当加载个数小于每页数量时,禁止加载更多
     */
    private void checkLoadData(int size) {
        // 12 is used as the page size. A page of 8 items closes paging; exactly 12 keeps load-more
        // open, and if the next page is then empty, loadData's else branch closes it.
        if (size < 12) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
