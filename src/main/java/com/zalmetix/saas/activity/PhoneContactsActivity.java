/*
 * Shows a searchable, letter-indexed list of phone contacts and hands the tapped one back to the
 * caller as a result. On start it binds a placeholder list of names from a string array. It then
 * asks for the contacts permission and, if granted, swaps in the device contacts and rebuilds the
 * adapter. Each time a list is bound, every row first gets an index letter and the list is then
 * sorted. The side bar jumps to the first row of a letter, and the search box filters and re-sorts
 * the shared list on every keystroke.
 */
package com.zalmetix.saas.activity;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.PhoneBookAdapter;
import com.zalmetix.saas.entity.PhoneBookBean;
import com.zalmetix.saas.utils.ContactsManager;
import com.zalmetix.saas.utils.PinyinComparator;
import com.zalmetix.saas.utils.PinyinUtils;
import com.zalmetix.saas.widget.SideBar;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.widget.ClearEditText;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhoneContactsActivity extends BaseBackMVCActivity {

    private ClearEditText mClearEditText;
    private SideBar sideBar;
    private TextView dialog;
    private RecyclerView mRecyclerView;
    private PhoneBookAdapter mAdapter;
    /**
     * The list the adapter is built on and the search filters from. It is replaced whole when
     * contacts load, and becomes null if reading them failed, after which typing in the search box
     * does nothing.
     */
    private List<PhoneBookBean> mPhoneBookBeans;
    private PinyinComparator pinyinComparator;

    /**
     * Created anew on each initAdapter call; the side bar scrolls through it, so letter jumps
     * depend on initAdapter having run.
     */
    private LinearLayoutManager manager;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_phone_contacts;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("手机联系人");

        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) get(R.id.sideBar);
        dialog = (TextView) get(R.id.dialog);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used; a position of -1 means
                // no row carries that letter, and the list stays where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // Offset 0 aligns the matched row with the top of the list instead of just
                    // scrolling it into view.
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        mRecyclerView = (RecyclerView) get(R.id.recyclerView);
        mClearEditText = (ClearEditText) get(R.id.filter_edit);

        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every change to the text, not once editing ends.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getPermissions();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewData() {

    }

    @Override
    public void onNoDoubleClick(View view) {
        // The title bar's back button was given this activity as its click listener, so its click
        // arrives here and closes the screen.
        finishAnimationActivity();
    }

    private void getPermissions() {

        // The placeholder list is bound before any permission answer arrives; its rows appear only
        // once the delayed runnable in initDatas fills it.
        mPhoneBookBeans = initDatas();
        initAdapter();


        RxPermissions mRxPermissions = new RxPermissions(this);
        // requestEach emits one Permission per requested name, here only READ_CONTACTS, and each
        // result is handled in accept.
        mRxPermissions
                .requestEach(Manifest.permission.READ_CONTACTS)
                .subscribe(new Consumer<Permission>() {
                    // Field of this consumer, set by either kind of refusal; both refusals lead to
                    // the same toast.
                    boolean isDeniy = false;

                    @Override
                    public void accept(Permission permission) throws Exception {
                        TLog.d("获取运行时权限 Permission result :" + permission);
                        if (permission.granted) {
                            // 用户已经同意该权限
                            if (permission.name.equals(Manifest.permission.READ_CONTACTS)) {
                                // On grant the device contacts replace the placeholder list. If
                                // reading them fails this becomes null, and initAdapter then
                                // leaves the previous adapter in place.
                                mPhoneBookBeans = readContact();
                                initAdapter();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            isDeniy = true;
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            isDeniy = true;
                        }

                        if (isDeniy) {
                            ToastUtil.showTextToast("读取通讯录失败，该功能不能正常使用！");
                            mUiHandler.postDelayed(() -> {
                            }, 400);
                        }
                    }
                });
    }

    /**
     * Gives each row its index letter in place. A row with an empty name takes its cellphone
     * number as its name, so it is both shown and searched by that number. Each name's pinyin must
     * be non-empty for the first-character step.
     */
    private void filledData(List<PhoneBookBean> date) {
        for (int i = 0; i < date.size(); i++) {
            PhoneBookBean sortModel = date.get(i);

            if (StringUtils.isEmpty(sortModel.getName())) {
                sortModel.setName(sortModel.getCellphone());
            }
            //汉字转换成拼音
            String pingyin = PinyinUtils.getPingYin(sortModel.getName());
            // Only the first pinyin character is kept, uppercased: a name whose pinyin starts with
            // "li" gets "L", while one starting with a digit such as "8" fails the [A-Z] test and
            // gets "#".
            String sortString = pingyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setLetters(sortString.toUpperCase());
            } else {
                sortModel.setLetters("#");
            }
        }
    }

    /**
     * 根据输入框中的值来过滤数据并更新RecyclerView
     */
    private void filterData(String filterStr) {
        // With a null or empty list, typing changes nothing on screen.
        if (mPhoneBookBeans != null && mPhoneBookBeans.size() > 0) {
            List<PhoneBookBean> filterDateList = new ArrayList<>();

            if (TextUtils.isEmpty(filterStr)) {
                // An empty filter uses the shared list itself, not a copy, so the sort below
                // reorders mPhoneBookBeans in place.
                filterDateList = mPhoneBookBeans;
            } else {
                filterDateList.clear();
                for (PhoneBookBean sortModel : mPhoneBookBeans) {
                    String name = sortModel.getName();
                    // A row matches when the typed text appears anywhere in its name, or when its
                    // first-spell string starts with the text as typed, lowercased or uppercased.
                    // For example, typing "zs" matches a row whose first-spell string is "ZS"
                    // through the lowercase test.
                    if (name.indexOf(filterStr.toString()) != -1 || PinyinUtils.getFirstSpell(name).startsWith(filterStr.toString())
                            || PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(filterStr.toString())
                            || PinyinUtils.getFirstSpell(name).toUpperCase().startsWith(filterStr.toString())) {
                        filterDateList.add(sortModel);
                    }
                }
            }

            Collections.sort(filterDateList, pinyinComparator);
            mAdapter.updateList(filterDateList);
        }
    }

    /**
     * The returned list is empty when this returns and is filled asynchronously by the runnable,
     * which gives the rows their letters, sorts them and tells the adapter, as initAdapter does.
     */
    private List<PhoneBookBean> initDatas() {
        final String[] data = this.getResources().getStringArray(R.array.provinces);
        final List<PhoneBookBean> list = new ArrayList<>();
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < data.length; i++) {
                    PhoneBookBean phoneBookBean = new PhoneBookBean();
                    phoneBookBean.setName(data[i]);
                    list.add(phoneBookBean);
                }
                filledData(list);
                Collections.sort(list, pinyinComparator);
                mAdapter.notifyDataSetChanged();
            }
        }, 500);
        return list;
    }

    private List<PhoneBookBean> readContact() {
        // Starts as null so that any thrown error ends in a null result, which initAdapter treats
        // as nothing to bind.
        List<PhoneBookBean> list = null;
        try {
            ContactsManager contactsManager = new ContactsManager(mContext);
            list = contactsManager.getContactsList();


        } catch (Throwable e) {
            // The toast is wrapped in its own try so that a failure while reporting cannot escape
            // from reading the contacts.
            try {
                e.printStackTrace();
                ToastUtil.showTextToast("读取通讯录失败...");

            } catch (Throwable e1) {

            }
        }
        return list;
    }

    private void initAdapter() {
        // A null list skips the rebuild and keeps whatever adapter and layout manager were set
        // before.
        if (mPhoneBookBeans == null) {
            return;
        }
        filledData(mPhoneBookBeans);
        Collections.sort(mPhoneBookBeans, pinyinComparator);

        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // The adapter is given mPhoneBookBeans itself. This is why the runnable in initDatas only
        // needs notifyDataSetChanged after filling and sorting that same list.
        mAdapter = new PhoneBookAdapter(mContext, mPhoneBookBeans);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new PhoneBookAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped row's bean is returned to the caller under the key "PhoneBookBean"
                // with RESULT_OK, and the screen then closes.
                PhoneBookBean phoneBookBean = (PhoneBookBean) mAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("PhoneBookBean", phoneBookBean);
                setResult(RESULT_OK, intent);
                finishAnimationActivity();
            }
        });
    }

}
