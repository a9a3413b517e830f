/*
 * Requires a key code, collects image paths from the activity's image adapter, and sends both with
 * the reason to activity.loadHouseKey before dismissing. The key kind comes from keyType's current
 * text: an exact match with the physical-key label gives "1", and any other text gives "2". The
 * empty-code toast uses the same test to pick its wording.
 */
package com.zalmetix.saas.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.UpImage
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class UpKeySaveClickListener(val holder: DialogViewHolder,
                             val keyType: TextView,
                             val activity: HouseEsfDetailActivity,
                             val dialog: UpKeyMoreDialog) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View?) {
        val etCodes = holder.getView<EditText>(R.id.et_codes)
        // codes is not trimmed, unlike reason, so input made only of spaces passes the check and
        // is sent as typed.
        val codes = etCodes.text.toString()
        if (codes.isEmpty()) {
            if (keyType.text == "实体钥匙") {
                ToastUtil.showTextToast("请输入钥匙编号")
            } else {
                ToastUtil.showTextToast("请输入电子密码")
            }
            return
        }
        val reason = holder.getView<EditText>(R.id.et_reason).text.toString().trim()
        val imgs: ArrayList<String> = arrayListOf()
        // The !! throws if imageAdapter was never set, so UpKeyMoreDialog.convert must run first.
        // Entries with an empty imagepath are skipped, so three entries with one empty path send
        // two paths.
        if (activity.imageAdapter?.data!!.size > 0) {
            for (image: UpImage in activity.imageAdapter?.data!!) {
                if (image.imagepath.isNotEmpty()) {
                    imgs.add(image.imagepath)
                }
            }
        }
        // The arguments mix positional and named forms, and code = codes names the second
        // parameter.
        activity.loadHouseKey(
            0,
            code = codes,
            if (keyType.text == "实体钥匙") "1" else "2",
            reason,
            imgs
        )
        dialog.dismiss()
    }
}
