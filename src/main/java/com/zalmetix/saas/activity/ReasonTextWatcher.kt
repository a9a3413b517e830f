/*
 * Recolours the save button as the reason field changes: #F55750 while the trimmed text is empty
 * and #E71421 otherwise, e.g. "  " counts as empty.
 */
package com.zalmetix.saas.activity

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.zalmetix.saas.R
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class ReasonTextWatcher(private val holder: DialogViewHolder, private val reasons: EditText) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val view: TextView = holder.getView(R.id.tv_save)
        // Reads the given reasons field rather than s, so the colour follows that field whichever
        // view fires the watcher.
        if (reasons.text.toString().trim().isEmpty()) {
            view.setTextColor(Color.parseColor("#F55750"))
        } else {
            view.setTextColor(Color.parseColor("#E71421"))
        }
    }

    /**
     * Only afterTextChanged acts; the other two callbacks do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
