/*
 * Binds one row per role of a resale listing, using the listing detail given at construction to
 * look up the current user's permissions. A row whose userId is 0 is an empty role slot: it gets a
 * role icon and a prompt, and whether ll_bg becomes clickable depends on a permission entry or on
 * the isOneDay and isRecorderOrMaintainer flags. A row with a user shows the role label with a
 * store/group suffix and the user's name, and registers clicks on ll_bg and ll_apply_bg. The
 * hosting code receives only the view ids registered here through addOnClickListener.
 */
package com.zalmetix.saas.activity

import android.graphics.Color
import android.widget.RelativeLayout
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseRoleListResponse
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder
import de.hdodenhof.circleimageview.CircleImageView

class HouseEsfRolesAdapter constructor(data: List<HouseRoleListResponse.DataBean>, houseEsfBean: HouseSellEsfDetailResponse.DataBean?) : BaseQuickAdapter<HouseRoleListResponse.DataBean, BaseViewHolder>(R.layout.item_house_esf_detail_role_layout, data) {

    /**
     * Held only so convert can read permissionList; it must be non-null before any row binds, or
     * the !! on the permission lookup throws.
     */
    private var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null

    init {
        this.mHouseDetailData = houseEsfBean
    }

    override fun convert(helper: BaseViewHolder?, item: HouseRoleListResponse.DataBean?) {
        // Row container whose background marks the row as an empty slot or an occupied role.
        val view = helper!!.getView<RelativeLayout>(R.id.rlayout)

        val permissionList = mHouseDetailData!!.permissionList

        // Only this branch sets tv_role_name to roleTypeName; occupied rows later overwrite it
        // with userName.
        if (StringUtils.isEmpty(item!!.userAvatarPath)) {
            helper.setUrlCircleImageView(mContext, R.id.iv_avatar, item.userAvatarPath, R.mipmap.icon_touxiang).setText(R.id.tv_role_name, item.roleTypeName)

        } else {
            Glide
                    .with(mContext)
                    .load(item.userAvatarPath)
                    .into(helper.getView(R.id.iv_avatar) as CircleImageView)
        }

        helper.addOnClickListener(R.id.iv_avatar)
        // Rows are recycled, so ll_bg is reset with setGone(..., true) on every bind before the
        // isOneDay branches below may pass false for it.
        helper.setGone(R.id.ll_bg, true)

        // userId 0 marks a role nobody holds yet.
        if (item.userId == 0) {
            view.setBackgroundResource(R.drawable.shape_gradient_white_f2)

            if (item.roleType == 1) {
                helper.setImageResource(R.id.iv_calls, R.mipmap.icon_weihuren)
                // first throws NoSuchElementException if no entry has permissionType 38, so the
                // list must contain it. The prompt text is set even when the click is not
                // registered.
                val bean = permissionList.first { test -> test.permissionType == 38 }
                if (bean.isPermission) {
                    helper.addOnClickListener(R.id.ll_bg)
                }

                helper.setText(R.id.tv_store, "负责房源维护，申请成为维护人！")
            } else if (item.roleType == 3) {
                helper.setImageResource(R.id.iv_calls, R.mipmap.icon_shikanren)
                // Roles 3, 4 and 2 share one shape and differ only in icon, prompt and the
                // permissionType checked (37, 35, 36). While isOneDay is set, only a recorder or
                // maintainer gets the click; anyone else gets setGone(ll_bg, false) and a red
                // notice. Role 1 skips this check.
                if(item.isOneDay) {
                    if(item.isRecorderOrMaintainer) {
                        helper.addOnClickListener(R.id.ll_bg)
                    }else{
                        helper.setGone(R.id.ll_bg,false)
                        helper.setText(R.id.tv_store, "24小时内仅供录入人和维护人操作").setTextColor(R.id.tv_store, Color.parseColor("#F55750"))
                    }
                }else{
                    val bean = permissionList.first { test -> test.permissionType == 37 }
                    if (bean.isPermission) {
                        helper.addOnClickListener(R.id.ll_bg)
                    }

                    helper.setText(R.id.tv_store, "上传实勘图，成为实勘人")
                }
            } else if (item.roleType == 4) {
                helper.setImageResource(R.id.iv_calls, R.mipmap.icon_yaoshiren)
                if(item.isOneDay) {
                    if(item.isRecorderOrMaintainer) {
                        helper.addOnClickListener(R.id.ll_bg)
                    }else{
                        helper.setGone(R.id.ll_bg,false)
                        helper.setText(R.id.tv_store, "24小时内仅供录入人和维护人操作").setTextColor(R.id.tv_store, Color.parseColor("#F55750"))
                    }
                }else{
                    val bean = permissionList.first { test -> test.permissionType == 35 }
                    if (bean.isPermission) {
                        helper.addOnClickListener(R.id.ll_bg)
                    }
                    helper.setText(R.id.tv_store, "提交钥匙，成为钥匙人")
                }
            } else if (item.roleType == 2) {
                helper.setImageResource(R.id.iv_calls, R.mipmap.icon_weituoren)
                if(item.isOneDay) {
                    if(item.isRecorderOrMaintainer) {
                        helper.addOnClickListener(R.id.ll_bg)
                    }else{
                        helper.setGone(R.id.ll_bg,false)
                        helper.setText(R.id.tv_store, "24小时内仅供录入人和维护人操作").setTextColor(R.id.tv_store, Color.parseColor("#F55750"))
                    }
                }else{
                    val bean = permissionList.first { test -> test.permissionType == 36 }
                    if (bean.isPermission) {
                        helper.addOnClickListener(R.id.ll_bg)
                    }
                    helper.setText(R.id.tv_store, "上传委托协议，成为委托人")
                }
            }

        } else {
            view.setBackgroundResource(R.drawable.shape_bg_gradient_gray_fense_5dp)
            // Suffix examples: store "A" with group "B" gives ",A.B"; store "A" with group ""
            // gives ",A"; store null with group "B" gives ",B"; both null gives "".
            var deptName = ""
            if (item.storeName != null && item.groupName != null && item.groupName.isNotEmpty()) {
                deptName = "," + item.storeName + "." + item.groupName
            } else if (item.storeName != null) {
                deptName = "," + item.storeName
            } else if (item.groupName != null) {
                deptName = "," + item.groupName
            }
            // The label is followed by a space and the suffix, so role 1 in store "A", group "B"
            // reads "维护人 ,A.B". A roleType outside 0–4 leaves tv_store as it was.
            if (item.roleType == 0) {
                helper.setText(R.id.tv_store, "录入人 $deptName")
            } else if (item.roleType == 1) {
                helper.setText(R.id.tv_store, "维护人 $deptName")
            } else if (item.roleType == 3) {
                helper.setText(R.id.tv_store, "实勘人 $deptName")
            } else if (item.roleType == 4) {
                helper.setText(R.id.tv_store, "钥匙人 $deptName")
            } else if (item.roleType == 2) {
                helper.setText(R.id.tv_store, "委托人 $deptName")
            }

            // ll_apply_bg visibility follows isHasChangeRolePermission, but its click is
            // registered either way.
            helper.setImageResource(R.id.iv_calls, R.mipmap.icon_tongxun).setText(R.id.tv_role_name, item.userName)
                    .setGone(R.id.ll_apply_bg, item.isHasChangeRolePermission)
                    .addOnClickListener(R.id.ll_bg)
                    .addOnClickListener(R.id.ll_apply_bg)
        }
    }
}
