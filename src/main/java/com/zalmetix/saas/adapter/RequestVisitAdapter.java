/*
 * Fills each row of the visit-report list from a RequestVisitListBean: the customer name, phone
 * and estate, the report time and a coloured status label. The status label is written in stages:
 * the audit status first, then the apply, validity and deal flags, with each later step
 * overwriting the earlier one.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.RequestVisitListBean;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class RequestVisitAdapter extends BaseQuickAdapter<RequestVisitListBean, BaseViewHolder> {

    private Context mContext;

    public RequestVisitAdapter(Context context, List<RequestVisitListBean> data) {
        super(R.layout.item_request_visit, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, RequestVisitListBean item) {

        // Phone and estate name are joined with a full-width space. The schedule line starts as
        // the report time plus the report marker, and later steps extend it when a visit or deal
        // applies.
        holder.setText(R.id.tv_customer_name, item.getCustomerName())
                .setText(R.id.tv_estate, item.getCustomerCellphone()+"　"+item.getEstateName())
                .setText(R.id.tv_schedule, item.getRequestTimeForApp() + " 报备");
        // Sets the base status from the audit code. A code outside 0 to 2 leaves the label text
        // and colour as they were.
        switch (item.getAuditStatus()) {
            // 0:待审核  1:报备成功  2:报备失败
            case 0:
                holder.setText(R.id.tv_state, "待审报备").setTextColor(R.id.tv_state, Color.parseColor("#FF734D"));
                break;
            case 1:
                holder.setText(R.id.tv_state, "报备成功").setTextColor(R.id.tv_state, Color.parseColor("#77E774"));
                break;
            case 2:
                holder.setText(R.id.tv_state, "报备失败").setTextColor(R.id.tv_state, Color.parseColor("#F55750"));
                break;
            default:
                break;
        }

        if (item.isIsApply()) {  // 是否申请带看
            holder.setText(R.id.tv_state, "已带看").setTextColor(R.id.tv_state, Color.parseColor("#666666")).setText(R.id.tv_schedule, item.getRequestTimeForApp() + " 报备 / " + item.getApplyDate() + " 带看");
        }

        // Only a value equal to the string "false" marks the customer invalid. Calling equals on
        // the literal also keeps a null value from throwing.
        if ("false".equals(item.isIsValid())) {    // 是否有效客户
            holder.setText(R.id.tv_state, "无效客户").setTextColor(R.id.tv_state, Color.parseColor("#999999"));
        }
        // Checked last, so a deal wins over every other state. For example, audit code 1 with both
        // the apply and deal flags set ends with the deal label, and the schedule line shows the
        // report and deal dates.
        if (item.isIsDeal()) {   // 是否成交
            holder.setText(R.id.tv_state, "已成交").setTextColor(R.id.tv_state, Color.parseColor("#489619")).setText(R.id.tv_schedule, item.getRequestTimeForApp() + " 报备 / " + item.getDealDate() + " 成交");
        }
    }
}
