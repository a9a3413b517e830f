/*
 * Builds the owner check dialog from its layout and binds its cancel, pass and back controls. Back
 * calls the activity's loadCheck with "2" and closes the dialog. Cancel and pass are handled by
 * separate listener classes that receive this dialog.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class OwnerCheckDialog internal constructor(
    private val activity: HouseRentDetailActivity,
    context: Context
) : CommonDialog(context, R.layout.dialog_house_esf_check) {
    override fun convert(holder: DialogViewHolder) {
        // Each setOnClick result is chained into the next, so all three bindings run on the same
        // holder.
        holder.setOnClick(R.id.tv_cancel,
            OwnerCheckCancelListener(this))
            .setOnClick(R.id.ll_pass,
                OwnerCheckLoadListener(activity, this))
            .setOnClick(R.id.tv_back, object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    activity.loadCheck("2")
                    dismiss()
                }
            })
    }

}
