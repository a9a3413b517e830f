/*
 * Binds survey items: a name, a rounded cover image with a placeholder, an area with its unit, the
 * orientation name and the window text.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HouseEsfSurveyInfoResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class HouseEsfSurveyAdapter extends BaseQuickAdapter<HouseEsfSurveyInfoResponse.DataBean.ItemListBean, BaseViewHolder> {

    private Context mContext;

    public HouseEsfSurveyAdapter(Context mContext, List<HouseEsfSurveyInfoResponse.DataBean.ItemListBean> list) {
        super(R.layout.item_house_esf_survey, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseEsfSurveyInfoResponse.DataBean.ItemListBean item) {
        // A null area shows an empty string. Any other value is joined through its string form, so
        // 89.5 becomes "89.5平米".
        helper.setText(R.id.tv_summary, item.getSurveyName())
                .setUrlRoundImageView(mContext, R.id.iv_house_image, item.getFilePath(), R.drawable.sample_placeholder, 3)
                .setText(R.id.tv_area, item.getArea() == null ? "" : item.getArea() + "平米")
                .setText(R.id.tv_orientation, item.getOrientationName())
                .setText(R.id.tv_window, item.getWindow());
    }

}
