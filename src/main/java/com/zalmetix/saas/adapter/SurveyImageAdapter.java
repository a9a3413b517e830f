/*
 * Shows editable survey images in item_image cells with drag reordering. An empty string in the
 * first slot stands for the add-picture cell: it shows the pic_keting placeholder, and onItemMove
 * refuses moves into or out of position 0 while it is present. Real images load with the sample
 * placeholder, and clicks on iv_more are reported as child clicks.
 */
package com.zalmetix.saas.adapter;

import com.zalmetix.saas.R;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.Collections;
import java.util.List;

public class SurveyImageAdapter extends BaseQuickAdapter<String,BaseViewHolder> implements ItemTouchHelperAdapter{
  /**
   * The list from the constructor; drags swap entries in it directly.
   */
  private List<String> mList;
  private int image;
    public SurveyImageAdapter(List<String> data,int image) {
        super(R.layout.item_image, data);
        mList=data;
        this.image=image;

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TLog.d("itemdata--"+item);
            // The add cell requires both position 0 and an empty URL. A real image that has been
            // dragged to position 0 is drawn as a normal image.
            if (helper.getLayoutPosition()==0&&item.equals("")){
                helper.setGone(R.id.iv_more,false);
                helper.setUrlImageView(mContext,R.id.iv_image,item,R.mipmap.pic_keting);
            }else {
                helper.setGone(R.id.iv_more,true);
                helper.setUrlImageView(mContext,R.id.iv_image,item,R.drawable.sample_placeholder);
            }
        // Registered on every row so the screen's child-click listener receives taps on iv_more.
        helper.addOnClickListener(R.id.iv_more);

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

           // When the guard matches, nothing is swapped and no notify is sent, so the list and the
           // rows stay as they were. If the list is empty or its first entry is a real URL, every
           // move is allowed.
           if (mList.size() > 0 && mList.get(0).equals("") && (fromPosition == 0 || toPosition == 0)) {//户型图片第一张为添加图片，所以滑动不改变顺序

            } else {
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mList, i, i - 1);
                    }
                }

                // Rebinding the affected range also refreshes the position-0 check in convert for
                // the rows that moved.
                notifyItemMoved(fromPosition, toPosition);
                notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition)+1);
            }
        }
    }
