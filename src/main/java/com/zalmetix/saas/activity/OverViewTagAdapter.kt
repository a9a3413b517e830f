/*
 * Builds the tag chips for a TagFlowLayout. Each string becomes a TextView inflated from
 * item_flow_text, with a rounded GradientDrawable as its background. Known tag texts get their own
 * text and fill colours. Any other text keeps the default fill and the text colour from the
 * layout.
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

class OverViewTagAdapter(
    list: ArrayList<String>,
    private val activity: HouseEsfDetailActivity,
    private val layout: TagFlowLayout
) : TagAdapter<String>(list) {
    override fun getView(parent: FlowLayout, position: Int, s: String): View {
        // The view is inflated with the flow layout as parent but not attached (false). It takes
        // its layout parameters from that parent, and the flow layout adds the returned view
        // itself.
        val view = LayoutInflater.from(activity.mContext)
            .inflate(R.layout.item_flow_text, layout, false) as TextView
        // A new drawable is made for each view, so changing one tag's colours does not change the
        // others.
        val gradientDrawable = GradientDrawable()
        gradientDrawable.cornerRadius = 5f
        gradientDrawable.setColor(Color.parseColor("#ECF0F3"))
        // These are separate ifs that compare exact strings, so at most one matches a given text.
        // That match overrides the fill set above and the text colour.
        if ("即将开盘" == s) {
            view.setTextColor(Color.parseColor("#3998FF"))
            gradientDrawable.setColor(Color.parseColor("#E0EFFF"))
        }
        if ("公盘" == s) {
            view.setTextColor(Color.parseColor("#3998FF"))
            gradientDrawable.setColor(Color.parseColor("#E9F4FF"))
        }
        if ("私盘" == s) {
            view.setTextColor(Color.parseColor("#468A30"))
            gradientDrawable.setColor(Color.parseColor("#F0FFEC"))
        }
        if ("新上" == s) {
            view.setTextColor(Color.parseColor("#E71421"))
            gradientDrawable.setColor(Color.parseColor("#FFE2E1"))
        }
        if ("在售" == s) {
            view.setTextColor(Color.parseColor("#2FBA2C"))
            gradientDrawable.setColor(Color.parseColor("#DFFFDE"))
        }
        if ("下期待开" == s) {
            view.setTextColor(Color.parseColor("#F55750"))
            gradientDrawable.setColor(Color.parseColor("#FFE2E1"))
        }
        if ("住宅" == s) {
            view.setTextColor(Color.parseColor("#3998FF"))
            gradientDrawable.setColor(Color.parseColor("#E0EFFF"))
        }
        if ("带看奖" == s) {
            view.setTextColor(Color.parseColor("#FF7827"))
            gradientDrawable.setColor(Color.parseColor("#FFF6E2"))
        }
        view.background = gradientDrawable
        view.text = s
        return view
    }
}
