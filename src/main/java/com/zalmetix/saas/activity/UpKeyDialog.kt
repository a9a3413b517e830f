/*
 * Collects a key type, key code, reason text and photos, then asks the activity to upload the key
 * record. Choosing the type is delegated to UpKeyTypeClickListener, which is given both type and
 * code views. The photo grid's adapter is stored on the activity and backed by
 * activity.keyImageList, so the activity's addImageView and the save handler read the same data.
 * Each time convert runs, a new adapter replaces the one held by the activity.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.ImagesAdapter
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.widget.GridDividerItemDecoration
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class UpKeyDialog(
    private val activity: HouseRentDetailActivity,
    context: Context,
) : CommonDialog(context, R.layout.dialog_house_esf_up_key) {
    override fun convert(holder: DialogViewHolder) {
        val tv_key_type = holder.getView<TextView>(R.id.tv_key_type)
        val tv_key_code = holder.getView<TextView>(R.id.tv_key_code)
        val et_reason = holder.getView<EditText>(R.id.et_reason)

        // Three handlers are attached in one chain: type picker, cancel (dismiss only) and save.
        holder.setOnClick(R.id.tv_key_type, UpKeyTypeClickListener(activity, tv_key_type, tv_key_code))
            .setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    dismiss()
                }
            }).setOnClick(R.id.tv_save, object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    val key_code = holder.getView<EditText>(R.id.et_codes).text.toString()
                    if (key_code.isEmpty()) {
                        // The empty-code message depends on the type label currently shown, so it
                        // follows whatever the type picker last set.
                        if (tv_key_type.text == "实体钥匙") {
                            ToastUtil.showTextToast("请输入钥匙编号")
                        } else {
                            ToastUtil.showTextToast("请输入电子密码")
                        }
                        return
                    }
                    // Only the reason text is trimmed; the key code is sent untrimmed, so a code
                    // of spaces alone passes the empty check.
                    val hint_reason = et_reason.text.toString().trim()  //用于上传
                    //添加图片
                    val images = ArrayList<String>()
                    // The adapter is assigned further down in this same convert call, before any
                    // tap can occur, so the !! finds it set.
                    if (activity.imageAdapter?.getData()!!.size > 0) {
                        for (uPhoto in activity.imageAdapter?.data!!) {
                            // Photos with an empty path are skipped, so only entries carrying a
                            // path are uploaded.
                            if (uPhoto.imagepath
                                    .length > 0
                            ) {
                                images.add(uPhoto.imagepath)
                            }
                        }
                    }
                    // The type label maps to 1 for the physical-key text and 2 for anything else,
                    // including the default label.
                    activity.loadHouseKey(0, key_code, if (tv_key_type.text == "实体钥匙") "1" else "2", hint_reason, images)
                    dismiss()
                }
            })
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = GridLayoutManager(activity.mContext, 3)
        // One third of the screen width less the dip2px(40f) margin: a 1080 screen with a margin
        // of 120 gives (1080 - 120) / 3 = 320 per cell.
        val itemWidth = (ViewUtils.getScreenWidth(activity.mContext) - ViewUtils.dip2px(activity.mContext, 40f)) / 3
        activity.imageAdapter = ImagesAdapter(itemWidth, activity.keyImageList)
        recyclerView.adapter = activity.imageAdapter
        recyclerView.addItemDecoration(GridDividerItemDecoration(activity.mContext, ViewUtils.dip2px(activity.mContext, 4f)))
        // Item taps pass only the position to activity.addImageView, which decides what to do with
        // that cell.
        activity.imageAdapter!!.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position -> activity.addImageView(position) })
        // Any child-view tap removes the image at that position from the shared adapter.
        activity.imageAdapter?.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            activity.imageAdapter?.remove(position)
        })
    }
}
