/*
 * Screen for writing a new follow-up record on a house listing or editing an existing one, for
 * both sale and rental listings. The chosen follow type (1 to 5) picks the dictionary code whose
 * shortcut phrases are fetched and cached in mShortcutMap. It also picks which of five draft slots
 * in mList the description field reads and writes, so each type's text is kept apart. Pictures
 * live in mDatas, a list shared with the grid adapter whose empty first entry is the add tile. On
 * commit the inputs are checked, local pictures are uploaded first, and then the record is created
 * or updated.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.SurveyShowImageAdapter;
import com.zalmetix.saas.entity.FollowBean;
import com.zalmetix.saas.entity.ImagePreviewBean;
import com.zalmetix.saas.entity.SourceTreeResponse;
import com.zalmetix.saas.entity.TextLableBean;
import com.zalmetix.saas.entity.UploadFileResponse;
import com.zalmetix.saas.entity.request.RequestFollowRecordBean;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.DateUtil;
import com.zalmetix.saas.utils.GlideEngine;
import com.zalmetix.saas.utils.callback.DialogCallback;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.ImageFileCompressEngine;
import com.loper7.date_time_picker.DateTimePicker;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.previewlibrary.GPreviewBuilder;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened with a listing id, an optional rental flag and, for editing, a serialized FollowBean;
 * without the bean a new record is created. initData relies on initView having run first, since it
 * uses the request bean, the radio listener and the text watcher built there.
 */
public class HouseEditFollowRecordActivity extends BaseBackMVCActivity {


    /**
     * 编辑时传入的跟进记录
     */
    public static final String EXTRA_HOUSE_ESF_BEAN = "EXTRA_HOUSE_ESF_BEAN";


    /**
     * 2  传房源的id
     */
    public static final String EXTRA_HOUSE_ESF_ID = "EXTRA_HOUSE_ESF_ID";


    /**
     * 置顶按钮
     */
    private TextView mTvTop;



    /**
     * 不置顶按钮
     */
    private TextView mTvNotTop;

    /**
     * 是否是出租房源
     */
    public static final String EXTRA_HOUSE_IS_RENT = "EXTRA_HOUSE_IS_RENT";




    /**
     * 1 是否是出租
     */
    private boolean isRent;

    /**
     * 出租房源当前的快捷用语类型
     */
    private String mRentType = "11";
    /**
     * 缓存渲染数据
     */
    private Map<String, List<SourceTreeResponse.DataBean>> mShortcutMap = new HashMap<>();



    /**
     * 3 底下显示图片
     */

    SurveyShowImageAdapter mAdapter;
    /**
     * 图片列表，首项为空时表示添加按钮
     */
    private List<String> mDatas = new ArrayList<>();

    /**
     * 2 图片
     */
    private List<String> mLoadImage = new ArrayList<>();



    /**
     * 1 需要传递对象参数
     */
    private RequestFollowRecordBean mRequestFollowRecordBean;



    /**
     * 2 跟进数据
     */
    FollowBean mFollowBean;




    /**
     * 当前跟进类型
     */
    private  String mType="1";





    /**
     * Five draft slots, one per follow type, labelled "1" to "5"; slot mType-1 holds the
     * description text of the selected type. The text watcher, the shortcut dialog and setDateView
     * write here, and getDictList copies the slot back into the field on every type change.
     */
    private List<TextLableBean> mList=new ArrayList<>();




    /**
     * 记录点击预览的图片位置
     */

    private int mPostion;





    /**
     * 1 房源id
     */
    private  int mHouseId;





    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_edit_follow_record;
    }


    /**
     * Builds the request bean, the draft slots, the top switch, the type listener, the picture
     * grid and the description watcher; the starting type is checked later, in initData.
     */
    @Override
    protected void initView() {


         getBaseTitleBar().setLeftBackButton("",this);
         getBaseTitleBar().setCenterTitle("写跟进");

         // One request bean serves the whole screen; top flag, type, time, content, prices and
         // attachments are all written into it before a submit.
         mRequestFollowRecordBean=new RequestFollowRecordBean();


         // Order matters: the slot index is follow type minus one, so the first entry belongs to
         // type 1 and the fifth to type 5.
         mList.add(new TextLableBean("1",""));
         mList.add(new TextLableBean("2",""));
         mList.add(new TextLableBean("3",""));
         mList.add(new TextLableBean("4",""));
         mList.add(new TextLableBean("5",""));







         // The two text views act as one switch: the lit side shows the text and the red fill, the
         // other side is blanked. Both click handlers and setDateView repaint all three views
         // together and set the top flag on the request bean; the screen starts as not top.
         mTvNotTop = get(R.id.tv_not_top);
         mTvTop=get(R.id.tv_top);





         get(R.id.ll_top).setBackgroundColor(Color.parseColor("#999999"));
         mTvNotTop.setText("置顶");
         mTvNotTop.setTextColor(Color.parseColor("#999999"));
         mTvNotTop.setBackgroundColor(Color.parseColor("#FFFFFF"));
            mTvTop.setText("");
         mTvTop.setBackgroundColor(Color.parseColor("#999999"));
      mRequestFollowRecordBean.setTop(false);





      mTvNotTop.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              get(R.id.ll_top).setBackgroundColor(Color.parseColor("#999999"));
              mTvNotTop.setText("置顶");
              mTvNotTop.setTextColor(Color.parseColor("#999999"));
              mTvNotTop.setBackgroundColor(Color.parseColor("#FFFFFF"));
              mTvTop.setText("");
              mTvTop.setBackgroundColor(Color.parseColor("#999999"));
              mRequestFollowRecordBean.setTop(false);
          }
      });




      mTvTop.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              get(R.id.ll_top).setBackgroundColor(Color.parseColor("#F55750"));

              mTvTop.setText("置顶");
              mTvTop.setTextColor(Color.parseColor("#FFFFFF"));
              mTvTop.setBackgroundColor(Color.parseColor("#F55750"));

              mTvNotTop.setText("");
              mTvNotTop.setBackgroundColor(Color.parseColor("#FFFFFF"));

              mRequestFollowRecordBean.setTop(true);



          }
      });




      RadioGroup mRgType=get(R.id.rg_type);

        // Each type change first hides the price block and restores the plain hint; only type 4
        // shows them again. Sale listings use dictionary codes "1" to "5", rentals the same digit
        // with a leading 1 ("11" to "15"), while the follow type put in the request stays one
        // digit in both cases.
        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                get(R.id.ll_bargain).setVisibility(View.GONE);
                ((TextView)get(R.id.et_desc)).setHint("请输入跟进内容，最少3个字以上");
                switch (i) {
                    case R.id.tv_apply_rule:
                        if(isRent){
                            getDictList("12");
                        }else{
                            getDictList("2");
                        }




                        mRequestFollowRecordBean.setFollowType("2");
                        break;
                    case R.id.tv_visit_rule:
                        if(isRent){
                            getDictList("11");
                        }else{
                            getDictList("1");
                        }

                        mRequestFollowRecordBean.setFollowType("1");
                        break;
                    case R.id.tv_clearing_rule:
                        if(isRent){
                            getDictList("13");
                        }else{
                            getDictList("3");
                        }
                        mRequestFollowRecordBean.setFollowType("3");
                        break;
                    case R.id.tv_other:
                        if(isRent){
                            getDictList("15");
                        }else{
                            getDictList("5");
                        }
                        mRequestFollowRecordBean.setFollowType("5");
                        break;
                    case R.id.tv_sales_guide:
                        if(isRent){
                            getDictList("14");

                            get(R.id.ll_bargain).setVisibility(View.VISIBLE);
                            ((TextView)get(R.id.et_desc)).setHint("请填写买卖双方磋商成交价格情况；或者房源价格变动情况");

                        }else{
                            getDictList("4");
                            get(R.id.ll_bargain).setVisibility(View.VISIBLE);
                            ((TextView)get(R.id.et_desc)).setHint("请填写买卖双方磋商成交价格情况；或者房源价格变动情况");
                        }
                        mRequestFollowRecordBean.setFollowType("4");
                        break;

                    default:break;



                }



            }
        });

      // The empty first entry is the add tile; the grid clicks, drag checks, preview and commit
      // all test mDatas.get(0) for emptiness to tell it from a picture.
      mDatas.add(0,"");
      initRvImages();






        //按跟进类型保存输入的内容
        ((EditText)get(R.id.et_desc)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Every edit is saved under the current type, so switching away and back restores
                // the text. Example: mType "3" writes slot index 2. When getDictList or the
                // shortcut dialog set the field's text, that also lands here and writes the same
                // trimmed text back.
                String editData=(((EditText)get(R.id.et_desc))).getText().toString().trim();
                int type=Integer.valueOf(mType)-1;
                mList.get(type).setValue(editData);

            }
        });






        // All three clicks go to onNoDoubleClick, which switches on the view id.
        setOnClickListener(this,R.id.btn_commit,R.id.tv_fast,R.id.tv_date);








    }




    @Override
    protected void initViewData() {

    }



    /**
     * Reads the intent and sets the default state; for an edit, setDateView then overwrites it
     * from the stored record.
     */
    @Override
    protected void initData() {
        mHouseId=getIntent().getIntExtra(EXTRA_HOUSE_ESF_ID,0);
        isRent = getIntent().getBooleanExtra(EXTRA_HOUSE_IS_RENT, false);

        // For rentals the two price fields are relabelled as monthly rent and deposit, yet they
        // still fill the listing and minimum price of the request.
        if (isRent) {
            ((TextView)get(R.id.tv_price1)).setText("元/月");
            ((TextView)get(R.id.tv_price2)).setText("元");
            ((TextView)get(R.id.tv_title1)).setText("租金");
            ((TextView)get(R.id.tv_title2)).setText("押金");
        }

        // When this changes the checked button, the radio listener runs and loads the type 1
        // shortcuts, code "1" for sales or "11" for rentals.
        mRequestFollowRecordBean.setFollowType("1");
        ((RadioButton)get(R.id.tv_visit_rule)).setChecked(true);





        //获取数据
        mFollowBean=(FollowBean) getIntent().getSerializableExtra(EXTRA_HOUSE_ESF_BEAN);








        // A new record defaults to the current time at minute precision; setDateView replaces it
        // with the stored time for an edit.
        mRequestFollowRecordBean.setFollowUpTime(DateUtil.getTodayData("yyyy-MM-dd HH:mm"));
        ((TextView)get(R.id.tv_date)).setText(DateUtil.getTodayData("yyyy-MM-dd HH:mm"));






         // Only an edit fills the form from the stored record.
         if(mFollowBean!=null){
             setDateView();
         }








    }




    @Override
    protected void initViewSC() {
        super.initViewSC();

    }



    /**
     * 用已有的跟进记录填充界面
     */
    private void setDateView(){




        // Checking a button runs the radio listener for that type, which sets mType and fills the
        // field from the still-empty slot. A type outside 1 to 5 checks no button.
        switch (mFollowBean.getFollowType()){


            case 1:

                ( (RadioButton)(get(R.id.tv_visit_rule))).setChecked(true);

                break;

            case 2:
                ( (RadioButton)(get(R.id.tv_apply_rule))).setChecked(true);
                break;

            case 3:
                ( (RadioButton)(get(R.id.tv_clearing_rule))).setChecked(true);

                break;

            case 4:


                ( (RadioButton)(get(R.id.tv_sales_guide))).setChecked(true);

               break;

            case 5:
                ( (RadioButton)(get(R.id.tv_other))).setChecked(true);
                break;

         }





         // Follow type must be 1 to 5 here, or the index falls outside the five draft slots.
         int type=mFollowBean.getFollowType()-1;

         // Stored before the getDictList call below, which copies this slot into the description
         // field; that call is what puts the saved content on screen.
         mList.get(type).setValue(mFollowBean.getRecordContent());




        mType=String.valueOf(mFollowBean.getFollowType());

        // Rentals use the two-digit rental dictionary code. Checking a radio button above has
        // already fired the listener with the matching code, so this call sets mType again and may
        // fetch a second list.
        getDictList((isRent ? "1" : "")+mFollowBean.getFollowType());



        // Repaints the top switch to match the stored flag, the same way the two click handlers
        // do.
        if(mFollowBean.isIsTop()){
            get(R.id.ll_top).setBackgroundColor(Color.parseColor("#F55750"));

            mTvTop.setText("置顶");
            mTvTop.setTextColor(Color.parseColor("#FFFFFF"));
            mTvTop.setBackgroundColor(Color.parseColor("#F55750"));

            mTvNotTop.setText("");
            mTvNotTop.setBackgroundColor(Color.parseColor("#FFFFFF"));

            mRequestFollowRecordBean.setTop(true);

        }else{


            get(R.id.ll_top).setBackgroundColor(Color.parseColor("#999999"));
            mTvNotTop.setText("置顶");
            mTvNotTop.setTextColor(Color.parseColor("#999999"));
            mTvNotTop.setBackgroundColor(Color.parseColor("#FFFFFF"));
            mTvTop.setText("");
            mTvTop.setBackgroundColor(Color.parseColor("#999999"));
            mRequestFollowRecordBean.setTop(false);



        }


        // Stored attachments are appended after the add tile. initRvImages then drops the tile if
        // the list exceeds nine entries (nine attachments give ten entries, so the tile goes) and
        // builds a new adapter over the same list.
        if(mFollowBean.getAttachList()!=null && mFollowBean.getAttachList().size()>0){

            mDatas.addAll(mFollowBean.getAttachList());
            initRvImages();

        }


        // Type, time and content come from the record, so an edit keeps the stored time unless the
        // date dialog changes it.
        mRequestFollowRecordBean.setFollowType(mFollowBean.getFollowType()+"");
        mRequestFollowRecordBean.setFollowUpTime(mFollowBean.getFollowUpTime());

        ((TextView)get(R.id.tv_date)).setText(mFollowBean.getFollowUpTime());
        mRequestFollowRecordBean.setRecordContent(mFollowBean.getRecordContent());





        // Prices are filled in when a listing price or a minimum price exists.
        if(mFollowBean.getListingPrice()!=0||!StringUtils.isEmpty(mFollowBean.getMinimumPrice())&&Double.parseDouble(mFollowBean.getMinimumPrice())!=0){
            ((TextView)get(R.id.et_price)).setText(mFollowBean.getListingPrice()+"");
            ((TextView)get(R.id.et_low_price)).setText(mFollowBean.getMinimumPrice()+"");
        }







    }







    /**
     * Commit disables its own button before any request goes out, and only the failure paths
     * enable it again, so a repeated tap finds it disabled while a submit is running.
     */
    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()){


            case R.id.btn_commit:

                // A new record checks content length and time; an edit checks only content, since
                // its time comes from the stored record.
                if(mFollowBean==null){

                    String et_desc=(((EditText)get(R.id.et_desc))).getText().toString().trim();


                    // Length counts the trimmed text: "ab " is two characters and is rejected.
                    if (StringUtils.isEmpty(et_desc)||et_desc.length() < 3){
                        ToastUtil.showTextToast("请输入跟进内容，最少3个字以上");
                        return;
                    }
                    if (StringUtils.isEmpty(mRequestFollowRecordBean.getFollowUpTime())) {
                        ToastUtil.showTextToast("请选择日期");
                        return;
                    }


                    mRequestFollowRecordBean.setRecordContent(getRecordContent());


                    // Price parsing runs before the button is disabled, so a bad price leaves
                    // commit enabled for another try.
                    if(!putPrices()){
                        return;
                    }




                    ((Button)get(R.id.btn_commit)).setEnabled(false);



                    // More than one entry means at least one picture: with the tile present a size
                    // of 1 is the tile alone, and the tile is absent only when nine pictures fill
                    // the grid.
                    if(mDatas.size()>1){
                        //移除添加图片的占位项
                        List<String> localFiles=new ArrayList<>(mDatas);
                        if(StringUtils.isEmpty(localFiles.get(0))){
                            // The placeholder is removed from a copy, so after a failed submit
                            // the grid still has its add item.
                            localFiles.remove(0);
                        }
                        List<String> netfiles=new ArrayList<>();
                        // For a new record every picture comes from the gallery as a local path,
                        // so netfiles starts empty and the uploaded URLs alone become the
                        // attachments.
                        uploadImage(localFiles,netfiles);
                    }else{
                        createHouseFollow(mHouseId,mRequestFollowRecordBean);
                    }
                }else{


                    if(StringUtils.isEmpty(getRecordContent())||getRecordContent().length() < 3){

                        ToastUtil.showTextToast("请输入跟进内容，最少3个字以上");
                        return;
                    }


                    mRequestFollowRecordBean.setRecordContent(getRecordContent());



                    if(!putPrices()){
                        return;
                    }



                    ((Button)get(R.id.btn_commit)).setEnabled(false);

                    if(mDatas.size()>1){
                        //移除添加图片的占位项
                        List<String> files=new ArrayList<>(mDatas);
                        if(StringUtils.isEmpty(files.get(0))){
                            files.remove(0);
                        }




                        // Kept and new pictures are told apart by prefix: entries starting with
                        // "http" are stored URLs sent back unchanged, the rest are local paths to
                        // upload. Example: tile, one stored URL and one gallery path give one URL
                        // kept and one file uploaded.
                        List<String> lNetworkFiles  = new ArrayList<>();
                        List<String> localFiles = new ArrayList<>();
                        for(String url:files){
                            if(url.startsWith("http")){
                                lNetworkFiles.add(url);
                            } else {
                                localFiles.add(url);
                            }
                        }
                        if(localFiles.size()>0){
                            uploadImage(localFiles,lNetworkFiles);
                        } else {
                            // Nothing new to upload: the kept URLs become the whole attachment
                            // list.
                            mRequestFollowRecordBean.setAttachList(lNetworkFiles);
                            updateHouseFollow(mFollowBean.getId(), mRequestFollowRecordBean);
                        }
                    } else {
                        // Only the tile is left, so the update is sent without setting attachments
                        // here.
                        updateHouseFollow(mFollowBean.getId(), mRequestFollowRecordBean);
                    }



                }






                break;

            case R.id.tv_date:
                showDateDialog();
                break;

            case R.id.tv_fast:


                // Rentals look up the list by mRentType, the last rental code found in the cache
                // or fetched with data; sales use mType directly. A missing or empty list only
                // shows a toast and no dialog opens.
                if (isRent) {
                    if (mShortcutMap.get(mRentType) == null || mShortcutMap.get(mRentType).size() == 0) {
                        ToastUtil.showTextToast( "暂无数据");
                        return;
                    }

                } else {
                    if (mShortcutMap.get(mType) == null || mShortcutMap.get(mType).size() == 0) {
                        ToastUtil.showTextToast( "暂无数据");
                        return;

                    }

                }


                showFollowFastDialog();
                break;
            // Any other id closes the screen; initView gives this activity to the title bar's back
            // button as its listener.
            default:finishAnimationActivity();
        }



    }



    /**
     * 日期选着器
     */
    private void showDateDialog(){


        // Bottom dialog with a date-time picker limited from the start of 2020 to the current
        // minute; the close button dismisses it and leaves the time unchanged.
        new CommonDialog(mContext, R.layout.dialog_date) {


            @Override
            public void convert(DialogViewHolder holder) {


                holder.setOnClick(R.id.iv_close_v2, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });


                DateTimePicker picker  = holder.getView(R.id.datePicker);
                picker.setMinMillisecond(DateUtil.dateToStamp("2020-01-01 00:00:00"));

                picker.setMaxMillisecond(DateUtil.dateToStamp(DateUtil.getTodayData("yyyy-MM-dd HH:mm")));
                holder.setOnClick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        // The time listener is attached once confirm is pressed: attaching it
                        // reports the picker's current time once, which is written as the
                        // follow-up time.
                        picker.setOnDateTimeChangedListener(l1 -> {
                            String date = DateUtil.long2String(l1, "yyyy-MM-dd HH:mm");
                            mRequestFollowRecordBean.setFollowUpTime(date);
                            ((TextView)HouseEditFollowRecordActivity.this.get(R.id.tv_date)).setText(date);
                            return null;
                        });

                    }
                });
            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }




    /**
     * Kept in a field so the item click inside initFast can dismiss the dialog after a phrase is
     * picked.
     */
    CommonDialog dialog;
    private void showFollowFastDialog(){

        (dialog = new CommonDialog(mContext,R.layout.dialog_follow_record_fast) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });
                holder.setText(R.id.tv_title,"快捷用语");
                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(HouseEditFollowRecordActivity.this.mContext));
                recyclerView.setNestedScrollingEnabled(false);
                // Runs after the layout manager is set; initFast builds the adapter and attaches
                // it.
                initFast(recyclerView);
            }
        }).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }



    /**
     * Expects a non-null list for the current key; onNoDoubleClick checks this before opening the
     * dialog.
     */
    private void initFast(RecyclerView recyclerView){


        List<SourceTreeResponse.DataBean> data;


        if (isRent) {
            data = mShortcutMap.get(mRentType);
        } else {
            data = mShortcutMap.get(mType);

        }



        List<SourceTreeResponse.DataBean> list=new ArrayList<>();


        // Each cached item is copied, so toggling the check below changes only the copy and the
        // cache keeps its states for the next opening. The children list is passed by reference,
        // not copied.
        for(SourceTreeResponse.DataBean bean:data){
            SourceTreeResponse.DataBean dataBean=new SourceTreeResponse.DataBean();

            dataBean.setId(bean.getId());
            dataBean.setCheck(bean.isCheck());
            dataBean.setChildren(bean.getChildren());
            dataBean.setName(bean.getName());
            dataBean.setSort(bean.getSort());

            list.add(dataBean);

        }













        BaseRecyclerAdapter adapter=new BaseRecyclerAdapter<SourceTreeResponse.DataBean>(recyclerView,list,R.layout.item_pop_text_icon){

            @Override
            public void convert(RecyclerHolder holder, SourceTreeResponse.DataBean dataBean, int i) {
                // Checked items show the icon and red text; unchecked ones hide the icon and use
                // dark grey.
                holder.setVisible(R.id.iv_icon,dataBean.isCheck())
                        .setText(R.id.tv_text,dataBean.getName())
                        .setTextColor(R.id.tv_text,Color.parseColor(dataBean.isCheck()? "#F55750" : "#333333"));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {


                    list.get(position).setCheck(!list.get(position).isCheck());
                    adapter.notifyDataSetChanged();



                String data=list.get(position).getName();


                //就是存入前面的值
                int type=Integer.valueOf(mType)-1;


                // Appends the picked phrase to the current type's draft with a semicolon. Example:
                // draft "Viewed" plus "Satisfied" gives "Viewed;Satisfied", and an empty draft
                // takes the phrase alone. Setting the field runs the watcher, which stores the
                // same text back, and the cursor moves to the end.
                if(mList.get(type).getValue().isEmpty()){
                    mList.get(type).setValue(data);
                }else{
                    mList.get(type).setValue(mList.get(type).getValue()+";"+data);
                }

                ((EditText)get(R.id.et_desc)).setText(mList.get(type).getValue());
                ((EditText)get(R.id.et_desc)).setSelection(( (EditText)get(R.id.et_desc)).getText().toString().length());

                dialog.dismiss();



            }
        });





    }


    /**
     * Request code 1 is the preview opened by imageBrower; on RESULT_OK the picture at the saved
     * grid position mPostion is removed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode== RESULT_OK&& requestCode==1){
            // 2 就是移除当前
            mDatas.remove(mPostion);

            // If the removal left fewer than nine entries and no tile at the front, the tile
            // returns. Example: nine pictures minus one leaves eight, and inserting the tile makes
            // nine entries.
            if(!StringUtils.isEmpty(mDatas.get(0))&&mDatas.size()<9){
                mDatas.add(0,"");
            }

            mAdapter.notifyDataSetChanged();

        }

    }




    /**
     * Uploads every local file in one request, then sends the record with the returned URLs. The
     * first list is copied before the call; the second holds URLs already on the server and is
     * read only in the edit branch, after a successful upload.
     */
    private void uploadImage(List<String> netFiles,List<String> networkFiles){
        List<String> _netFiles  = new ArrayList<>();
        _netFiles.addAll(netFiles);


        DialogCallback<UploadFileResponse> lCallback = new DialogCallback<UploadFileResponse>(HouseEditFollowRecordActivity.this,UploadFileResponse.class) {
            @Override
            public void onSuccess(UploadFileResponse uploadFileResponse, Call call, Response response) {
                // A non-zero code or an empty data list counts as failure, and commit is enabled
                // again. Transport errors enable commit again in onError.
                if (uploadFileResponse.getCode()==0
                        &&uploadFileResponse.getData() != null
                        && uploadFileResponse.getData().size() > 0) {
                    List<String> tempList = new ArrayList<>();
                    for (int i = 0 ; i < uploadFileResponse.getData().size(); i++) {
                        tempList.add(uploadFileResponse.getData().get(i).getFileUrl());
                    }
                    if (mFollowBean == null) {

                        mRequestFollowRecordBean.setAttachList(tempList);
                        //上传
                        createHouseFollow(mHouseId,mRequestFollowRecordBean);
                    } else {
                        // For an edit the new uploads come first and the kept URLs after them, so
                        // the saved order can differ from the order shown in the grid.
                        if(networkFiles.size()>0){
                            tempList.addAll(networkFiles);
                        }
                        mRequestFollowRecordBean.setAttachList(tempList);
                        updateHouseFollow(mFollowBean.getId(),mRequestFollowRecordBean);
                    }
                } else {
                    ToastUtil.showTextToast("上传图片失败");
                    ((Button)HouseEditFollowRecordActivity.this.get(R.id.btn_commit)).setEnabled(true);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ((Button)HouseEditFollowRecordActivity.this.get(R.id.btn_commit)).setEnabled(true);
            }
        };
        // Text for the progress dialog that this DialogCallback shows during the upload.
        lCallback.setDialogContent("正在上传本地图片，请稍等...");
        AppContext.getApi().uploadMulit(_netFiles,lCallback);
    }


    /**
     * 0 移动规则
     */

    private void initAdapter() {
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                            | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                int fromPosition = source.getAdapterPosition();//得到拖动ViewHolder的position
                int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
                if (fromPosition < toPosition) {
                    //分别把中间所有的item的位置重新交换
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mDatas, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mDatas, i, i - 1);
                    }
                }
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

        });

    }


    /**
     * Called from initView and again from setDateView; each call builds a new adapter over the
     * same mDatas, so the listeners below work on the current list.
     */
    private void initRvImages() {
        // Caps the grid at nine pictures: once the list exceeds nine entries the add tile is
        // dropped.
        if (mDatas.size() > 9 && StringUtils.isEmpty(mDatas.get(0))) {
            mDatas.remove(0);
        }


        SwipeRecyclerView mRvImage = get(R.id.rv_image);

        int screenWidth = DensityUtil.getScreenWidth((Activity) mContext);


        int padding = DensityUtil.dip2px(32);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1,-2);
        params.setMargins(DensityUtil.dip2px(16), DensityUtil.dip2px(16), DensityUtil.dip2px(4), DensityUtil.dip2px(4));

        mRvImage.setLayoutParams(params);










        // Three columns, with vertical scrolling turned off in the layout manager.
        mRvImage.setLayoutManager(new GridLayoutManager(mContext,3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvImage.setNestedScrollingEnabled(false);
        mRvImage.setHasFixedSize(true);
        mRvImage.setFocusable(false);
        mAdapter=new SurveyShowImageAdapter(mDatas,R.mipmap.bg_addpic,mContext,false);
        mRvImage.setAdapter(mAdapter);
        mRvImage.setLongPressDragEnabled(true);
        mRvImage.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {

                int fromPosition = srcHolder.getAdapterPosition();//得到拖动ViewHolder的position
                int toPosition = targetHolder.getAdapterPosition();//得到目标ViewHolder的position

                // Drags that start or end on the add tile are refused, so the tile stays at index
                // 0.
                if(StringUtils.isEmpty(mDatas.get(0))&&(fromPosition==0||toPosition==0)){
                    return false;
                }



                // 确定拖拽的方向
                if (fromPosition < toPosition) {
                    // Swapping one step at a time shifts the items in between. Example: moving 1
                    // to 3 swaps (1,2) then (2,3); the dragged item ends at 3, and the old items
                    // at 2 and 3 move to 1 and 2.
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mDatas, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mDatas, i, i - 1);
                    }
                }
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }



            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

            }
        });


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add tile opens the gallery, limited to images; every other tap opens
                // the preview.
                if (position == 0 && StringUtils.isEmpty(mDatas.get(0))) {
                    // The selection limit is 10 minus the list size, tile included, so the total
                    // stays at nine pictures. Example: tile plus four pictures (size 5) allows
                    // five more.
                    PictureSelector.create(HouseEditFollowRecordActivity.this)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setMaxSelectNum(10 - mDatas.size())
                            .setCompressEngine(new ImageFileCompressEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    if (result != null && result.size() > 0) {
                                        for (int i = 0; i < result.size(); i++) {
                                            // Takes the compressed file when the compress engine
                                            // produced one, otherwise the original path.
                                            String path = result.get(i).isCompressed() ? result.get(i).getCompressPath() : result.get(i).getPath();
                                            mDatas.add(path);
                                        }
                                    }
                                    // Ten entries means the tile plus nine pictures, so the tile
                                    // is removed at the cap.
                                    if (mDatas.size() == 10) {
                                        mDatas.remove(0);
                                    }

                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                } else {

                    // With the tile first, imageBrower drops it from the preview and lowers the
                    // start index by one.
                    if (StringUtils.isEmpty(mDatas.get(0))) {
                        imageBrower((GridLayoutManager) mRvImage.getLayoutManager(), mDatas, position, true,1);
                    } else {
                        imageBrower((GridLayoutManager) mRvImage.getLayoutManager(), mDatas, position, false,1);
                    }


                    // Saved for onActivityResult, which removes this index from mDatas; it is a
                    // grid position, so it counts the tile.
                    mPostion=position;



                }
            }
        });
    }





    /**
     * 切换跟进类型并加载对应的快捷用语
     */
    private void getDictList(String type){



        if(isRent){
            // Rental dictionary codes are two digits ("11" to "15"), and the second digit is taken
            // as mType. Example: "14" gives mType "4", which indexes the price-negotiation slot
            // used for type 4.
            mType = type.substring(1);
        }else{
            mType = type;

        }

        // Loads the new type's draft into the field, even when the phrases are already cached; the
        // watcher then writes the same text back to that slot.
        int types=Integer.valueOf(mType)-1;
        String dataDesc=mList.get(types).getValue();
        ((EditText)get(R.id.et_desc)).setText(dataDesc);


        // Cache hit: no request is made. mRentType is updated here for sale listings too, but only
        // rentals read it.
        if (mShortcutMap.get(type) != null) {
            mRentType = type;
            return;
        }



        // The loading view shown here is hidden again in onAfter.
        showLoadingView();
        AppContext.getApi().getDictList(3, false, type, new JsonCallback<SourceTreeResponse> (SourceTreeResponse.class) {
            @Override
            public void onSuccess(SourceTreeResponse sourceTreeResponse, Call call, Response response) {

                // Empty results are not cached, so picking this type again sends a new request;
                // mRentType also stays on the previous code, and the shortcut button then checks
                // that code's list.
                if (sourceTreeResponse.getData() != null && sourceTreeResponse.getData().size() > 0) {


                    if (isRent) {
                        mRentType = type;
                        TLog.d("RentType==" + mRentType);
                    }

                    mShortcutMap.put(type, sourceTreeResponse.getData());


                }
            }

            @Override
            public void onAfter(SourceTreeResponse sourceTreeResponse, Exception e) {
                super.onAfter(sourceTreeResponse, e);
                hideLoadingView();
            }
        });
    }




    /**
     * Prices are sent only for follow type "4": the two fields go into the request. For every
     * other type both are 0. Double.parseDouble throws on text it cannot parse, such as a lone
     * "." entered in a price field: then a toast shows and this returns false.
     */
    private boolean putPrices(){
        // Both prices are reset first, so values from an earlier type 4 attempt are not sent with
        // another type.
        mRequestFollowRecordBean.setListingPrice(0);
        mRequestFollowRecordBean.setMinimumPrice(0);
        if("4".equals(mRequestFollowRecordBean.getFollowType())){
            try{
                if(!StringUtils.isEmpty( ((TextView)get(R.id.et_price)).getText().toString())){
                    mRequestFollowRecordBean.setListingPrice(Double.parseDouble(((TextView)get(R.id.et_price)).getText().toString()));
                }

                if(!StringUtils.isEmpty( ((TextView)get(R.id.et_low_price)).getText().toString())){
                    mRequestFollowRecordBean.setMinimumPrice(Double.parseDouble(((TextView)get(R.id.et_low_price)).getText().toString()));
                }
            }catch (NumberFormatException e){
                ToastUtil.showTextToast("请输入正确的价格");
                return false;
            }
        }
        return true;
    }

    /**
     * Trimmed description text, used both for validation and as the record content.
     */
    private String getRecordContent(){
        return  ((EditText)get(R.id.et_desc)).getText().toString().trim();
    }



    /**
     * Sends the edited record under the stored record's id.
     */
    private void updateHouseFollow(int id,RequestFollowRecordBean fbb){

        AppContext.getApi().updateHouseFollow(id,  fbb, new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                // A non-zero code shows a message and enables commit again, as onError does.
                if(baseEntity.getCode()==0){


                    ToastUtil.showTextToast("提交跟进成功");
                    // Posts the create-follow and detail-reload events before closing, the same
                    // pair that createHouseFollow posts.
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOUSE_ESF_CREATE_FOLLOW));
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD));
                    finishAnimationActivity();

                }else{
                    ToastUtil.showTextToast("提交跟进失败");
                    ((Button)HouseEditFollowRecordActivity.this.get(R.id.btn_commit)).setEnabled(true);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ((Button)HouseEditFollowRecordActivity.this.get(R.id.btn_commit)).setEnabled(true);
            }
        });
    }


    /**
     * Creates the record under the listing id taken from the intent.
     */
    private void createHouseFollow(int id,RequestFollowRecordBean fbb){

        AppContext.getApi().createHouseFollow(id,  fbb, new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                // On success the field is cleared before the toast and events; the clear also runs
                // the watcher, which empties the current type's draft.
                if(baseEntity.getCode()==0){
                        //清楚内容
                        (((EditText)HouseEditFollowRecordActivity.this.get(R.id.et_desc))).getText().clear();


                    ToastUtil.showTextToast("提交跟进成功");

                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOUSE_ESF_CREATE_FOLLOW));
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD));

                    finishAnimationActivity();
                }else{
                    ToastUtil.showTextToast("提交跟进失败");
                    ((Button)HouseEditFollowRecordActivity.this.get(R.id.btn_commit)).setEnabled(true);
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ((Button)HouseEditFollowRecordActivity.this.get(R.id.btn_commit)).setEnabled(true);
            }
        });
    }

    /**
     * 1 点击图片调用
     * @param layoutManager
     * @param mDatas
     * @param position
     */
    private void imageBrower(GridLayoutManager layoutManager, List<String> mDatas, int position, boolean isFirst,int request){
        // Nothing opens for a null or empty list.
        if (mDatas != null && mDatas.size() > 0) {
            ArrayList<ImagePreviewBean> images = new ArrayList<>();
            for (int i = 0; i < mDatas.size(); i++) {
                images.add(new ImagePreviewBean(mDatas.get(i)));
            }

            // Records the on-screen bounds of each laid-out picture from the first visible
            // position on; entries without a view get an empty Rect, and entries before that
            // position get none.
            for (int i = layoutManager.findFirstVisibleItemPosition(); i < images.size(); i++) {
                Rect bounds = new Rect();
                View itemView = layoutManager.findViewByPosition(i);

                if (itemView != null) {
                    ImageView ivImage = itemView.findViewById(R.id.iv_image);
                    ivImage.getGlobalVisibleRect(bounds);
                }
                images.get(i).setBounds(bounds);
            }
            // The tile is dropped only after the bounds are set, so the indexes in the loop above
            // still match grid positions.
            if (isFirst) {
                images.remove(0);
            }
         // Opens the preview screen with the given request code; its result returns through
         // onActivityResult.
         GPreviewBuilder.from((Activity) mContext)
                    .to(SelectImageEditActivity.class)
                    .setData(images)
                    .setCurrentIndex(isFirst ? position-1 : position)
                    .setSingleFling(true)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start(request);
        }
    }

}
