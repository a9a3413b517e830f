package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.PlatformAppointResponse;
import com.zalmetix.saas.utils.CommonUtils;
import com.zalmetix.saas.utils.DateUtil;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

/**
 * Renders appointment entries, each with a nested estate, into rows of the item_pick_house_car
 * layout. An integer scope set at construction changes three things: which action views are
 * hidden, whether the customer name goes through phoneNumberFormat, and whether the visit-count
 * text is coloured by status. Clicks on the grab icon, call icon and estate block are registered
 * as child clicks, so the hosting screen handles them through the base adapter.
 */
public class PlatformAppointAdapter extends BaseQuickAdapter<PlatformAppointResponse.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Compared against 1 and 2 only; any other value skips both the status colouring and the name
     * formatting.
     */
    private int scope;

    public PlatformAppointAdapter(Context mContext, @Nullable List<PlatformAppointResponse.DataBean.ListBean> data,int scope) {
        super(R.layout.item_pick_house_car, data);
        this.mContext = mContext;
        this.scope = scope;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlatformAppointResponse.DataBean.ListBean item) {
        // Status 1 colours the count text grey and every other status red. Outside scope 2 the
        // colour is left as the layout or a recycled row set it.
        if(scope == 2){
            helper.setTextColor(R.id.tv_entrust_count, item.getStatus() == 1 ? Color.parseColor("#999999") : Color.parseColor("#F55750"));
        }
        // inDate must match yyyy-MM-dd; it is parsed and re-formatted as month and day with
        // Chinese unit characters. The time line inserts "剩余" before the remaining time only while
        // the appointment is not expired, and expired rows are drawn dark grey instead of red.
        helper.setText(R.id.tv_time, DateUtil.date2String(DateUtil.string2Date(item.getInDate(), "yyyy-MM-dd"), "MM月dd日"))
                .setText(R.id.tv_entrust_count, "第" + item.getAppointmentCount() + "次预约看房专车")
                .setText(R.id.tv_time_str, item.getAppointmentDate() + (item.isExpired() ? "　" : "　剩余") + item.getRemainTime())
                .setTextColor(R.id.tv_time_str, Color.parseColor(item.isExpired() ? "#333333" : "#F55750"))
                .setText(R.id.tv_appointment_num, "同行" + item.getAppointmentNum() + "人")

                .setText(R.id.tv_customer_info, "联系人：" + (scope ==1 ? CommonUtils.phoneNumberFormat(item.getCustomerName()) : item.getCustomerName()) + "　" + item.getCustomerPhone())

                .setUrlRoundImageView(mContext, R.id.iv_estate_image, item.getEstate().getEstateImage(), R.drawable.sample_placeholder,5)
                .setText(R.id.tv_estate_name, item.getEstate().getEstateName())
                .addOnClickListener(R.id.iv_grab)
                .addOnClickListener(R.id.iv_call)
                .addOnClickListener(R.id.rl_estate_detail)
                .setGone(R.id.iv_call, scope == 2)
                .setGone(R.id.iv_grab, scope == 1)
                .setGone(R.id.tv_grab, scope == 2)
        ;
        // Shows only the last entry of the price list; a null or empty list writes three spaces,
        // so a recycled row does not keep an older price.
        if (item.getEstate().getPriceInfoList() != null && item.getEstate().getPriceInfoList().size() > 0) {
            helper.setText(R.id.tv_estate_price, item.getEstate().getPriceInfoList().get(item.getEstate().getPriceInfoList().size()-1));
        } else {
            helper.setText(R.id.tv_estate_price, "   ");
        }
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isEmpty(item.getEstate().getRegionName())) {
            sb.append(item.getEstate().getRegionName());
        }
        // The range is shown when from plus to is positive, so from 0 and to 120 still prints
        // "0-120平米". It is joined to the region with " | " only when a region was written first.
        if ((item.getEstate().getHouseAreaFrom() + item.getEstate().getHouseAreaTo()) >0) {
            if(sb.length()>0){
                sb.append(" | ");
            }
            sb.append(item.getEstate().getHouseAreaFrom()).append("-").append(item.getEstate().getHouseAreaTo()).append("平米");
        }
        helper.setText(R.id.tv_estate_desc, sb.toString());
    }
}
