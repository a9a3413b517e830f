/*
 * Shows survey images in a swipeable pager grouped into tabs, with a caption or a room list for
 * the current image and a button that saves a watermarked copy to the gallery. initData reads the
 * groups from the intent and fills the GroupList data with one tab per group, then hands the data
 * to the pager adapter. Tab selection and page swipes each move the other so both stay on the same
 * group. Both paths then call setTitleCount and setSurveyDescs for the shown position.
 * setSurveyDescs records the URL that saveImage later downloads, so saving uses the image last
 * described.
 */
package com.zalmetix.saas.activity

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.example.pager.GroupList
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.SurveyImageBean
import com.zalmetix.saas.utils.UserCacheUtil
import com.zalmetix.saas.utils.WaterMarkOSSUrlUtil
import com.zalmetix.saas.utils.callback.BitmapDialogCallback
import com.google.android.material.tabs.TabLayout
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder
import com.dorvenor.sheep.common.utils.BitmapUtil
import com.dorvenor.sheep.common.utils.DensityUtil
import com.dorvenor.sheep.common.utils.StatusBarUtil
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import io.reactivex.functions.Consumer
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

class HouseEsfImagePreviewActivity : BaseBackMVCActivity() {

    /**
     * Groups as received from the intent, kept so setSurveyDescs can look up a group's room list
     * by its image type.
     */
    private var mImageBeans: List<SurveyImageBean.ImageListBeanX>? = null

    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        // When the dark-theme call returns false, a fixed status bar colour is applied instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
        // Vertical list of room details under the current image; setSurveyDescs shows or hides it
        // and initImageList fills it.
        mRecyclerView = get(R.id.recyclerView) as RecyclerView
        mRecyclerView!!.layoutManager = LinearLayoutManager(mContext)
        mViewPager = get(R.id.pager) as ViewPager2
        mTabLayout = get(R.id.tablayout) as TabLayout
        (get(R.id.btn_img_left_1) as ImageView).setOnClickListener { finishAnimationActivity() }

        (get(R.id.iv_download) as ImageView).setOnClickListener { getPermissions() }
    }

    @SuppressLint("CheckResult")
    private fun getPermissions() {
        val rxPermissions = RxPermissions(this)
        // requestEachCombined emits one Permission summarising all three, so granted is true only
        // when read storage, write storage and camera are all allowed; any denial only sets the
        // flag and nothing is saved.
        rxPermissions.requestEachCombined(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        ).subscribe(object : Consumer<Permission> {
            var isDeniy = false
            @Throws(Exception::class)
            override fun accept(permission: Permission) {
                TLog.d("获取运行时权限 Permission result :$permission")
                if (permission.granted) {
                    // 用户已经同意全部权限
                    saveImage()
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                    isDeniy = true
                } else {
                    // 用户拒绝了该权限，并且选中『不再询问』
                    isDeniy = true
                }
            }
        })
    }

    /**
     * URL of the last described image that had a non-empty filePath; while it is still empty,
     * saveImage only shows a toast.
     */
    private var mCurrentImageUrl: String = ""

    private fun saveImage() {
        if (mCurrentImageUrl.isNotEmpty()) {
            // Every "!pcnsy" occurrence is removed from the URL before the watermark parameters
            // are spliced on.
            val imageUrlNoSize = if (mCurrentImageUrl.contains("!pcnsy")) {
                mCurrentImageUrl.replace("!pcnsy", "")
            } else {
                mCurrentImageUrl
            }
            // Watermark text is the cached user's real name and user code joined by a space.
            val imageUrlWithWaterMark = WaterMarkOSSUrlUtil.spliceWaterMarkUrl(
                    imageUrlNoSize,
                    "${UserCacheUtil.getUserInfo().realName} ${UserCacheUtil.getUserInfo().userCode}"
            )
            val imageName = imageUrlNoSize.split("/".toRegex()).toTypedArray().last()

            // onSuccess receives the downloaded bitmap and writes it to the gallery; only an
            // IOException from that save is caught here.
            AppContext.getApi().downloadImage(imageUrlWithWaterMark, object : BitmapDialogCallback(this@HouseEsfImagePreviewActivity) {
                override fun onSuccess(bitmap: Bitmap, call: Call, response: Response) {
                    try {
                        BitmapUtil.saveImageToGallery2(mContext, bitmap)
                        ToastUtil.showTextToast("保存成功")
                    } catch (e: IOException) {
                        e.printStackTrace()
                        ToastUtil.showTextToast("图片保存失败")
                    }
                }

                override fun onError(call: Call, response: Response, e: Exception) {
                    // super.onError runs first so the base callback's own error handling is kept
                    // before the toast.
                    super.onError(call, response, e)
                    ToastUtil.showTextToast("图片下载失败")
                }
            })
        } else {
            ToastUtil.showTextToast("暂无图片地址")
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_house_esf_image_preview
    }

    /**
     * initView must have run first, since this method dereferences mTabLayout and mViewPager with
     * !!.
     */
    override fun initData() {
        // The extra must hold a serialized list of groups; if it is absent the cast throws. index
        // is a flat position across all groups and defaults to 0.
        mImageBeans = intent.getSerializableExtra("key_house_survey_edit_bean") as List<SurveyImageBean.ImageListBeanX>
        val index = intent.getIntExtra("key_index", 0)
        mImageBeans!!.forEach {
            // Tab text and group key are the same string, e.g. type name "Kitchen" with count 3
            // gives "Kitchen(3)". onTabSelected finds the group again by this text, so the lookup
            // relies on the text being distinct per group.
            val group = "${it.imageTypeName}(${it.imageCount})"
            data.addList(Pair(group, it.imageList))
            mTabLayout!!.addTab(mTabLayout!!.newTab().setText(group))
        }

        adapter.submitList(data)

        // Registered before the start-index block so that the select() call there reaches this
        // listener.
        mTabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            // Moves the pager to the position indexOfGroup returns for the tab's text, then
            // refreshes the counter and caption for that position.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val s = tab!!.text.toString()
                val indexOfGroup = data.indexOfGroup(s)
                mViewPager!!.currentItem = indexOfGroup
                setTitleCount(indexOfGroup)
                setSurveyDescs(indexOfGroup)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // A start position in a later group selects that group's tab. Index 0 is skipped because
        // TabLayout already selects the first tab added.
        if (index > 0) {
            val groupName = data.getGroupName(index)
            mTabLayout!!.getTabAt(data.indexOfGroupTitle(groupName))!!.select()
            setTitleCount(index)
            setSurveyDescs(index)
        }
        // The adapter and start page are set before the page callback is registered.
        mViewPager?.apply {
            this.adapter = this@HouseEsfImagePreviewActivity.adapter
            this.currentItem = index
            this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // A swipe selects the tab of the new page's group so the tab strip follows the
                // pager, then refreshes the counter and caption.
                override fun onPageSelected(position: Int) {
                    val groupName = data.getGroupName(position)
                    mTabLayout!!.getTabAt(data.indexOfGroupTitle(groupName))!!.select()
                    setTitleCount(position)
                    setSurveyDescs(position)
                }
            })
        }
    }

    override fun initViewData() {

    }

    private var mViewPager: ViewPager2? = null

    private var mRecyclerView: RecyclerView? = null

    private fun setTitleCount(position: Int) {
        val tvTitle = get(R.id.tv_title) as TextView
        // The counter is 1-based over the images of all groups: position 4 with 12 images fills
        // the format with 5 and 12.
        tvTitle.text = getString(R.string.viewpager_indicator, position + 1, data.size)
    }

    private var mTabLayout: TabLayout? = null

    private fun setSurveyDescs(position: Int) {
        val item = adapter.getItem(position)
        // An item without a filePath keeps the previous URL, so the download button then saves the
        // earlier image.
        if (!item.filePath.isNullOrEmpty()) {
            mCurrentImageUrl = item.filePath
        }

        // Survey type 0 shows a fixed title plus the item's description and hides the room list.
        if (item.surveyType == 0) { //户型分布图单独处理
            (get(R.id.tv_image_title) as TextView).visibility = View.VISIBLE
            (get(R.id.tv_image_title) as TextView).text = "户型空间分布"
            (get(R.id.tv_image_desc) as TextView).visibility = View.VISIBLE
            (get(R.id.tv_image_desc) as TextView).text = item.description

            mRecyclerView!!.visibility = View.GONE
        } else {
            mRecyclerView!!.visibility = View.VISIBLE
            // The room list comes from the group whose imageType, converted with toInt, equals the
            // item's surveyType. first throws if no group matches.
            val beans = mImageBeans!!.first { it.imageType.toInt() == item.surveyType }


            (get(R.id.tv_image_title) as TextView).visibility = View.GONE
            (get(R.id.tv_image_desc) as TextView).visibility = View.GONE

            initImageList(beans.imageList)
        }
    }

    private fun initImageList(imageList: List<SurveyImageBean.ImageListBeanX.ImageListBean>) {

        var params: LinearLayout.LayoutParams
        val dataList = imageList ?: ArrayList()
        // More than three rooms get a fixed 100dp height so the list scrolls inside it. Three or
        // fewer use wrap content.
        if (dataList.size > 3) {
            params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(100f)
            )
        } else {
            params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        //间距
        params.setMargins(DensityUtil.dip2px(16f),
                DensityUtil.dip2px(6f), DensityUtil.dip2px(16f), DensityUtil.dip2px(10f))
        mRecyclerView!!.layoutParams = params

        // A new adapter is built on every call, replacing the previous one.
        val adapter = object : BaseRecyclerAdapter<Any>(mRecyclerView, dataList, R.layout.item_space_text) {
            override fun convert(holder: RecyclerHolder, item: Any?, position: Int) {
                item as SurveyImageBean.ImageListBeanX.ImageListBean
                // The name (tv_1) and area (tv_2) share the area > 0 check, e.g. area 12.5 shows
                // the name and "12.5平米". Orientation and window show only when non-empty.
                holder.setVisible(R.id.tv_2, item.area > 0)
                holder.setVisible(R.id.tv_1, item.area > 0)
                holder.setVisible(R.id.tv_3, !item.orientationName.isNullOrEmpty())
                holder.setVisible(R.id.tv_4, !item.window.isNullOrEmpty())

                holder.setText(R.id.tv_1, item.surveyName)
                        .setText(R.id.tv_3, item.orientationName)
                        .setText(R.id.tv_4, item.window)
                holder.setText(R.id.tv_2, if (item.area > 0) "${item.area}平米" else "")


                //判断整个item是否隐藏
                if (item.area <= 0 && item.orientationName.isNullOrEmpty() && item.window.isNullOrEmpty()) {
                    holder.setVisible(R.id.item_content, false)
                } else {
                    holder.setVisible(R.id.item_content, true)
                }
            }
        }

        mRecyclerView!!.adapter = adapter
    }

    override fun isShowTitleBar() = false

    /**
     * Flat store of all groups' images. Pager positions index into it, and its group lookups map
     * positions to tab titles and back.
     */
    private val data = GroupList<String, SurveyImageBean.ImageListBeanX.ImageListBean>()

    /**
     * Pager adapter fed from data through submitList. setSurveyDescs reads items back from it by
     * position.
     */
    private val adapter = PagerAdapter<SurveyImageBean.ImageListBeanX.ImageListBean>()

}
