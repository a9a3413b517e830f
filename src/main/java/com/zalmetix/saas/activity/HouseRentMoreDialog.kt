/*
 * Fills a dialog with the extended details of one house listing, read from the mHouseDetailData of
 * the hosting HouseRentDetailActivity, and then wires up its click targets. CommonDialog hands
 * convert a DialogViewHolder. convert reads moreInfo and maintainUser, turns numeric and string
 * codes into fixed labels through when blocks, and builds a room-count summary. Every value then
 * goes through chained setText and setViewisGone calls on the holder. The dialog keeps no data of
 * its own, so the activity must have loaded its detail data before convert runs.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zalmetix.saas.R
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

/**
 * activity is kept as a field because convert reads its mHouseDetailData and passes the activity
 * to the listeners, while context only goes to CommonDialog together with the
 * dialog_house_esf_more layout.
 */
class HouseRentMoreDialog(private val activity: HouseRentDetailActivity, context: Context): CommonDialog(context, R.layout.dialog_house_esf_more) {
    override fun convert(holder: DialogViewHolder) {

        // Both reads use !!, so mHouseDetailData must be non-null when convert runs, or a
        // NullPointerException is thrown; moreInfo is then used as non-null further down.
        val moreInfo = activity.mHouseDetailData!!.moreInfo
        val role2 = activity.mHouseDetailData!!.maintainUser
        
        // A missing maintainer hides rl_user and skips the avatar and name, but role2 is still
        // handed to the listeners at the bottom, possibly as null.
        if (role2 == null){
            holder.setViewGone(R.id.rl_user)
        } else {
            // Glide is bound to the activity, so the avatar request follows the activity's
            // lifecycle rather than the dialog's.
            Glide.with(activity).load(role2.avatarPath).into(holder.getView<ImageView>(R.id.iv_avatar))
            holder.setText(R.id.tv_role_name, role2.realName)
        }

        // Layout summary, e.g. "3室2厅1卫1阳台"
        val house_type: StringBuilder = StringBuilder()

        // Each count is appended only when it is above zero, in the fixed order bedrooms, living
        // rooms, bathrooms, balconies; counts of 2, 0, 1, 0 give 2室1卫. The !! throws if
        // propertyInfo or the count is null.
        if (moreInfo.propertyInfo?.bedRoomQuantity!! > 0) {
            house_type.append("${moreInfo.propertyInfo?.bedRoomQuantity!!}室")
        }

        if (moreInfo?.propertyInfo?.livingRoomQuantity!! > 0) {
            house_type.append("${moreInfo?.propertyInfo?.livingRoomQuantity!!}厅")
        }

        if (moreInfo.propertyInfo?.restRoomQuantity!! > 0) {
            house_type.append("${moreInfo?.propertyInfo?.restRoomQuantity!!}卫")
        }

        if (moreInfo.propertyInfo?.balconyQuantity!! > 0) {
            house_type.append("${moreInfo?.propertyInfo?.balconyQuantity!!}阳台")
        }

        // houseLevel 1 to 3 each get their own label, and any other value, null included, falls to
        // the else label, so this text is always written.
        when(moreInfo?.baseInfo?.houseLevel){
            1 ->{
                holder.setText(R.id.tv_more_house_level, "A级(聚焦房)")
            }
            2 ->{
                holder.setText(R.id.tv_more_house_level, "B级")
            }
            3 ->{
                holder.setText(R.id.tv_more_house_level, "C级")
            }
            else ->{
                holder.setText(R.id.tv_more_house_level, "未分级")
            }
        }

        // With no else branch, a decoration outside 1 to 5 leaves tv_more_decoration as the layout
        // had it, while the row flag below checks only decoration > 0.
        when(moreInfo?.baseInfo?.decoration){
            1 ->{
                holder.setText(R.id.tv_more_decoration, "毛坯")
            }
            2 ->{
                holder.setText(R.id.tv_more_decoration, "简装")
            }
            3 ->{
                holder.setText(R.id.tv_more_decoration, "普装")
            }
            4 ->{
                holder.setText(R.id.tv_more_decoration, "精装")
            }
            5 ->{
                holder.setText(R.id.tv_more_decoration, "豪装")
            }
        }

        // houseStatus is matched as a string, unlike the integer codes around it, and values other
        // than "1", "2" and "3" leave the text unchanged.
        when(moreInfo?.baseInfo?.houseStatus){
            "1" ->{
                holder.setText(R.id.tv_more_house_tatus, "空置")
            }
            "2" ->{
                holder.setText(R.id.tv_more_house_tatus, "出租中")
            }
            "3" ->{
                holder.setText(R.id.tv_more_house_tatus, "自住")
            }
        }

        // Codes 1, 2 and 3 map to the 40, 50 and 70 year labels; any other code writes nothing.
        when(moreInfo?.baseInfo?.propertyRightLimit){
            1 ->{
                holder.setText(R.id.tv_more_property_right_limit, "40年")
            }
            2 ->{
                holder.setText(R.id.tv_more_property_right_limit, "50年")
            }
            3 ->{
                holder.setText(R.id.tv_more_property_right_limit, "70年")
            }
        }

        // Codes 1 to 3 pick one of three age labels; other values leave tv_more_house_age
        // untouched.
        when(moreInfo?.propertyInfo?.houseAge){
            1 ->{
                holder.setText(R.id.tv_more_house_age, "不满两年")
            }
            2 ->{
                holder.setText(R.id.tv_more_house_age, "满两年")
            }
            3 ->{
                holder.setText(R.id.tv_more_house_age, "满五年")
            }
        }

        // setText and setViewisGone return the holder, so the calls chain. Each text is paired
        // with a setViewisGone on its row, whose flag is the has-value test: a non-empty string or
        // a number above zero. A buildingArea of 90 shows as 90㎡. communityBaseInfo!! throws if it
        // is null. The rl_user flag here comes from companyType == 2 and acts on the same view
        // that the role2 check handled earlier.
        val holderDate = holder.setText(R.id.tv_more_community, moreInfo?.communityBaseInfo?.communityName)
                .setViewisGone(R.id.ll_more_community, !moreInfo.communityBaseInfo!!.communityName.isNullOrEmpty())
                .setViewisGone(R.id.rl_user, activity.mHouseDetailData!!.companyType == 2)
                .setText(R.id.tv_more_house_type, if (house_type.isEmpty()) "" else house_type.toString())
                .setViewisGone(R.id.ll_more_house_type, !house_type.isEmpty())
                .setText(R.id.tv_more_area_count, "${moreInfo.baseInfo.buildingArea}㎡")
                .setViewisGone(R.id.ll_more_area_count, moreInfo.baseInfo.buildingArea > 0)
                .setViewisGone(R.id.ll_more_decoration, moreInfo.baseInfo.decoration > 0)
                .setText(R.id.tv_more_orientation, moreInfo.baseInfo.orientationName)
                .setViewisGone(R.id.ll_more_orientation, !moreInfo.baseInfo.orientationName.isNullOrEmpty())
                .setText(R.id.tv_more_house_source, moreInfo.baseInfo.houseSource)
                .setViewisGone(R.id.ll_more_house_source, !moreInfo.baseInfo?.houseSource.isNullOrEmpty())
                .setText(R.id.tv_more_house_code, moreInfo.baseInfo.houseCode)

        // Continues the chain from holderDate. String templates print a null as null, so a missing
        // houseWidth would show null米, but its row flag is then false. houseHigh, giftAreaCount
        // and useAreaCount use !! and throw when null. Yes/no fields compare with == true on the
        // nullable propertyInfo, so a null shows the negative label, while isFaceStreet goes
        // through propertyInfo!!. guidePrice 12000 shows as 12000元/㎡.
        holderDate.setText(R.id.tv_more_recent_house_time, moreInfo.baseInfo.recentHouseViewTime).setViewisGone(R.id.ll_more_recent_house_time, !moreInfo.baseInfo.recentHouseViewTime.isNullOrEmpty())
                .setText(R.id.tv_more_routine_house_short_time, moreInfo.baseInfo.routineHouseViewShortTime).setViewisGone(R.id.ll_more_routine_house_short_time, !moreInfo.baseInfo?.routineHouseViewShortTime.isNullOrEmpty())
                .setText(R.id.tv_more_building_type_str, moreInfo.baseInfo.buildingTypeStr).setViewisGone(R.id.ll_more_building_type_str, !moreInfo.baseInfo?.buildingTypeStr.isNullOrEmpty())
                .setText(R.id.tv_more_lift_households_ratio, moreInfo.propertyInfo?.liftHouseholdsRatio).setViewisGone(R.id.ll_more_lift_households_ratio, !moreInfo?.propertyInfo?.liftHouseholdsRatio.isNullOrEmpty())
                .setText(R.id.tv_more_property_right_type_name, moreInfo.propertyInfo?.propertyRightTypeName).setViewisGone(R.id.ll_more_property_right_type_name, !moreInfo?.propertyInfo?.propertyRightTypeName.isNullOrEmpty())
                .setText(R.id.tv_more_building_time, if (moreInfo.baseInfo?.buildingTime.isNullOrEmpty()) "" else moreInfo.baseInfo?.buildingTime).setViewisGone(R.id.ll_more_building_time, !moreInfo?.baseInfo?.buildingTime.isNullOrEmpty())
                .setText(R.id.tv_more_property_type_name, moreInfo.baseInfo?.propertyTypeName).setViewisGone(R.id.ll_more_property_type_name, !moreInfo?.baseInfo?.propertyTypeName.isNullOrEmpty())
                .setText(R.id.tv_more_house_high, "${moreInfo.baseInfo?.houseHigh}米").setViewisGone(R.id.ll_more_house_high, moreInfo.baseInfo?.houseHigh!! > 0)
                .setText(R.id.tv_more_house_width, "${moreInfo.propertyInfo?.houseWidth}米").setViewisGone(R.id.ll_more_house_width, !moreInfo?.propertyInfo?.houseWidth.isNullOrEmpty())
                .setText(R.id.tv_more_house_depth, "${moreInfo.propertyInfo?.houseDepth}米").setViewisGone(R.id.ll_more_house_depth, !moreInfo?.propertyInfo?.houseDepth.isNullOrEmpty())
                .setText(R.id.tv_more_face_street, if (moreInfo!!.propertyInfo!!.isFaceStreet) "临街" else "不临街")
                .setText(R.id.tv_more_only, if (moreInfo.propertyInfo?.isIsOnly == true) "唯一住宅" else "不是唯一")
                .setText(R.id.tv_more_pay_require, moreInfo.payRequire).setViewisGone(R.id.ll_more_pay_require, !moreInfo?.payRequire.isNullOrEmpty())
                .setText(R.id.tv_more_guide_price, "${moreInfo.guidePrice}元/㎡").setViewisGone(R.id.ll_more_guide_price, moreInfo.guidePrice > 0)
                .setText(R.id.tv_more_purchase_price, "${moreInfo.purchasePrice}万").setViewisGone(R.id.ll_more_purchase_price, moreInfo.purchasePrice > 0)
                .setText(R.id.tv_more_has_original_invoice, if(moreInfo.isHasOriginalInvoice) "能提供" else "不能提供")
                .setText(R.id.tv_more_sell_reason, moreInfo.sellReason).setViewisGone(R.id.ll_more_sell_reason, !moreInfo?.sellReason.isNullOrEmpty())
                .setText(R.id.tv_more_mortgage_status, moreInfo.mortgageStatus).setViewisGone(R.id.ll_more_mortgage_status, !moreInfo?.mortgageStatus.isNullOrEmpty())
                .setText(R.id.tv_more_expect_sale_cycle, moreInfo.expectSaleCycle).setViewisGone(R.id.ll_more_expect_sale_cycle, !moreInfo?.expectSaleCycle.isNullOrEmpty())
                .setText(R.id.tv_more_sign_anytime, if(moreInfo.isIsSignAnytime) "是" else "否")
                .setText(R.id.tv_more_property_shared, if (moreInfo.isIsPropertyShared) "共有产权" else "不是共有产权")
                .setText(R.id.tv_more_marry_status, moreInfo.marryStatus).setViewisGone(R.id.ll_more_marry_status, !moreInfo?.marryStatus.isNullOrEmpty())
                .setText(R.id.tv_more_has_parking_place, if (moreInfo.propertyInfo?.isHasParkingPlace == true) "有车位" else "无车位")
                .setText(R.id.tv_more_has_school_place, if (moreInfo.propertyInfo?.isHasSchoolPlace == true) "有学位" else "无学位")
                .setText(R.id.tv_more_has_appliances, if(moreInfo.propertyInfo?.isHasAppliances == true) "带家电" else "不带家电")
                .setText(R.id.tv_more_gift_area_count, "${moreInfo.baseInfo?.giftAreaCount}㎡").setViewisGone(R.id.ll_more_gift_area_count, moreInfo.baseInfo?.giftAreaCount!! > 0)
                .setText(R.id.tv_more_use_area_count, "${moreInfo.baseInfo?.useAreaCount}㎡").setViewisGone(R.id.ll_more_use_area_count, moreInfo.baseInfo?.useAreaCount!! > 0)


        // New listeners are created on every convert. The ones given this receive the dialog
        // itself, and the iv_copy listener gets the whole moreInfo rather than just the house
        // code.
        holder.setOnClick(R.id.iv_close_v2, CloseClickListener(this))
                .setOnClick(R.id.iv_avatar, MoreDialogChatListener(activity, role2, this))
                .setOnClick(R.id.tv_role_name, MoreDialogContactListener(activity, role2, this))
                .setOnClick(R.id.ll_bg, BgClickListener(activity, role2, this))
                .setOnClick(R.id.iv_copy, MoreDialogCopyCodeListener(activity, moreInfo))
    }
}
