/*
 * Renders a mixed list of MyCustomerResponse rows: view type 1 is a person with a photo or a
 * lettered avatar, and type 2 is a group with its member count. The two setters feed the rule that
 * shows a title above one person row. Neither setter refreshes the list, so the caller must notify
 * the adapter after changing them.
 */
package com.zalmetix.saas.activity

import android.widget.ImageView

import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.MyCustomerResponse
import com.dorvenor.sheep.rvadapter.BaseMultiItemQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

class MyCustomerAdapter(data : List<MyCustomerResponse>) : BaseMultiItemQuickAdapter<MyCustomerResponse, BaseViewHolder>(data) {

    var isShow : Boolean = false // 标识是否显示标题
    /**
     * Position of the row just before the one that shows tv_title.
     */
    var typeStart = 0
    private val list : List<MyCustomerResponse> = data

    init {
        addItemType(1, R.layout.item_contacts_customer_staff)
        addItemType(2, R.layout.item_staff_groups)
    }


    fun setStartType(b : Boolean){
        isShow = b
    }
    fun setStaffTitlePosition(type : Int){
        typeStart = type
    }

    override fun convert(helper: BaseViewHolder?, item: MyCustomerResponse) {
        when (helper?.itemViewType) {
            1 -> {
                helper.setText(R.id.tv_name, item.name)
                    .setGone(R.id.tv_title, isShow && typeStart == helper.layoutPosition - 1)
                // With a non-empty avatarPath, Glide loads the photo and falls back to the default
                // avatar icon on error, while tv_head_name is passed false.
                if (item.avatarPath != null && !StringUtils.isEmpty(item.avatarPath)) {
                    helper.setGone(R.id.user_avatar, true)
                        .setGone(R.id.tv_head_name, false)
                    val options = RequestOptions().error(R.mipmap.icon_default_avatar)
                    Glide.with(mContext).load(item.avatarPath)
                        .apply(options).into(helper.getView<ImageView>(R.id.user_avatar))
                } else {
                    helper.setGone(R.id.user_avatar, false)
                        .setGone(R.id.tv_head_name, true)
                    if (!StringUtils.isEmpty(item.name)) {
                        // The text avatar uses the last two characters of the trimmed name:
                        // "ABCDE" gives numEnd 3 and "DE". Names of two characters or fewer are
                        // shown untrimmed, and an empty name shows 无.
                        val num = item.name.trim { it <= ' ' }.length
                        if (num>2){
                            val numEnd = item.name.trim { it <= ' ' }.length - 2
                            val name = item.name.trim { it <= ' ' }.substring(numEnd)
                            helper.setText(R.id.tv_head_name,name)
                        }else{
                            helper.setText(R.id.tv_head_name, item.name)
                        }
                    } else {
                        helper.setText(R.id.tv_head_name, "无")
                    }

                    // Only gender 2 gets the e71421 background; 1, 0 and any other value get
                    // 3998ff.
                    when (item.gender) {
                        1 -> {
                            helper.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_3998ff_rounded_5dp)
                        }
                        2 -> {
                            helper.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_e71421_rounded_5dp)
                        }
                        0 -> {
                            helper.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_3998ff_rounded_5dp)
                        }
                        else -> {
                            helper.setBackgroundRes(R.id.tv_head_name, R.drawable.shape_3998ff_rounded_5dp)
                        }
                    }
                }
            }
            2 -> {
                // Group rows pass false for cb_store_name. A count above zero shows as (N人), so 12
                // gives (12人), and that same test sets what tv_children receives.
                helper.setGone(R.id.cb_store_name,false).setText(R.id.tv_store_name, item.name)
                    .setText(R.id.tv_store_num, if (item.userCount>0) "(" + item.userCount + "人)" else "")
                    .setGone(R.id.tv_children, if (item.userCount>0) true else false)
            }
        }
    }


}
