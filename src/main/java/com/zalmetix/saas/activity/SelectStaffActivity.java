/*
 * A picker over a store and department tree that is fetched once in initData. The roots go into
 * mRoots, and mPath records the groups the user has opened. showLevel rebuilds mDatas from the
 * roots or from the last path node's children, then redraws the list, the path label and the
 * confirm count. Checked nodes live in mSelected, keyed by keyOf and independent of the level
 * shown, so choices survive moving between levels. toggle applies the count limit, isCheckable
 * applies the unselectable and group rules, and back either pops a level or finishes. showLevel
 * uses the views and adapter bound in initView, so initView has to run before the tree request
 * answers.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.StoreGroupTreeResponse;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择人员: walks the store/department tree (getStoregrouptree) level by level and returns the
 * checked nodes as an ArrayList of StoreGroupTreeResponse.DataBean under EXTRA_SELECT_STAFF_BEAN
 * with RESULT_OK; leaving without confirming answers result code 1.
 * <p>
 * Extras: EXTRA_SELECT_STAFF_PERMISSION, EXTRA_EXTEND_POOLID, EXTRA_TREE_TYPE, EXTRA_WORKINGSTATUS,
 * EXTRA_COMPANYNODE (the tree request); EXTRA_MAX_SELECT_STAFF_COUNT (at most this many, 0 = no
 * limit); EXTRA_IS_DISABLE_CHOOSE_GROUP (only people can be checked, not groups);
 * EXTRA_SELECTED_STAFF (ids checked at the start) and EXTRA_UNSELECT_STAFF (ids that cannot be
 * checked).
 */
public class SelectStaffActivity extends BaseBackMVCActivity {
    /**
     * Key of the result extra. Its list holds the checked nodes in the order they were last added
     * to mSelected.
     */
    public static final String EXTRA_SELECT_STAFF_BEAN = "EXTRA_SELECT_STAFF_BEAN";
    /**
     * Set by back at the top level. It is 1, not RESULT_CANCELED, which is 0.
     */
    public static final int RESULT_CANCEL_SELECT = 1;

    private RecyclerView mRecyclerView;
    private TextView mTvPath;
    private TextView mTvEmpty;
    /**
     * The rows on screen. showLevel refills this same list in place, and the adapter reads it by
     * position.
     */
    private final List<StoreGroupTreeResponse.DataBean> mDatas = new ArrayList<>();
    /** The levels walked into; the list shows the children of the last one (the roots if none). */
    private final ArrayList<StoreGroupTreeResponse.DataBean> mPath = new ArrayList<>();
    /**
     * Replaced only by a successful response, so after a failed first load the list stays empty
     * and the empty label shows.
     */
    private List<StoreGroupTreeResponse.DataBean> mRoots = new ArrayList<>();
    /**
     * Spans every level, not just mDatas. Because it is a LinkedHashMap, values come out in
     * insertion order.
     */
    private final Map<String, StoreGroupTreeResponse.DataBean> mSelected = new LinkedHashMap<>();
    /**
     * Either id list is null when its extra is absent. Both are matched against the numeric id as
     * a string and against nodeId.
     */
    private ArrayList<String> mSelectedIds;
    private ArrayList<String> mUnselectIds;
    /**
     * 0 or less means no limit, and 1 makes toggle a single choice.
     */
    private int mMaxCount;
    private boolean isDisableChooseGroup;
    private StaffAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_select_staff;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setCenterTitle("选择人员");
        getBaseTitleBar().setLeftBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        getBaseTitleBar().setRight2Button("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        mTvPath = get(R.id.tv_path);
        mTvEmpty = get(R.id.tv_empty);
        mRecyclerView = get(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new StaffAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mMaxCount = intent.getIntExtra("EXTRA_MAX_SELECT_STAFF_COUNT", 0);
        isDisableChooseGroup = intent.getBooleanExtra("EXTRA_IS_DISABLE_CHOOSE_GROUP", false);
        mSelectedIds = intent.getStringArrayListExtra("EXTRA_SELECTED_STAFF");
        mUnselectIds = intent.getStringArrayListExtra("EXTRA_UNSELECT_STAFF");
        loadData(intent);
    }

    private void loadData(Intent intent) {
        showLoadingView();
        // Without extras, the working status is -1, the pool id and tree type are 0, and the flags
        // are false. The two booleans after the permission flag are fixed.
        AppContext.getApi().getStoregrouptree(intent.getIntExtra("EXTRA_WORKINGSTATUS", -1),
                intent.getBooleanExtra("EXTRA_SELECT_STAFF_PERMISSION", false), true, false,
                intent.getIntExtra("EXTRA_EXTEND_POOLID", 0), intent.getIntExtra("EXTRA_TREE_TYPE", 0),
                intent.getBooleanExtra("EXTRA_COMPANYNODE", false),
                new JsonCallback<StoreGroupTreeResponse>(StoreGroupTreeResponse.class) {
                    @Override
                    public void onSuccess(StoreGroupTreeResponse response, Call call, Response rsp) {
                        hideLoadingView();
                        // A null response or a non-zero code keeps the previous roots. showLevel
                        // still runs, to refresh the empty label and the button.
                        if (response == null || response.getCode() != 0) {
                            if (response != null) {
                                ToastUtil.showTextToast(response.getMessage());
                            }
                            showLevel();
                            return;
                        }
                        // A null data list becomes empty, so mRoots is never null.
                        mRoots = response.getData() != null ? response.getData() : new ArrayList<StoreGroupTreeResponse.DataBean>();
                        // Preselection runs only on a successful load, and it walks the whole
                        // tree.
                        if (mSelectedIds != null && !mSelectedIds.isEmpty()) {
                            collectSelected(mRoots);
                        }
                        showLevel();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        hideLoadingView();
                        showLevel();
                    }
                });
    }

    /** Checks the nodes named in EXTRA_SELECTED_STAFF. */
    private void collectSelected(List<StoreGroupTreeResponse.DataBean> nodes) {
        if (nodes == null) {
            return;
        }
        for (StoreGroupTreeResponse.DataBean node : nodes) {
            if (node == null) {
                continue;
            }
            // A node matches by its id in string form or by its nodeId, so id 12 matches "12".
            // Unlike toggle, this does not consult mUnselectIds or mMaxCount.
            if (mSelectedIds.contains(String.valueOf(node.getId())) || (node.getNodeId() != null && mSelectedIds.contains(node.getNodeId()))) {
                if (isStaff(node) || !isDisableChooseGroup) {
                    mSelected.put(keyOf(node), node);
                }
            }
            // Every subtree is searched, so a preselected person deep in the tree is found without
            // opening any level.
            collectSelected(node.getChildren());
        }
    }

    private void showLevel() {
        mDatas.clear();
        if (mPath.isEmpty()) {
            mDatas.addAll(mRoots);
        } else {
            // A path node whose children are null shows an empty list and the empty label.
            List<StoreGroupTreeResponse.DataBean> children = mPath.get(mPath.size() - 1).getChildren();
            if (children != null) {
                mDatas.addAll(children);
            }
        }
        // A path of [A, B] reads 全部 > A > B.
        StringBuilder path = new StringBuilder("全部");
        for (StoreGroupTreeResponse.DataBean node : mPath) {
            path.append(" > ").append(node.getName());
        }
        mTvPath.setText(path.toString());
        mTvEmpty.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        // The button is registered again only to change its text. Two checked nodes give 确定(2).
        getBaseTitleBar().setRight2Button(mSelected.isEmpty() ? "确定" : "确定(" + mSelected.size() + ")", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private static boolean isStaff(StoreGroupTreeResponse.DataBean node) {
        // Only these two type strings count as people. Every other type is treated as a group.
        return "user".equals(node.getType()) || "departmentuser".equals(node.getType());
    }

    private static String keyOf(StoreGroupTreeResponse.DataBean node) {
        // nodeId wins when present. Otherwise type user with id 7 gives user7, so a person and a
        // group that share an id still get different keys.
        return !TextUtils.isEmpty(node.getNodeId()) ? node.getNodeId() : node.getType() + node.getId();
    }

    private boolean isUnselectable(StoreGroupTreeResponse.DataBean node) {
        // A null list blocks nothing.
        return mUnselectIds != null && (mUnselectIds.contains(String.valueOf(node.getId()))
                || (node.getNodeId() != null && mUnselectIds.contains(node.getNodeId())));
    }

    private boolean isCheckable(StoreGroupTreeResponse.DataBean node) {
        return !isUnselectable(node) && (isStaff(node) || !isDisableChooseGroup);
    }

    private void toggle(StoreGroupTreeResponse.DataBean node) {
        String key = keyOf(node);
        // A checked node can always be unchecked, even at the limit.
        if (mSelected.containsKey(key)) {
            mSelected.remove(key);
        } else {
            // With a limit of 1, a new pick replaces the old one. With a limit of 3 and three
            // already checked, a fourth is refused with a toast.
            if (mMaxCount == 1) {
                mSelected.clear();
            } else if (mMaxCount > 0 && mSelected.size() >= mMaxCount) {
                ToastUtil.showTextToast("最多只能选择" + mMaxCount + "个");
                return;
            }
            mSelected.put(key, node);
        }
        // Every row redraws because onBindViewHolder reads each checkbox state from mSelected.
        mAdapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void confirm() {
        if (mSelected.isEmpty()) {
            ToastUtil.showTextToast("请选择人员");
            return;
        }
        Intent intent = new Intent();
        // An ArrayList goes through putExtra's Serializable overload, so each DataBean in it has
        // to be serializable to reach the caller.
        intent.putExtra(EXTRA_SELECT_STAFF_BEAN, new ArrayList<>(mSelected.values()));
        setResult(RESULT_OK, intent);
        finishAnimationActivity();
    }

    private void back() {
        if (!mPath.isEmpty()) {
            mPath.remove(mPath.size() - 1);
            showLevel();
            return;
        }
        setResult(RESULT_CANCEL_SELECT);
        finishAnimationActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back takes the same path as the title back button, so it climbs levels before
        // leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class StaffAdapter extends RecyclerView.Adapter<StaffHolder> {
        @NonNull
        @Override
        public StaffHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StaffHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_staff, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull StaffHolder holder, int position) {
            final StoreGroupTreeResponse.DataBean node = mDatas.get(position);
            final boolean staff = isStaff(node);
            holder.tvName.setText(node.getName());
            if (staff) {
                holder.tvDesc.setText(TextUtils.isEmpty(node.getPositionName()) ? "" : node.getPositionName());
                holder.tvNext.setVisibility(View.GONE);
            } else {
                // A group shows its user count only when positive, for example 5人. The arrow shows
                // only when the group has children.
                holder.tvDesc.setText(node.getUserCount() > 0 ? node.getUserCount() + "人" : "");
                boolean hasChildren = node.getChildren() != null && !node.getChildren().isEmpty();
                holder.tvNext.setVisibility(hasChildren ? View.VISIBLE : View.GONE);
            }
            // INVISIBLE keeps the checkbox's space in the row. A hidden box cannot be tapped, so
            // its listener never fires for blocked nodes.
            holder.cbCheck.setVisibility(isCheckable(node) ? View.VISIBLE : View.INVISIBLE);
            holder.cbCheck.setChecked(mSelected.containsKey(keyOf(node)));
            // Holders are recycled, so the listeners are set again on every bind to capture this
            // row's node.
            holder.cbCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(node);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A group with children opens on a row tap, so it can be checked only through
                    // its box. Any other row toggles if it is checkable.
                    if (!staff && node.getChildren() != null && !node.getChildren().isEmpty()) {
                        mPath.add(node);
                        showLevel();
                    } else if (isCheckable(node)) {
                        toggle(node);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

    private static class StaffHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvDesc;
        final TextView tvNext;
        final CheckBox cbCheck;

        StaffHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvNext = itemView.findViewById(R.id.tv_next);
            cbCheck = itemView.findViewById(R.id.cb_check);
        }
    }
}
