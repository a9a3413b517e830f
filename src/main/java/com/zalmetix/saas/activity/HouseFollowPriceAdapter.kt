/*
 * Binds each price-change record to an item_follow_price row, picking icon, colour and label from
 * rateType; isRent only switches the unit between 万 and 元.
 */
package com.zalmetix.saas.activity

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.zalmetix.saas.R
import com.zalmetix.saas.entity.FollowPriceResponse
import com.zalmetix.saas.utils.DateUtil
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

import java.text.DecimalFormat

class HouseFollowPriceAdapter(data: List<FollowPriceResponse.DataData>, private var isRent: Boolean = false)
    : BaseQuickAdapter<FollowPriceResponse.DataData, BaseViewHolder>(R.layout.item_follow_price, data) {
    override fun convert(helper: BaseViewHolder, item: FollowPriceResponse.DataData) {
        // The ll_view toggle depends only on layout position, so the first row differs from all
        // others.
        helper.setGone(R.id.ll_view, helper.layoutPosition != 0)
        val tvRate = helper.getView<TextView>(R.id.tv_price_rate)
        tvRate.text = item.rate
        // "#.##" keeps at most two decimals and drops trailing zeros, so 120.50 shows as 120.5;
        // price must parse as a Double.
        val df = DecimalFormat("#.##")
        tvRate.visibility = View.VISIBLE
        // Reset on every bind because rows are recycled; the listing branch sets the opposite
        // value.
        helper.setGone(R.id.iv_price_org, true)
        // 价格变动类型：1 上涨，2 下降，其他为房源挂牌
        if (item.rateType == 1) {
            helper.setImageResource(R.id.iv_price_org, R.drawable.icon_shangzhang)
            tvRate.setTextColor(Color.parseColor("#1eb22f"))
            helper.setText(R.id.tv_date, dateCom(item.date) + "  调价 " + df.format(item.price.toDouble()) + " ${if (!isRent) "万" else ("元")}")
        } else if (item.rateType == 2) {
            helper.setImageResource(R.id.iv_price_org, R.drawable.icon_xiajiang)
            tvRate.setTextColor(Color.parseColor("#E71421"))

            helper.setText(R.id.tv_date, dateCom(item.date) + "  调价 " + df.format(item.price.toDouble()) + " ${if (!isRent) "万" else ("元")}")
        } else {
            tvRate.visibility = View.GONE
            helper.setGone(R.id.iv_price_org, false)
            helper.setText(R.id.tv_date, dateCom(item.date) + "  房源挂牌 " + df.format(item.price.toDouble()) + " ${if (!isRent) "万" else ("元")}")
        }
    }

    /**
     * Expects a YYYY-MM-DD prefix of at least ten characters, else substring or toInt throws.
     */
    private fun dateCom(date: String): String {

        val systemTime = DateUtil.getYear()
        val time = date.substring(0, 4)
        if (systemTime == time.toInt()) {
            // Same year as now: MM-DD becomes MM月DD日; otherwise the full YYYY-MM-DD is kept.
            return date.substring(5, 10).replace("-", "月") + "日"
        } else {
            return date.substring(0, 10)
        }
    }
}
