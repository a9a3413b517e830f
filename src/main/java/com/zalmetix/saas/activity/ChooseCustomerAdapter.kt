/*
 * Binds a mixed customer list into two row layouts, registered through addItemType. Type 1 shows a
 * person row with either an avatar image or a text badge. Type 2 shows a group row with its user
 * count. Callers set isShow and typeStart through the two setters before binding, because convert
 * reads both to decide which single person row shows the section title.
 */
package com.zalmetix.saas.activity

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.CustomerDataResponse
import com.dorvenor.sheep.rvadapter.BaseMultiItemQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

class ChooseCustomerAdapter(private val list: List<CustomerDataResponse>) : BaseMultiItemQuickAdapter<CustomerDataResponse, BaseViewHolder>(list) {

    /**
     * When true, the section title may appear on one person row; it is set through setStartType.
     */
    var isShow = false

    /**
     * Position compared with layoutPosition minus one in convert; it is set through
     * setStaffTitlePosition.
     */
    var typeStart = 0
    init {
        addItemType(1, R.layout.item_contacts_customer_staff)
        addItemType(2, R.layout.item_staff_groups)
    }

    fun setStartType(isShow: Boolean){
        this.isShow = isShow
    }

    fun setStaffTitlePosition(position: Int){
        typeStart = position
    }

    override fun convert(helper: BaseViewHolder?, item: CustomerDataResponse?) {
        when(helper?.itemViewType){
            1->{
                // The title's setGone flag is true only when isShow is on and layoutPosition minus
                // one equals typeStart. For example, typeStart 3 matches only the row at layout
                // position 4.
                helper.setText(R.id.tv_name,item!!.name)
                    .setGone(R.id.tv_title,isShow&& (helper.layoutPosition-1)==typeStart)
                // A non-null, non-empty avatar path loads the image, with the default avatar shown
                // on error, and hides the text badge; otherwise the badge replaces the image.
                if(item.avatarPath != null && !StringUtils.isEmpty(item.avatarPath)){
                    helper.setGone(R.id.user_avatar,true)
                        .setGone(R.id.tv_head_name,false)
                    Glide.with(mContext)
                        .load(item.avatarPath)
                        .apply(RequestOptions()
                            .error(R.mipmap.icon_default_avatar))
                        .into(helper.getView<View>(R.id.user_avatar) as ImageView)
                }else{
                    helper.setGone(R.id.user_avatar,false)
                        .setGone(R.id.tv_head_name,true)
                    if(!StringUtils.isEmpty(item.name)){
                        // Avatar text shows the last two characters of the trimmed name
                        if (item.name.trim { it <= ' ' }.length > 2) {
                            // For example, "  abcde " trims to "abcde" of length 5, and
                            // substring(3) gives "de".
                            helper.setText(R.id.tv_head_name,item.name.trim { it <= ' ' }.substring(item.name.trim { it <= ' ' }.length - 2))
                        } else {
                            // Names of two or fewer trimmed characters are shown as given,
                            // untrimmed, so " ab " keeps its spaces.
                            helper.setText(R.id.tv_head_name,item.name)
                        }
                    }else{
                        // An empty name gets a fixed placeholder text.
                        helper.setText(R.id.tv_head_name,"无")
                    }
                    // Only gender 2 gets the red badge shape; 0, 1 and any other value get the
                    // blue one.
                    when(item.gender){
                        0->{
                            helper.setBackgroundRes(R.id.tv_head_name,R.drawable.shape_3998ff_rounded_5dp)
                        }
                        1->{
                            helper.setBackgroundRes(R.id.tv_head_name,R.drawable.shape_3998ff_rounded_5dp)
                        }
                        2->{
                            helper.setBackgroundRes(R.id.tv_head_name,R.drawable.shape_e71421_rounded_5dp)
                        }
                        else->{
                            helper.setBackgroundRes(R.id.tv_head_name,R.drawable.shape_3998ff_rounded_5dp)
                        }
                    }

                }
            }
            // The checkbox flag is false, and the count text appears only for a positive
            // userCount, so 5 gives "(5人)". The same check drives tv_children, and zero or less
            // leaves the count blank.
            2->{
                helper.setGone(R.id.cb_store_name,false)
                    .setText(R.id.tv_store_name,item!!.name)
                    .setText(R.id.tv_store_num,if(item.userCount > 0) "(${item.userCount}人)" else "")
                    .setGone(R.id.tv_children,item.userCount > 0)

            }
        }
    }
}
