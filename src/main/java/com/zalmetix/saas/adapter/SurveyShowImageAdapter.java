/*
 * Shows survey images read-only in item_image cells. Each image can be resized to a fixed width
 * with a 4:3 frame. A progress bar appears for empty entries past the first slot, and iv_more is
 * toggled by a flag set at construction. An empty first entry is drawn with the caller's
 * placeholder image instead.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.ContentLoadingProgressBar;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class SurveyShowImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Declares its own context field, which hides the mContext inherited from BaseQuickAdapter.
     * The image loads in convert therefore use the context passed to this adapter's constructor.
     */
    private Context mContext;
    private boolean isShow;
    private int image;
    /**
     * Stays 0 with the four-argument constructor, which leaves the layout's own image size.
     */
    private int mWidth;

    public SurveyShowImageAdapter(List<String> data, int image, Context context, boolean isshow) {
        super(R.layout.item_image, data);
        this.image = image;
        mContext = context;
        isShow=isshow;
    }
    public SurveyShowImageAdapter(List<String> data, int image, Context context, boolean isshow,int width) {
        super(R.layout.item_image, data);
        this.image = image;
        mContext = context;
        isShow=isshow;
        mWidth=width;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv=helper.getView(R.id.iv_image);
        ContentLoadingProgressBar pb= helper.getView(R.id.loadingbar);
        if (mWidth!=0){
            // Height is three quarters of the width with integer division. A width of 400 gives
            // 400×300, and a width of 150 gives 150×112.
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                    mWidth, mWidth*3/4);
            iv.setLayoutParams(rllp);

        }
        // StringUtils.isEmpty treats null and "" alike here, so an empty first entry takes the
        // caller's placeholder, and neither the progress bar nor iv_more is changed for it.
        if (helper.getLayoutPosition() == 0 && StringUtils.isEmpty(item)) {
            helper.setUrlImageView(mContext, R.id.iv_image, item, image);
        } else {
            // An empty URL outside the first slot shows the loading bar; any loaded URL hides it
            // again for recycled rows.
            if (item.isEmpty()){
                pb.show();
            }else {
                pb.hide();
            }
            helper.setGone(R.id.iv_more, isShow);
            helper.setUrlImageView(mContext, R.id.iv_image, item, R.drawable.sample_placeholder);
        }
        helper.addOnClickListener(R.id.iv_more);

    }
}
