/*
 * Binds image-upload slots in a grid whose cells all use the caller-supplied width and a 4:3
 * frame. On every bind it resizes the image, its parent container and the bottom delete bar. The
 * first slot shows the add-picture placeholder while it has no path. Other slots show a progress
 * bar while uploading, or the loaded image plus the delete bar once done.
 */
package com.zalmetix.saas.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.widget.ContentLoadingProgressBar

import com.bumptech.glide.Glide
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.UpImage
import com.zalmetix.saas.utils.ViewUtils
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

class ImageAdapter constructor(private val width: Int,data: MutableList<UpImage>)
    :BaseQuickAdapter<UpImage,BaseViewHolder>(R.layout.item_up_image,data){

    override fun convert(holder: BaseViewHolder?, item: UpImage?) {
        if (holder == null) return
        // Read with safe calls below, so a layout without this bar still binds.
        val loadding = holder.getView<ContentLoadingProgressBar>(R.id.loadingbar)

        val imageView= holder.getView<ImageView>(R.id.iv_image)
        val ll_del= holder.getView<LinearLayout>(R.id.ll_detele)
        // Delete taps reach the host through the adapter's child-click callback for ll_detele.
        holder.addOnClickListener(R.id.ll_detele)
        val rl_parent= holder.getView<RelativeLayout>(R.id.rlayout)


        // Height is three quarters of the width in integer pixels; for example, a width of 400
        // gives a height of 300.
        val layoutParams1: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams1.width=width
        layoutParams1.height= (width*3/4)
        imageView.layoutParams=layoutParams1

        // The container is given the same size as the image, plus a 12dp top margin converted to
        // pixels.
        val layoutParams2: RelativeLayout.LayoutParams =
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams2.width=width
        layoutParams2.height= (width*3/4)
        layoutParams2.topMargin=ViewUtils.dip2px(mContext,12f)
        rl_parent.layoutParams=layoutParams2

        // Pins a 25dp bar across the full width at the bottom of the container, on top of the
        // image.
        val layoutParams3: RelativeLayout.LayoutParams =
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams3.width=width
        layoutParams3.height= (ViewUtils.dip2px(mContext,25f))
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        ll_del.layoutParams=layoutParams3

        // The first slot without an image shows the add-picture placeholder
        if (holder.layoutPosition == 0 && item?.imagepath.isNullOrEmpty()) {
            loadding?.hide()
            Glide.with(mContext).load(R.mipmap.bg_addpic).into(imageView)
            holder.setGone(R.id.ll_detele, false)
            return
        }
        item?.let {
            // Only the progress bar is shown while uploading; the image and the delete bar keep
            // their state from the previous bind.
            if (it.isloading) {
                loadding?.show()
            } else {
                loadding?.hide()
                holder.setGone(R.id.ll_detele, true)
                // Only after the upload finishes does the delete bar appear and the stored path
                // load into the image.
                Glide.with(mContext).load(it.imagepath).into(imageView)
            }
        }


    }

}
