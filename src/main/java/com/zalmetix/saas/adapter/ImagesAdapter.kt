/*
 * Binds image-upload slots like ImageAdapter, but swaps between an image view and the tv_show text
 * instead of drawing the progress bar over the image. Every bind first sizes the image, its
 * container and the delete bar from the caller-supplied width in a 4:3 ratio. Then one of three
 * states is applied: the add-picture placeholder for an empty first slot, uploading, or uploaded.
 * Each branch sets the visibility of the image, the text and the delete bar itself, so a recycled
 * row does not keep another slot's state.
 */
package com.zalmetix.saas.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar

import com.bumptech.glide.Glide
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.UpImage
import com.zalmetix.saas.utils.ViewUtils
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

class ImagesAdapter constructor(private val width: Int,data: MutableList<UpImage>)
    :BaseQuickAdapter<UpImage,BaseViewHolder>(R.layout.item_up_image,data){

    override fun convert(holder: BaseViewHolder?, item: UpImage?) {
        if (holder == null) return
        val loadding = holder.getView<ContentLoadingProgressBar>(R.id.loadingbar)

        val imageView= holder.getView<ImageView>(R.id.iv_image)
        val ll_del= holder.getView<LinearLayout>(R.id.ll_detele)
        // Text shown in place of the image only while the upload is in progress.
        val tv_show= holder.getView<TextView>(R.id.tv_show)
        // Delete taps reach the host through the adapter's child-click callback for ll_detele.
        holder.addOnClickListener(R.id.ll_detele)
        val rl_parent= holder.getView<RelativeLayout>(R.id.rlayout)


        // Example: a width of 300 gives an image and a container 225 pixels high, because
        // width*3/4 uses integer division.
        val layoutParams1: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams1.width=width
        layoutParams1.height= (width*3/4)
        imageView.layoutParams=layoutParams1

        val layoutParams2: RelativeLayout.LayoutParams =
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams2.width=width
        layoutParams2.height= (width*3/4)
        // A 12dp top margin separates this slot from the row above it.
        layoutParams2.topMargin=ViewUtils.dip2px(mContext,12f)
        rl_parent.layoutParams=layoutParams2

        // Full-width bar 25dp high, aligned to the bottom of the container.
        val layoutParams3: RelativeLayout.LayoutParams =
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams3.width=width
        layoutParams3.height= (ViewUtils.dip2px(mContext,25f))
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        ll_del.layoutParams=layoutParams3

        // The first slot without an image shows the add-picture placeholder
        if (holder.layoutPosition == 0 && item?.imagepath.isNullOrEmpty()) {
            loadding?.hide()
            imageView.visibility= View.VISIBLE
            tv_show.visibility= View.GONE
            Glide.with(mContext).load(R.mipmap.bg_addpic).into(imageView)
            holder.setGone(R.id.ll_detele, false)
            return
        }
        item?.let {
            // While uploading, the image is hidden and the text is shown, and delete is
            // unavailable.
            if (it.isloading) {
                loadding?.show()
                tv_show.visibility= View.VISIBLE
                imageView.visibility= View.GONE
                holder.setGone(R.id.ll_detele, false)
            } else {
                // Finished upload: image back, text hidden, delete bar shown, and the path loaded
                // with Glide.
                loadding?.hide()
                imageView.visibility= View.VISIBLE
                tv_show.visibility= View.GONE
                holder.setGone(R.id.ll_detele, true)
                Glide.with(mContext).load(it.imagepath).into(imageView)
            }
        }


    }

}
