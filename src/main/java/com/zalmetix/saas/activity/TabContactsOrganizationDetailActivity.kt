/*
 * Shows the detail card of one organization contact, loaded by the "nodeid" intent extra. initData
 * starts loadData, whose success callback passes the response to setViewData; that method stores
 * mData, fills the header and text views, and builds a horizontal strip of project logos. The
 * phone and call actions read mData, so they do nothing until a load has succeeded. The phone
 * dialog can dial a number, copy all numbers joined by commas, or, once contacts permissions are
 * granted, write a new device contact through addressBook.
 */
package com.zalmetix.saas.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.RawContacts
import android.content.ContentUris
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.ContactsCardDetailResponse
import com.zalmetix.saas.entity.ContactsCardDetailResponse.DataDataX.DataData
import com.zalmetix.saas.entity.ContactsCardDetailResponse.DataDataX.DataData.EstateListData
import com.zalmetix.saas.entity.TLableBean
import com.zalmetix.saas.utils.callback.JsonCallback
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder
import com.dorvenor.sheep.common.utils.TDevice
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder


import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Response

class TabContactsOrganizationDetailActivity : BaseBackMVCActivity() {
    /**
     * Handles every click registered in initView as well as the title bar's back button; any id
     * not matched below simply closes the screen.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.tv_phone -> {
                //电话
                if (mData == null) return
                // Packs the data for the dialog: range becomes the contact name when saving, and
                // list holds the single cellphone used for dialing, copying and saving.
                val bean = TLableBean()
                bean.range = mData!!.authName
                bean.list = arrayListOf<String>(mData!!.cellphone)
                showTakePhoneDialog(bean)
            }

            R.id.ll_call_phone -> {
                //直接拨打电话
                showCallPhoneDialog()
            }

            R.id.tv_organization_name -> {
                // The result Intent carries no extras, so the caller only learns that the
                // organization name was tapped.
                setResult(Activity.RESULT_OK, Intent())
                finishAnimationActivity()
            }

            else -> finishAnimationActivity()
        }
    }

    override fun initViewData() {

    }

    override fun initView() {
        isShowTopGradient(false)
        getBaseTitleBar().setLeftBackButton("", this)
        setOnClickListener(this, R.id.ll_call_phone, R.id.tv_phone, R.id.tv_organization_name)
        // setCompoundDrawables draws with the drawable's current bounds, so setBounds is needed
        // first or the icon would not show. SRC_ATOP recolours the red call icon to the blue used
        // in the layout.
        val dra = resources.getDrawable(R.mipmap.icon_call_red)
        dra.setBounds(0, 0, dra.minimumWidth, dra.minimumHeight)
        dra.setColorFilter(Color.parseColor("#3998FF"), PorterDuff.Mode.SRC_ATOP)
        get<TextView>(R.id.tv_call_phone).setCompoundDrawables(
            dra,
            null,
            null,
            null
        )
    }

    /**
     * Opens a bottom sheet that offers the stored cellphone; tapping the number opens the dialer
     * and cancel just closes the sheet.
     */
    private fun showCallPhoneDialog() {
        if (mData == null) return
        object : CommonDialog(mContext, R.layout.dialog_call_phone) {
            override fun convert(holder: DialogViewHolder) {
                holder.setText(R.id.tv_save_phone, mData?.cellphone)
                holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        dismiss()
                    }
                }).setOnClick(R.id.tv_save_phone, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        // A null or empty number leaves the sheet open and does not open the
                        // dialer.
                        if (mData!!.cellphone == null || mData!!.cellphone.isEmpty()) {
                            return
                        }
                        TDevice.openDial(mContext, mData!!.cellphone)
                        dismiss()
                    }
                })
            }
        }.setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * Opens a bottom sheet that lists bean.list; its actions are dial (via showDialogPhone), copy,
     * save to contacts, and cancel.
     */
    private fun showTakePhoneDialog(bean: TLableBean) {
        if (mData == null) return
        object : CommonDialog(mContext, R.layout.dialog_take_phone) {
            override fun convert(holder: DialogViewHolder) {
                val recyclerView = holder.getView(R.id.recyclerView) as RecyclerView
                // Passes the dialog itself so that a tap on a list row can dismiss it after
                // opening the dialer.
                showDialogPhone(bean.list, recyclerView, this)
                holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        dismiss()
                    }
                })
                    .setOnClick(R.id.tv_copy_phone, object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View) {
                            val clipboardManager =
                                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            // All numbers go into a single plain-text clip; for example, a list of
                            // "111" and "222" is copied as "111,222".
                            val clipData = ClipData.newPlainText("text", bean.list.joinToString(","))
                            clipboardManager.setPrimaryClip(clipData)
                            ToastUtil.showTextToast("已复制")
                            dismiss()
                        }

                    })
                    .setOnClick(R.id.tv_save_phone, object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View) {
                            // Saving is attempted only once the permissions are granted. Otherwise
                            // the user is pointed to the system settings.
                            RxPermissions(this@TabContactsOrganizationDetailActivity)
                                .request(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS)
                                .subscribe { granted ->
                                    if (granted) {
                                        // RxPermissions sends one combined result, which is true
                                        // only when both contacts permissions are granted. The
                                        // dialog closes only in this branch, so after a refusal
                                        // the user can still dial or copy.
                                        addressBook(bean.range, bean.list)
                                        dismiss()
                                    } else {
                                        ToastUtil.showTextToast("请去系统设置打开相关权限")
                                    }
                                }
                        }

                    })
            }
        }.setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * Fills the dialog's vertical list with one row per number, using the same list that the click
     * handler indexes.
     */
    fun showDialogPhone(list: List<String>, recyclerView: RecyclerView, param: CommonDialog) {
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        val mAdapter =
            object : BaseRecyclerAdapter<String>(
                recyclerView,
                list,
                R.layout.dialog_item_my_customer_detail_more_phone
            ) {
                override fun convert(
                    holder: RecyclerHolder,
                    item: String?,
                    position: Int
                ) {
                    holder.setText(R.id.tv_phone, item)
                }
            }
        // i is the adapter position, which matches the index into list, so the dialer opens with
        // the tapped number.
        mAdapter.setOnItemClickListener { view, o, i ->
            TDevice.openDial(mContext, list[i])
            param.dismiss()
        }
        recyclerView.adapter = mAdapter
    }

    /**
     * Creates a device contact in three steps. First it inserts an empty raw contact to get its
     * id. Then it adds a StructuredName row with the given name. Finally it adds one mobile Phone
     * row for each entry in phoneNum. Each step throws on failure, and every failure is only
     * logged: rows inserted before the failure stay in place and no success toast is shown.
     */
    fun addressBook(name: String, phoneNum: List<String>): Unit {
        try {
            TLog.e("---接收到--- 姓名=" + name + " 手机号=" + phoneNum)
            val values = ContentValues()
            val rawContactUri = Uri.parse("content://com.android.contacts/raw_contacts")
            // The !! turns a null insert result into an exception, which the catch block below
            // then logs.
            val rawContactId = ContentUris.parseId(
                contentResolver.insert(
                    rawContactUri,
                    values
                )!!
            )
            val uri = Uri.parse("content://com.android.contacts/data")
            // 联系人姓名内容
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
            // 内容类型
            values.put(
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
            )
            // 联系人名字
            values.put(StructuredName.GIVEN_NAME, name)
            // 向联系人URI添加姓名
            contentResolver.insert(uri, values)
            // 清理空间
            values.clear()

            TLog.e("保存姓名成功")
            // 联系人电话
            for (s in phoneNum) {
                // Clearing at the start of each pass means each data row carries only these four
                // keys.
                values.clear()
                values.put(
                    ContactsContract.Data.RAW_CONTACT_ID,
                    rawContactId
                )
                values.put(
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                )
                // 联系人的电话号码
                values.put(Phone.NUMBER, s)
                // 电话类型
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, Phone.TYPE_MOBILE)
                // 向联系人电话号码URI添加电话号码
                contentResolver.insert(uri, values)
                TLog.e("保存手机号成功")
            }

            // This point is reached only when every insert has finished without throwing.
            ToastUtil.showTextToast("保存成功")
        } catch (e: Exception) {
            TLog.e("保存到通讯报错:  e = " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Builds a contact the same way as addressBook, but uses the ContactsContract URI constants,
     * takes one number, and also adds a third Data row of type Email.TYPE_WORK.
     */
    fun addContact(name: String?, phoneNumber: String?) {
        val values = ContentValues()
        // 插入 name
        val rawContactUri: Uri? = this.getContentResolver().insert(RawContacts.CONTENT_URI, values)
        // This is null when the raw-contact insert returns null, and that null is then written
        // into every data row below.
        val rawContactId: Long? = rawContactUri?.let { ContentUris.parseId(it) }
        values.clear()
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
        values.put(
            ContactsContract.Data.MIMETYPE,
            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
        )
        values.put(StructuredName.GIVEN_NAME, name)

        this.getContentResolver().insert(
            ContactsContract.Data.CONTENT_URI,
            values
        )

        //插入phone
        values.clear()

        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)

        values.put(
            ContactsContract.Data.MIMETYPE,
            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
        )
        values.put(Phone.NUMBER, phoneNumber)
        values.put(Phone.TYPE, Phone.TYPE_MOBILE)
        this.getContentResolver().insert(
            ContactsContract.Data.CONTENT_URI,
            values
        )
        //插入email
        values.clear()

        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)

        values.put(
            ContactsContract.Data.MIMETYPE,
            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
        )
        values.put(Email.TYPE, Email.TYPE_WORK)
        this.getContentResolver().insert(
            ContactsContract.Data.CONTENT_URI,
            values
        )

        ToastUtil.showTextToast("保存成功");
    }

    /**
     * This holds the current contact's details. setViewData assigns it before any view is filled,
     * and the click handlers and project navigation read it.
     */
    var mData: DataData? = null
    private fun initTaProject(estateListData: List<EstateListData>) {
        // With an empty list, the ll_item row gets no click listener and the RecyclerView gets no
        // adapter.
        if (estateListData.isEmpty()) {
            return
        }
        val mRcRecords = get<RecyclerView>(R.id.rv_project)
        get<RelativeLayout>(R.id.ll_item).setOnClickListener {
            // Opens the project screen, forwarding this screen's nodeid and the contact id taken
            // from mData.
            val intent = Intent(mContext, ContactsOrganizationTaProjectActivity::class.java)
            intent.putExtra("nodeid", getIntent().getStringExtra("nodeid"))
            intent.putExtra("id", mData?.id)
            startAnimationActivity(intent)
        }
        mRcRecords.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,  false)
        // Shows at most three logos. For example, a list of five shows elements 0 to 2. subList
        // returns a view of the list, not a copy.
        val data =
            if (estateListData.size > 3) estateListData.subList(0,3) else estateListData
        val mAdapter =
            object : BaseRecyclerAdapter<EstateListData>(
                mRcRecords,
                data,
                R.layout.item_image_round
            ) {
                override fun convert(
                    holder: RecyclerHolder,
                    item: EstateListData,
                    position: Int
                ) {
                    // The placeholder is shown both when loading fails (error) and when estateLogo
                    // is null (fallback).
                    val options: RequestOptions = RequestOptions()
                        .error(R.drawable.sample_placeholder)
                    val builder: RequestBuilder<Drawable> =
                        Glide.with(mContext)
                            .load(item.estateLogo)
                            .apply(options)
                            .fallback(R.drawable.sample_placeholder)
                    val parentImg = holder.getView(R.id.iv_avatar) as ImageView
                    builder.into(parentImg)
                }
            }
        // A tap on any logo opens the same project screen as the row click, whatever position was
        // tapped.
        mAdapter.setOnItemClickListener { view, o, i ->
            TLog.e("dataid==="+mData?.id.toString())
            val intent = Intent(mContext, ContactsOrganizationTaProjectActivity::class.java)
            intent.putExtra("nodeid", getIntent().getStringExtra("nodeid"))
            intent.putExtra("id", mData?.id)
            startAnimationActivity(intent)
        }
        mRcRecords.adapter = mAdapter
    }

    override fun initData() {
        // loadData is not a suspend function. It only starts the request on the main thread, and
        // the result arrives later through the callback.
        lifecycleScope.launch(Dispatchers.Main) {
            loadData()
        }
    }

    fun loadData() {
        showLoadingView()
        // The nodeid extra from the launching Intent selects the card. A successful response goes
        // straight into setViewData.
        AppContext.getApi().concatsCardDetail(getIntent().getStringExtra("nodeid"), object : JsonCallback<ContactsCardDetailResponse>(ContactsCardDetailResponse::class.java) {
            override fun onSuccess(t: ContactsCardDetailResponse, call: Call?, response: Response?) {
                setViewData(t.data);
            }

            override fun onAfter(t: ContactsCardDetailResponse?, e: Exception?) {
                super.onAfter(t, e)
                // The loading view is hidden both here and in onError, so it is removed on either
                // path.
                hideLoadingView()
            }

            override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                super.onError(call, response, e)
                hideLoadingView()
            }
        })
    }

    /**
     * The header shows the avatar image when authAvatarPath is present. Otherwise it shows a text
     * badge with the last two characters of authName, so "ABC" becomes "BC" and a name of two
     * characters or fewer is shown whole.
     */
    @SuppressLint("SetTextI18n")
    private fun setViewData(data: com.zalmetix.saas.entity.ContactsCardDetailResponse.DataDataX?) {
        // A null payload leaves mData and all views unchanged.
        if (data == null) return
        mData = data.data
        if (data.data.authAvatarPath.isNullOrEmpty()) {
            get<ImageView>(R.id.iv_avatar).visibility = View.GONE
            get<TextView>(R.id.tv_head_name).visibility = View.VISIBLE
            if (data.data.authName.isNullOrEmpty()) {
                get<TextView>(R.id.tv_head_name).text = "无"
            } else {
                if (data.data.authName.length > 2) {
                    get<TextView>(R.id.tv_head_name).text =
                        data.data.authName.substring(data.data.authName.length - 2)
                } else {
                    get<TextView>(R.id.tv_head_name).text = data.data.authName
                }
            }
            // Only authSlaveType 2 gets the red badge background; 0, 1 and any other value get
            // blue.
            when (data.data.authSlaveType) {
                0 -> get<RelativeLayout>(R.id.rl_avatar).setBackgroundResource(R.drawable.shape_3998ff_rounded_5dp)
                1 -> get<RelativeLayout>(R.id.rl_avatar).setBackgroundResource(R.drawable.shape_3998ff_rounded_5dp)
                2 -> get<RelativeLayout>(R.id.rl_avatar).setBackgroundResource(R.drawable.shape_e71421_rounded_5dp)
                else -> get<RelativeLayout>(R.id.rl_avatar).setBackgroundResource(R.drawable.shape_3998ff_rounded_5dp)
            }
        } else {
            // The coloured badge background is replaced with white so that it does not frame the
            // loaded photo. The default avatar covers both a failed load and a null path.
            get<RelativeLayout>(R.id.rl_avatar).setBackgroundResource(R.color.common_white)
            val options: RequestOptions = RequestOptions()
                .error(R.mipmap.icon_default_avatar)
            Glide.with(mContext)
                .load(data.data.authAvatarPath)
                .apply(options)
                .fallback(R.mipmap.icon_default_avatar)
                .into(get<ImageView>(R.id.iv_avatar))
        }
        get<TextView>(R.id.tv_name).text = data.data.authName
        get<TextView>(R.id.tv_user_no).text = data.data.authSlaveTypeName
        get<TextView>(R.id.tv_organization_name).text = data.data.partnerName
        get<TextView>(R.id.tv_company_name).text = data.data.partnerCompanyName
        get<TextView>(R.id.tv_name1).text = data.data.authName
        get<TextView>(R.id.tv_phone).text = data.data.cellphone
        get<TextView>(R.id.tv_position).text = data.data.authSlaveTypeName
        // mData has already been set at this point, which the project click handlers rely on for
        // the id they forward.
        val taProjectData = data.data.estateList
        initTaProject(taProjectData)
    }

    /**
     * This is the content layout that holds every view id looked up with get in this class.
     */
    override fun getLayoutID(): Int {
        return R.layout.activity_tab_contacts_organization_detail
    }
}
