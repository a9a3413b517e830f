/*
 * Picks a unit number with two WheelViews: the first chooses one of three types, and the second
 * lists that type's values, numbers for row 0, letters for row 1 and the activity's other list for
 * row 2. The wheel listeners keep both rows in index1 and index2. Save copies the chosen entry
 * into the passed TextView and dismisses, while Cancel only dismisses.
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

class WriteLDUnitNumberDialog(private val activity: HouseRentDetailActivity, private val text: TextView, context: Context) : CommonDialog(context, R.layout.dialog_select_door_unit_number) {
    /**
     * Type wheel row, handled from 0 to 2 in the branches below; it starts at 0 to match the
     * number list that is set up first.
     */
    var index1 = 0
    /**
     * Value wheel row, an index into whichever list index1 selects.
     */
    var index2 = 0
    override fun convert(holder: DialogViewHolder) {
        // The lists come from the activity and are built only while the type list is empty.
        if (activity.buildingUnitNumberTypeList.size == 0) {
            activity.createBuildUnitNumberData()
        }
        holder.setText(R.id.tv_title, "单位号")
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
        val wheelAdapter1 = ArrayWheelAdapter<String>(activity.buildingUnitNumberTypeList)
        val wheelAdapter2 = ArrayWheelAdapter<String>(activity.buildingUnitNumberNumberList)
        // The value wheel opens on the number list, which agrees with the initial index1 of 0.
        wheelView2.adapter = wheelAdapter2
        wheelView1.adapter = wheelAdapter1
        wheelView1.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                index1 = index
                index2 = 0
                // Both the stored index and the wheel go back to row 0, so they agree after the
                // items are swapped below.
                wheelView2.currentItem = 0
                when (index) {
                    0 -> {
                        wheelAdapter2.setItems(activity.buildingUnitNumberNumberList)
                        wheelView2.adapter = wheelAdapter2
                    }
                    1 -> {
                        wheelAdapter2.setItems(activity.buildingUnitNumberAlphabetList)
                        wheelView2.adapter = wheelAdapter2
                    }
                    2 -> {
                        wheelAdapter2.setItems(activity.buildingUnitNumberOtherList)
                        wheelView2.adapter = wheelAdapter2
                    }
                }
            }
        })
        wheelView2.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                // index2 is reset to the first row when the type changes, so it stays in range of
                // the shown list.
                index2 = index
            }
        })
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                dismiss()
            }

        }).setOnClick(R.id.tv_save, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // For example, type row 2 with value row 1 writes buildingUnitNumberOtherList[1];
                // an index1 outside 0 to 2 writes nothing and only dismisses.
                when (index1) {
                    0 -> {
                        text.text = activity.buildingUnitNumberNumberList[index2]
                    }
                    1 -> {
                        text.text = activity.buildingUnitNumberAlphabetList[index2]
                    }
                    2 -> {
                        text.text = activity.buildingUnitNumberOtherList[index2]
                    }
                }
                dismiss()
            }

        })
    }

}
