/*
 * Renders followed-item notifications as cards with an image (R.drawable.sample_placeholder as its
 * default), title, time, subtitle and an optional description. The cards use position-based
 * margins so that spacing stays even.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.push.Followed;
import com.zalmetix.saas.entity.push.Notify;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class MessageFollowedNotifyAdapter extends BaseQuickAdapter<Notify<Followed>, BaseViewHolder> {
    private Context mContext;

    public MessageFollowedNotifyAdapter(Context mContext, List<Notify<Followed>> data) {
        super(R.layout.item_message_followed_notify, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Notify<Followed> item) {

        helper.setUrlImageView(mContext, R.id.iv_image, item.getContent().getImage(), R.drawable.sample_placeholder)
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getPublishTime()).setText(R.id.tv_subTitle, item.getContent().getSubTitle())
                .setGone(R.id.tv_desc, !StringUtils.isEmpty(item.getContent().getDescription()))
                .setText(R.id.tv_desc, item.getContent().getDescription());

        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // The first card gets a 20 dp margin on every side; later cards get no top margin, so 20
        // dp separates consecutive cards. The choice comes from getLayoutPosition at bind time.
        if (helper.getLayoutPosition() == 0) {
            params.setMargins(DensityUtil.dip2px(20), DensityUtil.dip2px(20), DensityUtil.dip2px(20), DensityUtil.dip2px(20));
        } else {
            params.setMargins(DensityUtil.dip2px(20), 0, DensityUtil.dip2px(20), DensityUtil.dip2px(20));
        }

        helper.setLayoutParams(R.id.item_content, params);
    }


}
