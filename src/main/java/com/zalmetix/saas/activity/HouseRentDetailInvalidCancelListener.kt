/*
 * Click handler that only dismisses the given invalidation dialog and sends nothing to the
 * activity.
 */
package com.zalmetix.saas.activity

import android.view.View
import com.dorvenor.sheep.interf.NoDoubleClickListener

/**
 * 房源详情作废取消监听器
 */
class HouseRentDetailInvalidCancelListener internal constructor(private val dialog: HouseRentDetailInvalidDialog) : NoDoubleClickListener() {
    protected override fun onNoDoubleClick(v: View) {
        dialog.dismiss()
    }

}
