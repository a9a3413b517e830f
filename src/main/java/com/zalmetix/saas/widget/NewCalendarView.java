/*
 * Month calendar widget: it inflates a header with previous, next and today controls above a grid,
 * and renderCalendar fills that grid with whole weeks of Date cells around the month held in
 * calendar, building a new adapter each time. The navigation buttons move calendar by one month,
 * keep page as the offset from the starting month, and pass the listener the offset from today's
 * month. Tapping a cell highlights it, writes its date into the header and reports it. Only the
 * constructors that take attributes build the layout, and setSelect relies on the adapter that
 * renderCalendar creates.
 */
package com.zalmetix.saas.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetix.saas.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 描述：日历
 *
 */
public class NewCalendarView extends LinearLayout {
    /**
     * Replaced on every render, so any selection state lives only until the next month change.
     */
    CalendarAdapter calendarAdapter;//日历控件对应的适配器
    /**
     * May be null, and every call site checks it before use.
     */
    public NewCalendarListener listener;
    private ImageView nextTv;//下个月
    private ImageView lastTv;//上个月
    private TextView dateTv;//显示年月(当前月)
    private GridView calendarGv;// 最外层的gridview布局


    /**
     * The shown month; its day also appears in the header, and it starts at the current moment.
     */
    private Calendar calendar = Calendar.getInstance();
    private TextView nowTv;//当前时间

    /**
     * Two taps on next give 2, and the today button then moves back by 2 months.
     */
    private int page;//相对当前月的月份偏移量


    public NewCalendarView(Context context) {
        super(context);
    }

    public NewCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControl(context);
    }

    public NewCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initControl(context);

    }

    private void initControl(Context context) {
        // With Sunday as the first day and a one-day minimum, a partial first week counts as week
        // 1, which the row count in renderCalendar depends on.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setMinimalDaysInFirstWeek(1);
        bindControl(context);
        // bindControl must run first, because the event binding and the first render use the views
        // it finds.
        bindControlEvent(context);

    }

    private void bindControlEvent(Context context) {
        renderCalendar();

        // 回到当前月
        nowTv.setOnClickListener(v -> {
            Date date = new Date(System.currentTimeMillis());

            if (null != listener) {
                listener.onItemClick(date);
            }

            // Both branches add -page, so page -3 moves forward 3 months; the listener gets
            // today's date before the move, and page is cleared only after the render.
            calendar.add(Calendar.MONTH,page >0?-page:Math.abs(page));
            renderCalendar();
            page =0;
        });
        // 下个月
        nextTv.setOnClickListener(v -> {
            calendar.add(Calendar.MONTH, 1);

            // page is updated after calendar has moved, so both stay in step.
            page++;
            renderCalendar();
            if (null != listener) {
                Date date = new Date();
                int month = getMonth();
                // Date.getMonth is 0-based like Calendar.MONTH, and getYear counts from 1900,
                // hence the added 1900.
                int todayMonth = date.getMonth();
                // The difference counts whole years too, so moving from December to January gives 1.
                int monthOffset = (calendar.get(Calendar.YEAR) - (date.getYear() + 1900)) * 12 + month - todayMonth;
                // For example, if the shown month index is 1 in the year after today's and today's
                // index is 11, then 12 + 1 - 11 = 2.
                listener.onNextMonth(monthOffset);
            }
        });

        // 上个月
        lastTv.setOnClickListener(v -> {
            calendar.add(Calendar.MONTH, -1);

            page--;
            renderCalendar();
            if (null != listener) {
                Date date = new Date();
                int month = getMonth();
                int todayMonth = date.getMonth();
                // This is the same offset as the next button, and it turns negative before today's
                // month, so one month back gives -1; both directions report through onNextMonth.
                int monthOffset = (calendar.get(Calendar.YEAR) - (date.getYear() + 1900)) * 12 + month - todayMonth;
                listener.onNextMonth(monthOffset);
            }
        });


    }

    private int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    private void renderCalendar() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // The header reads year | month.day and includes the day held in calendar.
        String dateString = sdf.format(calendar.getTime());
        dateTv.setText(dateString.substring(0, 4) + " | " + dateString.substring(5, 7) + "." + dateString.substring(8));

        ArrayList<Date> cells = new ArrayList<Date>();
        // Works on a clone, so walking to the grid's first cell leaves the shown month untouched.
        Calendar calendar = (Calendar) this.calendar.clone();

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK counts Sunday as 1, so if the 1st falls on a Wednesday (4), 3 earlier days
        // are added and the grid starts on the Sunday before.
        int prefixDays = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        calendar.add(Calendar.DAY_OF_MONTH, -prefixDays);

        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentMonth = calendar.get(Calendar.MONTH);

        int mCalendarMonth = this.calendar.get(Calendar.MONTH);

        if (currentMonth == mCalendarMonth && currentDay > 1) {
            calendar.add(Calendar.DAY_OF_MONTH, -7);
        }

        // The number of rows comes from weeks of the month under the Sunday week start, as the
        // cells start on a Sunday, times 7 cells. The while loop fills that many days.
        int weekCount = this.calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
        // Five weeks give 35 cells, running from the Sunday on or before the 1st to the Saturday
        // that ends the last week.
        int cellCount = weekCount * 7;

        while (cells.size() < cellCount) {
            cells.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendarAdapter = new CalendarAdapter(getContext(), cells);

        calendarGv.setAdapter(calendarAdapter);

        // Replaced on each render; a tap changes only the header text and the highlight, and
        // calendar stays on the same month.
        calendarGv.setOnItemClickListener((parent, view, position, id)->{
                calendarAdapter.setSelectPostion(position);
                String dateStr = sdf.format(parent.getItemAtPosition(position));

                dateTv.setText(dateStr.substring(0, 4) + " | " + dateStr.substring(5, 7) + "." + dateStr.substring(8));

                Date date = (Date) parent.getItemAtPosition(position);

                if (null != listener) {
                    listener.onItemClick(date);
                }
            });

    }

    public void setListener(NewCalendarListener listener) {
        this.listener = listener;
    }

    public interface NewCalendarListener {

        public void onItemClick(Date date);

        /**
         * Receives the month offset from today's month for both the next and the previous button.
         */
        public void onNextMonth(int type);

    }

    // 实例化布局
    private void bindControl(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates into this layout, so the findViewById calls below search these children.
        inflater.inflate(R.layout.calendar_layout, this);

        lastTv = (ImageView) findViewById(R.id.lastTv);
        nextTv = (ImageView) findViewById(R.id.nextTv);

        dateTv = (TextView) findViewById(R.id.dateTv);

        calendarGv = (GridView) findViewById(R.id.calendarGv);
        nowTv = findViewById(R.id.tv_now);
    }

    private class CalendarAdapter extends ArrayAdapter<Date> {

        /**
         * While this is null, today's date gets the marked style.
         */
        Date selDate = null;
        /**
         * A value of -1 means no cell has been tapped since this adapter was created.
         */
        int mSelectPosition = -1;
        LayoutInflater layoutInflater;

        public CalendarAdapter(Context context, ArrayList<Date> objects) {
            super(context, R.layout.item_calendar_date, objects);
            layoutInflater = LayoutInflater.from(context);
        }

        public void setSelectPostion(int position) {
            mSelectPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Date date = getItem(position);

            // Recycled views already carry their holder, so one is made only on a fresh inflate.
            if (null == convertView) {
                convertView = layoutInflater.inflate(R.layout.item_calendar_date, parent, false);
                ViewHolder viewHloder = new ViewHolder();
                viewHloder.itemTv = (TextView) convertView.findViewById(R.id.itemTv);
                viewHloder.layView = convertView.findViewById(R.id.lay);
                convertView.setTag(viewHloder);
            }
            ViewHolder viewHloder = (ViewHolder) convertView.getTag();

            int mDate = date.getDate();

            // A month's first day shows the month name instead of its number; another month's day
            // 1 can only be the next month's, because the grid starts at most six days before the
            // shown 1st, and index 11 gives 13, which wraps to 1.
            if (mDate == 1) {
                if (date.getMonth() == getMonth()) {
                    viewHloder.itemTv.setText(getMonth() + 1 + "月");
                } else {
                    int i = getMonth() + 2;
                    if (i > 12) {
                        viewHloder.itemTv.setText(1 + "月");
                    } else {
                        viewHloder.itemTv.setText(getMonth() + 2 + "月");
                    }
                }

            } else {
                viewHloder.itemTv.setText(String.valueOf(mDate));
            }

            Date mSelDate = new Date();
            if (selDate != null) {
                mSelDate = selDate;
            }
            Boolean isCurrentDate = false;
            // Comparing only the month index is enough, because the grid holds just the shown
            // month and its neighbours.
            isCurrentDate = (date.getMonth() == (getMonth())) ? true : false;
            if (isCurrentDate) {
                viewHloder.itemTv.setTextColor(Color.parseColor("#333333"));
            } else {
                viewHloder.itemTv.setTextColor(Color.parseColor("#999999"));
            }
            // Marks the selDate, or today when none is set, with red text on a pink rounded
            // background.
            if ((mSelDate.getDate() == date.getDate()) && (mSelDate.getMonth() == date.getMonth())
                    && (mSelDate.getYear() == date.getYear())) {
                viewHloder.itemTv.setTextColor(Color.parseColor("#E71421"));
                viewHloder.layView.setBackgroundResource(R.drawable.shape_ffe2e1_rounded_20dp);
            } else {
                viewHloder.layView.setBackgroundColor(Color.WHITE);
            }

            // Checked last, so a tapped cell's white-on-red style overrides the today marking.
            if (position == mSelectPosition) {
                viewHloder.itemTv.setTextColor(Color.parseColor("#ffffff"));
                viewHloder.layView.setBackgroundResource(R.drawable.shape_e71421_rounded_20dp);
            }

            return convertView;
        }

        public void selectDate(Date date) {
            selDate = date;
            notifyDataSetChanged();
        }


        class ViewHolder {
            View layView;
            TextView itemTv;

        }
    }

    /**
     * Needs a render to have run, and the next month change builds a new adapter that drops this
     * marking.
     */
    public void setSelect() {
        calendarAdapter.selectDate(new Date());
    }
}
