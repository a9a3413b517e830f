/*
 * Lists a rental house's owners so the user can call, edit or delete one. The adapter is stored on
 * the activity as callAdapter, so the activity's add, edit and delete flows update the same list
 * this dialog shows. Child views in each row choose the action. Only dialing closes the dialog;
 * add, edit and delete open further dialogs on top of it.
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

class CallUserDialog(
    private val activity: HouseRentDetailActivity,
    private val list: List<HouseOwnerResponse.DataBean>,
    context: Context?
) : CommonDialog(context, R.layout.dialog_call_user) {

    override fun convert(holder: DialogViewHolder) {
        holder.setOnClick(R.id.iv_close_v2, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        }).setOnClick(R.id.ll_add_owner, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // Passing null opens the owner form empty, for a new owner; the edit branch passes
                // an existing owner instead.
                activity.showAddCallUserDialog(null)
            }
        })
        val rvCall = holder.getView(R.id.rv_call) as RecyclerView
        rvCall.layoutManager = LinearLayoutManager(activity.mContext)
        rvCall.isNestedScrollingEnabled = false
        // Each convert call replaces any earlier adapter on the activity with a new one built from
        // list.
        activity.callAdapter = HouseCallOwnerAdapter(list)
        rvCall.adapter = activity.callAdapter
        // The row's owner comes from the adapter's data, which an add, edit or delete replaces.
        activity.callAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val owner = activity.callAdapter.data[position]
            when (view.id) {
                R.id.ll_call -> {
                    // Dialing dismisses because the user leaves for the phone app; the other two
                    // actions keep the list open for later changes.
                    TDevice.openDial(activity.mContext, owner.cellphone)
                    dismiss()
                }
                R.id.ll_edit -> activity.showAddCallUserDialog(owner)
                R.id.ll_delete -> {
                    // The delete prompt takes a list of ids, so a single owner is wrapped in a
                    // one-element list.
                    val id = ArrayList<Int>()
                    id.add(owner.id)
                    activity.showDeleteOwnerHintDialog(id)
                }
            }
        }
    }
}
