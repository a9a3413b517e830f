/*
 * Renders service window records in a multi-type list: image posts (4), text posts (3) and
 * text-with-image posts (1), each type mapped to its own layout in init. convert binds text and
 * Glide images per type. For image posts it first decodes the cover as a bitmap and sizes the
 * image view from its dimensions, and only then loads the cover into the view. setDate turns
 * "yyyy-MM-dd HH:mm:ss" timestamps into short labels relative to now.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.ServeWindowListData
import com.zalmetix.saas.utils.DateUtil
import com.zalmetix.saas.utils.ViewUtils
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.rvadapter.BaseMultiItemQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

class ServeWindowAdapter(context:Context,data: List<ServeWindowListData>?)  : BaseMultiItemQuickAdapter<ServeWindowListData, BaseViewHolder>(data) {
    /**
     * Holds the context for Glide and for screen width lookups. It is set in init, so the later !!
     * uses find it non-null.
     */
    var context: Context?;
       init {
           this.context=context
           // These keys must match each item's type value for its layout to be chosen.
           addItemType(4, R.layout.item_serve_window_image)
           addItemType(3, R.layout.item_serve_window_text)
           addItemType(1, R.layout.item_serve_window_text_image)
       }

    override fun convert(helper: BaseViewHolder?, item: ServeWindowListData?) {
        if (helper == null) return
        when (helper.itemViewType) {
            1 -> {
                item?.let {
                    // Text-with-image post: formatted date, summary, title and cover image.
                    helper.setText(R.id.tv_date, setDate(item?.inDate))
                            .setText(R.id.tv_content, item?.summary)
                            .setText(R.id.tv_title, item?.title)
                    Glide.with(context!!)
                            .load(item?.cover)
                            .into(helper.getView<ImageView>(R.id.iv_content))


                }
            }
            3 -> {
                item?.let {
                    // Text post: the title goes into tv_content and the company logo into the head
                    // image.
                    helper.setText(R.id.tv_date,setDate(item?.inDate))
                            .setText(R.id.tv_content, item?.title)
                    Glide.with(context!!)
                            .load(item?.companyLogo)
                            .into(helper.getView<ImageView>(R.id.iv_head))
                }
            }
            4 -> {
                item?.let {
                    val iv_content = helper.getView<ImageView>(R.id.iv_content)
                    val llayout = helper.getView<LinearLayout>(R.id.llayout)
                     // Stays hidden until the bitmap callback has sized it, so a recycled view
                     // never briefly shows at the previous item's size.
                     iv_content.setVisibility(View.GONE)
                    // Tags the view with its bound item. The callback compares by identity and
                    // drops results from loads started for an item this holder no longer shows.
                    iv_content.setTag(R.id.iv_content, item)
                    val options: RequestOptions = RequestOptions()
                            .centerCrop()
                    // Load the bitmap first so the image view can be sized from its dimensions
                    val decodeResource = Glide.with(this.context!!)
                            .asBitmap()
                            .load(it?.cover)
                            .into(object : CustomTarget<Bitmap>() {

                                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                                    if (iv_content.getTag(R.id.iv_content) !== item) return
                                    val width = bitmap.width
                                    val height = bitmap.height
                                    val params:ViewGroup.LayoutParams= iv_content.getLayoutParams() as ViewGroup.LayoutParams
                                    val params1:ViewGroup.LayoutParams= llayout.getLayoutParams() as ViewGroup.LayoutParams

                                    // Landscape image: half the screen width, with the height left
                                    // as the layout sets it.
                                    if(width>height){
                                        params.width=ViewUtils.getScreenWidth(context)/2
                                        helper.setText(R.id.tv_date, item?.inDate)
                                        Glide.with(context!!)
                                                .load(item?.companyLogo)
                                                .into(helper.getView<ImageView>(R.id.iv_head))
                                        Glide.with(context!!)
                                                .load(it?.cover)
                                                .into(iv_content)
                                    }else{
                                        // Portrait or square image: the width is capped at a third
                                        // of the screen and the height is half the screen. For a
                                        // 1080 px screen, width_3 is 360, so a 500×900 bitmap gets
                                        // 360×540 and a 300×900 bitmap gets 300×540.
                                        val screenWidth = ViewUtils.getScreenWidth(context)
                                        val width_3=screenWidth/3
                                        // A height of exactly 4096, or a width equal to width_3
                                        // with a height over 4096, matches none of the branches
                                        // and leaves params as they were.
                                        if(width>width_3&&height<4096){
                                            params.width=width_3
                                            params.height=screenWidth/2
                                        }else if(width<=width_3&&height<4096){
                                            params.width=width
                                            params.height=screenWidth/2
                                        }else if(width>width_3&&height>4096){
                                            TLog.e("data===121212")
                                            // Images taller than 4096 px are also switched to
                                            // CENTER_CROP.
                                            iv_content.setScaleType(ImageView.ScaleType.CENTER_CROP)
                                            params.width=width_3
                                            params.height=screenWidth/2
                                        }else if(width<width_3&&height>4096){
                                            TLog.e("data===121212")
                                            iv_content.setScaleType(ImageView.ScaleType.CENTER_CROP)
                                            params.width=width
                                            params.height=screenWidth/2
                                        }
                                        helper.setText(R.id.tv_date, setDate(item?.inDate))
                                        Glide.with(context!!)
                                                .load(item?.companyLogo)
                                                .into(helper.getView<ImageView>(R.id.iv_head))
                                        Glide.with(context!!)
                                                .load(it?.cover)
                                                .into(iv_content)
                                    }
                                    // Shown only after sizing, pairing with the GONE set before
                                    // the load.
                                    iv_content.setVisibility(View.VISIBLE)
                                    TLog.e("widthdata==" + width + "+++height==" + height)
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {

                                }
                            })


                }
            }

        }
    }


    // Formats a timestamp for display: time today, "yesterday" plus time, weekday within a week, otherwise a date
    fun setDate(date: String?): String? {
        // Returns the input unchanged when it is null or empty. Otherwise the input must be at
        // least 16 characters for the substrings below.
        var setDate:String?=date
        if(setDate==null||setDate==""){
            return setDate
        }
        // The year is the first four characters, compared with the current date's year.
        val data_year=setDate!!.substring(0,4)
        val now_year =   DateUtil.getNowDate().substring(0,4)
        if(data_year==now_year){
            // A day difference from DateUtil.getDaySub of 0 keeps only "HH:mm", characters 11 to
            // 15.
            if(DateUtil.getDaySub(date,DateUtil.getNowDate())==0L){
                setDate=setDate.substring(11,16)
            }else if(DateUtil.getDaySub(date,DateUtil.getNowDate())==1L){
                setDate=setDate.substring(11,16)
                setDate="昨天"+setDate
            }
            else if(DateUtil.getDaySub(date,DateUtil.getNowDate())>1L&&DateUtil.getDaySub(date,DateUtil.getNowDate())<=7L){
                setDate=DateUtil.dateToWeek(setDate)
            }else{
                // Older dates in the same year are reformatted to "yyyy年MM月dd日 HH时mm分ss秒".
                // Characters 5 to 10 give "MM月dd日".
                setDate= DateUtil.formatType(setDate,"yyyy-MM-dd HH:mm:ss","yyyy年MM月dd日 HH时mm分ss秒")
                setDate=setDate.substring(5,11)
            }
        }else{
            setDate= DateUtil.formatType(setDate,"yyyy-MM-dd HH:mm:ss","yyyy年MM月dd日 HH时mm分ss秒")
            // For another year, characters 0 to 10 give "yyyy年MM月dd日", with no time.
            setDate=setDate.substring(0,11)
        }
        return setDate
    }
}
