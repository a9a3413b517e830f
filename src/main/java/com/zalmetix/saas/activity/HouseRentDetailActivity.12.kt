package com.zalmetix.saas.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.ImagesAdapter
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.UpImage
import com.zalmetix.saas.utils.DateUtil
import com.zalmetix.saas.utils.GlideEngine
import com.zalmetix.saas.widget.ImageFileCompressEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dorvenor.sheep.common.utils.DensityUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.ViewHolder

class HouseRentDetailActivity : BaseBacksMVCNotStatusActivity() {

    /**
     * Index 0 always holds an empty UpImage that serves as the add slot, so real images start at
     * index 1.
     */
    var keyImageList: MutableList<UpImage> = mutableListOf(UpImage())

    var entrustImageAdapter: ImagesAdapter? = null

    var imageAdapter: ImagesAdapter? = null

    private var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null

    private var mHouseId: Int = 0

    /**
     * 处理时间格式
     */
    private fun dateDispose(date: String): String {
        // Assumes date starts "yyyy-MM-dd HH:mm" and is at least 17 characters; a shorter string
        // throws StringIndexOutOfBoundsException.
        val year = DateUtil.getYear().toString()
        val y = date.substring(0, 4)
        // In the current year the year is dropped: "yyyy-MM-dd HH:mm:ss" becomes "MM-dd HH:mm"; in
        // other years it becomes "yyyy-MM-dd HH:mm".
        if (year == y) {
            return date.substring(5, 17)
        } else {
            return date.substring(0, 17)
        }
    }




    /**
     * Requires mHouseDetailData to be loaded; every access uses !! and throws if it is null.
     */
    fun initKey() {
        if (mHouseDetailData!!.isHasKey) {
            if (mHouseDetailData!!.keyInfo != null) {
                // With no keyUserId, or a status other than the three handled, none of the key
                // views are updated and they keep their previous state.
                if (mHouseDetailData!!.keyInfo.keyUserId != null) {
                    if (mHouseDetailData!!.keyInfo.keyStatusName == "在店") {
                        // Only company types 2 and 3 are handled for an in-store key; for any
                        // other type the views are left untouched, but the borrow listener is
                        // still attached.
                        if (mHouseDetailData!!.companyType == 2) {
                            tv_key_state.setText("钥匙·在店")
                            tv_key_state.setTextColor(Color.parseColor("#333333"))
                            tv_key_address.setText(
                                if (mHouseDetailData!!.keyInfo.groupName.isNullOrEmpty()) mHouseDetailData!!.keyInfo.storeName
                                else mHouseDetailData!!.keyInfo.storeName + "·" + mHouseDetailData!!.keyInfo.groupName
                            )

                            tv_key_borrow.visibility = View.VISIBLE
                            tv_key_borrow.text = "借用钥匙"
                            tv_key_borrow.setBackgroundResource(R.drawable.shape_yellow_rounded_5dp)
                            tv_key_borrow.setTextColor(Color.parseColor("#ffffff"))
                            iv_key_more.visibility = View.GONE
                        } else if (mHouseDetailData!!.companyType == 3) {
                            tv_key_borrow.visibility = View.GONE
                            iv_key_more.visibility = View.VISIBLE
                            if (mHouseDetailData!!.keyInfo.keyType == 1) {
                                //实体
                                tv_key_state.text = "实体钥匙"
                                tv_key_address.text = "钥匙编号: " + mHouseDetailData!!.keyInfo.keyCode
                            } else {
                                //电子
                                tv_key_state.text = "电子钥匙"
                                tv_key_address.text = "电子密码: " + mHouseDetailData!!.keyInfo.keyCode
                            }

                            // Only type 3 makes the row open KeyManagerActivity, passing the key
                            // id, company type and house id.
                            rlayout.setOnClickListener {
                                startAnimationActivity(Intent(
                                    mContext,
                                    KeyManagerActivity::class.java
                                ).putExtra(
                                    "key_id", mHouseDetailData!!.keyInfo.id
                                )
                                    .putExtra("house_type", mHouseDetailData!!.companyType)
                                    .putExtra(
                                        "house_id", mHouseId
                                    )
                                )
                            }
                        }

                        // Attached for both company types, but under type 3 the button is hidden,
                        // so only type 2 can reach the borrow dialog.
                        tv_key_borrow.setOnClickListener(object : NoDoubleClickListener() {
                            override fun onNoDoubleClick(v: View) {
                                showBorrowKeyDialog()
                            }
                        })
                    }else if (mHouseDetailData!!.keyInfo.keyStatusName == "锁定"){
                        tv_key_state.setText("钥匙·锁定")
                        tv_key_address.setText(
                            if (mHouseDetailData!!.keyInfo.groupName.isNullOrEmpty()) mHouseDetailData!!.keyInfo.storeName
                            else mHouseDetailData!!.keyInfo.storeName + "·" + mHouseDetailData!!.keyInfo.groupName
                        )

                        tv_key_borrow.visibility = View.VISIBLE
                        iv_key_more.visibility = View.GONE
                        tv_key_state.setTextColor(Color.parseColor("#ff7742"))
                        tv_key_borrow.setBackgroundResource(R.drawable.shape_f2f2f2_rounded_5dp)
                        tv_key_borrow.setTextColor(Color.parseColor("#999999"))
                        tv_key_borrow.text = "无法借用"
                    }else if (mHouseDetailData!!.keyInfo.keyStatusName == "他借"){
                        tv_key_state.setText("钥匙·他借")
                        tv_key_address.setText(
                            if (mHouseDetailData!!.keyInfo.groupName.isNullOrEmpty()) mHouseDetailData!!.keyInfo.storeName
                            else mHouseDetailData!!.keyInfo.storeName + "·" + mHouseDetailData!!.keyInfo.groupName
                        )

                        tv_key_borrow.visibility = View.VISIBLE
                        iv_key_more.visibility = View.GONE
                        tv_key_state.setTextColor(Color.parseColor("#e71421"))
                        tv_key_borrow.setBackgroundResource(R.drawable.shape_f2f2f2_rounded_5dp)
                        tv_key_borrow.setTextColor(Color.parseColor("#999999"))
                        tv_key_borrow.text = "无法借用"
                    }
                }
            }
        } else {
            tv_key_state.text = "无钥匙"
            tv_key_address.text = "钥匙信息为空"

            tv_key_borrow.visibility = View.VISIBLE
            iv_key_more.visibility = View.GONE
            tv_key_state.setTextColor(Color.parseColor("#999999"))
            tv_key_borrow.setBackgroundResource(R.drawable.shape_e71421_rounded_5dp)
            tv_key_borrow.setTextColor(Color.parseColor("#ffffff"))
            tv_key_borrow.text = "提交钥匙"

            // Reached only when the house has no key, so the button submits a key rather than
            // borrowing one.
            var permissionList = mHouseDetailData!!.permissionList
            // first throws NoSuchElementException if permissionList has no entry with
            // permissionType 35.
            val bean = permissionList.first { it.permissionType == 35 }
            // For type 2 the submit button depends on that permission; every other type always
            // shows it.
            if (mHouseDetailData!!.companyType == 2) {
                if (bean.isPermission) {
                    tv_key_borrow.visibility = View.VISIBLE
                } else {
                    tv_key_borrow.visibility = View.GONE
                }
            } else {
                tv_key_borrow.visibility = View.VISIBLE
            }

            tv_key_borrow.setOnClickListener {
                showUpKeyDialog()
            }
        }
    }

    fun showUpKeyDialog() {
        val moreDialog = object : CommonDialog(mContext, R.layout.dialog_up_key) {
            override fun convert(holder: ViewHolder) {
            }
        }.setCanceledOnTouchOutside(false)
        // bottom sheet, full width, 70% of the screen height
        moreDialog.setWidthAndHeight(-1, DensityUtil.getScreenHeight(mContext as Activity) * 7 / 10)
            .fromBottom()
            .showDialog()
    }

    fun addImageView(position: Int) {
        // Position 0 is the add slot, so it opens the picker; any other position previews images.
        if (position == 0) {
            // The selection cap is 10 minus the current list size, which counts the add slot; with
            // only the slot present up to 9 can be picked.
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(10 - keyImageList.size)
                .setCompressEngine(ImageFileCompressEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onCancel() {
                    }

                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        // A cancelled or empty pick changes nothing.
                        if (result != null && result.size > 0) {
                            var upImage = UpImage()
                            upImage.imagepath = ""
                            upImage.isloading = true
                            // A loading placeholder goes in at index 1, directly after the add
                            // slot, so the newest upload shows first.
                            keyImageList.add(1, upImage)
                            imageAdapter!!.notifyDataSetChanged()

                            var imagespath = ArrayList<String>()
                            for (index in 0 until result.size) {
                                // The compressed file is preferred when the compress engine
                                // produced one.
                                var path =
                                    if (result[index].isCompressed) result[index].compressPath else result[index].path
                                imagespath.add(path)
                            }
                            updateAdapter(imagespath)
                        }
                    }

                })
        } else {
            var firstlist = ArrayList<String>()
            for (item in entrustImageAdapter?.data!!) {
                // Empty paths and uploads still in progress are left out, so the preview shows
                // only finished images.
                if (item.imagepath.isNotEmpty() && !item.isloading) {
                    firstlist.add(item.imagepath)
                }
            }
            val hasloading = entrustImageAdapter?.data!!.any {
                it.isloading
            }
            // position - 1 removes the add slot from the index. While an upload is loading, the
            // preview opens at the first image instead, because the filtered list no longer lines
            // up with adapter positions.
            if (hasloading) {
                lookBigImage(0, firstlist)
            } else {
                lookBigImage(position - 1, firstlist)
            }
        }
    }

}
