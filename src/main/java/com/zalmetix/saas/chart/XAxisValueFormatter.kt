/*
 * Formats chart x-axis labels by truncating each axis value to an Int and using it as an index
 * into the label list. With more than six labels, only even indices get text. In the six-or-fewer
 * branch, an index below zero or at the list size or beyond gives an empty label. Each call logs
 * the list and the value.
 */
package com.zalmetix.saas.chart

import com.blankj.utilcode.util.GsonUtils
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.dorvenor.sheep.common.utils.TLog

class XAxisValueFormatter(data: MutableList<String> ) : IAxisValueFormatter {
    private var datas: MutableList<String>

    init {
       this.datas = data
    }

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        TLog.e("XAxisValue===" + GsonUtils.toJson(datas) + "--" + value)
        if (datas.size > 6) {//大于6个只展示偶数位
            return if (value.toInt() >= datas.size) {
                ""
            } else {
                // With eight labels, a value of 3.7 truncates to 3, which is odd, so the label is
                // "".
                if (value.toInt() % 2 == 0) {
                    datas[value.toInt()]
                } else {
                    ""
                }
            }
        } else {
            TLog.e("position==" + value.toInt() + "---" + value)
            if(value.toInt()>=0 && value.toInt()<datas.size){
                return datas[value.toInt()]
            }else{
                return ""
            }
        }

    }


}
