/*
 * Shows a contact list grouped by initial letter, with a letter header on the first contact of
 * each group, plus name, phone and a circular avatar. onBindViewHolder takes the row's section as
 * the first character of its letters. It shows the header only when getPositionForSection returns
 * this same row. A group therefore shows a single header only when its rows sit together.
 * updateList swaps in a new list and redraws everything.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.PhoneBookBean;
import com.dorvenor.sheep.common.imageloder.ImageLoader;

import java.util.List;

public class PhoneBookAdapter extends RecyclerView.Adapter<PhoneBookAdapter.ViewHolder> {

    private List<PhoneBookBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public PhoneBookAdapter(Context context, List<PhoneBookBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Child views are looked up once here and kept in the holder, so binding does no view
        // lookups.
        View view = mInflater.inflate(R.layout.item_phone_book, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.item = view.findViewById(R.id.item);
        holder.tvTag = (TextView) view.findViewById(R.id.tag);
        holder.tvName = (TextView) view.findViewById(R.id.name);
        holder.tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        holder.mIvAvatar = (ImageView) view.findViewById(R.id.user_avatar);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The header shows only when this row is the first row whose upper-cased initial equals
        // this row's initial. For example, rows with letters B, C, C get headers on rows 0 and 1
        // only.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(mData.get(position).getLetters());
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }

        // 如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            // The callback gets the whole row view and the position captured when this row was
            // bound.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        holder.tvName.setText(mData.get(position).getName());
        // Prefixing "" turns the phone value into a String whatever its type, so the text overload
        // of setText is used.
        holder.tvPhone.setText(""+mData.get(position).getCellphone());
        ImageLoader.getInstance().displayCircleImage(mContext,mData.get(position).getAvatar(),holder.mIvAvatar ,R.mipmap.icon_default_avatar);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View item;
        TextView tvTag;
        TextView tvName;
        TextView tvPhone;
        ImageView mIvAvatar;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    // 更新列表
    public void updateList(List<PhoneBookBean> data) {
        // Replaces the list reference and redraws all rows. getItem and the section lookups read
        // the new list from then on.
        this.mData = data;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public int getSectionForPosition(int position) {
        // Returns the first character's code as an int; for example, letters "B" give 66. Letters
        // must be non-empty.
        return mData.get(position).getLetters().charAt(0);
    }

    public int getPositionForSection(int section) {
        // Scans rows from the top and returns the first row whose upper-cased initial equals the
        // section code, or -1 when none does. Each bind runs this scan, so its cost grows with the
        // list size.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
