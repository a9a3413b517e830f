/*
 * Shows a bottom dialog with three wheels (year, month and day) and, on confirm, reports the
 * chosen values as strings to a listener. A Builder collects options, and newInstance clamps them
 * into the fragment's fields. onCreateView then calls initView, which fills the year and month
 * adapters, builds the day list with initDay and wires the selection listeners. Every wheel
 * carries a fixed label at index 0, so a real entry sits one place later. Choosing a label moves
 * the other two wheels to their labels, while any other choice is held within minDate and maxDate
 * by setDateCurrentItem.
 */
package com.zalmetix.saas.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.contrarywind.view.WheelView;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.ArrayWheelAdapter;
import com.dorvenor.sheep.common.utils.TLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePicker extends DialogFragment {

    /**
     * Year bounds used by newInstance: a requested minYear below 2020, or a maxYear that is not
     * positive or is above 2050, is replaced by these.
     */
    private static final int DEFAULT_MIN_YEAR = 2020;
    private static final int DEFAULT_MAX_YEAR = 2050;
    private int minYear; // min year
    private int maxYear; // max year
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private boolean loopYear;
    private boolean loopMonth;
    private boolean loopDay;
    private boolean cancelable;
    private OnDatePickedListener listener;
    private TextView tv_cancle,tv_sure;
    private WheelView wheelViewYear,wheelViewMonth,wheelViewDay;
    ArrayWheelAdapter mYearAdapter,mMonthAdapter,mDayAdapter;
    private List<String> mYearList;
    private List<String> mDayList;
    /**
     * Bounds in yyyy-MM-dd form. setDateCurrentItem cuts year, month and day from fixed character
     * positions, so the strings must follow that layout exactly.
     */
    private   String minDate;
    private   String maxDate;

    /**
     * Shared by all instances and reset by every newInstance call; it is only read there, to
     * default the selection to today.
     */
    private static Calendar calendar ;

    public DatePicker(){

    }

    public interface OnDatePickedListener {
        void onDatePickCompleted(String year, String month, String day);
    }

    /**
     * Copies the Builder into a new picker. The selection defaults to today, with the Calendar
     * month shifted to 1..12, and each Builder value above zero overrides it. When both bounds are
     * given and maxDate is not strictly after minDate, both become empty strings. compareDate
     * cannot parse those and returns 0, so neither clamp in setDateCurrentItem fires. Example:
     * setYearRange(2015, 2060) gives a wheel running from 2020 to 2050.
     */
    private static DatePicker newInstance(Builder builder) {
        calendar = Calendar.getInstance();
        DatePicker datePicker = new DatePicker();
        datePicker.minYear = builder.minYear >= DEFAULT_MIN_YEAR ? builder.minYear : DEFAULT_MIN_YEAR;
        datePicker.maxYear = builder.maxYear > 0 && builder.maxYear <= DEFAULT_MAX_YEAR ? builder.maxYear : DEFAULT_MAX_YEAR;
        datePicker.cancelable = builder.cancelable;
        datePicker.loopYear = builder.loopYear;
        datePicker.loopMonth = builder.loopMonth;
        datePicker.loopDay = builder.loopDay;
        datePicker.listener = builder.listener;
        datePicker.selectedYear = calendar.get(Calendar.YEAR);
        datePicker.selectedMonth = 1 + calendar.get(Calendar.MONTH);
        datePicker.selectedDay = calendar.get(Calendar.DAY_OF_MONTH);

        if (builder.mYear > 0) {
            datePicker.selectedYear = builder.mYear;
        }
        if (builder.mMonth > 0) {
            datePicker.selectedMonth = builder.mMonth;
        }
        if (builder.mDay > 0) {
            datePicker.selectedDay = builder.mDay;
        }
        if (builder.minDate != null) {
            datePicker.minDate = builder.minDate;
        }
        if (builder.maxDate != null) {
            datePicker.maxDate = builder.maxDate;
        }
        if (builder.minDate != null && builder.maxDate != null) {
            if(compareDate(builder.maxDate,builder.minDate ) == 1) {
                datePicker.maxDate = builder.maxDate;
                datePicker.minDate = builder.minDate;
            }else{
                datePicker.maxDate = "";
                datePicker.minDate = "";
            }
        }
        return datePicker;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system through the empty constructor, the picker has lost the Builder's
        // listener and year range, so it closes rather than offer a confirm that reports to no one.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to the full display width while keeping its current height.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels,getDialog().getWindow().getAttributes().height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_datepicker, container);
        tv_cancle = (TextView)view.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_sure = (TextView)view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adapter indexes include the label at 0, so a wheel left on its label reports the
                // label text instead of a number.
                listener.onDatePickCompleted(String.valueOf(mYearAdapter.getItem(wheelViewYear.getCurrentItem())),
                        String.valueOf(mMonthAdapter.getItem(wheelViewMonth.getCurrentItem())),
                        String.valueOf(mDayAdapter.getItem(wheelViewDay.getCurrentItem())));
                dismiss();
            }
        });

        wheelViewYear = (WheelView)view.findViewById(R.id.wheelViewYear);
        wheelViewMonth = (WheelView)view.findViewById(R.id.wheelViewMonth);
        wheelViewDay = (WheelView)view.findViewById(R.id.wheelViewDay);

        wheelViewYear.setTextSize(16);
        wheelViewMonth.setTextSize(16);
        wheelViewDay.setTextSize(16);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setWindowAnimations(R.style.window_bottom_in_bottom_out);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // initView needs the three wheel fields assigned above, since it sets adapters and
        // positions on them.
        initView();
        return view;
    }

    /**
     * Adapters must be set before setCurrentItem. initDay runs before the day wheel's position is
     * set because it replaces that wheel's adapter. Positions are the value shifted past the
     * label: year 2024 with minYear 2020 goes to index 5 (2024 − 2020 + 1), month 3 to index 3 and
     * day 15 to index 15.
     */
    private void initView() {
        setCancelable(cancelable);
        initYear(minYear, maxYear);
        initMonth();
        wheelViewYear.setCurrentItem(selectedYear - minYear+1);
        wheelViewYear.setCyclic(loopYear);
        wheelViewMonth.setCurrentItem(selectedMonth);
        wheelViewMonth.setCyclic(loopMonth);
        initDay();
        wheelViewDay.setCyclic(loopDay);
        wheelViewDay.setCurrentItem(selectedDay);

        wheelViewYear.setOnItemSelectedListener(new com.contrarywind.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Index 0 is the label, so the other wheels follow it and selectedYear becomes 0,
                // which the leap test in initDay counts as a leap year.
                if(index == 0){
                    wheelViewMonth.setCurrentItem(0);
                    wheelViewDay.setCurrentItem(0);
                    selectedYear = 0;
                }else {
                    selectedYear = Integer.parseInt(mYearList.get(index));
                    setDateCurrentItem();
                }
                // The day list depends on both year and month, so it is rebuilt after every year
                // change.
                initDay();
            }
        });

        wheelViewMonth.setOnItemSelectedListener(new com.contrarywind.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if(index == 0){
                    wheelViewYear.setCurrentItem(0);
                    wheelViewDay.setCurrentItem(0);
                    selectedMonth = 0;
                }else {
                    // createMonth has no label, so wheel index 3 maps to list index 2, "03", which
                    // parses to 3.
                    String month = createMonth().get(index-1).replaceAll("^(0+)", "");
                    selectedMonth = Integer.parseInt(month);
                    setDateCurrentItem();
                }
                initDay();
            }
        });
    }

    /**
     * Builds the selection as zero-padded yyyy-MM-dd (2024, 3, 5 gives "2024-03-05") and checks it
     * against minDate first and maxDate second. When it falls outside a bound, all three wheels
     * and fields jump to that bound. Month and day strings such as "02" parse to 2, which is also
     * their wheel index because of the label.
     */
    private void setDateCurrentItem() {
        String currentDate = selectedYear + "-" +
                (selectedMonth < 10 ? "0" + selectedMonth : "" + selectedMonth) + "-"
                + (selectedDay < 10 ? "0" + selectedDay : "" + selectedDay);
        if(minDate != null && compareDate(minDate,currentDate) == 1){
            String year = minDate.substring(0,4);
            String month = minDate.substring(5,7);
            String day = minDate.substring(8,10);
            // indexOf returns -1 when the bound's year is not one of the wheel's years.
            int yPosition = getYearCurrentItem(year);
            wheelViewYear.setCurrentItem(yPosition);
            wheelViewMonth.setCurrentItem(Integer.parseInt(month));
            wheelViewDay.setCurrentItem(Integer.parseInt(day));
            selectedYear = Integer.parseInt(year);
            selectedMonth = Integer.parseInt(month);
            selectedDay = Integer.parseInt(day);
        }
        if(maxDate != null && compareDate(currentDate,maxDate) == 1){
            String year = maxDate.substring(0,4);
            String month = maxDate.substring(5,7);
            String day = maxDate.substring(8,10);
            int yPosition = getYearCurrentItem(year);
            wheelViewYear.setCurrentItem(yPosition);
            wheelViewMonth.setCurrentItem(Integer.parseInt(month));
            wheelViewDay.setCurrentItem(Integer.parseInt(day));
            selectedYear = Integer.parseInt(year);
            selectedMonth = Integer.parseInt(month);
            selectedDay = Integer.parseInt(day);
        }
    }

    /**
     * Matches the exact string against the year list, so for the default range the label sits at 0
     * and "2020" at 1.
     */
    private int getYearCurrentItem(String year){
        return mYearList.indexOf(year);
    }
    /**
     * Picks the month length from selectedMonth. Months in list_big get 31 days and months in
     * list_little get 30. Every other value, including 0 from a cleared month wheel, is treated as
     * February. Example: 2024 is divisible by 4 and not by 100, so it gets 29 days, while 2023
     * gets 28. A new adapter is installed on each call, and the day listener is set again with it.
     */
    private void initDay(){
        if (list_big.contains( String.valueOf(selectedMonth) )) {
            mDayList = createDay(1, 31);
        } else if (list_little.contains(String.valueOf(selectedMonth) )) {
            mDayList = createDay(1, 30);
        } else {
            // 闰年
            if((selectedYear % 4 == 0 && selectedYear % 100 != 0) || selectedYear % 400 == 0)
                mDayList = createDay(1, 29);
            else {
                wheelViewDay.setAdapter(new ArrayWheelAdapter(createDay(1, 28)));
                mDayList = createDay(1, 28);
            }
        }
        mDayAdapter = new ArrayWheelAdapter(mDayList);
        wheelViewDay.setAdapter(mDayAdapter);

        wheelViewDay.setOnItemSelectedListener(new com.contrarywind.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The label at index 0 pulls year and month to their labels. Otherwise the list
                // entry at that index is the day itself, as "07" parses to 7.
                if(index == 0){
                    wheelViewYear.setCurrentItem(0);
                    wheelViewMonth.setCurrentItem(0);
                    selectedDay = 0;
                }else {
                    String day = mDayList.get(index);
                    selectedDay = Integer.parseInt(day);
                    setDateCurrentItem();
                }
            }
        });
    }


    /**
     * Returns null when end is before start. Otherwise it returns two-digit strings with the label
     * prepended, so createDay(1, 30) yields 31 entries and index 15 holds "15".
     */
    private List<String> createDay(int start, int end) {
        List<String> list = new ArrayList<>();
        if (end < start) {
            return null;
        }
        for (int i = start; i <= end; i++) {
            if (i < 10)
                list.add("0" + i);
            else
                list.add(i + "");
        }
        list.add(0,"手动解封");
        return list;
    }

    /**
     * Min and max are reordered in case they arrive swapped. The default 2020 to 2050 gives 31
     * years plus the label, 32 entries.
     */
    private void initYear(int minYear, int maxYear) {
        int curYear = Math.min(minYear, maxYear);
        int endYear = Math.max(curYear, maxYear);
        mYearList = new ArrayList<>();
        for (int i = 0; i < endYear + 1 - curYear; i++) {
            mYearList.add(curYear + i + "");
        }
        mYearList.add(0,"手动解封");
        mYearAdapter = new ArrayWheelAdapter(mYearList);
        wheelViewYear.setAdapter(mYearAdapter);
    }

    /**
     * Returns "01" to "12" without the label. initMonth adds the label, and the month listener
     * subtracts one to index this plain list.
     */
    private List<String> createMonth() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            if (i < 10)
                list.add("0" + i);
            else
                list.add(i + "");
        }
        return list;
    }

    private void initMonth() {
        List<String> list = createMonth();
        list.add(0,"手动解封");
        mMonthAdapter = new ArrayWheelAdapter(list);
        wheelViewMonth.setAdapter(mMonthAdapter);
    }

    public void showPicker(FragmentManager manager, String tag) {
        this.show(manager, "");
    }

    /**
     * Parses both strings as yyyy-MM-dd. It returns 1 when the first date is later, -1 when it is
     * earlier or the same day, and 0 when either string fails to parse. Example: ("2024-03-01",
     * "2024-02-29") returns 1. A new SimpleDateFormat is made on each call.
     */
    public static int compareDate(String sDate1,final String sDate2) {
        TLog.d("compare==" + sDate1 + "---" + sDate2);
        DateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");

        Date date1 = null;
        Date date2 = null;
        try {
            date1 = dateFormat.parse(sDate1);
            date2 = dateFormat.parse(sDate2);

            if(date1.getTime() > date2.getTime() ){
                TLog.d("compare==" + "1");
                return 1;
            }else if (date1.getTime() <= date2.getTime() ){
                TLog.d("compare==" + "-1");
                return -1;
            }

        } catch (Exception e) {
            Log.e("","Exception==" + e.getMessage());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Fields left at zero or null count as unset; newInstance then uses today's date, the default
     * year bounds or no date bound.
     */
    public static class Builder {
        private int minYear; // min year
        private int maxYear; // max year
        private boolean loopYear;
        private boolean loopMonth;
        private boolean loopDay;
        private boolean cancelable;
        private int mYear;
        private int mMonth;
        private int mDay;
        private String minDate;
        private String maxDate;
        private OnDatePickedListener listener;

        public Builder(OnDatePickedListener listener) {
            this.listener = listener;
        }

        public Builder setYearRange(int minYear, int maxYear) {
            this.minYear = minYear;
            this.maxYear = maxYear;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder loopYear(boolean loopYear) {
            this.loopYear = loopYear;
            return this;
        }

        public Builder loopMonth(boolean loopMonth) {
            this.loopMonth = loopMonth;
            return this;
        }

        public Builder loopDay(boolean loopDay) {
            this.loopDay = loopDay;
            return this;
        }

        public Builder setYearCurrentItem(int year) {
            mYear = year;
            return this;
        }

        public Builder setMonthCurrentItem(int month) {
            mMonth = month;
            return this;
        }

        public Builder setDayCurrentItem(int day) {
            mDay = day;
            return this;
        }
        public Builder setMinDate(String minDate){
            this.minDate = minDate;
            return this;
        }

        public Builder setMaxDate(String maxDate){
            this.maxDate = maxDate;
            return this;
        }

        /**
         * Checks the raw year range before any clamping. A range with both values left at 0
         * passes, and newInstance then applies the defaults.
         */
        public DatePicker build() {
            if (minYear > maxYear)
                throw new IllegalArgumentException();
            return DatePicker.newInstance(this);
        }
    }

    /**
     * Month numbers as unpadded strings, since initDay looks them up with
     * String.valueOf(selectedMonth).
     */
    String[] months_big = new String[]{"1", "3", "5", "7", "8", "10", "12"};
    String[] months_little = new String[]{"4", "6", "9", "11"};

    final List<String> list_big = Arrays.asList(months_big);
    final List<String> list_little = Arrays.asList(months_little);


}
