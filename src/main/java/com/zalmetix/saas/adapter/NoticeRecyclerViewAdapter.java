/*
 * Feeds an endlessly repeating list of area house prices. Each row shows the area, the price per
 * square metre and the monthly change with an up, down or flat marker. getItemCount reports
 * Integer.MAX_VALUE, and getItem and getItemViewType wrap the position with a modulo, so scrolling
 * cycles through the same data.
 */
package com.zalmetix.saas.adapter;

import android.graphics.Color;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HomeHousePriceDataResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class NoticeRecyclerViewAdapter extends BaseQuickAdapter<HomeHousePriceDataResponse.DataBean, BaseViewHolder> {

    public NoticeRecyclerViewAdapter( List<HomeHousePriceDataResponse.DataBean> data) {
        super(R.layout.item_home_house_price, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeHousePriceDataResponse.DataBean item) {
        helper.setText(R.id.tv_area, item.getArea())
                .setText(R.id.tv_price,item.getPrice()+"元/m²");

        // The first character is the sign. A null or empty ratio yields no sign.
        String monthUpRatioStr = item.getMonthUpRatio() == null || item.getMonthUpRatio().isEmpty() ? "" :item.getMonthUpRatio().substring(0,1);
        // "-5%" shows the down icon with "5%" in green, and "+5%" shows the up icon with "5%" in
        // red. Any other start, such as "5%" or an empty ratio, clears the icon and shows the flat
        // label.
        if (monthUpRatioStr.equals("-")){
            helper.setImageResource(R.id.iv_direction,R.mipmap.icon_xiajiang)
                    .setText(R.id.tv_percent,item.getMonthUpRatio().substring(1))
                    .setTextColor(R.id.tv_percent,Color.parseColor("#00D299"));

        }else if (monthUpRatioStr.equals("+")){

            helper.setImageResource(R.id.iv_direction,R.mipmap.icon_shangsheng)
                    .setText(R.id.tv_percent,item.getMonthUpRatio().substring(1))
                    .setTextColor(R.id.tv_percent,Color.parseColor("#E71421"));
        }else {
            helper.setImageResource(R.id.iv_direction,0)
                    .setText(R.id.tv_percent,"持平")
                    .setTextColor(R.id.tv_percent,Color.parseColor("#333333"));
        }

    }

    @Override
    public HomeHousePriceDataResponse.DataBean getItem(int position) {
        // Wraps any position into the data; for example, position 7 with 3 items gives item 1. The
        // data must not be empty, since the modulo divides by its size.
        return getData().get(position % getData().size());
    }

    @Override
    public int getItemViewType(int position) {
        // This modulo also counts header rows and falls back to 1 when the total is zero, so an
        // empty list maps every position to 0 instead of dividing by zero.
        int dataSize = getData().size() + getHeaderLayoutCount();
        return super.getItemViewType(position % (dataSize > 0 ? dataSize : 1));
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }
}
