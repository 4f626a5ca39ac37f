/*
 * Date formatting helpers that use fixed patterns with Locale.CHINA. Each call builds its own
 * SimpleDateFormat. getTimeStr gives a relative age such as "5 min ago". The others format an
 * absolute date or the current time.
 */
package cn.garmevio.camera3;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * A null date gives "unKown". Under 24 hours returns "N sec/min/hour ago"; anything older is
     * formatted as "MM-dd HH:mm". A future date less than a day ahead yields a negative count.
     */
    public static String getTimeStr(Date date) {
        if (date == null) {
            return "unKown";
        }
        final String thisOne = " sec ago";
        final String thisOne_min = " min ago";
        final String thisOne_hours = " hour ago";
        Date nowDate = new Date();
        // Age in milliseconds. For example, 90 minutes ago gives 5400000, which falls in the hour
        // branch: 5400000/3600000 = "1 hour ago".
        long diff = nowDate.getTime() - date.getTime();
        nowDate.setHours(23);
        nowDate.setMinutes(59);
        nowDate.setSeconds(59);
        // Integer division truncates toward zero, so any diff strictly between -86400000 and
        // 86400000 counts as today. That is 24 hours, not a calendar day. A date 25 hours old
        // gives 1 and is formatted as a date.
        boolean isToday = diff / (24 * 60 * 60 * 1000) == 0;
        String dateStr = "";
        SimpleDateFormat smft;
        if (isToday) {
            if (diff < 60000) {
                // 一分钟内
                long sec = diff / 1000;
                dateStr = sec + thisOne;
            } else if (diff < 60 * 60 * 1000) { // 一小时内
                long min = diff / 60000;
                dateStr = min + thisOne_min;
            } else { // 一天内
                long hours = diff / (60 * 60 * 1000);
                dateStr = hours + thisOne_hours;
            }
        } else {
        	// Older dates show month and day but no year.
        	smft = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                dateStr = smft.format(date);
        }
        return dateStr;
    }

    // 格式化为 yyyy-MM-dd HH:mm
    public static String getSimpleTimeStr(Date date) {
        SimpleDateFormat smt;
	
        smt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
	
        return smt.format(date);
    }

    /** 获取当前时间 2014-03-12 */
    public static String getCurDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return df.format(new Date());
    }

    /** 获取当前时间 2014-03-12_09:17:00.765 */
    public static String getCurDateHHMMssSSS() {
        // Millisecond resolution, so the result is almost always unique per call.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS", Locale.CHINA);
        return df.format(new Date());
    }

    /** 获取当前日期和时间 05-27 19:40 */
    public static String getCurDateS() {
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return df.format(new Date());
    }

    /** 获取当前时分 19:18 */
    public static String getCurDateSM() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return df.format(new Date());
    }

    public static String getDateBylastModified(Long iTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // iTime is epoch milliseconds. A null Long fails when it is unboxed.
        return df.format(new Date(iTime));
    }

    /** 获取当前时间 2014_05_20_09_25_27 */
    public static String getCurTime() {
        // Second resolution, so two calls within the same second return the same string.
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINA);
        return df.format(new Date());
    }

    public static String getCurWeekDay() {
        // 获得当前是周几。
        SimpleDateFormat df = new SimpleDateFormat("E", Locale.CHINA);
        return df.format(new Date());
    }

}
