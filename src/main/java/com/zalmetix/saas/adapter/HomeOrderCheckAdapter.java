/*
 * Fills deal-approval rows from order-check list items. The title, deal amount, project name and
 * deal date go into fixed label slots, and the phone slot gets a single space. The status slot's
 * text and colour are chosen from the item's approval state string.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HomeOrderCheckResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class HomeOrderCheckAdapter extends BaseQuickAdapter<HomeOrderCheckResponse.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public HomeOrderCheckAdapter(Context mContext, List<HomeOrderCheckResponse.DataBean.ListBean> list) {
        super(R.layout.item_home_house_report, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeOrderCheckResponse.DataBean.ListBean item) {
        DecimalFormat df = new DecimalFormat("#.##");
        // The status text set here is always replaced by the switch below, because every branch,
        // including default, sets tv_status again.
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_phone, " ")
                .setText(R.id.tv_status, "待审批")
                .setText(R.id.tv_resport_name, "成交金额:  " + item.getDealAmount())
                .setText(R.id.tv_report_project, "成交项目:  " + item.getEstateName())
                .setText(R.id.tv_report_date, "成交日期:  " + item.getDealDate());
        // Switching on a String requires getApprovalState to be non-null, since a null value
        // throws NullPointerException. Only REJECT and ADOPT get their own label; WAIT_APPROVAL
        // and any unknown state share one label and colour.
        switch (item.getApprovalState()) {
            case "REJECT":
                helper.setText(R.id.tv_status, "被驳回").setTextColor(R.id.tv_status, Color.parseColor("#E71421"));
                break;
            case "ADOPT":
                helper.setText(R.id.tv_status, "已通过").setTextColor(R.id.tv_status, Color.parseColor("#3CC698"));
                break;
            case "WAIT_APPROVAL":
                helper.setText(R.id.tv_status, "待我审批").setTextColor(R.id.tv_status, Color.parseColor("#FE734C"));
                break;
            default:
                helper.setText(R.id.tv_status, "待我审批").setTextColor(R.id.tv_status, Color.parseColor("#FE734C"));
                break;
        }
    }

}
