package com.zalmetix.saas.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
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
import kotlinx.android.synthetic.main.activity_house_esf_detail.*

class HouseEsfDetailActivity : BaseBacksMVCNotStatusActivity() {

    fun initKey() {
        // Without a key, the panel offers to submit one. Whether that button shows depends on
        // permission type 35, and only when companyType is 2.
        if (!mHouseDetailData!!.isHasKey) {
            tv_key_state.text = "无钥匙"
            tv_key_address.text = "钥匙信息为空"
            tv_key_borrow.visibility = View.VISIBLE
            iv_key_more.visibility = View.GONE
            tv_key_state.setTextColor(Color.parseColor("#999999"))
            tv_key_borrow.setBackgroundResource(R.drawable.shape_e71421_rounded_5dp)
            tv_key_borrow.setTextColor(Color.parseColor("#ffffff"))
            tv_key_borrow.text = "提交钥匙"
            val mPermission: MutableList<HouseSellEsfDetailResponse.DataBean.PermissionListBean> =
                mHouseDetailData!!.permissionList
            val permissionListBean: HouseSellEsfDetailResponse.DataBean.PermissionListBean =
                mPermission.first { it ->
                    it.permissionType == 35
                }
            if (mHouseDetailData!!.companyType == 2) {
                if (permissionListBean.isPermission) {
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
        } else {
            // With a key, keyInfo and keyUserId must both be non-null before anything is shown. If
            // either is null, the views keep whatever state they had before.
            if (mHouseDetailData!!.keyInfo != null) {
                if (mHouseDetailData!!.keyInfo.keyUserId != null) {
                    // Branches on the display names "在店", "锁定" and "他借". Any other status name
                    // leaves the views unchanged.
                    if (mHouseDetailData!!.keyInfo.keyStatusName == "在店") {

                        // For companyType 2 the key can be borrowed. For companyType 3 the borrow
                        // button is hidden, and tapping the row opens KeyManagerActivity instead.
                        if (mHouseDetailData!!.companyType == 2) {
                            tv_key_state.text = "钥匙·在店"
                            tv_key_state.setTextColor(Color.parseColor("#333333"))
                            tv_key_address.text =
                                (if (mHouseDetailData!!.keyInfo.groupName.isNullOrEmpty()) mHouseDetailData!!.keyInfo.storeName else mHouseDetailData!!.keyInfo.storeName + "·" + mHouseDetailData!!.keyInfo.groupName)
                            tv_key_borrow.visibility = View.VISIBLE
                            tv_key_borrow.text = "借用钥匙"
                            tv_key_borrow.setBackgroundResource(R.drawable.shape_yellow_rounded_5dp)
                            tv_key_borrow.setTextColor(Color.parseColor("#ffffff"))
                            iv_key_more.visibility = View.GONE
                        } else if (mHouseDetailData!!.companyType == 3) {
                            tv_key_borrow.visibility = View.GONE
                            iv_key_more.visibility = View.VISIBLE
                            // keyType 1 shows the key code as a physical key number. Every other
                            // keyType shows it as an electronic password.
                            if (mHouseDetailData!!.keyInfo.keyType == 1) {
                                tv_key_state.text = "实体钥匙"
                                tv_key_address.text =
                                    "钥匙编号: " + mHouseDetailData!!.keyInfo.keyCode
                            } else {
                                tv_key_state.text = "电子钥匙"
                                tv_key_address.text =
                                    "电子密码: " + mHouseDetailData!!.keyInfo.keyCode
                            }

                            rlayout.setOnClickListener {
                                startAnimationActivity(
                                    Intent(
                                        mContext,
                                        KeyManagerActivity::class.java
                                    ).putExtra(
                                        "key_id",
                                        mHouseDetailData!!.keyInfo.id
                                    ).putExtra("house_type", mHouseDetailData!!.companyType)
                                        .putExtra("house_id", mHouseId)
                                )
                            }
                        }

                        // This listener is attached for any companyType under the "在店" status. The
                        // button is only visible for type 2, so for type 3 it is attached but
                        // hidden.
                        tv_key_borrow.setOnClickListener(object : NoDoubleClickListener() {
                            override fun onNoDoubleClick(v: View) {
                                showBorrowKeyDialog()
                            }
                        })
                    } else if (mHouseDetailData!!.keyInfo.keyStatusName == "锁定") {
                        // Locked and lent-out keys both show a grey "无法借用" button with no click
                        // listener set here, so only the state text colour differs.
                        tv_key_state.text = "钥匙·锁定"
                        tv_key_address.text =
                            (if (mHouseDetailData!!.keyInfo.groupName.isNullOrEmpty()) mHouseDetailData!!.keyInfo.storeName else mHouseDetailData!!.keyInfo.storeName + "·" + mHouseDetailData!!.keyInfo.groupName)
                        tv_key_borrow.visibility = View.VISIBLE
                        iv_key_more.visibility = View.GONE
                        tv_key_state.setTextColor(Color.parseColor("#ff7742"))
                        tv_key_borrow.setBackgroundResource(R.drawable.shape_f2f2f2_rounded_5dp)
                        tv_key_borrow.setTextColor(Color.parseColor("#999999"))
                        tv_key_borrow.text = "无法借用"
                    } else if (mHouseDetailData!!.keyInfo.keyStatusName == "他借") {
                        tv_key_state.text = "钥匙·他借"
                        tv_key_address.text =
                            (if (mHouseDetailData!!.keyInfo.groupName.isNullOrEmpty()) mHouseDetailData!!.keyInfo.storeName else mHouseDetailData!!.keyInfo.storeName + "·" + mHouseDetailData!!.keyInfo.groupName)
                        tv_key_borrow.visibility = View.VISIBLE
                        iv_key_more.visibility = View.GONE
                        tv_key_state.setTextColor(Color.parseColor("#e71421"))
                        tv_key_borrow.setBackgroundResource(R.drawable.shape_f2f2f2_rounded_5dp)
                        tv_key_borrow.setTextColor(Color.parseColor("#999999"))
                        tv_key_borrow.text = "无法借用"
                    }
                }
            }
        }
    }

    fun showUpKeyDialog() {
        val dialog: CommonDialog = MoreDialog(this, mContext).setCanceledOnTouchOutside(false)
        dialog.setWidthAndHeight(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.getScreenHeight(mContext as Activity).times(7).div(10)
        ).fromBottom()
            .showDialog()
    }

    var entrustImageAdapter: ImagesAdapter? = null

    /**
     * 添加图片
     */
    fun addImageView(position: Int) {
        // Position 0 is the add slot, since keyImageList starts with one placeholder UpImage. Any
        // other position is an image to preview.
        if (position == 0) {
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(10 - keyImageList.size)
                .setCompressEngine(ImageFileCompressEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia?> {
                    override fun onResult(result: ArrayList<LocalMedia?>?) {
                        // 结果回调
                        if (result != null && result.size > 0) {
                            val upImage = UpImage()
                            upImage.imagepath = ("")
                            upImage.isloading = (true)
                            // An empty, loading UpImage goes in right after the add slot. It acts
                            // as a progress placeholder until updateAdapter handles the picked
                            // files.
                            keyImageList.add(1, upImage)
                            getImageAdapter()!!.notifyDataSetChanged()

                            val fileList: MutableList<String> = ArrayList<String>()
                            for (i in result.indices) {
                                // The compressed copy is used when compression ran, otherwise the
                                // original path.
                                val file = if (result[i]!!.isCompressed()) {
                                    result[i]!!.getCompressPath()
                                } else {
                                    result[i]!!.getPath()
                                }

                                fileList.add(file)
                            }

                            updateAdapter(fileList)
                        }
                    }

                    override fun onCancel() {

                    }
                })
        } else {
            var isHandling = false //文件是否在上传中
            val list: MutableList<String> = ArrayList<String>()
            for (bean in entrustImageAdapter?.getData()!!) {
                // Only finished uploads with a non-empty path are previewed. Loading placeholders
                // and the add slot are left out.
                if (bean.getImagepath().length > 0 && !bean.getIsloading()) {
                    list.add(bean.imagepath)
                }
                if (bean.getIsloading()) {
                    isHandling = true
                }
            }
            // While any upload is in progress, the list indices no longer line up with adapter
            // positions, so the preview starts at the first image.
            if (isHandling) {
                lookBigImage(0, list)
            } else {
                // Subtracting 1 skips the add slot. This assumes every entry before the tapped one
                // has a path.
                lookBigImage(position - 1, list)
            }
        }
    }

    var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null
    var mHouseId: Int = 0
    var keyImageList: MutableList<UpImage> = mutableListOf(UpImage())//文件集合
    private var imageAdapter: ImagesAdapter? = null

    /**
     * 处理日期
     */
    private fun dateDispose(date: String): String? {
        var dateNew: String? = null
        // Expects a date string of at least 17 characters with the year in the first 4. For the
        // current year, characters 5..16 are kept (for example "MM-dd HH:mm"); otherwise the first
        // 17 characters are kept. Shorter strings throw StringIndexOutOfBoundsException.
        if (DateUtil.getYear().toString() == date.substring(0, 4)) {
            dateNew = date.substring(5, 17)
        } else {
            dateNew = date.substring(0, 17)
        }
        return dateNew
    }
}
