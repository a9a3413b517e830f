/*
 * Edits a house listing's title and six labelled description sections, loading their current
 * values from the server and saving them back. initData builds the six fixed sections and starts
 * loadData; the response fills the matching sections and the title, then updateList binds a
 * horizontal tab row to one shared text box. mPosition tracks the selected section: tab clicks
 * load that section's text into the box, and a text watcher writes edits back into that section.
 * saveInfo needs a title and at least one section of five or more characters before posting, and
 * on success returns RESULT_OK with a data flag.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.HouseTitleDescAdapter;
import com.zalmetix.saas.entity.HouseEsfDetailsOutTitleDesc;
import com.zalmetix.saas.entity.ResultDataResponse;
import com.zalmetix.saas.entity.TextLableBean;
import com.zalmetix.saas.entity.UpOutSiteSaveInfo;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HouseTitleDescActivity extends BaseBackMVCActivity {

    RecyclerView mRecyclerView;
    EditText etContent;
    private HouseTitleDescAdapter mAdapter;
    List<TextLableBean> mList;

    private int mPosition;
    private int mId;
    private EditText etTitle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_title_desc;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("完善房源标题&描述");
    }

    @Override
    protected void initData() {
        // The house id defaults to 0 when the extra is missing; both the load and the save
        // requests send it.
        mId = getIntent().getIntExtra("houseid", 0);
        mRecyclerView = get(R.id.recyclerView);
        etContent = get(R.id.etContent);
        etTitle = get(R.id.etTitle);
        // The sections must exist before the adapter is built and before loadData's response is
        // matched against their keys.
        mList = new ArrayList<>();
        createListData();
        mAdapter = new HouseTitleDescAdapter(mList);

       loadData();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits go to the section at mPosition, so mPosition must already point at a newly
                // selected section before the box's text is replaced.
                String content = etContent.getText().toString().trim();
                mList.get(mPosition).setValue(content);

                // Redraws the tab row so it reflects the section's new value.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void updateList() {
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        //设置RecyclerView 布局
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // Selects the first section and shows its text. mPosition starts at 0, so the watcher
        // fired by setText writes the same value back to it.
        mAdapter.setDefItem(0);
        String content = mList.get(0).getValue();
        etContent.setText(content);

        mAdapter.setOnHouseTDface(new HouseTitleDescAdapter.OnHouseTDface() {
            @Override
            public void onPosition(int position) {
                mAdapter.setDefItem(position);

                // This must be set before setText: the watcher fires on setText and writes the box
                // into mList at mPosition, so updating it afterwards would copy the new section's
                // text over the old section.
                mPosition = position;
                String content = mList.get(position).getValue();
                etContent.setText(content);
            }
        });

        // The save button is wired only here, so it does nothing until a load response has reached
        // updateList.
        findViewById(R.id.btnSave).setOnClickListener(v -> saveInfo());
    }

    private void matchListData(List<HouseEsfDetailsOutTitleDesc.DataBean.DescListBean> list){
        // Copies each server value into the section whose key equals its name. Names with no
        // matching key are skipped, and if two server entries share a name the later value stays.
        for (HouseEsfDetailsOutTitleDesc.DataBean.DescListBean bean : list) {
            for (TextLableBean itemBean : mList) {
                if(bean.getName().equals(itemBean.getKey())){
                    itemBean.setValue(bean.getValue());
                }
            }
        }
        updateList();
    }

    /**
     * These keys are compared with server names in matchListData and sent back as names in
     * saveInfo, so they must equal the server's section names.
     */
    private void createListData() {
        mList.add(new TextLableBean("核心卖点",""));
        mList.add(new TextLableBean("交通出行",""));
        mList.add(new TextLableBean("户型介绍",""));
        mList.add(new TextLableBean("税费解析",""));
        mList.add(new TextLableBean("权属抵押",""));
        mList.add(new TextLableBean("小区介绍",""));
    }

    private void loadData(){
        showLoadingView();
        AppContext.getApi().getOutSiteTitleAndDesc(mId, new JsonCallback<HouseEsfDetailsOutTitleDesc>(HouseEsfDetailsOutTitleDesc.class) {
            @Override
            public void onSuccess(HouseEsfDetailsOutTitleDesc o, Call call, Response response) {
                // An empty or missing description list still shows the six blank sections; the
                // title is filled only when the list has entries.
                if(o==null||o.getData()==null||o.getData().getDescList()==null||o.getData().getDescList().size()==0){
                    updateList();
                }else{
                    matchListData(o.getData().getDescList());
                    etTitle.setText(o.getData().getTitle());
                }

            }

            @Override
            public void onAfter(HouseEsfDetailsOutTitleDesc o, Exception e) {
                super.onAfter(o, e);
                // Clears the loading view that was shown at the start of loadData.
                hideLoadingView();
            }
        });
    }
    private void saveInfo(){

        String title = etTitle.getText().toString().trim();
        if(title.isEmpty()){
            ToastUtil.showTextToast("标题不能为空");
            return;
        }
        UpOutSiteSaveInfo info = new UpOutSiteSaveInfo();
        info.setTitle(title);
        List<UpOutSiteSaveInfo.DescListBean> list = new ArrayList<>();
        for (TextLableBean bean : mAdapter.getList()) {
            // A section is sent only with five or more chars of text, already trimmed by the
            // watcher. For example, a two-character section is dropped silently while the longer
            // ones are still saved.
            if(!bean.getValue().isEmpty()&&bean.getValue().length()>=5){
                UpOutSiteSaveInfo.DescListBean info1 = new UpOutSiteSaveInfo.DescListBean();
                info1.setName(bean.getKey());
                info1.setValue(bean.getValue());
                list.add(info1);
            }
        }
        // Nothing is posted unless at least one section qualifies, even when the title is valid.
        if(list.size()==0){
            ToastUtil.showTextToast("请至少选择一个标签填写5个字以上的内容");
            return;
        }
        info.setDescList(list);

        showLoadingView();
        AppContext.getApi().saveHouseOutSiteInfo(mId, info, new JsonCallback<ResultDataResponse>(ResultDataResponse.class) {
            @Override
            public void onSuccess(ResultDataResponse o, Call call, Response response) {
                if (o!=null&&o.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("data",true);
                    // The caller gets RESULT_OK with "data" set to true. A response that is not a
                    // success only shows its message and keeps the screen open.
                    setResult(RESULT_OK,intent);
                    finish();
                }else if (o!=null) {
                    ToastUtil.showTextToast(o.getMessage());
                }
            }

            @Override
            public void onAfter(ResultDataResponse o, Exception e) {
                super.onAfter(o, e);
                hideLoadingView();
            }
        });
    }
    @Override
    protected void onNoDoubleClick(View v) {
        int id = v.getId();
        // Every click that reaches this handler, including the title bar's back button, closes the
        // screen.
        finishAnimationActivity();
    }
}
