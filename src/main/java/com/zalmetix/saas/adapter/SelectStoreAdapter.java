/*
 * Lists store entries in item_pop_text_icon rows. A checked entry shows the icon and red text
 * #F55750; an unchecked one hides the icon and uses dark grey #333333.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.ChildrenBean;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class SelectStoreAdapter extends BaseQuickAdapter<ChildrenBean,BaseViewHolder> {
    /**
     * Held for the caller's context.
     */
    private Context mContext;
    public SelectStoreAdapter(Context context, List<ChildrenBean> data) {
        super(R.layout.item_pop_text_icon, data);
        mContext=context;
    }


    @Override
    protected void convert(BaseViewHolder helper, ChildrenBean item) {
        TextView tv_text=helper.getView(R.id.tv_text);
        helper.setText(R.id.tv_text,item.getName())
                .setVisible(R.id.iv_icon,item.isCheck());

        // Colour is set on every bind because recycled rows keep the previous entry's colour
        // otherwise.
        tv_text.setTextColor(Color.parseColor(item.isCheck()?"#F55750":"#333333"));
    }
}
