/*
 * Loads and shows the detail card of one team member, fetched by the "nodeid" string extra.
 * initData starts loadData, whose API callback passes the response to setViewData; that method
 * stores the record in mData and fills the header, phone, department and store views. Click
 * handlers read mData to show dial, copy and save dialogs, open the department or store screens,
 * or launch a mini program. mData stays null until a load succeeds, so each handler guards against
 * null in its own way. Saving to the phone book writes a raw contact row first, then name and
 * phone data rows that reference its id.
 */
package com.zalmetix.saas.activity

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.ContactsCardTeamDetailResponse
import com.zalmetix.saas.entity.TLableBean
import com.zalmetix.saas.utils.WxShareAndLoginUtils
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

class TabContactsTeamDetailActivity : BaseBackMVCActivity() {
    /**
     * Set only by setViewData when the response carries data; every click handler and dialog below
     * reads its fields, so before a successful load they return early, show nothing or pass null
     * values along.
     */
    private var mData: ContactsCardTeamDetailResponse.DataDataX.DataData? = null

    override fun initViewData() {

    }

    /**
     * Each registered view id maps to one action; any id not listed here, such as the title bar's
     * back button if it reports through this listener, falls to the else branch and closes the
     * screen.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.ll_call_phone -> {
                showCallPhoneDialog()
            }
            // Packs the member's real name as the label and the single unmasked cellphone as a
            // one-element list, which showTakePhoneDialog uses both to list numbers and to save a
            // contact.
            R.id.tv_phone -> {//拨打手机号码

                val list = ArrayList<String>()
                val bean = TLableBean()
                if (mData == null) {
                    return
                }
                bean.range = mData!!.realName
                list.add(mData!!.cellphone)
                bean.list = list
                showTakePhoneDialog(bean)
            }
            R.id.tv_department -> {
                // "-" is the placeholder setViewData writes when no department name was built, so
                // a tap on it does nothing.
                if (get<TextView>(R.id.tv_department).text == "-") {
                    return
                }
                // Opens the last department in the list, for example the nodeId of C for
                // departments [A, B, C], as the "nodeid" extra of the team screen.
                if (mData?.departmentList != null && mData!!.departmentList!!.size != 0) {   //有所属部门才可以查看详情
                    val intent = Intent(mContext, TabContactsTeamActivity::class.java)
                    intent.putExtra("nodeid", mData?.departmentList!![mData!!.departmentList!!.size - 1].nodeId)
                    startAnimationActivity(intent)
                }
            }
            R.id.tv_shop -> {
                // "-" is the placeholder setViewData writes when both store names are empty.
                if (get<TextView>(R.id.tv_shop).text == "-") {
                    return
                }
                val intent = Intent(mContext, TabContactsTeamStoreActivity::class.java)
                // Builds the target id from the store group when it is set and non-zero, else from
                // the store: storeGroupId 7 gives "group-7", while storeGroupId 0 or null with
                // storeId 15 gives "store-15".
                intent.putExtra("nodeid", if (mData?.storeGroupId == null || mData?.storeGroupId == 0) "store-${mData?.storeId}" else "group-${mData?.storeGroupId}")
                startAnimationActivity(intent)
            }
            R.id.ll_weidian -> {
                // Only the first platform entry is used; its app id and page go to
                // WxShareAndLoginUtils.ToMiNiProgram, and a null or empty list shows a toast
                // instead.
                if(mData?.platformList != null && mData!!.platformList?.isNotEmpty()!!){
                    val appId=mData?.platformList?.get(0)?.app?.appNativeId
                    val path=mData?.platformList?.get(0)?.app?.appPage
                    WxShareAndLoginUtils.ToMiNiProgram(mContext,appId,path)
                }else{
                    ToastUtil.showTextToast("该用户还没有开通微店")
                }
            }
            else -> {
                finishAnimationActivity()
            }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_tab_contacts_team_detail
    }

    override fun initView() {
        // Registers this activity as the click listener for the five views that onNoDoubleClick
        // handles by id.
        isShowTopGradient(false)
        baseTitleBar.setLeftBackButton("", this)
        setOnClickListener(this, R.id.ll_call_phone, R.id.tv_phone, R.id.tv_department, R.id.tv_shop,R.id.ll_weidian)

        //设置电话按钮左
        val stuTv: TextView = get(R.id.tv_call_phone)
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set to its
        // minimum size first or the icon would not appear; the SRC_ATOP filter recolors the icon's
        // opaque pixels to #3998FF.
        val drawable = resources.getDrawable(R.mipmap.icon_call_red)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        drawable.setColorFilter(Color.parseColor("#3998FF"), PorterDuff.Mode.SRC_ATOP)//设置这个生效
        stuTv.setCompoundDrawables(drawable, null, null, null) //设置到控件中

    }

    private fun showTextDialog(data: String) {
        // A bottom, full-width confirm dialog showing the given text, where both buttons only
        // dismiss it.
        val ownerDialog = object : CommonDialog(mContext, R.layout.dialog_confirm) {
            override fun convert(holder: DialogViewHolder) {
                holder.setText(R.id.tv_content, data)
                holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        dismiss()
                    }
                }).setOnClick(R.id.tv_sure, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        dismiss()
                    }
                })
            }
        }
        ownerDialog.setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    private fun showCallPhoneDialog() {
        // The save-phone label shows the full unmasked cellphone; tapping it opens the dialer with
        // that number and dismisses the dialog, and does nothing while the number is null or
        // empty.
        val ownerDialog = object : CommonDialog(mContext, R.layout.dialog_call_phone) {
            override fun convert(holder: DialogViewHolder) {
                holder.setText(R.id.tv_save_phone, mData?.cellphone)
                holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        dismiss()
                    }
                }).setOnClick(R.id.tv_save_phone, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        if (mData?.cellphone.isNullOrEmpty()) {
                            return
                        }
                        TDevice.openDial(mContext, mData?.cellphone)
                        dismiss()
                    }
                })
            }
        }
        ownerDialog.setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    private fun showTakePhoneDialog(bean: TLableBean) {
        // Returns before building the dialog when no member data has loaded yet.
        if (mData == null) {
            return
        }
        val ownerDialog = object : CommonDialog(mContext, R.layout.dialog_take_phone) {
            override fun convert(holder: DialogViewHolder) {
                val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
                // Fills the dialog's list with the numbers in bean.list, passing this dialog so a
                // tapped row can dismiss it.
                showDialogPhone(bean.list, recyclerView, this)
                holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        dismiss()
                    }
                }).setOnClick(R.id.tv_copy_phone, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        //联系人复制到剪贴板
                        val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        // All numbers are copied as one comma-joined string, for example ["111",
                        // "222"] becomes "111,222".
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", bean.list.joinToString(",")))
                        ToastUtil.showTextToast("已复制")
                        dismiss()
                    }
                }).setOnClick(R.id.tv_save_phone, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        // RxPermissions emits a single true only when both contact permissions are
                        // granted; only then is the contact written and the dialog closed,
                        // otherwise a toast asks the user to enable the permissions in system
                        // settings.
                        RxPermissions(this@TabContactsTeamDetailActivity)
                            .request(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS)
                            .subscribe { granted ->
                                if (granted) {//存到联系人里面
                                    addressBook(bean.range, bean.list)
                                    dismiss()
                                } else {
                                    ToastUtil.showTextToast("请去系统设置打开相关权限")
                                }
                            }
                    }
                })
            }
        }
        ownerDialog.setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }


    /**
     * One row per number with a vertical layout; tapping row pos opens the dialer with list[pos]
     * and dismisses the given dialog.
     */
    fun showDialogPhone(list: MutableList<String>, recyclerView: RecyclerView, dialog: CommonDialog) {
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        val adapter = object : BaseRecyclerAdapter<Any>(recyclerView, list, R.layout.dialog_item_my_customer_detail_more_phone) {
            override fun convert(holder: RecyclerHolder, item: Any?, position: Int) {
                holder.setText(R.id.tv_phone, item as String?)
            }
        }
        adapter.setOnItemClickListener { _, _, pos ->
            TDevice.openDial(mContext, list[pos])
            dialog.dismiss()
        }
        recyclerView.adapter = adapter
    }


    /**
     * 联系人保存到手机通讯录中
     */
    fun addressBook(name: String, phoneNum: MutableList<String>) {
        // Every step runs inside try, so a failure at any point is only logged, the success toast
        // is skipped and any rows already inserted stay in place.
        try {
            TLog.e("---接收到--- 姓名=$name 手机号=$phoneNum")
            val contentValues = ContentValues()
            val uri = Uri.parse("content://com.android.contacts/raw_contacts")
            val resolver = contentResolver
            //获取raw_contacts表中的_id字段  为null时 系统设置了自动增长
            val uri1 = resolver.insert(uri, contentValues)
            // parseId reads the numeric id from the end of the returned URI; a null URI throws
            // here and lands in the catch block.
            val dataid = uri1?.let { ContentUris.parseId(it) }!!
            //像刚才添加的那个dataid添加姓名

            TLog.e("dataid==$dataid")
//向data表插入姓名数据
            val uri2 = Uri.parse("content://com.android.contacts/data")

            // contentValues is still empty from the raw contact insert, so this name row holds
            // only the three values put here.
            contentValues.put("raw_contact_id", dataid)
            //设置内容类型
            contentValues.put("mimetype", "vnd.android.cursor.item/name")
            // Under the name mimetype, data2 is the column ContactsContract exposes as
            // StructuredName.GIVEN_NAME, so the whole name is stored as the given name.
            contentValues.put("data2", name)
            //插入数据库中
            resolver.insert(uri2, contentValues)
            // Cleared so the name columns do not carry over into the phone rows.
            contentValues.clear()
            TLog.e("保存姓名成功")

            //添加手机号码,可以保存多个电话号码
            for (s in phoneNum) {

                // Cleared at the top of each pass so every number gets its own row with only these
                // four values; an empty list saves a contact with a name and no number.
                contentValues.clear()
                contentValues.put("raw_contact_id", dataid)
                contentValues.put("mimetype", "vnd.android.cursor.item/phone_v2")
                // data1 is the column ContactsContract exposes as Phone.NUMBER for this mimetype;
                // data2 is its type column.
                contentValues.put("data1", s)
                contentValues.put("data2", 2)
                contentResolver.insert(uri2, contentValues)
                TLog.e("保存手机号成功")

            }
            ToastUtil.showTextToast("保存成功")
        } catch (e: Exception) {
            TLog.e("保存到通讯报错:  e = ${e.message}")
            e.printStackTrace()
        }

    }

    fun addContact(name: String?, phoneNumber: String?) {
        // Follows the same order as addressBook through ContactsContract constants: an empty raw
        // contact insert yields the id, then name, phone and email rows reference it, with values
        // cleared between rows so no columns carry over.
        val values = ContentValues()
        //首先向RawContacts.CONTENT_URI执行一个空值插入
        //目的是获取系统返回的rawContactId
        val rawContactUri = contentResolver.insert(ContactsContract.RawContacts.CONTENT_URI, values)
        // Null when the raw contact insert returns no URI; the data rows below are then inserted
        // with a null id, since nothing here stops early.
        val rawContactId = rawContactUri?.let { ContentUris.parseId(it) }
        values.clear()

        values.put(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactId)
        //设置联系人姓名
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
        // The name is stored as the given name only; a null name or number is put as a null column
        // value.
        values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name)
        //向联系人URI添加联系人姓名
        contentResolver.insert(ContactsContract.Data.CONTENT_URI, values)
        values.clear()

//设置联系人的电话号码
        values.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactId)
        //设置内容类型
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber)
        //设置联系人的手机类型
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
        //向联系人电话号码URI添加电话号码
        contentResolver.insert(ContactsContract.Data.CONTENT_URI, values)
        values.clear()

//设置联系人Email
        values.put(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, rawContactId)
        //设置内容类型
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
        //设置联系人的EMail类型
        values.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
        //向联系人Email URI添加Email数据
        contentResolver.insert(ContactsContract.Data.CONTENT_URI, values)

        ToastUtil.showTextToast("保存成功")
    }

    override fun initData() {
        // loadData is not a suspend function, so this coroutine just runs it once on the main
        // thread, tied to the activity's lifecycle scope.
        lifecycleScope.launch(Dispatchers.Main) {
            loadData()
        }
    }

    fun loadData() {

        // Shown before the request; the callback hides it in onAfter, and also in onError, so both
        // paths end with it hidden.
        showLoadingView()

        // The "nodeid" extra given by the screen that started this one is the only request
        // parameter.
        AppContext.getApi().concatsCardDetail(intent.getStringExtra("nodeid"), object : JsonCallback<Any>(ContactsCardTeamDetailResponse::class.java) {
            override fun onSuccess(t: Any?, call: Call, response2: okhttp3.Response) {
                // JsonCallback was built with the response class, so the result is cast to it; a
                // null data field leaves every view and mData unchanged.
                val response = t as ContactsCardTeamDetailResponse
                if (response.data == null) return
                setViewData(response.data)
            }

            override fun onError(call: Call, response: okhttp3.Response?, e: Exception) {
                super.onError(call, response, e)
                hideLoadingView()
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    /**
     * Stores the inner record in mData before touching views, so click handlers can use it even
     * while the views below are still being filled.
     */
    private fun setViewData(data: ContactsCardTeamDetailResponse.DataDataX?) {
        if (data == null) {
            return
        }
        mData = data.data
        // Without an avatar URL the image is hidden and a text badge shows the last two characters
        // of realName, for example "ABCD" becomes "CD", a name of one or two characters as is, and
        // an empty name a fixed placeholder.
        if (data.data.avatarPath.isNullOrEmpty()) {

            get<ImageView>(R.id.iv_avatar).visibility = View.GONE
            get<TextView>(R.id.tv_head_name).visibility = View.VISIBLE
            if (data.data.realName.isNullOrEmpty()) {
                get<TextView>(R.id.tv_head_name).text = "无"
            } else {
                if (data.data.realName.length > 2) {
                    get<TextView>(R.id.tv_head_name).text = data.data.realName.substring(data.data.realName.length - 2)
                } else {
                    get<TextView>(R.id.tv_head_name).text = data.data.realName
                }
            }

            // Gender 2 picks the red rounded background for the badge; any other value, including
            // unset, picks the blue one.
            when (data.data.gender) {
                2 -> {
                    get<RelativeLayout>(R.id.rl_avatar).setBackgroundResource(R.drawable.shape_e71421_rounded_5dp)
                }
                else -> {
                    get<RelativeLayout>(R.id.rl_avatar).setBackgroundResource(R.drawable.shape_3998ff_rounded_5dp)
                }
            }
        } else {
            // With an avatar URL the background turns white and Glide loads the image, showing the
            // default avatar when loading fails or the model is null.
            get<RelativeLayout>(R.id.rl_avatar).setBackgroundResource(R.color.common_white)
            val options = RequestOptions()
                    .error(R.mipmap.icon_default_avatar)
            Glide.with(mContext).load(data.data.avatarPath).apply(options)
                    .fallback(R.mipmap.icon_default_avatar)
                    .into(get<ImageView>(R.id.iv_avatar))
        }
        get<TextView>(R.id.tv_name).text = data.data.realName
        get<TextView>(R.id.tv_user_no).text = data.data.positionName
        get<TextView>(R.id.tv_company_name).text = data.data.companyName
        get<TextView>(R.id.tv_name1).text = data.data.realName
        // Masks the middle of the number as first three characters, four stars and everything from
        // index 7, for example "13812345678" becomes "138 **** 5678"; numbers of seven characters
        // or fewer leave the layout's text untouched.
        if (!data.data.cellphone.isNullOrEmpty() && data.data.cellphone.length > 7) {
            val start = data.data.cellphone.substring(0, 3)
            val end = data.data.cellphone.substring(7, data.data.cellphone.length)
            (get<View>(R.id.tv_phone) as TextView).text = "$start **** $end"
        }
        get<TextView>(R.id.tv_position).text = data.data.positionName
        // Gender 2 shows the woman icon, any other value the man icon.
        if (data.data.gender == 2) {
            get<ImageView>(R.id.iv_gender).setImageResource(R.mipmap.icon_woman)
        } else {
            get<ImageView>(R.id.iv_gender).setImageResource(R.mipmap.icon_man)
        }

        // Joins department names with "-": each name is appended unless isZero() holds, then "-"
        // is added whenever the builder is non-empty. For [zero, B, C] that gives "", "B-",
        // "B-C-"; for [B, zero, C] it gives "B--C-".
        val builderDepartment = StringBuilder()
        if (data.data.departmentList != null && data.data.departmentList.size > 0) {
            for (item in data.data.departmentList) {
                if (!item.isZero()) {
                    builderDepartment.append(item.name)
                }
                if (builderDepartment.isNotEmpty()) {
                    builderDepartment.append("-")
                }
            }
        }
        if (builderDepartment.isNotEmpty()) {
            // The trimmed text ends in "-" whenever it is non-empty, since each pass that leaves
            // the builder non-empty appends one; dropping that last character turns "B-C-" into
            // "B-C".
            if (builderDepartment.toString().trim()[builderDepartment.toString().trim().length - 1] == '-') {
                get<TextView>(R.id.tv_department).text = builderDepartment.toString().trim().substring(0, builderDepartment.toString().trim().length - 1)
            }
        } else {
            get<TextView>(R.id.tv_department).text = "-"
        }
        // Shows the store name and store group name run together, for example "North" and "East"
        // become "NorthEast", or "-" when the two together are empty.
        get<TextView>(R.id.tv_shop).text = if ((data.data.storeName + data.data.storeGroupName).isEmpty()) "-" else data.data.storeName + data.data.storeGroupName
    }
}
