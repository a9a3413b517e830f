/*
 * Renders a store's group tree as a mixed list of group rows (type 2) and staff rows (type 1).
 * Group rows show the group name and a member count. Staff rows show name, position, role badges,
 * and either a Glide avatar or a gender-tinted two-character badge. Which staff row draws its
 * divider depends on typeGroup, so setTypeData should be called before the rows are bound, or the
 * list redrawn afterwards.
 */
package com.zalmetix.saas.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.StoreGroupTreeResponse
import com.dorvenor.sheep.rvadapter.BaseMultiItemQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

class TabContactsTeamAdapter(data: List<StoreGroupTreeResponse.DataBean>) : BaseMultiItemQuickAdapter<StoreGroupTreeResponse.DataBean, BaseViewHolder>(data) {
    private val list: List<StoreGroupTreeResponse.DataBean>

    // staff rows whose layout position equals typeGroup + 1 show the divider line
    var typeGroup = 0

    init {
        this.list = data
        addItemType(1, R.layout.item_contacts_team_staff)
        addItemType(2, R.layout.item_contacts_team_groups)
    }

    /**
     * This only stores the value. Rows already on screen keep their divider state until they are
     * bound again.
     */
    fun setTypeData(typeId:Int)
    {
        typeGroup = typeId
    }
    override fun convert(holder: BaseViewHolder?, item: StoreGroupTreeResponse.DataBean?) {
        if (holder != null) {
            when (holder.getItemViewType()) {
                2 -> {
                    // A positive userCount such as 5 shows "(5", a fixed suffix and ")" and passes
                    // true for tv_children. Zero or less shows empty text and passes false. The
                    // divider flag is true only for the row at layout position 1.
                    holder.setText(R.id.tv_store_name, item!!.name)
                            .setText(R.id.tv_store_num, if (item.userCount > 0) "(" + item.userCount + "人)" else "")
                            .setGone(R.id.tv_children, if (item.userCount > 0) true else false)
                            .setGone(R.id.line, if (holder.layoutPosition == 1) true else false)

                }

                1 -> {
                    // The avatar view is fetched once here and reused below as the Glide target.
                    val userAvater = holder.getView<ImageView>(R.id.user_avatar)
                    // The divider flag is true when layoutPosition equals typeGroup + 1; for
                    // example, typeGroup 3 marks the row at position 4. isAdmin, isManager, a
                    // "PENDING" workingStatus and status 2 each drive one badge.
                    holder.setText(R.id.tv_name, item!!.name)
                            .setText(R.id.tv_position_name, item.positionName)
                            .setGone(R.id.line, if (holder.layoutPosition == typeGroup + 1) true else false)
                            .setGone(R.id.tv_position_a, item.isAdmin())
                            .setGone(R.id.tv_position_m, item.isManager())
                            .setGone(R.id.tv_position_d, item.workingStatus == "PENDING")
                            .setGone(R.id.tv_position_s, item.status == 2)
                    // A non-null, non-empty avatarPath shows the image; otherwise the initials
                    // badge is used. The two views always get opposite flags.
                    if (item.avatarPath != null && !StringUtils.isEmpty(item.avatarPath)) {
                        holder.setGone(R.id.tv_head_name, false).setGone(R.id.user_avatar, true)
                        val options = RequestOptions()
                                .error(R.mipmap.icon_default_avatar)
                        // skipMemoryCache(true) keeps the decoded avatar out of Glide's memory
                        // cache, so each bind loads it again from the disk cache or the network.
                        // If the load fails, icon_default_avatar is shown.
                        Glide.with(mContext)
                                .load(item.avatarPath)
                                .apply(options).skipMemoryCache(true).into(userAvater)

                    } else {
                        holder.setGone(R.id.user_avatar, false).setGone(R.id.tv_head_name, true)
                        if (!StringUtils.isEmpty(item.name)) {
                            // This follows the same badge rule as the search list: a trimmed name
                            // longer than two characters shows its last two ("Smith" gives "th").
                            // Shorter names are shown untrimmed, and empty names get a
                            // placeholder.
                            if (item.name.trim { it <= ' ' }.length > 2) {
                                holder.setText(R.id.tv_head_name, item.name.trim { it <= ' ' }.substring(item.name.trim { it <= ' ' }.length - 2))
                            } else {
                                holder.setText(R.id.tv_head_name, item.name)
                            }
                        } else {
                            holder.setText(R.id.tv_head_name, "无")
                        }
                        // Gender 2 selects the e71421 background; 0, 1 and any other value use
                        // 3998ff.
                        when (item.gender) {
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
