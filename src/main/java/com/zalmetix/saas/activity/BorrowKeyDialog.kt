/*
 * Builds the borrow-key dialog for the second-hand house detail screen from the activity's loaded
 * key info. It shows who holds the key and where, then opens the keyboard on the reason field.
 * BorrowKeyReasonWatcher follows the typed reason. BorrowKeySubmitListener gets the holder, the
 * activity, the key info and this dialog to handle save.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

/**
 * 借钥匙弹窗
 */
class BorrowKeyDialog(private val activity: HouseEsfDetailActivity, context: Context) : CommonDialog(context, R.layout.dialog_house_esf_borrow_key) {
    override fun convert(holder: DialogViewHolder) {
        // The !! throws if the detail data or its keyInfo is null, so this dialog may only be
        // shown after the house details have loaded.
        val keyInfo = activity.mHouseDetailData?.keyInfo!!
        // Picks the holder label by which names are filled. An empty store with group "G" gives
        // "user,G". Store "S" with an empty or null group gives "user,S". Both filled gives
        // "user,S·G". If both are null, the text is left as the layout sets it.
        if ((keyInfo.storeName == null || keyInfo.storeName.isEmpty()) && keyInfo.groupName != null) {
            holder.setText(R.id.tv_group, keyInfo.keyUserName + "," + keyInfo.groupName)
        } else if (keyInfo.storeName != null && (keyInfo.groupName == null || keyInfo.groupName.isEmpty())) {
            holder.setText(R.id.tv_group, keyInfo.keyUserName + "," + keyInfo.storeName)
        } else if (keyInfo.storeName != null && keyInfo.groupName != null) {
            holder.setText(R.id.tv_group, keyInfo.keyUserName + "," + keyInfo.storeName + "·" + keyInfo.groupName)
        }

        val etReason: EditText = holder.getView(R.id.et_reason)
        val mInputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The 200 ms delay lets the dialog's window show before focus is requested, since
        // showSoftInput called too early may not open the keyboard.
        etReason.postDelayed({
            etReason.requestFocus()
            mInputMethodManager.showSoftInput(etReason, 0)
        }, 200)

        etReason.addTextChangedListener(BorrowKeyReasonWatcher(holder, etReason))
        // Cancel only dismisses; nothing typed is kept.
        holder.setOnClick(R.id.tv_save, BorrowKeySubmitListener(holder, activity, keyInfo, this)).setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View) {
                dismiss()
            }
        })
    }
}
