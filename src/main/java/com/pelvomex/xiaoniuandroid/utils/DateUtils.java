package com.pelvomex.xiaoniuandroid.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * 将日期转为 yyyy-MM-dd 格式的字符串（可用于文件名）
     *
     * @param date ，日期
     * @return 日期字符串
     */
    public static String getStringByDate(Date date) {
        // Locale.US keeps the digits ASCII whatever the device locale, for file names.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
