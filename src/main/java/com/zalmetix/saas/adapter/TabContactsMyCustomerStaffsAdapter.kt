/*
 * Binds a flat list of StoreGroupTreeResponse.DataBean staff entries into the
 * item_contacts_customer_staff layout, one row per entry. onCreateViewHolder only logs and then
 * hands off to the base adapter. convert fills in the name, sets the divider flag by comparing the
 * row's position with the list size, and chooses between a Glide-loaded avatar and a two-character
 * name badge. The only thing a row reads beyond its own entry is data.size, for the last-row
 * check.
 */
package com.zalmetix.saas.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.StoreGroupTreeResponse
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

/**
 * data may be omitted; it defaults to null and goes straight to the base adapter along with the
 * single row layout.
 */
class TabContactsMyCustomerStaffsAdapter(data: ArrayList<StoreGroupTreeResponse.DataBean>? = null) :
        BaseQuickAdapter<StoreGroupTreeResponse.DataBean, BaseViewHolder>(R.layout.item_contacts_customer_staff, data) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        TLog.e("data===111")
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder?, item: StoreGroupTreeResponse.DataBean?) {
        holder?.let { viewHolder ->
            TLog.e("dataname==${item!!.name}")
            viewHolder.setText(R.id.tv_name, item.name)
                    .setGone(R.id.view_line, viewHolder.layoutPosition != data.size - 1)
            // The avatar view and the initials view get opposite flags, so each row chooses one of
            // the two.
            if (item.getAvatarPath() != null && !StringUtils.isEmpty(item.getAvatarPath())) {
                viewHolder.setGone(R.id.user_avatar, true)
                viewHolder.setGone(R.id.tv_head_name, false)
                // A failed avatar load falls back to the default avatar resource.
                val options = RequestOptions().error(R.mipmap.icon_default_avatar)
                Glide.with(mContext).load(item.getAvatarPath())
                        .apply(options)
                        .into(viewHolder.getView<View>(R.id.user_avatar) as ImageView)
            } else {
                viewHolder.setGone(R.id.user_avatar, false)
                viewHolder.setGone(R.id.tv_head_name, true)
                // Without an avatar, show the last two characters of the trimmed name
                if (!StringUtils.isEmpty(item.getName())) {
                    // For " Zhang Wei" the trimmed text "Zhang Wei" has length 9, so substring(7)
                    // shows "ei"; names of two characters or fewer are set untrimmed.
                    if (item.getName().trim({ it <= ' ' }).length > 2) {
                        viewHolder.setText(R.id.tv_head_name, item.getName().trim({ it <= ' ' }).substring(item.getName().trim({ it <= ' ' }).length - 2))
                    } else {
                        viewHolder.setText(R.id.tv_head_name, item.getName())
                    }
                } else {
                    // An empty or null name shows a fixed placeholder text instead.
                    viewHolder.setText(R.id.tv_head_name, "无")
                }
                // Gender 2 selects the second background; 0, 1 and any other value use the first.
                when (item.getGender()) {
                    0 -> {
                        viewHolder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_3998ff_rounded_5dp)
                    }
                    1 -> {
                        viewHolder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_3998ff_rounded_5dp)
                    }
                    2 -> {
                        viewHolder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_e71421_rounded_5dp)
                    }
                    else -> {
                        viewHolder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_3998ff_rounded_5dp)
                    }
                }
            }
        }
    }

}
