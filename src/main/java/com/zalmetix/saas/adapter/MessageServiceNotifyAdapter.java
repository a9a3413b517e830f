/*
 * Binds each pushed service notification to one card. The card shows the title, the publish time,
 * the description, the HTML-rendered details and an optional extra line, plus a detail button
 * whose visibility depends on the jump target's type. The base adapter calls convert for each
 * bound row. The only per-position logic is the card margin, which gives the first row extra top
 * spacing.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.push.DetailedType;
import com.zalmetix.saas.entity.push.Notify;
import com.zalmetix.saas.entity.push.ServiceNotify;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class MessageServiceNotifyAdapter extends BaseQuickAdapter<Notify<ServiceNotify>, BaseViewHolder> {

    private Context   mContext;

    public MessageServiceNotifyAdapter(Context context, List<Notify<ServiceNotify>> data) {
        super(R.layout.item_message_service_notify, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Notify<ServiceNotify> item) {
        // Every chained call reads item.getContent(), so it must be non-null for every row. The
        // tv_detail flag is true only when a detail jump exists and its type is HOUSE,
        // VISIT_APPROVAL_LIST or RENT; a null jump or any other type passes false. Registering
        // tv_detail as a child click lets the list's owner handle the tap by position.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getPublishTime())
                .setText(R.id.tv_content, item.getContent().getDescription())
                .setText(R.id.tv_desc, Html.fromHtml(item.getContent().getDetailsStr()))
                .setText(R.id.tv_ignorant, item.getContent().getIgnorant())
                .setGone(R.id.tv_ignorant, !StringUtils.isEmpty(item.getContent().getIgnorant()))
                .setGone(R.id.tv_detail, item.getContent().getDetailJump() != null && (item.getContent().getDetailJump().getDetailedType() == DetailedType.HOUSE || item.getContent().getDetailJump().getDetailedType() == DetailedType.VISIT_APPROVAL_LIST || item.getContent().getDetailJump().getDetailedType() == DetailedType.RENT))
                .addOnClickListener(R.id.tv_detail);

        // A fresh LayoutParams is built on every bind, so a recycled view never keeps the margins
        // of the row it showed before.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Only the row at layout position 0 gets a top margin. Later rows use 0 on top, so the
        // 20dp bottom margin of the row above gives the gap, and the spacing stays at 20dp instead
        // of doubling to 40dp.
        if (helper.getLayoutPosition() == 0) {
            layoutParams.setMargins(DensityUtil.dip2px(20), DensityUtil.dip2px(20), DensityUtil.dip2px(20), DensityUtil.dip2px(20));
        } else {
            layoutParams.setMargins(DensityUtil.dip2px(20), 0, DensityUtil.dip2px(20), DensityUtil.dip2px(20));
        }
        helper.setLayoutParams(R.id.item_content, layoutParams);
    }
}
