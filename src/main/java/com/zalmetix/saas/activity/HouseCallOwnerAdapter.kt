/*
 * Binds house owner entries into rows. Each row shows a two-character name badge, the full name, a
 * title chosen by gender and a grouped phone number. It also registers the delete, edit and call
 * views as child click targets.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseOwnerResponse
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

class HouseCallOwnerAdapter(list: List<HouseOwnerResponse.DataBean>) : BaseQuickAdapter<HouseOwnerResponse.DataBean, BaseViewHolder>(R.layout.item_house_call_owners, list) {
    override fun convert(helper: BaseViewHolder?, item: HouseOwnerResponse.DataBean) {
        if (helper == null) return
        // The badge holds the last two characters of the name. The phone is split 3-4-rest, so
        // "13812345678" shows ", 138 1234 5678", while a null, empty or seven-or-fewer-character
        // number shows nothing. Delete is hidden while the list holds exactly one owner.
        helper.setText(R.id.tv_head_name,if (item.ownerName.length > 2) item.ownerName.substring(item.ownerName.length - 2) else item.ownerName)
                .setText(R.id.tv_name,item.ownerName)
                .setText(R.id.tv_gender,if(item.gender == 0) "未知" else if(item.gender == 1) "先生" else "女士")
                .setText(R.id.tv_phone,if(item.cellphone.isNullOrEmpty() || item.cellphone.length <= 7) "" else ", ${item.cellphone.substring(0,3)} ${item.cellphone.substring(3,7)} ${item.cellphone.substring(7)}")
                .setBackgroundRes(R.id.tv_head_name,if(item.gender == 2) R.drawable.shape_e71421_rounded_5dp else R.drawable.shape_3998ff_rounded_5dp)
                .setVisible(R.id.ll_delete,data.size != 1)
                .addOnClickListener(R.id.ll_delete, R.id.ll_edit, R.id.ll_call)
    }
}
