/*
 * Lets the user reorder the list passed in by PickShopEstateListActivity by dragging each row's
 * handle, then saves that order. initData reads the type and the list from the intent, and the
 * type picks the title and the adapter variant. The drag helper moves rows within the adapter
 * built over mDatas. Saving sends the ids in mDatas order; on success it posts the reload event
 * that the list screen listens for, then finishes.
 */
package com.zalmetix.saas.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.PickShopEstateSortAdapter;
import com.zalmetix.saas.entity.PcikShopEstateListResponse;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.utils.Constants;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.rvadapter.callback.ItemDragAndSwipeCallback;
import com.dorvenor.sheep.rvadapter.listener.OnItemDragListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 更改房源顺序/更改楼盘顺序
 */

public class PickShopEstateSortActivity extends BaseBackMVCActivity {
    private RecyclerView mRecyclerView;
    private PickShopEstateSortAdapter mAdapter;
    /**
     * The same list is handed to the adapter; the save step reads the order from it.
     */
    private List<PcikShopEstateListResponse.DataBean> mDatas;
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    /**
     * "USED_HOUSE" switches the title and the adapter; any other value keeps the layout's title.
     */
    private String mType;

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) get(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Back and save are both routed to onNoDoubleClick.
        setOnClickListener(this, R.id.tv_left_back, R.id.btn_save);
    }

    @Override
    protected void initData() {
        // The caller must supply extras and EXTRA_TYPE; a null type fails at the equals check
        // below.
        mType = getIntent().getExtras().getString(EXTRA_TYPE);
        mDatas = (List<PcikShopEstateListResponse.DataBean>) getIntent().getSerializableExtra(PickShopEstateListActivity.EXTRA_PICK_SHOP_ESTATE_LIST);

        if (mType.equals("USED_HOUSE")) {
            ((TextView) get(R.id.tv_title)).setText("更改房源顺序");
            mAdapter = new PickShopEstateSortAdapter(mContext, mDatas, true);
        } else {
            mAdapter = new PickShopEstateSortAdapter(mContext, mDatas);
        }

        // The ItemTouchHelper drives drag moves through the adapter's callback. enableDragItem
        // makes drags start from the iv_sort view.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        // 启用拖拽
        mAdapter.enableDragItem(itemTouchHelper, R.id.iv_sort, true);
        mAdapter.setOnItemDragListener(new OnItemDragListener() {
            // Keeps the row view from drag start so that drag end can animate the same view.
            RelativeLayout relativeLayout;

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                relativeLayout = (RelativeLayout) viewHolder.itemView.findViewById(R.id.rlayout);
                relativeLayout.setBackgroundColor(Color.parseColor("#eeeeee"));
                // Greys the dragged row and animates it to its natural scale.
                scaleDown(relativeLayout);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Logs the estate names in their new order, then rebinds every row.
                scaleDown(relativeLayout);
                final StringBuilder builder = new StringBuilder();
                for (int i = 0; i < mDatas.size(); i++) {
                    builder.append(mDatas.get(i).getEstateName()).append(" ");
                }
                TLog.d(builder.toString());
                mAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void initViewData() {

    }

    private void scaleUp(View view) {
        ViewCompat.animate(view).setDuration(500).scaleX(1.5f).scaleY(1.5f).start();
    }

    /**
     * Animates the view back to scale 1 over 500 ms.
     */
    private void scaleDown(View view) {
        ViewCompat.animate(view).setDuration(500).scaleX(1f).scaleY(1f).start();
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                pickShopEstateSort();
                break;
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * 更改楼盘排序
     */
    private void pickShopEstateSort() {
        // Collects the ids in the on-screen order. For example, rows B (id 7) then A (id 3) give
        // [7, 3]. Only code 0 posts the reload event and closes the screen; otherwise the screen
        // stays open. The loading view is hidden in onAfter on both outcomes.
        showLoadingView();
        List<Integer> itemIds = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            itemIds.add(mDatas.get(i).getEstateId());
        }
        AppContext.getApi().pickShopEstateSort(mType, itemIds, new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                if (baseEntity.getCode() == 0) {
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_PICK_HOUSE_ESTATE_LIST_RELOAD));
                    finishAnimationActivity();
                }
            }

            @Override
            public void onAfter(BaseEntity baseEntity, Exception e) {
                super.onAfter(baseEntity, e);
                hideLoadingView();
            }
        });
    }

    @Override
    protected boolean isShowTitleBar() {
        // The layout itself supplies tv_title and the back view.
        return false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pick_shop_estate_sort;
    }
}
