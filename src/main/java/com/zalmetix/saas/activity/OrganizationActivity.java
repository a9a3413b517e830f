/*
 * Shows an organization tree of groups, stores and staff loaded from the API, with a breadcrumb
 * trail for moving back up through levels. Each resume schedules loadData, which requests the tree
 * for the "urltype" extra and, when data comes back, hands the top-level nodes to
 * ParseDataAsyncTask. The task runs parseData on each node, which fills every node's store, group,
 * staff and allStaff lists in place. It then sorts the top level into three field lists and binds
 * them to the three RecyclerViews on the main thread. Crumb tags map to nodes through
 * mBreadcrumbPath, so selecting a crumb re-renders that node's groups and staff. Tapping a group
 * or store opens OrganizationChildActivity, and tapping a staff row opens a detail screen.
 */
package com.zalmetix.saas.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.StoreGroupTreeResponse;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.BreadcrumbLayout;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Relies on members inherited from BaseBackMVCActivity, such as get(id), mUiHandler, mContext, the
 * loading view and animated activity start and finish.
 */
public class OrganizationActivity extends BaseBackMVCActivity {

    public static final String EXTRA_SELECT_STAFF_PERMISSION = "EXTRA_SELECT_STAFF_PERMISSION";

    private int mId;
    private BreadcrumbLayout mBreadcrumbLayout;
    private RecyclerView mRvGroup;
    private RecyclerView mRvStaff;
    private RecyclerView mRvStore;

    /**
     * Tag of the root crumb; findCurrentBreadcrumb checks for it before looking in
     * mBreadcrumbPath, so the root never needs a map entry.
     */
    private final String ALL_TAG = "_ALL_TAG";

    /**
     * Top-level nodes whose type is neither "store" nor a user type; they fill the group list at
     * the root level.
     */
    private List<StoreGroupTreeResponse.DataBean> mStaffNodes = new ArrayList<>();
    /**
     * 门店层级数据
     */
    private List<StoreGroupTreeResponse.DataBean> mStoreNodes = new ArrayList<>();
    /**
     * 最外层员工数据
     */
    private List<StoreGroupTreeResponse.DataBean> mOuterLayerStaffs = new ArrayList<>();

    /**
     * Maps each pushed crumb's tag to the node it opened. Tags are millisecond timestamps, so two
     * pushes in the same millisecond share a key and the later node replaces the earlier one.
     */
    private HashMap<String, StoreGroupTreeResponse.DataBean> mBreadcrumbPath = new HashMap<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_organization;
    }

    @Override
    protected void initView() {
        TextView view = (TextView) get(R.id.tv_add_user);
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_tianjiayuangong);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first or the
        // icon draws with empty bounds. SRC_ATOP recolors only the icon's opaque pixels.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        drawable.setColorFilter(Color.parseColor("#FFA912"), PorterDuff.Mode.SRC_ATOP);
        view.setCompoundDrawables(drawable, null, null, null);
        getBaseTitleBar().setLeftBackButton("", this);
        // The title depends only on whether the "urltype" extra is 0, which is also the default
        // when it is absent. The same extra is passed to the API and to every screen opened from
        // here.
        getBaseTitleBar().setCenterTitle(getIntent().getIntExtra("urltype", 0) == 0 ? "组织架构" : "门店管理");
        // Clicks on these views reach onNoDoubleClick below, which switches on the view id.
        setOnClickListener(this, R.id.tv_search, R.id.rl_add_employee);
        isShowTopGradient(false);
        mRvGroup = (RecyclerView) get(R.id.recyclerView_group);
        // Each of the three lists has vertical scrolling, nested scrolling and focus turned off,
        // so none of them scrolls its own rows.
        mRvGroup.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvGroup.setNestedScrollingEnabled(false);
        mRvGroup.setHasFixedSize(true);
        mRvGroup.setFocusable(false);

        mRvStore = (RecyclerView) get(R.id.recyclerView_store);
        mRvStore.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvStore.setNestedScrollingEnabled(false);
        mRvStore.setHasFixedSize(true);
        mRvStore.setFocusable(false);

        mRvStaff = (RecyclerView) get(R.id.recyclerView_staff);
        mRvStaff.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvStaff.setNestedScrollingEnabled(false);
        mRvStaff.setHasFixedSize(true);
        mRvStaff.setFocusable(false);
    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("", 0);
    }

    private void loadData() {
        // The loading view is hidden on every path. On success with data, ParseDataAsyncTask hides
        // it only after the adapters are bound.
        showLoadingView();
        AppContext.getApi().departmentOrganization(false, "", getIntent().getIntExtra("urltype", 0), new JsonCallback<StoreGroupTreeResponse>(StoreGroupTreeResponse.class) {
            @Override
            public void onSuccess(StoreGroupTreeResponse response, Call call, okhttp3.Response response1) {
                // A null or empty tree skips parsing and shows a toast, and the lists keep
                // whatever they showed before.
                if (response.getData() != null && response.getData().size() > 0) {
                    new ParseDataAsyncTask().execute(response.getData());
                } else {
                    hideLoadingView();
                    ToastUtil.showTextToast("暂无门店和员工信息");
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                // Lets JsonCallback's default error handling run before the loading view is
                // hidden.
                super.onError(call, response, e);
                hideLoadingView();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tree is fetched again on every resume, including returns from screens started here,
        // after a 500 ms delay on the UI handler.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 500);
    }

    @Override
    protected void initViewData() {
        mBreadcrumbLayout = (BreadcrumbLayout) findViewById(R.id.breadcrumbLayout);
        // The root crumb shows the cached user's brand name and is added before any node crumb, so
        // it stays first in the trail.
        BreadcrumbLayout.Breadcrumb crumb = mBreadcrumbLayout.newCrumb().setText(UserCacheUtil.getUserInfo().getBrandName()).setTag(ALL_TAG);
        mBreadcrumbLayout.addCrumb(crumb);
        mBreadcrumbLayout.setOnBreadcrumbSelectedListener(new BreadcrumbLayout.OnBreadcrumbSelectedListener() {
            @Override
            public void onBreadcrumbSelected(BreadcrumbLayout.Breadcrumb breadcrumb) {
                // Selecting and reselecting a crumb both re-render the lists for that crumb's tag.
                // Removing a crumb only recolors the trail.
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
                updateBreadcrumbLayoutColor();
            }
        });
    }

    /**
     * Gives the last crumb one color and every earlier crumb another. For example, with three
     * crumbs index 2 gets the first color and indexes 0 and 1 get the second. It runs after each
     * push and removal so the marked crumb is always the current end.
     */
    private void updateBreadcrumbLayoutColor() {
        for (int i = 0; i < mBreadcrumbLayout.getCrumbCount(); i++) {
            BreadcrumbLayout.Breadcrumb breadcrumb = mBreadcrumbLayout.getCrumbAt(i);
            BreadcrumbLayout.CrumbView crumbView = mBreadcrumbLayout.getCrumbView(i);
            if (i == mBreadcrumbLayout.getCrumbCount() - 1) {
                crumbView.getTextView().setTextColor(Color.parseColor("#999999"));
            } else {
                crumbView.getTextView().setTextColor(Color.parseColor("#F55750"));
            }
        }
    }

    /**
     * 根据tag遍历选择结构
     *
     * @param tag
     */
    private void findCurrentBreadcrumb(String tag) {
        // A crumb without a tag leaves the lists as they are.
        if (tag == null) {
            return;
        }
        if (tag instanceof String) {
            // The root tag restores the top-level groups and outer staff. The section is made
            // visible first, and initGroupAdapter hides it again if the group list is empty.
            if (ALL_TAG.equals(tag)) {
                get(R.id.rl_group).setVisibility(View.VISIBLE);
                initGroupAdapter(mRvGroup);
                initStaffAdapter(mOuterLayerStaffs);
            } else {
                // An unknown tag gives null and nothing is redrawn. A known tag shows that node's
                // child groups and direct staff, both filled in by parseData.
                StoreGroupTreeResponse.DataBean dataBean = mBreadcrumbPath.get(tag);
                if (dataBean != null) {
                    get(R.id.rl_group).setVisibility(View.VISIBLE);
                    initGroupAdapter(mRvGroup, dataBean.getGroup());
                    initStaffAdapter(dataBean.getStaff());
                }
            }
        }
    }

    /**
     * 初始化全部数据的门店数据
     *
     * @param view
     */
    private void initStoreAdapter(RecyclerView view) {
        initStoreAdapter(view, mStoreNodes);
    }

    /**
     * 初始化全部数据的组数据
     *
     * @param view
     */
    private void initGroupAdapter(RecyclerView view) {
        initGroupAdapter(view, mStaffNodes);
    }

    /**
     * 展示各级部门、门店和人员
     *
     * @param bean
     */
    private void openChildrenStaffs(RecyclerView view, StoreGroupTreeResponse.DataBean bean) {
        if (bean.isCheck()) {
            return;
        }
        setTitle(bean.getName());
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        mBreadcrumbPath.put(currentTimeMillis, bean);
        BreadcrumbLayout.Breadcrumb crumb = mBreadcrumbLayout.newCrumb().setText(bean.getName()).setTag(currentTimeMillis);
        mBreadcrumbLayout.addCrumb(crumb);
        updateBreadcrumbLayoutColor();
        initGroupAdapter(view, bean.getGroup());
        initStaffAdapter(bean.getStaff());
        initStoreAdapter(view, bean.getStore());
        showLoadingView();
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoadingView();
            }
        }, 500);
    }

    /**
     * Runs the same drill-down steps as openChildrenStaffs, but wrapped in a NoDoubleClickListener
     * so they can be attached as a click handler. The node and view are captured when the listener
     * is built.
     */
    private NoDoubleClickListener openChildrenStaff(RecyclerView recyclerView, StoreGroupTreeResponse.DataBean bean) {
        return new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (bean.isCheck()) {
                    return;
                }
                setTitle(bean.getName());
                String currentTimeMillis = String.valueOf(System.currentTimeMillis());
                mBreadcrumbPath.put(currentTimeMillis, bean);
                BreadcrumbLayout.Breadcrumb crumb = mBreadcrumbLayout.newCrumb().setText(bean.getName()).setTag(currentTimeMillis);
                mBreadcrumbLayout.addCrumb(crumb);
                updateBreadcrumbLayoutColor();
                initGroupAdapter(recyclerView, bean.getGroup());
                initStaffAdapter(bean.getStaff());
                initStoreAdapter(recyclerView, bean.getStore());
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
     * 初始化门店列表
     *
     * @param view 列表控件
     */
    private void initStoreAdapter(RecyclerView view, List<StoreGroupTreeResponse.DataBean> list) {
        // A null or empty list hides the store section and returns before setAdapter, so the view
        // keeps any earlier adapter while it is hidden.
        boolean hasStores = list != null && list.size() > 0;
        get(R.id.rl_store).setVisibility(!hasStores ? View.GONE : View.VISIBLE);
        if (!hasStores) {
            return;
        }
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<StoreGroupTreeResponse.DataBean>(view, list, R.layout.item_staff_store) {
            @Override
            public void convert(RecyclerHolder holder, StoreGroupTreeResponse.DataBean item, int position) {
                // Relies on parseData having replaced null staff and store lists. The child marker
                // shows when the store has staff or sub-stores. The count hint shows only when
                // userCount is positive: 5 gives "(5人)" and 0 gives an empty hint.
                holder.setText(R.id.tv_store_name, item.getName())
                        .setVisible(R.id.tv_children, item.getStaff().size() > 0 || item.getStore().size() > 0)
                        .setTextHint(R.id.tv_store_num, (item.getUserCount() > 0 ? "(" + item.getUserCount() + "人)" : ""));
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<StoreGroupTreeResponse.DataBean>() {
            @Override
            public void onItemClick(View view, StoreGroupTreeResponse.DataBean item, int position) {
                // Checked nodes ignore taps. Any other store opens in OrganizationChildActivity by
                // node id rather than drilling in here.
                if (item.isCheck()) {
                    return;
                }
                Intent intent = new Intent(mContext, OrganizationChildActivity.class);
                intent.putExtra("nodeid", item.getNodeId());
                intent.putExtra("urltype", getIntent().getIntExtra("urltype", 0));
                startAnimationActivity(intent);
            }
        });
        view.setAdapter(adapter);
    }

    /**
     * 初始化分组列表
     *
     * @param view 列表控件
     */
    private void initGroupAdapter(RecyclerView view, List<StoreGroupTreeResponse.DataBean> list) {
        // An empty or null group list hides the group section and leaves the current adapter in
        // place.
        boolean hasGroups = list != null && list.size() > 0;
        get(R.id.rl_group).setVisibility(!hasGroups ? View.GONE : View.VISIBLE);
        if (!hasGroups) {
            return;
        }
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<StoreGroupTreeResponse.DataBean>(view, list, R.layout.item_staff_groups) {
            @Override
            public void convert(RecyclerHolder holder, StoreGroupTreeResponse.DataBean item, int position) {
                // The checkbox is hidden but its state is still set from isCheck. Unlike stores,
                // the child marker for a group looks at its staff and sub-groups.
                holder.setText(R.id.tv_store_name, item.getName())
                        .setVisible(R.id.cb_store_name, false)
                        .setVisible(R.id.tv_children, item.getStaff().size() > 0 || item.getGroup().size() > 0)
                        .setChecked(R.id.cb_store_name, item.isCheck())
                        .setTextHint(R.id.tv_store_num, (item.getUserCount() > 0 ? "(" + item.getUserCount() + "人)" : ""));
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<StoreGroupTreeResponse.DataBean>() {
            @Override
            public void onItemClick(View view, StoreGroupTreeResponse.DataBean item, int position) {
                // Same rule as the store list: checked groups are inert, and others open
                // OrganizationChildActivity with their node id and the current urltype.
                if (item.isCheck()) {
                    return;
                }
                Intent intent = new Intent(mContext, OrganizationChildActivity.class);
                intent.putExtra("nodeid", item.getNodeId());
                intent.putExtra("urltype", getIntent().getIntExtra("urltype", 0));
                startAnimationActivity(intent);
            }
        });
        view.setAdapter(adapter);
    }

    /**
     * Requires a non-null list, since size() is called right away. Unlike the group and store
     * lists, it always sets a new adapter, so an empty list clears the old rows and hides the
     * divider above the section.
     */
    private void initStaffAdapter(List<StoreGroupTreeResponse.DataBean> datas) {
        get(R.id.view_line2).setVisibility(datas.size() > 0 ? View.VISIBLE : View.GONE);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<StoreGroupTreeResponse.DataBean>(mRvStaff, datas, R.layout.item_contacts) {
            @Override
            public void convert(RecyclerHolder holder, StoreGroupTreeResponse.DataBean bean, int position) {
                holder.setText(R.id.tv_name, bean.getName())
                        .setText(R.id.tv_position_name, bean.getPositionName())
                        .setVisible(R.id.tv_position_a, bean.isAdmin())
                        .setVisible(R.id.iv_edit, true)
                        .setVisible(R.id.tv_position_m, bean.isManager())
                        .setVisible(R.id.tv_position_d, "PENDING".equals(bean.getWorkingStatus()))
                        .setVisible(R.id.tv_position_s, bean.getStatus() == 2)
                        .setVisible(R.id.view_line, position != datas.size() - 1);
                ImageView ivEdit = (ImageView) holder.getView(R.id.iv_edit);
                Drawable drawable = ivEdit.getDrawable();
                // Tints the edit icon's current drawable on every bind and sets it back on the
                // view.
                drawable.setColorFilter(Color.parseColor("#AAAAAA"), PorterDuff.Mode.SRC_ATOP);
                ivEdit.setImageDrawable(drawable);
                // A non-empty avatar path loads the image with Glide on a white background, with
                // the default avatar if loading fails. Otherwise the initials text is shown in
                // place of the image.
                if (bean.getAvatarPath() != null && !StringUtils.isEmpty(bean.getAvatarPath())) {
                    holder.setBackgroundRes(R.id.rl_avatar, R.color.common_white);
                    RequestOptions options = new RequestOptions().error(R.mipmap.icon_default_avatar);
                    Glide.with((Context) mContext).load(bean.getAvatarPath()).apply(options).into((ImageView) holder.getView(R.id.user_avatar));
                } else {
                    holder.setVisible(R.id.user_avatar, false).setVisible(R.id.tv_head_name, true);
                    if (StringUtils.isEmpty(bean.getName())) {
                        holder.setText(R.id.tv_head_name, "无");
                    } else if (bean.getName().length() > 2) {
                        holder.setText(R.id.tv_head_name, bean.getName().substring(bean.getName().length() - 2));
                    } else {
                        holder.setText(R.id.tv_head_name, bean.getName());
                    }
                    int gender = bean.getGender();
                    // Gender 2 picks the second background shape. Gender 1 and any other value,
                    // including 0, use the first.
                    switch (gender) {
                        case 1:
                            holder.setBackgroundRes(R.id.rl_avatar, R.drawable.shape_3998ff_rounded_5dp);
                            break;
                        case 2:
                            holder.setBackgroundRes(R.id.rl_avatar, R.drawable.shape_e71421_rounded_5dp);
                            break;
                        default:
                            holder.setBackgroundRes(R.id.rl_avatar, R.drawable.shape_3998ff_rounded_5dp);
                    }
                }
                holder.setOnClickListener(R.id.iv_edit, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        Intent intent = new Intent(mContext, WebViewJsActivity.class);
                        // The edit page URL is the EDIT_EMPLOYEE base followed by the staff id and
                        // a trailing "&".
                        intent.putExtra("EXTRA_URL", AppConfig.EDIT_EMPLOYEE + bean.getId() + "&");
                        intent.putExtra("EXTRA_SHOW_TITLE", true);
                        startAnimationActivity(intent);
                    }
                });
            }
        };
        mRvStaff.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<StoreGroupTreeResponse.DataBean>() {
            @Override
            public void onItemClick(View view, StoreGroupTreeResponse.DataBean bean, int position) {
                Intent intent = new Intent(mContext, TabContactChildDetailActivity.class);
                intent.putExtra("urltype", getIntent().getIntExtra("urltype", 0));
                intent.putExtra("type", 1);
                // Reads the id from the bound list by the clicked position, which matches the row
                // because the adapter was built on the same list.
                intent.putExtra("EXTRA_CONTACT_ID", datas.get(position).getId());
                startAnimationActivity(intent);
            }
        });
    }

    /**
     * 递归遍历各层级结构
     *
     * @param dataBean
     * @return
     */
    private List<StoreGroupTreeResponse.DataBean> parseData(StoreGroupTreeResponse.DataBean dataBean) {
        if (dataBean == null) return new ArrayList<>();
        if (dataBean.getStore() == null) dataBean.setStore(new ArrayList<>());
        if (dataBean.getGroup() == null) dataBean.setGroup(new ArrayList<>());
        if (dataBean.getStaff() == null) dataBean.setStaff(new ArrayList<>());
        if (dataBean.getAllStaff() == null) dataBean.setAllStaff(new ArrayList<>());

        if (dataBean.getChildren() != null && dataBean.getChildren().size() > 0) {
            for (int i = 0; i < dataBean.getChildren().size(); i++) {
                // A child with a null type throws here, because equals is called on getType().
                if (dataBean.getChildren().get(i).getType().equals("user") || dataBean.getChildren().get(i).getType().equals("departmentuser")) {
                    dataBean.getStaff().add(dataBean.getChildren().get(i));
                    dataBean.getAllStaff().add(dataBean.getChildren().get(i));
                } else if (dataBean.getChildren().get(i).getType().equals("store")) {
                    dataBean.getStore().add(dataBean.getChildren().get(i));
                } else {
                    dataBean.getGroup().add(dataBean.getChildren().get(i));
                }
                // Recursion depth follows the tree depth. Example: a department with user A and
                // group G, where G holds user B, ends with staff [A], group [G] and allStaff [A,
                // B].
                List<StoreGroupTreeResponse.DataBean> childBeans = parseData(dataBean.getChildren().get(i));
                if (childBeans != null && childBeans.size() > 0) {
                    dataBean.getAllStaff().addAll(childBeans);
                }
            }

        }

        // Returns this node's allStaff: every user-type node anywhere in its subtree, which is
        // empty for a leaf.
        return dataBean.getAllStaff();
    }

    /**
     * 解析后台加载的数据
     */
    private class ParseDataAsyncTask extends AsyncTask<List<StoreGroupTreeResponse.DataBean>, Void, Void> {
        private final List<StoreGroupTreeResponse.DataBean> staffNodes = new ArrayList<>();
        private final List<StoreGroupTreeResponse.DataBean> outerLayerStaffs = new ArrayList<>();
        private final List<StoreGroupTreeResponse.DataBean> storeNodes = new ArrayList<>();

        @Override
        protected Void doInBackground(List<StoreGroupTreeResponse.DataBean>... params) {
            // Runs off the main thread. Results are collected in the task's own lists; the three
            // top-level lists are cleared and refilled on the main thread, so a reload from
            // onResume replaces the earlier result instead of adding to it.
            for (int i = 0; i < params[0].size(); i++) {
                // Parsing comes before the type check, so every top-level node has filled child
                // lists by the time an adapter reads them.
                parseData(params[0].get(i));
                // Sorts top-level nodes the same way parseData sorts children, except that
                // non-store, non-user nodes go to staffNodes, which backs the root group list.
                if (params[0].get(i).getType().equals("store")) {
                    storeNodes.add(params[0].get(i));
                } else if (params[0].get(i).getType().equals("departmentuser") || params[0].get(i).getType().equals("user")) {
                    outerLayerStaffs.add(params[0].get(i));
                } else {
                    staffNodes.add(params[0].get(i));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            // Each field list is cleared before it is refilled, so the field lists are replaced by
            // this result instead of grown.
            mStaffNodes.clear();
            mStaffNodes.addAll(staffNodes);
            mOuterLayerStaffs.clear();
            mOuterLayerStaffs.addAll(outerLayerStaffs);
            mStoreNodes.clear();
            mStoreNodes.addAll(storeNodes);
            // Binds the root level with all three lists and only then hides the loading view that
            // loadData showed.
            initGroupAdapter(mRvGroup);
            initStaffAdapter(mOuterLayerStaffs);
            initStoreAdapter(mRvStore);
            hideLoadingView();
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Add-employee opens a web page, and search opens OrganizationSearchActivity with the
        // current urltype. Any other id closes the screen with the exit animation.
        switch (v.getId()) {
            case R.id.rl_add_employee:
                Intent intent = new Intent(mContext, WebViewJsActivity.class);
                intent.putExtra("EXTRA_URL", AppConfig.ADD_EMPLOYEE);
                intent.putExtra("EXTRA_SHOW_TITLE", true);
                startAnimationActivity(intent);
                break;
            case R.id.tv_search:
                Intent intent1 = new Intent(mContext, OrganizationSearchActivity.class);
                intent1.putExtra("urltype", getIntent().getIntExtra("urltype", 0));
                startAnimationActivity(intent1);
                break;
            default:
                finishAnimationActivity();
                break;
        }
    }
}
