/*
 * Lets a user create or edit a survey of one house: a grid of floor-plan images plus a list of
 * room spaces, each holding photo slots, which is then posted to a create or update endpoint.
 * initData first fills mMap with eleven space templates and sets up the plan grid. Next it either
 * rebuilds spaces and plans from a SurveyImageBean extra (edit) or derives spaces from the house's
 * room counts (new). mList backs the space list, htList backs the plan grid, and mMap's isShow
 * flags decide which spaces the add-space dialog still offers. Uploads run in lifecycleScope
 * coroutines that wrap callback APIs with suspendCoroutine, and commitSurvey copies both lists
 * into mRequestHouseSurveyBean before sending.
 */
package com.zalmetix.saas.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseImageLibBean
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.HouseSurveyLableBean
import com.zalmetix.saas.entity.ImagePreviewBean
import com.zalmetix.saas.entity.LableBean
import com.zalmetix.saas.entity.PopHouseEsfOptionLables
import com.zalmetix.saas.entity.SurveyImageBean
import com.zalmetix.saas.entity.SurveyImageInfoBean
import com.zalmetix.saas.entity.UpImage
import com.zalmetix.saas.entity.UploadFileResponse
import com.zalmetix.saas.entity.request.RequestHouseSurveyBean
import com.zalmetix.saas.utils.GlideEngine
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.utils.Constants
import com.zalmetix.saas.widget.GridDividerItemDecoration
import com.zalmetix.saas.widget.ImageFileCompressEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.previewlibrary.GPreviewBuilder
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.common.base.BaseEntity
import com.dorvenor.sheep.common.base.BaseEvent
import com.dorvenor.sheep.common.utils.DensityUtil
import com.dorvenor.sheep.common.utils.FileUtil
import com.dorvenor.sheep.common.utils.GsonTool
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.suspendCoroutine

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus

/**
 * The activity is shared state for its dialogs and adapters: it passes itself to
 * HouseSurveyLabelAdapter, the detail, orientation, window and image-way dialogs and the upload
 * callbacks, which is why several members are public.
 */
class HouseSurveySubmitAndEditActivity : BaseBackMVCActivity() {
    /**
     * Index into mList of the space whose child slot a request-code-1 result removes; whatever
     * starts that request has to set it first, because onActivityResult reads it without checks.
     */
    var mPosition: Int = 0
    /**
     * Index of the slot inside mList[mPosition].list that a request-code-1 result removes.
     */
    var mChildPosition: Int = 0
    var mAdapter: BaseRecyclerAdapter<*>? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Spaces currently shown, in display order; commitSurvey walks it to build the item list, and
     * the add-space dialog appends mMap template objects to it directly.
     */
    val mList = ArrayList<HouseSurveyLableBean>()

    //户型图
    private var htAdapter: ImageSurveyAdapter? = null
    /**
     * Plan images backing htAdapter. When index 0 has an empty imagepath it is the add-button
     * entry; the code drops that entry once the list would go past nine entries, so at most nine
     * plans are held.
     */
    private val htList = ArrayList<UpImage>()

    /**
     * Survey id from the edit extra; it stays 0 for a new survey, and houseSurveyUpdate picks
     * update when it is above 0 and create otherwise.
     */
    var mId = 0

    /**
     * Option labels parsed from the house_esf_option.json asset in initData.
     */
    var mPopHouseEsfOptionLables: PopHouseEsfOptionLables? = null
    val mHouseImageLibBeans = ArrayList<HouseImageLibBean>()

    //提交
    private var mRequestHouseSurveyBean: RequestHouseSurveyBean? = null

    //户型概要
    private var mSurveyStr: String? = null

    /**
     * House id from the key_house_id extra, defaulting to 0; it is the first argument to both the
     * create and update calls.
     */
    var mHouseId = 0

    /**
     * Space templates keyed by type 1 to 11. Setting isShow to false on an entry removes it from
     * the add-space dialog, and the create and match code does this for every space it has already
     * put in mList.
     */
    val mMap = HashMap<Int, HouseSurveyLableBean>()
    override fun getLayoutID(): Int {
        return R.layout.activity_house_survey_submit_and_edit
    }

    override fun initViewData() {

    }

    /**
     * Sets up the title bar, the non-scrolling space list and the description length counter, and
     * registers clicks on the cancel and add-space buttons.
     */
    override fun initView() {
        baseTitleBar.setLeftIconButton(R.drawable.icon_left_black) { finishAnimationlActivity() }
        baseTitleBar.setCenterTitle("申请实勘")
        mRecyclerView = get(R.id.recyclerView)
        // Nested scrolling is turned off so the list scrolls with its surrounding NestedScrollView
        // rather than on its own.
        mRecyclerView!!.isNestedScrollingEnabled = false
        mRecyclerView!!.setHasFixedSize(true)
        mRecyclerView!!.isFocusable = false
        mRecyclerView!!.layoutManager = LinearLayoutManager(mContext)
        get<EditText>(R.id.et_desc).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Counts the description without leading and trailing characters at or below a space.
            // Example: "  ab c " moves st from 0 to 2 and end from 6 to 5, so "ab c" counts 4 and
            // the label reads "4/200". An empty or all-blank text gives 0.
            override fun afterTextChanged(s: Editable) {
                val stringFilter = get<EditText>(R.id.et_desc).text.toString()
                var st = 0
                var end = stringFilter.length - 1
                var s0 = 0
                // s0 switches the scan from the front to the back: it stays 0 while leading blanks
                // are skipped and becomes 1 at the first visible character, after which end walks
                // backwards.
                while (st <= end) {
                    val isBlank = stringFilter[if (s0 == 0) st else end] <= ' '
                    if (s0 == 0) {
                        if (isBlank) { //去除开头空白字符
                            st++
                        } else {
                            s0 = 1
                        }
                    } else { //去字符串末尾空白字符
                        if (!isBlank) {
                            break
                        }
                        end--
                    }
                }
                val count = stringFilter.subSequence(st, end + 1).toString().length
                get<TextView>(R.id.tv_length).text = "$count/200"
            }
        })
        setOnClickListener(this, R.id.tv_cancel, R.id.tv_add_space)
    }

    /**
     * Only the add-space button is handled; tv_cancel is registered in initView but has no branch
     * here, so its clicks do nothing.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.tv_add_space -> showAddSpaceDialog()
        }
    }

    /**
     * Gathers plans, description and filled photo slots into mRequestHouseSurveyBean and then
     * sends it on Dispatchers.IO; the loading view stays up until the callback's onAfter hides it.
     */
    private fun commitSurvey() {
        // A size of 1 means only the add-button entry is left, because that entry is removed only
        // once nine plans are present; in that case a toast asks for a plan and nothing is sent.
        if (null != htAdapter && htAdapter!!.data != null && htAdapter!!.data.size == 1) {
            ToastUtil.showTextToast("请上传户型图")
            return
        }
        showLoadingView()
        //户型图
        val filePaths: MutableList<String> = ArrayList()
        // The empty add-button entry and any still-loading placeholder are skipped by the
        // isNotEmpty test, so only uploaded paths are sent, in their grid order after any drag
        // reordering.
        for (upImage in htAdapter!!.data) {
            if (upImage.imagepath.isNotEmpty()) {
                filePaths.add(upImage.imagepath)
            }
        }
        mRequestHouseSurveyBean!!.filePathList = filePaths
        //描述
        if (get<EditText>(R.id.et_desc).text.toString().trim().isNotEmpty()) {
            mRequestHouseSurveyBean!!.description =
                get<EditText>(R.id.et_desc).text.toString().trim()
        }
        //item
        val itemListBeans: MutableList<RequestHouseSurveyBean.ItemListBean> = ArrayList()
        for (bean in mList) {
            for (surveyBean in bean.list) {
                // Slots without a filePath are skipped, which drops the blank leading slot that
                // createSpace and matchHouseSpace add to each space. updateRecordId carries the
                // old record id for slots loaded in edit mode.
                if (!surveyBean.filePath.isNullOrEmpty()) {
                    //保存
                    val itemListBean = RequestHouseSurveyBean.ItemListBean()
                    itemListBean.area = surveyBean.area
                    itemListBean.orientationList = surveyBean.orientationList
                    itemListBean.filePath = surveyBean.filePath
                    itemListBean.surveyType = surveyBean.surveyType
                    itemListBean.window = surveyBean.window
                    itemListBean.updateRecordId = surveyBean.updateRecordId
                    itemListBeans.add(itemListBean)
                }
            }
        }
        mRequestHouseSurveyBean!!.itemList = itemListBeans
        lifecycleScope.launch(Dispatchers.IO) {
            houseSurveyUpdate()
        }
    }


    /**
     * Order matters here. createSpaceMoreData must fill mMap before createSpace or matchHouseSpace
     * dereference mMap[type]!!, and initHXRv must create htAdapter before matchHouseTypeSpace uses
     * it. A key_house_survey_edit_bean extra selects edit mode; without it a new survey is built
     * from the house detail.
     */
    override fun initData() {
        mRequestHouseSurveyBean = RequestHouseSurveyBean()
        mPopHouseEsfOptionLables = GsonTool.parseOneFromJson(
            FileUtil.getAssetsFile(mContext, "house_esf_option.json"),
            PopHouseEsfOptionLables::class.java
        )
        // Without the extra mHouseId stays 0 and is still sent to the API.
        mHouseId = intent.getIntExtra("key_house_id", 0)
        createSpaceMoreData()

        initHXRv()

        //编辑时进入
        val serializableExtra =
            intent.getSerializableExtra("key_house_survey_edit_bean") as SurveyImageInfoBean?
        if (serializableExtra != null) {
            baseTitleBar.setCenterTitle("编辑实勘")
            // In edit mode the save button starts fully opaque (alpha FF), while a new survey
            // starts at half alpha (80) until a plan is added.
            baseTitleBar.setRight2Button("保存", Color.parseColor("#FFF55750"),
                object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        commitSurvey()
                    }
                })
            val imageList = serializableExtra.data.imageList
            // Bedroom and living-room entries are inserted when the stored survey has none but the
            // house has such rooms. Example: stored types [0, 3] with 2 bedrooms and 1 living room
            // become [2, 1, 0, 3], so these spaces are listed first with count 2 and 1 and only a
            // blank slot each.
            if (imageList != null && imageList.size > 0) {
                // 1 客厅 2 卧室 3 卫生间 4 阳台 5 过道 6 厨房 7 储物间 8 保姆间 9 衣帽间 10 门厅 11 标准空间
                val filterNotNull = imageList.firstOrNull { x ->
                    x.imageType.equals("2") //卧室
                }
                if (null == filterNotNull && serializableExtra.data.bedRoomQuantity > 0) {
                    val imageListBeanX = SurveyImageBean.ImageListBeanX()
                    imageListBeanX.imageCount = serializableExtra.data.bedRoomQuantity
                    imageListBeanX.imageType = "2"
                    imageListBeanX.imageTypeName = "卧室"
                    imageListBeanX.imageList = ArrayList()
                    imageList.add(0, imageListBeanX)
                }

                val filterNotNull1 = imageList.firstOrNull { x -> //客厅
                    x.imageType.equals("1")
                }
                if (null == filterNotNull1 && serializableExtra.data.livingRoomQuantity > 0) {
                    val imageListBeanX = SurveyImageBean.ImageListBeanX()
                    imageListBeanX.imageCount = serializableExtra.data.livingRoomQuantity
                    imageListBeanX.imageType = "1"
                    imageListBeanX.imageTypeName = "客厅"
                    imageListBeanX.imageList = ArrayList()
                    // Index 1 is valid because the size check above guarantees at least one
                    // element, and it places the living room right after a bedroom entry inserted
                    // at index 0.
                    imageList.add(1, imageListBeanX)
                }

                matchSpace(serializableExtra.data)
            } else {
                // With no stored images at all, the list adapter is created over an empty mList,
                // so no spaces are shown until some are added from the dialog.
                initRv()
            }
            // The cast is non-null, so edit mode also needs the key_house_detail_edit_bean extra;
            // a missing extra throws here.
            val houseEsfBean =
                intent.getSerializableExtra("key_house_detail_edit_bean") as HouseSellEsfDetailResponse.DataBean
            //设置数据
            val builder1 = StringBuilder()
            builder1.append(houseEsfBean.bedRoomQuantity).append("室")
                .append(houseEsfBean.livingRoomQuantity)
                .append("厅").append(houseEsfBean.restRoomQuantity).append("卫")
            if (houseEsfBean.balconyQuantity > 0) {
                builder1.append(houseEsfBean.balconyQuantity).append("阳台")
            }
            builder1.append("　")
                .append(DecimalFormat("#.##").format(houseEsfBean.buildingArea))
                .append("平米")
            get<TextView>(R.id.tv_summary).text = builder1.toString()
            mSurveyStr = builder1.toString()
            mId = serializableExtra.data.id

        } else { //新增
            baseTitleBar.setCenterTitle("上传实勘")
            baseTitleBar.setRight2Button("提交", Color.parseColor("#80F55750"),
                object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        commitSurvey()
                    }
                })
            val houseEsfBean =
                intent.getSerializableExtra("key_house_detail_edit_bean") as HouseSellEsfDetailResponse.DataBean
            createSpace(houseEsfBean)
        }

    }

    /**
     * Sends mRequestHouseSurveyBean to the update endpoint when mId is above 0, else to create. On
     * code 0 it sets RESULT_OK with data=true, posts the reload event with 5 and finishes. onAfter
     * hides the loading view in either case, and a non-zero code leaves the screen open without a
     * message from this callback.
     */
    private fun houseSurveyUpdate() {
        val beanJsonCallback: JsonCallback<*> =
            object : JsonCallback<BaseEntity?>(BaseEntity::class.java) {
                override fun onAfter(t: BaseEntity?, e: Exception?) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }

                override fun onSuccess(t: BaseEntity?, call: Call?, response: Response?) {
                    if (t!!.code == 0) {
                        ToastUtil.showTextToast("提交成功")
                        val intent = Intent()
                        intent.putExtra("data", true)
                        setResult(RESULT_OK, intent)

                        //通知刷新
                        EventBus.getDefault().post(
                            BaseEvent(
                                Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD_V2,
                                5
                            )
                        )
                        finishAnimationActivity()
                    }
                }
            }
        if (mId > 0) {
            AppContext.getApi()
                .houseSurveyUpdate(mHouseId, mId, mRequestHouseSurveyBean, beanJsonCallback)
        } else {
            AppContext.getApi().houseSurveyCreate(mHouseId, mRequestHouseSurveyBean, beanJsonCallback)
        }
    }

    //新增时创建空间
    private fun createSpace(houseEsfBean: HouseSellEsfDetailResponse.DataBean) {
        // 设置数据
        val builder = StringBuilder()
        LableBean()
        if (4 == houseEsfBean.propertyType || 5 == houseEsfBean.propertyType) {
            val lableBean = HouseSurveyLableBean()
            lableBean.name = "标准空间"
            // Count 9 is the same figure every template in createSpaceMoreData uses when no room
            // count applies.
            lableBean.count = 9
            lableBean.type = 11
            lableBean.image = R.mipmap.pic_biaozhunkongjian
            val surveyBeans = ArrayList<HouseSurveyLableBean.SurveyBean>()
            val surveyBean = HouseSurveyLableBean.SurveyBean()
            surveyBean.surveyName = ""
            surveyBean.surveyType = 11
            surveyBean.filePath = ""
            surveyBeans.add(surveyBean)
            lableBean.list = surveyBeans
            mList.add(lableBean)
            mMap[11]!!.isShow = false
        } else {
            builder.append(houseEsfBean.bedRoomQuantity).append("室")
                .append(houseEsfBean.livingRoomQuantity)
                .append("厅").append(houseEsfBean.restRoomQuantity).append("卫")
            if (houseEsfBean.balconyQuantity > 0) {
                builder.append(houseEsfBean.balconyQuantity).append("阳台")
            }
            builder.append("　")

            if (houseEsfBean.livingRoomQuantity > 0) {
                val lableBean = HouseSurveyLableBean()
                lableBean.name = "客厅"
                // The space's count comes from the house's room quantity, so two living rooms give
                // count 2.
                lableBean.count = houseEsfBean.livingRoomQuantity
                lableBean.type = 1
                lableBean.image = R.mipmap.pic_keting
                val surveyBeans = ArrayList<HouseSurveyLableBean.SurveyBean>()
                val surveyBean = HouseSurveyLableBean.SurveyBean()
                surveyBean.surveyName = ""
                surveyBean.surveyType = 1
                surveyBean.filePath = ""
                surveyBeans.add(surveyBean)
                lableBean.list = surveyBeans
                mList.add(lableBean)
                mMap[1]!!.isShow = false
            }
            if (houseEsfBean.bedRoomQuantity > 0) {
                val lableBean = HouseSurveyLableBean()
                lableBean.name = "卧室"
                lableBean.count = houseEsfBean.bedRoomQuantity
                lableBean.image = R.mipmap.pic_woshi
                lableBean.type = 2
                val surveyBeans = ArrayList<HouseSurveyLableBean.SurveyBean>()
                val surveyBean = HouseSurveyLableBean.SurveyBean()
                surveyBean.surveyName = ""
                surveyBean.filePath = ""
                surveyBean.surveyType = 2
                surveyBeans.add(surveyBean)
                lableBean.list = surveyBeans
                mList.add(lableBean)
                mMap[2]!!.isShow = false
            }
            if (houseEsfBean.restRoomQuantity > 0) {
                val lableBean = HouseSurveyLableBean()
                lableBean.name = "卫生间"
                lableBean.type = 3
                lableBean.count = houseEsfBean.restRoomQuantity
                lableBean.image = R.mipmap.pic_weishengjian
                val surveyBeans = ArrayList<HouseSurveyLableBean.SurveyBean>()
                val surveyBean = HouseSurveyLableBean.SurveyBean()
                surveyBean.surveyName = ""
                surveyBean.surveyType = 3
                surveyBean.filePath = ""
                surveyBeans.add(surveyBean)
                lableBean.list = surveyBeans
                mList.add(lableBean)
                mMap[3]!!.isShow = false
            }

            if (houseEsfBean.balconyQuantity > 0) {
                val lableBean = HouseSurveyLableBean()
                lableBean.name = "阳台"
                lableBean.type = 4
                lableBean.count = houseEsfBean.balconyQuantity
                lableBean.image = R.mipmap.pic_yangtai
                val surveyBeans = ArrayList<HouseSurveyLableBean.SurveyBean>()
                val surveyBean = HouseSurveyLableBean.SurveyBean()
                surveyBean.surveyName = ""
                surveyBean.surveyType = 4
                surveyBean.filePath = ""
                surveyBeans.add(surveyBean)
                lableBean.list = surveyBeans
                mList.add(lableBean)
                mMap[4]!!.isShow = false
            }

            val screenWidth = DensityUtil.getScreenWidth(mContext as Activity) - DensityUtil.dip2px(32f)
        }

        // Here the area is appended as is, without the #.## formatting that the edit path applies.
        builder.append(houseEsfBean.buildingArea).append("平米")

        get<TextView>(R.id.tv_summary).text = builder.toString()
        //开始生成空间
        initRv()
        mSurveyStr = builder.toString()
    }

    /**
     * Routes each stored image group: type "0" holds floor plans for the plan grid, and every
     * other type becomes a space. The space adapter is then created once over the rebuilt mList.
     */
    private fun matchSpace(data: SurveyImageBean) {
        data.imageList.forEach { x ->
            if (x.imageType == "0") { //户型图
                matchHouseTypeSpace(x.imageList)
            } else {
                matchHouseSpace(x.imageList, x.imageType, x.imageTypeName, data)
            }
        }
        initRv()
    }

    /**
     * Every call replaces the adapter with a new HouseSurveyLabelAdapter over the same mList,
     * rather than notifying the existing one.
     */
    private fun initRv() {
        mAdapter = HouseSurveyLabelAdapter(this, mRecyclerView!!, mList)
        mRecyclerView!!.adapter = mAdapter
    }

    /**
     * Runs FileAdapterUpdate on the main-thread lifecycleScope for the given files and space;
     * databean must be non-null, or the !! throws inside the coroutine.
     */
    fun updateFileAdapter(
        files: List<String>,
        adapter: ImageSurveyAdapter,
        databean: HouseSurveyLableBean?
    ) {
        lifecycleScope.launch {
            FileAdapterUpdate(adapter, databean!!, this@HouseSurveySubmitAndEditActivity, files)()
        }
    }

    /**
     * Opens the bottom detail dialog for one slot; position and positions are passed through
     * unchanged.
     */
    fun showSurveryDetail(
        spaceBean: HouseSurveyLableBean.SurveyBean,
        imagePath: String,
        position: Int,
        positions: Int
    ) {
        SurveryDetailDialog(spaceBean, this, imagePath, position, positions, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth().fromBottom().showDialog()

    }



    fun showOrientationDialog(textView: TextView, spaceBean: HouseSurveyLableBean.SurveyBean) {
        OrientationDialog(this, textView, spaceBean, mContext).setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom().showDialog()
    }


    /**
     * Previews a single image with the dot indicator and starts the preview for a result under
     * code, so the answer arrives in onActivityResult.
     */
    fun oneImage(image: String, code: Int) {
        val list = ArrayList<ImagePreviewBean>()
        list.add(ImagePreviewBean(image))
        GPreviewBuilder.from(mContext as Activity)
            .to(ImagePreviewActivity::class.java)
            .setData(list)
            .setCurrentIndex(0)
            .setSingleFling(true)
            .setType(GPreviewBuilder.IndicatorType.Dot)
            .start(code)
    }

    fun showWindowDialog(textView: TextView, spaceBean: HouseSurveyLableBean.SurveyBean) {
        HouseWindowDialog(this, textView, spaceBean, mContext).setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom().showDialog()
    }

    /**
     * Rebuilds one space from stored records. Types 1 to 4 take their count from the room
     * quantity, or 9 when it is 0; types 5 to 11 always use 9; any other type adds nothing. A
     * non-numeric imageType makes toInt throw NumberFormatException.
     */
    private fun matchHouseSpace(
        imageList: MutableList<SurveyImageBean.ImageListBeanX.ImageListBean>,
        imageType: String,
        imageTypeName: String,
        data: SurveyImageBean
    ) {
        val type = imageType.toInt()
        when (type) {
            1 -> {//客厅
                val lableBean = HouseSurveyLableBean()
                lableBean.type = type
                lableBean.image = R.mipmap.pic_keting
                if (data.livingRoomQuantity > 0) {
                    lableBean.count = data.livingRoomQuantity
                } else {
                    lableBean.count = 9
                }
                lableBean.name = imageTypeName
                val surveyBeans = ArrayList<HouseSurveyLableBean.SurveyBean>()
                //历史数据
                for (positionBean in imageList) {
                    val surveyBean = HouseSurveyLableBean.SurveyBean()
                    surveyBean.surveyType = type
                    surveyBean.orientationList = positionBean.orientationList
                    surveyBean.orientationStringList = positionBean.orientationStringList
                    surveyBean.area = positionBean.area
                    surveyBean.updateRecordId = positionBean.id
                    surveyBean.filePath = positionBean.filePath
                    surveyBean.surveyName = positionBean.surveyName
                    surveyBean.window = positionBean.window
                    surveyBeans.add(surveyBean)
                }

                //新增bean
                val surveyBean = HouseSurveyLableBean.SurveyBean()
                surveyBean.surveyName = ""
                surveyBean.surveyType = 1
                surveyBeans.add(0, surveyBean)
                lableBean.list = surveyBeans
                mList.add(lableBean)
                // Hiding the template keeps the add-space dialog from offering a type that is
                // already listed.
                mMap[1]!!.isShow = false
            }
            2 -> { //卧室
                val lableBean = HouseSurveyLableBean()
                lableBean.type = type
                lableBean.image = R.mipmap.pic_woshi
                if (data.bedRoomQuantity > 0) {
                    lableBean.count = data.bedRoomQuantity
                } else {
                    lableBean.count = 9
                }
                lableBean.name = imageTypeName
                val surveyBeans = ArrayList<HouseSurveyLableBean.SurveyBean>()
                //历史数据
                for (positionBean in imageList) {
                    val surveyBean = HouseSurveyLableBean.SurveyBean()
                    surveyBean.surveyType = type
                    surveyBean.updateRecordId = positionBean.id
                    surveyBean.orientationList = positionBean.orientationList
                    surveyBean.orientationStringList = positionBean.orientationStringList
                    surveyBean.area = positionBean.area
                    surveyBean.filePath = positionBean.filePath
                    surveyBean.surveyName = positionBean.surveyName
                    surveyBean.window = positionBean.window
                    surveyBeans.add(surveyBean)
                }

                //新增bean
                val surveyBean = HouseSurveyLableBean.SurveyBean()
                surveyBean.surveyName = ""
                surveyBean.surveyType = 2
                surveyBeans.add(0, surveyBean)
                lableBean.list = surveyBeans
                mList.add(lableBean)
                mMap[2]!!.isShow = false
            }
            3 -> { //卫生间
                val lableBean = HouseSurveyLableBean()
                lableBean.type = type
                lableBean.image = R.mipmap.pic_weishengjian
                if (data.restRoomQuantity > 0) {
                    lableBean.count = data.restRoomQuantity
                } else {
                    lableBean.count = 9
                }
                lableBean.name = imageTypeName
                val surveyBeans = ArrayList<HouseSurveyLableBean.SurveyBean>()
                //历史数据
                for (positionBean in imageList) {
                    val surveyBean = HouseSurveyLableBean.SurveyBean()
                    surveyBean.surveyType = type
                    surveyBean.updateRecordId = positionBean.id
                    surveyBean.orientationList = positionBean.orientationList
                    surveyBean.orientationStringList = positionBean.orientationStringList
                    surveyBean.area = positionBean.area
                    surveyBean.filePath = positionBean.filePath
                    surveyBean.surveyName = positionBean.surveyName
                    surveyBean.window = positionBean.window
                    surveyBeans.add(surveyBean)
                }

                //新增bean
                val surveyBean = HouseSurveyLableBean.SurveyBean()
                surveyBean.surveyName = ""
                surveyBean.surveyType = 3
                surveyBeans.add(0, surveyBean)
                lableBean.list = surveyBeans
                mList.add(lableBean)
                mMap[3]!!.isShow = false
            }
            4 -> {//阳台
                val lableBean = HouseSurveyLableBean()
                lableBean.type = type
                lableBean.image = R.mipmap.pic_yangtai
                if (data.balconyQuantity > 0) {
                    lableBean.count = data.balconyQuantity
                } else {
                    lableBean.count = 9
                }
                lableBean.name = imageTypeName
                val surveyBeans = ArrayList<HouseSurveyLableBean.SurveyBean>()
                //历史数据
                for (positionBean in imageList) {
                    val surveyBean = HouseSurveyLableBean.SurveyBean()
                    surveyBean.surveyType = type
                    surveyBean.updateRecordId = positionBean.id
                    surveyBean.orientationList = positionBean.orientationList
                    surveyBean.orientationStringList = positionBean.orientationStringList
                    surveyBean.area = positionBean.area
                    surveyBean.filePath = positionBean.filePath
                    surveyBean.surveyName = positionBean.surveyName
                    surveyBean.window = positionBean.window
                    surveyBeans.add(surveyBean)
                }

                //新增bean
                val surveyBean = HouseSurveyLableBean.SurveyBean()
                surveyBean.surveyName = ""
                surveyBean.surveyType = 4
                surveyBeans.add(0, surveyBean)
                lableBean.list = surveyBeans
                mList.add(lableBean)
                mMap[4]!!.isShow = false
            }
            5 -> { //过道
                val lableBean = HouseSurveyLableBean()
                lableBean.type = type
                lableBean.image = R.mipmap.icon_guodao
                lableBean.count = 9
                lableBean.name = imageTypeName
                val surveyBeans = ArrayList<HouseSurveyLableBean.SurveyBean>()
                //历史数据
                for (positionBean in imageList) {
                    val surveyBean = HouseSurveyLableBean.SurveyBean()
                    surveyBean.surveyType = type
                    surveyBean.updateRecordId = positionBean.id
                    surveyBean.orientationList = positionBean.orientationList
                    surveyBean.orientationStringList = positionBean.orientationStringList
                    surveyBean.area = positionBean.area
                    surveyBean.filePath = positionBean.filePath
                    surveyBean.surveyName = positionBean.surveyName
                    surveyBean.window = positionBean.window
                    surveyBeans.add(surveyBean)
                }

                //新增bean
                val surveyBean = HouseSurveyLableBean.SurveyBean()
                surveyBean.surveyName = ""
                surveyBean.surveyType = 5
                surveyBeans.add(0, surveyBean)
                lableBean.list = surveyBeans
                mList.add(lableBean)
                mMap[5]!!.isShow = false
            }

            6 -> { //厨房
                val lableBean = HouseSurveyLableBean()
                lableBean.type = type
                lableBean.image = R.mipmap.pic_chufang
                lableBean.count = 9
                lableBean.name = imageTypeName
                val surveyBeans = ArrayList<HouseSurveyLableBean.SurveyBean>()
                //历史数据
                for (positionBean in imageList) {
                    val surveyBean = HouseSurveyLableBean.SurveyBean()
                    surveyBean.surveyType = type
                    surveyBean.orientationList = positionBean.orientationList
                    surveyBean.orientationStringList = positionBean.orientationStringList
                    surveyBean.area = positionBean.area
                    surveyBean.updateRecordId = positionBean.id
                    surveyBean.filePath = positionBean.filePath
                    surveyBean.surveyName = positionBean.surveyName
                    surveyBean.window = positionBean.window
                    surveyBeans.add(surveyBean)
                }

                //新增bean
                val surveyBean = HouseSurveyLableBean.SurveyBean()
                surveyBean.surveyName = ""
                surveyBean.surveyType = 6
                surveyBeans.add(0, surveyBean)
                lableBean.list = surveyBeans
                mList.add(lableBean)
                mMap[6]!!.isShow = false
            }
            7 -> { //储物间
                val lableBean = HouseSurveyLableBean()
                lableBean.type = type
                lableBean.image = R.mipmap.pic_chuwujian
                lableBean.count = 9
                lableBean.name = imageTypeName
                val surveyBeans = ArrayList<HouseSurveyLableBean.SurveyBean>()
                //历史数据
                for (positionBean in imageList) {
                    val surveyBean = HouseSurveyLableBean.SurveyBean()
                    surveyBean.surveyType = type
                    surveyBean.updateRecordId = positionBean.id
                    surveyBean.orientationList = positionBean.orientationList
                    surveyBean.orientationStringList = positionBean.orientationStringList
                    surveyBean.area = positionBean.area
                    surveyBean.filePath = positionBean.filePath
                    surveyBean.surveyName = positionBean.surveyName
                    surveyBean.window = positionBean.window
                    surveyBeans.add(surveyBean)
                }

                //新增bean
                val surveyBean = HouseSurveyLableBean.SurveyBean()
                surveyBean.surveyName = ""
                surveyBean.surveyType = 7
                surveyBeans.add(0, surveyBean)
                lableBean.list = surveyBeans
                mList.add(lableBean)
                mMap[7]!!.isShow = false
            }
            8 -> { //保姆间
                val lableBean = HouseSurveyLableBean()
                lableBean.type = type
                lableBean.image = R.mipmap.pic_baomu
                lableBean.count = 9
                lableBean.name = imageTypeName
                val surveyBeans = ArrayList<HouseSurveyLableBean.SurveyBean>()


                //历史数据
                for (positionBean in imageList) {
                    val surveyBean = HouseSurveyLableBean.SurveyBean()
                    surveyBean.surveyType = type
                    surveyBean.updateRecordId = positionBean.id
                    surveyBean.orientationList = positionBean.orientationList
                    surveyBean.orientationStringList = positionBean.orientationStringList
                    surveyBean.area = positionBean.area
                    surveyBean.filePath = positionBean.filePath
                    surveyBean.surveyName = positionBean.surveyName
                    surveyBean.window = positionBean.window
                    surveyBeans.add(surveyBean)
                }

                //新增bean
                val surveyBean = HouseSurveyLableBean.SurveyBean()
                surveyBean.surveyName = ""
                surveyBean.surveyType = 8
                surveyBeans.add(0, surveyBean)
                lableBean.list = surveyBeans
                mList.add(lableBean)
                mMap[8]!!.isShow = false
            }
            9 -> {//衣帽间
                val lableBean = HouseSurveyLableBean()
                lableBean.type = type
                lableBean.image = R.mipmap.pic_yimao
                lableBean.count = 9
                lableBean.name = imageTypeName
                val surveyBeans = ArrayList<HouseSurveyLableBean.SurveyBean>()

                //历史数据
                for (positionBean in imageList) {
                    val surveyBean = HouseSurveyLableBean.SurveyBean()
                    surveyBean.surveyType = type
                    surveyBean.updateRecordId = positionBean.id
                    surveyBean.orientationList = positionBean.orientationList
                    surveyBean.orientationStringList = positionBean.orientationStringList
                    surveyBean.area = positionBean.area
                    surveyBean.filePath = positionBean.filePath
                    surveyBean.surveyName = positionBean.surveyName
                    surveyBean.window = positionBean.window
                    surveyBeans.add(surveyBean)
                }

                //新增bean
                val surveyBean = HouseSurveyLableBean.SurveyBean()
                surveyBean.surveyName = ""
                surveyBean.surveyType = 9
                surveyBeans.add(0, surveyBean)
                lableBean.list = surveyBeans
                mList.add(lableBean)
                mMap[9]!!.isShow = false
            }

            10 -> { //门厅
                val lableBean = HouseSurveyLableBean()
                lableBean.type = type
                lableBean.image = R.mipmap.pic_menting
                lableBean.count = 9
                lableBean.name = imageTypeName
                val surveyBeans = ArrayList<HouseSurveyLableBean.SurveyBean>()
                //历史数据
                for (positionBean in imageList) {
                    val surveyBean = HouseSurveyLableBean.SurveyBean()
                    surveyBean.surveyType = type
                    surveyBean.updateRecordId = positionBean.id
                    surveyBean.orientationList = positionBean.orientationList
                    surveyBean.orientationStringList = positionBean.orientationStringList
                    surveyBean.area = positionBean.area
                    surveyBean.filePath = positionBean.filePath
                    surveyBean.surveyName = positionBean.surveyName
                    surveyBean.window = positionBean.window
                    surveyBeans.add(surveyBean)
                }

                //新增bean
                val surveyBean = HouseSurveyLableBean.SurveyBean()
                surveyBean.surveyName = ""
                surveyBean.surveyType = 10
                surveyBeans.add(0, surveyBean)
                lableBean.list = surveyBeans
                mList.add(lableBean)
                mMap[10]!!.isShow = false
            }

            11 -> { //标准空间
                val lableBean = HouseSurveyLableBean()
                lableBean.type = type
                lableBean.image = R.mipmap.pic_biaozhunkongjian
                lableBean.count = 9
                lableBean.name = imageTypeName
                val surveyBeans = ArrayList<HouseSurveyLableBean.SurveyBean>()
                //历史数据
                for (positionBean in imageList) {
                    val surveyBean = HouseSurveyLableBean.SurveyBean()
                    surveyBean.surveyType = type
                    surveyBean.updateRecordId = positionBean.id
                    surveyBean.orientationList = positionBean.orientationList
                    surveyBean.orientationStringList = positionBean.orientationStringList
                    surveyBean.area = positionBean.area
                    surveyBean.filePath = positionBean.filePath
                    surveyBean.surveyName = positionBean.surveyName
                    surveyBean.window = positionBean.window
                    surveyBeans.add(surveyBean)
                }

                //新增bean
                val surveyBean = HouseSurveyLableBean.SurveyBean()
                surveyBean.surveyName = ""
                surveyBean.surveyType = 11
                surveyBeans.add(0, surveyBean)
                lableBean.list = surveyBeans
                mList.add(lableBean)
                mMap[11]!!.isShow = false
            }
            else -> {
            }
        }

    }

    /**
     * Appends stored plans after the add-button entry and fills the description from the stored
     * records. If several records exist, the last record's description wins.
     */
    private fun matchHouseTypeSpace(imageList: MutableList<SurveyImageBean.ImageListBeanX.ImageListBean>) {
        //历史数据
        var description = ""
        for (positionBean in imageList) {
            val upImage = UpImage()
            upImage.imagepath = positionBean.filePath
            htList.add(upImage)
            description = positionBean.description
        }

        // htList always holds the add-button entry from initHXRv at this point, so index 0 exists.
        // Example: nine stored plans make ten entries, so the add button is removed and nine
        // remain; eight stored plans give nine entries and the button stays.
        if (htList[0].imagepath.isEmpty() && htList.size > 9) {
            htList.removeAt(0)
        }
        htAdapter!!.notifyDataSetChanged()
        get<EditText>(R.id.et_desc).setText(description)
    }

    /**
     * 户型图
     */
    private fun initHXRv() {
        //添加图片按钮
        htList.add(UpImage())
        val hxRecyclerView: SwipeRecyclerView = get(R.id.hxRecyclerView)
        // Item width is the screen width less 20, 32 and 4 dp, split into three columns. For
        // example, a 1080 px screen at density 3 gives about (1080 - 168) / 3 = 304 px.
        val itemSize =
            (ViewUtils.getScreenWidth(mContext) - ViewUtils.dip2px(mContext, 20f)
                    - ViewUtils.dip2px(mContext, 32f) - ViewUtils.dip2px(mContext, 4f)) / 3
        hxRecyclerView.addItemDecoration(
            GridDividerItemDecoration(
                mContext,
                ViewUtils.dip2px(mContext, 1f)
            )
        )
        hxRecyclerView.layoutManager = NoVerticalScrollGridLayoutManager(mContext)
        hxRecyclerView.isNestedScrollingEnabled = false
        hxRecyclerView.setHasFixedSize(true)
        hxRecyclerView.isFocusable = false
        htAdapter = ImageSurveyAdapter(itemSize, R.mipmap.pic_huxingtu, false, htList)
        hxRecyclerView.adapter = htAdapter

        hxRecyclerView.setLongPressDragEnabled(true)
        hxRecyclerView.setOnItemMoveListener(object : OnItemMoveListener {
            override fun onItemMove(
                srcHolder: RecyclerView.ViewHolder,
                targetHolder: RecyclerView.ViewHolder
            ): Boolean {
                val fromPosition = srcHolder.adapterPosition
                val toPosition = targetHolder.adapterPosition
                // While index 0 is the add button it must stay first, so any move from or onto
                // position 0 is refused.
                if (htList[0].imagepath.isEmpty()) {
                    //第一个是添加，不移动
                    if (fromPosition == 0 || toPosition == 0) {
                        return false
                    }
                }

                // The item is walked one step at a time by adjacent swaps so every item in between
                // shifts by one. Example: moving 1 to 3 swaps (1,2) and then (2,3).
                if (fromPosition < toPosition) { // 分别把中间所有的item的位置重新交换
                    for (i in fromPosition until toPosition) {
                        Collections.swap(htList, i, i + 1)
                    }
                } else {
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(htList, i, i - 1)
                    }
                }
                htAdapter!!.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {}
        })
        htAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (position == 0 && htAdapter!!.data[0].imagepath.isEmpty()) {
                showSelectImageWay()
            } else {
                //预览
                val previewBeans = ArrayList<String>()
                for (upImage in htList) {
                    previewBeans.add(upImage.imagepath)
                }
                // With the add button present, imageBrower removes its empty path from the preview
                // list and shifts the start index down by one.
                if (htAdapter!!.data[0].imagepath.isEmpty()) {
                    imageBrower(
                        hxRecyclerView.layoutManager as GridLayoutManager,
                        previewBeans,
                        position, true, 2
                    )
                } else {
                    imageBrower(
                        hxRecyclerView.layoutManager as GridLayoutManager,
                        previewBeans,
                        position, false, 2
                    )
                }
            }
        }
    }

    /**
     * Builds preview beans and records each visible item's on-screen rectangle so the preview can
     * animate from it. It starts from the first visible position up to the list size; items
     * without a view get an empty Rect. When isMove is true, the first entry is dropped and the
     * index shifts. Example: tapping grid position 3 opens preview index 2.
     */
    fun imageBrower(
        layoutManager: GridLayoutManager,
        images: List<String>?,
        position: Int, isMove: Boolean,
        code: Int
    ) {
        // A null or empty list returns without opening anything.
        if (images == null || images.size <= 0) {
            return
        }
        val list = ArrayList<ImagePreviewBean>()
        for (i in images.indices) {
            list.add(ImagePreviewBean(images[i]))
        }
        var i = layoutManager.findFirstVisibleItemPosition()
        val j = list.size
        while (i < j) {
            val view = layoutManager.findViewByPosition(i)
            var itemRect = Rect()
            if (null != view) {
                val iv_image = view.findViewById<ImageView>(R.id.iv_image)
                iv_image.getGlobalVisibleRect(itemRect)
            }
            list[i].bounds = itemRect
            i++
        }
        if (isMove) { //移除第一个
            list.removeAt(0)
        }
        GPreviewBuilder.from(mContext as Activity)
            .to(ImagePreviewActivity::class.java)
            .setData(list)
            .setCurrentIndex(if (isMove) position - 1 else position)
            .setSingleFling(true)
            .setType(GPreviewBuilder.IndicatorType.Dot)
            .start(code)
    }

    private fun showSelectImageWay() {
        SelectImageWayDialog(this, mContext).setCanceledOnTouchOutside(true).fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * Shows the community floor-plan library in a three-column dialog with mSurveyStr as its
     * subtitle. Picking an entry appends that plan to the grid and closes the dialog.
     */
    fun showHouseImageLibDialog(houseImageLibBeans: List<HouseImageLibBean>) {
        object : CommonDialog(mContext, R.layout.dialog_common_list) {
            override fun convert(holder: DialogViewHolder) {
                holder.setOnClick(R.id.iv_close_v2, View.OnClickListener { dismiss() })
                    .setText(R.id.tv_title, "小区户型图")
                    .setViewViSible(R.id.tv_surveystr)
                    .setText(R.id.tv_surveystr, mSurveyStr)
                val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
                recyclerView.layoutManager = GridLayoutManager(mContext, 3)
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.addItemDecoration(
                    GridDividerItemDecoration(
                        mContext,
                        ViewUtils.dip2px(mContext, 8f)
                    )
                )
                val houseImageLibAdapter =
                    HouseImageLibAdapter(recyclerView, houseImageLibBeans, this@HouseSurveySubmitAndEditActivity)
                recyclerView.adapter = houseImageLibAdapter
                houseImageLibAdapter.onItemClickListener =
                    BaseRecyclerAdapter.OnItemClickListener { view, viewType, position ->
                        //选中后加入户型图
                        val imagePaths = ArrayList<String>()
                        imagePaths.add(houseImageLibBeans[position].filePath)
                        // The picked path replaces filePathList here, but commitSurvey rebuilds
                        // filePathList from the grid before sending, so the grid contents are what
                        // gets submitted.
                        mRequestHouseSurveyBean!!.filePathList = imagePaths

                        val upImage = UpImage()
                        upImage.imagepath = houseImageLibBeans[position].filePath
                        htAdapter!!.data.add(upImage)
                        // Reaching ten entries means the add button plus nine plans, so the add
                        // button at index 0 is dropped.
                        if (htAdapter!!.data.size == 10) { //删除手动添加图标
                            htAdapter!!.data.removeAt(0)
                        }
                        baseTitleBar.setRight2ButtonColor(Color.parseColor("#FFF55750"))
                        htAdapter!!.notifyDataSetChanged()
                        dismiss()
                    }
            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    /**
     * Opens the gallery limited to 10 minus the current entry count. Example: the add button plus
     * three plans gives 4 entries, so six more images can be picked, for nine plans in total.
     */
    fun pictureSelector() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(10 - htAdapter!!.data.size)
            .setCompressEngine(ImageFileCompressEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                    if (result.size > 0) {
                        val imageView = UpImage()
                        imageView.imagepath = ""
                        imageView.isloading = true
                        // A loading placeholder goes in right after the add button at index 1 and
                        // is shown at once; updateAdapter removes the first loading entry once the
                        // upload returns.
                        htList.add(1, imageView)
                        htAdapter!!.notifyDataSetChanged()
                        //取压缩后或原图路径
                        val files = ArrayList<String>()
                        for (image in result) {
                            // Uses the compressed file when the compress engine produced one,
                            // otherwise the original path.
                            files.add(if (image.isCompressed) image.compressPath else image.path)
                        }
                        updateAdapter(files)
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * Fills mMap with one template for each space type 1 to 11. Each template has count 9, isShow
     * true and a single blank slot with check set; the add-space dialog hands these same objects
     * to mList.
     */
    private fun createSpaceMoreData() {
        val lableBean = HouseSurveyLableBean()
        lableBean.name = "客厅"
        lableBean.count = 9
        lableBean.image = R.mipmap.pic_keting
        lableBean.type = 1
        lableBean.isShow = true


        val surveyBeans = ArrayList<HouseSurveyLableBean.SurveyBean>()
        val surveyBean = HouseSurveyLableBean.SurveyBean()
        surveyBean.surveyName = ""
        surveyBean.surveyType = 1
        surveyBean.check = true

        surveyBeans.add(surveyBean)
        lableBean.list = surveyBeans
        mMap[1] = lableBean

        val lableBean2 = HouseSurveyLableBean()
        lableBean2.name = "卧室"
        lableBean2.count = 9
        lableBean2.image = R.mipmap.pic_woshi
        lableBean2.type = 2
        lableBean2.isShow = true


        val surveyBeans2 = ArrayList<HouseSurveyLableBean.SurveyBean>()
        val surveyBean2 = HouseSurveyLableBean.SurveyBean()
        surveyBean2.surveyName = ""
        surveyBean2.surveyType = 2
        surveyBean2.check = true

        surveyBeans2.add(surveyBean2)
        lableBean2.list = surveyBeans2
        mMap[2] = lableBean2

        val lableBean3 = HouseSurveyLableBean()
        lableBean3.name = "卫生间"
        lableBean3.count = 9
        lableBean3.image = R.mipmap.pic_weishengjian
        lableBean3.type = 3
        lableBean3.isShow = true


        val surveyBeans3 = ArrayList<HouseSurveyLableBean.SurveyBean>()
        val surveyBean3 = HouseSurveyLableBean.SurveyBean()
        surveyBean3.surveyName = ""
        surveyBean3.surveyType = 3
        surveyBean3.check = true

        surveyBeans3.add(surveyBean3)
        lableBean3.list = surveyBeans3
        mMap[3] = lableBean3


        val lableBean4 = HouseSurveyLableBean()
        lableBean4.name = "阳台"
        lableBean4.count = 9
        lableBean4.image = R.mipmap.pic_yangtai
        lableBean4.type = 4
        lableBean4.isShow = true


        val surveyBeans4 = ArrayList<HouseSurveyLableBean.SurveyBean>()
        val surveyBean4 = HouseSurveyLableBean.SurveyBean()
        surveyBean4.surveyName = ""
        surveyBean4.surveyType = 4
        surveyBean4.check = true

        surveyBeans4.add(surveyBean4)
        lableBean4.list = surveyBeans4
        mMap[4] = lableBean4


        val lableBean5 = HouseSurveyLableBean()
        lableBean5.name = "过道"
        lableBean5.count = 9
        lableBean5.image = R.mipmap.icon_guodao
        lableBean5.type = 5
        lableBean5.isShow = true


        val surveyBeans5 = ArrayList<HouseSurveyLableBean.SurveyBean>()
        val surveyBean5 = HouseSurveyLableBean.SurveyBean()
        surveyBean5.surveyName = ""
        surveyBean5.surveyType = 5
        surveyBean5.check = true

        surveyBeans5.add(surveyBean5)
        lableBean5.list = surveyBeans5
        mMap[5] = lableBean5


        val lableBean6 = HouseSurveyLableBean()
        lableBean6.name = "厨房"
        lableBean6.count = 9
        lableBean6.image = R.mipmap.pic_chufang
        lableBean6.type = 6
        lableBean6.isShow = true


        val surveyBeans6 = ArrayList<HouseSurveyLableBean.SurveyBean>()
        val surveyBean6 = HouseSurveyLableBean.SurveyBean()
        surveyBean6.surveyName = ""
        surveyBean6.surveyType = 6
        surveyBean6.check = true

        surveyBeans6.add(surveyBean6)
        lableBean6.list = surveyBeans6
        mMap[6] = lableBean6


        val lableBean7 = HouseSurveyLableBean()
        lableBean7.name = "储物间"
        lableBean7.count = 9
        lableBean7.image = R.mipmap.pic_chuwujian
        lableBean7.type = 7
        lableBean7.isShow = true


        val surveyBeans7 = ArrayList<HouseSurveyLableBean.SurveyBean>()
        val surveyBean7 = HouseSurveyLableBean.SurveyBean()
        surveyBean7.surveyName = ""
        surveyBean7.surveyType = 7
        surveyBean7.check = true

        surveyBeans7.add(surveyBean7)
        lableBean7.list = surveyBeans7
        mMap[7] = lableBean7


        val lableBean8 = HouseSurveyLableBean()
        lableBean8.name = "保姆间"
        lableBean8.count = 9
        lableBean8.image = R.mipmap.pic_baomu
        lableBean8.type = 8
        lableBean8.isShow = true


        val surveyBeans8 = ArrayList<HouseSurveyLableBean.SurveyBean>()
        val surveyBean8 = HouseSurveyLableBean.SurveyBean()
        surveyBean8.surveyName = ""
        surveyBean8.surveyType = 8
        surveyBean8.check = true

        surveyBeans8.add(surveyBean8)
        lableBean8.list = surveyBeans8
        mMap[8] = lableBean8


        val lableBean9 = HouseSurveyLableBean()
        lableBean9.name = "衣帽间"
        lableBean9.count = 9
        lableBean9.image = R.mipmap.pic_yimao
        lableBean9.type = 9
        lableBean9.isShow = true


        val surveyBeans9 = ArrayList<HouseSurveyLableBean.SurveyBean>()
        val surveyBean9 = HouseSurveyLableBean.SurveyBean()
        surveyBean9.surveyName = ""
        surveyBean9.check = true
        surveyBean9.surveyType = 9

        surveyBeans9.add(surveyBean9)
        lableBean9.list = surveyBeans9
        mMap[9] = lableBean9


        val lableBean10 = HouseSurveyLableBean()
        lableBean10.name = "门厅"
        lableBean10.count = 9
        lableBean10.image = R.mipmap.pic_menting
        lableBean10.type = 10
        lableBean10.isShow = true


        val surveyBeans10 = ArrayList<HouseSurveyLableBean.SurveyBean>()
        val surveyBean10 = HouseSurveyLableBean.SurveyBean()
        surveyBean10.surveyName = ""
        surveyBean10.surveyType = 10
        surveyBean10.check = true

        surveyBeans10.add(surveyBean10)
        lableBean10.list = surveyBeans10
        mMap[10] = lableBean10


        val lableBean11 = HouseSurveyLableBean()
        lableBean11.name = "标准空间"
        lableBean11.count = 9
        lableBean11.isShow = true
        lableBean11.image = R.mipmap.pic_biaozhunkongjian
        lableBean11.type = 11


        val surveyBeans11 = ArrayList<HouseSurveyLableBean.SurveyBean>()
        val surveyBean11 = HouseSurveyLableBean.SurveyBean()
        surveyBean11.surveyName = ""
        surveyBean11.check = true
        surveyBean11.surveyType = 11

        surveyBeans11.add(surveyBean11)
        lableBean11.list = surveyBeans11
        mMap[11] = lableBean11
    }

    /**
     * Lists the templates whose isShow is still true. A pick hides the template in mMap, marks it
     * delete, appends that same object to mList, refreshes both lists, scrolls to the bottom and
     * closes the dialog.
     */
    private fun showAddSpaceDialog() {
        val lableBeans = ArrayList<HouseSurveyLableBean>()
        for (bean in mMap.values) {
            if (bean.isShow) {
                lableBeans.add(bean)
            }
        }
        object : CommonDialog(mContext, R.layout.dialog_common_list) {
            override fun convert(holder: DialogViewHolder) {
                holder.setOnClick(R.id.iv_close_v2, View.OnClickListener { dismiss() })
                    .setText(R.id.tv_title, "添加更多房屋空间")
                val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
                recyclerView.layoutManager = GridLayoutManager(mContext, 3)
                recyclerView.isNestedScrollingEnabled = false
                val addSpaceAdapter = SpaceIconAdapter(recyclerView, lableBeans)
                recyclerView.adapter = addSpaceAdapter
                addSpaceAdapter.onItemClickListener =
                    BaseRecyclerAdapter.OnItemClickListener { view, viewType, position ->
                        //选中后添加空间
                        val surveyBean = mMap[lableBeans[position].type]
                        surveyBean!!.isShow = false
                        lableBeans[position].delete = true
                        mList.add(lableBeans[position])
                        mAdapter!!.notifyDataSetChanged()
                        lableBeans.removeAt(position)
                        addSpaceAdapter.notifyDataSetChanged()
                        scorllToBottom()
                        dismiss()
                    }
            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    /**
     * Hands the NestedScrollView to the scorllToBottom overload in a coroutine on Dispatchers.IO.
     */
    private fun scorllToBottom() {
        val nestedScrollView: NestedScrollView = get(R.id.nestedScrollView)
        lifecycleScope.launch(Dispatchers.IO) {
            scorllToBottom(nestedScrollView)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Removes the slot picked by mPosition and mChildPosition; an index out of range
                // throws.
                1 -> { //标签返回
                    mList[mPosition].list.removeAt(mChildPosition)
                    mAdapter!!.notifyDataSetChanged()
                }
                2 -> { //户型图
                    // Result code 2 removes the plan the preview showed last, one further on while
                    // the add button comes first.
                    htAdapter!!.data.removeAt(data!!.getIntExtra("position", 0) + if (htAdapter!!.data[0].imagepath.isEmpty()) 1 else 0)
                    // Restores the add button when fewer than nine entries remain and index 0 is a
                    // real plan. Example: nine plans minus one leave eight, so the button returns
                    // at index 0 and there are nine entries.
                    if (htAdapter!!.data.size < 9 && !StringUtils.isEmpty(
                            htAdapter!!.data[0].imagepath
                        )
                    ) {
                        htAdapter!!.data.add(0, UpImage())
                    }
                    htAdapter!!.notifyDataSetChanged()
                    // Only the add button left means there are no plans, so the submit button
                    // returns to half alpha.
                    if (htAdapter!!.data.size==1){
                        baseTitleBar.setRight2ButtonColor(Color.parseColor("#80F55750"))
                    }
                }
            }
        }
    }

    /**
     * Uploads the picked files off the main thread and then, back on the lifecycleScope
     * dispatcher, swaps the loading placeholder for the returned images. Example: the add button
     * plus three plans plus six uploads make ten entries, so the add button at index 0 is removed.
     */
    private fun updateAdapter(files: List<String>) {
        lifecycleScope.launch {
            //上传图片
            val uploadImages: List<UpImage> = withContext(Dispatchers.IO) {
                uploadImageFile(files)
            }
            val imageView = htList.firstOrNull {
                it.isloading
            }
            if (imageView !== null) {
                htList.remove(imageView)
            }
            htList.addAll(uploadImages)
            htAdapter!!.notifyDataSetChanged()
            baseTitleBar.setRight2ButtonColor(Color.parseColor("#FFF55750"))
            if (htAdapter!!.data.size > 9) {
                htAdapter!!.data.removeAt(0)
            }
        }
    }

    /**
     * 上传图片
     */
    suspend fun uploadImageFile(files: List<String>): List<UpImage> {
        return suspendCoroutine { continuation ->
            AppContext.getApi().uploadMulit(
                files,
                ImageUploadCallback(
                    this@HouseSurveySubmitAndEditActivity,
                    continuation,
                    UploadFileResponse::class.java
                )
            )
        }
    }

    /**
     * Uploads one file and replaces the last grid entry with the result. A non-empty URL becomes a
     * finished plan; an empty one becomes an empty, non-loading entry. Ten or more entries after
     * success drop index 0.
     */
    private fun uploadHXView(file: String) {
        lifecycleScope.launch {
            //上传图片
            val fileUrl: String = withContext(Dispatchers.IO) { uploadingFile(file) }
            if (fileUrl.isNotEmpty()) {
                //成功
                val imageListBean = htAdapter!!.data.last()
                val upImage = UpImage()
                upImage.isloading = false
                upImage.imagepath = fileUrl
                htAdapter!!.data.remove(imageListBean)
                htAdapter!!.addData(upImage)
                htAdapter!!.notifyDataSetChanged()
                if (htAdapter!!.data.size >= 10) {
                    htAdapter!!.data.removeAt(0)
                }
                baseTitleBar.setRight2ButtonColor(Color.parseColor("#FFF55750"))
            } else {
                //移除
                val imageListBean = htAdapter!!.data.last()
                val upImage = UpImage()
                upImage.isloading = false
                upImage.imagepath = ""
                htAdapter!!.data.remove(imageListBean)
                htAdapter!!.addData(upImage)
                htAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Suspends until UploadingFileCallback resumes the continuation; uploadHXView treats an empty
     * returned string as a failed upload.
     */
    suspend fun uploadingFile(file: String): String {
        return suspendCoroutine { continuation ->
            AppContext.getApi().uploadFile(
                file,
                UploadingFileCallback(continuation, UploadFileResponse::class.java)
            )
        }
    }


}
