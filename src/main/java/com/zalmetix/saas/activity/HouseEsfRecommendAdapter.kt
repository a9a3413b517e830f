/*
 * Builds a card for each recommended listing, with a title line, a description line, listing age,
 * price and a row of label tags. The title and description are assembled from the same property
 * fields: rooms or type name, depending on propertyType, then area, and for the description also
 * building, unit and house number. isRent switches the price unit and replaces the unit-price text
 * with the pay type. Labels are filtered against a fixed whitelist, possibly cut to three, and
 * then rendered as coloured rounded chips in a TagFlowLayout.
 */
package com.zalmetix.saas.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseEsfDetailRecommendResponse
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import java.text.DecimalFormat

/**
 * isRent defaults to false, which gives the sale layout: the unit price is shown per area and the
 * price in the sale unit.
 */
class HouseEsfRecommendAdapter(data: List<HouseEsfDetailRecommendResponse.DataData.ListData>?,private val isRent: Boolean = false) :
    BaseQuickAdapter<HouseEsfDetailRecommendResponse.DataData.ListData, BaseViewHolder>(
        R.layout.item_house_esf_detail_recommend_layout,
        data
    ) {
    override fun convert(helper: BaseViewHolder?, item: HouseEsfDetailRecommendResponse.DataData.ListData?) {


        val title = StringBuilder()
        // "#.##" keeps at most two decimals and drops trailing zeros, so 12.50 formats as "12.5"
        // and 3.0 as "3".
        val format = DecimalFormat("#.##")

        // The title starts with communityName; a null item throws here.
        title.append(item!!.communityName)
        val desc = StringBuilder()

        // Types 1 to 3 append bedroom and living-room counts, skipping zero counts. Types 4 and 5
        // append the type name. Any other type appends neither.
        if (item.propertyType == 1 || item.propertyType == 2 || item.propertyType == 3) {
            if (title.isNotEmpty()) {
                title.append(" ")
            }
            if (item.bedRoomQuantity > 0) {
                title.append(item.bedRoomQuantity.toString() + "室")
            }
            if (item.livingRoomQuantity > 0) {
                title.append(item.livingRoomQuantity.toString() + "厅")
            }
        }else if (item.propertyType == 4 || item.propertyType == 5){
            if (title.isNotEmpty()) {
                title.append(" ")
            }
            if (!StringUtils.isEmpty(item.propertyTypeName))
                title.append(item.propertyTypeName)
        }
        // The area is appended as a raw Double, not through format, so 90.0 shows as "90.0".
        if (item.buildingArea > 0.0) {
            if (title.isNotEmpty()) {
                title.append(" ")
            }
            title.append(item.buildingArea)
            title.append("平")
        }

        // In the description, every separator is gated on title, not desc, being non-empty. A
        // non-empty title therefore makes desc start with a space. For example, type 1 with 2 and
        // 1 rooms, area 89.5, building "3", unit "2" and house "501" gives " 2室1厅 89.5㎡ |
        // 3-2-501".
        if (item.propertyType == 1 || item.propertyType == 2 || item.propertyType == 3) {
            if (title.isNotEmpty()) {
                desc.append(" ")
            }
            if (item.bedRoomQuantity > 0) {
                desc.append(item.bedRoomQuantity.toString() + "室")
            }
            if (item.livingRoomQuantity > 0) {
                desc.append(item.livingRoomQuantity.toString() + "厅")
            }
        }else if (item.propertyType == 4 || item.propertyType == 5){
            if (title.isNotEmpty()) {
                desc.append(" ")
            }
            if (!StringUtils.isEmpty(item.propertyTypeName))
                desc.append(item.propertyTypeName)
        }
        if (item.buildingArea > 0.0) {
            if (title.isNotEmpty()) {
                desc.append(" ")
            }
            desc.append(item.buildingArea)
            desc.append("㎡")
        }
        if (item.buildingName.isNotEmpty()) {
            if (title.isNotEmpty()) {
                desc.append(" | ")
            }
            desc.append(item.buildingName)
        }
        if (item.unitName.isNotEmpty()) {
            if (title.isNotEmpty()) {
                desc.append("-")
            }
            desc.append(item.unitName)
        }
        // The hyphen before houseNo is added whenever houseNo is non-empty, whatever came before.
        if (item.houseNo.isNotEmpty()) {
            desc.append("-")
            desc.append(item.houseNo)
        }
        // A listingPrice of zero or less shows the fixed negotiable text. Otherwise the price is
        // formatted with the rent or sale unit, so 125.0 for a sale reads "125万". The same
        // listingPrice > 0 test drives the unit-price view's flag.
        helper?.setText(R.id.tv_title, title.toString())!!
            .setGone(R.id.tv_tag, item.houseLevel == 1)
            .setText(R.id.tv_listing, "已挂牌" + item.listDay + "天")
            .setText(R.id.tv_desc, desc.toString())
            .setGone(R.id.tv_avg_cost, item.listingPrice > 0.0)
            .setText(R.id.tv_avg_cost, if (isRent) item.payTypeName else "${format.format(item.unitPrice)}元/平")
            .setText(R.id.tv_price, if (item.listingPrice > 0.0) "${format.format(item.listingPrice)}${if (isRent) "元" else "万"}" else "面议")
            .setGone(R.id.id_flowlayout, item.houseLabels.size > 0)
            .setGone(R.id._view, data.size - 1 != helper?.layoutPosition)

        // The placeholder shows while loading and whenever houseImage gives Glide nothing to load.
        Glide.with(mContext).load(item.houseImage).placeholder(R.mipmap.bg_kongshuju).into(helper!!.getView<ImageView>(R.id.iv_house))

        val mFlowLayout: TagFlowLayout = helper.getView(R.id.id_flowlayout)
        // only these labels are shown in the recommendation list
        val houseLabels = ArrayList<String>()
        // Keeps matching labels in their original order, duplicates included.
        item.houseLabels.forEach {
            if (it == "新上" || it == "公盘" || it == "私盘" || it == "满两年" || it == "近地铁" || it == "随时看房" || it == "有钥匙") {
                houseLabels.add(it)
            }
        }
        // The list is cut to the first three only when it contains this specific label and has
        // more than three entries; otherwise it passes through whole. The kept three need not
        // include the label that triggered the cut.
        val tags = if (houseLabels.contains("随时看房") && houseLabels.size > 3) {
            houseLabels.subList(0, 3)
        } else {
            houseLabels
        }
        // A new TagAdapter is set on every bind, so recycled rows never show the previous item's
        // tags.
        mFlowLayout.adapter = object : TagAdapter<String>(tags) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                // Inflated without attaching; the flow layout adds the returned view itself.
                val tv = LayoutInflater.from(mContext).inflate(R.layout.item_flow_text, mFlowLayout, false) as TextView
                // Every chip starts with a grey background of radius 5px. A matching label then
                // overrides both the text colour and the fill.
                val gb = GradientDrawable()
                gb.cornerRadius = 5f
                gb.setColor(Color.parseColor("#ECF0F3"))

                if (t == "即将开盘") {
                    tv.setTextColor(Color.parseColor("#3998FF"))
                    gb.setColor(Color.parseColor("#E0EFFF"))
                }

                if (t == "公盘") {
                    tv.setTextColor(Color.parseColor("#3998FF"))
                    gb.setColor(Color.parseColor("#E9F4FF"))
                }

                if (t == "私盘") {
                    tv.setTextColor(Color.parseColor("#468A30"))
                    gb.setColor(Color.parseColor("#F0FFEC"))
                }

                if (t == "新上") {
                    tv.setTextColor(Color.parseColor("#E71421"))
                    gb.setColor(Color.parseColor("#FFE2E1"))
                }
                if (t == "在售") {
                    tv.setTextColor(Color.parseColor("#2FBA2C"))
                    gb.setColor(Color.parseColor("#DFFFDE"))
                }

                if (t == "下期待开") {
                    tv.setTextColor(Color.parseColor("#F55750"))
                    gb.setColor(Color.parseColor("#FFE2E1"))
                }

                if (t == "住宅") {
                    tv.setTextColor(Color.parseColor("#3998FF"))
                    gb.setColor(Color.parseColor("#E0EFFF"))
                }
                if (t == "带看奖") {
                    tv.setTextColor(Color.parseColor("#FF7827"))
                    gb.setColor(Color.parseColor("#FFF6E2"))
                }
                tv.background = gb
                tv.text = t
                return tv
            }
        }
    }
}
