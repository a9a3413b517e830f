/*
 * Validates the doorplate dialog's fields when its confirm button is tapped, then hands the parsed
 * values to the activity and closes the dialog. The checks run in a fixed order and stop at the
 * first failure, showing its toast. The shared showUnit ref decides whether the unit field is
 * required and whether it is appended to the building number.
 */
package com.zalmetix.saas.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zalmetix.saas.R
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.DialogViewHolder
import kotlin.jvm.internal.Ref

class DoorplateConfirmListener(
    private val holder: DialogViewHolder,
    private val showUnit: Ref.IntRef,
    private val activity: HouseRentDetailActivity,
    private val dialog: WriteDoorplateDialog,
) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        val build_number =
            holder.getView<EditText>(R.id.et_building_number).text.toString()
                .trim()
        val tv_build_unit =
            holder.getView<TextView>(R.id.tv_build_unit).text.toString()
                .trim()
        val tv_unit_number =
            holder.getView<TextView>(R.id.tv_unit_number).text.toString()
                .trim()
        val all_level =
            holder.getView<TextView>(R.id.tv_all_build_level).text.toString()
                .trim()
        val build_level =
            holder.getView<TextView>(R.id.tv_build_level).text.toString()
                .trim()
        val house_number =
            holder.getView<TextView>(R.id.tv_house_number).text.toString()
                .trim()
        if (build_number.isEmpty()) {
            ToastUtil.showTextToast("请输入楼号")
            return
        }
        // The unit field is checked, and later appended, only while showUnit.element is 0; any
        // other value skips it.
        if (showUnit.element == 0 && tv_build_unit.isEmpty()) {
            ToastUtil.showTextToast("请选择单位")
            return
        }
        if (tv_unit_number.isEmpty()) {
            ToastUtil.showTextToast("请选择单元号")
            return
        }
        if (all_level.isEmpty()) {
            ToastUtil.showTextToast("请选择总楼层")
            return
        }
        if (build_level.isEmpty()) {
            ToastUtil.showTextToast("请选择所在楼层")
            return
        }
        // The level-versus-total comparison is not done here: a visible hint view is taken as the
        // sign that the chosen floor exceeds the total.
        if (holder.getView<TextView>(R.id.tv_hint_buildlevel).visibility == View.VISIBLE) {
            ToastUtil.showTextToast("所在楼层不能大于总楼层")
            return
        }
        if (house_number.isEmpty()) {
            ToastUtil.showTextToast("请选择房号")
            return
        }
        // With showUnit 0, a building number 3 and unit text A give the building string 3A.
        val build = if (showUnit.element == 0) build_number + tv_build_unit else build_number
        // Drops the last character before parsing, so a four-character text like 12 plus a
        // two-character suffix would leave one suffix character and make toInt throw
        // NumberFormatException.
        val level = build_level.substring(0, build_level.length - 1).toInt()
        // Drops both the first and the last character, so only the digits between them may remain,
        // or toInt throws.
        val alllevel = all_level.substring(1, all_level.length - 1).toInt()
        activity.loadCheckHouseDoorNumberInfo(build, level, house_number, alllevel, tv_unit_number)
        dialog.dismiss()
    }
}
