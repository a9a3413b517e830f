/*
 * Binds each DescListBean entry to a row showing its name and trimmed value, with an icon picked
 * by matching the name against six fixed headings.
 */
package com.zalmetix.saas.activity

import android.widget.ImageView
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

class HouseEsfDescAdapter(data: List<HouseSellEsfDetailResponse.DataBean.HouseDescBean.DescListBean>?) :
    BaseQuickAdapter<HouseSellEsfDetailResponse.DataBean.HouseDescBean.DescListBean, BaseViewHolder>(
        R.layout.item_house_esf_detail_description_layout, data
    ) {

    /**
     * item and item.value must be non-null, because the !! operators throw otherwise; a null
     * helper skips the text setters. A name matching none of the six headings leaves the image in
     * iv_type unchanged.
     */
    override fun convert(
        helper: BaseViewHolder?,
        item: HouseSellEsfDetailResponse.DataBean.HouseDescBean.DescListBean?
    ) {
        helper?.setText(R.id.tv_title, item?.name)
            ?.setText(R.id.tv_decoration, item?.value!!.trim())
        var view = helper?.getView<ImageView>(R.id.iv_type)
        when (item!!.name) {
            "交通出行" -> view!!.setImageResource(R.mipmap.icon_jiaotong)
            "小区介绍" -> view!!.setImageResource(R.mipmap.icon_tab_fangyuan)
            "户型介绍" -> view!!.setImageResource(R.mipmap.icon_huxing_house)
            "核心卖点" -> view!!.setImageResource(R.mipmap.icon_huangguang)
            "权属抵押" -> view!!.setImageResource(R.mipmap.icon_quanshudiya)
            "税费解析" -> view!!.setImageResource(R.mipmap.icon_shuifei)
        }

    }

}
