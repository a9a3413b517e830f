/*
 * Binds UpImage items into image rows that can be resized to a 4:3 box. Each row shows a static
 * image, a loading state or a loaded image with an iv_more control. Clicks on iv_more are
 * registered for the adapter's child-click handling.
 */
package com.zalmetix.saas.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar

import com.zalmetix.saas.R
import com.zalmetix.saas.entity.UpImage
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

/**
 * 适配器
 */
class ImageSurveyAdapter(private var width: Int, private var image: Int, show: Boolean, data : ArrayList<UpImage>) :
    BaseQuickAdapter<UpImage, BaseViewHolder>(R.layout.item_image, data) {
    /**
     * Passed to setGone for iv_more once an image has finished loading; it is fixed at
     * construction.
     */
    private var isShow: Boolean = show

    override fun convert(helper: BaseViewHolder?, item: UpImage) {
        helper?.run {
            val imageView = getView<ImageView>(R.id.iv_image)
            val progreessBar = getView<ContentLoadingProgressBar>(R.id.loadingbar)
            val tvshow = getView<TextView>(R.id.tv_show)
            // Width 0 keeps the item layout's own size; any other width gives a 4:3 box, so 400
            // wide becomes 300 high.
            if (width.equals(0)) {
            } else {
                imageView.layoutParams = RelativeLayout.LayoutParams(
                    width,
                    width * 3 / 4
                )
            }
            // Only the first row with an empty path uses the constructor's image resource and
            // skips the progress bar; every other row falls back to sample_placeholder.
            if (layoutPosition.equals(0) && item.imagepath.isEmpty()) {
                progreessBar.visibility = View.GONE
                imageView.visibility = View.VISIBLE
                tvshow.visibility = View.GONE
                setUrlImageView(mContext, R.id.iv_image, item.imagepath, image)
            } else {
                progreessBar.visibility = View.VISIBLE
                if (item.isloading) {
                    progreessBar.show()
                    tvshow.visibility = View.VISIBLE
                    imageView.visibility = View.GONE
                    setGone(R.id.iv_more, false)

                } else {
                    progreessBar.hide()
                    imageView.visibility = View.VISIBLE
                    tvshow.visibility = View.GONE
                    setGone(R.id.iv_more, isShow)

                }
                setUrlImageView(mContext, R.id.iv_image, item.imagepath, R.drawable.sample_placeholder)
            }
            addOnClickListener(R.id.iv_more)
        }

    }


}
