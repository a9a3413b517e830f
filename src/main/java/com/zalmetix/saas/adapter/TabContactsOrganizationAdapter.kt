/*
 * Binds the organization view, a mixed list in which view type 1 is a team staff row and view type
 * 2 is a group row. The Context passed to the constructor is kept in context and used for the
 * Glide loads. If context is later set to null, avatars stop loading while the rest of each row
 * still binds. Staff rows show the name and groupName, plus either the avatar or a two-character
 * name badge coloured by gender. Group rows show the name and a member count.
 */
package com.zalmetix.saas.adapter

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.StoreGroupTreeResponse
import com.dorvenor.sheep.rvadapter.BaseMultiItemQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

/**
 * Description 组织架构
 */
class TabContactsOrganizationAdapter : BaseMultiItemQuickAdapter<StoreGroupTreeResponse.DataBean, BaseViewHolder> {

    /**
     * Public and nullable, so it can be cleared; convert skips the Glide call whenever it is null.
     */
    var context: Context? = null
    private val list: List<StoreGroupTreeResponse.DataBean>?

    constructor(context: Context, list: List<StoreGroupTreeResponse.DataBean>?) : super(list) {
        this.context = context
        this.list = list
        // View type 1 uses the team staff layout, which also holds tv_position_name and line. View
        // type 2 uses the same item_staff_groups layout as the group rows of
        // TabContactsMyCustomerStaffAdapter.
        addItemType(1, R.layout.item_contacts_team_staff)
        addItemType(2, R.layout.item_staff_groups)
    }

    override fun convert(holder: BaseViewHolder?, item: StoreGroupTreeResponse.DataBean?) {
        holder ?: return
        when (holder.getItemViewType()) {
            1 -> {
                // The view is looked up before the branch but used only when there is an avatar
                // URL.
                val imageView = holder.getView<ImageView>(R.id.user_avatar)
                holder.setText(R.id.tv_name, item!!.getName())
                        .setText(R.id.tv_position_name, item.groupName)
                        .setGone(R.id.line, false)
                if (item.getAvatarPath() != null && !StringUtils.isEmpty(item.getAvatarPath())) {
                    holder.setGone(R.id.user_avatar, true)
                    holder.setGone(R.id.tv_head_name, false)
                    context?.let {
                        // skipMemoryCache(true) stops Glide from reusing an in-memory copy, so
                        // each bind loads the avatar again.
                        Glide.with(it).load(item.getAvatarPath()).skipMemoryCache(true).into(imageView)
                    }
                } else {
                    holder.setGone(R.id.user_avatar, false)
                    holder.setGone(R.id.tv_head_name, true)
                    // Without an avatar, show the last two characters of the trimmed name
                    if (!StringUtils.isEmpty(item.getName())) {
                        // Example: "Chen Li" trims to length 7, so substring(5) shows "Li"; a
                        // trimmed length of 2 or less shows the name untrimmed.
                        if (item.getName().trim({ it <= ' ' }).length > 2) {
                            holder.setText(R.id.tv_head_name, item.getName().trim({ it <= ' ' }).substring(item.getName().trim({ it <= ' ' }).length - 2))
                        } else {
                            holder.setText(R.id.tv_head_name, item.getName())
                        }
                    } else {
                        // An empty or null name shows a fixed placeholder text in the badge.
                        holder.setText(R.id.tv_head_name, "无")
                    }
                    // Gender 2 gets a separate background drawable; 0, 1 and any other value all
                    // use the same one.
                    when (item.getGender()) {
                        0 -> {
                            holder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_3998ff_rounded_5dp)
                        }
                        1 -> {
                            holder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_3998ff_rounded_5dp)
                        }
                        2 -> {
                            holder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_e71421_rounded_5dp)
                        }
                        else -> {
                            holder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_3998ff_rounded_5dp)
                        }
                    }
                }
            }
            2 -> {
                // In a group row, count text such as "(12人)" and a true tv_children flag appear
                // only when userCount is above zero; otherwise the text is empty and the flag
                // false.
                holder.setGone(R.id.cb_store_name, false)
                        .setText(R.id.tv_store_name, item!!.name)
                        .setText(R.id.tv_store_num, if (item.userCount > 0) "(" + item.userCount + "人)" else "")
                        .setGone(R.id.tv_children, if (item.userCount > 0) true else false)
            }
        }
    }

}
