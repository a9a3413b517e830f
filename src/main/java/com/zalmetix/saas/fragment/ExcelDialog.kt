/*
 * Dialog that only inflates the excel layout; convert binds no click handlers, so the layout
 * appears as it is.
 */
package com.zalmetix.saas.fragment

import android.content.Context

import com.zalmetix.saas.R
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class ExcelDialog(context: Context) : CommonDialog(context, R.layout.dialog_webactivity_excel) {
    override fun convert(holder: DialogViewHolder) {

    }
}
