/*
 * Sets up a dialog for entering a building number, unit, floor, total floors and house number.
 * Preset values lock their fields, and a clear button unlocks and empties them again. Each picker
 * is opened through the host activity. The total-floor and floor pickers run in the activity's
 * lifecycleScope and store their results in two local counters that both handlers share. Either
 * result can switch the total-floor row into a red warning when the total is below the floor. Save
 * is handed to DoorplateConfirmListener together with a shared flag that records whether the
 * building field is still preset.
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
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * An empty preset string leaves its field editable, and a non-empty one locks it. The activity
 * supplies the picker dialogs and the coroutine scope.
 */
class WriteDoorplateDialog(private val buildNumber: String, private val unitNumber: String, private val buildLevel: String, private val activity: HouseRentDetailActivity, context: Context) : CommonDialog(context, R.layout.dialog_write_door_numer) {
    override fun convert(holder: DialogViewHolder) {
        // Both levels are shared by the click handlers below. The total starts at 0 and the floor
        // starts at the preset floor, or 0 if there is none. If the floor is
        // picked first, e.g. 5, the total is still 0, so the warning shows until a total is
        // picked.
        var resAllLevel: Int = 0
        // removeSuffix strips the 层 suffix before parsing, so "5层" gives 5. Text that still fails
        // to parse falls back to 0.
        var resLevel: Int = buildLevel.removeSuffix("层").toIntOrNull() ?: 0
        // IntRef boxes an Int so the save and clear listeners share one mutable value: 1 while the
        // preset building locks its field and hides ll_build_unit, 0 once clear has run or when
        // there was no preset.
        val showUnit = Ref.IntRef()
        // Each non-empty preset disables its field and swaps in the grey-filled background, so the
        // user can only change it after pressing clear.
        if (buildNumber.length > 0) {      // 楼栋号，不能修改
            holder.setEditTextEnabled(R.id.et_building_number, false).setBackgroundResource(R.id.et_building_number, R.drawable.shape_999_line_eee_rounded_3dp).setViewGone(R.id.ll_build_unit)
                    .setEditText(R.id.et_building_number, buildNumber)

            showUnit.element = 1
        }
        if (unitNumber.length > 0) {       // 单元号，不能修改
            holder.setTextEnabled(R.id.tv_unit_number, false).setBackgroundResource(R.id.ll_unit_number, R.drawable.shape_999_line_eee_rounded_3dp)
                    .setText(R.id.tv_unit_number, unitNumber)

        }
        if (buildLevel.length > 0) {          // 楼层
            holder.setTextEnabled(R.id.tv_build_level, false).setBackgroundResource(R.id.ll_build_level, R.drawable.shape_999_line_eee_rounded_3dp)
                    .setText(R.id.tv_build_level, buildLevel)
        }
        // DoorplateConfirmListener receives the holder, the shared flag, the activity and this
        // dialog, so the flag it reads reflects whether clear was pressed.
        holder.setOnClick(R.id.tv_save, DoorplateConfirmListener(holder, showUnit, activity, this))
                .setOnClick(R.id.tv_clear, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        // The flag is reset before the views are unlocked, so a later save sees
                        // the building as editable even if it was preset.
                        showUnit.element = 0
                        // Undoes every lock applied above and empties the three fields.
                        // resAllLevel and resLevel keep their last values, so the next range check
                        // still compares against them.
                        holder.setEditTextEnabled(R.id.et_building_number, true).setBackgroundResource(R.id.et_building_number, R.drawable.shape_999_line_3dp).setViewViSible(R.id.ll_build_unit)
                                .setTextEnabled(R.id.tv_unit_number, true).setBackgroundResource(R.id.ll_unit_number, R.drawable.shape_999_line_3dp)
                                .setTextEnabled(R.id.tv_build_level, true).setBackgroundResource(R.id.ll_build_level, R.drawable.shape_999_line_3dp)
                                .setEditTextClear(R.id.et_building_number)
                                .setTextClear(R.id.tv_unit_number)
                                .setTextClear(R.id.tv_build_level)


                    }
                }).setOnClick(R.id.tv_build_unit, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        // The picker is given the TextView itself rather than returning a value
                        // here.
                        val view = holder.getView(R.id.tv_build_unit) as TextView
                        activity.showWriteLDUnitDialog(view)
                    }
                }).setOnClick(R.id.tv_unit_number, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        val view = holder.getView(R.id.tv_unit_number) as TextView
                        activity.showWriteLDUnitNumberDialog(view)
                    }
                }).setOnClick(R.id.tv_all_build_level, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        // The total-floor picker is awaited inside the coroutine, so the
                        // comparison below runs only after it returns.
                        activity.lifecycleScope.launch {
                            val view = holder.getView(R.id.tv_all_build_level) as TextView
                            // The result is compared with the floor most recently picked, or the
                            // preset floor (0 if none) if none was picked yet.
                            resAllLevel = activity.showWriteAllLevelUnitDialog(view)
                            // 总楼层小于所在楼层时标红提示
                            if (resAllLevel < resLevel) {
                                // Warning state: red border, alternate icon, red text and hint,
                                // and the hint line shown.
                                holder.setBackgroundResource(R.id.ll_all_build_level, R.drawable.shape_e71421_line_3dp).setImageResource(R.id.iv_all_build_level, R.mipmap.icon_fangyuan_open)
                                        .setTextColor(R.id.tv_all_build_level, Color.parseColor("#E71421"))
                                        .setTextHintColor(R.id.tv_all_build_level, Color.parseColor("#E71421"))
                                        .setViewViSible(R.id.tv_hint_buildlevel)
                            } else {
                                // Normal state: grey border, default icon and colours, and the
                                // hint hidden.
                                holder.setBackgroundResource(R.id.ll_all_build_level, R.drawable.shape_999_line_3dp).setImageResource(R.id.iv_all_build_level, R.mipmap.icon_home_close)
                                        .setTextColor(R.id.tv_all_build_level, Color.parseColor("#333333"))
                                        .setTextHintColor(R.id.tv_all_build_level, Color.parseColor("#999999"))
                                        .setViewGone(R.id.tv_hint_buildlevel)
                            }
                        }

                    }

                }).setOnClick(R.id.tv_build_level, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        activity.lifecycleScope.launch {
                            val view = holder.getView(R.id.tv_build_level) as TextView
                            // The picked floor is stored and checked against the last total. With
                            // total 10, floor 12 turns the row red and floor 8 restores it.
                            resLevel = activity.showWriteLevelUnitDialog(view)

                            if (resAllLevel < resLevel) {
                                // This warning branch leaves the hint colour as it was, unlike the
                                // total-floor branch.
                                holder.setBackgroundResource(R.id.ll_all_build_level, R.drawable.shape_e71421_line_3dp).setImageResource(R.id.iv_all_build_level, R.mipmap.icon_fangyuan_open)
                                        .setTextColor(R.id.tv_all_build_level, Color.parseColor("#E71421"))
                                        .setViewViSible(R.id.tv_hint_buildlevel)
                            } else {
                                holder.setBackgroundResource(R.id.ll_all_build_level, R.drawable.shape_999_line_3dp).setImageResource(R.id.iv_all_build_level, R.mipmap.icon_home_close)
                                        .setTextColor(R.id.tv_all_build_level, Color.parseColor("#333333"))
                                        .setTextHintColor(R.id.tv_all_build_level, Color.parseColor("#999999"))
                                        .setViewGone(R.id.tv_hint_buildlevel)
                            }
                        }

                    }
                }).setOnClick(R.id.tv_house_number, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        // The house number has no range check and does not touch either counter.
                        val view = holder.getView(R.id.tv_house_number) as TextView
                        activity.showWriteLDUnitNoDialog(view)
                    }

                })
    }

}
