/*
 * Binds a list of TextLableBean items to chip-style rows, each showing the bean's key as text. A
 * single selected index, set through setDefItem, drives the styling. The selected row gets a
 * highlight background and colour with the image hidden, and other rows are styled by the length
 * of their value. Taps on a row's text are passed by position to an optional OnHouseTDface
 * listener.
 */
package com.zalmetix.saas.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.TextLableBean;

import java.util.List;

public class HouseTitleDescAdapter extends RecyclerView.Adapter<HouseTitleDescAdapter.HouseTitleHolder> {

    /**
     * Selected row index; -1 means none, and in that case bindView applies no background, colour
     * or image visibility at all.
     */
    private int defItem = -1;

    List<TextLableBean> mList;
    public HouseTitleDescAdapter(List<TextLableBean> list) {
        this.mList = list;
    }

    /**
     * Redraws every row, since both the previously selected and the newly selected row must change
     * style.
     */
    public void setDefItem(int defItem) {
        this.defItem = defItem;
        notifyDataSetChanged();
    }

    public List<TextLableBean> getList() {
        return mList;
    }

    @Override
    public HouseTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HouseTitleHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_title_desc, parent, false));
    }

    @Override
    public void onBindViewHolder(HouseTitleHolder holder, int position) {
        holder.bindView(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the text, image and container views once per inflated row and reuses them on every
     * bind.
     */
    class HouseTitleHolder extends RecyclerView.ViewHolder{

        ImageView image;
        TextView text;
        LinearLayout llayout;

        public HouseTitleHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            image = itemView.findViewById(R.id.image);
            llayout = itemView.findViewById(R.id.llayout);
        }

        public void bindView(int i){
            text.setText(mList.get(i).getKey());
            // Only the text view takes the tap. The listener field is read when the tap happens,
            // so a listener set after binding still receives it.
            text.setOnClickListener(view -> {
                if (mOnHouseTDface != null){
                    mOnHouseTDface.onPosition(i);
                }
            });
            if (defItem != -1){
                if (defItem == i){
                    llayout.setBackgroundResource(R.drawable.shape_fense_rounded_3dp);
                    text.setTextColor(Color.parseColor("#F55750"));
                    image.setVisibility(View.GONE);
                }else {
                    // Unselected rows whose value has five or more characters get the marked style
                    // with the image shown. For example, "12345" is marked, while "1234" or ""
                    // gets the plain style.
                    if (!mList.get(i).getValue().isEmpty() && mList.get(i).getValue().length() >= 5){
                        llayout.setBackgroundResource(R.drawable.shape_qblue_rounded_3dp);
                        text.setTextColor(Color.parseColor("#53933F"));
                        image.setVisibility(View.VISIBLE);
                    }else {
                        llayout.setBackgroundResource(R.drawable.shape_eee_rounded_3dp);
                        text.setTextColor(Color.parseColor("#333333"));
                        image.setVisibility(View.GONE);
                    }
                }
            }
        }

    }


    private OnHouseTDface mOnHouseTDface;

    public void setOnHouseTDface(OnHouseTDface onHouseTDface) {
        mOnHouseTDface = onHouseTDface;
    }

    public interface OnHouseTDface {
        void onPosition(int i);
    }

}
