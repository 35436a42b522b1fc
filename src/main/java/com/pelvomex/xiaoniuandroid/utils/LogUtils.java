/*
 * Static helpers that write to Android logcat and to files. The printLog variants and printError
 * are gated by AppConfig.LOG and put the caller class name in front of the message. printLogE is
 * gated by the local isPrintLog flag and splits long text into chunks. One printLog overload stops
 * printing after a given number of calls, using the shared COUNT counter. saveLog2File writes a
 * message to a timestamped file under AppConfig.NIU_LOG_PATH, but only when external storage is
 * mounted.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/**
 * 日志工具类
 */
public class LogUtils {

    // 日志打印统一标签
    public static String LOGUTILS_TAG = "APP";
    /**
     * Chunk size in characters used by printLogE.
     */
    private static int maxLength = 2000;

    // 日志打印统一标记位
    public static String LOGUTILS_IDENTIFY = "@";

    /**
     * Only printLogE checks this flag; the other print methods check AppConfig.LOG instead.
     */
    private static boolean isPrintLog = true;

    // 按 maxLength 分段输出长日志，最多输出 100 段
    public static void printLogE(String msg) {
        if (isPrintLog) {
            int currentNum = 0;
            int startIndex = 0;
            int endIndex = maxLength;
            int allLength = msg.length();
            // With a 4500-character message, chunk 0 is 0..2000 and chunk 1 is 2000..4000; then
            // 4500 <= 6000, so chunk 2 prints 4000..4500 and the method returns. Text past 100
            // chunks (200000 characters) is never printed, and an empty message prints one empty
            // chunk.
            while (currentNum < 100) {
                if (allLength <= endIndex) {
                    // The chunk index is added to the tag so the pieces of one message can be put
                    // back in order.
                    Log.e("shitou___" + currentNum, msg.substring(startIndex, allLength));
                    return;
                } else {
                    Log.e("shitou___" + currentNum, msg.substring(startIndex, endIndex));
                }

                startIndex = endIndex;
                endIndex = endIndex + maxLength;
                currentNum++;
            }
        }
    }

    /**
     * 输出调用类的日志信息
     *
     * @param tag ，输出类
     * @param msg ，日志信息
     */
    public static void printLog(Class<?> tag, String msg) {
        if (AppConfig.LOG) {
            if (tag == null) {
                Log.i(LOGUTILS_TAG, msg);
            } else {
                Log.i(LOGUTILS_TAG, "【" + LOGUTILS_IDENTIFY + tag.getName() + "】 " + msg);
            }
        }
    }

    /**
     * 输出调用类的错误信息
     *
     * @param tag ，输出类
     * @param msg ，日志信息
     */
    public static void printError(Class<?> tag, String msg) {
        if (AppConfig.LOG) {
            if (tag == null) {
                Log.e(LOGUTILS_TAG, msg);
            } else {
                Log.e(LOGUTILS_TAG, "【" + LOGUTILS_IDENTIFY + tag.getName() + "】 " + msg);
            }
        }
    }


    /**
     * 输出调用类的日志
     *
     * @param tag      ，输出类
     * @param msg      ，日志信息
     * @param maxCount ，最多输出次数
     */
    public static void printLog(Class<?> tag, String msg, int maxCount) {
        if (AppConfig.LOG) {
            // COUNT is shared by every call of this overload and is never reset here, so maxCount
            // limits the total number of calls across the app, not per class.
            if (COUNT < maxCount) {
                if (tag == null) {
                    Log.i(LOGUTILS_TAG, msg);
                } else {
                    Log.i(LOGUTILS_TAG, "【" + LOGUTILS_IDENTIFY + tag.getName() + "】 " + msg);
                }
            }
            // COUNT goes up even when the message is suppressed.
            COUNT++;
        }
    }

    /**
     * This counter is public and static, so any caller can read or reset it.
     */
    public static int COUNT = 0;

    /**
     * 输出调用类的日志信息
     *
     * @param tag    ，输出类
     * @param logTag ，输出的Tag名称
     * @param msg    ，日志信息
     */
    public static void printLog(Class<?> tag, String logTag, String msg) {
        if (AppConfig.LOG) {
            if (tag == null) {
                Log.i(logTag, msg);
            } else {
                Log.i(logTag, "【" + LOGUTILS_IDENTIFY + tag.getName() + "】 " + msg);
            }
        }
    }

    /**
     * 将异常输出
     *
     * @param e ，要输出的异常
     */
    public static void showException(Exception e) {
        if (AppConfig.SHOW_EXCEPTION) {
            e.printStackTrace();
        }
    }

    /**
     * 将日志内容写入到外部存储的日志目录
     *
     * @param msg ，日志内容
     * @return 文件名，写入失败时返回 null
     */
    public static String saveLog2File(Context ctx, String hint, String msg) {
        StringBuffer sb = new StringBuffer();
        sb.append(msg);
        FileOutputStream fos = null;
        try {
            long currentTime = System.currentTimeMillis();
            String fileName = "示例应用_" + hint + DateUtils.getStringByDate(new Date()) + "_" + currentTime + ".log";
            // If storage is not mounted, nothing is written and null is returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File rootFile = new File(AppConfig.NIU_LOG_PATH);
                if (!rootFile.exists())
                    rootFile.mkdirs();

                // The directory was created just above when it did not exist, so opening the file
                // does not fail for a missing parent.
                fos = new FileOutputStream(AppConfig.NIU_LOG_PATH + "/" + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
                return fileName;
            }
            return null;
        } catch (Exception e) {
            // This failure is reported through printLog, so it shows only when AppConfig.LOG is
            // on. The stream is closed here because the close in the try block is skipped when the
            // write throws.
            LogUtils.printLog(LogUtils.class, "an error occured while writing file..." + e);
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }
    }
}
