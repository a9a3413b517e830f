package com.zalmetix.saas.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具类. Dates travel as "yyyy-MM-dd" text unless a format is given.
 */
public class DateUtil {

    private static final long DAY = 24L * 60 * 60 * 1000;
    /** Patterns tried by the flexible parser, longest first. */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM"};
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static SimpleDateFormat sdf(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** Parses with the first of PATTERNS that reads the whole text; null when none does. */
    private static Date parse(String text) {
        if (TextUtils.isEmpty(text)) return null;
        String s = text.trim();
        for (String p : PATTERNS) {
            SimpleDateFormat f = sdf(p);
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) return d;
        }
        return null;
    }

    private static Calendar morning(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Today at 00:00 in a week that starts on Monday. */
    private static Calendar weekCalendar() {
        Calendar c = morning(Calendar.getInstance());
        c.setFirstDayOfWeek(Calendar.MONDAY);
        return c;
    }

    private static String day(Calendar c) {
        return sdf("yyyy-MM-dd").format(c.getTime());
    }

    /** 当前日期 yyyy-MM-dd */
    public static String getNowDate() {
        return sdf("yyyy-MM-dd").format(new Date());
    }

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String getNowDates() {
        return sdf("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Now in the given format. */
    public static String getTodayData(String format) {
        return sdf(format).format(new Date());
    }

    public static long longNowTime() {
        return System.currentTimeMillis();
    }

    /** The current time in milliseconds as text, for unique file names. */
    public static String getNowMillisString() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 当前月份 1-12 */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** 当前日 1-31 */
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** 当前季度的下标: 0 for the first quarter … 3 for the fourth. */
    public static int getQuarterOfYear() {
        return Calendar.getInstance().get(Calendar.MONTH) / 3;
    }

    /** "01日" … "31日" */
    public static List<String> getDayList() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 31; i++) {
            list.add((i < 10 ? "0" + i : String.valueOf(i)) + "日");
        }
        return list;
    }

    /** The years from 2020 to this year, as "2020年" … */
    public static List<String> getYearLists() {
        List<String> list = new ArrayList<>();
        int now = getYear();
        for (int y = Math.min(2020, now); y <= now; y++) {
            list.add(y + "年");
        }
        return list;
    }

    public static List<String> getQuarterLists() {
        List<String> list = new ArrayList<>();
        list.add("第一季度");
        list.add("第二季度");
        list.add("第三季度");
        list.add("第四季度");
        return list;
    }

    /** The number of days of the month given as "yyyy-M" or "yyyy-MM". */
    public static int getMonthToDays(String yearMonth) {
        Date d = parse(yearMonth);
        Calendar c = Calendar.getInstance();
        if (d != null) c.setTime(d);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The day a number of days after the given yyyy-MM-dd day, as yyyy-MM-dd. */
    public static String addOneday(String date, int days) {
        Date d = parse(date);
        Calendar c = Calendar.getInstance();
        if (d != null) c.setTime(d);
        c.add(Calendar.DAY_OF_MONTH, days);
        return day(c);
    }

    /** The same day next year, yyyy-MM-dd. */
    public static String getNextYear() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 1);
        return day(c);
    }

    public static String getYesterday() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return day(c);
    }

    /** 本周一 yyyy-MM-dd */
    public static String getWeekStart() {
        Calendar c = weekCalendar();
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return day(c);
    }

    /** 上周一 yyyy-MM-dd */
    public static String getlastMonday() {
        Calendar c = weekCalendar();
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.add(Calendar.DAY_OF_MONTH, -7);
        return day(c);
    }

    /** 上周最后一天 (the Sunday that ends last week) yyyy-MM-dd */
    public static String getLastFirdays() {
        Calendar c = weekCalendar();
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return day(c);
    }

    /** 本月第一天 yyyy-MM-dd */
    public static String getMonthstart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return day(c);
    }

    /** 上月第一天 yyyy-MM-dd */
    public static String getLastMonthstart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -1);
        return day(c);
    }

    /** 上月最后一天 yyyy-MM-dd */
    public static String getLastMonthend() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return day(c);
    }

    /** 今天零点 */
    public static Date getTimesMorning() {
        return morning(Calendar.getInstance()).getTime();
    }

    /** 明天零点 */
    public static Date getTomorrowMorning() {
        Calendar c = morning(Calendar.getInstance());
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    /** 本周一零点 */
    public static Date getTimesWeekmorning() {
        Calendar c = weekCalendar();
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return c.getTime();
    }

    /** 本周六零点 */
    public static Date getTimesWhenSaturdayMorning() {
        Calendar c = weekCalendar();
        c.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        return c.getTime();
    }

    /** 本周日零点 (the Sunday that ends this Monday-based week) */
    public static Date getTimesWhenSundayMorning() {
        Calendar c = weekCalendar();
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.add(Calendar.DAY_OF_MONTH, 6);
        return c.getTime();
    }

    /** 本月第一天零点 */
    public static Date getTimesMonthmorning() {
        Calendar c = morning(Calendar.getInstance());
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    /** Today's 00:00 less the given number of days. */
    public static Date getBeforeDayFromNow(int days) {
        Calendar c = morning(Calendar.getInstance());
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTime();
    }

    /**
     * The month the given number of months before the date, in the date's own format
     * ("yyyy-MM" stays "yyyy-MM", "yyyy-MM-dd" stays "yyyy-MM-dd"). An empty or unreadable date
     * counts from today and answers "yyyy-MM".
     */
    public static String getBefore6MothFromNow(String date, int months) {
        String pattern = "yyyy-MM";
        Calendar c = Calendar.getInstance();
        if (!TextUtils.isEmpty(date)) {
            String s = date.trim();
            for (String p : PATTERNS) {
                SimpleDateFormat f = sdf(p);
                f.setLenient(false);
                ParsePosition pos = new ParsePosition(0);
                Date d = f.parse(s, pos);
                if (d != null && pos.getIndex() == s.length()) {
                    c.setTime(d);
                    pattern = p;
                    break;
                }
            }
        }
        c.add(Calendar.MONTH, -months);
        return sdf(pattern).format(c.getTime());
    }

    /** Re-formats a date text; an unreadable text is returned as it is. */
    public static String formatType(String time, String fromFormat, String toFormat) {
        if (TextUtils.isEmpty(time)) return time;
        try {
            Date d = sdf(fromFormat).parse(time);
            return sdf(toFormat).format(d);
        } catch (ParseException e) {
            return time;
        }
    }

    public static String long2String(long time, String format) {
        return sdf(format).format(new Date(time));
    }

    public static Date string2Date(String text, String format) {
        if (TextUtils.isEmpty(text)) return null;
        try {
            return sdf(format).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String date2String(Date date, String format) {
        if (date == null) return "";
        return sdf(format).format(date);
    }

    /** 日期转时间戳 (milliseconds); 0 when the text can't be read. */
    public static long dateToStamp(String text) {
        Date d = parse(text);
        return d == null ? 0 : d.getTime();
    }

    /** 星期几: the weekday of a "yyyy-MM-dd…" text, e.g. "星期一". */
    public static String dateToWeek(String date) {
        try {
            Date d = sdf("yyyy-MM-dd").parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * 两个日期相差的天数: end minus begin in whole days, both read by their yyyy-MM-dd part
     * (0 is the same day, 1 means begin is the day before end).
     */
    public static long getDaySub(String beginDate, String endDate) {
        try {
            SimpleDateFormat f = sdf("yyyy-MM-dd");
            Date begin = f.parse(beginDate);
            Date end = f.parse(endDate);
            return Math.round((end.getTime() - begin.getTime()) / (double) DAY);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Compares two dates in the given format: 1 when the first is later, -1 when it is
     * earlier, 0 when they are equal or either can't be read.
     */
    public static int compareDate(String date1, String date2, String format) {
        try {
            Date d1 = sdf(format).parse(date1);
            Date d2 = sdf(format).parse(date2);
            return Integer.signum(d1.compareTo(d2));
        } catch (Exception e) {
            return 0;
        }
    }

    /** compareDate for "yyyy-MM-dd" (or "yyyy-MM", with or without a time) texts. */
    public static int compareDate(String date1, String date2) {
        Date d1 = parse(date1);
        Date d2 = parse(date2);
        if (d1 == null || d2 == null) return 0;
        return Integer.signum(d1.compareTo(d2));
    }

    /** The same comparison for the date picker's texts. */
    public static int compareDates(String date1, String date2) {
        return compareDate(date1, date2);
    }

    /** Whole calendar days from the date to now (negative when it is after now). */
    private static long daysBetween(Date from, Date to) {
        Calendar a = morning(Calendar.getInstance());
        a.setTime(from);
        morning(a);
        Calendar b = Calendar.getInstance();
        b.setTime(to);
        morning(b);
        return Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / (double) DAY);
    }

    /** "今天" / "昨天" / "N天前" for a date against now; the date as given when unreadable. */
    public static String dateDiffByOneDay(String date, Date now) {
        Date d = parse(date);
        if (d == null) return date == null ? "" : date;
        long days = daysBetween(d, now);
        if (days <= 0) return "今天";
        if (days == 1) return "昨天";
        return days + "天前";
    }

    /** "今天" / "N天前" relative text, empty when the date is empty or unreadable. */
    public static String getSubDayTime(String date, Date now) {
        Date d = parse(date);
        if (d == null) return "";
        long days = daysBetween(d, now);
        if (days <= 0) return "今天";
        return days + "天前";
    }

    /**
     * Relative time of a publish time against now: 刚刚 / N分钟前 / N小时前 / 昨天 / N天前, and
     * the yyyy-MM-dd day beyond a week.
     */
    public static String getFormatDiffDate(String date, Date now) {
        Date d = parse(date);
        if (d == null) return date == null ? "" : date;
        long diff = now.getTime() - d.getTime();
        if (diff < 60 * 1000L) return "刚刚";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + "分钟前";
        long days = daysBetween(d, now);
        if (days == 0) return (diff / (60 * 60 * 1000L)) + "小时前";
        if (days == 1) return "昨天";
        if (days <= 7) return days + "天前";
        return sdf("yyyy-MM-dd").format(d);
    }
}
