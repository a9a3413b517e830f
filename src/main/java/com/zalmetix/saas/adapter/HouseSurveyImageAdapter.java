/*
 * Shows a list of survey images. The first position acts as an add cell when its item has no
 * survey name, and every other row shows its photo with a more button. Row taps on iv_more go to
 * the adapter's child click listener, which the screen that owns the adapter handles.
 */
package com.zalmetix.saas.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HouseSurveyLableBean;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class HouseSurveyImageAdapter extends BaseQuickAdapter<HouseSurveyLableBean.SurveyBean, BaseViewHolder> {

    private List<HouseSurveyLableBean.SurveyBean> mList;
    /**
     * Drawable resource id used as the placeholder for the add cell at position 0.
     */
    private int image;

    public HouseSurveyImageAdapter(List<HouseSurveyLableBean.SurveyBean> data, int image) {
        super(R.layout.item_image, data);
        this.mList = data;
        this.image = image;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, HouseSurveyLableBean.SurveyBean item) {
        // The first row with no survey name is treated as the add-style cell: it shows the image
        // passed to the constructor as its placeholder, with iv_image shown and iv_more hidden.
        if (viewHolder.getLayoutPosition() == 0 && StringUtils.isEmpty(item.getSurveyName())) {
            viewHolder.setGone(R.id.iv_more, false);
            viewHolder.setGone(R.id.iv_image, true);
            viewHolder.setUrlImageView(mContext, R.id.iv_image, item.getFilePath(), image);
        } else {
            // iv_more is shown on every normal row so its child click can act on that item.
            viewHolder.setGone(R.id.iv_more, true);
            // With a file path, the photo loads over the generic placeholder. Without one, the
            // image view is hidden, leaving only the more button.
            if (!StringUtils.isEmpty(item.getFilePath())) {
                viewHolder.setUrlImageView(mContext,R.id.iv_image,item.getFilePath(),R.drawable.sample_placeholder);
                viewHolder.setGone(R.id.iv_image,true);
            } else {
                viewHolder.setGone(R.id.iv_image,false);
            }
        }
        // The listener is registered on every bind, including the add cell, where iv_more is
        // hidden and so cannot be tapped.
        viewHolder.addOnClickListener(R.id.iv_more);
    }

}
