/*
 * Lets the user pick a unit number with two wheels. The first wheel picks one of three categories
 * from buildingUnitNumberTypeList, and the second shows the numbers, letters or other entries for
 * that category. Selection listeners keep index1 and index2 up to date. Save maps index1 to its
 * list, writes the entry at index2 into the given TextView and then dismisses, while Cancel only
 * dismisses. The lists belong to HouseEsfDetailActivity and are created there the first time the
 * type list is empty.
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

class UnitNumberDialog(private val activity: HouseEsfDetailActivity, private val text:TextView, context: Context) :
    CommonDialog(context, R.layout.dialog_select_door_unit_number) {
    /**
     * Category wheel position: 0 is numbers, 1 is letters, 2 is other.
     */
    var index1:Int=0
    var index2:Int=0
    override fun convert(holder: DialogViewHolder) {
        if(activity.buildingUnitNumberTypeList.size==0){
            activity.createBuildUnitNumberData()
        }
        holder.setText(R.id.tv_title,"单位号")
        val wheelview1=holder.getView(R.id.wheelview1) as WheelView;
        val wheelview2=holder.getView(R.id.wheelview2) as WheelView;
        wheelview1.setCyclic(false)
        wheelview2.setCyclic(false)
        wheelview1.setTextSize(16f)
        wheelview2.setTextSize(16f)
        wheelview1.setLineSpacingMultiplier(2.5f)
        wheelview2.setLineSpacingMultiplier(2.5f)
        val arrayOne= ArrayWheelAdapter<String>(activity.buildingUnitNumberTypeList);
        val arrayTwo= ArrayWheelAdapter<String>(activity.buildingUnitNumberNumberList);
        wheelview2.setAdapter(arrayTwo)
        wheelview1.setAdapter(arrayOne)
        wheelview1.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index:Int) {
                index1=index;
                // The stored index and the visible wheel both go back to the first entry, so the
                // wheel's shown row matches index2 after a category change. For example, moving
                // from position 7 in the numbers list to the letters list selects letter 0.
                index2=0
                wheelview2.setCurrentItem(0)
                // Refilling the shared adapter and setting it again makes the wheel show the new
                // category's entries.
                when (index) {
                    0 -> {
                        arrayTwo.setItems(activity.buildingUnitNumberNumberList)
                        wheelview2.setAdapter(arrayTwo)

                    }

                    1 -> {
                        arrayTwo.setItems(activity.buildingUnitNumberAlphabetList)
                        wheelview2.setAdapter(arrayTwo)
                    }

                    2 -> {
                        arrayTwo.setItems(activity.buildingUnitNumberOtherList)
                        wheelview2.setAdapter(arrayTwo)
                    }
                    else -> {}
                }
            }
        })
        wheelview2.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index:Int) {
               // index2 is reset to 0 on each category switch, so it stays valid for the
               // list shown at Save time.
               index2=index
            }
        })
        holder.setOnClick(R.id.tv_cancel,object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                this@UnitNumberDialog.dismiss()
            }
        }).setOnClick(R.id.tv_save,object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // A category outside 0..2 writes nothing, but the dialog still closes.
                when (index1) {
                    0 -> {
                        text.setText(activity.buildingUnitNumberNumberList.get(index2))
                    }

                    1 -> {
                        text.setText(activity.buildingUnitNumberAlphabetList.get(index2))
                    }

                    2 -> {
                        text.setText(activity.buildingUnitNumberOtherList.get(index2))
                    }
                    else -> {}
                }

                this@UnitNumberDialog.dismiss()
            }
        })
    }

}
