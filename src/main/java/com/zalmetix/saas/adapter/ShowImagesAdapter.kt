/*
 * Shows image strings as fixed 4:3 tiles whose width is set at construction. Each bind resizes the
 * RoundedImageView and its RelativeLayout container to that size, then loads the item with Glide.
 */
package com.zalmetix.saas.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.zalmetix.saas.R
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.widget.roundedimageview.RoundedImageView
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

class ShowImagesAdapter : BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Tile width in pixels; the height is width * 3 / 4 with integer division, e.g. 400 gives 300
     * and 401 also gives 300.
     */
    private var width: Int = 0

    constructor(width: Int, data: MutableList<String>?) : super(R.layout.item_show_image, data) {
        this.width = width
    }

    override fun convert(holder: BaseViewHolder?, item: String?) {
        if (null != holder) {
            val ivImage = holder.getView<RoundedImageView>(R.id.iv_image)
            val ll = holder.getView<RelativeLayout>(R.id.rlayout)
            var layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.width = width
            layoutParams.height = width * 3 / 4
            ivImage.layoutParams = layoutParams

            var containerParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            containerParams.width = width
            containerParams.height = width * 3 / 4
            // Converts a 12dp top margin to pixels to separate each tile from the one above it.
            containerParams.topMargin = ViewUtils.dip2px(mContext, 12f)
            ll.layoutParams = containerParams
            item?.apply {
                Glide.with(mContext).load(this).into(ivImage)
            }
        }
    }
}
