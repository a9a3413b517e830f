/*
 * Binds a mixed list of StoreGroupTreeResponse.DataBean rows into two layouts: view type 1 is a
 * staff row and view type 2 is a group row. For a staff row, convert either loads the avatar URL
 * with Glide or, when there is no URL, shows up to two characters of the name on a background
 * chosen by gender. isShow and typeStart, set through setStartType and setStaffTitlePosition,
 * decide which staff row gets the tv_title flag. convert reads them only when a row binds, so set
 * them before binding.
 */
package com.zalmetix.saas.adapter

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.StoreGroupTreeResponse
import com.dorvenor.sheep.rvadapter.BaseMultiItemQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

class TabContactsMyCustomerStaffAdapter : BaseMultiItemQuickAdapter<StoreGroupTreeResponse.DataBean, BaseViewHolder> {

    /**
     * Position of the row just before the titled row. It defaults to 0, so with isShow on, the row
     * at layout position 1 is the one flagged.
     */
    var typeStart: Int = 0
    var isShow = false
    private val list: List<StoreGroupTreeResponse.DataBean>?

    fun setStartType(isShow: Boolean) {
        this.isShow = isShow
    }

    fun setStaffTitlePosition(position: Int) {
        this.typeStart = position
    }

    constructor(list: List<StoreGroupTreeResponse.DataBean>?) : super(list) {
        this.list = list
        addItemType(1, R.layout.item_contacts_customer_staff)
        addItemType(2, R.layout.item_staff_groups)
    }

    override fun convert(holder: BaseViewHolder?, item: StoreGroupTreeResponse.DataBean?) {
        holder ?: return
        when (holder.getItemViewType()) {
            1 -> {
                // tv_title's flag is true only when isShow is on and this row sits directly after
                // typeStart; for example, typeStart 3 flags the row at layout position 4 and no
                // other.
                holder.setText(R.id.tv_name, item!!.name)
                        .setGone(R.id.tv_title, isShow && typeStart == holder.layoutPosition - 1)

                // The avatar view and the initials view always get opposite flags, so each row
                // picks one of the two.
                if (item.avatarPath != null && !StringUtils.isEmpty(item.avatarPath)) {
                    holder.setGone(R.id.user_avatar, true)
                    holder.setGone(R.id.tv_head_name, false)
                    // If the URL fails to load, Glide puts the default avatar resource into the
                    // image view instead.
                    val options = RequestOptions().error(R.mipmap.icon_default_avatar)
                    Glide.with(mContext).load(item.avatarPath)
                            .apply(options)
                            .into(holder.getView<View>(R.id.user_avatar) as ImageView)
                } else {
                    holder.setGone(R.id.user_avatar, false)
                    holder.setGone(R.id.tv_head_name, true)
                    // Without an avatar, show the last two characters of the trimmed name
                    if (!StringUtils.isEmpty(item.name)) {
                        // For "  Alice " the trimmed text has length 5, so substring(3) shows
                        // "ce".
                        if (item.name.trim({ it <= ' ' }).length > 2) {
                            holder.setText(R.id.tv_head_name, item.name.trim({ it <= ' ' }).substring(item.name.trim({ it <= ' ' }).length - 2))
                        } else {
                            // A trimmed name of one or two characters is set untrimmed, so
                            // surrounding blanks stay in the text.
                            holder.setText(R.id.tv_head_name, item.name)
                        }
                    } else {
                        holder.setText(R.id.tv_head_name, "无")
                    }
                    // Only gender 2 gets its own background; 0, 1 and any other value share the
                    // same drawable.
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
                // A group row shows the member count in brackets and sets the tv_children flag
                // only when userCount is above zero; with zero the count text is empty and the
                // flag is false.
                holder.setGone(R.id.cb_store_name, false)
                        .setText(R.id.tv_store_name, item!!.name)
                        .setText(R.id.tv_store_num, if (item.userCount > 0) "(" + item.userCount + "人)" else "")
                        .setGone(R.id.tv_children, if (item.userCount > 0) true else false)
            }
        }
    }

}
