package com.zalmetix.saas.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.ImagesAdapter
import com.zalmetix.saas.entity.HouseRoleListResponse
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.LookAtCountResponse
import com.zalmetix.saas.entity.LookAtResponse
import com.zalmetix.saas.entity.UpImage
import com.zalmetix.saas.entity.UploadFileResponse
import com.zalmetix.saas.utils.GlideEngine
import com.zalmetix.saas.utils.UserCacheUtil
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.widget.ImageFileCompressEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dorvenor.sheep.common.base.BaseEntity
import com.dorvenor.sheep.common.utils.DensityUtil
import com.dorvenor.sheep.common.utils.TDevice
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Response
import java.text.SimpleDateFormat
import java.util.Date

class HouseEsfDetailActivity : BaseBacksMVCNotStatusActivity() {
    var mHouseId: Int = 0
    var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null

    var entrustImageAdapter: ImagesAdapter? = null

    private fun fillRoleView(houseRoleList: List<HouseRoleListResponse.DataBean>) {
        if (houseRoleList.isEmpty()) {
            return
        }
        // Roles are not shown when companyType is 3, and an empty role list also leaves the view
        // untouched.
        if (mHouseDetailData!!.companyType.toInt() != 3) {
            //角色
            val roleRecy = get(R.id.rv_role) as RecyclerView
            roleRecy.isNestedScrollingEnabled = false
            val roleLayoutManager = RoleLayoutManager(mContext)
            roleRecy.layoutManager = roleLayoutManager
            roleRecy.isNestedScrollingEnabled = false
            roleRecy.setHasFixedSize(true)
            roleRecy.isFocusable = false
            val roleAdapter = HouseEsfRolesAdapter(houseRoleList, mHouseDetailData)
            roleRecy.adapter = roleAdapter
            roleAdapter.setOnItemChildClickListener { adapter, view, position ->
                val bean: HouseRoleListResponse.DataBean = houseRoleList.get(position)
                when (view.id) {
                    R.id.iv_avatar -> {

                        // Only roles with a positive userId open the contact page. A userId of 0
                        // marks a vacant role.
                        if (houseRoleList.get(position).userId > 0) {
                            val intent =
                                Intent(mContext, TabContactsTeamDetailActivity::class.java)
                            // The contact page is keyed by a node id of the form "user-<userId>",
                            // for example "user-42".
                            intent.putExtra("nodeid", "user-" + houseRoleList.get(position).userId)
                            startAnimationActivity(intent)
                        }
                    }

                    R.id.ll_bg -> {
                        // Tapping a vacant role offers to create it. Tapping a filled role dials
                        // that user's phone.
                        if (bean.userId == 0) {
                            showCreateRoleDialog(bean.roleType, bean.isCreate)
                        } else {
                            TDevice.openDial(mContext, bean.userPhone)
                        }
                    }

                    R.id.ll_apply_bg -> {
                        showChangeRoleDialog(bean)
                    }
                }
            }
        }

    }

    private fun showChangeRoleDialog(bean: HouseRoleListResponse.DataBean) {
        ChangeRoleMoreDialog(this, bean, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    private fun showCreateRoleDialog(type: Int, create: Boolean) {
        CreateRoleMoreDialog(type,create,this, mContext)
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(
                DensityUtil.getScreenWidth(mContext as Activity) * 8 / 10,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            .fromBottomToMiddle()
            .showDialog()

    }

    fun showEntrustDialog() {
        EntrustMoreDialog(this, mContext)
            .setCanceledOnTouchOutside(false)
            .setWidthAndHeight(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.getScreenHeight(mContext as Activity) * 5 / 10
            )
            .fromBottom()
            .showDialog()
    }

    fun showDateSelectDialog(dateTv: TextView) {
        // Both date dialogs receive this format and today's date as the starting value, for
        // example "2024年01月05日".
        val sdf = SimpleDateFormat("yyyy年MM月dd日")
        val curDate = Date(System.currentTimeMillis())
        val startTime: String = sdf.format(curDate)
        DateSelectMoreDialog(startTime, sdf, dateTv, mContext)
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.getScreenHeight(mContext as Activity) * 7 / 10
            )
            .fromBottom()
            .showDialog()

    }

    fun showDateSelectDialog(dateTv: TextView, typeTv: TextView) {
        val sdf = SimpleDateFormat("yyyy年MM月dd日")

        val curDate = Date(System.currentTimeMillis());//获取当前时间
        val startTime: String = sdf.format(curDate)
        DateSelectTypeMoreDialog(startTime, sdf, dateTv, typeTv, mContext)
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.getScreenHeight(mContext as Activity) * 7 / 10
            )
            .fromBottom()
            .showDialog()

    }

    /**
     * Slot 0 is always a blank UpImage that serves as the add button, so the list is never empty
     * and real images start at index 1.
     */
    var entrustImageList: MutableList<UpImage> = mutableListOf<UpImage>(UpImage())

    //加载图片
    fun addImagesView(position: Int) {
        if (position == 0) {
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(10 - entrustImageList.size)
                .setCompressEngine(ImageFileCompressEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        if (result == null || result.size <= 0) return
                        val loadingImage = UpImage()
                        loadingImage.imagepath = ""
                        loadingImage.isloading = true
                        // The placeholder goes at index 1, right after the add slot, so it shows
                        // first while the picked files are processed.
                        entrustImageList.add(1, loadingImage)
                        entrustImageAdapter!!.notifyDataSetChanged()

                        val files: MutableList<String> = ArrayList()
                        for (i in result.indices) {
                            // The compressed path is used when the compress engine produced one,
                            // and the original path otherwise.
                            if (result[i].isCompressed) {
                                files.add(result[i].compressPath)
                            } else {
                                files.add(result[i].path)
                            }
                        }
                        updateEntrustAdapter(files)
                    }

                    override fun onCancel() {
                    }
                })
        } else {
            //查看大图
            val imgList = ArrayList<String>()
            var isLoading = false
            // The preview list skips the add slot (empty path) and any loading placeholder, so its
            // indexes are one less than adapter positions.
            for (i in entrustImageAdapter!!.data.indices) {
                if (entrustImageAdapter!!.data[i].imagepath.isNotEmpty() && !entrustImageAdapter!!.data[i].isloading) {
                    imgList.add(entrustImageAdapter!!.data[i].imagepath)
                }
                if (entrustImageAdapter!!.data[i].isloading) {
                    isLoading = true
                }
            }
            // While a placeholder is in the list, adapter positions no longer line up with
            // imgList, so the preview opens at the first image instead.
            if (isLoading) {
                lookBigImage(0, imgList)
                return
            }
            // Position 1 is the first real image, and it maps to index 0 in imgList.
            lookBigImage(position - 1, imgList)
        }
    }

    /**
     * Building the UpImage list runs on IO. The list and adapter are only touched back on the main
     * thread, after the coroutine resumes.
     */
    private fun updateEntrustAdapter(files: List<String>) {
        lifecycleScope.launch {
            val entrustImages: List<UpImage> =
                withContext(Dispatchers.IO) { entrustImageListFor(files) }
            var deleteObj: UpImage? = null
            // Only the first loading placeholder is removed. Each pick adds one, so a pick that
            // finishes removes one of the outstanding placeholders.
            for (obj in entrustImageList) {
                if (obj.isloading) {
                    deleteObj = obj
                    break
                }
            }
            if (deleteObj != null) {
                entrustImageList.remove(deleteObj)
            }
            // New images are appended after the images already present, not at index 1 where the
            // placeholder was.
            entrustImageList.addAll(entrustImages)
            entrustImageAdapter!!.notifyDataSetChanged()
        }
    }

    private fun uploadsImage(files: String) {

        val requestBodyList = ArrayList<String>()
        requestBodyList.add(files)
        val uploadImageCallback =
            UploadImageCallback(this@HouseEsfDetailActivity, UploadFileResponse::class.java)
        AppContext.getApi().uploadMulit(requestBodyList, uploadImageCallback)

    }

    fun houseEntrust(files: List<String>, code: String, date: String) {

        val houseEntrustCallback = object : JsonCallback<Any>(BaseEntity::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                val data: BaseEntity = t as BaseEntity
                if (data.code == 0) {
                    ToastUtil.showTextToast("提交委托协议成功")
                    loadRoleViewData()
                }
            }

            // onAfter resets the list to just the add slot whether the request succeeded or
            // failed, so picked images are dropped either way.
            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                entrustImageList.clear()
                entrustImageList.add(UpImage())
            }
        }

        AppContext.getApi().houseEntrustCreate(
            mHouseId,
            code,
            date,
            files,
            houseEntrustCallback
        )

    }

    fun loadCreateMaintainer() {

        val roleBecomeCallBack = object : JsonCallback<Any>(BaseEntity::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                val data: BaseEntity = t as BaseEntity
                if (data.code == 0) {
                    loadRoleViewData()
                }
            }
        }


        AppContext.getApi().houseOperatorMaintainer(
            mHouseId,
            UserCacheUtil.getUserId(),
            roleBecomeCallBack
        )

    }

    fun houseBecomeRole(roleType: Int) {
        lifecycleScope.launch {
            // The loading view is shown before the request is sent. This file only starts it, and
            // HouseBecomeRoleCallback receives the result.
            showLoadingView()
            val roleBecomeCallBack =
                HouseBecomeRoleCallback(this@HouseEsfDetailActivity, BaseEntity::class.java)
            AppContext.getApi().houseBecomeRole(
                "",
                roleType.toString(),
                UserCacheUtil.getUserId().toInt(),
                mHouseId,
                roleBecomeCallBack
            )
        }
    }

    fun loadLookAtViewData() {
        lifecycleScope.launch {
            // The two requests run one after the other, not in parallel, because each withContext
            // suspends until its call finishes.
            val data: LookAtResponse.DataData =
                withContext(Dispatchers.IO) { lookData(this@HouseEsfDetailActivity) }
            val countData: List<LookAtCountResponse.DataData> =
                withContext(Dispatchers.IO) { lookAtCountData(this@HouseEsfDetailActivity) }
            if (data.list != null && data.list.size > 0) {
                fillLookAtView(data.list)
                (get(R.id.layout2) as View).visibility = View.VISIBLE
            } else {
                (get(R.id.layout2) as View).visibility = View.GONE
            }
            // The navigation view is set up again after layout2's visibility changes, since the
            // set of visible sections may have changed.
            initNavigationView()

            if (countData.size > 0) {
                // The cast assumes lookAtCountData returns an ArrayList. Any other List type would
                // throw ClassCastException here.
                fillLookAtCount(countData as ArrayList<LookAtCountResponse.DataData>)
            } else {
                (get(R.id.rl_look_count) as LinearLayout).visibility = View.GONE
            }
        }
    }

}
