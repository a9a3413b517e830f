/*
 * Binds one store group row with its name, checked state and member count; the checkbox flag is
 * passed as false on every bind, and the child indicator depends on userCount.
 */
package com.zalmetix.saas.adapter

import com.zalmetix.saas.R
import com.zalmetix.saas.entity.StoreGroupTreeResponse
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

class TabContactsMyCustomerGroupAdapter(data: ArrayList<StoreGroupTreeResponse.DataBean>? = null)
    : BaseQuickAdapter<StoreGroupTreeResponse.DataBean, BaseViewHolder>(R.layout.item_staff_groups, data) {

    override fun convert(helper: BaseViewHolder, item: StoreGroupTreeResponse.DataBean) {
        val setChecked: Boolean = item.staff != null && item.staff.size > 0 || item.customer != null && item.customer.size > 0
        // tv_children is flagged only when userCount is above 0, and the count text follows the
        // same rule: 3 gives "(3人)", while 0 gives an empty string.
        helper.setText(R.id.tv_store_name, item.name)
                .setGone(R.id.cb_store_name, false)
                .setGone(R.id.tv_children, item.userCount > 0)
                .setChecked(R.id.cb_store_name, item.isCheck)
                .setText(R.id.tv_store_num, if (item.userCount > 0) ("(" + item.userCount + "人)") else "")
    }
}
