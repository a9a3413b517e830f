/*
 * Lets a user request sealing or unsealing of a resale house listing; a boolean intent extra picks
 * the mode and so the title, hints and the dictionary of quick phrases fetched. The house bean and
 * the flag are read from the intent. A default lock date seven days ahead is stored in mLockTime
 * and shown in the time label. The reason field can be typed or filled from a bottom sheet of
 * phrases that load asynchronously into fastList. The date pickers write back into mLockTime and
 * the label, with null standing for the manual-unseal choice. Commit checks the reason, sends
 * house id, lock time and reason to the API, and on success posts a reload event and closes.
 */
package com.zalmetix.saas.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.ArrayWheelAdapter;
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse;
import com.zalmetix.saas.entity.SourceTreeResponse;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.DateUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.DatePicker;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请封盘/申请解封
 *
 */
public class HouseEsfStatusSealActivity extends BaseBackMVCActivity  {
    /**
     * Intent key for the serialized house detail bean; the house id and unseal settings are read
     * from it, so callers must supply it.
     */
    public static final String EXTRA_HOUSE_DETAIL_BEAN = "EXTRA_HOUSE_DETAIL_BEAN";

    /**
     * Intent key for the flag saying the house is already sealed: true makes this screen an unseal
     * request, and false, which is also the value when the extra is absent, a seal request.
     */
    public static final String EXTRA_HOUSE_IS_SEAL_ON = "EXTRA_HOUSE_IS_SEAL_ON";
    /**
     * Quick phrases from the dictionary request; this stays null until a non-empty response
     * arrives, and showFollowFastDialog will not open while it is null or empty.
     */
    private List<SourceTreeResponse.DataBean> fastList;

    private HouseSellEsfDetailResponse.DataBean mHouseSellDetailBean;
    /**
     * Mirrors EXTRA_HOUSE_IS_SEAL_ON and is inverted when sent to the API.
     */
    private boolean isSealOn;
    /**
     * 解封时间
     **/
    private String mLockTime;

    /**
     * 选择申请解封/封盘时间
     **/
    private CommonDialog mSelectTimeDialog;

    /**
     * Quick-phrase bottom sheet, kept in a field so the item click handler in initFast can dismiss
     * it.
     */
    private CommonDialog dialog;
    /**
     * Bound only by initShortcut; nested scrolling is switched off in initView so the list scrolls
     * with its parent.
     */
    private RecyclerView mRvShortcut;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_status_seal;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        mRvShortcut = get(R.id.recyclerView);

        //解决长度不够滑动的问题
        mRvShortcut.setNestedScrollingEnabled(false);
        mRvShortcut.setLayoutManager(new LinearLayoutManager(mContext));

        // Sends clicks on the time label, the quick-phrase button and the commit button to
        // onNoDoubleClick.
        setOnClickListener(this, R.id.tv_select_time, R.id.tv_fast,R.id.btn_commit);

    }


    @Override
    protected void initData() {
        // The bean is required, because initViewData and the commit request dereference it without
        // a null check.
        mHouseSellDetailBean = (HouseSellEsfDetailResponse.DataBean) getIntent().getSerializableExtra(EXTRA_HOUSE_DETAIL_BEAN);
        isSealOn = getIntent().getBooleanExtra(EXTRA_HOUSE_IS_SEAL_ON, false);
        // Each mode loads its own dictionary of phrases. The request finishes asynchronously, so
        // fastList may still be null when the user first taps the phrase button.
        String dictType =isSealOn?"32":"31";
        getDictList( dictType);

    }





    @Override
    protected void initViewData() {
        // Relies on isSealOn having already been read from the intent in initData.
        getBaseTitleBar().setCenterTitle(isSealOn?"申请解封":"申请封盘");

        //默认7天时间
        String endDate = DateUtil.addOneday(DateUtil.getNowDate(), 7);
        ((TextView) get(R.id.tv_select_time)).setText(endDate);
        // This default is what commit sends unless a picker changes it. It is sent in both modes,
        // though this method only reveals the time row in seal mode.
        mLockTime = endDate;

        if (isSealOn) {
            ((TextView) get(R.id.et_desc)).setHint("请输入解封原因，最少3个字以上");
            ((TextView) get(R.id.tv_type)).setText("解封原因");
            // Precondition: getMoreInfo() and getBaseInfo() must both be non-null here.
            String  unSealWay=mHouseSellDetailBean.getMoreInfo().getBaseInfo().getUnSealWay();
            //1 按盘源设置的【自动解封设置】自动解封
            if ("1".equals(unSealWay)) {
                get(R.id.ll_tips).setVisibility(View.VISIBLE);
                ((TextView) get(R.id.tv_tips)).setText("当前房源设置了自动解封，"+ mHouseSellDetailBean.getMoreInfo().getBaseInfo().getUnSealDay() + "天后将自动解封！");

            }
        } else {
            ((TextView) get(R.id.et_desc)).setHint("请输入封盘原因，最少3个字以上");
            get(R.id.ll_select_time).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // The trimmed reason must be non-empty and at least four characters long.
                // getReason re-reads the field each time, so both checks see the current text.
                if (StringUtils.isEmpty(getReason())||getReason().length()<4){
                    ToastUtil.showTextToast("请输入原因，最少3个字以上");
                    return;
                }
                if (!isSealOn && StringUtils.isEmpty(((TextView) get(R.id.tv_select_time)).getText().toString())) {
                    ToastUtil.showTextToast("请选择解封时间");


                }





                // Sends the current mLockTime, which is null after a manual-unseal choice.
                houseEsfSealState();
                break;
            case R.id.tv_fast:
                showFollowFastDialog();
                break;
            case R.id.tv_select_time:
                showDateDialog();

                break;

            // Any clicked id not matched above, such as the title bar back button registered with
            // this activity, closes the screen with the exit animation.
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * Builds a DatePicker that starts on the date seven days from today and is limited between
     * tomorrow and DateUtil.getNextYear(); the chosen value replaces both mLockTime and the label
     * text.
     */
    private void showDateDialog() {

        //默认7天时间
        String endDate = DateUtil.addOneday(DateUtil.getNowDate(), 7);


        // The slicing assumes DateUtil gives yyyy-MM-dd: characters 0–3 are the year, 5–6 the
        // month and 8–9 the day, so a padded month such as "07" parses to 7 below.
        String year = endDate.substring(0,4);
        String month =endDate.substring( 5,7 );
        String day = endDate.substring( 8,10 );
        //设置一天后开始
        String minDate = DateUtil.addOneday(DateUtil.getNowDate(), 1);
        //设置一年后结束
        String maxDate = DateUtil.getNextYear();

        DatePicker.Builder builder = new DatePicker.Builder(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String year, String month, String day) {
                // Any picker column may report the manual-unseal label instead of a number; that
                // choice sets mLockTime to null, so the commit request receives null.
                if(year.equals("手动解封")||month.equals("手动解封")||day.equals("手动解封")){
                    mLockTime=null;
                    ((TextView)   get(R.id.tv_select_time)).setText("手动解封");
                }else{
                    // Joins the parts exactly as the picker supplies them; no padding is added
                    // here.
                    mLockTime= year + "-" + month + "-" + day;
                    ((TextView)   get(R.id.tv_select_time)).setText(mLockTime);
                }


            }
        }).setYearRange(2020, Calendar.getInstance().get(Calendar.YEAR) + 1).setCancelable(true)
                .loopYear(false).loopMonth(false)
                .setYearCurrentItem(Integer.parseInt(year))
                .setMonthCurrentItem(Integer.parseInt(month))
                .setDayCurrentItem(Integer.parseInt(day))
                .setMinDate(minDate)
                .setMaxDate(maxDate);

        builder.build().showPicker(getSupportFragmentManager(), "TAG");



    }

    /**
     * Trimmed, so input made only of whitespace counts as empty in the length check in
     * onNoDoubleClick.
     */
    private String getReason() {
        return ((TextView)   get(R.id.et_desc)).getText().toString().trim();
    }

    private void getDictList(String dictType) {
        AppContext.getApi().getDictList(3,false, dictType, new JsonCallback(SourceTreeResponse.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                SourceTreeResponse result = (SourceTreeResponse) o;
                // Only a non-empty data list replaces fastList; an empty or null response leaves
                // it as it was.
                if (result.getData() != null && result.getData().size() > 0) {
                    fastList = result.getData();

                }
            }
        });
    }

    private void showFollowFastDialog() {
        // Covers a dictionary request that failed, returned nothing or has not finished yet.
        if (fastList == null || fastList.size() == 0) {
            ToastUtil.showTextToast("获取数据失败");
            return;
        }
        // A new dialog is built on every tap, so the phrase list is bound again each time.
        dialog = new CommonDialog(mContext, R.layout.dialog_follow_record_fast) {
            @Override
            public void convert(DialogViewHolder holder) {
                // The confirm button only closes the sheet; the actual choice happens through item
                // clicks in initFast.
                holder.setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });
                holder.setText(R.id.tv_title, "快捷用语");
                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

                //解决长度不够滑动的问题
                recyclerView.setNestedScrollingEnabled(false);
                initFast(recyclerView);

            }
        };
        // Shown full width from the bottom; tapping outside also closes it.
        dialog.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();

    }

    private void initFast(RecyclerView rvShortcut) {


        // Checked items show the icon with red text; unchecked ones hide the icon and use dark
        // grey text.
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(rvShortcut, fastList, R.layout.item_pop_text_icon) {
            @Override
            public void convert(RecyclerHolder holder, Object item, int position) {
                SourceTreeResponse.DataBean bean = (SourceTreeResponse.DataBean) item;
                holder.setVisible(R.id.iv_icon, bean.isCheck())
                        .setText(R.id.tv_text, bean.getName())
                        .setTextColor(R.id.tv_text, Color.parseColor(bean.isCheck() ? "#F55750" : "#333333"));
            }
        };
        rvShortcut.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, Object obj, int pos) {
                // Picking a phrase replaces the reason text rather than appending to it. pos
                // indexes fastList because the adapter was built from that list.
                dialog.dismiss();
                ((TextView) get(R.id.et_desc)).setText(fastList.get(pos).getName());

            }


        });
    }



    /**
     * Binds a list to the inline RecyclerView from initView; tapping an item copies its name into
     * the reason field.
     */
    private void initShortcut(List<SourceTreeResponse.DataBean> dataBeans) {

        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(mRvShortcut, dataBeans, R.layout.item_pop_text_icon) {
            @Override
            public void convert(RecyclerHolder holder, Object item, int position) {
                // The divider is hidden only on the final row, the one whose position equals
                // realDatas.size() - 1.
                holder.setText(R.id.tv_text, ((SourceTreeResponse.DataBean) item).getName())
                        .setVisible(R.id.iv_icon, false)
                        .setVisible(R.id.view_line, position != realDatas.size() - 1);
            }
        };
        mRvShortcut.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, Object obj, int pos) {

                ((TextView) get(R.id.et_desc)).setText(dataBeans.get(pos).getName());
            }
        });


    }


    /**
     * 封盘/解封
     */
    private void houseEsfSealState() {
        // The loading view is hidden again in onAfter, which runs after both success and failure.
        showLoadingView();
        // The first argument is the negation of isSealOn: true when this screen requests a seal,
        // false when it requests an unseal.
        AppContext.getApi().houseEsfSealState(!isSealOn, mHouseSellDetailBean.getHouseId(), mLockTime, getReason(), new JsonCallback(BaseEntity.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                BaseEntity entity = (BaseEntity) o;
                // Only code 0 counts as success; any other code leaves the screen open with no
                // message from this callback.
                if (entity.getCode() == 0) {
                    ToastUtil.showTextToast(isSealOn?"申请解封成功":"申请封盘成功");
                    // Posted before finishing so that listeners for EVENT_HOUSE_ESF_DETAIL_RELOAD
                    // can refresh the house detail.
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD));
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
    /**
     * Year wheel items. Index 0 is the manual-unseal entry, followed by the current year and the
     * next, each suffixed with 年. The wheel listeners treat index 0 as no date.
     */
    public List<String> getYearList() {
        List<String> years = new ArrayList<>();
        years.add("手动解封");
        years.add(DateUtil.getYear() + "年");
        years.add((DateUtil.getYear() + 1) + "年");
        return years;
    }

    /**
     * Months from the given month through 12, zero-padded below 10 and suffixed with 月. For 9 the
     * list is 09月, 10月, 11月, 12月, so index 0 is the given month.
     */
    public List<String> getMothList(int month) {

        List<String> lists = new ArrayList<String>();
        for (int i = month; i <= 12; i++) {
            if (i < 10) {
                lists.add("0" + i + "月");
            } else {
                lists.add(i + "月");
            }
        }
        return lists;
    }

    /**
     * All twelve months in the same padded format, so index i maps to month i + 1.
     */
    public List<String> getMothList() {

        List<String> lists = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                lists.add("0" + i + "月");
            } else {
                lists.add(i + "月");
            }
        }
        return lists;
    }

    /**
     * Days from start to end inclusive, unpadded: getDayList(28, 30) gives 28日, 29日, 30日, and an
     * end below start gives an empty list.
     */
    public List<String> getDayList(int start, int end) {
        List<String> lists = new ArrayList<String>();
        for (int i = start; i <= end; i++) {
            lists.add(i + "日");
        }
        return lists;
    }

    /**
     * Days from 1 to end inclusive, so index i maps to day i + 1.
     */
    public List<String> getDayList(int end) {
        List<String> lists = new ArrayList<String>();
        for (int i = 1; i <= end; i++) {
            lists.add(i + "日");
        }
        return lists;
    }

    //获取某年某月的最后一天
    public int getMonthLastDay(int year, int month) {
        Calendar instanc = Calendar.getInstance();
        instanc.set(Calendar.YEAR, year);
        // Calendar months are zero-based, hence month - 1.
        instanc.set(Calendar.MONTH, month - 1);
        instanc.set(Calendar.DAY_OF_MONTH, 1);
        // roll changes only the day field and does not carry into the month, so rolling day 1 back
        // by one wraps to the month's last day. For month 4 this gives 30; for month 2 it gives 29
        // in a leap year and 28 otherwise.
        instanc.roll(Calendar.DAY_OF_MONTH, -1);
        return instanc.get(Calendar.DAY_OF_MONTH);
    }

    // 选中时间在  NowDate+7天
    int mDay, mYear, mMonth;

    /**
     * 显示过期时间弹框
     */
    private void showHSelectTimeDialog() {


        //默认7天时间
        String endDate = DateUtil.addOneday(DateUtil.getNowDate(), 7);
        String selectMonth = DateUtil.getNowDate().substring(5, 7);
        String selectYear = DateUtil.getNowDate().substring(0, 4);
        String year = endDate.substring(0, 4);
        String month = endDate.substring(5, 7);
        String day = endDate.substring(8, 10);


        // The dialog object is created only on the first call and reused on later calls.
        if (mSelectTimeDialog == null) {
            mSelectTimeDialog = new CommonDialog(mContext, R.layout.dialog_house_seal_locktime) {
                @Override
                public void convert(DialogViewHolder holder) {
                    // The three wheels hold the year, the month and the day.
                    WheelView bedRoom = holder.getView(R.id.wheelview1);
                    WheelView livingRoom = holder.getView(R.id.wheelview2);
                    WheelView restRoom = holder.getView(R.id.wheelview3);

                    ArrayWheelAdapter arrayWheelAdapterBedRoom = new ArrayWheelAdapter(getYearList());
                    ArrayWheelAdapter arrayWheelAdapterLivingRoom = null;
                    // When the date seven days from now is still in this year, the month wheel
                    // starts at the current month; otherwise it lists all twelve months.
                    if (selectYear.equals(year)) {
                        arrayWheelAdapterLivingRoom = new ArrayWheelAdapter(getMothList(DateUtil.getMonth()));

                        // Preselects the wheels on the date seven days ahead by looking up its
                        // labels in the lists; indexOf returns -1 for a label that is not present.
                        int nowYearIndex = getYearList().indexOf(year + "年");
                        int nowMothIndex = getMothList(DateUtil.getMonth()).indexOf(month + "月");
                        int nowDayIndex = DateUtil.getDayList().indexOf(day + "日");

                        bedRoom.setCurrentItem(nowYearIndex);
                        livingRoom.setCurrentItem(nowMothIndex);
                        restRoom.setCurrentItem(nowDayIndex);


                    } else {
                        arrayWheelAdapterLivingRoom = new ArrayWheelAdapter(getMothList());

                        int nowYearIndex = getYearList().indexOf(year + "年");
                        int nowMothIndex = getMothList().indexOf(month + "月");
                        int nowDayIndex = DateUtil.getDayList().indexOf(day + "日");

                        bedRoom.setCurrentItem(nowYearIndex);
                        livingRoom.setCurrentItem(nowMothIndex);
                        restRoom.setCurrentItem(nowDayIndex);

                    }
                    ArrayWheelAdapter arrayWheelAdapterRestRoom = new ArrayWheelAdapter(DateUtil.getDayList());

                    bedRoom.setCyclic(false);
                    livingRoom.setCyclic(false);
                    restRoom.setCyclic(false);

                    bedRoom.setTextSize(16);
                    livingRoom.setTextSize(16);
                    restRoom.setTextSize(16);

                    bedRoom.setLineSpacingMultiplier(2.5f);
                    livingRoom.setLineSpacingMultiplier(2.5f);
                    restRoom.setLineSpacingMultiplier(2.5f);

                    bedRoom.setAdapter(arrayWheelAdapterBedRoom);

                    livingRoom.setAdapter(arrayWheelAdapterLivingRoom);
                    restRoom.setAdapter(arrayWheelAdapterRestRoom);


                    ArrayWheelAdapter finalArrayWheelAdapterLivingRoom = arrayWheelAdapterLivingRoom;
                    bedRoom.setOnItemSelectedListener(new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                            int nowYearIndex = DateUtil.getYear();
                            String selectYear = getYearList().get(index).substring(0, 4);
                            // Index 0 is the manual-unseal entry: choosing it zeroes mYear, mMonth
                            // and mDay instead of rebuilding the month wheel.
                            if (bedRoom.getCurrentItem() != 0) {
                                mYear = Integer.valueOf(selectYear);

                                // The current year limits months to the current month onward, and
                                // any later year shows all twelve. The same adapter gets the new
                                // items and is set again so the wheel redraws.
                                if (String.valueOf(nowYearIndex).equals(selectYear)) {
                                    finalArrayWheelAdapterLivingRoom.setItems(getMothList(DateUtil.getMonth()));
                                    livingRoom.setAdapter(finalArrayWheelAdapterLivingRoom);
                                } else {
                                    finalArrayWheelAdapterLivingRoom.setItems(getMothList());
                                    livingRoom.setAdapter(finalArrayWheelAdapterLivingRoom);
                                }
                            } else {
                                mYear = 0;
                                mMonth = 0;
                                mDay = 0;

                            }
                        }
                    });

                    livingRoom.setOnItemSelectedListener(new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                            String selectYear = getYearList().get(bedRoom.getCurrentItem()).replaceAll("年", "");
                            int nowYearIndex = DateUtil.getYear();
                            if (bedRoom.getCurrentItem() != 0) {
                                // The day list depends on the chosen month. In the current year
                                // and month it runs from today to the month's end; otherwise it
                                // runs from 1 to getMonthLastDay.
                                if (String.valueOf(nowYearIndex).equals(selectYear)) {


                                    String selectMonth = getMothList(DateUtil.getMonth()).get(livingRoom.getCurrentItem()).replaceAll("月", "");
                                    int nowMonthIndex = DateUtil.getMonth();

                                    mMonth = Integer.valueOf(selectMonth);
                                    if (String.valueOf(nowMonthIndex).equals(selectMonth)) {
                                        restRoom.setAdapter(new ArrayWheelAdapter(getDayList(DateUtil.getDay(), getMonthLastDay(Integer.valueOf(selectYear), Integer.valueOf(selectMonth)))));
                                    } else {
                                        restRoom.setAdapter(new ArrayWheelAdapter(getDayList(getMonthLastDay(Integer.valueOf(selectYear), Integer.valueOf(selectMonth)))));
                                    }

                                } else {
                                    String selectMonth = getMothList().get(livingRoom.getCurrentItem()).replaceAll("月", "");
                                    mMonth = Integer.valueOf(selectMonth);
                                    restRoom.setAdapter(new ArrayWheelAdapter(getDayList(getMonthLastDay(Integer.valueOf(selectYear), Integer.valueOf(selectMonth)))));
                                }
                            }

                        }
                    });


                    holder.setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // Confirm rebuilds the same year, month and day lists the listeners
                            // used, so the wheel indices map back to labels. It then strips the 年,
                            // 月 and 日 suffixes to form mLockTime.
                            if (bedRoom.getCurrentItem() == 0) {

                                mLockTime = null;
                                ((TextView)   get(R.id.tv_select_time)).setText("手动解封");
                            } else {
                                String selectYear = getYearList().get(bedRoom.getCurrentItem()).replaceAll("年", "");
                                if (selectYear.equals(String.valueOf(DateUtil.getYear()))) {
                                    String selectMonth = getMothList(DateUtil.getMonth()).get(livingRoom.getCurrentItem()).replaceAll("月", "");

                                    if (selectMonth.equals(String.valueOf(DateUtil.getMonth()))) {
                                        String selectDay = getDayList(DateUtil.getDay(), getMonthLastDay(Integer.valueOf(selectYear), Integer.valueOf(selectMonth))).get(restRoom.getCurrentItem()).replaceAll("日", "");

                                        // Pads a single-digit day so mLockTime always ends in a
                                        // two-digit day; for example 5 becomes 05.
                                        if (selectDay.length() == 1) {
                                            selectDay = "0" + selectDay;
                                        }

                                        mLockTime = selectYear + "-" + selectMonth + "-" + selectDay;
                                    } else {
                                        String selectDay = getDayList(getMonthLastDay(Integer.valueOf(selectYear), Integer.valueOf(selectMonth))).get(restRoom.getCurrentItem()).replaceAll("日", "");

                                        if (selectDay.length() == 1) {
                                            selectDay = "0" + selectDay;
                                        }
                                        mLockTime = selectYear + "-" + selectMonth + "-" + selectDay;
                                    }
                                } else {
                                    String selectMonth = getMothList().get(livingRoom.getCurrentItem()).replaceAll("月", "");

                                    String selectDay = getDayList(getMonthLastDay(Integer.valueOf(selectYear), Integer.valueOf(selectMonth))).get(restRoom.getCurrentItem()).replaceAll("日", "");

                                    if (selectDay.length() == 1) {
                                        selectDay = "0" + selectDay;
                                    }
                                    mLockTime = selectYear + "-" + selectMonth + "-" + selectDay;
                                }

                                ((TextView)   get(R.id.tv_select_time)).setText(mLockTime);
                            }
                            dismiss();
                        }
                    }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel closes the dialog without touching mLockTime or the label.
                            dismiss();
                        }
                    });

                }
            };
        }
        mSelectTimeDialog.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog().showSoftInput();
    }





}
