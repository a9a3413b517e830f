/*
 * Renders each service notification in one of two layouts inside the same row, chosen by its
 * remind flag, and fills a nested list with the notification's key/value detail pairs. Text that
 * carries color tags is rewritten to span tags by replaceStr before it is parsed as HTML. Two
 * detail buttons, one per layout, are registered as child clicks, so the list's owner can react to
 * either. Per-position margins give only the first row a top gap.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.push.DetailedType;
import com.zalmetix.saas.entity.push.Notify;
import com.zalmetix.saas.entity.push.ServiceNotify;
import com.zalmetix.saas.entity.push.Tuple2;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class MessageServiceNotifysAdapter extends BaseQuickAdapter<Notify<ServiceNotify>, BaseViewHolder> {

    private Context   mContext;

    public MessageServiceNotifysAdapter(Context context, List<Notify<ServiceNotify>> data) {
        super(R.layout.item_message_service_notify_v2, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Notify<ServiceNotify> item) {
        // The tv_detail flag covers six jump types here: HOUSE, VISIT_APPROVAL_LIST and RENT, plus
        // VISIT_DETAIL, ORDERDEAL and CUSTOMER. layout1 and layout2 get opposite flags from the
        // same test. A remind value of 0 passes true for layout1 and false for layout2, and any
        // other value passes the reverse.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getPublishTime())
                .setText(R.id.tv_content, item.getContent().getDescription())
                .setGone(R.id.tv_content, !StringUtils.isEmpty(item.getContent().getDescription()))
                .setText(R.id.tv_desc, Html.fromHtml(item.getContent().getDetailsStr(), Html.FROM_HTML_MODE_COMPACT))
                .setText(R.id.tv_ignorant, item.getContent().getIgnorant())
                .setGone(R.id.tv_ignorant, !StringUtils.isEmpty(item.getContent().getIgnorant()))
                .setGone(R.id.tv_detail, item.getContent().getDetailJump() != null
                        && (item.getContent().getDetailJump().getDetailedType() == DetailedType.HOUSE
                        || item.getContent().getDetailJump().getDetailedType() == DetailedType.VISIT_APPROVAL_LIST
                        || item.getContent().getDetailJump().getDetailedType() == DetailedType.RENT
                        || item.getContent().getDetailJump().getDetailedType() == DetailedType.VISIT_DETAIL
                        || item.getContent().getDetailJump().getDetailedType() == DetailedType.ORDERDEAL
                        || item.getContent().getDetailJump().getDetailedType() == DetailedType.CUSTOMER))

                .setText(R.id.tv_title2, item.getMessageSource())
                .setText(R.id.tv_subTitle, item.getTitle())
                .setText(R.id.tv_desc2, item.getContent().getDescription())
                .setText(R.id.tv_date, item.getPublishTime())
                .setGone(R.id.layout1, item.getRemindBiz() == 0)
                .setGone(R.id.layout2, item.getRemindBiz() != 0)
                .addOnClickListener(R.id.tv_detail)
                .addOnClickListener(R.id.tv_detail2);

        // getIgnorant() must not be null, since contains is called on it directly. When it holds
        // colour markup, the plain text set above is replaced by the parsed HTML; for example
        // "<color a>x</color>" is parsed as "<span a>x</span>".
        if (item.getContent().getIgnorant().contains("color")) {
            helper.setText(R.id.tv_ignorant, Html.fromHtml(replaceStr(item.getContent().getIgnorant()), Html.FROM_HTML_MODE_COMPACT));
        }

        // A new LinearLayoutManager and adapter are set on every bind, so a recycled row's nested
        // list shows the current item's details and not those of the row it showed before.
        RecyclerView recyclerView = helper.getView(R.id.rv_desc);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new BaseRecyclerAdapter<Tuple2>(recyclerView, item.getContent().getDetails(), R.layout.item_lable_text_v4) {
            @Override
            public void convert(RecyclerHolder holder, Tuple2 itemTuple, int position) {
                // Each key is shown with a trailing colon. Each value is cast to String, so every
                // detail value must be a String.
                holder.setText(R.id.tv_key, itemTuple.getK() + ":");
                // 说明有颜色
                if (((String) itemTuple.getV()).contains("color")) {
                    // Values with colour tags get the same tag rewrite as the ignorant line before
                    // HTML parsing. Plain values are set as they are, so any literal angle
                    // brackets show as text.
                    String v = replaceStr((String) itemTuple.getV());
                    holder.setText(R.id.tv_value, Html.fromHtml(v, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    holder.setText(R.id.tv_value, (String) itemTuple.getV());
                }
            }
        });

        // Margins are rebuilt per bind. Only position 0 gets the 20dp top margin; other rows rely
        // on the previous row's 20dp bottom margin.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (helper.getLayoutPosition() == 0) {
            layoutParams.setMargins(DensityUtil.dip2px(20), DensityUtil.dip2px(20), DensityUtil
                    .dip2px(20), DensityUtil.dip2px(20));
        } else {
            layoutParams.setMargins(DensityUtil.dip2px(20), 0, DensityUtil.dip2px(20), DensityUtil
                    .dip2px(20));
        }
        helper.setLayoutParams(R.id.item_content, layoutParams);
    }

    /**
     * Only the tag names change: "<color" becomes "<span" and "</color>" becomes "</span>", and
     * any attributes stay in place. String.replace handles every occurrence, and a string without
     * these tags comes back unchanged.
     */
    private String replaceStr(String value) {
        value = value.replace("<color", "<span");
        value = value.replace("</color>", "</span>");
        return value;
    }
}
