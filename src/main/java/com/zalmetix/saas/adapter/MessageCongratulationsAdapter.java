/*
 * Renders service-notice cards with the publish date, the notice description, a cover image loaded
 * with Glide, and a nested list of detail pairs. Each pair is shown as "key:" followed by its
 * value. The nested list gets a new layout manager and adapter on each bind. Card margins depend
 * on position so that spacing stays even down the list.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.push.Notify;
import com.zalmetix.saas.entity.push.ServiceNotice;
import com.zalmetix.saas.entity.push.Tuple2;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class MessageCongratulationsAdapter extends BaseQuickAdapter<Notify<ServiceNotice>, BaseViewHolder> {
    private Context mContext;

    public MessageCongratulationsAdapter(Context mContext, List<Notify<ServiceNotice>> data) {
        super(R.layout.item_message_congratulations, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Notify<ServiceNotice> item) {
        helper.setText(R.id.tv_date, item.getPublishTime())
                .setText(R.id.tv_cong_person, item.getContent().getDescription())
                .addOnClickListener(R.id.recyclerView);
        Glide.with(mContext).load(item.getContent().getCoverImage()).into((ImageView) helper.getView(R.id.iv_image));
        RecyclerView rv_desc = helper.getView(R.id.recyclerView);
        rv_desc.setLayoutManager(new LinearLayoutManager(mContext));
        rv_desc.setAdapter(new BaseRecyclerAdapter(rv_desc, item.getContent().getDetails(), R.layout.item_lable_text_v4) {
            @Override
            public void convert(RecyclerHolder holder, Object bean, int position) {
                Tuple2 tuple = (Tuple2) bean;
                // Each key gets a trailing colon; for example, key "Name" shows as "Name:".
                holder.setText(R.id.tv_key, (String) tuple.getK() + ":").setText(R.id.tv_value, (String) tuple.getV());
            }
        });
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // The first card gets 20 dp on all sides. Later cards drop the top margin, so each gap
        // between cards is the previous card's 20 dp bottom margin rather than 40 dp.
        if (helper.getLayoutPosition() == 0){
            params.setMargins(DensityUtil.dip2px(20),DensityUtil.dip2px(20),DensityUtil.dip2px(20),DensityUtil.dip2px(20));
        }else {
            params.setMargins(DensityUtil.dip2px(20),0,DensityUtil.dip2px(20),DensityUtil.dip2px(20));
        }

        // Set on the item_content view on every bind, because the margin choice depends on the
        // row's current position.
        helper.setLayoutParams(R.id.item_content, params);
    }
}
