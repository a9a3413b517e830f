/*
 * Binds each image URL string into an ImageView. Any "!pcnsy" marker is removed first. The URL
 * then goes, with the cached user's real name and user code, to WaterMarkOSSUrlUtil, and Glide
 * loads the result.
 */
package com.zalmetix.saas.activity

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zalmetix.saas.R
import com.zalmetix.saas.utils.UserCacheUtil
import com.zalmetix.saas.utils.WaterMarkOSSUrlUtil
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

class HouseBannerAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_images, data) {

    override fun convert(helper: BaseViewHolder?, item: String) {
        if (helper == null) return
        val view = helper.getView<ImageView>(R.id.iv_image)
        var newUrl = item
        // replace drops every occurrence, so "a.jpg!pcnsy" becomes "a.jpg".
        if(newUrl.contains("!pcnsy")){
            newUrl = newUrl.replace("!pcnsy","")
        }
        // The text passed is realName and userCode joined by one space.
        val waterUrl = WaterMarkOSSUrlUtil.spliceWaterMarkUrl(newUrl, "${UserCacheUtil.getUserInfo().realName} ${UserCacheUtil.getUserInfo().userCode}")

        val requestOptions = RequestOptions()
            .skipMemoryCache(true)
            .placeholder(R.drawable.sample_placeholder)
            .error(R.drawable.sample_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        Glide.with(mContext).load(waterUrl).into(view)
    }
}
