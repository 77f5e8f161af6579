/*
 * Formats a millisecond epoch timestamp with the caller's SimpleDateFormat, which sets the
 * pattern, locale and time zone.
 */
package com.example.widgetlib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * 毫秒时间戳按给定格式转成字符串
     */
    public static String millis2String(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }
}
