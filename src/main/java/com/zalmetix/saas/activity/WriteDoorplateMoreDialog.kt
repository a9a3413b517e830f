/*
 * Shows a dialog for entering a doorplate: building number, unit, floor, total floor count and
 * house number. Any preset building, unit or floor is shown read-only with a grey frame. A preset
 * building also hides the building-unit row and sets a flag that the save listener reads. Each
 * picker field opens a matching dialog on HouseEsfDetailActivity. After each floor or total-floor
 * pick, the two numbers are compared, and a total below the floor turns the total field red and
 * shows a hint.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class WriteDoorplateMoreDialog(
    private val buildNumber: String,
    private val unitNumber: String,
    private val buildLevel: String,
    private val activity: HouseEsfDetailActivity,
    context: Context) :
    CommonDialog(context, R.layout.dialog_write_door_numer){
    /**
     * Locals declared here are captured by the listener objects, so their values persist across
     * clicks for as long as those listeners stay attached.
     */
    override fun convert(holder: DialogViewHolder) {
        // Shared with the save listener, so changes made by "clear" are seen there
        val showUnit = Ref.IntRef()
        // Both floors start at 0, or the floor at the preset value, and are captured by the pickers
        // below, so each picker compares against the other's latest result. Until a total is
        // picked, any chosen floor above 0 marks the total field red.
        var resAllLevel = 0
        // Strips a trailing 层 and parses the rest, so "12层" or "12" gives 12. An empty or
        // non-numeric preset gives 0, so nothing is flagged until a floor is picked.
        var resLevel = buildLevel.removeSuffix("层").toIntOrNull() ?: 0
        // A preset building number locks its field, hides the building-unit row and sets the flag
        // to 1; clear later resets it to 0.
        if (buildNumber.isNotEmpty()) {
            holder.setEditTextEnabled(R.id.et_building_number, false)
                .setBackgroundResource(R.id.et_building_number,R.drawable.shape_999_line_eee_rounded_3dp)
                .setViewGone(R.id.ll_build_unit).setEditText(R.id.et_building_number, buildNumber)
                showUnit.element = 1
        }
        // Unit and floor are locked independently of the building, each only when its own preset
        // is non-empty.
        if (unitNumber.isNotEmpty()) {
            holder.setTextEnabled(R.id.tv_unit_number, false)
                .setBackgroundResource(R.id.ll_unit_number, R.drawable.shape_999_line_eee_rounded_3dp)
                .setText(R.id.tv_unit_number, unitNumber)
        }
        if (buildLevel.isNotEmpty()) {
            holder.setTextEnabled(R.id.tv_build_level, false)
                .setBackgroundResource(R.id.ll_build_level,R.drawable.shape_999_line_eee_rounded_3dp)
                .setText(R.id.tv_build_level, buildLevel)
        }
        // The save listener gets the same holder, the shared flag, the activity and this dialog,
        // so it sees the field state at the moment of the click.
        holder.setOnClick(R.id.tv_save, DoorplateSaveClickListener(holder, showUnit, activity, this))
            .setOnClick(R.id.tv_clear, object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // Undoes every preset lock, including the flag and the hidden row, but the two
                    // floor numbers captured in convert keep their last picked values.
                    showUnit.element = 0
                    holder.setEditTextEnabled(R.id.et_building_number, true)
                        .setBackgroundResource(R.id.et_building_number,R.drawable.shape_999_line_3dp)
                        .setViewViSible(R.id.ll_build_unit)
                        .setTextEnabled(R.id.tv_unit_number, true)
                        .setBackgroundResource(R.id.ll_unit_number, R.drawable.shape_999_line_3dp)
                        .setTextEnabled(R.id.tv_build_level, true)
                        .setBackgroundResource(R.id.ll_build_level, R.drawable.shape_999_line_3dp)
                        .setEditTextClear(R.id.et_building_number)
                        .setTextClear(R.id.tv_unit_number)
                        .setTextClear(R.id.tv_build_level)
                }
            }).setOnClick(
                R.id.tv_build_unit,
                object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        // Passes the row's TextView itself to the activity's picker, not a value.
                        activity.showWriteLDUnitDialog(holder.getView(R.id.tv_build_unit) as TextView)
                    }
                }).setOnClick(
                R.id.tv_unit_number,
                object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        activity.showWriteLDUnitNumberDialog(holder.getView(R.id.tv_unit_number) as TextView)
                    }
                }
            ).setOnClick(R.id.tv_all_build_level, object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    // The total-floor picker runs inside a coroutine in the activity's
                    // lifecycleScope, and the comparison below uses the number it returns. For
                    // example, total 6 with floor 8 turns the field red, while total 10 with floor
                    // 8 restores the grey frame.
                    activity.lifecycleScope.launch {
                        val tv = holder.getView(R.id.tv_all_build_level) as TextView
                        resAllLevel = activity.showWriteAllLevelUnitDialog(tv)
                        // Mark the total floor count when it is below the chosen floor
                        if (resAllLevel < resLevel) {
                            holder.setBackgroundResource(R.id.ll_all_build_level,R.drawable.shape_e71421_line_3dp)
                                .setImageResource(R.id.iv_all_build_level,R.mipmap.icon_fangyuan_open)
                                .setTextColor(R.id.tv_all_build_level,Color.parseColor("#E71421"))
                                .setTextHintColor(R.id.tv_all_build_level,Color.parseColor("#E71421"))
                                .setViewViSible(R.id.tv_hint_buildlevel)
                        }else {
                            holder.setBackgroundResource(R.id.ll_all_build_level,R.drawable.shape_999_line_3dp)
                                .setImageResource(R.id.iv_all_build_level,R.mipmap.icon_home_close)
                                .setTextColor(R.id.tv_all_build_level, Color.parseColor("#333333"))
                                .setTextHintColor(R.id.tv_all_build_level, Color.parseColor("#999999"))
                                .setViewGone(R.id.tv_hint_buildlevel)
                        }
                    }
                }
            }).setOnClick(R.id.tv_build_level, object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    activity.lifecycleScope.launch {
                        val tv = holder.getView(R.id.tv_build_level) as TextView
                        // Stores the picked floor, which the total-floor listener reads on its
                        // next pick.
                        resLevel = activity.showWriteLevelUnitDialog(tv)
                        // Same test as in the total-floor listener; equal values such as 8 and 8
                        // count as valid and take the grey branch.
                        if (resAllLevel < resLevel) {
                            holder.setBackgroundResource(R.id.ll_all_build_level,R.drawable.shape_e71421_line_3dp)
                                .setImageResource(R.id.iv_all_build_level,R.mipmap.icon_fangyuan_open)
                                .setTextColor(R.id.tv_all_build_level, Color.parseColor("#E71421"))
                                .setViewViSible(R.id.tv_hint_buildlevel)
                        }else {
                            holder.setBackgroundResource(R.id.ll_all_build_level,R.drawable.shape_999_line_3dp)
                                .setImageResource(R.id.iv_all_build_level,R.mipmap.icon_home_close)
                                .setTextColor(R.id.tv_all_build_level, Color.parseColor("#333333"))
                                .setTextHintColor(R.id.tv_all_build_level, Color.parseColor("#999999"))
                                .setViewGone(R.id.tv_hint_buildlevel)
                        }
                    }
                }
            }).setOnClick(R.id.tv_house_number, object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    // The house number has no preset lock and is not cleared by clear; its
                    // TextView goes to the activity as-is.
                    activity.showWriteLDUnitNoDialog(holder.getView(R.id.tv_house_number) as TextView)
                }
            })
    }

}
