/*
 * Calls LogUtils entry points once each under Robolectric so their output can be read on the
 * console. It then saves one log file with external storage reported as mounted, and prints the
 * file's path and contents.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/**
 * 示例：调用方应用依次调用 LogUtils 的每个方法
 */
@RunWith(RobolectricTestRunner.class)
public class LogUtilsExample {

    @Test
    public void run() throws Exception {
        // Echoes shadowed android.util.Log calls to standard output.
        ShadowLog.stream = System.out;

        // 12 + 2500 = 2512 characters, more than one 2000-character chunk.
        LogUtils.printLogE("a long text " + "-".repeat(2500));
        LogUtils.printLog(LogUtilsExample.class, "info message");
        LogUtils.printError(LogUtilsExample.class, "error message");
        LogUtils.printLog(LogUtilsExample.class, "printed at most twice", 2);
        LogUtils.printLog(LogUtilsExample.class, "MyTag", "under my own tag");
        LogUtils.showException(new IllegalStateException("example exception"));

        // saveLog2File returns null unless storage is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String fileName = LogUtils.saveLog2File(RuntimeEnvironment.getApplication(), "example", "saved log text");
        File file = new File(AppConfig.NIU_LOG_PATH, fileName);
        System.out.println("saved: " + file + " holds: " + Files.readString(file.toPath()));
    }
}
