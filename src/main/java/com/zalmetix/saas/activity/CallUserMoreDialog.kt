/*
 * Dialog listing a house's owners with their contacts. Its header has a close button and an
 * add-owner entry, and each row offers delete, edit or call. The list adapter is stored on the
 * activity, so the activity's own add, edit and delete flows update the rows while this dialog
 * stays open. Each action calls back into the activity rather than making requests itself.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseOwnerResponse
import com.dorvenor.sheep.common.utils.TDevice
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

/**
 * 一拨电话弹窗
 */
class CallUserMoreDialog(
    private val activity: HouseEsfDetailActivity,
    private val list: List<HouseOwnerResponse.DataBean>,
    context: Context
) : CommonDialog(context, R.layout.dialog_call_user) {
    /**
     * Called by CommonDialog to bind the dialog's views and wire every click.
     */
    override fun convert(holder: DialogViewHolder) {
        holder.setOnClick(R.id.iv_close_v2, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        }).setOnClick(R.id.ll_add_owner, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // Passing null opens the add form empty; the edit branch below passes an existing
                // owner instead.
                activity.showAddCallUserDialog(null)
            }
        })

        val rvCall = holder.getView<RecyclerView>(R.id.rv_call)
        // The activity's context is used for the layout manager, as it is for the dial call below.
        rvCall.setLayoutManager(LinearLayoutManager(activity.mContext))
        // The list does not dispatch nested scroll events to its parent.
        rvCall.setNestedScrollingEnabled(false)
        // The adapter is stored on the activity so the activity can refresh the list after an add,
        // edit or delete without reopening this dialog.
        activity.callAdapter = HouseCallOwnerAdapter(list)
        rvCall.adapter = activity.callAdapter
        // The clicks are looked up in the adapter's data by position: an add, edit or delete
        // replaces that data, and the constructor list then no longer matches the rows.
        activity.callAdapter!!.setOnItemChildClickListener { _, view, position ->
            val owner = activity.callAdapter!!.data[position]
            // Child views with any other id fall through and do nothing.
            when (view.id) {
                R.id.ll_delete -> {
                    // The delete dialog takes a list of ids; one owner is wrapped in a list of
                    // one.
                    val ids = ArrayList<Int>()
                    ids.add(owner.id)
                    activity.showDeleteOwnerHintDialog(ids)
                }
                R.id.ll_edit -> {
                    // Editing passes the row's owner into the same form that adding opens empty.
                    activity.showAddCallUserDialog(owner)
                }
                R.id.ll_call -> {
                    // Only the dial action closes this dialog; delete and edit leave it open
                    // behind their own dialogs.
                    TDevice.openDial(activity.mContext, owner.cellphone)
                    dismiss()
                }
            }
        }
    }
}
