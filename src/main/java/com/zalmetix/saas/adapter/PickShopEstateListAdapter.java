/*
 * Binds recommended new-estate rows, with the same optional reason editor as the second-hand list.
 * With isShowMark set, convert swaps the recycled EditText's old watcher for one bound to this
 * item before filling the row, so typing writes into that item's recommendReason. The description
 * joins region and area, the property type label appears only when present, and characteristic
 * tags get per-label colors.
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
 * Description: 推荐楼盘的列表
 */
public class PickShopEstateListAdapter extends BaseQuickAdapter<PcikShopEstateListResponse.DataBean, BaseViewHolder> {

    private Context mContext;

    /**
     * True enables the reason editor, its write-back to items, and the changed remove-button text.
     */
    private boolean isShowMark;

    public PickShopEstateListAdapter(Context context, List<PcikShopEstateListResponse.DataBean> data) {
        this(context, data, false);
    }

    public PickShopEstateListAdapter(Context context, List<PcikShopEstateListResponse.DataBean> data, boolean isShowMark) {
        super(R.layout.item_pick_shop_estate, data);
        this.mContext = context;
        this.isShowMark = isShowMark;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PcikShopEstateListResponse.DataBean item) {

        if (isShowMark) {
            EditText editText = helper.getView(R.id.et_reason);
            // A recycled row drops the watcher of its previous bind before a new one is added,
            // so only the current item receives the text.
            Object oldWatcher = editText.getTag(R.id.et_reason);
            // A first bind has no stored watcher, so nothing is removed.
            if (oldWatcher instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    item.setRecommendReason(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            // Attached before et_reason is filled below, so that fill also goes through
            // onTextChanged and copies the shown text into the item. Kept in the tag so the next
            // bind of this row can remove it.
            editText.addTextChangedListener(watcher);
            editText.setTag(R.id.et_reason, watcher);
        }

        // No separator goes before the first part. The area range is used whenever from plus to is
        // positive. If from and to are both 0, their sum is 0 and areaInfo is used instead; with
        // neither, only the region remains.
        StringBuilder desc = new StringBuilder();
        //区域
        if (!StringUtils.isEmpty(item.getRegionName())) {
            desc.append(item.getRegionName());
        }
        //面积
        if ((item.getHouseAreaFrom() + item.getHouseAreaTo()) > 0) {
            if (desc.length() > 0) {
                desc.append(" | ");
            }
            desc.append(item.getHouseAreaFrom()).append("-").append(item.getHouseAreaTo()).append("平米");
        } else if (!StringUtils.isEmpty(item.getAreaInfo())) {
            if (desc.length() > 0) {
                desc.append(" | ");
            }
            desc.append(item.getAreaInfo());
        }

        helper.setUrlRoundImageView(mContext, R.id.iv_shop_img, item.getEstateImage(), R.drawable.sample_placeholder)
                .setText(R.id.tv_title, item.getEstateName())
                .setText(R.id.tv_price, item.getPriceInfoListName())
                .setText(R.id.tv_desc, desc.toString())
                .setText(R.id.et_reason, item.getRecommendReason())
                .setGone(R.id.ll_reason, isShowMark)
                .addOnClickListener(R.id.tv_remove);
        // Only mark mode relabels the remove button; otherwise the layout's own text stays.
        if (isShowMark) {
            helper.setText(R.id.tv_remove, "移除楼盘");
        }
        // Hidden when the property type text is empty, otherwise shown with that text, so a
        // recycled row never keeps a stale label.
        if (StringUtils.isEmpty(item.getPropertyTypeStr())) {
            helper.setGone(R.id.tv_property_type, false);
        } else {
            helper.setGone(R.id.tv_property_type, true)
                    .setText(R.id.tv_property_type, item.getPropertyTypeStr());
        }

        //标签
        TagFlowLayout tagFlowLayout = helper.getView(R.id.id_flowlayout);
        // Tag views are inflated fresh per tag, so only labels matching one of the four checks are
        // recolored and the rest use the layout's defaults.
        tagFlowLayout.setAdapter(new TagAdapter<String>(item.getCharacteristicsList()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow_text, tagFlowLayout, false);
                if ("即将开盘".equals(s)) {
                    view.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    view.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("在售".equals(s)) {
                    view.setBackgroundColor(Color.parseColor("#DFFFDE"));
                    view.setTextColor(Color.parseColor("#2FBA2C"));
                }
                if ("下期待开".equals(s)) {
                    view.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    view.setTextColor(Color.parseColor("#F55750"));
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
