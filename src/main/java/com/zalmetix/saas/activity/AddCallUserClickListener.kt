/*
 * Checks the name and phone typed into a dialog, builds one owner record from them plus a gender
 * read from a shared Ref.IntRef, and hands it to the detail activity before closing the dialog.
 * The gender is read when the button is clicked, so it reflects whatever another handler last
 * wrote into that IntRef. A non-null bean switches the call from adding an owner to editing one.
 */
package com.zalmetix.saas.activity

import android.view.View
import android.widget.EditText
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseOwnerResponse
import com.zalmetix.saas.entity.UpHouseAddOwner
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.DialogViewHolder
import kotlin.jvm.internal.Ref

class AddCallUserClickListener(
    private val holder: DialogViewHolder,
    private val sex: Ref.IntRef,
    private val bean: HouseOwnerResponse.DataBean?,
    private val activity: HouseEsfDetailActivity,
    private val dialog: AddCallUserDialog
) : NoDoubleClickListener() {
    public override fun onNoDoubleClick(v: View) {
        val name = (holder.getView(R.id.et_user_name) as EditText).text.toString().trim()
        val phone = (holder.getView(R.id.et_phone) as EditText).text.toString().trim()
        // Input is trimmed first, so whitespace-only entries count as empty. Name is checked
        // before phone, and each failure returns early with a toast, leaving the dialog open.
        if (name.length == 0) {
            ToastUtil.showTextToast("请输入姓名")

            return
        }
        if (phone.length == 0) {
            ToastUtil.showTextToast("请输入电话")

            return
        }
        val owners = java.util.ArrayList<UpHouseAddOwner>()
        val addOwner = UpHouseAddOwner()
        addOwner.cellphone = phone
        addOwner.gender = sex.element
        addOwner.ownerName = name
        // Editing reuses the existing id and sends the single record. Adding wraps it in a
        // one-element list, so the owners list is only filled on this branch.
        if (bean!= null) {
            addOwner.id = bean.id
            activity.loadEditOwnerData(addOwner)
        } else {
            owners.add(addOwner)
            activity.loadAddOwnerData(owners)
        }


        // This line runs only after both fields passed their checks.
        dialog.dismiss()
    }
}
