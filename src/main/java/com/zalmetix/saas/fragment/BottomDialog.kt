/*
 * Dialog built from the operate layout that gives the web view fragment a refresh action and a
 * cancel action.
 */
package com.zalmetix.saas.fragment

import android.content.Context

import com.zalmetix.saas.R
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class BottomDialog(private val fragment: WebViewFragment, context: Context) : CommonDialog(context, R.layout.dialog_webactivity_operate) {
    override fun convert(holder: DialogViewHolder) {
        // Refresh dismisses this dialog itself before it reloads; cancel only dismisses.
        holder.setOnClick(R.id.tv_refresh, RefreshClickListener(this, fragment))
                .setOnClick(R.id.tv_cancel) { dismiss() }
    }
}
