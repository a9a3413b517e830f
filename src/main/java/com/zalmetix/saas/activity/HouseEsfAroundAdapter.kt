/*
 * Binds nearby points of interest to rows that show the name, the address and the distance in
 * metres. The row icon comes from a category type given at construction, which applies to the
 * whole list.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.R
import com.zalmetix.saas.entity.MapTrafficeInfoResponse
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

class HouseEsfAroundAdapter(type: Int, data: List<MapTrafficeInfoResponse.PoisData>) :
    BaseQuickAdapter<MapTrafficeInfoResponse.PoisData, BaseViewHolder>(
        R.layout.item_house_esf_detail_community_around, data
    ) {
    /**
     * Per the branch comments, 1 is transit, 2 education, 3 medical, 4 daily life and 5 leisure;
     * any other value sets no icon, so iv_icon keeps its previous image.
     */
    private var  mType =type

    override fun convert(helper: BaseViewHolder, item: MapTrafficeInfoResponse.PoisData) {
        helper.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_description, item.address)
            .setText(R.id.tv_distance, "${item.distance} 米")

        when (mType) {
            // In the transit category, items whose type string equals "150500" get the ditie icon
            // and all others get the gongjiao icon.
            1 -> {
                //公交
                if (item.type == "150500") {
                    helper.setImageResource(R.id.iv_icon, R.mipmap.icon_map_ditie)
                } else {
                    helper.setImageResource(R.id.iv_icon, R.mipmap.icon_map_gongjiao)
                }
            }
            2 -> {
                //教育
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_map_jiaoyu)
            }
            3 -> {
                //医疗
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_map_yiliao)
            }
            4 -> {
                //生活
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_map_shenghuo)
            }
            5 -> {
                //休闲
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_map_xiuxian)
            }
        }
    }

}
