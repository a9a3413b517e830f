/*
 * Collects a customer's details into one request bean and saves them with a single
 * editCustomerBaseInfo call, either for a new customer or for one passed in to edit. initData
 * first loads the customer-source dictionary into mSourceTree. Only when that load ends does
 * reverseCustomerData fill the form from whichever intent extra is present and register the click
 * handlers. Gender and level radios write into the request as they change, while name, phone,
 * spare phones, requirements and tags are copied in at commit time. The source is picked in a
 * two-level dialog whose highlighting lives in check flags on the shared mSourceTree items.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.CustomerBean;
import com.zalmetix.saas.entity.PcikHouseVisitBean;
import com.zalmetix.saas.entity.PickHouseEntrustListResponse;
import com.zalmetix.saas.entity.SourceTreeResponse;
import com.zalmetix.saas.entity.SpareCellphonesBean;
import com.zalmetix.saas.entity.request.RequestEditCustomerBean;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.okgo.request.BaseRequest;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class CustomerEditActivity extends BaseBackMVCActivity {

    /**
     * Requirement checkboxes; at commit they become the codes "2", "1" and "3" respectively, and
     * initCustomer maps the same codes back to ticks.
     */
    private CheckBox mCbRequirementEstate, mCbRequirementEsf, mCbRequirementLease;
    /**
     * Child source tapped in the dialog but not yet confirmed; the dialog's confirm button copies
     * it into the request and the source text, and tapping another top-level group resets it to 0
     * and null.
     */
    private int mSelectSourceId;
    private String mSelectSourceName;
    private RecyclerView mRvTag;
    /**
     * Holds one inflated row per spare phone; isInvalid rebuilds the spare list from every child
     * row at commit, so a row removed from here is also gone from the request.
     */
    private LinearLayout mLLAddSpare;
    /**
     * Most recently added spare row, which addSpare validates before adding another; it is set to
     * null when that row is deleted, so the next add skips the check.
     */
    private View mCurrentSpare;
    /**
     * Two-level source dictionary shared by queryPosition, queryIdByValue and the source dialog;
     * the check flags on its items carry the dialog's highlight state from one opening to the
     * next.
     */
    private List<SourceTreeResponse.DataBean> mSourceTree;

    //新增、编辑客户时使用
    public static final String EXTRA_CUSTOMER_BEAN = "EXTRA_CUSTOMER_BEAN";
    /**
     * Intent keys; reverseCustomerData tests them in the order customer, visit, entrust and uses
     * only the first one present.
     */
    public static final String EXTRA_PCIK_HOUSE_VISIT_BEAN = "EXTRA_PCIK_HOUSE_VISIT_BEAN";
    public static final String EXTRA_PCIK_ENTRUST_BEAN = "EXTRA_PCIK_ENTRUST_BEAN";
    private CustomerBean mCustomerBean;
    private PcikHouseVisitBean mPcikHouseVisitBean;
    //1为选房，2为线索池
    private static final String SOURCE_VALUE_PCIK_HOUSE = "1";
    /**
     * Compared with a child source's value by queryIdByValue to lock the source for clue-pool
     * customers; SOURCE_VALUE_PCIK_HOUSE does the same for visit and entrust entries.
     */
    private static final String SOURCE_VALUE_CLUE_POOL = "2";
    private PickHouseEntrustListResponse.DataBean mPcikHouseEntrustBean;
    /**
     * Single request object filled over the screen's life and sent as it stands by
     * editCustomerBaseInfo.
     */
    private RequestEditCustomerBean mRequestEditCustomerBean = new RequestEditCustomerBean();

    /**
     * Indices of the checked top-level source and its checked child, used only to scroll the
     * dialog's two lists; both stay 0 until queryPosition finds a matching child or a group is
     * tapped.
     */
    private int positionA, positionB;

    /**
     * Text of the trailing add chip in mTags; it is kept as the last entry while the list has
     * fewer than 10 entries and is stripped before sending.
     */
    private static final String TAG = "+ 标签";
    /**
     * Backing list of the tag adapter, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<String> mTags = new ArrayList<>();

    /**
     * Spare-phone gender choices: index 0 stands for gender 1 and index 1 for gender 2, both when
     * a row is filled and when isInvalid reads it back.
     */
    private static final String[] name = {"先生", "女士"};

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("录入客户");

        ((RadioGroup) get(R.id.rg_gender)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Fires for user taps and also for setChecked calls in initCustomer, writing "1"
                // or "2" straight into the request.
                switch (checkedId) {
                    case R.id.rb_1:
                        mRequestEditCustomerBean.setGender("1");
                        break;
                    case R.id.rb_2:
                        mRequestEditCustomerBean.setGender("2");
                        break;
                }
            }
        });

        ((RadioGroup) get(R.id.rg_level)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Level is stored as the string "1" to "3"; with no radio checked the request
                // keeps whatever initCustomer set, or nothing.
                switch (checkedId) {
                    case R.id.rb_star1:
                        mRequestEditCustomerBean.setCustomerLevel("1");
                        break;
                    case R.id.rb_star2:
                        mRequestEditCustomerBean.setCustomerLevel("2");
                        break;
                    case R.id.rb_star3:
                        mRequestEditCustomerBean.setCustomerLevel("3");
                        break;
                }
            }
        });

        mCbRequirementEstate = (CheckBox) get(R.id.cb_requirement1);
        mCbRequirementEsf = (CheckBox) get(R.id.cb_requirement2);
        mCbRequirementLease = (CheckBox) get(R.id.cb_requirement3);
        mRvTag = (RecyclerView) get(R.id.recyclerView);
        mLLAddSpare = (LinearLayout) get(R.id.ll_add_spare);
    }

    @Override
    protected void initData() {
        // Any of the three extras may be null; reverseCustomerData picks the mode from which ones
        // are present.
        mCustomerBean = (CustomerBean) getIntent().getSerializableExtra(EXTRA_CUSTOMER_BEAN);
        mPcikHouseVisitBean = (PcikHouseVisitBean) getIntent().getSerializableExtra(EXTRA_PCIK_HOUSE_VISIT_BEAN);
        mPcikHouseEntrustBean = (PickHouseEntrustListResponse.DataBean) getIntent().getSerializableExtra(EXTRA_PCIK_ENTRUST_BEAN);

        getBaseTitleBar().setCenterTitle((mCustomerBean != null) ? "编辑客户" : "录入客户");

        if (mSourceTree == null) {
            mSourceTree = new ArrayList<>();
        }

        // The list was just created empty on the first call, so the dictionary is fetched then;
        // the else branch runs only when mSourceTree already holds entries.
        if (mSourceTree == null || mSourceTree.size() <= 0) {
            // The loading view spans the request from onBefore to onAfter, and the form stays
            // without click handlers until onAfter runs.
            AppContext.getApi().getDictList(2, false, null, new JsonCallback(SourceTreeResponse.class) {
                @Override
                public void onSuccess(Object object, Call call, Response response) {
                    SourceTreeResponse sourceTreeResponse = (SourceTreeResponse) object;
                    // A null or empty data list leaves mSourceTree empty, so queryPosition marks
                    // nothing and queryIdByValue returns 0 without setting any text.
                    if (sourceTreeResponse.getData() != null && sourceTreeResponse.getData().size() > 0) {
                        UserCacheUtil.setSourceTree(sourceTreeResponse.getData());
                        // mSourceTree must be filled before reverseCustomerData (in onAfter),
                        // because queryPosition and queryIdByValue both read it.
                        mSourceTree.addAll(sourceTreeResponse.getData());
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    showLoadingView();
                }

                @Override
                public void onAfter(Object object, Exception e) {
                    super.onAfter(object, e);
                    hideLoadingView();
                    // Also on an empty or failed dictionary, so the form is filled in and its
                    // buttons work; the source tree is then empty.
                    reverseCustomerData();
                }
            });
        } else {
            reverseCustomerData();
        }
    }

    @Override
    public void onNoDoubleClick(View view) {
        // Handlers for these ids are registered only at the end of reverseCustomerData, after the
        // dictionary request has finished.
        switch (view.getId()) {
            case R.id.tv_source://展示来源dialog
                showSourceDialog();
                break;
            case R.id.tv_add://添加备用电话
                // Passing the current row makes addSpare check that row before it appends a new
                // empty one.
                addSpare(mCurrentSpare);
                break;
            case R.id.btn_commit://录入客户按钮
                hideSoftInput(mContext);
                // isInvalid also writes the name, phone and spare phones into the request as each
                // passes, so they are current by the time the request is sent.
                if (!isInvalid()) {
                    // Codes are appended in the fixed order Estate, Esf, Lease: ticking only
                    // mCbRequirementEsf and mCbRequirementLease, for example, gives ["1", "3"].
                    List<String> list = new ArrayList<>();
                    if (mCbRequirementEstate.isChecked()) {
                        list.add("2");
                    }
                    if (mCbRequirementEsf.isChecked()) {
                        list.add("1");
                    }

                    if (mCbRequirementLease.isChecked()) {
                        list.add("3");
                    }

                    mRequestEditCustomerBean.setCustomerRequirement(list);


                    // The trailing "+ 标签" chip is only a UI placeholder, so it is dropped before
                    // the list goes into the request; a copy is used because mTags is the list the
                    // tag adapter shows.
                    List<String> labels = new ArrayList<>(mTags);
                    if (labels.size() > 0 && labels.get(labels.size() - 1).equals(TAG)) {
                        labels.remove(labels.size() - 1);
                    }

                    mRequestEditCustomerBean.setCustomerLabel(labels);
                    editCustomerBaseInfo();
                }
                break;
            // Any other clicked view id closes the screen.
            default:
                finishAnimationActivity();
        }
    }

    /**
     * 反显客户信息
     */
    private void reverseCustomerData() {
        // Exactly one branch fills the form; only the last, for a new customer, fills it with
        // defaults.
        if (mCustomerBean != null) {//编辑进入
            initCustomer();
        } else if (mPcikHouseVisitBean != null) {//选房来源
            initPickHouseCustomer();
        } else if (mPcikHouseEntrustBean != null){//委托来源
            initHouseEntrustCustomer();
        } else {//新增进入
            // With no preset source, the first top-level source is marked as checked so the dialog
            // opens on it, when mSourceTree has one.
            queryPosition(0);
            // A new customer starts with the Estate box ticked, editType "1" and an empty spare
            // list.
            mCbRequirementEstate.setChecked(true);
            mRequestEditCustomerBean.setEditType("1");
            mRequestEditCustomerBean.setSpareCellphones(new ArrayList<SpareCellphonesBean>());
        }
        // Runs after the branches so that labels copied into mTags by initCustomer come before the
        // add chip it appends.
        initTagViews(mTags);

        mRequestEditCustomerBean.setToken(UserCacheUtil.getUserToken());
        // UserCacheUtil.getUserId must return a decimal integer string; otherwise parseInt throws
        // NumberFormatException before the click handlers below are set.
        mRequestEditCustomerBean.setUserId(Integer.parseInt(UserCacheUtil.getUserId()));
        // Non-edit modes start with gender "1"; a tap on the gender radios overwrites it.
        if (mCustomerBean == null) {
            mRequestEditCustomerBean.setGender("1");
        }


        setOnClickListener(this, R.id.tv_add, R.id.tv_source, R.id.btn_commit);
    }

    private void initCustomer() {
        // A non-empty clue id marks a clue-pool customer: the source is fixed to the child whose
        // value is "2" and editType "1" is sent. Otherwise the saved source stays selectable and
        // editType "2" is sent.
        if (!StringUtils.isEmpty(mCustomerBean.getClueId())) {
            //线索池
            get(R.id.tv_source).setEnabled(false);
            get(R.id.iv_more).setVisibility(View.GONE);

            mRequestEditCustomerBean.setCustomerSource(queryIdByValue((TextView) get(R.id.tv_source), SOURCE_VALUE_CLUE_POOL));
            mRequestEditCustomerBean.setClueId(mCustomerBean.getClueId());
            mRequestEditCustomerBean.setEditType("1");
        } else {
            // Marks the saved source in mSourceTree and sets positionA and positionB so the dialog
            // opens on it; the shown text comes from the bean, not from the dictionary.
            queryPosition(mCustomerBean.getCustomerSource());
            ((TextView) get(R.id.tv_source)).setText(mCustomerBean.getCustomerSourceName());
            mRequestEditCustomerBean.setEditType("2");
            mRequestEditCustomerBean.setCustomerSource(mCustomerBean.getCustomerSource());
        }
        ((TextView) get(R.id.tv_name)).setText(mCustomerBean.getCustomerName());
        ((TextView) get(R.id.tv_phone)).setText(mCustomerBean.getCustomerCellphone());
        mRequestEditCustomerBean.setCustomerId(mCustomerBean.getId());
        mRequestEditCustomerBean.setCustomerName(mCustomerBean.getCustomerName());
        mRequestEditCustomerBean.setCustomerCellphone(mCustomerBean.getCustomerCellphone());
        mRequestEditCustomerBean.setCustomerLabel(mCustomerBean.getCustomerLabel());
        // The int level becomes its string form, so level 3 is sent as "3".
        mRequestEditCustomerBean.setCustomerLevel("" + mCustomerBean.getCustomerLevel());
        mRequestEditCustomerBean.setCustomerRequirement(mCustomerBean.getCustomerRequirement());
        // Only the exact text "男士" maps to "1"; any other value, including "女士", maps to "2".
        mRequestEditCustomerBean.setGender("男士".equals(mCustomerBean.getGender()) ? "1" : "2");
        mRequestEditCustomerBean.setSpareCellphones(mCustomerBean.getSpareCellphones());



        final String gender = mCustomerBean.getGender();
        // A value other than these two cases leaves both radios unchecked, though the request
        // already holds "2".
        switch (gender) {
            case "男士":
                ((RadioButton) get(R.id.rb_1)).setChecked(true);
                break;
            case "女士":
                ((RadioButton) get(R.id.rb_2)).setChecked(true);
                break;

        }

        // Codes as in the commit branch: "1" ticks mCbRequirementEsf, "2" mCbRequirementEstate and
        // "3" mCbRequirementLease; other codes are ignored.
        if (mCustomerBean.getCustomerRequirement() != null && mCustomerBean.getCustomerRequirement().size() > 0) {
            for (int i = 0; i < mCustomerBean.getCustomerRequirement().size(); i++) {
                switch (mCustomerBean.getCustomerRequirement().get(i)) {
                    case "1":
                        mCbRequirementEsf.setChecked(true);
                        break;
                    case "2":
                        mCbRequirementEstate.setChecked(true);
                        break;
                    case "3":
                        mCbRequirementLease.setChecked(true);
                        break;
                }
            }
        }

        // A level outside 1 to 3 checks no star.
        switch (mCustomerBean.getCustomerLevel()) {
            case 1:
                ((RadioButton) get(R.id.rb_star1)).setChecked(true);
                break;
            case 2:
                ((RadioButton) get(R.id.rb_star2)).setChecked(true);
                break;
            case 3:
                ((RadioButton) get(R.id.rb_star3)).setChecked(true);
                break;
        }

        if (mCustomerBean.getSpareCellphones() != null && mCustomerBean.getSpareCellphones().size() > 0) {
            for (int i = 0; i < mCustomerBean.getSpareCellphones().size(); i++) {
                // Each saved spare phone is rebuilt as an editable row with its own delete
                // handler, the same way addSpare builds new rows.
                final View item = getLayoutInflater().inflate(R.layout.view_customer_spare, mLLAddSpare, false);
                item.findViewById(R.id.iv_delete).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // Deleting the current row clears mCurrentSpare, so addSpare does not
                        // validate a row that is no longer shown.
                        if (item == mCurrentSpare) {
                            mCurrentSpare = null;
                        }
                        mLLAddSpare.removeView(item);
                    }
                });
                if (!StringUtils.isEmpty(mCustomerBean.getSpareCellphones().get(i).getCustomerCellphone())) {
                    ((TextView) item.findViewById(R.id.tv_cellphone)).setText(mCustomerBean.getSpareCellphones().get(i).getCustomerCellphone());
                }

                if (!StringUtils.isEmpty(mCustomerBean.getSpareCellphones().get(i).getCustomerName())) {
                    ((TextView) item.findViewById(R.id.tv_name)).setText(mCustomerBean.getSpareCellphones().get(i).getCustomerName());
                }

                Spinner spinner = (Spinner) item.findViewById(R.id.tv_gender);
                // 将可选内容与ArrayAdapter连接起来
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_spinner_text, name);
                // 设置下拉列表的风格
                spinner.setAdapter(adapter);
                adapter.setDropDownViewResource(R.layout.item_spinner_text);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                // Gender 1 selects index 0; any other value selects index 1, so a saved gender 2
                // shows "女士".
                spinner.setSelection(1 == mCustomerBean.getSpareCellphones().get(i).getGender() ? 0 : 1);
                // After the loop the last saved row is current, so the next add validates it
                // first.
                mCurrentSpare = item;
                mLLAddSpare.addView(item);
            }
        }

        if (mCustomerBean.getCustomerLabel() != null && mCustomerBean.getCustomerLabel().size() > 0) {
            // Copied before initTagViews appends the add chip; with ten or more labels no add chip
            // is appended.
            mTags.addAll(mCustomerBean.getCustomerLabel());
        }
    }

    /**
     * 从选房列表中进入
     */
    private void initPickHouseCustomer() {
        // A visit entry supplies the WeChat identity fields, and its customer name also becomes
        // the customer's name.
        mRequestEditCustomerBean.setOpenId(mPcikHouseVisitBean.getOpenId());
        mRequestEditCustomerBean.setUnionId(mPcikHouseVisitBean.getUnionId());
        mRequestEditCustomerBean.setWechatAvatarUrl(mPcikHouseVisitBean.getAvatarPath());
        mRequestEditCustomerBean.setWechatCustomerId(mPcikHouseVisitBean.getCustomerId());
        mRequestEditCustomerBean.setWechatNickName(mPcikHouseVisitBean.getCustomerName());
        mRequestEditCustomerBean.setEditType("1");//当是选房或者委托进入，editType 应该是1
        mRequestEditCustomerBean.setCustomerName(mPcikHouseVisitBean.getCustomerName());
        ((TextView) get(R.id.tv_name)).setText(mPcikHouseVisitBean.getCustomerName());
        // The phone is set only when present; an empty one leaves the field blank for the user,
        // and isInvalid requires it before sending.
        if (!StringUtils.isEmpty(mPcikHouseVisitBean.getCellphone())) {
            ((TextView) get(R.id.tv_phone)).setText(mPcikHouseVisitBean.getCellphone());
            mRequestEditCustomerBean.setCustomerCellphone(mPcikHouseVisitBean.getCellphone());
        }
        get(R.id.tv_source).setEnabled(false);
        get(R.id.iv_more).setVisibility(View.GONE);
        //来源"1"为选房
        mRequestEditCustomerBean.setCustomerSource(queryIdByValue((TextView) get(R.id.tv_source), SOURCE_VALUE_PCIK_HOUSE));
    }

    /**
     * 从委托列表中进入
     */
    private void initHouseEntrustCustomer() {
        // An entrust entry supplies the avatar, nickname, customer id and, as bindingType, its
        // source terminal; unlike a visit entry it sets no openId or unionId.
        mRequestEditCustomerBean.setWechatAvatarUrl(mPcikHouseEntrustBean.getCustomerAvatarPath());
        mRequestEditCustomerBean.setWechatNickName(mPcikHouseEntrustBean.getWechatNickname());
        mRequestEditCustomerBean.setCustomerName(mPcikHouseEntrustBean.getCustomerName());
        mRequestEditCustomerBean.setBindingType(mPcikHouseEntrustBean.getSourceTerminal());
        mRequestEditCustomerBean.setWechatCustomerId(mPcikHouseEntrustBean.getCustomerId());
        mRequestEditCustomerBean.setEditType("1");//当是选房或者委托进入，editType 应该是1
        ((TextView) get(R.id.tv_name)).setText(mPcikHouseEntrustBean.getCustomerName());
        // As with visits, a missing phone leaves the field for the user to fill.
        if (!StringUtils.isEmpty(mPcikHouseEntrustBean.getCustomerCellphone())) {
            ((TextView) get(R.id.tv_phone)).setText(mPcikHouseEntrustBean.getCustomerCellphone());
            mRequestEditCustomerBean.setCustomerCellphone(mPcikHouseEntrustBean.getCustomerCellphone());
        }
        get(R.id.tv_source).setEnabled(false);
        get(R.id.iv_more).setVisibility(View.GONE);
        //来源"1"为选房
        mRequestEditCustomerBean.setCustomerSource(queryIdByValue((TextView) get(R.id.tv_source), SOURCE_VALUE_PCIK_HOUSE));
    }

    /**
     * An id of 0 or below means no saved source: only the first top-level group is marked and the
     * positions stay unchanged. Otherwise the first child whose id matches is marked along with
     * its parent, and both indices are kept; a match at tree[1].children[2] gives positionA 1 and
     * positionB 2. With no match nothing is marked.
     */
    private void queryPosition(int id) {
        if (id <= 0) {
            if (mSourceTree.size() > 0) {
                mSourceTree.get(0).setCheck(true);
            }
            return;
        }
        for (int i = 0; i < mSourceTree.size(); i++) {
            List<SourceTreeResponse.DataBean.ChildrenBean> tempChildren = mSourceTree.get(i).getChildren();
            if (tempChildren != null && tempChildren.size() > 0) {
                for (int j = 0; j < tempChildren.size(); j++) {
                    if (id == tempChildren.get(j).getId()) {
                        mSourceTree.get(i).setCheck(true);
                        tempChildren.get(j).setCheck(true);
                        positionA = i;
                        positionB = j;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns the id of the first child anywhere in the tree whose value equals value and shows
     * that child's name in textView. When none matches, as with an empty tree, it returns 0 and
     * leaves the text unchanged. Unlike queryPosition it sets no check flags or positions.
     */
    private int queryIdByValue(TextView textView, String value) {
        for (int i = 0; i < mSourceTree.size(); i++) {
            List<SourceTreeResponse.DataBean.ChildrenBean> tempChildren = mSourceTree.get(i).getChildren();
            if (tempChildren != null && tempChildren.size() > 0) {
                for (int j = 0; j < tempChildren.size(); j++) {
                    if (value.equals(tempChildren.get(j).getValue())) {
                        textView.setText(tempChildren.get(j).getName() + "");
                        return tempChildren.get(j).getId();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 展示客户来源dialog
     */
    private void showSourceDialog() {
        // A new dialog is built on every opening; its highlights come back from the check flags
        // kept in mSourceTree.
        new CommonDialog(mContext, R.layout.dialog_customer_source) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        dismiss();
                    }
                }).setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        ((TextView) get(R.id.tv_source)).setText(mSelectSourceName);
                        // Writes the pending choice as it stands. That choice starts as null and 0
                        // and is reset to them by a group tap, so confirming without a child tap
                        // empties the source text and isInvalid then rejects the commit.
                        mRequestEditCustomerBean.setCustomerSource(mSelectSourceId);
                        dismiss();
                    }
                });

                // rv_a lists the top-level groups and rv_b the children of the group at positionA.
                RecyclerView tempA = (RecyclerView) holder.getView(R.id.rv_a);
                RecyclerView tempB = (RecyclerView) holder.getView(R.id.rv_b);

                tempA.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                tempB.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                showSourceTree(tempA, tempB);
            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_customer_edit;
    }

    private void showSourceTree(final RecyclerView tempA, final RecyclerView tempB) {
        // Bound to the shared mSourceTree list, so flags changed by taps persist after the dialog
        // closes.
        final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<SourceTreeResponse.DataBean>(tempA, mSourceTree, R.layout.item_pop_text) {
            @Override
            public void convert(RecyclerHolder holder, SourceTreeResponse.DataBean itemData, int position) {
                SourceTreeResponse.DataBean testBean = itemData;
                TextView text = holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text, testBean.getName() + "");
                if (!testBean.isCheck()) {
                    text.setTextColor(Color.parseColor("#333333"));
                } else {
                    text.setTextColor(Color.parseColor("#F55750"));
                }
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            }
        };
        tempA.setAdapter(adapter);
        tempA.smoothScrollToPosition(positionA);

        // Guards against positionA lying past the end of the tree and against a group without
        // children.
        if (positionA < mSourceTree.size() && mSourceTree.get(positionA) != null && mSourceTree.get(positionA).getChildren() != null) {
            showSourceChildView(tempB, mSourceTree.get(positionA).getChildren());
        }

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // Clearing every group and child also unmarks the previously chosen child, so
                // after a group tap only that group is highlighted.
                clearSourceCheck(mSourceTree);
                // Kept here, so reopening the dialog scrolls to the last group tapped; positionB
                // is set only by queryPosition.
                positionA = position;
                mSourceTree.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                showSourceChildView(tempB, mSourceTree.get(position).getChildren());
                //切换二级数据的时候还原选择数据
                mSelectSourceName = null;
                mSelectSourceId = 0;
            }
        });
    }

    private void showSourceChildView(final RecyclerView tempB, final List<SourceTreeResponse.DataBean.ChildrenBean> childrens) {
        // Bound to the child list inside mSourceTree, so check flags set here persist into later
        // openings.
        final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<SourceTreeResponse.DataBean.ChildrenBean>(tempB, childrens, R.layout.item_pop_text) {

            @Override
            public void convert(RecyclerHolder holder, SourceTreeResponse.DataBean.ChildrenBean itemData, int position) {
                SourceTreeResponse.DataBean.ChildrenBean testBean = itemData;
                TextView text = holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text, testBean.getName() + "");

                if (!testBean.isCheck()) {
                    text.setTextColor(Color.parseColor("#333333"));
                } else {
                    text.setTextColor(Color.parseColor("#F55750"));
                }
            }
        };
        tempB.setAdapter(adapter);
        tempB.smoothScrollToPosition(positionB);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // Only this group's children are unchecked; a checked child in another group is
                // cleared only by clearSourceCheck on a group tap.
                for (int i = 0; i < childrens.size(); i++) {
                    childrens.get(i).setCheck(false);
                }
                childrens.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                // Held as pending until the dialog's confirm button copies it into the request.
                mSelectSourceName = childrens.get(position).getName();
                mSelectSourceId = childrens.get(position).getId();
            }
        });
    }

    private void clearSourceCheck(List<SourceTreeResponse.DataBean> source) {
        // A null or empty tree is left as is.
        if (source == null || source.size() <= 0) {
            return;
        }
        for (int i = 0; i < source.size(); i++) {
            source.get(i).setCheck(false);
            List<SourceTreeResponse.DataBean.ChildrenBean> tempChildren = source.get(i).getChildren();
            if (tempChildren != null && tempChildren.size() > 0) {
                for (int j = 0; j < tempChildren.size(); j++) {
                    tempChildren.get(j).setCheck(false);
                }
            }
        }
    }

    @Override
    protected void initViewData() {

    }

    /**
     * 新增电话号码
     */
    private void addSpare(View currentSpare) {
        // The current row must have a non-empty name and a phone that passes isMobileExact;
        // otherwise a toast is shown and no row is added. With no current row a new row is added
        // directly.
        if (currentSpare != null) {
            String customerName = ((TextView) currentSpare.findViewById(R.id.tv_name)).getText().toString();
            if (StringUtils.isEmpty(customerName)) {
                ToastUtil.showTextToast("请完善当前客户姓名...");
                return;
            }
            if (!RegexUtils.isMobileExact(((TextView) currentSpare.findViewById(R.id.tv_cellphone)).getText().toString())) {
                ToastUtil.showTextToast("请填写正确的手机号码...");
                return;
            }
        }


        // Inflated with attachToRoot false so the parent's layout params apply, then attached by
        // addView below.
        final View item = getLayoutInflater().inflate(R.layout.view_customer_spare, mLLAddSpare, false);
        item.findViewById(R.id.iv_delete).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (item == mCurrentSpare) {
                    mCurrentSpare = null;
                }
                mLLAddSpare.removeView(item);
            }
        });

        Spinner spinner = (Spinner) item.findViewById(R.id.tv_gender);
        // 将可选内容与ArrayAdapter连接起来
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_spinner_text, name);
        // 设置下拉列表的风格
        spinner.setAdapter(adapter);
        adapter.setDropDownViewResource(R.layout.item_spinner_text);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // New rows start at index 0, which isInvalid reads as gender 1.
        spinner.setSelection(0);
        mLLAddSpare.addView(item);
        mCurrentSpare = item;
    }

    /**
     * Opened only by tapping the add chip, so the last entry of mTags is that chip when the dialog
     * confirms.
     */
    private void showAddTagDialog() {
        new CommonDialog(mContext, R.layout.dialog_add_tag) {
            @Override
            public void convert(final DialogViewHolder holder) {
                holder.setOnClick(R.id.tv_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideSoftInput(mContext);
                        EditText tagName = (EditText) holder.getView(R.id.et_company);
                        // Caps the field at 18 characters; the filter is applied when the confirm
                        // button is tapped.
                        tagName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                        if (StringUtils.isEmpty(tagName.getText().toString().trim())) {
                            ToastUtil.showTextToast("请输入标签...");
                            return;
                        }
                        // The trimmed input is compared with every entry, including the add chip
                        // text, and a duplicate stops the add.
                        for (int i = 0; i < mTags.size(); i++) {
                            if (mTags.get(i).equals(tagName.getText().toString().trim())) {
                                ToastUtil.showTextToast("该标签已存在!");
                                return;
                            }
                        }

                        // Swaps the add chip for the new tag and re-adds the chip only below 10
                        // entries: 9 entries (8 tags plus chip) become 10 with the chip, while 10
                        // entries (9 tags plus chip) become 10 tags and no chip.
                        mTags.remove(mTags.size() - 1);
                        mTags.add(tagName.getText().toString().trim());
                        if (mTags.size() < 10) {
                            mTags.add(TAG);
                        }

                        // The tag adapter reads mTags directly, so this redraws the changed list.
                        mRvTag.getAdapter().notifyDataSetChanged();
                        hideSoftInput(mContext);
                        dismiss();
                    }
                }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
        }.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 7 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false).fromTopToMiddleBottomOut().showDialog();
    }

    /**
     * Called with mTags, so tags, mTags and the adapter's data are one list; the add chip is
     * appended only while it holds fewer than 10 entries.
     */
    private void initTagViews(final List<String> tags) {
        if (mTags.size() < 10) {
            mTags.add(TAG);
        }

        ChipsLayoutManager layoutManager = ChipsLayoutManager.newBuilder(mContext)
                .setScrollingEnabled(true)
                .setOrientation(1)
                .build();

        mRvTag.setLayoutManager(layoutManager);
        final BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(mRvTag, tags, R.layout.item_customer_tag) {
            @Override
            public void convert(RecyclerHolder holder, String item, int position) {
                String tempTag = item;
                TextView tvTag = holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text, tempTag);
                // Only a last entry equal to TAG is drawn in the add-chip colours; every other
                // entry is drawn as a tag.
                if (position == tags.size() - 1 && tags.get(position).equals(TAG)) {
                    tvTag.setTextColor(Color.parseColor("#333333"));
                    tvTag.setBackgroundColor(Color.parseColor("#f5f5f5"));
                } else {
                    tvTag.setTextColor(Color.parseColor("#F55750"));
                    tvTag.setBackgroundColor(Color.parseColor("#FFE2E1"));
                }
            }
        };

        mRvTag.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // Tapping the add chip opens the dialog; tapping a tag removes it. A full list has
                // no chip, so the chip is appended first; that keeps position valid, and 10 tags
                // become 11 entries and then 9 tags plus the chip.
                if (position == tags.size() - 1 && tags.get(position).equals(TAG)) {
                    showAddTagDialog();
                } else {
                    if (!tags.get(tags.size() - 1).equals(TAG)) {
                        mTags.add(TAG);
                    }
                    tags.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private String getCustomerName() {
        // The cast requires tv_name and tv_phone to be EditText views in the layout.
        return ((EditText) get(R.id.tv_name)).getText().toString().trim();
    }

    private String getCustomerPhone() {
        return ((EditText) get(R.id.tv_phone)).getText().toString().trim();
    }

    /**
     * Reads the shown source name, not the id stored in the request.
     */
    private String getCustomerSource() {
        return ((TextView) get(R.id.tv_source)).getText().toString().trim();
    }

    /**
     * Returns true at the first failure after showing a toast, so later fields are not checked
     * until that one passes.
     */
    private boolean isInvalid() {
        if (StringUtils.isEmpty(getCustomerName())) {
            ToastUtil.showTextToast("请输入客户姓名");
            return true;
        }
        // Fields that pass are written to the request at once, even if a later check fails.
        mRequestEditCustomerBean.setCustomerName(getCustomerName());

        // The main phone uses isMobileSimple, while spare phones below use isMobileExact.
        if (!RegexUtils.isMobileSimple(getCustomerPhone())) {
            ToastUtil.showTextToast("请输入客户电话");
            return true;
        }
        mRequestEditCustomerBean.setCustomerCellphone(getCustomerPhone());

        // Rebuilt from the rows on screen each time, replacing any list set earlier, so deleted
        // rows never reach the request.
        List<SpareCellphonesBean> spareCellphones = new ArrayList<>();
        for (int i = 0; i < mLLAddSpare.getChildCount(); i++) {
            View item = mLLAddSpare.getChildAt(i);

            if (StringUtils.isEmpty(((TextView) item.findViewById(R.id.tv_name)).getText().toString().trim())) {
                ToastUtil.showTextToast("请完善客户姓名...");
                return true;
            }

            if (!RegexUtils.isMobileExact(((TextView) item.findViewById(R.id.tv_cellphone)).getText().toString().trim())) {
                ToastUtil.showTextToast("请填写正确的手机号码...");
                return true;
            }

            SpareCellphonesBean tempSpare = new SpareCellphonesBean();
            tempSpare.setCustomerName(((TextView) item.findViewById(R.id.tv_name)).getText().toString().trim());
            tempSpare.setCustomerCellphone(((TextView) item.findViewById(R.id.tv_cellphone)).getText().toString().trim());
            // Gender comes from the spinner text: name[0] gives 1 and anything else gives 2.
            boolean man = name[0].equals(((Spinner) item.findViewById(R.id.tv_gender)).getSelectedItem().toString());
            tempSpare.setGender(man ? 1 : 2);

            spareCellphones.add(tempSpare);
        }
        mRequestEditCustomerBean.setSpareCellphones(spareCellphones);

        // At least one requirement box must be ticked.
        if ((!mCbRequirementEstate.isChecked()) && (!mCbRequirementEsf.isChecked()) && !mCbRequirementLease.isChecked()) {
            ToastUtil.showTextToast("请选择客户需求...");
            return true;
        }

        // Checks the source text, which is empty after a confirm with no child chosen.
        if (StringUtils.isEmpty(getCustomerSource())) {
            ToastUtil.showTextToast("请选择客户来源");
            return true;
        }

        return false;
    }

    private void editCustomerBaseInfo() {
        // The loading view shown here is hidden in onAfter, whatever the outcome.
        showLoadingView();
        AppContext.getApi().editCustomerBaseInfo(mRequestEditCustomerBean, new JsonCallback(BaseEntity.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                BaseEntity baseEntity = (BaseEntity) o;
                // Only code 0 sends events and closes the screen; for any other code nothing here
                // reacts, and the screen stays open with the form as it was.
                if (baseEntity.getCode() == 0) {
                    // Events follow the entry mode: a visit reloads the pick-house tab, an entrust
                    // entry reloads the entrust list and that tab, and edit or new mode posts
                    // EVENT_EDIT_CUSTOMER.
                    if (mPcikHouseVisitBean != null) {
                        EventBus.getDefault().post(new BaseEvent(Constants.EVENT_TAB_PICK_HOUSE_RELOAD));
                    } else if (mPcikHouseEntrustBean != null) {
                        EventBus.getDefault().post(new BaseEvent(Constants.EVENT_PICK_HOUSE_ENTRUST_RELOAD));
                        EventBus.getDefault().post(new BaseEvent(Constants.EVENT_TAB_PICK_HOUSE_RELOAD));
                    } else {
                        EventBus.getDefault().post(new BaseEvent(Constants.EVENT_EDIT_CUSTOMER));
                    }
                    finishAnimationActivity();
                }
            }

            @Override
            public void onAfter(Object o, Exception e) {
                super.onAfter(o, e);
                hideLoadingView();
            }
        });

    }

}
