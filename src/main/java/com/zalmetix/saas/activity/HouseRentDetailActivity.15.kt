package com.zalmetix.saas.activity

import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.SurveyImageReson
import com.zalmetix.saas.entity.TLableBean
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity

class HouseRentDetailActivity : BaseBacksMVCNotStatusActivity() {

    var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null


    var mSurveyImage: SurveyImageReson.DataBean? = null

    // Builds the bottom more-actions list from company type, listing status and permissions.
    private fun showBottomMoreDialog() {
        // Returns before building anything when no detail is loaded, so the dialog is never shown
        // empty on a missing listing. Later branches rely on this check for their `!!`
        // dereferences.
        if (mHouseDetailData == null) {
            return;
        }
        if (mHouseDetailData!!.isOutSite) {

        }
        // The order in which items are added is the order they appear in the dialog. Ids, not
        // positions, identify each action for the click handling.
        val list: MutableList<TLableBean> = mutableListOf()
        // Company type 2 gates the key and survey actions on fixed ids (3 and 4) or on permission
        // entries. Other company types use isHasKey and image count to switch between manage and
        // submit/upload variants (ids 33 and 44).
        if (mHouseDetailData?.companyType == 2) {
            // Shelves status is compared as a string. A numeric 2 from the server would not match
            // and would fall into the off-shelf branch.
            if (mHouseDetailData?.shelvesStatus == "2") {
                if (mHouseDetailData?.status == 1) {
                    // In this branch each action needs its own permission entry. The safe call
                    // only covers a null permissionList. `first` throws NoSuchElementException if
                    // no entry has the type, so the list must hold type 15.
                    if (mHouseDetailData?.permissionList?.first { it.permissionType == 15 }?.isPermission == true) {
                        // Each TLableBean carries an action id, an icon and a label. Ids are
                        // reused across branches for the same action, so the same id must always
                        // keep the same meaning.
                        list.add(TLableBean(1, R.mipmap.icon_title_desc, "标题描述"))

                    }

                    if (mHouseDetailData?.permissionList?.first { it.permissionType == 10 }?.isPermission == true) {
                        list.add(TLableBean(2, R.mipmap.icon_house_edit, "编辑房源"))
                    }

                    // From here on, permissionList is dereferenced with `!!` and `first`. The list
                    // must be non-null and contain an entry for every permission type checked
                    // below (11, 14, 13, 34, 3, 6, 7, 9, 8, 16, 31, 32, 33), or building the menu
                    // throws.
                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 11 }.isPermission) {
                        list.add(TLableBean(3, R.mipmap.icon_role_yaoshi, "钥匙管理"))
                    }

                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 14 }.isPermission) {
                        // The survey action here depends on mSurveyImage and its imageList, not on
                        // the listing's own imageList as in the other branches. Both must be
                        // loaded before this runs. A permitted but empty survey list hides the
                        // entry.
                        if (mSurveyImage!!.imageList!!.size > 0) {
                            list.add(TLableBean(4, R.mipmap.icon_role_shikan, "实勘管理"))
                        }
                    }


                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 13 }.isPermission) {
                        list.add(TLableBean(5, R.mipmap.icon_role_weituoren, "备件管理"))

                    }


                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 34 }.isPermission) {
                        list.add(
                            TLableBean(
                                6,
                                R.mipmap.icon_door_number,
                                "楼栋门牌"
                            )
                        )
                    }


                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 3 }.isPermission) {

                        list.add(
                            TLableBean(
                                7,
                                R.mipmap.icon_zhidianyezhu,
                                "致电业主"
                            )
                        )
                    }


                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 6 }.isPermission) {
                        list.add(
                            TLableBean(
                                8,
                                R.mipmap.icon_house_fengpan,
                                "申请封盘"
                            )
                        )
                    }


                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 7 }.isPermission) {
                        list.add(
                            TLableBean(
                                9,
                                R.mipmap.icon_house_fengpan,
                                "申请解封"
                            )
                        )
                    }




                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 9 }.isPermission) {
                        list.add(
                            TLableBean(
                                10,
                                R.mipmap.icon_house_wuxiao,
                                "转为无效"
                            )
                        )
                    }

                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 8 }.isPermission) {
                        list.add(
                            TLableBean(
                                11,
                                R.mipmap.icon_house_wuxiao,
                                "转为有效"
                            )
                        )
                    }



                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 16 }.isPermission) {
                        list.add(
                            TLableBean(
                                12,
                                R.mipmap.icon_xiongmao,
                                "取消收录"
                            )
                        )
                    }


                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 31 }.isPermission) {
                        // Ids 14 and 15 are the open and close variants of the same
                        // external-access toggle. In this branch each is shown only by its own
                        // permission, so both, one or neither may appear.
                        list.add(TLableBean(14, R.mipmap.icon_switch_off, "外网访问"))

                    }



                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 32 }.isPermission) {
                        list.add(TLableBean(15, R.mipmap.icon_switch_on, "关闭外网"))

                    }

                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 33 }.isPermission) {
                        list.add(TLableBean(16, R.mipmap.icon_house_delete, "删除"))
                    }

                } else if (mHouseDetailData!!.status == 0) {
                    // Status 0 shows the full edit set without permission lookups. The survey
                    // entry still depends on the listing's own images.
                    list.add(TLableBean(1, R.mipmap.icon_title_desc, "标题描述"))
                    list.add(TLableBean(2, R.mipmap.icon_house_edit, "编辑房源"))
                    list.add(TLableBean(3, R.mipmap.icon_role_yaoshi, "钥匙管理"))
                    if (mHouseDetailData!!.imageList.size > 0) {
                        list.add(TLableBean(4, R.mipmap.icon_role_shikan, "实勘管理"))
                    }
                    list.add(TLableBean(5, R.mipmap.icon_role_weituoren, "备件管理"))
                    list.add(TLableBean(6, R.mipmap.icon_door_number, "楼栋门牌"))
                    list.add(TLableBean(7, R.mipmap.icon_zhidianyezhu, "致电业主"))
                    // Without permission checks, exactly one of the external-access pair is
                    // offered, chosen by the current isOutSite state.
                    if (mHouseDetailData!!.isOutSite) {
                        list.add(TLableBean(15, R.mipmap.icon_switch_on, "关闭外网"))
                    } else {
                        list.add(TLableBean(14, R.mipmap.icon_switch_off, "外网访问"))
                    }

                    // Delete stays permission-gated for status 0, even though the other actions in
                    // this block are shown unconditionally.
                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 33 }.isPermission) {

                        list.add(TLableBean(16, R.mipmap.icon_house_delete, "删除"))

                    }
                } else {
                    list.add(TLableBean(1, R.mipmap.icon_title_desc, "标题描述"))
                    list.add(TLableBean(2, R.mipmap.icon_house_edit, "编辑房源"))
                    list.add(TLableBean(3, R.mipmap.icon_role_yaoshi, "钥匙管理"))

                    if (mHouseDetailData!!.imageList.size > 0) {
                        list.add(TLableBean(4, R.mipmap.icon_role_shikan, "实勘管理"))
                    }

                    list.add(TLableBean(5, R.mipmap.icon_role_weituoren, "备件管理"))
                    list.add(TLableBean(6, R.mipmap.icon_door_number, "楼栋门牌"))
                    list.add(TLableBean(7, R.mipmap.icon_zhidianyezhu, "致电业主"))
                    if (mHouseDetailData!!.status == 0) {

                        list.add(TLableBean(11, R.mipmap.icon_house_wuxiao, "转为有效"))
                    } else {

                        list.add(TLableBean(10, R.mipmap.icon_house_wuxiao, "转为无效"))
                    }
                    // When status is neither 0 nor 1, delete is added without any permission
                    // lookup.
                    list.add(TLableBean(16, R.mipmap.icon_house_delete, "删除"))
                }
            } else {

                // Off-shelf listings follow the same layout for company type 2, keyed only on
                // status.
                if (mHouseDetailData!!.status == 0) {
                    list.add(TLableBean(1, R.mipmap.icon_title_desc, "标题描述"))
                    list.add(TLableBean(2, R.mipmap.icon_house_edit, "编辑房源"))
                    list.add(TLableBean(3, R.mipmap.icon_role_yaoshi, "钥匙管理"))

                    if (mHouseDetailData!!.imageList.size > 0) {
                        list.add(TLableBean(4, R.mipmap.icon_role_shikan, "实勘管理"))
                    }

                    list.add(TLableBean(5, R.mipmap.icon_role_weituoren, "备件管理"))
                    list.add(TLableBean(6, R.mipmap.icon_door_number, "楼栋门牌"))
                    list.add(TLableBean(7, R.mipmap.icon_zhidianyezhu, "致电业主"))
                    if (mHouseDetailData!!.isOutSite) {
                        list.add(TLableBean(15, R.mipmap.icon_switch_on, "关闭外网"))
                    } else {
                        list.add(TLableBean(14, R.mipmap.icon_switch_off, "外网访问"))
                    }

                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 33 }.isPermission) {

                        list.add(TLableBean(16, R.mipmap.icon_house_delete, "删除"))

                    }
                } else {
                    list.add(TLableBean(1, R.mipmap.icon_title_desc, "标题描述"))
                    list.add(TLableBean(2, R.mipmap.icon_house_edit, "编辑房源"))
                    list.add(TLableBean(3, R.mipmap.icon_role_yaoshi, "钥匙管理"))

                    if (mHouseDetailData!!.imageList.size > 0) {
                        list.add(TLableBean(4, R.mipmap.icon_role_shikan, "实勘管理"))
                    }

                    list.add(TLableBean(5, R.mipmap.icon_role_weituoren, "备件管理"))
                    list.add(TLableBean(6, R.mipmap.icon_door_number, "楼栋门牌"))
                    list.add(TLableBean(7, R.mipmap.icon_zhidianyezhu, "致电业主"))
                    if (mHouseDetailData!!.status == 0) {

                        list.add(TLableBean(11, R.mipmap.icon_house_wuxiao, "转为有效"))
                    } else {

                        list.add(TLableBean(10, R.mipmap.icon_house_wuxiao, "转为无效"))
                    }
                    list.add(TLableBean(16, R.mipmap.icon_house_delete, "删除"))
                }
            }


        } else {
            if (mHouseDetailData!!.shelvesStatus == "2") {
                if (mHouseDetailData!!.status == 1) {


                    list.add(TLableBean(1, R.mipmap.icon_title_desc, "标题描述"))
                    list.add(TLableBean(2, R.mipmap.icon_house_edit, "编辑房源"))
                    // The key action switches on isHasKey: with a key it shows management (id 3),
                    // without one it shows submission (id 33), under the same icon.
                    if (mHouseDetailData!!.isHasKey) {
                        list.add(TLableBean(3, R.mipmap.icon_role_yaoshi, "钥匙管理"))
                    } else {
                        list.add(TLableBean(33, R.mipmap.icon_role_yaoshi, "提交钥匙"))


                    }


                    // An empty imageList swaps survey management (id 4) for the upload action (id
                    // 44). The list is assumed non-null.
                    if (mHouseDetailData!!.imageList.size > 0) {
                        list.add(TLableBean(4, R.mipmap.icon_role_shikan, "实勘管理"))
                    } else {
                        list.add(TLableBean(44, R.mipmap.icon_role_shikan, "上传实勘"))
                    }

                    list.add(TLableBean(5, R.mipmap.icon_role_weituoren, "备件管理"))
                    list.add(TLableBean(6, R.mipmap.icon_door_number, "楼栋门牌"))
                    list.add(TLableBean(7, R.mipmap.icon_zhidianyezhu, "致电业主"))
                    // Seal and unseal (ids 9 and 8) share one icon, and only the one matching the
                    // current isSeal state is offered.
                    if (mHouseDetailData!!.isSeal) {

                        list.add(TLableBean(9, R.mipmap.icon_house_fengpan, "申请解封"))
                    } else {

                        list.add(TLableBean(8, R.mipmap.icon_house_fengpan, "申请封盘"))
                    }
                    if (mHouseDetailData!!.status == 1) {

                        list.add(TLableBean(10, R.mipmap.icon_house_wuxiao, "转为无效"))
                    } else {

                        list.add(TLableBean(11, R.mipmap.icon_house_wuxiao, "转为有效"))
                    }
                    // Cancel-inclusion (id 12) appears only while isOutSiteOn is set. Its state is
                    // separate from isOutSite, which drives the toggle below.
                    if (mHouseDetailData!!.isOutSiteOn) {

                        list.add(TLableBean(12, R.mipmap.icon_xiongmao, "取消收录"))

                    }

                    if (mHouseDetailData!!.isOutSite) {
                        list.add(TLableBean(15, R.mipmap.icon_switch_on, "关闭外网"))
                    } else {
                        list.add(TLableBean(14, R.mipmap.icon_switch_off, "外网访问"))
                    }


                    // For listed, status 1 entries outside company type 2, delete has no
                    // permission check.
                    list.add(TLableBean(16, R.mipmap.icon_house_delete, "删除"))
                } else if (mHouseDetailData!!.status == 0) {
                    list.add(TLableBean(1, R.mipmap.icon_title_desc, "标题描述"))
                    list.add(TLableBean(2, R.mipmap.icon_house_edit, "编辑房源"))
                    if (mHouseDetailData!!.isHasKey) {
                        list.add(TLableBean(3, R.mipmap.icon_role_yaoshi, "钥匙管理"))
                    } else {
                        list.add(TLableBean(33, R.mipmap.icon_role_yaoshi, "提交钥匙"))


                    }

                    if (mHouseDetailData!!.imageList.size > 0) {
                        list.add(TLableBean(4, R.mipmap.icon_role_shikan, "实勘管理"))
                    } else {
                        list.add(TLableBean(44, R.mipmap.icon_role_shikan, "上传实勘"))
                    }

                    list.add(TLableBean(5, R.mipmap.icon_role_weituoren, "备件管理"))
                    list.add(TLableBean(6, R.mipmap.icon_door_number, "楼栋门牌"))
                    list.add(TLableBean(7, R.mipmap.icon_zhidianyezhu, "致电业主"))
                    if (mHouseDetailData!!.isOutSite) {
                        list.add(TLableBean(15, R.mipmap.icon_switch_on, "关闭外网"))
                    } else {
                        list.add(TLableBean(14, R.mipmap.icon_switch_off, "外网访问"))
                    }

                    // Status 0 entries need permission type 33 to show delete, so permissionList
                    // must contain that entry here too.
                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 33 }.isPermission) {

                        list.add(TLableBean(16, R.mipmap.icon_house_delete, "删除"))

                    }
                } else {
                    list.add(TLableBean(1, R.mipmap.icon_title_desc, "标题描述"))
                    list.add(TLableBean(2, R.mipmap.icon_house_edit, "编辑房源"))
                    if (mHouseDetailData!!.isHasKey) {
                        list.add(TLableBean(3, R.mipmap.icon_role_yaoshi, "钥匙管理"))
                    } else {
                        list.add(TLableBean(33, R.mipmap.icon_role_yaoshi, "提交钥匙"))


                    }

                    if (mHouseDetailData!!.imageList.size > 0) {
                        list.add(TLableBean(4, R.mipmap.icon_role_shikan, "实勘管理"))
                    } else {
                        list.add(TLableBean(44, R.mipmap.icon_role_shikan, "上传实勘"))
                    }

                    list.add(TLableBean(5, R.mipmap.icon_role_weituoren, "备件管理"))
                    list.add(TLableBean(6, R.mipmap.icon_door_number, "楼栋门牌"))
                    list.add(TLableBean(7, R.mipmap.icon_zhidianyezhu, "致电业主"))
                    if (mHouseDetailData!!.status == 0) {

                        list.add(TLableBean(11, R.mipmap.icon_house_wuxiao, "转为有效"))
                    } else {

                        list.add(TLableBean(10, R.mipmap.icon_house_wuxiao, "转为无效"))
                    }
                    list.add(TLableBean(16, R.mipmap.icon_house_delete, "删除"))
                }
            } else {

                // Off-shelf listings for other company types mirror the listed case, minus the
                // seal, valid-toggle and inclusion actions when status is 0.
                if (mHouseDetailData!!.status == 0) {
                    list.add(TLableBean(1, R.mipmap.icon_title_desc, "标题描述"))
                    list.add(TLableBean(2, R.mipmap.icon_house_edit, "编辑房源"))
                    if (mHouseDetailData!!.isHasKey) {
                        list.add(TLableBean(3, R.mipmap.icon_role_yaoshi, "钥匙管理"))
                    } else {
                        list.add(TLableBean(33, R.mipmap.icon_role_yaoshi, "提交钥匙"))


                    }

                    if (mHouseDetailData!!.imageList.size > 0) {
                        list.add(TLableBean(4, R.mipmap.icon_role_shikan, "实勘管理"))
                    } else {
                        list.add(TLableBean(44, R.mipmap.icon_role_shikan, "上传实勘"))
                    }

                    list.add(TLableBean(5, R.mipmap.icon_role_weituoren, "备件管理"))
                    list.add(TLableBean(6, R.mipmap.icon_door_number, "楼栋门牌"))
                    list.add(TLableBean(7, R.mipmap.icon_zhidianyezhu, "致电业主"))
                    if (mHouseDetailData!!.isOutSite) {
                        list.add(TLableBean(15, R.mipmap.icon_switch_on, "关闭外网"))
                    } else {
                        list.add(TLableBean(14, R.mipmap.icon_switch_off, "外网访问"))
                    }

                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 33 }.isPermission) {

                        list.add(TLableBean(16, R.mipmap.icon_house_delete, "删除"))

                    }
                } else {

                    list.add(TLableBean(1, R.mipmap.icon_title_desc, "标题描述"))
                    list.add(TLableBean(2, R.mipmap.icon_house_edit, "编辑房源"))
                    if (mHouseDetailData!!.isHasKey) {
                        list.add(TLableBean(3, R.mipmap.icon_role_yaoshi, "钥匙管理"))
                    } else {
                        list.add(TLableBean(33, R.mipmap.icon_role_yaoshi, "提交钥匙"))


                    }

                    if (mHouseDetailData!!.imageList.size > 0) {
                        list.add(TLableBean(4, R.mipmap.icon_role_shikan, "实勘管理"))
                    } else {
                        list.add(TLableBean(44, R.mipmap.icon_role_shikan, "上传实勘"))
                    }

                    list.add(TLableBean(5, R.mipmap.icon_role_weituoren, "备件管理"))
                    list.add(TLableBean(6, R.mipmap.icon_door_number, "楼栋门牌"))
                    list.add(TLableBean(7, R.mipmap.icon_zhidianyezhu, "致电业主"))
                    if (mHouseDetailData!!.status == 0) {

                        list.add(TLableBean(11, R.mipmap.icon_house_wuxiao, "转为有效"))
                    } else {

                        list.add(TLableBean(10, R.mipmap.icon_house_wuxiao, "转为无效"))
                    }
                    list.add(TLableBean(16, R.mipmap.icon_house_delete, "删除"))
                }
            }
        }

        // The dialog is dismissable by tapping outside, spans the full width and slides up from
        // the bottom. Its items are exactly the list built above, in insertion order.
        MoreDialog(
            this, list, mContext
        ).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }


}
