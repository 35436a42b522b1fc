package com.pelvomex.xiaoniuandroid.utils;

import android.os.Environment;

/**
 * 应用配置
 */
public class AppConfig {

    // 是否输出日志
    public static boolean LOG = true;

    // 是否输出异常
    public static boolean SHOW_EXCEPTION = true;

    // 日志文件保存目录（外部存储）
    public static String NIU_LOG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xiaoniu/log";
}
