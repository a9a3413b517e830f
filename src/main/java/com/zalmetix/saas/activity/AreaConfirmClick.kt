/*
 * Handles the confirm button of the survey detail dialog. It reads the area text, trims leading
 * and trailing characters whose code is 32 or less, parses the rest as a double, stores it on the
 * shared survey bean, and then closes the dialog. If the text is empty after trimming, or is not a
 * number, the bean's area is left unchanged.
 */
package com.zalmetix.saas.activity

import android.view.View
import android.widget.EditText

import com.blankj.utilcode.util.StringUtils
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseSurveyLableBean
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class AreaConfirmClick(
    private val holder: DialogViewHolder,
    private val spaceBean: HouseSurveyLableBean.SurveyBean,
    private val dialog: SurveryDetailDialog) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        val et_area = holder.getView<EditText>(R.id.et_area)
        val s: CharSequence = et_area.text.toString()
        // 去掉首尾的空白字符
        var start = 0
        var end = s.length - 1
        var index = 0
        // While index is 0, start moves past blanks. The first non-blank flips index to 1, and
        // from then on end moves back instead. For "  12.5 ", start stops at 2 and end at 5.
        while (start <= end) {
            val char = if (index == 0) s[start] else s[end]
            val isBlank = char.toInt() <= 32
            if (index == 0) {
                if (!isBlank) {
                    index = 1
                    continue
                }
                start++
                continue
            }
            if (!isBlank) {
                break
            }
            end--
        }
        // If the text is all blanks, start ends one past end, so this gives an empty string.
        val result = s.subSequence(start, end + 1).toString()

        if (!StringUtils.isEmpty(result)) {
            // A value that does not parse, such as "12a", gives null and is dropped without any
            // message.
            val itemRoomArea = result.toDoubleOrNull()
            if (itemRoomArea != null) spaceBean.area = itemRoomArea
        }
        dialog.dismiss()
    }
}
