/*
 * Checks the name and phone fields of a dialog and then passes an owner record to the rental
 * detail activity. The gender comes from a Ref.IntRef that the gender click listeners also write,
 * so it holds whichever option was tapped last. When no bean exists it adds a new owner. Otherwise
 * it edits the existing owner and reuses the bean's id.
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

class AddCallUserConfirmListener(
    private val holder: DialogViewHolder?,
    private val sex: Ref.IntRef,
    private val bean: HouseOwnerResponse.DataBean?,
    private val activity: HouseRentDetailActivity,
    private val dialog: AddCallUserMoreDialog
) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        // holder is force-unwrapped here, so a null holder throws on the first click, and the
        // later getView call relies on that smart cast.
        val userName: String = (holder!!.getView(R.id.et_user_name) as EditText).text.toString()
            .trim()
        val phone: String = (holder.getView(R.id.et_phone) as EditText).text.toString()
            .trim()
        // The name is checked before the phone, so when both are blank only the name prompt
        // appears and the dialog stays open.
        if (userName.isEmpty()) {
            ToastUtil.showTextToast("请输入姓名")
        } else if (phone.isEmpty()) {
            ToastUtil.showTextToast("请输入电话")
        } else {
            val upHouseAddList = ArrayList<UpHouseAddOwner>()
            val upHouseAddOwner = UpHouseAddOwner()
            upHouseAddOwner.cellphone = phone
            upHouseAddOwner.gender = sex.element
            upHouseAddOwner.ownerName = userName
            if (bean == null) {
                upHouseAddList.add(upHouseAddOwner)
                activity.loadAddOwnerData(upHouseAddList)
            } else {
                // The edit path sends a single record carrying the bean's id, while the add path
                // wraps the new record in a one-element list.
                upHouseAddOwner.id = bean.id
                activity.loadEditOwnerData(upHouseAddOwner)
            }
            // The dialog is dismissed only after a record has been handed to the activity, and a
            // failed check leaves it showing.
            dialog.dismiss()
        }
    }
}
