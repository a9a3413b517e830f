/*
 * Shows one customer's detail card and lets the user star the customer and call, copy or save
 * their numbers. initData starts loadData, whose success callback passes the response to
 * setViewData. setViewData fills the views and stores the customer in mData, which the click
 * handlers, the star request and the dialogs read afterwards. Phone choices travel as a TLableBean
 * whose range holds a name and whose list holds numbers. The main phone row and each extra-contact
 * row build one and hand it to showTakePhoneDialog, from which a number is dialled, all numbers
 * are copied, or addressBook writes them into the device contacts.
 */
package com.zalmetix.saas.activity

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.ContentUris
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.ContactsCardCustomerDetailResponse
import com.zalmetix.saas.entity.TLableBean
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.utils.Constants
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder
import com.dorvenor.sheep.common.base.BaseEntity
import com.dorvenor.sheep.common.base.BaseEvent
import com.dorvenor.sheep.common.utils.TDevice
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

import io.reactivex.functions.Consumer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus

/**
 * 描述:通讯录-我的客户-客户详情
 */
class TabContactsMyCustomerDetailActivity : BaseBackMVCActivity() {

    /**
     * Customer currently shown; null until setViewData runs. loadSetStarData flips its isStar in
     * place after a successful request instead of reloading the detail.
     */
    var mData: ContactsCardCustomerDetailResponse.DataDataX.DataData? = null

    override fun getLayoutID(): Int = R.layout.activity_tab_contacts_my_customer_detail

    /**
     * Hides the top gradient, sends the listed views' clicks to onNoDoubleClick and tints the call
     * icon.
     */
    override fun initView() {
        isShowTopGradient(false)
        getBaseTitleBar().setLeftBackButton("", this)
        setOnClickListener(
            this,
            R.id.ll_call_phone,
            R.id.ll_more_info,
            R.id.tv_phone1,
            R.id.ll_more_info,
            R.id.iv_start
        )

        val name = get<TextView>(R.id.tv_call_phone)
        val tdrawable = resources.getDrawable(R.mipmap.icon_call_red, null)
        // setCompoundDrawables draws a drawable within its own bounds, so they are set to the
        // intrinsic minimum size first; without bounds the icon would not appear.
        tdrawable.setBounds(0, 0, tdrawable.minimumWidth, tdrawable.minimumHeight);
        // SRC_ATOP recolours only the icon's opaque pixels, so its shape stays and its colour
        // becomes #3998FF.
        tdrawable.setColorFilter( Color.parseColor("#3998FF"), PorterDuff.Mode.SRC_ATOP)
        name.setCompoundDrawables(tdrawable, null, null, null)
    }

    override fun initViewData() {

    }

    /**
     * One branch per view id registered in initView.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.iv_start -> {
                loadSetStarData()
            }
            R.id.ll_call_phone -> {
                showCallPhoneDialog()
            }
            R.id.ll_more_info -> {
                var intent = Intent(mContext, WebViewJsActivity::class.java)
                // The page URL is the configured service-detail prefix with the customer id and a
                // trailing "&" appended.
                intent.putExtra("EXTRA_URL", AppConfig.WEB_TO_SERVICE_DETAIL + "${mData?.customerId}&")
                intent.putExtra("EXTRA_SHOW_TITLE", true)
                startAnimationActivity(intent)
            }
            R.id.tv_phone1 -> {
                var list = ArrayList<String>()
                var bean = TLableBean()
                // Tapping the phone row before the detail has loaded does nothing.
                var date = mData ?: return
                // The name becomes the dialog's range, and the main cellphone comes first in the
                // list, followed by every extra number. For example, main 111 with extras [222,
                // 333] gives [111, 222, 333].
                bean!!.range = date!!.mainCustomer.customerName
                //主电话
                list.add(date!!.mainCustomer.customerCellphone)
                //更多电话
                date!!.mainCustomer.morePhoneList?.let {
                    // An empty extras list adds nothing, the same as a null one.
                    if (it.size > 0) {
                        list.addAll(it)
                    }
                }

                bean.list = list
                showTakePhoneDialog(bean)
            }
            else -> {
                // Any other id that reaches this handler closes the screen; initView passes this
                // activity as the title bar's back-button listener.
                finishAnimationActivity()
            }
        }
    }

    //拨打电话
    private fun showCallPhoneDialog() {
        // Bottom sheet offering to dial the main cellphone only; the extra numbers are reached
        // through the phone row instead.
        object : CommonDialog(mContext, R.layout.dialog_call_phone) {
            override fun convert(holder: DialogViewHolder) {
                val dialog = this
                holder.setText(
                    R.id.tv_save_phone,
                    "呼叫" + "  " + mData?.mainCustomer?.customerCellphone
                )
                holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        dialog.dismiss()
                    }
                })
                    .setOnClick(R.id.tv_save_phone, object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View) {
                            var phone = mData?.mainCustomer?.customerCellphone
                            // A null or empty number dials nothing and leaves the dialog open.
                            if (phone.isNullOrEmpty()) {
                                return
                            }
                            TDevice.openDial(this@TabContactsMyCustomerDetailActivity.mContext, phone)
                            dialog.dismiss()
                        }
                    });

            }
        }
            .setCanceledOnTouchOutside(true)
            .fullWidth().fromBottom()
            .showDialog()
    }

    override fun initData() {
        // loadData only starts the request and returns; the views are filled later from its
        // callback.
        lifecycleScope.launch(Dispatchers.Main) {
            loadData()
        }
    }

    //设置星标
    fun loadSetStarData() {
        val data = mData ?: return
        showLoadingView()
        // The star toggle needs a loaded customer; nothing is sent if it is tapped before the
        // detail arrives.
        AppContext.getApi().setMyCustomerStart(data.customerId, object : JsonCallback<Any>(BaseEntity::class.java) {
            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                // onAfter and onError both hide the loading view, so it is cleared whichever path
                // the callback takes.
                hideLoadingView()
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                hideLoadingView()
            }

            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                var result: BaseEntity = t as BaseEntity
                // An empty or null message counts as success; any message leaves the star and the
                // list untouched.
                if (result.message.isNullOrEmpty()) {
                    // Posting UPDATE_MY_CUSTOMER_LIST lets subscribers to that event refresh their
                    // customer list. The local flag is then flipped and the icon redrawn to match,
                    // so a starred customer becomes unstarred and gets icon_start_customer.
                    EventBus.getDefault().post(BaseEvent(Constants.UPDATE_MY_CUSTOMER_LIST))
                    mData!!.isStar = !mData!!.isStar
                    get<ImageView>(R.id.iv_start).setImageResource(if (mData!!.isStar) R.mipmap.icon_start_customered else R.mipmap.icon_start_customer)
                }
            }
        })
    }

    fun loadData() {
        showLoadingView()
        // The customer is looked up by the "nodeid" string extra of the launching intent.
        AppContext.getApi().concatsCardDetail(intent.getStringExtra("nodeid"),
            object : JsonCallback<Any>(ContactsCardCustomerDetailResponse::class.java) {
                override fun onAfter(t: Any?, e: Exception?) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    hideLoadingView()
                }

                override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                    var result: ContactsCardCustomerDetailResponse = t as ContactsCardCustomerDetailResponse
                    // A response without data leaves the views unfilled and mData null.
                    result.data?.let { setViewData(it) }
                }
            })
    }

    private fun setViewData(data: ContactsCardCustomerDetailResponse.DataDataX?) {
        if (data == null) return
        // mData is set here from the response. Until then, the phone row and star handlers do
        // nothing, and the ones that use ?. do nothing or show "null".
        mData = data.data

        // Without an avatar URL, a text tile replaces the image. It shows the last two characters
        // of the name, or "无" when the name is null or empty.
        if (data.data.avatarUrl.isNullOrEmpty()) {
            get<ImageView>(R.id.iv_avatar).visibility = View.GONE
            get<TextView>(R.id.tv_head_name).visibility = View.VISIBLE

            if(data.data.mainCustomer.customerName.isNullOrEmpty()) {
                get<TextView>(R.id.tv_head_name).setText("无")
            } else if (data.data.mainCustomer.customerName.length > 2) {
                val str = data.data.mainCustomer.customerName
                get<TextView>(R.id.tv_head_name).setText(str.substring(data.data.mainCustomer.customerName.length - 2))
            } else {
                get<TextView>(R.id.tv_head_name).setText(data.data.mainCustomer.customerName)
            }
            // Only gender 2 gets the shape_e71421 background; 0, 1 and any other value share
            // shape_3998ff.
            when (data.data.gender) {
                0 -> {
                    get<RelativeLayout>(R.id.rl_avatar).setBackgroundResource(R.drawable.shape_3998ff_rounded_5dp)
                }
                1 -> {
                    get<RelativeLayout>(R.id.rl_avatar).setBackgroundResource(R.drawable.shape_3998ff_rounded_5dp)
                }
                2 -> {
                    get<RelativeLayout>(R.id.rl_avatar).setBackgroundResource(R.drawable.shape_e71421_rounded_5dp)
                }
                else -> {
                    get<RelativeLayout>(R.id.rl_avatar).setBackgroundResource(R.drawable.shape_3998ff_rounded_5dp)
                }
            }
        } else {
            //头像
            get<RelativeLayout>(R.id.rl_avatar).setBackgroundResource(R.color.common_white)
            // With a URL, the tile turns white and Glide loads the image into iv_avatar, showing
            // icon_default_avatar if loading fails.
            val options = RequestOptions().error(R.mipmap.icon_default_avatar)
            Glide.with(mContext)
                .load(data.data.avatarUrl)
                .apply(options)
                .fallback(R.mipmap.icon_default_avatar)//this be showd when url is null
                .into(get<ImageView>(R.id.iv_avatar))
        }

        //姓名
        get<TextView>(R.id.tv_name).text = data.data.mainCustomer.customerName

        //NO
        get<TextView>(R.id.tv_user_no).text = "NO." + data.data.customerNumber
        //星标
        get<ImageView>(R.id.iv_start).setImageResource(if (data.data.isStar) R.mipmap.icon_start_customered else R.mipmap.icon_start_customer)

        //客户需求
        get<TextView>(R.id.tv_customer_type).text = data.data.customerRequirementNameList
        // Each of these rows is hidden when its text is null or empty, so only filled fields
        // appear.
        get<LinearLayout>(R.id.ll_customer_type).visibility = if (data.data.customerRequirementNameList.isNullOrEmpty()) View.GONE else View.VISIBLE
        //客户级别
        get<TextView>(R.id.tv_customer_grade).text = data.data.customerLevelName
        get<LinearLayout>(R.id.ll_customer_grade).visibility = if (data.data.customerLevelName.isNullOrEmpty()) View.GONE else View.VISIBLE
        //客户状态
        get<TextView>(R.id.tv_customer_state).text = data.data.customerStatusName
        get<LinearLayout>(R.id.ll_customer_state).visibility = if (data.data.customerStatusName.isNullOrEmpty()) View.GONE else View.VISIBLE
        //主联系人电话
        val spareCellphones = data.data.mainCustomer.morePhoneList
        // The row shows the main number followed by the first extra number only. For example, 111
        // with [222, 333] displays "111 222"; tapping the row offers all three.
        if (null != spareCellphones && spareCellphones.size > 0) {
            get<TextView>(R.id.tv_phone1).text = data.data.mainCustomer.customerCellphone + " " + spareCellphones[0].toString()
        } else {
            get<TextView>(R.id.tv_phone1).text = data.data.mainCustomer.customerCellphone
        }
        // Visibility depends on the main number alone; with no main number the row is hidden even
        // if extras exist.
        get<LinearLayout>(R.id.ll_phone1).visibility = if (data.data.mainCustomer.customerCellphone.isNullOrEmpty()) View.GONE else View.VISIBLE

        //标签
        get<LinearLayout>(R.id.ll_lable).visibility = if (data.data.customerLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
        //创建日期
        get<TextView>(R.id.tv_create_time).text = data.data.inDate
        get<TextView>(R.id.tv_lable).text = data.data.customerLabel
        get<LinearLayout>(R.id.ll_create_time).visibility = if (data.data.inDate.isNullOrEmpty()) View.GONE else View.VISIBLE
        //更多联系人电话
        initMorePhone(data.data.spareCellphones)
    }

    /**
     * Lists the customer's additional contacts, one row per entry, each showing the name and the
     * main number plus its first extra number. Tapping a row builds the same name-and-numbers bean
     * as the main phone row and opens showTakePhoneDialog with it.
     */
    private fun initMorePhone(myphoneList: List<ContactsCardCustomerDetailResponse.DataDataX.DataData.MainCustomerData>) {

        var recyclerView = get<RecyclerView>(R.id.recyclerView)
        recyclerView!!.setLayoutManager(LinearLayoutManager(mContext))
        var mdapter = object :
            BaseRecyclerAdapter<Any>(recyclerView, myphoneList, R.layout.item_my_customer_detail_more_phone) {
            override fun convert(holder: RecyclerHolder, item: Any?, position: Int) {
                // Items arrive as Any from the generic adapter and are cast back to the contact
                // type held in myphoneList.
                var data = item as ContactsCardCustomerDetailResponse.DataDataX.DataData.MainCustomerData
                //姓名
                holder.setText(R.id.tv_mian_name, data.customerName)
                //电话
                if (null != data.morePhoneList && data.morePhoneList.size > 0) {
                    holder.setText(
                        R.id.tv_mian_phone,
                        data.customerCellphone + " " + data.morePhoneList[0].toString()
                    )
                } else {
                    holder.setText(R.id.tv_mian_phone, data.customerCellphone)
                }
            }
        }
        recyclerView!!.setAdapter(mdapter)
        // position indexes myphoneList directly, the same list the adapter was given.
        mdapter.setOnItemClickListener { view, o, position ->
            var date = myphoneList!![position]
            var list = ArrayList<String>()
            var bean = TLableBean()
            bean!!.range = date!!.customerName
            list.add(date.customerCellphone)
            date.morePhoneList?.let {
                if (it.size > 0) {
                    list.addAll(it)
                }
            }
            bean.list = list
            showTakePhoneDialog(bean)
        }
    }

    //拨打电话
    private fun showTakePhoneDialog(bean: TLableBean) {
        // No dialog opens until the customer detail has loaded, whichever row the bean came from.
        if (mData == null) {
            return
        }
        // Bottom sheet listing the bean's numbers. A tapped number is dialled, and the buttons
        // copy all numbers or save them as one contact.
        object : CommonDialog(mContext, R.layout.dialog_take_phone) {
            override fun convert(holder: DialogViewHolder) {
                val dialog = this
                var recyclerView = holder.getView(R.id.recyclerView) as RecyclerView
                var list = bean.list
                showDialogPhone(list, recyclerView, dialog)

                //取消
                holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        dialog.dismiss()
                    }
                })

                //复制号码
                holder.setOnClick(R.id.tv_copy_phone, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        //复制电话
                        val cmb = getSystemService(
                            Context.CLIPBOARD_SERVICE
                        ) as ClipboardManager
                        // All numbers go onto the clipboard as one comma-separated plain-text
                        // clip, so [111, 222] becomes "111,222".
                        cmb.primaryClip = ClipData.newPlainText(
                            "text",
                            bean.list.joinToString(",")
                        )
                        ToastUtil.showTextToast("已复制")
                        dialog.dismiss()
                    }
                })
                //添加通讯录
                holder.setOnClick(R.id.tv_save_phone, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        // The contact is written only once the contacts permissions come back
                        // granted; otherwise the user is pointed to system settings and the dialog
                        // stays open.
                        RxPermissions(this@TabContactsMyCustomerDetailActivity)
                            .request(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS)
                            .subscribe(Consumer<Boolean> { granted ->
                                if (granted) {
                                    // The bean's range becomes the contact's name and its list the
                                    // contact's numbers; the dialog closes only after this call
                                    // returns.
                                    addressBook(bean.range, bean.list)
                                    dialog.dismiss()
                                } else {
                                    ToastUtil.showTextToast("请去系统设置打开相关权限")
                                }
                            })
                    }
                })
            }
        }
            .setCanceledOnTouchOutside(true)
            .fullWidth().fromBottom()
            .showDialog()
    }

    /**
     * Each row shows one number. Tapping it opens the dialler with that number and dismisses the
     * dialog passed in as param, so the sheet closes once a choice is made.
     */
    fun showDialogPhone(list: List<String>, recyclerView: RecyclerView, param: CommonDialog) {
        recyclerView!!.setLayoutManager(LinearLayoutManager(mContext))
        var mdapter = object : BaseRecyclerAdapter<Any>(
            recyclerView,
            list,
            R.layout.dialog_item_my_customer_detail_more_phone
        ) {
            override fun convert(holder: RecyclerHolder, item: Any?, position: Int) {
                holder.setText(R.id.tv_phone, item as String?)
            }
        }
        mdapter.setOnItemClickListener { view, o, position ->
            TDevice.openDial(mContext, list[position])
            param.dismiss()
        }
        recyclerView!!.setAdapter(mdapter)
    }

    /**
     * @param name
     * @param phoneNumber
     * 添加手机号到联系人
     */
    fun addContact(name: String, phoneNumber: String) {
        // Writes a new contact through the contacts provider with a name, one mobile number and a
        // work-typed email row that carries no address.
        val values = ContentValues()
        //首先向RawContacts.CONTENT_URI执行一个空值插入
        //目的是获取系统返回的rawContactId
        val rawContactUri = contentResolver.insert(ContactsContract.RawContacts.CONTENT_URI, values)
        var rawContactId: Long? = null;
        // If the insert returns null, rawContactId stays null and is still put into the data rows
        // below.
        if (null != rawContactUri) {
            rawContactId = ContentUris.parseId(rawContactUri)
        }
        // values is reused, so it is cleared before each row to keep the previous row's columns
        // out.
        values.clear()

        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
        //内容类型
        values.put(
            ContactsContract.Data.MIMETYPE,
            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
        )
        //联系人名字
        values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name)
        //向联系人URI添加联系人名字
        contentResolver.insert(ContactsContract.Data.CONTENT_URI, values)
        values.clear()

        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
        values.put(
            ContactsContract.Data.MIMETYPE,
            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
        )
        //联系人的电话号码
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber)
        //电话类型
        values.put(
            ContactsContract.CommonDataKinds.Phone.TYPE,
            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
        )
        //向联系人电话号码URI添加电话号码
        contentResolver.insert(ContactsContract.Data.CONTENT_URI, values)
        values.clear()

        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
        //内容类型
        values.put(
            ContactsContract.Data.MIMETYPE,
            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
        )
        //电子邮箱的类型
        values.put(
            ContactsContract.CommonDataKinds.Email.TYPE,
            ContactsContract.CommonDataKinds.Email.TYPE_WORK
        )
        // This row carries only the email type.
        contentResolver.insert(ContactsContract.Data.CONTENT_URI, values)
        ToastUtil.showTextToast("保存成功")
    }

    /**
     * @param name  名字
     * @param phoneNum  电话号码
     *
     */
    fun addressBook(name: String, phoneNum: List<String>) {
        // Saves the name and every number as one device contact. Any exception is logged and
        // swallowed, and the user then sees no toast.
        try {
            TLog.e("---接收到--- 姓名=$name 手机号=$phoneNum")
            var values = ContentValues()
            // 首先向RawContacts.CONTENT_URI执行一个空值插入
            // 目的是获取系统返回的rawContactId
            var rawContactUri =
                Uri.parse("content://com.android.contacts/raw_contacts")
            // If the raw-contact insert returns null, the !! throws, the catch below logs it and
            // nothing is saved.
            var dataid = contentResolver.insert(rawContactUri, values)?.let {
                ContentUris.parseId(
                    it
                )
            }!!
            TLog.e("dataid==" + dataid)

            //对data表的大接口执行数据的插入
            var uri = Uri.parse("content://com.android.contacts/data")

            // Generic column names are used here. Under the StructuredName mimetype data2 is the
            // given name; under the Phone mimetype data1 is the number and data2 its type.
            values.put("raw_contact_id", dataid)
            values.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
            values.put("data2", name)
            contentResolver.insert(uri, values)
            values.clear()

            TLog.e("保存姓名成功")
            // Each number gets its own mobile-typed data row on the same raw contact, so [111,
            // 222] adds two rows; an empty list saves only the name.
            for (tel in phoneNum) {
                values.clear()
                values.put("raw_contact_id", dataid)
                values.put(
                    "mimetype",
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                )
                values.put("data1", tel)
                values.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                contentResolver.insert(uri, values)

                TLog.e("保存手机号成功")
            }
            // Reached only when no step above threw.
            ToastUtil.showTextToast("保存成功")

        } catch (e: Exception) {
            TLog.e("保存到通讯报错:  e = " + e.message)
            e.printStackTrace()
        }
    }

}
