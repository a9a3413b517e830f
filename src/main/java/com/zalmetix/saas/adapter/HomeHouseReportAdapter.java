/*
 * Fills each report row with customer name and phone, employee, project and time, each with its
 * fixed Chinese caption. Every row shows the same status text.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.EstateReportResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class HomeHouseReportAdapter extends BaseQuickAdapter<EstateReportResponse.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;


    public HomeHouseReportAdapter( Context mContext,List<EstateReportResponse.DataBean.ListBean> list) {
        super(R.layout.item_home_house_report, list);
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, EstateReportResponse.DataBean.ListBean itemS) {
        // The status text is a constant and is not read from the item.
        helper.setText(R.id.tv_name, itemS.getCustomerName())
                .setText(R.id.tv_phone, itemS.getCustomerPhone())
                .setText(R.id.tv_status, "待审核")
                .setText(R.id.tv_resport_name, "报备员工:  "+itemS.getRegistrarName())
                .setText(R.id.tv_report_project, "报备项目:  "+itemS.getEstateName())
                .setText(R.id.tv_report_date, "报备时间:  "+itemS.getInDate());

    }


}
