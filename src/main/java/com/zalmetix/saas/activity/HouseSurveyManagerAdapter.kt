/*
 * Binds one survey image per grid cell: it sizes the image from the cell width given by the
 * activity, loads the file path with Glide and sets the name text.
 */
package com.zalmetix.saas.activity

import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.SurveyImageBean
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

/**
 * Width is the pixel cell width computed by the activity's initRecyclerView.
 */
class HouseSurveyManagerAdapter constructor(
    private var width: Int,
    list: List<SurveyImageBean.ImageListBeanX.ImageListBean>
) : BaseQuickAdapter<SurveyImageBean.ImageListBeanX.ImageListBean, BaseViewHolder>(R.layout.item_house_survey_manager, list) {

    override fun convert(helper: BaseViewHolder?, item: SurveyImageBean.ImageListBeanX.ImageListBean?) {
        if (helper == null) {
            return
        }
        val image = helper.getView<ImageView>(R.id.image)
        // Fresh params on every bind replace the layout's own, and the match-parent/wrap-content
        // values are overwritten just below.
        val layoutParams = ConstraintLayout.LayoutParams(-1, -2)
        layoutParams.width = width
        // Height keeps a 4:3 ratio with integer math; for example, a width of 312 gives 234.
        layoutParams.height = width * 3 / 4
        image.setLayoutParams(layoutParams)
        Glide.with(mContext).load(item?.filePath).into(image)
        helper.setText(R.id.tv_name, item?.surveyName)
    }

}
