/*
 * Shows a grid of image URLs in item_image cells and supports drag reordering through
 * ItemTouchHelperAdapter. Position 0 loads with the add-picture placeholder and other positions
 * with the sample placeholder. onItemMove reorders the shared list and then tells the adapter
 * which rows moved and which to rebind.
 */
package com.zalmetix.saas.adapter;

import android.widget.RelativeLayout;

import com.zalmetix.saas.R;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.Collections;
import java.util.List;

public class ShowImageAdapter extends BaseQuickAdapter<String,BaseViewHolder> implements ItemTouchHelperAdapter {
    private int width;
    /**
     * The list handed to the constructor; onItemMove reorders this list in place.
     */
    private List<String> mList;
    public ShowImageAdapter(List<String> data, int width) {
        super(R.layout.item_image, data);
        this.width=width;
        mList=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int w=width-DensityUtil.dip2px(32);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                w/3, w/3);
        rllp.setMargins(0,0, DensityUtil.dip2px(16),DensityUtil.dip2px(16));
         // Placeholder choice follows layout position, so after a drag the row landing at 0 gets
         // bg_addpic, which is why onItemMove rebinds the moved range.
         if (helper.getLayoutPosition()==0){
             helper.setUrlImageView(mContext,R.id.iv_image,item,R.mipmap.bg_addpic);
         }else {
             helper.setUrlImageView(mContext,R.id.iv_image,item,R.drawable.sample_placeholder);
         }


    }

    /**
     * Moves the item by adjacent swaps. From 0 to 3, the swaps are (0,1), (1,2) and (2,3), so the
     * item ends at 3 and the rows between shift back one. notifyItemRangeChanged then rebinds from
     * the lower position for |from−to|+1 rows, which is 4 here.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mList, i, i - 1);
            }
        }

        notifyItemMoved(fromPosition, toPosition);
        notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition)+1);
    }
}
