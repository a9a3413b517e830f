/*
 * Binds listing cards for other homes in the same community. Each bind builds a description from
 * the room counts or the type name, plus the area. It then fills in the price, the unit and the
 * secondary price line. The constructor's isRent flag switches the unit and secondary text between
 * rent and sale.
 */
package com.zalmetix.saas.activity

import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseEsfBean
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder
import java.text.DecimalFormat

/**
 * isRent is fixed per adapter; it chooses "元/月" and payTypeName over "万" and unit price.
 */
class HouseEsfSameCommunityAdapter constructor(data: List<HouseEsfBean>,
                                               private var isRent: Boolean = false) :
        BaseQuickAdapter<HouseEsfBean, BaseViewHolder>(R.layout.item_house_esf_same_community_layout, data) {

    override fun convert(helper: BaseViewHolder?, item: HouseEsfBean?) {
        // "#.##" keeps at most two decimals and drops trailing zeros: 89.5 gives "89.5", 100.0
        // gives "100".
        val format = DecimalFormat("#.##")
        val str = StringBuilder()
        // Types 1–3 list nonzero room counts, so 2, 0, 1 gives "2室1卫". Types 4–5 use
        // propertyTypeName, and any other type adds nothing before the area.
        if (item!!.propertyType == 1 || item.propertyType == 2 || item.propertyType == 3) {
            if (item.bedRoomQuantity > 0) {
                str.append("${item.bedRoomQuantity}室")
            }
            if (item.livingRoomQuantity > 0) {
                str.append("${item.livingRoomQuantity}厅")
            }
            if (item.restRoomQuantity > 0) {
                str.append("${item.restRoomQuantity}卫")
            }

        } else if (item.propertyType == 4 || item.propertyType == 5) {
            if (!StringUtils.isEmpty(item.propertyTypeName)) {
                str.append(item.propertyTypeName)
            }
        }
        if (item.buildingArea > 0) {
            // The space goes in only when text precedes the area: 3, 2, 1 rooms and 89.5 area give
            // "3室2厅1卫 89.5平", while area alone gives "89.5平".
            if (str.isNotEmpty()) {
                str.append(" ")
            }
            str.append(format.format(item.buildingArea))
            str.append("平")
        }

        // A price of 0 or less shows "面议", and the same condition drives tv_avg_cost through
        // setGone. In rent mode the template turns a null payTypeName into "null".
        helper?.setText(R.id.tv_desc, str.toString())!!.setText(R.id.tv_price, if (item.listingPrice <= 0) "面议" else format.format(item.listingPrice))
                .setText(R.id.tv_price_unit, if (isRent) "元/月" else "万")
                .setGone(R.id.tv_avg_cost, item.listingPrice > 0)
                .setText(R.id.tv_avg_cost, if (isRent) "${item.payTypeName}" else "${format.format(item.unitPrice)}元/平")
                .setText(R.id.tv_listing, "已挂牌${item.listDay}天")
                .setGone(R.id.tv_tag, item.houseLevel == 1)
        // The placeholder shows until houseImage loads.
        Glide.with(mContext).load(item.houseImage)
                .placeholder(R.mipmap.bg_kongshuju).into(helper!!.getView<ImageView>(R.id.iv_house))
    }
}
