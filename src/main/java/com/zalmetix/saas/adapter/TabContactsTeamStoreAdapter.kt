/*
 * Binds a flat list of store-group tree entries to a multi-type list, where each entry's item type
 * picks its row: 3 for stores, 2 for groups and 1 for staff. The counts given to setTypeData tell
 * convert where the group and staff sections start, so set them before rows are bound. The setGone
 * flag is used here as shown-when-true and hidden-when-false, as the avatar and badge pairing
 * below shows. Staff rows show either a Glide-loaded avatar or a text badge built from the name
 * and backed by a shape chosen by gender.
 */
package com.zalmetix.saas.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.StoreGroupTreeResponse
import com.dorvenor.sheep.rvadapter.BaseMultiItemQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

class TabContactsTeamStoreAdapter(private val list: List<StoreGroupTreeResponse.DataBean>) : BaseMultiItemQuickAdapter<StoreGroupTreeResponse.DataBean, BaseViewHolder>(list) {

    init {
        addItemType(3, R.layout.item_contacts_team_store)
        addItemType(1, R.layout.item_contacts_team_staff)
        addItemType(2, R.layout.item_contacts_team_groups)
    }

    /**
     * Used as offsets for the section positions in convert; both stay 0 until setTypeData is
     * called, so the line checks then fall back to position 1.
     */
    var typeStore = 0
    var typeGroup = 0

    fun setTypeData(storepostion: Int, grouppostion: Int) {
        this.typeStore = storepostion
        this.typeGroup = grouppostion
    }


    override fun convert(holder: BaseViewHolder?, item: StoreGroupTreeResponse.DataBean?) {
        when (holder?.itemViewType) {
            3 -> {
                // The count text reads "(5人)" for userCount 5 and is empty for 0, and tv_children
                // is shown only when the count is above zero.
                holder.setText(R.id.tv_store_name, item!!.name)
                    .setText(R.id.tv_store_num, if (item.userCount > 0) "(${item.userCount}人)" else "")
                    .setGone(R.id.tv_children, item.userCount > 0)
                    .setGone(R.id.line, holder.layoutPosition == 1)
            }
            2 -> {
                // With typeStore 3, the line view shows only on the group row at layoutPosition 4.
                holder.setText(R.id.tv_store_name, item!!.name)
                    .setText(R.id.tv_store_num, if (item.userCount > 0) "(${item.userCount}人)" else "")
                    .setGone(R.id.tv_children, item.userCount > 0)
                    .setGone(R.id.line, holder.layoutPosition == typeStore + 1)
                    .setGone(R.id.image, false)


                // Both margins are set to zero in code, overriding whatever the layout declares;
                // the casts assume both views sit in a LinearLayout and throw ClassCastException
                // otherwise.
                val storeNameView: TextView = holder.getView<TextView>(R.id.tv_store_name)
                val lineView: View = holder.getView<View>(R.id.view_line)
                val storeNameParams: LinearLayout.LayoutParams = storeNameView.layoutParams as LinearLayout.LayoutParams
                storeNameParams.leftMargin = 0
                storeNameView.layoutParams = storeNameParams
                val lineParams: LinearLayout.LayoutParams = lineView.layoutParams as LinearLayout.LayoutParams
                lineParams.leftMargin = 0
                lineView.layoutParams = lineParams
            }
            1 -> {
                // With typeStore 3 and typeGroup 2, the line view shows only on the staff row at
                // position 6. Each badge shows on its own flag: admin, manager, workingStatus
                // "PENDING", or status 2.
                holder.setText(R.id.tv_name, item!!.name)
                    .setText(R.id.tv_position_name, item.positionName)
                    .setGone(R.id.line, holder.layoutPosition == typeStore + typeGroup + 1)
                    .setGone(R.id.tv_position_a, item.isAdmin)
                    .setGone(R.id.tv_position_m, item.isManager)
                    .setGone(R.id.tv_position_d, item.workingStatus == "PENDING")
                    .setGone(R.id.tv_position_s, item.status == 2)
                // An avatar path that is present and non-empty shows the image and hides the
                // badge; the error option puts the default avatar in place if loading fails.
                if (item.avatarPath != null && !StringUtils.isEmpty(item.avatarPath)) {
                    holder.setGone(R.id.user_avatar, true)
                        .setGone(R.id.tv_head_name, false)
                    val options = RequestOptions()
                        .error(R.mipmap.icon_default_avatar)
                    Glide.with(mContext).load(item.avatarPath).apply(options).into(holder.getView<View>(R.id.user_avatar) as ImageView)
                } else {
                    holder.setGone(R.id.user_avatar, false)
                        .setGone(R.id.tv_head_name, true)
                    if (!StringUtils.isEmpty(item.name)) {
                        // Trimming drops every character at or below a space. A trimmed name
                        // longer than two characters shows its last two, so "  Zhang San " becomes
                        // "an". Shorter names are shown untrimmed, and an empty name shows "无".
                        if (item.name.trim { it <= ' ' }.length > 2) {
                            holder.setText(R.id.tv_head_name, item.name.trim { it <= ' ' }.substring(item.name.trim { it <= ' ' }.length - 2))
                        } else {
                            holder.setText(R.id.tv_head_name, item.name)
                        }
                    } else {
                        holder.setText(R.id.tv_head_name, "无")
                    }
                    // Only gender 2 gets the e71421 shape; 0, 1 and any other value get the 3998ff
                    // shape.
                    when (item.gender) {
                        0 -> {
                            holder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_3998ff_rounded_5dp)
                        }
                        1 -> {//男
                            holder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_3998ff_rounded_5dp)
                        }
                        2 -> {//女
                            holder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_e71421_rounded_5dp)
                        }
                        else -> {

                            holder.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_3998ff_rounded_5dp)
                        }
                    }
                }
            }
            else -> {
            }
        }

    }


}
