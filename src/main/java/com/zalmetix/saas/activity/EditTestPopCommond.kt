/*
 * Dialog that lists LableBean matches under a title. A tapped row is passed, together with the
 * field, to onSelected, and then the dialog closes. The close icon dismisses without calling
 * onSelected.
 */
package com.zalmetix.saas.activity

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.LableBean
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

/**
 * Pop-up list of the matches of a doorplate search field (type 2 building, 3 door, 4 unit). A
 * picked row is handed with the field to onSelected, which fills the field and starts the next
 * level's search; the pop-up then closes.
 */
class EditTestPopCommond(
    private val activity: Activity,
    private val edt: EditText,
    private val list: ArrayList<LableBean>,
    private val type: Int,
    private val title: String,
    private val onSelected: (List<LableBean>, EditText) -> Unit,
    context: Context?
) : CommonDialog(context, R.layout.dialog_select_door_unit) {

    /**
     * Called by CommonDialog to set the title, build the list and wire the close icon.
     */
    override fun convert(holder: DialogViewHolder) {
        holder.setText(R.id.tv_title, title)
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        // The activity passed in provides the layout manager's context.
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter is built over the same list object passed in, so the rows follow that list's
        // contents.
        val adapter = object : BaseRecyclerAdapter<LableBean>(recyclerView, list, R.layout.item_pop_text_icon) {
            override fun convert(holder: RecyclerHolder, item: LableBean, position: Int) {
                // The check icon is always hidden, because this list has no selected state.
                holder.setText(R.id.tv_text, item.lableName)
                    .setVisible(R.id.iv_icon, false)
                    .setVisible(R.id.view_line, position != list.size - 1)
            }
        }
        recyclerView.adapter = adapter
        // The row is wrapped in a one-item list because onSelected takes a list; the position is
        // not used.
        adapter.setOnItemClickListener { _, item, _ ->
            onSelected(listOf(item), edt)
            // Dismissing comes after onSelected, so the callback runs while the dialog is still
            // showing.
            dismiss()
        }
        holder.setOnClick(R.id.iv_close_v2, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        })
    }
}
