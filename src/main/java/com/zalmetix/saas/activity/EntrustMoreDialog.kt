/*
 * Builds the entrust form dialog for the second-hand house detail screen. The form has a number
 * field, a date label filled through the activity's date picker, and a three-column photo grid.
 * Save checks the number, then the date, then the photos, in that order. It then passes the photo
 * paths, the number and the dash-joined date to activity.houseEntrust and dismisses. The photo
 * adapter is kept on activity.entrustImageAdapter and wraps activity.entrustImageList, so picking,
 * removing and saving all work on one list. Each convert call replaces that adapter with a new one
 * over the same list.
 */
package com.zalmetix.saas.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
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
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

/**
 * Entrust agreement form with a number, a date and at least one photo.
 */
@SuppressLint("SetTextI18n")
class EntrustMoreDialog(private val activity: HouseEsfDetailActivity, context: Context) :
    CommonDialog(context, R.layout.dialog_house_up_spare_entrust) {

    @SuppressLint("ResourceAsColor")
    override fun convert(holder: DialogViewHolder) {
        holder.setText(R.id.tv_title, "委托协议")
        val tvSave: TextView = holder.getView(R.id.tv_save)
        val etCode: EditText = holder.getView(R.id.et_code)
        etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Save is drawn at half opacity while the trimmed number is empty, to look disabled;
            // it stays clickable, and the check on save shows the toast.
            override fun afterTextChanged(s: Editable) {
                // Reads the field directly instead of using the Editable argument; both hold the
                // same text here. Because of the trim, a number made only of spaces still counts
                // as empty.
                val s = etCode.text.toString().trim()
                if (s.isEmpty()) {
                    tvSave.setTextColor(Color.parseColor("#80E71421"))
                } else {
                    tvSave.setTextColor(Color.parseColor("#FFE71421"))
                }
            }
        })
        // Each setOnClick call returns a value that accepts the next setOnClick, so the cancel,
        // save and date listeners are attached in one chained expression.
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View) {
                this@EntrustMoreDialog.dismiss()
            }
        }).setOnClick(
            R.id.tv_save,
            object : NoDoubleClickListener() {
                override fun onNoDoubleClick(view: View) {
                    // This local shadows the outer etCode EditText, so from here on it is the
                    // trimmed text. Both values are read at click time, so edits made after the
                    // dialog opened are included.
                    val etCode = holder.getView<EditText>(R.id.et_code).text.toString()
                        .trim()
                    val tvSelectDate = holder.getView<TextView>(R.id.tv_select_date).text.toString()
                        .trim()
                    if (etCode.isEmpty()) {
                        ToastUtil.showTextToast("请输入编号")
                        return
                    }
                    if (tvSelectDate.isEmpty()) {
                        ToastUtil.showTextToast("请选择日期")
                        return
                    }
                    // A list of size 1 is treated as having no photo, so the adapter is expected
                    // to keep one placeholder entry; entries with an empty imagepath are skipped
                    // below for the same reason.
                    if (activity.entrustImageAdapter!!.data.size == 1) {
                        ToastUtil.showTextToast("请选择照片")
                        return
                    }
                    val images = ArrayList<String>()
                    if (activity.entrustImageAdapter!!.data.size > 0) {
                        // Only non-empty paths are copied. For example, a list holding the
                        // placeholder plus two picked photos yields two paths.
                        for (bean in activity.entrustImageAdapter!!.data) {
                            if (bean.imagepath.isNotEmpty()) {
                                images.add(bean.imagepath)
                            }
                        }
                    }
                    // The shown date has the form "2020年1月2日"-style text and is turned into
                    // "2020-1-2" by swapping the year and month marks for dashes and dropping the
                    // day mark.
                    activity.houseEntrust(images,etCode,tvSelectDate.replace("年","-").replace("月","-").replace("日",""))
                    // Dismisses right after calling houseEntrust, without waiting for that call's
                    // result.
                    dismiss()
                }
            }).setOnClick(R.id.tv_select_date, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View) {
                // The label view itself is handed to the activity's date dialog. Save later reads
                // whatever text this label holds at click time.
                activity.showDateSelectDialog(holder.getView(R.id.tv_select_date))
            }
        })
        val rvImages: RecyclerView = holder.getView(R.id.iv_entrust_iamge)
        // Turned off so the grid does not handle scrolling on its own inside the dialog.
        rvImages.isNestedScrollingEnabled = false;
        rvImages.layoutManager = GridLayoutManager(activity.mContext, 3)
        // Worked example: on a 1080 px wide screen where dip2px(40f) returns 120, each item is
        // (1080 - 120) / 3 = 320 px. Integer division drops any remainder.
        val width: Int = ViewUtils.getScreenWidth(activity.mContext)
        // Three columns across the screen width minus 40dp of margins and gaps.
        val itemWidth = (width - ViewUtils.dip2px(activity.mContext, 40f)) / 3
        // The adapter is stored on the activity so the image picker and the save handler work on
        // the same list, activity.entrustImageList.
        activity.entrustImageAdapter =
            ImagesAdapter(
                itemWidth,
                activity.entrustImageList
            )
        rvImages.adapter = activity.entrustImageAdapter
        rvImages.addItemDecoration(
            GridDividerItemDecoration(
                activity.mContext,
                ViewUtils.dip2px(activity.mContext, 4f)
            )
        )
        // A plain item tap forwards the tapped position to activity.addImagesView.
        activity.entrustImageAdapter?.setOnItemClickListener { adapter, view, position ->
            activity.addImagesView(position)
        }
        // A child click such as a delete icon removes that image from the shared list.
        activity.entrustImageAdapter?.setOnItemChildClickListener { adapter, view, position ->
            activity.entrustImageAdapter?.remove(position)
        }
    }
}
