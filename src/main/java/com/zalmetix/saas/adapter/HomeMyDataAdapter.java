/*
 * Shows a list of tag buttons built from statistics tag beans. Each button's label comes from
 * getTagName, and its width is fixed to the dp value given to the constructor. Taps are not
 * handled inside the adapter: the holder passes the tapped position to the OnItemChange listener.
 * The caller then marks the selection through setDefSelect, which stores the index in defItem and
 * rebinds every row so the chosen one gets the highlighted background and text colour.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.MyDataStatisticsV2Response;
import com.zalmetix.saas.utils.ViewUtils;

import java.util.List;

public class HomeMyDataAdapter extends RecyclerView.Adapter<HomeMyDataAdapter.HomeMyDataHolder> {

    /**
     * Used only to turn mWidth from dp into pixels when a holder is created.
     */
    private Context mContext;
    private int mWidth;
    private List<MyDataStatisticsV2Response.DataBean.TagsBean> mList;
    private OnItemChange mOnItemChange;

    /**
     * Index of the highlighted tag. When it is -1, bindView leaves each button's background and
     * text colour as they are.
     */
    private int defItem = -1;

    public void setDefSelect(int position) {
        this.defItem = position;
        notifyDataSetChanged();
    }

    public HomeMyDataAdapter(Context context, List<MyDataStatisticsV2Response.DataBean.TagsBean> list, int width) {
        mList = list;
        mContext = context;
        mWidth = width;
    }

    public void setOnItemChange(OnItemChange onItemChange) {
        mOnItemChange = onItemChange;
    }

    /**
     * Swaps in a new list reference and rebinds everything. A null list counts as empty through
     * getItemCount.
     */
    public void setmList(List<MyDataStatisticsV2Response.DataBean.TagsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public HomeMyDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_button, parent, false);
        return new HomeMyDataHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeMyDataHolder holder, int position) {
        holder.bindView(position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Receives the adapter position of a tapped tag. Nothing inside the adapter updates defItem by
     * itself, so the receiver must call setDefSelect.
     */
    public interface OnItemChange {
        void setPosition(int position);
    }

    class HomeMyDataHolder extends RecyclerView.ViewHolder {

        TextView text;

        public HomeMyDataHolder(View view) {
            super(view);
            text = view.findViewById(R.id.tv_date);
            // The cast requires tv_date's parent in item_button to be a LinearLayout. The width is
            // applied once, when the holder is created, not on each bind.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) text.getLayoutParams();
            layoutParams.width = ViewUtils.dip2px(mContext, mWidth);
            text.setLayoutParams(layoutParams);
        }

        public void bindView(int position) {
            text.setText(mList.get(position).getTagName());
            // The listener captures the position passed to this bind and is replaced on every
            // rebind, so it stays in step with the row.
            text.setOnClickListener(v -> {
                if (mOnItemChange != null) {
                    mOnItemChange.setPosition(position);
                }
            });
            if (defItem != -1) {
                // Only the row at defItem gets the selected style; every other row gets the
                // neutral style.
                if (defItem == position) {
                    text.setBackgroundResource(R.drawable.shape_light_red_rounded_5dp);
                    text.setTextColor(Color.parseColor("#F55750"));
                } else {
                    text.setBackgroundResource(R.drawable.shape_eee_rounded_5dp);
                    text.setTextColor(Color.parseColor("#333333"));
                }
            }
        }
    }
}
