/*
 * Loads the company's contact tree from the API, sorts it on a background task into top-level
 * departments, stores, top-level people and a flat list of everyone, then shows them in three
 * lists that do not scroll on their own. `parseData` walks each node recursively. It fills the
 * node's store, group, staff and all-staff lists, which the adapters and the breadcrumb drill-down
 * later read. The search box filters the flat list by name into a fourth list. Breadcrumb crumbs
 * map through `mBreadcrumbPath` to the node whose groups and staff they show; the root crumb
 * restores the top level. After a successful parse, a permission request decides whether the
 * manager area is shown.
 */
package com.zalmetix.saas.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.TabContactsSearchActivity;
import com.zalmetix.saas.activity.TabContactChildActivity;
import com.zalmetix.saas.activity.TabContactChildDetailActivity;
import com.zalmetix.saas.activity.WebViewJsActivity;
import com.zalmetix.saas.delegate.TabContactFragmentDelegate;
import com.zalmetix.saas.entity.StoreGroupTreeResponse;
import com.zalmetix.saas.entity.TabConcatsPermissionResponse;
import com.zalmetix.saas.utils.Contacts;
import com.zalmetix.saas.utils.SpannableUtils;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.ViewUtils;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.BreadcrumbLayout;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvp.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * tab 通讯录
 */

public class TabContactFragment extends BaseFragment<TabContactFragmentDelegate> {

    private RecyclerView mRvStore; // 门店列表
    private RecyclerView mRvGroup; // 部门列表
    private RecyclerView mRvStaff; // 人员列表
    private BreadcrumbLayout mBreadcrumbLayout; // 面包屑导航
    private RecyclerView mRvSearch;//搜索结果列表
    Contacts contacts;//数据处理类
    /**
     * Tag of the root crumb; `findCurrentBreadcrumb` matches it to rebind the top-level lists
     * instead of looking the tag up in `mBreadcrumbPath`.
     */
    private final String ALL_TAG = "_ALL_TAG";

    private List<StoreGroupTreeResponse.DataBean> mStaffNodes = new ArrayList<>(); //全部部门节点
    private List<StoreGroupTreeResponse.DataBean> mStoreNodes = new ArrayList<>(); //全部门店节点
    private List<StoreGroupTreeResponse.DataBean> mAllStaffs = new ArrayList<>(); // 集团下全部员工

    private List<StoreGroupTreeResponse.DataBean> mOuterLayerStaffs = new ArrayList<>(); // 最外层员工列表
    private List<StoreGroupTreeResponse.DataBean> mSearchStaffs = new ArrayList<>(); // 搜索到的员工列表

    /**
     * Maps a crumb's tag to the node opened through that crumb. Entries are added in
     * `openChildrenStaff` and read back in `findCurrentBreadcrumb` when the crumb is tapped.
     */
    private HashMap<String, StoreGroupTreeResponse.DataBean> mBreadcrumbPath = new HashMap<>();

    public static TabContactFragment newInstance() {
        return new TabContactFragment();
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        // The bar view is sized to the status bar height so the content below starts under it; the
        // cast requires its parent to be a `LinearLayout`.
        View top_view = mViewDelegate.get(R.id.barview);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) top_view.getLayoutParams();
        layoutParams.height = ViewUtils.getStatusBarHeight(getActivity());
        top_view.setLayoutParams(layoutParams);
        top_view.requestLayout();

        initSearchView();
        mViewDelegate.<TextView>get(R.id.tv_company).setText(UserCacheUtil.getUserInfo().getBrandName());
        mViewDelegate.setOnClickListener(this, R.id.iv_company_manager, R.id.iv_add_user, R.id.tv_search);

        mRvGroup = mViewDelegate.get(R.id.recyclerView_group);
        // Vertical scrolling is turned off in the layout manager and nested scrolling is disabled
        // below, so this list never scrolls by itself; the same setup is repeated for the store
        // and staff lists.
        mRvGroup.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvGroup.setNestedScrollingEnabled(false);
        mRvGroup.setHasFixedSize(true);
        mRvGroup.setFocusable(false);

        mRvStore = mViewDelegate.get(R.id.recyclerView_store);
        mRvStore.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvStore.setNestedScrollingEnabled(false);
        mRvStore.setHasFixedSize(true);
        mRvStore.setFocusable(false);

        mRvStaff = mViewDelegate.get(R.id.recyclerView_staff);
        mRvStaff.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvStaff.setNestedScrollingEnabled(false);
        mRvStaff.setHasFixedSize(true);
        mRvStaff.setFocusable(false);

        // 面包屑导航
        mBreadcrumbLayout = mViewDelegate.get(R.id.breadcrumbLayout);
        // The root crumb shows the company name and carries `ALL_TAG`. Every crumb tag set in this
        // class is a `String`, so the casts in the listener below hold.
        mBreadcrumbLayout.addCrumb(mBreadcrumbLayout.newCrumb().setText(UserCacheUtil.getUserInfo().getCompanyName()).setTag(ALL_TAG));
        mBreadcrumbLayout.setOnBreadcrumbSelectedListener(new BreadcrumbLayout.OnBreadcrumbSelectedListener() {
            @Override
            public void onBreadcrumbSelected(BreadcrumbLayout.Breadcrumb breadcrumb) {
                // Selecting and reselecting a crumb both rebuild the group and staff lists for
                // that crumb, so tapping the current crumb again simply redraws it.
                findCurrentBreadcrumb((String) breadcrumb.getTag());
            }

            @Override
            public void onBreadcrumbReselected(BreadcrumbLayout.Breadcrumb breadcrumb) {
                findCurrentBreadcrumb((String) breadcrumb.getTag());
            }

            @Override
            public void onBreadcrumbUnselected(BreadcrumbLayout.Breadcrumb breadcrumb) {
            }

            @Override
            public void onBreadcrumbRemoved() {
                // After crumbs are removed, the colors are reapplied so the new last crumb turns
                // grey.
                updateBreadcrumbLayoutColor();
            }
        });
    }

    @Override
    public void fetchData() {
        super.fetchData();
        // The contact tree is requested again every time the base fragment calls `fetchData`.
        loadContactData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadContactPer() {
        // Permission key "19" is queried. The manager area is made visible only when the returned
        // value is exactly the string "true"; any other answer leaves it as the layout set it.
        AppContext.getApi().tabConcatsPermission("19", new JsonCallback<TabConcatsPermissionResponse>(TabConcatsPermissionResponse.class) {
            @Override
            public void onSuccess(TabConcatsPermissionResponse response, Call call, Response response2) {
                if (response != null && response.getData() != null)
                    if (response.getData().getValue().equals("true"))
                        mViewDelegate.get(R.id.ll_manager).setVisibility(View.VISIBLE);

            }

            @Override
            public void onAfter(TabConcatsPermissionResponse data, Exception e) {
                super.onAfter(data, e);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    // 加载数据
    private void loadContactData() {
        getBaseActivity().showLoadingView();
        // The tree request is sent with `false` and an empty string. A non-empty result is handed
        // to `ParseDataAsyncTask`, so the recursive walk runs off the main thread.
        AppContext.getApi().setAppConcats(false, "", new JsonCallback<StoreGroupTreeResponse>(StoreGroupTreeResponse.class) {
            @Override
            public void onSuccess(StoreGroupTreeResponse response, Call call, Response response2) {
                // When the list is empty the loading view is hidden here; otherwise
                // onPostExecute hides it.
                if (response.getData() != null && response.getData().size() > 0) {
                    new ParseDataAsyncTask().execute(response.getData());
                } else {
                    getBaseActivity().hideLoadingView();
                    ToastUtil.showTextToast("暂无门店和员工信息");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On failure the loading view is hidden here, because no parse task will run to
                // hide it.
                getBaseActivity().hideLoadingView();
            }
        });
    }

    private void initSearchView() {
        mRvSearch = mViewDelegate.<RecyclerView>get(R.id.recyclerView_search);
        mRvSearch.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mViewDelegate.<EditText>get(R.id.filter_edit).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Results are rebuilt from scratch on every edit. Clearing happens before the
                // empty check, so erasing the box also drops the previous matches while the list
                // is hidden.
                mSearchStaffs.clear();
                if (StringUtils.isEmpty(s.toString())) {
                    mRvSearch.setVisibility(View.GONE);
                    return;
                }

                for (int i = 0; i < mAllStaffs.size(); i++) {
                    // Matching is a case-sensitive substring test against the trimmed input. For
                    // example, " Li " becomes "Li" and matches "Li Wei" but not "li wei"; people
                    // with no name are skipped.
                    if (mAllStaffs.get(i).getName() != null && mAllStaffs.get(i).getName().contains(s.toString().trim())) {
                        mSearchStaffs.add(mAllStaffs.get(i));
                    }
                }

                mRvSearch.setVisibility(View.VISIBLE);
                // The untrimmed text is passed on, and it is used only for highlighting.
                initSearchAdapter(mSearchStaffs, s.toString());
            }
        });
    }

    // 初始化搜索结果列表适配器
    private void initSearchAdapter(List<StoreGroupTreeResponse.DataBean> dataBeans, String dataInput) {
        BaseRecyclerAdapter staffAdapter = new BaseRecyclerAdapter<StoreGroupTreeResponse.DataBean>(mRvStaff, dataBeans, R.layout.item_contact) {
            @Override
            public void convert(RecyclerHolder holder, StoreGroupTreeResponse.DataBean item, int position) {
                // Marks the typed text inside the name in #F55750.
                SpannableString sp = SpannableUtils.highlight(getContext(), item.getName(), dataInput, "#F55750", 0, 0);
                holder.setUrlCircleImageView(getContext(), R.id.user_avatar, item.getAvatarPath(), R.mipmap.icon_default_avatar)
                        .setText(R.id.tv_name, sp)
                        .setText(R.id.tv_position_name, item.getPositionName())
                        .setVisible(R.id.view_line, position != dataBeans.size() - 1);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        mRvSearch.setAdapter(staffAdapter);
        staffAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                Intent intent = new Intent(getContext(), TabContactChildDetailActivity.class);
                // `position` indexes `dataBeans`, the same list the adapter displays, so the
                // clicked row and the opened contact match.
                intent.putExtra("EXTRA_CONTACT_ID", dataBeans.get(position).getId());
                startAnimationActivity(intent);
            }
        });
    }

    // 初始化门店列表适配器
    private void initStoreAdapter(RecyclerView recyclerView) {
        // Binds the top-level store list collected by the parse task.
        initStoreAdapter(recyclerView, mStoreNodes);
    }

    // 初始化部门列表适配器
    private void initGroupAdapter(RecyclerView recyclerView) {
        // Binds the top-level department list collected by the parse task.
        initGroupAdapter(recyclerView, mStaffNodes);
    }

    // 打开子部门 / 员工
    private NoDoubleClickListener openChildrenStaffs(RecyclerView rvStaff, StoreGroupTreeResponse.DataBean dataBean) {
        // Opens the node in a new `TabContactChildActivity` by node id instead of drilling down in
        // place. Nodes with `isCheck()` true are ignored.
        return new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (dataBean.isCheck()) {
                    return;
                }
                Intent intent = new Intent(getContext(), TabContactChildActivity.class);
                intent.putExtra("nodeid", dataBean.getNodeId());
                startAnimationActivity(intent);
            }
        };
    }

    // 打开子部门 / 员工
    private NoDoubleClickListener openChildrenStaff(RecyclerView rvStaff, StoreGroupTreeResponse.DataBean dataBean) {
        // Drills into a node inside this fragment. It pushes a breadcrumb, then rebinds the given
        // list with the node's sub-groups and `mRvStaff` with the node's own staff; nodes with
        // `isCheck()` true do nothing.
        return new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (dataBean.isCheck()) {
                    return;
                }
                // 更新面包屑导航
                String breadcrumbKey = String.valueOf(System.currentTimeMillis());
                mBreadcrumbPath.put(breadcrumbKey, dataBean);
                mBreadcrumbLayout.addCrumb(mBreadcrumbLayout.newCrumb().setText(dataBean.getName()).setTag(breadcrumbKey));
                // Recoloring after the add makes the new crumb grey and every earlier crumb red.
                updateBreadcrumbLayoutColor();

                // Both lists take their contents from `parseData`, which ensures `getGroup()` and
                // `getStaff()` are non-null.
                initGroupAdapter(rvStaff, dataBean.getGroup());
                initStaffAdapter(dataBean.getStaff());

                // The loading view is shown for a fixed 500 ms through `mUiHandler`, covering the
                // rebind.
                getBaseActivity().showLoadingView();
                mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getBaseActivity().hideLoadingView();
                    }
                }, 500);
            }
        };
    }

    // 更新面包屑导航颜色
    private void updateBreadcrumbLayoutColor() {
        // Only the last crumb, the current level, is grey (#999999); all earlier crumbs are red
        // (#F55750). With three crumbs, indexes 0 and 1 are red and index 2 is grey.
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

    // 根据 Breadcrumb 信息查询该面包屑从属的 部门（下级部门集合 + 该部门下的员工列表）
    private void findCurrentBreadcrumb(String key) {
        if (key != null && key instanceof String) {
            TLog.d("data==" + key);

            // The root key restores the top-level departments and outer-layer people. Any other
            // key is looked up in `mBreadcrumbPath`, and a key with no entry changes nothing.
            if (ALL_TAG.equals(key)) {
                // The group section is shown first, but `initGroupAdapter` hides it again when the
                // list it receives is null or empty.
                mViewDelegate.get(R.id.rl_group).setVisibility(View.VISIBLE);
                initGroupAdapter(mRvGroup);
                initStaffAdapter(mOuterLayerStaffs);
            } else {
                StoreGroupTreeResponse.DataBean dataBean = mBreadcrumbPath.get(key);
                if (dataBean != null) {
                    mViewDelegate.get(R.id.rl_group).setVisibility(View.VISIBLE);
                    initGroupAdapter(mRvGroup, dataBean.getGroup());
                    initStaffAdapter(dataBean.getStaff());
                }

            }
        }
    }

    // 初始化门店列表适配器
    private void initStoreAdapter(RecyclerView rvStore, List<StoreGroupTreeResponse.DataBean> storeNodes) {
        // A null or empty list hides the store section and returns before an adapter is set, so
        // the `RecyclerView` keeps whatever adapter it had before.
        boolean hasStore = storeNodes != null && storeNodes.size() > 0;
        mViewDelegate.get(R.id.rl_store).setVisibility(!hasStore ? View.GONE : View.VISIBLE);
        if (!hasStore) {
            return;
        }

        BaseRecyclerAdapter mAdapter = new BaseRecyclerAdapter<StoreGroupTreeResponse.DataBean>(rvStore, storeNodes, R.layout.item_staff_store) {
            @Override
            public void convert(RecyclerHolder holder, StoreGroupTreeResponse.DataBean item, int position) {
                // The children marker shows when the store has staff or sub-stores. The count hint
                // appears only for a positive count: 12 gives "(12人)", and 0 gives an empty hint.
                holder.setText(R.id.tv_store_name, item.getName())
                        .setVisible(R.id.tv_children, item.getStaff().size() > 0 || item.getStore().size() > 0)
                        .setTextHint(R.id.tv_store_num, item.getUserCount() > 0 ? "(" + item.getUserCount() + "人)" : "");
            }

        };

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                StoreGroupTreeResponse.DataBean parent = (StoreGroupTreeResponse.DataBean) item;
                // Nodes with `isCheck()` true do not open; any other node opens its own screen by
                // node id.
                if (parent.isCheck()) {
                    return;
                }
                Intent intent = new Intent(getContext(), TabContactChildActivity.class);
                intent.putExtra("nodeid", parent.getNodeId());
                startAnimationActivity(intent);
            }
        });
        rvStore.setAdapter(mAdapter);
    }

    // 初始化部门列表适配器
    private void initGroupAdapter(RecyclerView rvStaff, List<StoreGroupTreeResponse.DataBean> staffNodes) {
        // Same visibility rule as the store list: a null or empty list hides the department
        // section and leaves the previous adapter in place.
        boolean hasGroup = staffNodes != null && staffNodes.size() > 0;
        mViewDelegate.get(R.id.rl_group).setVisibility(!hasGroup ? View.GONE : View.VISIBLE);
        if (!hasGroup) {
            return;
        }

        BaseRecyclerAdapter mAdapter = new BaseRecyclerAdapter<StoreGroupTreeResponse.DataBean>(rvStaff, staffNodes, R.layout.item_staff_groups) {
            @Override
            public void convert(RecyclerHolder holder, StoreGroupTreeResponse.DataBean item, int position) {
                // The checkbox is hidden but still receives the node's `isCheck()` state. The
                // children marker shows when the department has staff or sub-groups.
                holder.setText(R.id.tv_store_name, item.getName())
                        .setVisible(R.id.cb_store_name, false)
                        .setVisible(R.id.tv_children, item.getStaff().size() > 0 || item.getGroup().size() > 0)
                        .setChecked(R.id.cb_store_name, item.isCheck())
                        .setTextHint(R.id.tv_store_num, item.getUserCount() > 0 ? "(" + item.getUserCount() + "人)" : "");
            }

        };
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                StoreGroupTreeResponse.DataBean parent = (StoreGroupTreeResponse.DataBean) item;
                if (parent.isCheck()) {
                    return;
                }
                Intent intent = new Intent(getContext(), TabContactChildActivity.class);
                intent.putExtra("nodeid", parent.getNodeId());
                startAnimationActivity(intent);
            }
        });
        rvStaff.setAdapter(mAdapter);
    }

    // 初始化当前部门员工列表适配器
    private void initStaffAdapter(List<StoreGroupTreeResponse.DataBean> staffs) {
        // `staffs` must not be null. An adapter is set even for an empty list, so rows from an
        // earlier level are cleared; the separator above the list shows only when there are
        // people.
        boolean hasStaff = staffs.size() > 0;
        mViewDelegate.get(R.id.view_line2).setVisibility(hasStaff ? View.VISIBLE : View.GONE);
        BaseRecyclerAdapter staffAdapter = new BaseRecyclerAdapter<StoreGroupTreeResponse.DataBean>(mRvStaff, staffs, R.layout.item_contacts) {
            @Override
            public void convert(RecyclerHolder holder, StoreGroupTreeResponse.DataBean item, int position) {
                holder.setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_position_name, item.getPositionName())
                        .setVisible(R.id.tv_position_a, item.isAdmin())
                        .setVisible(R.id.tv_position_m, item.isManager())
                        .setVisible(R.id.view_line, position != staffs.size() - 1);

                //头像
                if (item.getAvatarPath() != null && !StringUtils.isEmpty(item.getAvatarPath())) {
                    holder.setBackgroundRes(R.id.rl_avatar, R.color.common_white);

                    RequestOptions options = new RequestOptions()
                            .error(R.mipmap.icon_default_avatar);
                    Glide.with(getContext())
                            .load(item.getAvatarPath())
                            .apply(options)
                            .into((ImageView) holder.getView(R.id.user_avatar));

                } else {
                    // Without an avatar, a text badge replaces the image. It shows the last two
                    // characters of the name ("张三丰" gives "三丰"), shorter names whole, and "无" when
                    // the name is empty.
                    holder.setVisible(R.id.user_avatar, false)
                            .setVisible(R.id.tv_head_name, true);
                    if (StringUtils.isEmpty(item.getName())) {
                        holder.setText(R.id.tv_head_name, "无");
                    } else if (item.getName().length() > 2) {
                        holder.setText(R.id.tv_head_name, item.getName().substring(item.getName().length() - 2));
                    } else {
                        holder.setText(R.id.tv_head_name, item.getName());
                    }
                    // Gender 2 gets the red badge background; 0, 1 and every other value get the
                    // blue one.
                    switch (item.getGender()) {
                        case 0:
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
        mRvStaff.setAdapter(staffAdapter);
        staffAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                Intent intent = new Intent(getContext(), TabContactChildDetailActivity.class);
                // The clicked position indexes the same `staffs` list the adapter was built with.
                intent.putExtra("EXTRA_CONTACT_ID", staffs.get(position).getId());
                startAnimationActivity(intent);
            }
        });
    }

    // 递归解析当前部门下全部员工
    private List<StoreGroupTreeResponse.DataBean> parseData(StoreGroupTreeResponse.DataBean parent) {
        // First makes sure the node's store, group, staff and all-staff lists exist, so later code
        // can read them without null checks. A null node yields a fresh empty list.
        if (parent == null) {
            return new ArrayList<>();
        }
        if (parent.getStore() == null) {
            parent.setStore(new ArrayList<StoreGroupTreeResponse.DataBean>());
        }
        if (parent.getGroup() == null) {
            parent.setGroup(new ArrayList<StoreGroupTreeResponse.DataBean>());
        }
        if (parent.getStaff() == null) {
            parent.setStaff(new ArrayList<StoreGroupTreeResponse.DataBean>());
        }
        if (parent.getAllStaff() == null) {
            parent.setAllStaff(new ArrayList<StoreGroupTreeResponse.DataBean>());
        }

        // Each child with type "user" or "departmentuser" goes to both staff lists, "store" goes
        // to the stores, and every other type goes to the groups. `getType()` must be non-null for
        // every child.
        if (parent.getChildren() != null && parent.getChildren().size() > 0) {
            for (int i = 0; i < parent.getChildren().size(); i++) {

                if (parent.getChildren().get(i).getType().equals("user")
                        || parent.getChildren().get(i).getType().equals("departmentuser")) {
                    parent.getStaff().add(parent.getChildren().get(i));
                    parent.getAllStaff().add(parent.getChildren().get(i));
                } else {
                    if (parent.getChildren().get(i).getType().equals("store")) {
                        parent.getStore().add(parent.getChildren().get(i));
                    } else {
                        parent.getGroup().add(parent.getChildren().get(i));
                    }
                }

                // Each child is processed recursively and its all-staff list is appended. For a
                // department with user A and a group holding users B and C, the result is staff
                // [A], group [G] and all-staff [A, B, C].
                List<StoreGroupTreeResponse.DataBean> children = parseData(parent.getChildren().get(i));
                if (children != null && children.size() > 0) {
                    parent.getAllStaff().addAll(children);
                }
            }
        }
        // The returned list holds the people below the node, not the node itself.
        return parent.getAllStaff();
    }

    @Override
    protected Class<TabContactFragmentDelegate> getDelegateClass() {
        return TabContactFragmentDelegate.class;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Handles taps on the three header controls registered in `bindEventListener`.
        switch (v.getId()) {
            case R.id.iv_company_manager:
                Intent intent = new Intent(getContext(), WebViewJsActivity.class);
                // Opens a web page with the company-management URL constant and the title bar
                // turned on.
                intent.putExtra("EXTRA_URL", AppConfig.MANAGER_COMPANY);
                intent.putExtra("EXTRA_SHOW_TITLE", true);
                startAnimationActivity(intent);
                break;
            case R.id.iv_add_user:
                Intent addEmloyee = new Intent(getContext(), WebViewJsActivity.class);
                // Same as above, with the add-employee URL constant.
                addEmloyee.putExtra("EXTRA_URL", AppConfig.ADD_EMPLOYEE);
                addEmloyee.putExtra("EXTRA_SHOW_TITLE", true);
                startAnimationActivity(addEmloyee);
                break;
            case R.id.tv_search:
                startAnimationActivity(new Intent(getContext(), TabContactsSearchActivity.class));
                break;
        }
    }

    /**
     * Runs the tree walk in the background, then binds the lists on the main thread in
     * `onPostExecute`; the result is written into the fragment's fields rather than returned.
     */
    private class ParseDataAsyncTask extends AsyncTask<List<StoreGroupTreeResponse.DataBean>, Void, Void> {
        @Override
        protected Void doInBackground(List<StoreGroupTreeResponse.DataBean>... lists) {
            // A fresh `Contacts` is built on every run and given the raw list; its
            // `getDataBeanParent()` result is only logged after the parse.
            contacts = new Contacts();
            contacts.parseData(lists[0]);
            for (int i = 0; i < lists[0].size(); i++) {
                // Adds every person found beneath each top-level node to the search source;
                // `parseData` also fills that node's child lists as a side effect.
                mAllStaffs.addAll(parseData(lists[0].get(i)));

                // Top-level nodes are split by the same type names `parseData` uses: stores,
                // people (the outer-layer staff), and everything else treated as a department.
                if (lists[0].get(i).getType().equals("store")) {
                    mStoreNodes.add(lists[0].get(i));
                } else {
                    if (lists[0].get(i).getType().equals("departmentuser") ||
                            lists[0].get(i).getType().equals("user")) {
                        mOuterLayerStaffs.add(lists[0].get(i));
                    } else {
                        mStaffNodes.add(lists[0].get(i));
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Binding happens before the loading view is hidden. The permission check follows only
            // after a successful, non-empty load, so the manager area is never revealed when the
            // load fails.
            initGroupAdapter(mRvGroup);
            initStaffAdapter(mOuterLayerStaffs);
            initStoreAdapter(mRvStore);
            getBaseActivity().hideLoadingView();
            loadContactPer();

            // Logs the `Contacts` result as JSON; nothing else reads it here.
            TLog.e("data1==" + GsonUtils.toJson(contacts.getDataBeanParent()));
        }


    }
}
