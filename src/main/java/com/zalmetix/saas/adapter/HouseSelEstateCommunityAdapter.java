/*
 * Binds estate community list items into selectable rows. Each row shows the cover image, estate
 * name, average price per square metre, a region/area and size-range line, a checkbox that shows
 * the bean's check flag, an optional bracketed property type and plain label chips. The checkbox
 * is only set from the bean here, so a selection change has to be written back to the bean and the
 * row re-bound to stick.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HouseEstateCommunityListResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class HouseSelEstateCommunityAdapter extends BaseQuickAdapter<HouseEstateCommunityListResponse.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public HouseSelEstateCommunityAdapter(Context context,List<HouseEstateCommunityListResponse.DataBean.ListBean> data) {
        super(R.layout.item_house_estate_community, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, HouseEstateCommunityListResponse.DataBean.ListBean bean) {
        StringBuilder address=new StringBuilder();
        if(!StringUtils.isEmpty(bean.getRegionName())){
            address.append(bean.getRegionName());
        }
        if(!StringUtils.isEmpty(bean.getAreaName())){
            if(address.length()>0)
                address.append("•");
            address.append(bean.getAreaName());
        }
        if(address.length()>0)
            address.append("　|　");
        address.append(bean.getHouseAreaFrom()).append("-").append(bean.getHouseAreaTo()).append("平米");
        // Only an empty string or exactly "0" shows the negotiable text. Any other string is shown
        // as is, followed by the per-square-metre unit.
        viewHolder.setUrlRoundImageView(mContext, R.id.iv_shop_img, bean.getCoverImage(), R.drawable.sample_placeholder)
                .setText(R.id.tv_title, bean.getEstateName())
                .setText(R.id.tv_price, StringUtils.isEmpty(bean.getAveragePrice())||"0".equals(bean.getAveragePrice()) ? "面议" :bean.getAveragePrice()+ "元/平")
                .setText(R.id.tv_desc, address.toString())
                .setChecked(R.id.cb_select,bean.isCheck());

        // The property type is hidden when empty. Otherwise it is shown in square brackets, for
        // example "[X]".
        if(StringUtils.isEmpty(bean.getPropertyTypeStr())){
            viewHolder.setGone(R.id.tv_property_type, false);
        }else{
            viewHolder.setGone(R.id.tv_property_type, true).setText(R.id.tv_property_type,"["+bean.getPropertyTypeStr()+"]");
        }

        TagFlowLayout flowLayout = viewHolder.getView(R.id.id_flowlayout);
        // The chips are rebuilt for every bind from this bean's labels and use the unstyled
        // item_flow_text layout.
        flowLayout.setAdapter(new TagAdapter<String>(bean.getLabels()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow_text,
                        flowLayout, false);
                tv.setText(s);
                return tv;
            }
        });

    }

}
