/*
 * Feeds a banner whose pages show second-hand and new-home statistics from a single response
 * object. Page 0 binds the second-hand figures and page 1 the new-home figures, each with a count,
 * an average price and a month-on-month change arrow. The optional OnViewPosition listener is told
 * each position as it binds.
 */
package com.zalmetix.saas.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.RealTimeLatestlinkratioDataResponse;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class HomeHousebannerAdapter extends BannerAdapter<String, HomeHousebannerAdapter.TopLineHolder> {


    /**
     * Holds the five views found once when the page view is created, so binding does not look them
     * up again.
     */
    class TopLineHolder extends RecyclerView.ViewHolder {
        public TextView tv_house_name;
        public ImageView iv_direction;
        public TextView tv_percentage;
        public TextView tv_house_price;
        public TextView tv_house_number;

        public TopLineHolder(View view) {
            super(view);
            tv_house_name = view.findViewById(R.id.tv_house_name);
            iv_direction = view.findViewById(R.id.iv_direction);
            tv_percentage = view.findViewById(R.id.tv_percentage);
            tv_house_price = view.findViewById(R.id.tv_house_price);
            tv_house_number = view.findViewById(R.id.tv_house_number);
        }
    }

    /**
     * Read when pages 0 and 1 bind, so it must be non-null by then.
     */
    private RealTimeLatestlinkratioDataResponse mRealTimeLatestlinkratioDataResponse;

    public HomeHousebannerAdapter(List<String> datas,RealTimeLatestlinkratioDataResponse realTimeLatestlinkratioDataResponse) {
        super(datas);
        mRealTimeLatestlinkratioDataResponse=realTimeLatestlinkratioDataResponse;
    }

    @Override
    public TopLineHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Every page inflates the same item_home_real_time layout.
        return new TopLineHolder(BannerUtils.getView(parent, R.layout.item_home_real_time));
    }


    private OnViewPosition mOnViewPosition;
    public  void setOnViewPosition(OnViewPosition onViewPosition){
        mOnViewPosition=onViewPosition;
    }

    @Override
    public void onBindView(TopLineHolder holder, String data, int position, int size) {

        // The listener fires on each bind, before the page content is set.
        if (mOnViewPosition != null) {
            mOnViewPosition.onPosition(position);
        }

        if(position==0){
            holder.tv_house_name.setText("二手房");
            holder.tv_house_number.setText(mRealTimeLatestlinkratioDataResponse.getEsfHouseCount()+"套");
            // The cast truncates the price, so 23456.78 shows as 23456.
            holder.tv_house_price.setText((int) mRealTimeLatestlinkratioDataResponse.getEsfPrice()+"元/m²");
            String str="";
            // Only the first character of the ratio picks the style; a null or empty ratio leaves
            // str empty and falls to the flat branch.
            if(mRealTimeLatestlinkratioDataResponse.getEsfMonthUpRatio()!=null
                    && !mRealTimeLatestlinkratioDataResponse.getEsfMonthUpRatio().isEmpty()){
             str=  mRealTimeLatestlinkratioDataResponse.getEsfMonthUpRatio().substring(0,1);
            }

            // For "-" and "+" the sign is dropped, so "-2.5%" shows "2.5%" with the down icon and
            // "+1.2%" shows "1.2%" with the up icon. Any other first character clears the icon and
            // shows the flat label.
            if(str.equals("-")){
                holder.iv_direction.setImageResource(R.mipmap.icon_xiajiang);
                holder.tv_percentage.setText(mRealTimeLatestlinkratioDataResponse.getEsfMonthUpRatio().substring(1));
                holder.tv_percentage.setTextColor(Color.parseColor("#00D299"));
            }else if(str.equals("+")){
                holder.iv_direction.setImageResource(R.mipmap.icon_shangsheng);
                holder.tv_percentage.setText(mRealTimeLatestlinkratioDataResponse.getEsfMonthUpRatio().substring(1));
                holder.tv_percentage.setTextColor(Color.parseColor("#E71421"));
            }else{
                // Resource 0 clears any arrow left by an earlier bind of this holder.
                holder.iv_direction.setImageResource(0);
                holder.tv_percentage.setText("持平");
                holder.tv_percentage.setTextColor(Color.parseColor("#333333"));
            }
        }else if(position==1){
            holder.tv_house_name.setText("新房");
            holder.tv_house_number.setText(mRealTimeLatestlinkratioDataResponse.getEstateHouseCount()+"套");
            holder.tv_house_price.setText((int) mRealTimeLatestlinkratioDataResponse.getEstatePrice()+"元/m²");
            String str="";
            if(mRealTimeLatestlinkratioDataResponse.getEstateMonthUpRatio()!=null
                    && !mRealTimeLatestlinkratioDataResponse.getEstateMonthUpRatio().isEmpty()){
                str=  mRealTimeLatestlinkratioDataResponse.getEstateMonthUpRatio().substring(0,1);
            }

            if(str.equals("-")){
                holder.iv_direction.setImageResource(R.mipmap.icon_xiajiang);
                holder.tv_percentage.setText(mRealTimeLatestlinkratioDataResponse.getEstateMonthUpRatio().substring(1));
                holder.tv_percentage.setTextColor(Color.parseColor("#00D299"));
            }else if(str.equals("+")){
                holder.iv_direction.setImageResource(R.mipmap.icon_shangsheng);
                holder.tv_percentage.setText(mRealTimeLatestlinkratioDataResponse.getEstateMonthUpRatio().substring(1));
                holder.tv_percentage.setTextColor(Color.parseColor("#E71421"));
            }else{
                holder.iv_direction.setImageResource(0);
                holder.tv_percentage.setText("持平");
                holder.tv_percentage.setTextColor(Color.parseColor("#333333"));
            }
        }






    }

    /**
     * Reports the position of each banner page as it is bound.
     */
    public interface OnViewPosition {
        void onPosition(int currentPosition);
    }

}
