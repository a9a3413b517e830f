/*
 * Binds contact search results into a RecyclerView list with several row types, picking the layout
 * by view type. The constructor registers types 0, 1 and 2, and types 1 and 2 share the team staff
 * layout. convert fills each row by type. Every type shows either a Glide-loaded avatar or a text
 * badge made from the name's last two characters and tinted by gender. Types 1 and 2 add the
 * position name, and type 2 also toggles admin, manager, pending and status badges from the item's
 * fields.
 */
package com.zalmetix.saas.adapter

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.TabContactSearchResponse
import com.dorvenor.sheep.rvadapter.BaseMultiItemQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

class TabContactsSearchAdapter(list: List<TabContactSearchResponse.DataData>) : BaseMultiItemQuickAdapter<TabContactSearchResponse.DataData, BaseViewHolder>(
        list) {
    private val list: List<TabContactSearchResponse.DataData>
    init {
        this.list = list
        // Each registered id must match the type the items report, or the base adapter has no
        // layout for that row. Types 2 and 1 map to the same layout, so both have tv_position_name
        // and line.
        addItemType(2, R.layout.item_contacts_team_staff)
        addItemType(0, R.layout.item_contacts_customer_staff)
        addItemType(1, R.layout.item_contacts_team_staff)


    }

    /**
     * Branches on the holder's view type, not on the item. A null holder skips binding, but a null
     * item throws NullPointerException at the first !!. Any view type other than 0, 1 or 2 binds
     * nothing.
     */
    override fun convert(holder: BaseViewHolder?, item: TabContactSearchResponse.DataData?) {
        if (holder != null) {
            when (holder.getItemViewType()) {
                0 -> {
                    // Type 0 sets only the name text, with no position or badges.
                    holder.setText(R.id.tv_name, item!!.name)
                    // A non-null, non-empty avatarPath selects the image; anything else falls back
                    // to the initials badge. The avatar and initials views always get opposite
                    // setGone flags, so a recycled row never keeps the state from its previous
                    // item.
                    if (item!!.avatarPath != null && !StringUtils.isEmpty(item!!.avatarPath)) {
                        holder.setGone(R.id.user_avatar, true).setGone(R.id.tv_head_name, false)
                        // If the load fails, Glide shows icon_default_avatar in the avatar view.
                        val options = RequestOptions()
                                .error(R.mipmap.icon_default_avatar)
                        Glide.with(mContext)
                                .load(item!!.avatarPath).apply(options).into(holder.getView<View>(R.id.user_avatar) as ImageView)
                    } else {
                        holder.setGone(R.id.user_avatar, false).setGone(R.id.tv_head_name, true)
                        if (!StringUtils.isEmpty(item!!.name)) {
                            // Trimming drops leading and trailing characters whose code is at most
                            // a space. A trimmed name longer than two characters shows its last
                            // two: "  Smith " trims to "Smith" (length 5), and substring(3) gives
                            // "th". A shorter name is shown as given, without trimming.
                            if (item!!.name.trim { it <= ' ' }.length > 2) {
                                holder.setText(R.id.tv_head_name, item!!.name.trim { it <= ' ' }
                                        .substring(item!!.name.trim { it <= ' ' }
                                                .length - 2))
                            } else {
                                holder.setText(R.id.tv_head_name, item!!.name)
                            }
                        } else {
                            // An empty name falls back to a fixed placeholder text.
                            holder.setText(R.id.tv_head_name, "无")
                        }
                        // Gender 2 gets the e71421 rounded background; 0, 1 and every other value
                        // share the 3998ff one.
                        when (item!!.gender) {
                            0 -> holder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_3998ff_rounded_5dp)
                            1 -> holder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_3998ff_rounded_5dp)
                            2 -> holder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_e71421_rounded_5dp)
                            else -> holder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_3998ff_rounded_5dp)
                        }
                    }
                }
                // Type 1 adds the position name and passes false for the divider line on every
                // row.
                1 -> {
                    holder.setText(R.id.tv_name, item!!.name)
                            .setText(R.id.tv_position_name, item!!.positionName)
                            .setGone(R.id.line, false)
                    // Same avatar-or-initials choice as type 0, with the same opposite flags on
                    // the two views.
                    if (item!!.avatarPath != null && !StringUtils.isEmpty(item!!.avatarPath)) {
                        holder.setGone(R.id.user_avatar, true).setGone(R.id.tv_head_name, false)
                        val options = RequestOptions()
                                .error(R.mipmap.icon_default_avatar)
                        Glide.with(mContext)
                                .load(item!!.avatarPath).apply(options).into(holder.getView<View>(R.id.user_avatar) as ImageView)
                    } else {
                        holder.setGone(R.id.user_avatar, false).setGone(R.id.tv_head_name, true)
                        if (!StringUtils.isEmpty(item!!.name)) {
                            // For example, "Li" (length 2) is shown whole, while "Grant" becomes
                            // "nt".
                            if (item!!.name.trim { it <= ' ' }.length > 2) {
                                holder.setText(R.id.tv_head_name, item!!.name.trim { it <= ' ' }
                                        .substring(item!!.name.trim { it <= ' ' }
                                                .length - 2))
                            } else {
                                holder.setText(R.id.tv_head_name, item!!.name)
                            }
                        } else {
                            holder.setText(R.id.tv_head_name, "无")
                        }
                        when (item!!.gender) {
                            0 -> holder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_3998ff_rounded_5dp)
                            1 -> holder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_3998ff_rounded_5dp)
                            2 -> holder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_e71421_rounded_5dp)
                            else -> holder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_3998ff_rounded_5dp)
                        }
                    }
                }
                // Type 2 maps item flags to badges: admin, manager, workingStatus equal to
                // "PENDING", and status equal to 2 each drive their own setGone flag. Every badge
                // is therefore set again whenever a recycled row is rebound.
                2 -> {
                    holder.setText(R.id.tv_name, item!!.name)
                            .setText(R.id.tv_position_name, item!!.positionName)
                            .setGone(R.id.tv_position_a, item!!.admin)
                            .setGone(R.id.tv_position_m, item!!.manager)
                            .setGone(R.id.tv_position_d, item!!.workingStatus == "PENDING")
                            .setGone(R.id.line, false)
                            .setGone(R.id.tv_position_s, item!!.status == 2)
                    // The avatar, initials and gender logic below repeats types 0 and 1 step for
                    // step.
                    if (item!!.avatarPath != null && !StringUtils.isEmpty(item!!.avatarPath)) {
                        holder.setGone(R.id.user_avatar, true).setGone(R.id.tv_head_name, false)
                        val options = RequestOptions()
                                .error(R.mipmap.icon_default_avatar)
                        Glide.with(mContext)
                                .load(item!!.avatarPath).apply(options).into(holder.getView<View>(R.id.user_avatar) as ImageView)

                    } else {
                        holder.setGone(R.id.user_avatar, false).setGone(R.id.tv_head_name, true)
                        if (!StringUtils.isEmpty(item!!.name)) {
                            if (item!!.name.trim { it <= ' ' }.length > 2) {
                                holder.setText(R.id.tv_head_name, item!!.name.trim { it <= ' ' }
                                        .substring(item!!.name.trim { it <= ' ' }
                                                .length - 2))
                            } else {
                                holder.setText(R.id.tv_head_name, item!!.name)
                            }
                        } else {
                            holder.setText(R.id.tv_head_name, "无")

                        }
                        // Gender 2 gets the e71421 background; every other value, null-free or
                        // unexpected, gets 3998ff.
                        when (item!!.gender) {
                            0 -> holder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_3998ff_rounded_5dp)
                            1 -> holder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_3998ff_rounded_5dp)
                            2 -> holder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_e71421_rounded_5dp)
                            else -> holder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_3998ff_rounded_5dp)
                        }
                    }
                }
            }

        }
    }

}
