/*
 * Binds one estate entry from a contact card's detail response into a list row. For each item it
 * builds a one-line description from the region, the area and the house-size range, and loads the
 * estate logo with Glide. It fills the title, price and property-type texts, then gives the row's
 * tag flow layout a TagAdapter over the item's labels. Each tag view is inflated fresh, and the
 * colors for several known status labels are set inside getView.
 */
package com.zalmetix.saas.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.ContactsCardDetailResponse
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class ContactsOrganizationTaProjectAdapter constructor(mContext: Context,data: List<ContactsCardDetailResponse.DataDataX.DataData.EstateListData>)
    :BaseQuickAdapter<ContactsCardDetailResponse.DataDataX.DataData.EstateListData,BaseViewHolder>(R.layout.item_contacts_organization_ta_project,data){
    /**
     * Both parameters are force-unwrapped, so a null item or holder throws instead of skipping the
     * row.
     */
    override fun convert(helper: BaseViewHolder?, item: ContactsCardDetailResponse.DataDataX.DataData.EstateListData?) {
        // Example: region "A", area "B", sizes 80 and 120 give "A•B  80-120平米"; the bullet and the
        // double space are added only when text already precedes them.
        var desc = StringBuilder()
        if (!StringUtils.isEmpty(item!!.regionName)){
            desc.append(item.regionName)
        }
        if (!StringUtils.isEmpty(item.areaName)){
            if (desc.isNotEmpty()) desc.append("•")
            desc.append(item.areaName)
        }
        // The size range appears whenever the two bounds sum to more than zero, so from 0 and to
        // 100 still prints "0-100平米".
        if (item.houseAreaFrom+item.houseAreaTo>0){
            if (desc.isNotEmpty()) desc.append("  ")
            desc.append(item.houseAreaFrom).append("-").append(item.houseAreaTo).append("平米")
        }
       // The sample placeholder is shown when loading the logo fails (error) and when the logo
       // value is null (fallback).
       Glide.with(mContext).load(item.estateLogo).apply(RequestOptions().error(R.drawable.sample_placeholder)).fallback(R.drawable.sample_placeholder).into(helper?.getView<View>(R.id.iv_shop_img) as ImageView)
        helper!!.setText(R.id.tv_title,item.estateName)
                .setText(R.id.tv_price,item.priceListName)
                .setText(R.id.tv_property_type,item.propertyType?.firstOrNull())
                .setText(R.id.tv_desc,desc.toString())
        val flowLayout=helper.getView<TagFlowLayout>(R.id.id_flowlayout)
        // A new TagAdapter is created on every bind, so a recycled row always shows the current
        // item's labels.
        flowLayout.adapter = object : TagAdapter<String>(item.labels) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View? {
                // Inflated with attachToRoot false, so the flow layout adds the view itself.
                val tv = LayoutInflater.from(mContext).inflate(R.layout.item_flow_text, flowLayout, false) as TextView
                // Each known status label gets its own background and text color; any other label
                // keeps the colors from item_flow_text.
                if ("即将开盘" == s) {
                    tv.setBackgroundColor(Color.parseColor("#E0EFFF"))
                    tv.setTextColor(Color.parseColor("#3998FF"))
                }
                if ("已售罄" == s) {
                    tv.setBackgroundColor(Color.parseColor("#EDEFF2"))
                    tv.setTextColor(Color.parseColor("#999999"))
                }
                if ("待售" == s) {
                    tv.setBackgroundColor(Color.parseColor("#FFF9EB"))
                    tv.setTextColor(Color.parseColor("#FF904D"))
                }
                if ("在售" == s) {
                    tv.setBackgroundColor(Color.parseColor("#F0FFEC"))
                    tv.setTextColor(Color.parseColor("#468A30"))
                }
                if ("下期待开" == s) {
                    tv.setBackgroundColor(Color.parseColor("#FFE2E1"))
                    tv.setTextColor(Color.parseColor("#F55750"))
                }
                if ("带看奖" == s) {
                    tv.setBackgroundColor(Color.parseColor("#FFEEEA"))
                    tv.setTextColor(Color.parseColor("#FF734D"))
                }
                tv.text = s
                return tv
            }

        }

    }
}
