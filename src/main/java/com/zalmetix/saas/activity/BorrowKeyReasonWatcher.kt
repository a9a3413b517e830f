/*
 * Recolors the dialog's save button as the borrow-key reason text changes; only afterTextChanged
 * does any work, and the other two callbacks are empty.
 */
package com.zalmetix.saas.activity

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.zalmetix.saas.R
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class BorrowKeyReasonWatcher(
    private val holder: DialogViewHolder,
    private val reasons: EditText
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // The button is looked up through the holder on every edit rather than cached.
        val save: TextView = holder.getView(R.id.tv_save)
        // Reads the EditText instead of s and trims it, so whitespace-only input counts as empty
        // and gets #F55750; any other text gets #E71421.
        if (reasons.text.toString().trim().isEmpty()) {
            save.setTextColor(Color.parseColor("#F55750"))
        } else {
            save.setTextColor(Color.parseColor("#E71421"))
        }
    }
}
