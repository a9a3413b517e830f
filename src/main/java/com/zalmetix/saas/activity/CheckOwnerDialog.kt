/*
 * Shows the owner-check dialog and routes its cancel, pass and back taps to listener objects built
 * with this dialog and, for pass and back, the detail activity.
 */
package com.zalmetix.saas.activity

import android.content.Context
import com.zalmetix.saas.R
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class CheckOwnerDialog(private val activity: HouseEsfDetailActivity,
                       context: Context) : CommonDialog(context, R.layout.dialog_house_esf_check) {
    override fun convert(holder: DialogViewHolder) {
        holder.setOnClick(R.id.tv_cancel, OwnerDialogDismissListener(this))
                .setOnClick(R.id.ll_pass, OwnerCheckOneListener(activity, this))
                .setOnClick(R.id.tv_back, OwnerCheckTwoListener(activity, this))
    }
}
