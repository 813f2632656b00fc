/*
 * Static helpers for the UI layer: date lists, and conversions between epoch milliseconds and
 * yyyy-MM-dd text in the system time zone. Also TextView text and drawable setup, screen size and
 * unit conversion, integer-string checks, and switching between the normal and large text style.
 * The style switch writes the style value through PrefsStore and restarts from SplashActivity, and
 * isBigApp reads it back. The public static strings at the end are shared state: two style values,
 * plus a device-model cache that getDeviceModel fills. isStringEmpty and isListEmpty return true
 * when their argument has content, and other methods here rely on that.
 */
package com.torvinia.health.news.v6.util;

import app.health.tag.PrefsStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.torvinia.health.App;
import com.torvinia.health.news.v6.vo.WEEK_DAY_VO;
import com.torvinia.health.ui.activ.SplashActivity;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class CommonUtil {
    /**
     * Shared by fromMillisChangeYMD and generateFromStartDate; DateTimeFormatter is immutable, so
     * one instance can serve all threads.
     */
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    //7 天时间集合对象
    public static List<WEEK_DAY_VO> currentTimeList() {
        // 获取当前日期对象
        LocalDate currentDate = LocalDate.now();
        // Offsets from today, oldest first, so the list runs from six days ago to today; e.g. on a
        // Wednesday the first entry is the previous Thursday and the last is that Wednesday.
        int[] seqs = new int[]{-6, -5, -4, -3, -2, -1, 0};
        List<WEEK_DAY_VO> timeList = new ArrayList<WEEK_DAY_VO>();


        // 设置日期格式化器
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        // The day is zero-padded ("05") while the month below is not ("5").
        DateTimeFormatter dayFormatter = DateTimeFormatter.ofPattern("dd");
        DateTimeFormatter monFormatter = DateTimeFormatter.ofPattern("M");
        for (int i = 0; i < 7; i++) {
            // 获取当前日期的前 i 天的日期, 小于0 为最近7天
            LocalDate dateOfEveryDay = currentDate.plusDays(seqs[i]);
            String weekday = getChineseWeek(dateOfEveryDay.getDayOfWeek());
            String formattedDate = dateOfEveryDay.format(dateFormatter);
            String day = dateOfEveryDay.format(dayFormatter);
            String mon = dateOfEveryDay.format(monFormatter);
            WEEK_DAY_VO weekDayVo = new WEEK_DAY_VO();
            weekDayVo.setWeek(weekday);
            weekDayVo.setDate(formattedDate);
            weekDayVo.setDay(day);
            weekDayVo.setMon(mon);
            timeList.add(weekDayVo);
        }

        return timeList;
    }

    /**
     * Width in pixels from the resources' display metrics, which follow the current orientation.
     */
    public static int getWidth(Context context) {
        // 获取当前设备的屏幕尺寸
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * A null content is shown as empty text instead of being passed to Html.fromHtml.
     */
    public static void setTextHtml(TextView item, String content) {
        String htmlText = "";
        if (content != null) {
            htmlText = content;
        }
        item.setText(Html.fromHtml(htmlText));
    }


    public static void  setTextViewDrawableDirection(TextView tv, int direction, int resourcesId){
        Drawable drawable= App.getContext().getResources().getDrawable(resourcesId);
        // setCompoundDrawables draws with the drawable's current bounds, so without setBounds the
        // image would have zero size; here the bounds use its minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());   // 必须设置,这一步很重要
        // 8 上, 6 右, 2 下, 其余为左
        if (direction== 8){
            tv.setCompoundDrawables(null,drawable,null,null);
        }else if (direction== 6){
            tv.setCompoundDrawables(null,null,drawable,null);
        }else if (direction== 2) {
            tv.setCompoundDrawables(null, null, null, drawable);
        }else{
            tv.setCompoundDrawables(drawable,null,null,null);
        }
    }

    /**
     * True only when status is non-null and non-empty (isStringEmpty returns true for content) and
     * also parses as an int.
     */
    public static boolean isStringChangeIntState(String status){
        if(isStringEmpty(status)){
            return isConvertibleToInt(status);
        }
        return false;
    }

    /**
     * Returns zero-padded day numbers, e.g. month 2 of a leap year gives "01" to "29".
     * YearMonth.of throws for a month outside 1 to 12, and the list from Arrays.asList has a fixed
     * size.
     */
    public static List<String> getDaysOfMonthAsList(int year, int month) {
        YearMonth yearMonth = YearMonth.of(year, month);
        int daysInMonth = yearMonth.lengthOfMonth();
        String[] days = new String[daysInMonth];
        for (int i = 0; i < daysInMonth; i++) {
            days[i] = String.format("%02d", i + 1);
        }
        return Arrays.asList(days);
    }

    /**
     * 把总秒数转成 时分秒
     *
     * @param totalSeconds 输入总秒数（必须为非负数）
     * @return 包含3个元素的数组，分别为：[小时, 分钟, 秒]
     * @throws IllegalArgumentException 如果输入为负数
     */
    public static long[] convertSecondsToHMS(long totalSeconds) {
        if (totalSeconds < 0) {
            throw new IllegalArgumentException("总秒数不能为负数: " + totalSeconds);
        }
        // 计算小时数
        long hours = totalSeconds / 3600;
        // 计算剩余秒数（去掉小时后）
        long remainingSeconds = totalSeconds % 3600;
        // 计算分钟数
        long minutes = remainingSeconds / 60;
        // 计算秒数
        long seconds = remainingSeconds % 60;

        // Worked example: 3725 seconds gives 3725 / 3600 = 1 hour with 125 left, which is 2
        // minutes and 5 seconds, returned as [1, 2, 5].
        return new long[] {hours, minutes, seconds};
    }

    /**
     * 输入总毫秒数，转成 天时分 的数组
     *
     * @param millisSeconds 输入总毫秒数
     * @return [ 天 小时 分钟] 的数组
     */
    public static long[] millisToDaysHoursMinutes(long millisSeconds) {
        // 86,400,000 fits in an int, so the product does not overflow before widening. Example:
        // 90,061,000 ms is 1 day with 3,661,000 left, then 1 hour with 61,000 left, then 1 minute;
        // seconds are dropped, giving [1, 1, 1]. A negative input gives negative parts.
        long milliPerDay = 24 * 60 * 60 * 1000;
        // 计算天数
        long days = millisSeconds / milliPerDay;
        // 计算总天数后剩余的毫秒数
        long remainingMillis = millisSeconds % milliPerDay;
        // 计算小时数
        long hours = remainingMillis / 3600000;
        // 计算剩余的毫秒数（去掉小时后）
        remainingMillis %= 3600000;
        // 计算分钟数
        long minutes = remainingMillis / 60000;
        return new long[] {days, hours, minutes};
    }

    /**
     * True when the list is non-null and has at least one element; false for null or empty.
     */
    public static boolean isListEmpty(List listObj) {
        if (listObj != null && listObj.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Year of the default Calendar, which uses the default time zone and locale.
     */
    public static int getCurrentYearWithCalendar() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }
    public static float spToPx(Context context, float sp) {
        // scaledDensity includes the user's font-size setting, so the same sp value gives more
        // pixels with a larger system font.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel, e.g. 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1.0.0"; // 默认值
        }
    }
    /**
     * A new SimpleDateFormat is made per call, and the time is shown in the default time zone.
     */
    public static String getCurrentTimeHMS() {
        // 创建一个Date对象，表示当前时间
        Date now = new Date();
        // 创建一个SimpleDateFormat对象，指定时间格式的模式
        //HH:mm:ss 指示 24 小时格式，mm:ss 指示分钟和秒
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        // 使用formatter将当前时间格式化为字符串
        return formatter.format(now);
    }

    /**
     * 时间戳（毫秒）转成：yyyy-MM-dd
     * 
     * @param timestampMillis 13位数的时间戳
     * @return yyyy-MM-dd
     */
    public static String fromMillisChangeYMD(long timestampMillis) {
        try {
            // The system default zone is used, so the same millisecond value can give different
            // dates on devices in different time zones.
            return Instant.ofEpochMilli(timestampMillis)
                    .atZone(ZoneId.systemDefault())
                    .format(DATE_FORMATTER);
        } catch (Exception e) {
            // Any exception from the conversion is rethrown as IllegalArgumentException with the
            // original as its cause.
            throw new IllegalArgumentException("时间戳或时区转换失败", e);
        }
    }

    /**
     * 字符转化成毫秒值
     * 
     * @param dateTimeStr 字符串 yyyy-MM-dd HH:mm:ss
     * @return 时间戳 13位毫秒值
     */
    public static long toMillis(String dateTimeStr) {
        if (dateTimeStr == null) {
            throw new IllegalArgumentException("参数不能为null");
        }

        // Every field needs its full width and a single space between date and time, so a month
        // written as 3 instead of 03 fails to parse.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        try {
            // The local time is read in the system zone, so the result depends on the device's
            // time zone setting.
            return LocalDateTime.parse(dateTimeStr, formatter)
                    .atZone(ZoneId.systemDefault())
                    .toInstant()
                    .toEpochMilli();
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("日期格式错误，请使用：yyyy-MM-dd HH:mm:ss", e);
        }
    }


    public static boolean isConvertibleToInt(String str) {
        if (str == null || str.trim().isEmpty()) {
            return false;
        }
        String trimmed = str.trim();
        // 进行初步格式验证
        if (!trimmed.matches("^[+-]?\\d+$")) {
            return false;
        }
        // 尝试转换
        try {
            // Digits that pass the regex can still overflow: "2147483648" is one more than
            // Integer.MAX_VALUE, so parseInt throws and the method returns false.
            Integer.parseInt(trimmed);
            return true;
        } catch (NumberFormatException e) {
            // 捕获可能的溢出异常
            return false;
        }
    }

    /**
     * 获取当前时间 yyyy-MM-dd
     *
     * @return 当前时间yyyy-MM-dd
     */
    public static String getCurrentTime(){
        // Same result as fromMillisChangeYMD for the current moment, using the system time zone.
        long timestampMillis = System.currentTimeMillis();
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        String dateString = Instant.ofEpochMilli(timestampMillis)
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
                .format(dateFormatter);
        return dateString;
    }

    /**
     * 获取未来连续的年份
     *
     * @param quantity 生成数量
     * @param startNow 是否当年开始
     * @return 连续年份列表
     */
    public static List<String> getNextYears(int quantity, boolean startNow) {
        int currentYear = LocalDate.now().getYear();
        // Example: if the current year is Y, quantity 3 with startNow false gives Y+1, Y+2 and
        // Y+3. A quantity of 0 or less makes end smaller than start, so the list is empty.
        int start = startNow ? currentYear : currentYear + 1;
        int end = start + quantity - 1;
        return IntStream.rangeClosed(start, end)
                .mapToObj(String::valueOf)
                .collect(Collectors.toList());
    }
    /**
     * 获取当年最后一天 yyyy-12-31
     */
    public static String getLastDayOfCurrentYearLegacy() {
        // The year comes from the system time zone, so near the year boundary it can differ from
        // the year in UTC.
        long timestampMillis = System.currentTimeMillis();
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy");
        String dateString = Instant.ofEpochMilli(timestampMillis)
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
                .format(dateFormatter);
        StringBuffer sb = new StringBuffer();
        sb.append(dateString);
        sb.append("-12-31");
        return sb.toString();
    }

    public static String getChineseWeek(DayOfWeek day) {
        // DayOfWeek values run from 1 for Monday to 7 for Sunday, so every value maps to a
        // character and the empty return is reached by no DayOfWeek. A null day throws
        // NullPointerException.
        switch (day.getValue()){
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case  7:
                return "日";
            default:break;
        }
        return "";
    }

    /**
     * 从今天起生成连续日期列表
     *
     * @param days 生成天数
     * @return 日期字符串列表
     */
    public static List<String> generateFromDateNow(int days) {
        LocalDate today = LocalDate.now();
        return generateFromStartDate(today, days);
    }

    /**
     * 从起始日期生成连续日期列表
     *
     * @param startDate 起始日期
     * @param days 生成天数
     * @return 日期字符串列表
     */
    public static List<String> generateFromStartDate(LocalDate startDate, int days) {
        // 参数校验
        if (days < 1) {
            // days is checked before startDate, so a null start with days 0 reports the count
            // error.
            throw new IllegalArgumentException("生成数量需至少为 1");
        }
        if (startDate == null) {
            throw new IllegalArgumentException("起始日期不能为空");
        }

        List<String> result = new ArrayList<>(days);
        LocalDate currentDate = startDate;

        for (int i = 0; i < days; i++) {
            String formattedDate = currentDate.format(DATE_FORMATTER);
            // Each entry is the formatted date, a space, then the short weekday name for
            // Locale.CHINA.
            String chinesWeek = currentDate.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA);
            String formattedDate2 = formattedDate + " "+chinesWeek;
            result.add(formattedDate2);
            currentDate = currentDate.plusDays(1);
        }

        return result;
    }


    /**
     * Prints the fifteen dates from today, one per line.
     */
    public static void main(String[] args) {
        List<String> strings = generateFromDateNow(15);
        strings.forEach(System.out::println);
    }

    /**
     * 改变切换大字版
     */
    public static void changeBigStyle(Activity context){
        // A null activity does nothing.
        if(context == null) return;
        // Flips the stored style: large becomes normal and anything else becomes large.
        if(isBigApp()){
            //设置为 标准版本
            PrefsStore.Companion.getInstance(context).setAppStyle(APP_NORMAL_STYLE);
        }else{
            //设置为 大版本
            PrefsStore.Companion.getInstance(context).setAppStyle(APP_BIG_STYLE);
        }
        Intent openSplash = new Intent(context, SplashActivity.class);
        // NEW_TASK with CLEAR_TASK finishes the activities in the current task and starts
        // SplashActivity as its new root, so screens are created again after the style has been
        // saved above.
        openSplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(openSplash);
    }

    /**
     * 判断是否大字版
     */
    public static boolean isBigApp(){
        // Reads through App.getContext(), so callers need no context of their own.
        return PrefsStore.Companion.getInstance(App.getContext()).isBigStyle();
    }

    public static  String getDeviceModel(){
        // isStringEmpty is true for a non-empty value, so once Build.MODEL is cached it is
        // returned directly; an empty model string is read again on each call.
        if(isStringEmpty(defaltDeviceModel)){
            return defaltDeviceModel;
        }
        defaltDeviceModel =  Build.MODEL;
        return defaltDeviceModel;
    }
    public static boolean isStringEmpty(String val){
        if(val != null && val.length() > 0){
            return true;
        }
        return false;
    }
    /**
     * Public and non-final, so any code can reassign them; changeBigStyle stores these values as
     * the app style.
     */
    public static String APP_NORMAL_STYLE = "Normal";
    public static String APP_BIG_STYLE = "Big";
    public static String defaltDeviceModel = "";
}
