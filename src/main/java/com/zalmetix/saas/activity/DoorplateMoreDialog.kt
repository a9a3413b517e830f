/*
 * Dialog that shows the house's doorplate as text built from the activity's
 * mHouseBuildingAddressResponse, with a close icon and an update button. The update button hands
 * off to the activity's doorplate selection dialog.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

/**
 * @desc 门牌号详情对话框
 */
class DoorplateMoreDialog(private val activity: HouseEsfDetailActivity, context: Context)
    : CommonDialog(context, R.layout.dialog_door_plate) {

    override fun convert(holder: DialogViewHolder) {
        // Joins building, unit and house number, skipping empty parts and putting "-" only between
        // parts that are present; e.g. building "3", empty unit and house "201" give "3-201室".
        // mHouseBuildingAddressResponse must be non-null when convert runs.
        val sb = StringBuilder()
        if (!activity.mHouseBuildingAddressResponse!!.buildingName.isNullOrEmpty()) {
            sb.append(activity.mHouseBuildingAddressResponse!!.buildingName)
        }
        if (!activity.mHouseBuildingAddressResponse!!.unitName.isNullOrEmpty()) {
            if (sb.isNotEmpty()) {sb.append("-")}
            sb.append(activity.mHouseBuildingAddressResponse!!.unitName)
        }
        if (!activity.mHouseBuildingAddressResponse!!.houseNo.isNullOrEmpty()) {
            if (sb.isNotEmpty()) {sb.append("-")}
            sb.append(activity.mHouseBuildingAddressResponse!!.houseNo)
            sb.append("室")
        }
        holder.setText(R.id.tv_name,sb.toString())
        // The close icon only dismisses the dialog and changes nothing in the activity.
        holder.setOnClick(R.id.iv_close_v2, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        dismiss()
                    }
                })
                .setOnClick(R.id.tv_update, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        activity.showDoorplateSelectDialog()
                        dismiss()
                    }
                })
    }
}
