/*
 * Binds recommended second-hand listings, with an optional editable recommendation reason. When
 * isShowMark is set, convert first detaches the reason watcher left on a recycled EditText and
 * builds a new one bound to this item. It then fills the row, and only after that attaches the new
 * watcher and stores it in the EditText's tag for the next bind. The description line is assembled
 * from room counts, area and estate name, and the characteristic tags get per-label colors.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.PcikShopEstateListResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * Description: 推荐二手房的列表
 */
public class PickShopEsfEstateListAdapter extends BaseQuickAdapter<PcikShopEstateListResponse.DataBean, BaseViewHolder> {

    private Context mContext;

    /**
     * When true, the reason editor is shown, typing is written back to each item, and the remove
     * button is relabelled.
     */
    private boolean isShowMark;

    public PickShopEsfEstateListAdapter(Context context, List<PcikShopEstateListResponse.DataBean> data) {
        this(context, data, false);
    }

    public PickShopEsfEstateListAdapter(Context context, List<PcikShopEstateListResponse.DataBean> data, boolean isShowMark) {
        super(R.layout.item_pick_shop_esf_estate, data);
        this.mContext = context;
        this.isShowMark = isShowMark;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PcikShopEstateListResponse.DataBean item) {

        // Stays null when isShowMark is false, which skips the attach step below.
        TextWatcher reasonWatcher = null;
        if (isShowMark) {
            EditText editText = helper.getView(R.id.et_reason);
            // The watcher from the previous bind of this row is removed, so it no longer
            // writes into the item it was bound to before.
            Object oldWatcher = editText.getTag(R.id.et_reason);
            // Only a TextWatcher stored under this key is removed; a first bind finds no tag and
            // skips this.
            if (oldWatcher instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            reasonWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change copies the whole current text into the captured item, so the
                    // item holds what the field shows.
                    item.setRecommendReason(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
        }

        // Zero room counts are omitted, and area and estate name each get a full-width space
        // before them only if something came first. Example: 3 bedrooms, 2 living rooms, 1
        // bathroom and an estate name with no area give 3室2厅1卫, a space, then the name.
        StringBuilder roomNumber = new StringBuilder();
        if (item.getBedRoomQuantity() > 0) { //室
            roomNumber.append(item.getBedRoomQuantity() + "室");
        }
        if (item.getLivingRoomQuantity() > 0) { //厅
            roomNumber.append(item.getLivingRoomQuantity() + "厅");
        }
        if (item.getRestRoomQuantity() > 0) { //卫
            roomNumber.append(item.getRestRoomQuantity() + "卫");
        }
        if (item.getHouseAreaFrom() > 0) {
            if (roomNumber.length() > 0) {
                roomNumber.append("　");
            }
            roomNumber.append(item.getHouseAreaFrom() + "㎡");
        }
        if (!StringUtils.isEmpty(item.getEstateName())) {
            if (roomNumber.length() > 0) {
                roomNumber.append("　");
            }
            roomNumber.append(item.getEstateName());
        }

        // The unit price is rounded to the nearest whole number before 元/平 is appended, so 12345.6
        // becomes 12346.
        helper.setUrlRoundImageView(mContext, R.id.iv_shop_img, item.getEstateImage(), R.drawable.sample_placeholder)
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_price, item.getPriceInfoListName())
                .setText(R.id.tv_desc, roomNumber.toString())
                .setText(R.id.et_reason, item.getRecommendReason())
                .setGone(R.id.ll_reason, isShowMark)
                .setText(R.id.tv_unitprice, Math.round(item.getUnitPrice()) + "元/平")
                .addOnClickListener(R.id.tv_remove);
        // Attached only after et_reason has been filled from the item, so that fill does not pass
        // through onTextChanged. The watcher is kept in the tag so the next bind can remove it.
        if (reasonWatcher != null) {
            EditText editText = helper.getView(R.id.et_reason);
            editText.addTextChangedListener(reasonWatcher);
            editText.setTag(R.id.et_reason, reasonWatcher);
        }
        if (isShowMark) {
            helper.setText(R.id.tv_remove, "移除楼盘");
        }

        //标签
        TagFlowLayout tagFlowLayout = helper.getView(R.id.id_flowlayout);
        // Each tag view is inflated fresh, so labels without a match keep the layout's default
        // colors and never inherit another label's.
        tagFlowLayout.setAdapter(new TagAdapter<String>(item.getCharacteristicsList()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow_text, tagFlowLayout, false);
                if ("即将开盘".equals(s)) {
                    view.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    view.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("新上".equals(s)) {
                    view.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    view.setTextColor(Color.parseColor("#E71421"));
                }
                if ("在售".equals(s)) {
                    view.setBackgroundColor(Color.parseColor("#DFFFDE"));
                    view.setTextColor(Color.parseColor("#2FBA2C"));
                }
                if ("下期待开".equals(s)) {
                    view.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    view.setTextColor(Color.parseColor("#F55750"));
                }
                if ("住宅".equals(s)) {
                    view.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    view.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("带看奖".equals(s)) {
                    view.setBackgroundColor(Color.parseColor("#FFF6E2"));
                    view.setTextColor(Color.parseColor("#FF7827"));
                }
                view.setText(s);
                return view;
            }
        });
    }
}
