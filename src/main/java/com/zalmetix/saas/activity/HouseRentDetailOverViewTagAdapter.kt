/*
 * Renders each overview tag string of the rental detail as a TextView chip inside a TagFlowLayout.
 * getView inflates item_flow_text against the given layout and builds a rounded GradientDrawable
 * with a default fill. For eight known tag texts, it swaps in a matching text colour and fill
 * before attaching the drawable and the text. Unknown texts keep the layout's text colour and the
 * default fill.
 */
package com.zalmetix.saas.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zalmetix.saas.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import java.util.ArrayList

class HouseRentDetailOverViewTagAdapter(
    datas: ArrayList<String>,
    private val activity: HouseRentDetailActivity,
    val layout: TagFlowLayout
) :
    TagAdapter<String>(datas) {
    /**
     * Every tag gets a fresh rounded background, so changing one tag's colours never leaks into
     * another.
     */
    override fun getView(parent: FlowLayout, position: Int, t: String): View {
        val tv =
            LayoutInflater.from(activity).inflate(R.layout.item_flow_text, layout as ViewGroup, false) as TextView

        // Default style for any tag text not matched below: a grey background with the layout's
        // own text colour.
        val drawable = GradientDrawable()
        // GradientDrawable takes the radius in pixels, so 5f is five pixels at every screen
        // density.
        drawable.cornerRadius = 5f
        // Later matches override this colour. The checks compare the whole string exactly, so a
        // tag with extra spaces keeps the default style.
        drawable.setColor(Color.parseColor("#ECF0F3"))
        //即将开盘
        if ("即将开盘" == t) {
            // The eight checks are separate ifs rather than else-ifs, but each string appears only
            // once, so at most one of them applies.
            tv.setTextColor(Color.parseColor("#3998FF"))
            drawable.setColor(Color.parseColor("#E0EFFF"))
        }
        //公盘
        if ("公盘" == t) {
            // 公盘 uses the same text colour as 即将开盘 but a different fill.
            tv.setTextColor(Color.parseColor("#3998FF"))
            drawable.setColor(Color.parseColor("#E9F4FF"))
        }
        //私盘
        if ("私盘" == t) {
            tv.setTextColor(Color.parseColor("#468A30"))
            drawable.setColor(Color.parseColor("#F0FFEC"))
        }
        //新上
        if ("新上" == t) {
            // 新上 and 下期待开 share a fill but differ in text colour.
            tv.setTextColor(Color.parseColor("#E71421"))
            drawable.setColor(Color.parseColor("#FFE2E1"))
        }
        //在售
        if ("在售" == t) {
            tv.setTextColor(Color.parseColor("#2FBA2C"))
            drawable.setColor(Color.parseColor("#DFFFDE"))
        }
        //下期待开
        if ("下期待开" == t) {
            tv.setTextColor(Color.parseColor("#F55750"))
            drawable.setColor(Color.parseColor("#FFE2E1"))
        }
        //住宅
        if ("住宅" == t) {
            // 住宅 uses exactly the same pair of colours as 即将开盘.
            tv.setTextColor(Color.parseColor("#3998FF"))
            drawable.setColor(Color.parseColor("#E0EFFF"))
        }
        //带看奖
        if ("带看奖" == t) {
            tv.setTextColor(Color.parseColor("#FF7827"))
            drawable.setColor(Color.parseColor("#FFF6E2"))
        }

        // The background is set after the colour checks so the final colour chosen is the one
        // shown.
        tv.setBackground(drawable)
        // Nothing is cached, so each getView call inflates and styles a new view.
        tv.setText(t)
        return tv
    }
}
