/*
 * Lets the user pick a room number with two wheels. The first wheel picks a category from
 * buildingUnitNoTypeList, and the second shows the matching list: numbers for category 0 and
 * letters for category 1. index1 and index2 hold the latest wheel positions, which the selection
 * listeners update. Save reads them to copy one string into the given TextView and then dismisses,
 * while Cancel only dismisses. The lists are owned by HouseEsfDetailActivity and are filled there
 * on first use.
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

class RoomNumberDialog(private val activity: HouseEsfDetailActivity, private val text:TextView, context: Context) :
    CommonDialog(context, R.layout.dialog_select_door_unit_number) {
    /**
     * Position of the category wheel; only 0 and 1 map to a list.
     */
    var index1:Int=0
    /**
     * Position in the second wheel's current list, read at Save time.
     */
    var index2:Int=0
    override fun convert(holder: DialogViewHolder) {
        if(activity.buildingUnitNoTypeList.size==0){
            activity.createBuildUnitNoData()
        }
        holder.setText(R.id.tv_title,"房号")
        val wheelview1=holder.getView(R.id.wheelview1) as WheelView;
        val wheelview2=holder.getView(R.id.wheelview2) as WheelView;
        wheelview1.setCyclic(false)
        wheelview2.setCyclic(false)
        wheelview1.setTextSize(16f)
        wheelview2.setTextSize(16f)
        wheelview1.setLineSpacingMultiplier(2.5f)
        wheelview2.setLineSpacingMultiplier(2.5f)
        val arrayOne= ArrayWheelAdapter<String>(activity.buildingUnitNoTypeList);
        val arrayTwo= ArrayWheelAdapter<String>(activity.buildingUnitNoNumberList);
        wheelview2.setAdapter(arrayTwo)
        wheelview1.setAdapter(arrayOne)
        wheelview1.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index:Int) {
                index1=index;
                // The single adapter is refilled with the category's list and set again on the
                // wheel so the new items are shown. Other positions leave the wheel as it is.
                when (index) {
                    0 -> {
                        arrayTwo.setItems(activity.buildingUnitNoNumberList)
                        wheelview2.setAdapter(arrayTwo)

                    }

                    1 -> {
                        arrayTwo.setItems(activity.buildingUnitNoAlphabetList)
                        wheelview2.setAdapter(arrayTwo)
                    }

                    else -> {}
                }
            }
        })
        wheelview2.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index:Int) {
                index2=index
            }
        })
        holder.setOnClick(R.id.tv_cancel,object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                this@RoomNumberDialog.dismiss()
            }
        }).setOnClick(R.id.tv_save,object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // For example, category 1 with second-wheel position 3 writes
                // buildingUnitNoAlphabetList[3]. Any other category writes nothing, but the dialog
                // still closes.
                when (index1) {
                    0 -> {
                        text.setText(activity.buildingUnitNoNumberList.get(index2))
                    }

                    1 -> {
                        text.setText(activity.buildingUnitNoAlphabetList.get(index2))
                    }

                    else -> {}
                }

                this@RoomNumberDialog.dismiss()
            }
        })
    }

}
