/*
 * Dialog that collects an entrust code, a date and images, then hands them to
 * activity.houseEntrust. The code field tints the save button. The date TextView is filled by
 * activity.showDateSelectDialog. The images come from activity.entrustImageList through an
 * ImagesAdapter kept on the activity, so activity.addImagesView can reach it and a child click
 * removes an item. Save checks the code first and then the date, gathers the non-empty image
 * paths, and converts the date label to a hyphen-separated form before the call.
 */
package com.zalmetix.saas.activity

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
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class EntrustDialog(private val activity: HouseRentDetailActivity,context: Context):CommonDialog(context,R.layout.dialog_house_up_spare_entrust) {
    override fun convert(holder: DialogViewHolder) {
        holder.setText(R.id.tv_title,"委托协议")
        val tvSave = holder.getView<TextView>(R.id.tv_save)
        val etCode = holder.getView<EditText>(R.id.et_code)
        etCode.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // The colour only changes the look of the button: an empty code gives half-transparent
            // red (alpha 0x80), any other text gives opaque red. The click itself is not disabled,
            // so save still checks the code again.
            override fun afterTextChanged(s: Editable) {
                if (etCode.text.toString().trim().isEmpty()){
                    tvSave.setTextColor(Color.parseColor("#80E71421"))
                }else{
                    tvSave.setTextColor(Color.parseColor("#FFE71421"))
                }
            }
        })
        holder.setOnClick(R.id.tv_cancel,object :NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View?) {
                dismiss()
            }
        }).setOnClick(R.id.tv_save,object :NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View?) {
                val code = etCode.text.toString().trim()
                val view = holder.getView<TextView>(R.id.tv_select_date)
                val date = view.text.toString().trim()
                // The code is checked before the date, so when both are empty only the code toast
                // is shown.
                if (code.isEmpty()){
                    ToastUtil.showTextToast("请输入编号")
                    return
                }
                if (date.isEmpty()){
                    ToastUtil.showTextToast("请选择日期")
                    return
                }
                var list:ArrayList<String> = ArrayList()
                // This relies on convert having set entrustImageAdapter further down; the !!
                // throws if it is null. Entries whose imagepath is empty are skipped.
                if(activity.entrustImageAdapter!!.data.size>0){
                    for (image in activity.entrustImageAdapter!!.data) {
                        if (image.imagepath.isNotEmpty()){
                            list.add(image.imagepath)
                        }
                    }
                }
                // 年 and 月 become hyphens and 日 is removed, so YYYY年M月D日 becomes YYYY-M-D. No zero
                // padding is added.
                activity.houseEntrust(list,code,date.replace("年","-").replace("月","-").replace("日",""))
                dismiss()
            }
        }).setOnClick(R.id.tv_select_date,object :NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View?) {
                val view = holder.getView<TextView>(R.id.tv_select_date)
                activity.showDateSelectDialog(view)
            }
        })
        val rvImages=holder.getView<RecyclerView>(R.id.iv_entrust_iamge)
        rvImages.isNestedScrollingEnabled=false
        rvImages.layoutManager=GridLayoutManager(context, 3)
        // Three columns inside 40dp of total inset; a 1080px screen at density 3 gives (1080 -
        // 120) / 3 = 320px per cell.
        val width = (ViewUtils.getScreenWidth(context)- ViewUtils.dip2px(context,40f))/3
        // A new adapter is made on each convert and replaces any earlier one on the activity.
        activity.entrustImageAdapter= ImagesAdapter(width,activity.entrustImageList)
        rvImages.adapter=activity.entrustImageAdapter
        rvImages.addItemDecoration(
            GridDividerItemDecoration(
                context,
                ViewUtils.dip2px(context, 4f)
            )
        )
        activity.entrustImageAdapter?.onItemClickListener= BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            activity.addImagesView(position)
        }
        // A click on any child view of a cell removes the image at that position.
        activity.entrustImageAdapter?.onItemChildClickListener= BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            activity.entrustImageAdapter?.remove(position)
        }
    }
}
