/*
 * Lists a house's spare document files fetched from houseEntrustFiles, either read-only (type 0)
 * or with management actions, and lets the user upload new files through bottom dialogs. loadData
 * fetches the list and hands it to one of two list builders. In the manage list, the upload button
 * opens one of three dialogs chosen by fileType: an entrust form with code, date and an image
 * grid; a two-sided ID card picker; or a plain image grid. Picked images are uploaded first, and
 * their URLs are kept in keyImageList or in mIdenty1 and mIdenty2. entrustCreate or houseEntrust
 * then submits them and reloads the list on success. keyImageList, imageAdapter and the two side
 * URLs are activity state shared by whichever dialog is open, which is why they are reset before
 * each dialog opens.
 */
package com.zalmetix.saas.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.shinichi.library.ImagePreview
import com.bumptech.glide.Glide
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.ImagesAdapter
import com.zalmetix.saas.entity.HouseEntrustFilesResponse
import com.zalmetix.saas.entity.ImagePreviewBean
import com.zalmetix.saas.entity.UpImage
import com.zalmetix.saas.entity.UploadFileResponse
import com.zalmetix.saas.utils.Constants
import com.zalmetix.saas.utils.GlideEngine
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.utils.WaterMarkOSSUrlUtil
import com.zalmetix.saas.utils.callback.DialogCallback
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.widget.GridDividerItemDecoration
import com.zalmetix.saas.widget.ImageFileCompressEngine
import com.zalmetix.saas.widget.NewCalendarView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.previewlibrary.GPreviewBuilder
import com.dorvenor.sheep.common.base.BaseEntity
import com.dorvenor.sheep.common.base.BaseEvent
import com.dorvenor.sheep.common.utils.DensityUtil
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HouseEsfSpareManagerActivity : BaseBackMVCActivity() {
    /**
     * House ID read from the EXTRA_HOUSE_ESF_ID extra in initData, or 0 when the extra is missing.
     * It is sent with every list fetch and every submission.
     */
    private var mHouseId: Int = 0

    /**
     * Mode read from the MANAGER_TYPE extra. 0 selects the read-only list and title; any other
     * value selects the manage list with upload actions. The value is also handed to the list
     * adapter.
     */
    private var type: Int = 0
    /**
     * Uploaded URL of the first ID card side. An empty string means that side has not been
     * uploaded yet, and the ID dialog's save refuses to submit.
     */
    var mIdenty1: String = ""
    /**
     * Uploaded URL of the second ID card side, with the same empty-means-missing rule. Save needs
     * both this and mIdenty1 to be non-empty.
     */
    var mIdenty2: String = ""
    /**
     * Adapter of the image grid in the entrust or other dialog opened most recently. Each of those
     * dialogs replaces it with a new adapter over keyImageList. The save checks read it to decide
     * whether images exist.
     */
    var imageAdapter: ImagesAdapter? = null
    /**
     * Backing list of the dialog image grid. Index 0 is a blank UpImage that serves as the add
     * cell, so a size of 1 means no images yet. For example, after two uploads the size is 3.
     */
    val keyImageList = mutableListOf<UpImage>(UpImage())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The guard prevents a second registration. EventBus throws if the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only when registered, so the subscription does not outlive the activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread, so loadData can touch views from here. Only
     * EVENT_HOUSE_ESF_ENTRUST_UPLOAD triggers a reload; null events and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(event: BaseEvent?) {
        if (event == null) return
        if (event.getEventType() == Constants.EVENT_HOUSE_ESF_ENTRUST_UPLOAD) {
            loadData()
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_house_esf_spare_manager
    }

    override fun initView() {
        // The mode is read here, while initData reads the house ID. loadData needs both before it
        // runs.
        type = intent.getIntExtra("MANAGER_TYPE", 0)
        isShowTopGradient(false)
        // The title follows the mode: one text for type 0, another for every other value.
        getBaseTitleBar().setCenterTitle(if (type == 0) "备件信息" else "备件管理")
        getBaseTitleBar().setLeftIconButton(R.drawable.icon_left_black) { v: View? -> finishAnimationlActivity() }
    }

    override fun initData() {
        mHouseId = intent.getIntExtra("EXTRA_HOUSE_ESF_ID", 0)
    }

    override fun initViewData() {
        // loadData is not suspending. It starts an asynchronous request and returns at once, and
        // the callback does the rest.
        lifecycleScope.launch {
            loadData()
        }
    }

    private fun loadData() {
        val activity = this
        // The loading view shown here is hidden in onAfter. onAfter receives either the parsed
        // result or the exception.
        showLoadingView()
        AppContext.getApi().houseEntrustFiles(
            mHouseId,
            object : JsonCallback<HouseEntrustFilesResponse>(HouseEntrustFilesResponse::class.java) {
                override fun onSuccess(
                    t: HouseEntrustFilesResponse,
                    call: Call?,
                    response: Response?
                ) {
                    // When data is null, only a toast is shown and the current list stays as it
                    // is. A non-null empty list still rebuilds the list, with no rows.
                    if (t.data != null) {
                        // The mode picks the builder. Type 0 gets the filtered read-only list; any
                        // other type gets the full list with actions.
                        if (type == 0) {
                            setInfoDataView(t.data)
                        } else {
                            setManagerDataView(t.data)
                        }
                    } else {
                        ToastUtil.showTextToast("暂无备件信息")
                    }
                }

                override fun onAfter(t: HouseEntrustFilesResponse?, e: Exception?) {
                    super.onAfter(t, e)
                    activity.hideLoadingView()
                }
            })
    }

    private fun setInfoDataView(data: List<HouseEntrustFilesResponse.DataBean>) {
        // Entry 0 of the response is skipped in read-only mode, along with every entry not marked
        // as uploaded. An empty list yields an empty result.
        val list = data.drop(1).filter { it.isUploaded }
        // Every call creates a new layout manager and adapter, so a reload replaces the whole list
        // rather than updating rows.
        val reyclerView = get(R.id.reyclerView) as RecyclerView
        reyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager
            .VERTICAL, false)
        val managerAdapter = HouseEsfSpareManagerAdapter(list, type)
        reyclerView.adapter = managerAdapter
        // Every child click opens the detail screen. The position indexes the filtered list, not
        // the raw response, so it matches the rows the user sees.
        managerAdapter.setOnItemChildClickListener { adapter, view, position ->
            val intent = Intent(mContext, HouseEsfSpareManagerDetailActivity::class.java)
            intent.putExtra("data", list[position])
            startAnimationActivity(intent)
        }
    }

    private fun setManagerDataView(data: List<HouseEntrustFilesResponse.DataBean>) {
        // The whole response is shown here, unfiltered, including entry 0 and files that are not
        // uploaded yet.
        val reyclerView = get(R.id.reyclerView) as RecyclerView
        reyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager
            .VERTICAL, false)
        val managerAdapter = HouseEsfSpareManagerAdapter(data, type)
        reyclerView.adapter = managerAdapter
        // The child view id picks the action: open the entry, preview its images, or upload a new
        // file.
        managerAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_entrust_info -> {
                    // fileType 1 opens HouseEsfEntrustActivity in manage mode with the house ID.
                    // Every other type opens the detail screen with the entry itself, mode 1 and
                    // the house ID.
                    if (data[position].fileType == 1) {
                        startAnimationActivity(
                            Intent(
                                mContext, HouseEsfEntrustActivity::class.java
                            ).putExtra("EXTRA_HOUSE_ESF_ID", mHouseId).putExtra(
                                "MANAGER_TYPE", 1
                            )
                        )
                    } else
                        startAnimationActivity(Intent(mContext, HouseEsfSpareManagerDetailActivity::class.java).apply {
                            putExtra("data", data[position])
                            putExtra("MANAGER_TYPE", 1)
                            putExtra("EXTRA_HOUSE_ESF_ID", mHouseId)
                        })
                }
                R.id.tv_entrust_look_image -> {
                    // The file URLs are passed through spliceWaterMarkUrl, and the results are
                    // previewed starting at the first image, titled with the type's name.
                    val waterMarksWaterUrl =
                        WaterMarkOSSUrlUtil.spliceWaterMarkUrl(data[position].files)
                    imageBrower(waterMarksWaterUrl, 0, data[position].fileTypeName)
                }
                R.id.tv_spare_up -> {
                    // The list is reset to just the add-cell placeholder, and the ID card's sides
                    // emptied, before every dialog.
                    // Without this, images picked for one file type would carry over into the next
                    // type's dialog.
                    keyImageList.clear()
                    keyImageList.add(UpImage())
                    mIdenty1 = ""
                    mIdenty2 = ""
                    // fileType 1 opens the entrust form (code, date, images). Type 3 opens the
                    // two-sided ID dialog. Every other type opens the generic image grid dialog.
                    if (data[position].fileType == 1) {
                        showEntrustDialog(data[position])
                    } else if (data[position].fileType == 3) {
                        showShenFenZhengDialog(data[position])
                    } else {
                        showOtherDialog(data[position])
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a null or empty list. Otherwise it wraps each URL in an ImagePreviewBean
     * and opens PreviewImageTrendActivity at position, with download enabled and a dot indicator.
     */
    private fun imageBrower(images: List<String>?, position: Int, name: String) {
        if (images == null || images.size <= 0) {
            return
        }
        val imageInfos: MutableList<ImagePreviewBean> = ArrayList()
        var imageInfo: ImagePreviewBean
        val imageSize = images.size
        for (i in 0 until imageSize) {
            imageInfo = ImagePreviewBean(images[i])
            imageInfos.add(imageInfo)
        }
        GPreviewBuilder.from(mContext as Activity).to(PreviewImageTrendActivity::class.java)
            .putExtra("EXTRA_ENABLE_DOWNLOAD", true)
            .putExtra("EXTRA_TITLE", name).setData(imageInfos).setCurrentIndex(position)
            .setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Dot).start()
    }

    /**
     * Bottom dialog for the entrust agreement. The code, a chosen date and at least one uploaded
     * grid image are required before it calls houseEntrust.
     */
    private fun showEntrustDialog(bean: HouseEntrustFilesResponse.DataBean) {
        val activity = this
        object : CommonDialog(mContext, R.layout.dialog_house_up_spare_entrust) {
            override fun convert(holder: DialogViewHolder?) {
                holder!!.setText(R.id.tv_title, "委托协议")

               val save=
                    holder.getView<TextView>(R.id.tv_save)
                val tvCode =holder.getView<EditText>(R.id.et_code)
                tvCode.addTextChangedListener(object : TextWatcher {

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    // Only the code drives the save colour: dimmed while the trimmed code is
                    // empty, full otherwise. The date and images are checked only when save is
                    // tapped.
                    override fun afterTextChanged(s: Editable?) {
                        val code = tvCode.getText().toString().trim()
                        if (code.isEmpty()) {
                            save.setTextColor(Color.parseColor("#80E71421"))
                        } else {
                            save.setTextColor(Color.parseColor("#FFE71421"))
                        }
                    }

                })
                holder.setOnClick(
                    R.id.tv_cancel,
                    object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View?) {
                            dismiss()
                        }
                    }).setOnClick(R.id.tv_save, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        // The checks run in order: code, date, pending uploads, images. The first
                        // one that fails shows a toast and returns, leaving the dialog open with
                        // its input.
                        val code = holder.getView<EditText>(R.id.et_code).getText().toString()
                            .trim()
                        val date = holder.getView<TextView>(R.id.tv_select_date).getText().toString()
                            .trim()
                        if (code.isEmpty()) {
                            ToastUtil.showTextToast("请输入编号")
                            return
                        }
                        if (date.isEmpty()) {
                            ToastUtil.showTextToast("请选择日期")
                            return
                        }
                        // An entry still marked loading is the placeholder inserted by
                        // addImageView. Saving is blocked until updateAdapter replaces it with
                        // uploaded entries.
                        if (imageAdapter != null && imageAdapter!!.data.any { it.isloading }) {
                            ToastUtil.showTextToast("图片上传中，请稍候")
                            return
                        }
                        // A size of 1 means only the add cell is present. Entries with empty
                        // paths, such as the add cell, are skipped. For example, [add, url1, url2]
                        // sends [url1, url2].
                        if (imageAdapter != null && imageAdapter!!.data.size != 1) {
                            val images: MutableList<String> = ArrayList()
                            if (imageAdapter!!.data.size > 0) {
                                for (image in imageAdapter!!.data) {
                                    if (image.imagepath.length > 0) {
                                        images.add(image.imagepath)
                                    }
                                }
                            }
                            houseEntrust(
                                images,
                                code,
                                date.replace("年", "-").replace("月", "-").replace("日", "")
                            )
                            // The dialog closes as soon as the request starts. The outcome is
                            // reported later by houseEntrust's toast and list reload.
                            dismiss()
                        } else {
                            ToastUtil.showTextToast("请上传图片")
                        }
                    }
                }).setOnClick(R.id.tv_select_date, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        // The date dialog writes its chosen date into tv_select_date, which is the
                        // same text that save reads.
                        activity.showDateSelectDialog(holder.getView<TextView>(R.id.tv_select_date))
                    }
                })
                val iv_iamge = holder.getView<RecyclerView>(R.id.iv_entrust_iamge)
                iv_iamge.layoutManager = GridLayoutManager(activity.mContext, 3)

                // Cell width is the screen width minus 40dp, divided by three. For example, 1080px
                // minus 120px (40dp at density 3) gives 960px, so each cell is 320px.
                val widing = (ViewUtils.getScreenWidth(activity.mContext) - ViewUtils.dip2px(
                    activity.mContext, 40f
                )) / 3
                // The new adapter wraps the shared keyImageList, so adding or removing through the
                // adapter changes that list too.
                imageAdapter = ImagesAdapter(widing, keyImageList)
                iv_iamge.adapter = imageAdapter
                iv_iamge.addItemDecoration(
                    GridDividerItemDecoration(
                        activity.mContext, ViewUtils.dip2px(
                            activity.mContext, 4f
                        )
                    )
                )
                // Position 0 (the add cell) opens the picker; any other position previews. No save
                // view is passed here, so updateAdapter leaves this dialog's save colour to the
                // code watcher.
                imageAdapter?.setOnItemClickListener { adapter, view, position ->
                    addImageView(position, null)
                }
                // Removes the tapped entry from keyImageList through the adapter.
                imageAdapter?.setOnItemChildClickListener { adapter, view, position ->
                    imageAdapter?.remove(position)
                }
            }
        }.setCanceledOnTouchOutside(false).setWidthAndHeight(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.getScreenHeight(mContext as Activity?) * 5 / 10
        ).fromBottom().showDialog()
    }

    fun showDateSelectDialog(dateTv: TextView) {
        // The pattern must match the replacements in the entrust save handler, which rewrite it to
        // a dash form.
        val formatter = SimpleDateFormat("yyyy年MM月dd日")
        // 在构造方法直接指定日期的格式
        val date = Date(System.currentTimeMillis())
        // dateStr starts as today's date, so saving without tapping a day writes today.
        var dateStr = formatter.format(date)

        object : CommonDialog(mContext, R.layout.dialog_house_seal_disc_date) {
            override fun convert(holder: com.dorvenor.sheep.widget.dialog.DialogViewHolder?) {
                // Hides the ll_type section of the shared date layout.
                holder!!.setViewGone(R.id.ll_type)
                holder.getView<NewCalendarView>(R.id.calendarView).setListener(object : NewCalendarView.NewCalendarListener {
                    // Each tapped day overwrites dateStr, and null dates are ignored. Nothing
                    // reaches dateTv until save is tapped.
                    override fun onItemClick(date: Date?) {
                        if (date != null) {
                            dateStr = formatter.format(date)
                        }

                    }

                    override fun onNextMonth(next: Int) {

                    }
                })
                holder.setOnClick(
                    R.id.tv_cancel,
                    object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View?) {
                            dismiss()
                        }
                    }).setOnClick(R.id.tv_save, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        // Only save copies dateStr into the text view. Cancel or a touch outside
                        // leaves the previous text in place.
                        dateTv.setText(dateStr)
                        dismiss()
                    }
                })
            }
        }.setCanceledOnTouchOutside(true).setWidthAndHeight(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.getScreenHeight(mContext as Activity?) * 7 / 10
        ).fromBottom().showDialog()
    }

    /**
     * Bottom dialog with two tap targets, one per ID card side. Each side uploads a single picked
     * image, and save submits both URLs through entrustCreate.
     */
    private fun showShenFenZhengDialog(bean: HouseEntrustFilesResponse.DataBean) {
        val activity = this
        object : CommonDialog(mContext, R.layout.dialog_house_up_spare_shenfenzheng) {
            override fun convert(holder: DialogViewHolder?) {
                val save = holder!!.getView<TextView>(R.id.tv_save)
                val loadingbar1 = holder.getView<ContentLoadingProgressBar>(R.id.loadingbar1)
                val loadingbar2 = holder.getView<ContentLoadingProgressBar>(R.id.loadingbar2)
                holder.setOnClick(
                    R.id.tv_cancel,
                    object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View?) {
                            // The side URLs live on the activity, not in the dialog. Cancelling
                            // clears them, as 上传备件 does before every dialog.
                            mIdenty1 = ""
                            mIdenty2 = ""
                            dismiss()
                        }
                    }).setOnClick(R.id.tv_save, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        // Both sides are required. The URLs are sent in side order: first side,
                        // then second.
                        if (mIdenty1.length == 0 || mIdenty2.length == 0) {
                            ToastUtil.showTextToast("请上传身份证")
                            return
                        }
                        val images: MutableList<String> = java.util.ArrayList()
                        images.add(mIdenty1)
                        images.add(mIdenty2)
                        // Submitted with the entry's fileType, which is 3 when this dialog is
                        // opened from the upload button.
                        entrustCreate(images, bean.fileType)
                        dismiss()
                    }
                }).setOnClick(R.id.iv_image1, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        val iv_image1 = holder.getView<ImageView>(R.id.iv_image1)
                        // The current URL is passed by value. selectImageView opens the picker
                        // only when that value is empty, so a side that is already uploaded cannot
                        // be picked again in this dialog.
                        selectImageView(loadingbar1, save, mIdenty1, iv_image1, 1)
                    }
                }).setOnClick(R.id.iv_image2, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        val iv_image2 = holder.getView<ImageView>(R.id.iv_image2)
                        selectImageView(loadingbar2, save, mIdenty2, iv_image2, 2)
                    }
                })
            }
        }.setCanceledOnTouchOutside(false).setWidthAndHeight(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.getScreenHeight(mContext as Activity?) * 4 / 10
        ).fromBottom().showDialog()
    }

    /**
     * Opens the gallery for one image and uploads it through uploadImage. types selects which
     * side's URL is filled in.
     */
    fun selectImageView(
        progressBar: ContentLoadingProgressBar,
        textView: TextView,
        url: String,
        imageView: ImageView,
        types: Int
    ) {
        val activity = this
        if (url.isEmpty())
            PictureSelector.create(this@HouseEsfSpareManagerActivity as AppCompatActivity)
                .openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1).setCompressEngine(ImageFileCompressEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                        // With the maximum set to 1 the loop runs at most once. The compressed
                        // path is used when compression happened; otherwise the original path is
                        // used. The progress bar stays visible until the upload result arrives.
                        if (result != null && result.size > 0) {
                            var compressPath = ""
                            for (index in result.indices) {
                                compressPath = if (result[index].isCompressed) result[index]
                                    .compressPath else result[index].path
                                progressBar.visibility = android.view.View.VISIBLE
                                progressBar.show()
                                activity.uploadImage(
                                    compressPath,
                                    textView,
                                    progressBar,
                                    imageView,
                                    types
                                )
                            }
                        }
                    }

                    override fun onCancel() {}
                })
    }

    /**
     * Bottom dialog for any other file type, titled with its name. The user builds an image grid,
     * and save submits the uploaded URLs through entrustCreate.
     */
    private fun showOtherDialog(bean: HouseEntrustFilesResponse.DataBean) {
        val activity = this
        object : CommonDialog(mContext, R.layout.dialog_house_up_spare_other) {
            override fun convert(holder: DialogViewHolder?) {
                holder!!.setText(R.id.tv_title, bean.fileTypeName)
                val save = holder.getView<TextView>(R.id.tv_save)

                holder.setOnClick(
                    R.id.tv_cancel,
                    object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View?) {
                            dismiss()
                        }
                    }).setOnClick(R.id.tv_save, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {

                        var imagesLive = imageAdapter?.data
                        // A null adapter or a list holding only the add cell means nothing has
                        // been added, so saving stops with a toast.
                        if (imagesLive == null || imagesLive.size == 1) {
                            ToastUtil.showTextToast("请添加图片")
                            return
                        }
                        if (imagesLive.any { it.isloading }) {
                            ToastUtil.showTextToast("图片上传中，请稍候")
                            return
                        }
                        val images = mutableListOf<String>()
                        // Empty paths are skipped, so the add cell is never sent as a file.
                        if (imagesLive.size > 0) {
                            for (image in imagesLive) {
                                if (image.imagepath.length > 0) {
                                    images.add(image.imagepath)
                                }
                            }
                        }
                        // Submitted with the entry's own fileType, so each type's uploads are
                        // stored under that type.
                        entrustCreate(images, bean.fileType)
                        dismiss()
                    }
                })
                val iv_iamge = holder.getView<RecyclerView>(R.id.iv_iamge)
                iv_iamge.layoutManager = GridLayoutManager(activity.mContext, 3)

                val widing = (ViewUtils.getScreenWidth(activity.mContext) - ViewUtils.dip2px(
                    activity.mContext, 40f
                )) / 3
                // A new adapter over the shared list, so this dialog shows whatever the upload
                // click left in keyImageList.
                imageAdapter = ImagesAdapter(widing, keyImageList)
                iv_iamge.adapter = imageAdapter
                iv_iamge.addItemDecoration(
                    GridDividerItemDecoration(
                        activity.mContext, ViewUtils.dip2px(
                            activity.mContext, 4f
                        )
                    )
                )
                // save is passed on so updateAdapter can switch it to full colour once at least
                // one image exists.
                imageAdapter?.setOnItemClickListener { adapter, view, position ->
                    addImageView(position, save)
                }
                imageAdapter?.setOnItemChildClickListener { adapter, view, position ->
                    imageAdapter?.remove(position)
                    val data = imageAdapter?.data
                    // The button is dimmed only when the list becomes completely empty. Removing
                    // down to the add cell alone leaves the colour unchanged.
                    if (data == null || data.isEmpty()) {
                        save.setTextColor(Color.parseColor("#80E71421"))
                    }
                }
            }
        }.setCanceledOnTouchOutside(false).setWidthAndHeight(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.getScreenHeight(mContext as Activity?) * 4 / 10
        ).fromBottom().showDialog()
    }

    /**
     * Position 0 is the add cell and opens the picker; any other position previews the grid's
     * uploaded images.
     */
    fun addImageView(position: Int, textView: TextView?) {
        if (position == 0) {
            PictureSelector.create(this as AppCompatActivity).openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine()).setMaxSelectNum(10 - keyImageList.size)
                .setCompressEngine(ImageFileCompressEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                        if (result != null && result.size > 0) {
                            val upImage = UpImage()
                            upImage.imagepath = ""
                            upImage.isloading = true
                            //先更新一个加载动画
                            keyImageList.add(1, upImage)
                            imageAdapter!!.notifyDataSetChanged()
                            val list: MutableList<String> = ArrayList<String>()
                            val size: Int = result.size
                            for (i in 0 until size) {
                                var compressPath = if (result[i].isCompressed) {
                                    result[i].compressPath
                                } else {
                                    result[i].path
                                }
                                list.add(compressPath)
                            }
                            // All picked paths are uploaded together in one request.
                            updateAdapter(list, textView)
                        }
                    }

                    override fun onCancel() {}
                })
        } else {
            // Collects only finished uploads: entries with a non-empty path that are not loading.
            var files = ArrayList<String>()
            var imagesLive = imageAdapter!!.data
            var havaLive = false
            for (image in imagesLive) {
                if (image.imagepath.length > 0 && !image.isloading) {
                    files.add(image.imagepath)
                }
                if (image.isloading) {
                    havaLive = true
                }
            }
            //有动画时
            if (havaLive) {
                // While a placeholder is present, positions no longer map cleanly onto files, so
                // the preview starts at the first image.
                lookBigImage(0, files)
            } else {
                // Subtracts 1 for the add cell at index 0. For example, tapping position 2 opens
                // files[1].
                lookBigImage(position - 1, files)
            }

        }
    }

    // 查看大图
    private fun lookBigImage(index: Int, image: List<String?>?) {
        // Opens the ImagePreview viewer at index with the download button hidden.
        ImagePreview.getInstance().setContext(this).setShowDownButton(false).setIndex(index)
            .setImageList(image).setShowDownButton(false)
            .start()
    }

    private fun updateAdapter(
        list: MutableList<String>,
        textView: TextView?
    ) {
        // The upload is awaited off the main thread. The rest of the block runs back in
        // lifecycleScope, on the main thread, so it can edit the list and the views.
        lifecycleScope.launch {
            val imagelist = withContext(Dispatchers.IO) {
                return@withContext uploadImageFile(list)
            }
            // Removes the first loading placeholder, then appends the uploaded entries at the end.
            // If the upload failed and returned an empty list, only the placeholder disappears.
            var upImage: UpImage? = null
            for (image in keyImageList) {
                if (image.isloading) {
                    upImage = image
                    break
                }
            }
            if (upImage != null) {
                keyImageList.remove(upImage)
            }
            keyImageList.addAll(imagelist)
            imageAdapter!!.notifyDataSetChanged()

            val size = imageAdapter!!.data.size
            // More than just the add cell means at least one image is present, so the passed save
            // text turns full colour.
            if (size > 1) {
                textView?.setTextColor(Color.parseColor("#FFE71421"))
            }


        }
    }


    /**
     * Wraps the callback-based uploadMulit in a suspend call. The result is a list of uploaded
     * entries on success, or an empty list on a bad code, on empty data or on error, so the caller
     * always resumes.
     */
    suspend fun uploadImageFile(list: MutableList<String>): MutableList<UpImage> {
        return suspendCoroutine { continuation ->
            AppContext.getApi().uploadMulit(list, object : DialogCallback<UploadFileResponse>(
                this@HouseEsfSpareManagerActivity, UploadFileResponse::class.java
            ) {
                override fun onSuccess(
                    t: UploadFileResponse?,
                    call: okhttp3.Call?,
                    response: Response?
                ) {
                    // Success needs code 0 and a non-empty data list. Each returned fileUrl
                    // becomes a finished, non-loading UpImage.
                    if (t!!.code == 0 && t.data != null && t.data.size > 0) {
                        var upIamges = mutableListOf<UpImage>()
                        for (datum in t.data) {
                            val element = UpImage()
                            element.isloading = false
                            element.imagepath = datum.fileUrl
                            upIamges.add(element)
                        }
                        continuation.resume(upIamges)
                    } else {
                        ToastUtil.showTextToast("上传图片失败")
                        continuation.resume(mutableListOf<UpImage>())
                    }
                }

                override fun onError(
                    call: okhttp3.Call?,
                    response: Response?,
                    e: java.lang.Exception?
                ) {
                    super.onError(call, response, e)
                    continuation.resume(mutableListOf<UpImage>())
                }
            })
        }
    }

    /**
     * Uploads a single file path with uploadMulit and reports the result into the given views.
     */
    fun uploadImage(
        files: String, textView: TextView?, progressBar: ContentLoadingProgressBar?,
        imageView: ImageView?, types: Int
    ) {
        val list = java.util.ArrayList<String>()
        list.add(files)
        AppContext.getApi().uploadMulit(list, object : DialogCallback<UploadFileResponse>(
            this, UploadFileResponse::class.java
        ) {
            override fun onSuccess(
                t: UploadFileResponse?,
                call: okhttp3.Call?,
                response: Response?
            ) {
                if (t!!.code == 0 && t.data != null && t.data.size > 0) {
                    // A non-null progress bar marks an ID card side. The bar is hidden, the image
                    // is shown with Glide, and the URL is stored: types 1 goes to mIdenty1, any
                    // other value to mIdenty2.
                    if (progressBar != null) {
                        progressBar.hide()
                        Glide.with(mContext).load(t.data.get(0).fileUrl).into(imageView!!)
                        if (types == 1) {
                            mIdenty1 = t.data.get(0).fileUrl
                        } else {
                            mIdenty2 = t.data.get(0).fileUrl
                        }

                        // Save turns full colour only once both sides hold a URL.
                        if (mIdenty1.length > 0 && mIdenty2.length > 0) {
                            textView?.setTextColor(Color.parseColor("#FFE71421"))
                        }
                    } else {
                        var lastImage = imageAdapter?.data?.last()
                        val upImage = UpImage()
                        upImage.isloading = false
                        upImage.imagepath = t.data.get(0).fileUrl

                        if (imageAdapter?.data != null && lastImage != null) {
                            imageAdapter?.data!!.remove(lastImage)
                        }

                        imageAdapter?.addData(upImage)
                        imageAdapter?.notifyDataSetChanged()
                        textView?.setTextColor(Color.parseColor("#FFE71421"))
                    }
                } else {
                    // A non-zero code or empty data only shows a toast. The stored side URLs stay
                    // as they were.
                    ToastUtil.showTextToast("上传图片失败")
                }
            }

            override fun onError(call: okhttp3.Call?, response: Response?, e: java.lang.Exception?) {
                super.onError(call, response, e)
                // On a transport error the side's progress bar is hidden, so the user can tap
                // again.
                progressBar?.hide()
                // On failure of a grid upload the last grid entry is dropped. ID-card uploads
                // leave the grid list untouched.
                if (progressBar == null) {
                    var lastImage = imageAdapter?.data?.last()
                    if (imageAdapter?.data != null && lastImage != null) {
                        imageAdapter?.data!!.remove(lastImage)
                    }
                    imageAdapter?.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Creates a file record for the house with the given file type and URLs. Code 0 shows a
     * success toast and reloads the list; any other code shows a failure toast. onAfter hides the
     * loading view.
     */
    fun entrustCreate(files: MutableList<String>, types: Int) {
        val activity = this
        showLoadingView()
        AppContext.getApi().houseEntrustCreateFile(
            mHouseId, types, files,
            object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
                override fun onSuccess(t: BaseEntity, call: Call?, response: Response?) {
                    if (t.getCode() == 0) {
                        ToastUtil.showTextToast("上传成功")
                        loadData()
                    } else {
                        ToastUtil.showTextToast("获取数据失败!")
                    }
                }

                override fun onAfter(t: BaseEntity?, e: Exception?) {
                    super.onAfter(t, e)
                    activity.hideLoadingView()
                }
            })
    }

    /**
     * Submits the entrust agreement with its code, dash-formatted date and image URLs. On code 0
     * it posts EVENT_HOUSE_ESF_DETAIL_RELOAD_V2 so other subscribers can refresh, then reloads
     * this list.
     */
    fun houseEntrust(files: MutableList<String>, code: String, date: String) {
        val activity = this
        showLoadingView()
        AppContext.getApi().houseEntrustCreate(mHouseId, code, date, files,
            object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
                override fun onSuccess(
                    t: BaseEntity,
                    call: Call?,
                    response: Response?
                ) {
                    if (t.getCode() == 0) {
                        ToastUtil.showTextToast("提交委托协议成功")
                        EventBus.getDefault()
                            .post(
                                BaseEvent(
                                    Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD_V2,
                                    0
                                )
                            )
                        // A non-zero code leaves the list unchanged and shows no toast. Only the
                        // loading view is hidden in onAfter.
                        activity.loadData()
                    }
                }

                override fun onAfter(t: BaseEntity?, e: Exception?) {
                    super.onAfter(t, e)
                    activity.hideLoadingView()
                }
            })
    }
}
