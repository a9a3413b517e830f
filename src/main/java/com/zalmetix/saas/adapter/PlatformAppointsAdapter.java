package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.PlatformAppointResponse;
import com.zalmetix.saas.utils.DateUtil;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

/**
 * Renders the same appointment entries into the item_pick_house_my_order layout. The count text
 * carries no car wording, and the customer name and phone go into separate views. The tv_grab
 * visibility is fixed rather than tied to scope, and the row adds a unit-price line and a room and
 * area summary. Scope set at construction still drives status colouring and the call and grab icon
 * visibility.
 */
public class PlatformAppointsAdapter extends BaseQuickAdapter<PlatformAppointResponse.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    private int scope;

    public PlatformAppointsAdapter(Context mContext, @Nullable List<PlatformAppointResponse.DataBean.ListBean> data,int scope) {
        super(R.layout.item_pick_house_my_order, data);
        this.mContext = mContext;
        this.scope = scope;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlatformAppointResponse.DataBean.ListBean item) {
        // Only scope 2 colours the count text: status 1 is grey, any other status is red.
        if(scope == 2){
            helper.setTextColor(R.id.tv_entrust_count, item.getStatus() == 1 ? Color.parseColor("#999999") : Color.parseColor("#F55750"));
        }
        // The remaining time is always appended after a full-width space, expired or not; expiry
        // changes only the colour. inDate must be in yyyy-MM-dd form for the date conversion.
        helper.setText(R.id.tv_time, DateUtil.date2String(DateUtil.string2Date(item.getInDate(), "yyyy-MM-dd"), "MM月dd日"))
                .setText(R.id.tv_entrust_count, "第" + item.getAppointmentCount() + "次预约看房")
                .setText(R.id.tv_time_str, item.getAppointmentDate() + "　" + item.getRemainTime())
                .setTextColor(R.id.tv_time_str, Color.parseColor(item.isExpired() ? "#333333" : "#F55750"))
                .setText(R.id.tv_appointment_num, item.getCustomerName())
                .setText(R.id.tv_customer_info, item.getCustomerPhone())
                .setUrlRoundImageView(mContext, R.id.iv_estate_image, item.getEstate().getEstateImage(), R.drawable.sample_placeholder,5)
                .setText(R.id.tv_estate_name, item.getEstate().getEstateName())
                .addOnClickListener(R.id.iv_grab)
                .addOnClickListener(R.id.iv_call)
                .addOnClickListener(R.id.rl_estate_detail)
                .setGone(R.id.iv_call, scope == 2)
                .setGone(R.id.iv_grab, scope == 1)
                .setGone(R.id.tv_grab, false)
        ;
        // The last price string is used; a null or empty list gives a blank placeholder.
        if (item.getEstate().getPriceInfoList() != null && item.getEstate().getPriceInfoList().size() > 0) {
            helper.setText(R.id.tv_estate_price, item.getEstate().getPriceInfoList().get(item.getEstate().getPriceInfoList().size()-1));
        } else {
            helper.setText(R.id.tv_estate_price, "   ");
        }
        // A positive unit price such as 25000 shows as "25000元/平". Otherwise the view is cleared
        // so a recycled row drops the previous entry's value.
        if (item.getEstate().getUnitPrice() > 0) {
            helper.setText(R.id.tv_estate_unprice, item.getEstate().getUnitPrice() + "元/平");
        }else{
            helper.setText(R.id.tv_estate_unprice, "");
        }
        StringBuilder sb = new StringBuilder();
        if (item.getEstate().getBedRoomQuantity() > 0) {
            sb.append(item.getEstate().getBedRoomQuantity() + "室");
        }
        if (item.getEstate().getLivingRoomQuantity() > 0) {
            sb.append(item.getEstate().getLivingRoomQuantity() + "厅");
        }
        if (item.getEstate().getHouseAreaFrom() > 0) {
            if(sb.length()>0){
                sb.append("　");
            }
            sb.append(item.getEstate().getHouseAreaFrom() + "㎡");
        }
        if(!StringUtils.isEmpty(item.getEstate().getEstateName())){
            if(sb.length()>0){
                sb.append("　");
            }
            sb.append(item.getEstate().getEstateName());
        }
        helper.setText(R.id.tv_estate_desc, sb.toString());
    }
}
