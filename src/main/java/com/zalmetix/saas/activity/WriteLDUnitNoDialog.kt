/*
 * Picks a room number with two WheelViews: the first chooses a type, and the second lists that
 * type's values, numbers for row 0 and letters for row 1. The wheel listeners record both rows in
 * index1 and index2. Save writes the matching list entry into the passed TextView before
 * dismissing, and Cancel just dismisses.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import android.widget.TextView
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.ArrayWheelAdapter
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class WriteLDUnitNoDialog(private val activity: HouseRentDetailActivity, private val text: TextView, context: Context) : CommonDialog(context, R.layout.dialog_select_door_unit_number) {
    /**
     * Row chosen on the type wheel; it starts at 0, the number list.
     */
    var index1 = 0
    /**
     * Row chosen on the value wheel, read as an index into the list picked by index1.
     */
    var index2 = 0
    override fun convert(holder: DialogViewHolder) {
        // The activity builds the type and value lists only while the type list is empty, so later
        // openings reuse them.
        if (activity.buildingUnitNoTypeList.size == 0) {
            activity.createBuildUnitNoData()
        }
        holder.setText(R.id.tv_title, "房号")
        val wheelView1 = holder.getView(R.id.wheelview1) as WheelView
        val wheelView2 = holder.getView(R.id.wheelview2) as WheelView
        wheelView1.setCyclic(false)
        wheelView2.setCyclic(false)
        val typeSize: Float = 16F
        wheelView1.setTextSize(typeSize)
        wheelView2.setTextSize(typeSize)
        val multiplier = 2.5F
        wheelView1.setLineSpacingMultiplier(multiplier)
        wheelView2.setLineSpacingMultiplier(multiplier)
        val wheelAdapter1 = ArrayWheelAdapter<String>(activity.buildingUnitNoTypeList)
        val wheelAdapter2 = ArrayWheelAdapter<String>(activity.buildingUnitNoNumberList)
        wheelView2.adapter = wheelAdapter2
        wheelView1.adapter = wheelAdapter1
        wheelView1.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                index1 = index
                index2 = 0
                // Resetting index2 and the value wheel together means that Save, right after a
                // type change, reads the first entry of the newly chosen list.
                wheelView2.currentItem = 0
                when (index) {
                    0 -> {
                        wheelAdapter2.setItems(activity.buildingUnitNoNumberList)
                        wheelView2.adapter = wheelAdapter2
                    }
                    1 -> {
                        wheelAdapter2.setItems(activity.buildingUnitNoAlphabetList)
                        wheelView2.adapter = wheelAdapter2
                    }
                }
            }
        })
        wheelView2.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                // index2 is reset to the first row whenever the type changes.
                index2 = index
            }
        })
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                dismiss()
            }

        }).setOnClick(R.id.tv_save, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // For example, type row 1 with value row 2 writes buildingUnitNoAlphabetList[2];
                // any other index1 writes nothing but still dismisses.
                when (index1) {
                    0 -> {
                        text.text = activity.buildingUnitNoNumberList[index2]
                    }
                    1 -> {
                        text.text = activity.buildingUnitNoAlphabetList[index2]
                    }
                }
                dismiss()
            }

        })
    }

}
