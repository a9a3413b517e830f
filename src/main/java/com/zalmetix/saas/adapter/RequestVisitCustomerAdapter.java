package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;

import androidx.annotation.Nullable;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.RequestCustomerListResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

/**
 * Lists visit-registration requests, showing estate name, request date and registrar for each. The
 * server's state string is mapped to a coloured status label. Only the VISITED state makes the
 * description view visible, filling it from HTML text; the other four handled states hide it.
 */
public class RequestVisitCustomerAdapter extends BaseQuickAdapter<RequestCustomerListResponse.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public RequestVisitCustomerAdapter(Context mContext, @Nullable List<RequestCustomerListResponse.DataBean.ListBean> data) {
        super(R.layout.item_request_visit_customer, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, RequestCustomerListResponse.DataBean.ListBean item) {
        helper.setText(R.id.tv_estate_name, item.getEstateName())
                .setText(R.id.tv_request_date, item.getRegisterVisitDateDesc())
                .setText(R.id.tv_agent_name, item.getRegistrarName());
        // A string switch needs a non-null state. A state matching none of the five cases runs no
        // branch, so the status text, colour and description visibility stay as the recycled view
        // last had them.
        switch (item.getCurrentState()) {
            case "REGISTER_VISIT_APPROVAL_REFUSE":
                helper.setTextColor(R.id.tv_process,Color.parseColor( "#999999"))
                        .setText(R.id.tv_process,"报备失败")
                        .setGone(R.id.tv_desc, false);
                break;
            case "WAITING_APPROVAL":
                helper.setTextColor(R.id.tv_process,Color.parseColor( "#FF2121"))
                        .setText(R.id.tv_process,"待审核")
                        .setGone(R.id.tv_desc, false);
                break;
            case "WAITING_VISIT":
                helper.setTextColor(R.id.tv_process,Color.parseColor( "#666666"))
                        .setText(R.id.tv_process,"报备成功")
                        .setGone(R.id.tv_desc, false);
                break;
            case "REGISTER_VISIT_CANCELLED":
                helper.setTextColor(R.id.tv_process,Color.parseColor( "#999999"))
                        .setText(R.id.tv_process,"已取消")
                        .setGone(R.id.tv_desc, false);
                break;
            case "VISITED":
                helper.setTextColor(R.id.tv_process,Color.parseColor( "#39D980"))
                        .setText(R.id.tv_process,"已带看")
                        .setText(R.id.tv_desc,Html.fromHtml(item.getVisiteStr()))
                        .setGone(R.id.tv_desc, true);
                break;
        }
    }
}
