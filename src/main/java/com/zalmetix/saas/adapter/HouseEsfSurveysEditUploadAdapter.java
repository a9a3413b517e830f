/*
 * Binds each room-survey entry to a list row showing an upload-count caption, a room-type label
 * and a three-column image grid. Every bind of a row builds a new ShowImageAdapter over that
 * entry's image list. It attaches drag reordering through an ItemTouchHelper, keeping the previous
 * helper as a view tag so it can be detached. A tap on the first grid cell opens the image picker
 * and then reports the outer row position to any registered OnClickPosition.
 */
package com.zalmetix.saas.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.TLableBean;
import com.zalmetix.saas.utils.GlideEngine;
import com.zalmetix.saas.widget.ImageFileCompressEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HouseEsfSurveysEditUploadAdapter extends BaseQuickAdapter<TLableBean, BaseViewHolder> {
    /**
     * Reassigned inside convert, so these fields refer to whichever row was bound most recently.
     */
    private ShowImageAdapter mAdapter;
    private SimpleItemTouchHelperCallback callback;
    private ItemTouchHelper touchHelper;

    /**
     * Cast to Activity for the screen width and the picker, so an adapter given a non-Activity
     * context throws ClassCastException in convert.
     */
    private Context mContext;

    /**
     * Optional; when null, a tap on the first cell only opens the picker.
     */
    private OnClickPosition mOnClickPosition;
    private RecyclerView mRecyclerView;

    public void setOnClickPosition(OnClickPosition onClickPosition) {
        mOnClickPosition = onClickPosition;
    }

    public HouseEsfSurveysEditUploadAdapter(List<TLableBean> data, Context context) {
        super(R.layout.item_house_survey, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TLableBean item) {
        // getSize feeds both this caption and the room-type label below.
        helper.setText(R.id.tv_image_count, "可上传" + item.getSize() + "张图片");
        // getMin picks the room-type word appended after getSize; a value outside 1 to 11 sets no
        // text, so the label keeps whatever a recycled view last showed.
        switch (item.getMin()) {
            case 1:
                helper.setText(R.id.tv_survey_type, item.getSize() + "个客厅");
                break;
            case 2:
                helper.setText(R.id.tv_survey_type, item.getSize() + "个卧室");
                break;
            case 3:
                helper.setText(R.id.tv_survey_type, item.getSize() + "个卫生间");
                break;
            case 4:
                helper.setText(R.id.tv_survey_type, item.getSize() + "个阳台");
                break;
            case 5:
                helper.setText(R.id.tv_survey_type, item.getSize() + "个过道");
                break;
            case 6:
                helper.setText(R.id.tv_survey_type, item.getSize() + "个厨房");
                break;
            case 7:
                helper.setText(R.id.tv_survey_type, item.getSize() + "个储物间");
                break;
            case 8:
                helper.setText(R.id.tv_survey_type, item.getSize() + "个保姆间");
                break;
            case 9:
                helper.setText(R.id.tv_survey_type, item.getSize() + "个衣帽间");
                break;
            case 10:
                helper.setText(R.id.tv_survey_type, item.getSize() + "个门厅");
                break;
            case 11:
                helper.setText(R.id.tv_survey_type, item.getSize() + "个标准空间");
                break;
        }

        mRecyclerView = helper.getView(R.id.recyclerView);
        // Screen width less 32 dp converted to pixels, handed to the grid adapter as the width it
        // works from.
        int imageWidth = DensityUtil.getScreenWidth((Activity) mContext) - DensityUtil.dip2px(32);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtil.dip2px(16), DensityUtil.dip2px(16), DensityUtil.dip2px(4), DensityUtil.dip2px(4));
        mRecyclerView.setLayoutParams(layoutParams);
        // Vertical scrolling is off and nested scrolling disabled below, so the grid lays out
        // every row and the outer list does the scrolling.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);

        TLog.d("list.size==" + item.getList().size());

        mAdapter = new ShowImageAdapter(item.getList(), imageWidth);
        callback = new SimpleItemTouchHelperCallback(mAdapter);
        //相互拖拽交换数据
        callback.setSort(true);
        // The tag holds the helper attached on a previous bind of this recycled view; detaching it
        // before attaching the new one keeps a single drag helper on the grid.
        Object oldHelper = mRecyclerView.getTag(R.id.recyclerView);
        if (oldHelper instanceof ItemTouchHelper) {
            ((ItemTouchHelper) oldHelper).attachToRecyclerView(null);
        }
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRecyclerView);
        // Stored under the same id used as the lookup key above, so the next bind can find and
        // detach it.
        mRecyclerView.setTag(R.id.recyclerView, touchHelper);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter ada, View view, int position) {
                // Only the first cell opens the gallery; taps on other cells do nothing here.
                if (position == 0) {
                    // The selection limit is nine minus the images already in the entry, e.g. four
                    // existing images allow five more.
                    PictureSelector.create((Activity) mContext)
                            .openGallery(SelectMimeType.ofImage())
                            .setMaxSelectNum(9 - item.getList().size())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setCompressEngine(new ImageFileCompressEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> list) {
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                    // Runs right after the picker is launched, not when a result arrives, and
                    // passes the outer row's layout position rather than the grid cell's.
                    if (mOnClickPosition != null) {
                        mOnClickPosition.onPosition(helper.getLayoutPosition());
                    }
                }
            }
        });
    }

    /**
     * Lets the host learn which survey row had its first grid cell tapped.
     */
    public interface OnClickPosition {
        void onPosition(int position);
    }
}
