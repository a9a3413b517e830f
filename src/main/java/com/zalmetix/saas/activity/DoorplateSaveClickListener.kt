/*
 * Checks the door-plate dialog's fields in a fixed order, then passes the parsed building, floor
 * and room values to the activity's door-number lookup and closes the dialog. The first empty or
 * invalid field shows a toast and ends the click without dismissing, so the user can correct it.
 * The unit is required, and appended to the building number, only when showUnit.element is 0. The
 * floor-limit check reads a hint view's visibility rather than comparing the two numbers itself.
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

/**
 * showUnit is a Ref.IntRef, so its element is read at click time rather than fixed when the
 * listener is built.
 */
class DoorplateSaveClickListener(val holder: DialogViewHolder,
                                 val showUnit: Ref.IntRef,
                                 val activity: HouseEsfDetailActivity,
                                 val dialog: WriteDoorplateMoreDialog) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        val number =
            holder.getView<EditText>(R.id.et_building_number).text.toString().trim()

        val unit =
            holder.getView<TextView>(R.id.tv_build_unit).text.toString().trim()

        val unitNumber =
            holder.getView<TextView>(R.id.tv_unit_number).text.toString().trim()

        val allLevel =
            holder.getView<TextView>(R.id.tv_all_build_level).text.toString().trim()

        val buildLevel =
            holder.getView<TextView>(R.id.tv_build_level).text.toString().trim()

        val houseNumber =
            holder.getView<TextView>(R.id.tv_house_number).text.toString().trim()

        // The order of these checks decides which toast appears when several fields are empty.
        if (number.isEmpty()) {
            ToastUtil.showTextToast("请输入楼号")
            return
        }
        // Any non-zero showUnit value skips the unit check and sends the building number alone.
        if (showUnit.element == 0) {
            if (unit.isEmpty()) {
                ToastUtil.showTextToast("请选择单位")
                return
            }
        }
        if (unitNumber.isEmpty()) {
            ToastUtil.showTextToast("请选择单元号")
            return
        }
        // allLevel loses its first and last characters before parsing, and buildLevel loses only
        // its last. A four-character total label with 12 in the middle yields 12, and a
        // three-character floor label ending after 12 yields 12. A remainder that is not an
        // integer throws NumberFormatException before dismiss runs.
        if (allLevel.isEmpty()) {
            ToastUtil.showTextToast("请选择总楼层")
            return
        }
        if (buildLevel.isEmpty()) {
            ToastUtil.showTextToast("请选择所在楼层")
            return
        }
        // When the hint view is visible, saving is blocked even if the two floor texts parse.
        if (holder.getView<TextView>(R.id.tv_hint_buildlevel).visibility == View.VISIBLE) {
            ToastUtil.showTextToast("所在楼层不能大于总楼层")
            return
        }
        if (houseNumber.isEmpty()) {
            ToastUtil.showTextToast("请选择房号")
            return
        }

        // the floor labels carry surrounding text around the number
        activity.loadCheckHouseDoorNumberInfo(
            if (showUnit.element == 0) "$number$unit" else number,
            buildLevel.substring(0, (buildLevel.length - 1)).toInt(),
            houseNumber,
            allLevel.substring(1, (allLevel.length - 1)).toInt(),
            unitNumber
        )
        // The dialog is dismissed only after the lookup call returns without throwing.
        dialog.dismiss()
    }

}
