/*
 * Binds each HouseEsfBean listing to one row of item_house_community, filling in two summary
 * strings, price texts, counter labels and a tag strip. convert builds a title from the community
 * name, the room layout or property type name, and the area. It also builds a description that
 * adds the building, unit and house number. Both strings go into one chained series of setter
 * calls on the holder. isRent is fixed at construction and switches the price and per-unit text
 * between rental and sale formats. The image is loaded with Glide, and each bind sets a fresh
 * TagAdapter over a filtered copy of houseLabels on the TagFlowLayout.
 */
package com.zalmetix.saas.activity

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseEsfBean
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import java.text.DecimalFormat
import java.util.ArrayList

/**
 * isRent is read on every bind to choose between payTypeName and a per-square unit price, and
 * between 元/月 and 万 after the listing price.
 */
class HouseCommunityAdapter(data: List<HouseEsfBean>, private val isRent: Boolean) :
    BaseQuickAdapter<HouseEsfBean, BaseViewHolder>(
        R.layout.item_house_community,
        data
    ) {


    override fun convert(helper: BaseViewHolder, item: HouseEsfBean) {
        // Title: property types 1–3 add room counts, types 4–5 add propertyTypeName, and other
        // types add only the area; counts of zero are skipped. Example: communityName "A", type 1,
        // 3 bedrooms, 0 living rooms, 1 rest room and no area gives "A 3室1卫".
        var sb = StringBuilder()
        sb.append(item.communityName);
        if (item.getPropertyType() == 1 || item.getPropertyType() == 2 || item.getPropertyType() == 3) {
            if (sb.isNotEmpty()) sb.append(" ")
            if (item.getBedRoomQuantity() > 0) sb.append("${item.getBedRoomQuantity()}室")
            if (item.getLivingRoomQuantity() > 0) sb.append("${item.getLivingRoomQuantity()}厅")
            if (item.getRestRoomQuantity() > 0) sb.append("${item.getRestRoomQuantity()}卫")
        } else if (item.getPropertyType() == 4 || item.getPropertyType() == 5) {
            if (sb.isNotEmpty()) sb.append(" ")
            if (!StringUtils.isEmpty(item.propertyTypeName)) {
                sb.append(item.propertyTypeName)
            }
        }
        // The space is added only when something comes before the area, so an empty name with a
        // type outside 1–5 yields just the area followed by 平.
        if (item.buildingArea > 0) {
            if (sb.isNotEmpty()) sb.append(" ")
            sb.append(item.buildingArea).append("平")
        }


        // Description: like the title but without the community name or rest rooms, and with ㎡
        // after the area; then " | " goes before the building and "-" before the unit and house
        // number. Example: type 2, 2 bedrooms, 1 living room, area 0, building "B", unit "U",
        // houseNo "301" gives "2室1厅 | B-U-301".
        var sb2 = StringBuilder()
        if (item.getPropertyType() == 1 || item.getPropertyType() == 2 || item.getPropertyType() == 3) {
            if (sb2.isNotEmpty()) sb2.append(" ")
            if (item.getBedRoomQuantity() > 0) sb2.append("${item.getBedRoomQuantity()}室")
            if (item.getLivingRoomQuantity() > 0) sb2.append("${item.getLivingRoomQuantity()}厅")
        } else if (item.getPropertyType() == 4 || item.getPropertyType() == 5) {
            if (sb2.isNotEmpty()) sb2.append(" ")
            if (!StringUtils.isEmpty(item.propertyTypeName)) {
                sb2.append(item.propertyTypeName)
            }
        }

        if (item.buildingArea > 0) {
            if (sb2.isNotEmpty()) sb2.append(" ")
            sb2.append(item.buildingArea).append("㎡")
        }
        if (item.buildingName.isNotEmpty()) {
            if (sb2.isNotEmpty()) sb2.append(" | ")
            sb2.append(item.buildingName)
        }
        if (item.unitName.isNotEmpty()) {
            if (sb2.isNotEmpty()) sb2.append("-")
            sb2.append(item.unitName)
        }
        // Unlike the parts above, this "-" is added even when nothing comes before it, so a house
        // number alone comes out as "-301".
        if (item.houseNo.isNotEmpty()) {
            sb2.append("-")
            sb2.append(item.houseNo)
        }

        // #.## keeps at most two decimals and drops trailing zeros: 125.50 becomes "125.5" and
        // 300.0 becomes "300".
        var df = DecimalFormat("#.##")

        // A non-positive listingPrice shows 面议. Otherwise 125.5 shows as "125.5万" for a sale or
        // "125.5元/月" for a rental. The visibility of the divider _view depends on whether this row
        // is at the last position of data, and the five ids at the end get child click handling.
        helper.setText(R.id.tv_title, sb.toString())
            .setGone(R.id.tv_tag, item.houseLevel == 1)
            .setText(R.id.tv_listing, "已挂牌${item.listDay}天")
            .setText(R.id.tv_desc, sb2.toString())
            .setGone(R.id.tv_avg_cost, item.listingPrice > 0)
            .setText(
                R.id.tv_avg_cost,
                if (isRent) item.payTypeName else "${df.format(item.unitPrice)}元/平"
            )
            .setText(
                R.id.tv_price,
                if (item.listingPrice <= 0) "面议" else df.format(item.listingPrice) + if (isRent) "元/月" else "万"
            )
            .setGone(R.id.id_flowlayout, item.houseLabels.size > 0)
            .setImageResource(
                R.id.iv_follow,
                if (item.isIsFocus) R.mipmap.icon_followed else R.mipmap.icon_weiguanzhu
            )
            //是否存货
            .setImageResource(
                R.id.iv_shop,
                if (item.isShoped) R.mipmap.icon_esf_shoped else R.mipmap.icon_esf_shop
            )
            .setText(
                R.id.tv_follow,
                if (item.focusCount > 0) "${item.focusCount}人" else "关注"
            )
            .setText(
                R.id.tv_lookat,
                if (item.takeCount > 0) "${item.takeCount}组" else "带看"
            )
            .setText(
                R.id.tv_shop,
                if (item.shopOnCount > 0) "${item.shopOnCount}人" else "店铺"
            )
            .setText(R.id.tv_share, if (item.shareCount > 0) "${item.shareCount}次" else "转发")
            .setGone(R.id.fl_shoped, !item.isOutSite)
            .setGone(R.id.fl_shared, !item.isOutSite)
            .setGone(R.id._view, data.size - 1 != helper.layoutPosition)
            .addOnClickListener(
                R.id.ll_follow, R.id.ll_lookat, R.id.fl_shop
                , R.id.fl_share, R.id.rl_top_view
            )

        // The placeholder bg_kongshuju is shown until houseImage loads.
        Glide.with(mContext).load(item.houseImage).placeholder(R.mipmap.bg_kongshuju)
            .into(helper.getView<ImageView>(R.id.iv_house))
        var mFlowLayout = helper.getView<TagFlowLayout>(R.id.id_flowlayout)
        // Only the seven listed label strings are kept, in houseLabels order; duplicates stay
        // duplicated and anything else is dropped.
        var labels = ArrayList<String>()
        item.houseLabels.forEach {
            if (it == "新上" || it == "公盘" || it == "私盘" || it == "满两年" || it == "近地铁" || it == "随时看房" || it == "有钥匙") {
                labels.add(it)
            }
        }
        // A new TagAdapter is assigned on every bind because the holder may be reused for another
        // item, and its list is this call's own filtered copy.
        mFlowLayout.adapter =
            object : TagAdapter<String>(labels) {
                // Each tag inflates item_flow_text, whose root must be a TextView for the cast to
                // succeed. It is not attached here because the flow layout adds the returned view
                // itself. A label matching one of the strings below gets that string's background
                // and text colour; other labels keep the layout's styling.
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    val view =
                        LayoutInflater.from(mContext)
                            .inflate(R.layout.item_flow_text, mFlowLayout, false) as TextView
                    if ("即将开盘" == s) {
                        view.setBackgroundColor(Color.parseColor("#E0EFFF"))
                        view.setTextColor(Color.parseColor("#3998FF"))
                    }
                    if ("公盘" == s) {
                        view.setBackgroundColor(Color.parseColor("#E9F4FF"))
                        view.setTextColor(Color.parseColor("#3998FF"))
                    }
                    if ("私盘" == s) {
                        view.setBackgroundColor(Color.parseColor("#F0FFEC"))
                        view.setTextColor(Color.parseColor("#468A30"))
                    }

                    if ("新上" == s) {
                        view.setBackgroundColor(Color.parseColor("#FFE2E1"))
                        view.setTextColor(Color.parseColor("#E71421"))
                    }
                    if ("在售" == s) {
                        view.setBackgroundColor(Color.parseColor("#DFFFDE"))
                        view.setTextColor(Color.parseColor("#2FBA2C"))
                    }
                    if ("下期待开" == s) {
                        view.setBackgroundColor(Color.parseColor("#FFE2E1"))
                        view.setTextColor(Color.parseColor("#F55750"))
                    }
                    if ("住宅" == s) {
                        view.setBackgroundColor(Color.parseColor("#E0EFFF"))
                        view.setTextColor(Color.parseColor("#3998FF"))
                    }
                    if ("带看奖" == s) {
                        view.setBackgroundColor(Color.parseColor("#FFF6E2"))
                        view.setTextColor(Color.parseColor("#FF7827"))
                    }
                    view.setText(s)
                    return view
                }
            }
    }

}
