/*
 * Detail dialog for one survey item. It fills in the area, orientation, window, name and image
 * from the shared survey bean and wires each control to its own listener class. The orientation,
 * window and area listeners write back into that same bean, and delete removes the bean from the
 * activity's group at index positions. The position argument only changes the displayed name.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View

import com.blankj.utilcode.util.StringUtils
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseSurveyLableBean
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

import java.text.DecimalFormat

class SurveryDetailDialog(
    private val spaceBean: HouseSurveyLableBean.SurveyBean,
    private val activity: HouseSurveySubmitAndEditActivity,
    private val imagePath: String?,
    private val position: Int,
    private val positions: Int,
    context: Context?
) : CommonDialog(context, R.layout.dialog_survery_detail) {
    override fun convert(holder: DialogViewHolder) {
        if(spaceBean.area != null){
            // #.## keeps at most two decimals and drops trailing zeros, so 12.0 shows as 12 and
            // 12.5 as 12.5.
            val decimalFormat = DecimalFormat("#.##")
            holder.setText(R.id.et_area, decimalFormat.format(spaceBean.area))
        }
        if(spaceBean.orientationStringList != null && spaceBean.orientationStringList.size > 0){
            holder.setText(R.id.tv_orientation,spaceBean.orientationStringList.joinToString (",")
            )
        }
        if(!StringUtils.isEmpty(spaceBean.window)){
            holder.setText(R.id.tv_window, spaceBean.window)
        }

        // When mId is positive the name is shown as it is; otherwise a letter is added.
        if (activity.mId > 0) {
            holder.setText(R.id.tv_survery, spaceBean.surveyName)
                .setText(R.id.tv_type, "类型:" + spaceBean.surveyName)
                .setUrlImageView(activity.mContext, R.id.iv_survery, imagePath, R.drawable.sample_placeholder)
        } else {
            // Adds a letter taken from position. 65 is the character code of A, so 0 gives A, 1
            // gives B, and so on.
            holder.setText(R.id.tv_survery, spaceBean.surveyName + (position + 65).toChar())
                .setText(R.id.tv_type, "类型:" + spaceBean.surveyName)
                .setUrlImageView(activity.mContext, R.id.iv_survery, imagePath, R.drawable.sample_placeholder)
        }

        holder.setOnClick(R.id.tv_orientation, OrientationClick(activity,spaceBean)).setOnClick(R.id.tv_window, WindowClick(activity,spaceBean))

        holder.setOnClick(R.id.iv_survery, PictureClick(this,activity,spaceBean))
        // AreaConfirmClick gets the holder so it can read et_area at click time. DeleteClick takes
        // positions, the group index, not position.
        holder.setOnClick(R.id.tv_confirm, AreaConfirmClick(holder,spaceBean,this)).setOnClick(R.id.tv_delete, DeleteClick(activity,positions,spaceBean,this)).setOnClick(R.id.iv_close_v2, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        })
    }

}
