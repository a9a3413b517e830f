/*
 * Fills a detail dialog for a second-hand sale listing from the data that HouseEsfDetailActivity
 * already holds. convert reads mHouseDetailData and shows or hides the maintaining user's row. It
 * turns numeric and string codes into Chinese labels through when blocks, then runs one long
 * holder chain that sets each text field and toggles its row. It ends by wiring click listeners
 * that receive the activity, the maintainer and the dialog itself.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

/**
 *  房源详情更多dialog
 */
class HouseEsfMoreDialog(private val activity: HouseEsfDetailActivity, context: Context) : CommonDialog(context, R.layout.dialog_house_esf_more) {
    /**
     * All values come from the activity rather than from constructor arguments, so the dialog
     * shows whatever detail data the activity holds at the moment this runs.
     */
    override fun convert(holder: DialogViewHolder) {
        // The !! throws a NullPointerException if mHouseDetailData has not been filled yet, so the
        // detail data must be loaded before this dialog is converted.
        val data = activity.mHouseDetailData!!
        val moreInfo = data.moreInfo
        val maintainUser: HouseSellEsfDetailResponse.DataBean.MaintainUserBean? = data.maintainUser
        // A null maintainer hides the user row here. The chain below calls setViewisGone on
        // rl_user again, with companyType == 2, and that later call is the last one to touch the
        // row.
        if (maintainUser == null) {
            holder.setViewGone(R.id.rl_user)
        } else {
            // Glide loads avatarPath into iv_avatar, and realName is shown beside it.
            Glide.with(activity.mContext).load(maintainUser.avatarPath).into(holder.getView(R.id.iv_avatar) as ImageView)
            holder.setText(R.id.tv_role_name, maintainUser.realName)
        }
        //户型
        val housetype = StringBuilder()
        // Each room count is appended only when it is above zero. For example, bedrooms 3, living
        // rooms 2, bathrooms 1 and balconies 0 give "3室2厅1卫". A null propertyInfo or a null count
        // makes the !! throw.
        if (moreInfo.propertyInfo?.bedRoomQuantity!! > 0) {
            housetype.append(moreInfo.propertyInfo?.bedRoomQuantity!!.toString() + "室")
        }
        if (moreInfo?.propertyInfo?.livingRoomQuantity!! > 0) {
            housetype.append(moreInfo?.propertyInfo?.livingRoomQuantity!!.toString() + "厅")
        }
        if (moreInfo.propertyInfo?.restRoomQuantity!! > 0) {
            housetype.append(moreInfo?.propertyInfo?.restRoomQuantity!!.toString() + "卫")
        }
        if (moreInfo.propertyInfo?.balconyQuantity!! > 0) {
            housetype.append(moreInfo?.propertyInfo?.balconyQuantity!!.toString() + "阳台")
        }
        //房屋等级
        when (moreInfo.baseInfo?.houseLevel) {
            1 -> {
                holder.setText(R.id.tv_more_house_level, "A级(聚焦房)")
            }
            2 -> {
                holder.setText(R.id.tv_more_house_level, "B级")
            }
            3 -> {
                holder.setText(R.id.tv_more_house_level, "C级")
            }
            else -> {
                holder.setText(R.id.tv_more_house_level, "未分级")
            }
        }
        //装修1:毛坯;2:简装;3:普装;4:精装;5:豪装
        when (moreInfo.baseInfo?.decoration) {
            1 -> {
                holder.setText(R.id.tv_more_decoration, "毛坯")
            }
            2 -> {
                holder.setText(R.id.tv_more_decoration, "简装")
            }
            3 -> {
                holder.setText(R.id.tv_more_decoration, "普装")
            }
            4 -> {
                holder.setText(R.id.tv_more_decoration, "精装")
            }
            5 -> {
                holder.setText(R.id.tv_more_decoration, "豪装")
            }
        }
        //房屋状态1:空置 ;2:出租中 ;3:自住
        when (moreInfo.baseInfo?.houseStatus) {
            "1" -> {
                holder.setText(R.id.tv_more_house_tatus, "空置")
            }
            "2" -> {
                holder.setText(R.id.tv_more_house_tatus, "出租中")
            }
            "3" -> {
                holder.setText(R.id.tv_more_house_tatus, "自住")
            }
        }
        //产权年限 1:40年 2:50年 3:70年
        when (moreInfo.baseInfo?.propertyRightLimit) {
            1 -> {
                holder.setText(R.id.tv_more_property_right_limit, "40年")
            }
            2 -> {
                holder.setText(R.id.tv_more_property_right_limit, "50年")
            }
            3 -> {
                holder.setText(R.id.tv_more_property_right_limit, "70年")
            }
        }
        //房屋年限:1未满二年；2满二年；3满五年
        when (moreInfo.propertyInfo?.houseAge) {
            1 -> {
                holder.setText(R.id.tv_more_house_age, "不满两年")
            }
            2 -> {
                holder.setText(R.id.tv_more_house_age, "满两年")
            }
            3 -> {
                holder.setText(R.id.tv_more_house_age, "满五年")
            }
        }
        // Most text fields are paired with a setViewisGone call whose second argument is true
        // exactly when the value is non-empty or above zero, so the row follows its data. Numbers
        // get units appended: buildingArea 89.5 becomes "89.5㎡", guidePrice 25000 becomes
        // "25000元/㎡", and purchasePrice 300 becomes "300万". Boolean flags always show one of two
        // labels, and == true makes a null flag read as the negative label. The !! on
        // communityBaseInfo, houseHigh, propertyInfo, giftAreaCount and useAreaCount throws when
        // those values are null.
        holder.setText(R.id.tv_more_community, moreInfo.communityBaseInfo?.communityName)
                .setViewisGone(R.id.ll_more_community, !moreInfo.communityBaseInfo!!.communityName.isNullOrEmpty())
                .setViewisGone(R.id.rl_user, (data.companyType == 2))
                .setText(R.id.tv_more_house_type, if (housetype.isEmpty()) "" else housetype.toString())
                .setViewisGone(R.id.ll_more_house_type, !housetype.isEmpty())
                .setText(R.id.tv_more_area_count, moreInfo.baseInfo.buildingArea.toString() + "㎡")
                .setViewisGone(R.id.ll_more_area_count, moreInfo.baseInfo.buildingArea > 0)
                .setViewisGone(R.id.ll_more_decoration, moreInfo.baseInfo.decoration > 0)
                .setText(R.id.tv_more_orientation, moreInfo.baseInfo.orientationName)
                .setViewisGone(R.id.ll_more_orientation, !moreInfo.baseInfo.orientationName.isNullOrEmpty())
                .setText(R.id.tv_more_house_source, moreInfo.baseInfo.houseSource)
                .setViewisGone(R.id.ll_more_house_source, !moreInfo.baseInfo?.houseSource.isNullOrEmpty())
                .setText(R.id.tv_more_house_code, moreInfo.baseInfo.houseCode)
                .setText(R.id.tv_more_recent_house_time, moreInfo.baseInfo.recentHouseViewTime)
                .setViewisGone(R.id.ll_more_recent_house_time, !moreInfo.baseInfo.recentHouseViewTime.isNullOrEmpty())
                .setText(R.id.tv_more_routine_house_short_time, moreInfo.baseInfo.routineHouseViewShortTime)
                .setViewisGone(R.id.ll_more_routine_house_short_time, !moreInfo.baseInfo?.routineHouseViewShortTime.isNullOrEmpty())
                .setText(R.id.tv_more_building_type_str, moreInfo.baseInfo.buildingTypeStr)
                .setViewisGone(R.id.ll_more_building_type_str, !moreInfo.baseInfo?.buildingTypeStr.isNullOrEmpty())
                .setText(R.id.tv_more_lift_households_ratio, moreInfo.propertyInfo?.liftHouseholdsRatio)
                .setViewisGone(R.id.ll_more_lift_households_ratio, !moreInfo.propertyInfo?.liftHouseholdsRatio.isNullOrEmpty())
                .setText(R.id.tv_more_property_right_type_name, moreInfo.propertyInfo?.propertyRightTypeName)
                .setViewisGone(R.id.ll_more_property_right_type_name, !moreInfo.propertyInfo?.propertyRightTypeName.isNullOrEmpty())
                .setText(R.id.tv_more_building_time, if (moreInfo.baseInfo?.buildingTime.isNullOrEmpty()) "" else moreInfo.baseInfo?.buildingTime)
                .setViewisGone(R.id.ll_more_building_time, !moreInfo.baseInfo?.buildingTime.isNullOrEmpty())
                .setText(R.id.tv_more_property_type_name, moreInfo.baseInfo?.propertyTypeName)
                .setViewisGone(R.id.ll_more_property_type_name, !moreInfo.baseInfo?.propertyTypeName.isNullOrEmpty())
                .setText(R.id.tv_more_house_high, moreInfo.baseInfo?.houseHigh.toString() + "米")
                .setViewisGone(R.id.ll_more_house_high, moreInfo.baseInfo?.houseHigh!! > 0)
                .setText(R.id.tv_more_house_width, moreInfo.propertyInfo?.houseWidth.toString() + "米")
                .setViewisGone(R.id.ll_more_house_width, !moreInfo.propertyInfo?.houseWidth.isNullOrEmpty())
                .setText(R.id.tv_more_house_depth, moreInfo.propertyInfo?.houseDepth.toString() + "米")
                .setViewisGone(R.id.ll_more_house_depth, !moreInfo.propertyInfo?.houseDepth.isNullOrEmpty())
                .setText(R.id.tv_more_face_street, if (moreInfo.propertyInfo!!.isFaceStreet) "临街" else "不临街")
                .setText(R.id.tv_more_only, if (moreInfo.propertyInfo?.isIsOnly == true) "唯一住宅" else "不是唯一")
                .setText(R.id.tv_more_pay_require, moreInfo.payRequire)
                .setViewisGone(R.id.ll_more_pay_require, !moreInfo.payRequire.isNullOrEmpty())
                .setText(R.id.tv_more_guide_price, moreInfo.guidePrice.toString() + "元/㎡")
                .setViewisGone(R.id.ll_more_guide_price, moreInfo.guidePrice > 0)
                .setText(R.id.tv_more_purchase_price, moreInfo.purchasePrice.toString() + "万")
                .setViewisGone(R.id.ll_more_purchase_price, moreInfo.purchasePrice > 0)
                .setText(R.id.tv_more_has_original_invoice, if (moreInfo.isHasOriginalInvoice) "能提供" else "不能提供")
                .setText(R.id.tv_more_sell_reason, moreInfo.sellReason)
                .setViewisGone(R.id.ll_more_sell_reason, !moreInfo.sellReason.isNullOrEmpty())
                //抵押状态
                .setText(R.id.tv_more_mortgage_status, moreInfo.mortgageStatus)
                .setViewisGone(R.id.ll_more_mortgage_status, !moreInfo.mortgageStatus.isNullOrEmpty())
                .setText(R.id.tv_more_expect_sale_cycle, moreInfo.expectSaleCycle)
                .setViewisGone(R.id.ll_more_expect_sale_cycle, !moreInfo.expectSaleCycle.isNullOrEmpty())
                .setText(R.id.tv_more_sign_anytime, if (moreInfo.isIsSignAnytime) "是" else "否")
                .setText(R.id.tv_more_property_shared, if (moreInfo.isIsPropertyShared) "共有产权" else "不是共有产权")
                .setText(R.id.tv_more_marry_status, moreInfo.marryStatus)
                .setViewisGone(R.id.ll_more_marry_status, !moreInfo.marryStatus.isNullOrEmpty())
                .setText(R.id.tv_more_has_parking_place, if (moreInfo.propertyInfo?.isHasParkingPlace == true) "有车位" else "无车位")
                .setText(R.id.tv_more_has_school_place, if (moreInfo.propertyInfo?.isHasSchoolPlace == true) "有学位" else "无学位")
                .setText(R.id.tv_more_has_appliances, if (moreInfo.propertyInfo?.isHasAppliances == true) "带家电" else "不带家电")
                .setText(R.id.tv_more_gift_area_count, moreInfo.baseInfo?.giftAreaCount.toString() + "㎡")
                .setViewisGone(R.id.ll_more_gift_area_count, moreInfo.baseInfo?.giftAreaCount!! > 0)
                .setText(R.id.tv_more_use_area_count, moreInfo.baseInfo?.useAreaCount.toString() + "㎡")
                .setViewisGone(R.id.ll_more_use_area_count, moreInfo.baseInfo?.useAreaCount!! > 0)
        // Listeners are attached only after every field has been set. The avatar, name and
        // background listeners all receive the same maintainUser, which is null exactly when the
        // user row was hidden above, and the copy listener receives moreInfo.
        holder.setOnClick(R.id.iv_close_v2, CloseClickListener(this))
                .setOnClick(R.id.iv_avatar, MoreDialogTeamDetailListener(activity, maintainUser, this))
                .setOnClick(R.id.tv_role_name, MoreDialogTeamListener(activity, maintainUser, this))
                .setOnClick(R.id.ll_bg, BackgroundClickListener(activity, maintainUser, this))
                .setOnClick(R.id.iv_copy, MoreDialogCopyListener(activity, moreInfo))
    }
}
