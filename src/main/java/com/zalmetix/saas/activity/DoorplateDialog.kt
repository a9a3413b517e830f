/*
 * Shows the house's current doorplate from the activity's building address response and offers a
 * way to change it. The close button only dismisses this dialog. The update button opens the
 * doorplate selection dialog through the activity first and then dismisses this one.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class DoorplateDialog(val activity: HouseRentDetailActivity,context: Context) : CommonDialog(context, R.layout.dialog_door_plate) {

    override fun convert(holder: DialogViewHolder) {
        // The text joins building name, unit name and house number with hyphens and skips empty
        // parts. The room suffix is added only after a house number. Example: building 3, no unit,
        // house 501 gives "3-501室". mHouseBuildingAddressResponse must be non-null here, or the !!
        // throws.
        var sb = StringBuilder()
        //填写过门牌号
        if (!activity.mHouseBuildingAddressResponse!!.buildingName.isNullOrEmpty()) {
            sb.append(activity.mHouseBuildingAddressResponse!!.buildingName)
        }
        if (!activity.mHouseBuildingAddressResponse!!.unitName.isNullOrEmpty()) {
            // A hyphen is added only when the builder already has text, so a missing building name
            // never leaves a leading hyphen.
            if (sb.isNotEmpty()) {
                sb.append("-")
            }
            sb.append(activity.mHouseBuildingAddressResponse!!.unitName)
        }
        if (!activity.mHouseBuildingAddressResponse!!.houseNo.isNullOrEmpty()) {
            if (sb.isNotEmpty()) {
                sb.append("-")
            }
            sb.append(activity.mHouseBuildingAddressResponse!!.houseNo)
            sb.append("室")
        }
        holder.setText(R.id.tv_name,sb.toString())
            .setOnClick(R.id.iv_close_v2,object : NoDoubleClickListener(){
                override fun onNoDoubleClick(v: View) {
                    this@DoorplateDialog.dismiss()
                }
            })
            .setOnClick(R.id.tv_update,object : NoDoubleClickListener(){
                override fun onNoDoubleClick(v: View) {
                    activity.showDoorplateSelectDialog()
                    this@DoorplateDialog.dismiss()

                }
            })
    }
}
