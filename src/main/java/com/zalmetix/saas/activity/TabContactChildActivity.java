/*
 * Shows one level of a contact tree of groups, stores and staff, with a breadcrumb trail for
 * moving back up and a search box over every staff member. initData fetches the tree, and
 * ParseDataAsyncTasks builds a Contacts index and a flat staff list off the main thread. makeData
 * then uses the "nodeid" extra to open that node through updateDetailAdapter. Opening a node,
 * either by tapping a group or store row or by selecting a breadcrumb, fills the group, store and
 * staff lists from that node's children through the three adapter builders. Each breadcrumb
 * carries a tag that mBreadcrumbPath maps back to its node; the root crumb carries ALL_TAG and
 * closes the contact screens instead.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.StoreGroupTreeResponse;
import com.zalmetix.saas.utils.Contacts;
import com.zalmetix.saas.utils.SpannableUtils;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.BreadcrumbLayout;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * The activity itself is the click listener for the title bar back button and the search entry,
 * and both are routed through onNoDoubleClick; row taps use listeners built per adapter.
 */
public class TabContactChildActivity extends BaseBackMVCActivity {

    public static final String EXTRA_SELECT_STAFF_PERMISSION = "EXTRA_SELECT_STAFF_PERMISSION";
    private BreadcrumbLayout mBreadcrumbLayout;
    private RecyclerView mRvGroup;
    private RecyclerView mRvSearch;
    private RecyclerView mRvStore;
    private RecyclerView mRvStaff;
    /**
     * Tag of the root breadcrumb. findCurrentBreadcrumb treats it as a request to leave the
     * contact screens rather than a node lookup, so it is never a key in mBreadcrumbPath.
     */
    private final String ALL_TAG = "_ALL_TAG";
    /**
     * Nodes drawn by the one-argument initGroupAdapter overload; ParseDataAsyncTask only logs its
     * size together with mStoreNodes.
     */
    private List<StoreGroupTreeResponse.DataBean> mStaffNodes = new ArrayList<>();
    private List<StoreGroupTreeResponse.DataBean> mStoreNodes = new ArrayList<>();
    /**
     * Every user or departmentuser node of the tree. ParseDataAsyncTasks appends to it and the
     * search box scans it on each keystroke.
     */
    private List<StoreGroupTreeResponse.DataBean> mAllStaffs = new ArrayList<>();
    private List<StoreGroupTreeResponse.DataBean> mOuterLayerStaffs = new ArrayList<>();
    /**
     * Current search matches. It is cleared and refilled on each text change and handed to the
     * search adapter as the same list object.
     */
    private List<StoreGroupTreeResponse.DataBean> mSearchStaffs = new ArrayList<>();
    /**
     * Maps a breadcrumb tag to its node, so that selecting the crumb later can redraw that node's
     * lists. Entries are added with each crumb and never removed in this class.
     */
    private HashMap<String, StoreGroupTreeResponse.DataBean> mBreadcrumbPath = new HashMap<>();
    /**
     * Lookup index built from the tree. It stays null until ParseDataAsyncTasks finishes, and
     * makeData only runs after it is assigned.
     */
    Contacts mContacts;


    @Override
    protected void initView() {
        // Passing this sends the back button through onNoDoubleClick, whose non-search branch
        // finishes the activity.
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("");
        setOnClickListener(this, R.id.tv_search);
        isShowTopGradient(false);
        initSearchView();
        // Each of the three tree lists gets a layout manager that refuses vertical scrolling and
        // has nested scrolling switched off, so the lists never scroll their own content.
        mRvGroup = get(R.id.recyclerView_group);
        mRvGroup.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;  //禁用垂直滚动
            }
        });
        mRvGroup.setNestedScrollingEnabled(false);
        mRvGroup.setHasFixedSize(true);
        mRvGroup.setFocusable(false);
        // This listener never intercepts and handles nothing, so row taps still reach the
        // adapter's item listeners.
        mRvGroup.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return false; // 禁用拦截所有触摸事件
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // 忽略所有触摸事件
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        mRvStore = get(R.id.recyclerView_store);
        mRvStore.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;  //禁用垂直滚动
            }
        });
        mRvStore.setNestedScrollingEnabled(false);
        mRvStore.setHasFixedSize(true);
        mRvStore.setFocusable(false);
        mRvStaff = get(R.id.recyclerView_staff);
        mRvStaff.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;  //禁用垂直滚动
            }
        });
        mRvStaff.setNestedScrollingEnabled(false);
        mRvStaff.setHasFixedSize(true);
        mRvStaff.setFocusable(false);
    }

    /**
     * Every navigation path calls this before redrawing the lists, so the title always names the
     * node on screen.
     */
    private void setTitle(String title) {
        getBaseTitleBar().setCenterTitle(title);
    }

    @Override
    protected void initData() {
        // Only type 0 shows the loading view here; makeData and updateDetailAdapter hide it on
        // every path that reaches them.
        if (getIntent().getIntExtra("type", 0) == 0) {
            showLoadingView();
        }
        // Building the index and walking the whole tree are handed to an AsyncTask instead of
        // running in this callback. A null or empty result stops here with a toast, and no lists
        // are drawn.
        AppContext.getApi().setAppConcats(false, "", new JsonCallback<StoreGroupTreeResponse>(StoreGroupTreeResponse.class) {
            @Override
            public void onSuccess(StoreGroupTreeResponse response, Call call, okhttp3.Response response1) {
                if (response.getData() != null && response.getData().size() > 0) {
                    new ParseDataAsyncTasks().execute(response.getData());
                } else {
                    ToastUtil.showTextToast("暂无门店和员工信息");
                    hideLoadingView();
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                hideLoadingView();
            }
        });
    }

    private void initSearchView() {
        mRvSearch = get(R.id.recyclerView_search);
        mRvSearch.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        EditText edSearch = get(R.id.filter_edit);
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing first keeps stale matches out. With empty text the list is only hidden,
                // and its previous adapter stays attached.
                mSearchStaffs.clear();
                if (StringUtils.isEmpty(editable.toString())) {
                    mRvSearch.setVisibility(View.GONE);
                    return;
                } else {
                    // This is a plain, case-sensitive substring match on the trimmed query. For
                    // the query " Lee " against the names Anna Lee and Bob Ray, the search runs on
                    // "Lee" and keeps only Anna Lee; "lee" would match neither name.
                    for (int i = 0; i < mAllStaffs.size(); i++) {
                        if (mAllStaffs.get(i).getName().contains(editable.toString().trim())) {
                            mSearchStaffs.add(mAllStaffs.get(i));
                        }
                    }
                    mRvSearch.setVisibility(View.VISIBLE);
                    // The untrimmed text is passed on for highlighting, while the matching above
                    // used the trimmed text.
                    initSearchAdapter(mSearchStaffs, editable.toString());
                }

            }
        });
    }

    @Override
    protected void initViewData() {
        // The root crumb shows the brand name and carries ALL_TAG. Crumbs for nodes are appended
        // after it by the navigation methods.
        mBreadcrumbLayout = (BreadcrumbLayout) findViewById(R.id.breadcrumbLayout);
        mBreadcrumbLayout.addCrumb(mBreadcrumbLayout.newCrumb().setText(UserCacheUtil.getUserInfo().getBrandName()).setTag(ALL_TAG));
        mBreadcrumbLayout.setOnBreadcrumbSelectedListener(new BreadcrumbLayout.OnBreadcrumbSelectedListener() {
            @Override
            public void onBreadcrumbSelected(BreadcrumbLayout.Breadcrumb breadcrumb) {
                // Selecting and reselecting a crumb behave the same way: both redraw the node that
                // the crumb's tag points to.
                findCurrentBreadcrumb((String) breadcrumb.getTag());
            }

            @Override
            public void onBreadcrumbUnselected(BreadcrumbLayout.Breadcrumb breadcrumb) {

            }

            @Override
            public void onBreadcrumbReselected(BreadcrumbLayout.Breadcrumb breadcrumb) {
                findCurrentBreadcrumb((String) breadcrumb.getTag());
            }

            @Override
            public void onBreadcrumbRemoved() {
                // Removing crumbs only triggers a recolour, so whichever crumb is now last turns
                // grey.
                updateBreadcrumbLayoutColor();
            }
        });
    }

    /**
     * Colours the last crumb grey and all earlier ones red. It is called after each crumb this
     * class adds and after each removal, so the colours follow the current trail.
     */
    private void updateBreadcrumbLayoutColor() {
        for (int i = 0; i < mBreadcrumbLayout.getCrumbCount(); i++) {
            mBreadcrumbLayout.getCrumbAt(i);
            BreadcrumbLayout.CrumbView crumbView = mBreadcrumbLayout.getCrumbView(i);
            if (i == mBreadcrumbLayout.getCrumbCount() - 1) {
                crumbView.getTextView().setTextColor(Color.parseColor("#999999"));
            } else {
                crumbView.getTextView().setTextColor(Color.parseColor("#F55750"));
            }
        }
    }

    /**
     * ALL_TAG finishes any open detail screens and every instance of this activity, then finishes
     * this one with its animation. Any other tag redraws the node that mBreadcrumbPath holds for
     * it without adding a crumb. A tag with no entry does nothing.
     */
    private void findCurrentBreadcrumb(String dataTag) {
        TLog.e("dataTag==" + dataTag);
        if (dataTag != null && dataTag instanceof String) {
            if (ALL_TAG.equals(dataTag)) {
                if (AppContext.getActivityManager().isActivityExist(TabContactChildDetailActivity.class)) {
                    AppContext.getActivityManager().finishClass(TabContactChildDetailActivity.class);
                }
                if (AppContext.getActivityManager().isActivityExist(TabContactChildActivity.class)) {
                    AppContext.getActivityManager().finishClass(TabContactChildActivity.class);
                }
                finishAnimationActivity();
            } else {
                StoreGroupTreeResponse.DataBean dataBean = mBreadcrumbPath.get(dataTag);
                if (dataBean != null) {
                    setTitle(dataBean.getName());
                    get(R.id.rl_group).setVisibility(View.VISIBLE);
                    initGroupAdapter(mRvGroup, dataBean.getGroup());
                    initStoreAdapter(mRvStore, dataBean.getStore());
                    initStaffAdapter(dataBean.getStaff());
                }
            }
        }
    }

    /**
     * Overload that draws mStaffNodes into the given list.
     */
    private void initGroupAdapter(RecyclerView rvGroup) {
        //初始化 部门
        initGroupAdapter(rvGroup, mStaffNodes);
    }

    /**
     * Opens a node from an item tap. A node whose isCheck is true is ignored. Otherwise the node
     * becomes the title and a new last crumb, and its groups, staff and stores replace the three
     * lists.
     */
    private void openChildrenStaffs(RecyclerView rvGroup, StoreGroupTreeResponse.DataBean dataBean) {
        if (dataBean.isCheck()) {
            return;
        }
        setTitle(dataBean.getName());
        // The millisecond clock value, written as text, is the tag that links the new crumb to
        // this node in mBreadcrumbPath.
        String tag = String.valueOf(System.currentTimeMillis());
        mBreadcrumbPath.put(tag, dataBean);
        mBreadcrumbLayout.addCrumb(mBreadcrumbLayout.newCrumb().setText(dataBean.getName()).setTag(tag));
        updateBreadcrumbLayoutColor();
        initGroupAdapter(mRvGroup, dataBean.getGroup());
        initStaffAdapter(dataBean.getStaff());
        initStoreAdapter(mRvStore, dataBean.getStore());
    }

    /**
     * Builds the listener for a store row's layout. It does the same steps as openChildrenStaffs,
     * then shows the loading view for 500 ms. The node is captured per row, so each row opens its
     * own node.
     */
    private NoDoubleClickListener openChildrenStaff(RecyclerView rvGroup, StoreGroupTreeResponse.DataBean dataBean) {
        return new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (dataBean.isCheck()) {
                    return;
                }
                setTitle(dataBean.getName());
                String tag = String.valueOf(System.currentTimeMillis());
                mBreadcrumbPath.put(tag, dataBean);
                mBreadcrumbLayout.addCrumb(mBreadcrumbLayout.newCrumb().setText(dataBean.getName()).setTag(tag));
                updateBreadcrumbLayoutColor();
                initGroupAdapter(mRvGroup, dataBean.getGroup());
                initStaffAdapter(dataBean.getStaff());
                initStoreAdapter(mRvStore, dataBean.getStore());
                showLoadingView();
                mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingView();
                    }
                }, 500);
            }
        };
    }


    /**
     * The rvGroup parameter is the list being filled; every caller passes mRvStore. A null or
     * empty list hides it before any adapter is built.
     */
    private void initStoreAdapter(RecyclerView rvGroup, List<StoreGroupTreeResponse.DataBean> data) {
        // A null or empty list hides the store list and returns early.
        boolean showStore = data == null ? false : (data.size() > 0 ? true : false);
        rvGroup.setVisibility(showStore ? View.VISIBLE : View.GONE);
        if (!showStore) {
            return;
        }
        get(R.id.rl_store).setVisibility(View.VISIBLE);
        BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter<StoreGroupTreeResponse.DataBean>(rvGroup, data, R.layout.item_staff_store) {
            @Override
            public void convert(RecyclerHolder holder, StoreGroupTreeResponse.DataBean dataBean, int position) {
                // The children marker shows only when both the staff and store lists exist and
                // together hold at least one node. For example, 2 staff and 0 stores shows it, but
                // a null store list hides it even when there are staff.
                boolean showTag = dataBean.getStaff() == null ? false : (dataBean.getStore() == null ? false : ((dataBean.getStaff().size() + dataBean.getStore().size()) > 0 ? true : false));
                // The count hint reads (5人) for a user count of 5 and is empty when the count is 0
                // or less.
                holder.setText(R.id.tv_store_name, dataBean.getName())
                        //是否有 子项
                        .setVisible(R.id.tv_children, showTag)
                        .setOnClickListener(R.id.rlayout, openChildrenStaff(rvGroup, dataBean))
                        .setTextHint(R.id.tv_store_num, dataBean.getUserCount() > 0 ? "(" + dataBean.getUserCount() + "人)" : "");
            }
        };
        // A tap on the row layout goes through openChildrenStaff and its 500 ms loading pause,
        // while the adapter's item click calls openChildrenStaffs without the pause.
        baseRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<StoreGroupTreeResponse.DataBean>() {
            @Override
            public void onItemClick(View view, StoreGroupTreeResponse.DataBean dataBean, int position) {
                openChildrenStaffs(rvGroup, dataBean);
            }
        });
        rvGroup.setAdapter(baseRecyclerAdapter);
    }

    /**
     * view_line1 is toggled together with the list, so a level without groups also loses that
     * divider.
     */
    private void initGroupAdapter(RecyclerView rvGroup, List<StoreGroupTreeResponse.DataBean> data) {
        boolean showGroup = data == null ? false : (data.size() > 0 ? true : false);
        get(R.id.view_line1).setVisibility(showGroup ? View.VISIBLE : View.GONE);
        rvGroup.setVisibility(showGroup ? View.VISIBLE : View.GONE);
        if (!showGroup) {
            return;
        }
        BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter<StoreGroupTreeResponse.DataBean>(rvGroup, data, R.layout.item_staff_groups) {
            @Override
            public void convert(RecyclerHolder holder, StoreGroupTreeResponse.DataBean dataBean, int position) {
                // Same marker rule as the store rows, but computed from the staff and group lists:
                // both must be non-null and hold at least one node between them.
                boolean showTag = dataBean.getStaff() == null ? false : (dataBean.getGroup() == null ? false : ((dataBean.getStaff().size() + dataBean.getGroup().size()) > 0 ? true : false));
                // The checkbox is hidden but still bound to isCheck, and openChildrenStaffs
                // refuses to open a checked node.
                holder.setText(R.id.tv_store_name, dataBean.getName())
                        .setVisible(R.id.cb_store_name, false)
                        //是否有 子项
                        .setVisible(R.id.tv_children, showTag)
                        //绑定数据, 选中状态
                        .setChecked(R.id.cb_store_name, dataBean.isCheck())
                        .setTextHint(R.id.tv_store_num, dataBean.getUserCount() > 0 ? "(" + dataBean.getUserCount() + "人)" : "");
            }
        };
        baseRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<StoreGroupTreeResponse.DataBean>() {
            @Override
            public void onItemClick(View view, StoreGroupTreeResponse.DataBean dataBean, int position) {
                TLog.e("datatype==" + dataBean.getType() + "===" + dataBean.getCustomPath());
                openChildrenStaffs(rvGroup, dataBean);
            }
        });
        rvGroup.setAdapter(baseRecyclerAdapter);
    }

    /**
     * Only view_line2 follows the empty check here. mRvStaff is never hidden, and a new adapter is
     * set even for a null or empty list.
     */
    private void initStaffAdapter(List<StoreGroupTreeResponse.DataBean> datas) {
        boolean showStaff = datas == null ? false : (datas.size() > 0 ? true : false);
        get(R.id.view_line2).setVisibility(showStaff ? View.VISIBLE : View.GONE);
        BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter<StoreGroupTreeResponse.DataBean>(mRvStaff, datas, R.layout.item_contacts) {
            @Override
            public void convert(RecyclerHolder holder, StoreGroupTreeResponse.DataBean dataBean, int position) {
                // The divider under a row is hidden only on the last row.
                holder.setText(R.id.tv_name, dataBean.getName())
                        .setText(R.id.tv_position_name, dataBean.getPositionName())
                        .setVisible(R.id.tv_position_a, dataBean.isAdmin())
                        .setVisible(R.id.tv_position_m, dataBean.isManager())
                        .setVisible(R.id.view_line, position == datas.size() - 1 ? false : true);
                // When there is an avatar path, Glide loads the image over a white backing and
                // falls back to the default avatar on error. When there is none, the image is
                // hidden and a text badge is shown instead.
                if (dataBean.getAvatarPath() != null && !StringUtils.isEmpty(dataBean.getAvatarPath())) {
                    holder.setBackgroundRes(R.id.rl_avatar, com.zalmetix.saas.R.color.common_white);
                    RequestOptions options = new RequestOptions().error(R.mipmap.icon_default_avatar);
                    Glide.with(mContext).load(dataBean.getAvatarPath()).apply(options).into((ImageView) holder.getView(R.id.user_avatar));
                } else {
                    holder.setVisible(R.id.user_avatar, false)
                            .setVisible(R.id.tv_head_name, true);
                    // Badge text is 无 for an empty name, the last two characters of the trimmed
                    // name when it is longer than two, and otherwise the name as given. For
                    // example, " Anna Lee " trims to 8 characters and shows "ee".
                    if (StringUtils.isEmpty(dataBean.getName())) {
                        holder.setText(R.id.tv_head_name, "无");
                    } else if (dataBean.getName().trim().length() > 2) {
                        holder.setText(R.id.tv_head_name, dataBean.getName().trim().substring(dataBean.getName().trim().length() - 2));
                    } else {
                        holder.setText(R.id.tv_head_name, dataBean.getName());
                    }
                    // Gender 2 picks the e71421 shape; 0, 1 and every other value pick the 3998ff
                    // shape.
                    switch (dataBean.getGender()) {
                        case 0:
                            holder.setBackgroundRes(R.id.rl_avatar, R.drawable.shape_3998ff_rounded_5dp);
                            break;
                        case 1:
                            holder.setBackgroundRes(R.id.rl_avatar, R.drawable.shape_3998ff_rounded_5dp);
                            break;
                        case 2:
                            holder.setBackgroundRes(R.id.rl_avatar, R.drawable.shape_e71421_rounded_5dp);
                            break;
                        default:
                            holder.setBackgroundRes(R.id.rl_avatar, R.drawable.shape_3998ff_rounded_5dp);
                            break;
                    }
                }
            }
        };
        mRvStaff.setAdapter(baseRecyclerAdapter);
        baseRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<StoreGroupTreeResponse.DataBean>() {
            @Override
            public void onItemClick(View view, StoreGroupTreeResponse.DataBean dataBean, int position) {
                // The contact id is read from datas at the tapped position and sent to the detail
                // screen as EXTRA_CONTACT_ID.
                Intent intent = new Intent(mContext, TabContactChildDetailActivity.class);
                intent.putExtra("EXTRA_CONTACT_ID", datas.get(position).getId());
                startAnimationActivity(intent);
            }
        });
    }

    /**
     * Fills mRvSearch with the matches. Each name is passed through SpannableUtils.highlight with
     * searchText and the colour #F55750, and a tap opens the detail screen for that match.
     */
    private void initSearchAdapter(List<StoreGroupTreeResponse.DataBean> services, final String searchText) {
        BaseRecyclerAdapter mAdaper = new BaseRecyclerAdapter<StoreGroupTreeResponse.DataBean>(mRvStaff, services, R.layout.item_contact) {
            @Override
            public void convert(RecyclerHolder holder, StoreGroupTreeResponse.DataBean dataBean, int position) {
                SpannableString spannableString = SpannableUtils.highlight(mContext, dataBean.getName(), searchText, "#F55750", 0, 0);
                holder.setUrlCircleImageView(mContext, R.id.user_avatar, dataBean.getAvatarPath(), R.mipmap.icon_default_avatar)
                        .setText(R.id.tv_name, spannableString)
                        .setText(R.id.tv_position_name, dataBean.getPositionName())
                        .setVisible(R.id.view_line, position == services.size() - 1 ? false : true);
            }
        };
        mRvSearch.setAdapter(mAdaper);
        mAdaper.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<StoreGroupTreeResponse.DataBean>() {
            @Override
            public void onItemClick(View view, StoreGroupTreeResponse.DataBean user, int position) {
                Intent intent = new Intent(mContext, TabContactChildDetailActivity.class);
                // The id comes from the same list the adapter was built with, so positions line up
                // with the rows on screen.
                intent.putExtra("EXTRA_CONTACT_ID", services.get(position).getId());
                startAnimationActivity(intent);
            }
        });
    }


    /**
     * Second parse path. It fills mContacts in the background, then draws either the node passed
     * in the data extra or a store and a group looked up by id.
     */
    private class ParseDataAsyncTask extends AsyncTask<List<StoreGroupTreeResponse.DataBean>, Void, Void> {
        @Override
        protected Void doInBackground(List<StoreGroupTreeResponse.DataBean>... data) {
            //开始解析数据到本地
            TLog.e("datasize==" + data[0].size());
            for (int i = 0; i < data[0].size(); i++) {
                mContacts = new Contacts();
                mContacts.parseData(data[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // For type 0, the serialized data extra is opened as the only crumb after the root,
            // and its three lists are drawn.
            if (getIntent().getIntExtra("type", 0) == 0) {
                setTitle(((StoreGroupTreeResponse.DataBean) getIntent().getSerializableExtra("data")).getName());
                String tag = String.valueOf(System.currentTimeMillis());
                mBreadcrumbPath.put(tag, (StoreGroupTreeResponse.DataBean) getIntent().getSerializableExtra("data"));
                mBreadcrumbLayout.addCrumb(mBreadcrumbLayout.newCrumb().setText(((StoreGroupTreeResponse.DataBean) getIntent().getSerializableExtra("data")).getName()).setTag(tag));
                updateBreadcrumbLayoutColor();
                initGroupAdapter(mRvGroup, ((StoreGroupTreeResponse.DataBean) getIntent().getSerializableExtra("data")).getGroup());
                initStaffAdapter(((StoreGroupTreeResponse.DataBean) getIntent().getSerializableExtra("data")).getStaff());
                initStoreAdapter(mRvStore, ((StoreGroupTreeResponse.DataBean) getIntent().getSerializableExtra("data")).getStore());
                hideLoadingView();
            } else {
                // Other types look up index keys formed as group-<id> and store-<id>. For example,
                // storeGroupId 3 and storeId 12 give group-3 and store-12, and a missing extra
                // counts as 0.
                int storeId = getIntent().getIntExtra("storeId", 0);
                int storeGroupId = getIntent().getIntExtra("storeGroupId", 0);
                TLog.e("SID==" + storeId + "===" + storeGroupId + "size=" + mStoreNodes.size() + "==" + mStaffNodes.size());
                StoreGroupTreeResponse.DataBean groupData = mContacts.getDataBean("group-" + storeGroupId);
                StoreGroupTreeResponse.DataBean storeData = mContacts.getDataBean("store-" + storeId);
                TLog.e("data===" + GsonUtils.toJson(groupData) + GsonUtils.toJson(storeData));
                // Stores come from the store node and groups from the group node. Nothing is
                // drawn, and the loading view stays up, unless both nodes are found.
                if (groupData != null && storeData != null) {
                    TLog.e("datasizeaa=" + storeData.getStore().size() + "||" + groupData.getGroup().size());
                    initStoreAdapter(mRvStore, storeData.getStore());
                    initGroupAdapter(mRvGroup, groupData.getGroup());
                    hideLoadingView();
                }
            }
        }
    }

    /**
     * Opens the node named by the nodeid extra once the index exists. An unknown id only hides the
     * loading view and leaves the lists empty.
     */
    private void makeData() {
        String nodeid = getIntent().getStringExtra("nodeid");
        StoreGroupTreeResponse.DataBean dataBean = mContacts.getDataBean(nodeid);
        if (dataBean == null) {
            hideLoadingView();
            return;
        }
        updateDetailAdapter(dataBean);
    }

    /**
     * Rebuilds the breadcrumb trail from the node's ancestor ids, then draws the node's own lists.
     * Each crumb goes into mBreadcrumbPath at once, but its view is added by a post delayed by i *
     * 500 ms, so the lists are filled before the trail finishes appearing.
     */
    private void updateDetailAdapter(StoreGroupTreeResponse.DataBean dataBean) {
        String[] nodeIds = mContacts.getDateBeanParentNodeIds(dataBean);
        //创建面包 导航菜单
        long lastTimeMillis = 0;
        for (int i = 0; i < nodeIds.length; i++) {
            // Empty ids are skipped but still advance i, so later crumbs keep their i * 500 delay.
            // For example, ids {"", "a", "b"} add crumbs after 500 and 1000 ms.
            if (!TextUtils.isEmpty(nodeIds[i])) {
                StoreGroupTreeResponse.DataBean dataBean1 = mContacts.getDataBean(nodeIds[i]);
                // 等到时间戳与上一个不同，保证每个面包屑的 tag 唯一
                long currentTimeMillis;
                do {
                    currentTimeMillis = System.currentTimeMillis();
                } while (currentTimeMillis == lastTimeMillis);
                String tag = String.valueOf(currentTimeMillis);
                mBreadcrumbPath.put(tag, dataBean1);
                mBreadcrumbLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // dataBean1 and tag are fresh locals in each iteration, so each delayed
                        // post adds its own crumb and recolours the trail.
                        mBreadcrumbLayout.addCrumb(mBreadcrumbLayout.newCrumb().setText(dataBean1.getName()).setTag(tag));
                        updateBreadcrumbLayoutColor();
                    }
                }, i * 500);
                lastTimeMillis = currentTimeMillis;
            }
        }
        // The title comes from the node of the last id in the array; if that id is empty, a fixed
        // fallback title is used.
        if (!StringUtils.isEmpty(nodeIds[nodeIds.length - 1])) {
            setTitle(mContacts.getDataBean(nodeIds[nodeIds.length - 1]).getName());
        } else {
            setTitle("示例公司");
        }
        initGroupAdapter(mRvGroup, dataBean.getGroup());
        initStaffAdapter(dataBean.getStaff());
        initStoreAdapter(mRvStore, dataBean.getStore());
        hideLoadingView();
    }


    /**
     * Main parse path. It builds the index and the staff list into objects owned by the task, and
     * touches activity fields only in onPostExecute on the main thread.
     */
    private class ParseDataAsyncTasks extends AsyncTask<List<StoreGroupTreeResponse.DataBean>, Void, Contacts> {
        private final List<StoreGroupTreeResponse.DataBean> allStaffs = new ArrayList<>();

        @Override
        protected Contacts doInBackground(List<StoreGroupTreeResponse.DataBean>... data) {
            //开始解析数据到本地
            Contacts contacts = new Contacts();
            contacts.parseData(data[0]);
            // Every staff member of the tree, at any depth, for the search box.
            Deque<StoreGroupTreeResponse.DataBean> nodes = new ArrayDeque<>(data[0]);
            while (!nodes.isEmpty()) {
                StoreGroupTreeResponse.DataBean node = nodes.poll();
                if ("user".equals(node.getType()) || "departmentuser".equals(node.getType())) {
                    allStaffs.add(node);
                }
                if (node.getChildren() != null) {
                    nodes.addAll(node.getChildren());
                }
            }
            return contacts;
        }

        @Override
        protected void onPostExecute(Contacts contacts) {
            super.onPostExecute(contacts);
            // mContacts and mAllStaffs are assigned on the main thread before makeData reads them, so
            // lookups and the search box never see a partly built tree.
            mContacts = contacts;
            mAllStaffs.addAll(allStaffs);
            makeData();
        }
    }

    /**
     * The search entry opens TabContactsSearchActivity. Every other view routed here, including
     * the back button, finishes this screen with its animation.
     */
    @Override
    public void onNoDoubleClick(View v) {
        if (v.getId() != R.id.tv_search) {
            finishAnimationActivity();
        } else {
            Intent intent = new Intent(mContext, TabContactsSearchActivity.class);
            startAnimationActivity(intent);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_tab_contact_child;
    }

}
