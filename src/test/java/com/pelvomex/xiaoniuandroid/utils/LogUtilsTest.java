/*
 * Checks LogUtils against Robolectric's ShadowLog, which records each android.util.Log call with
 * its tag, level and message, and against ShadowEnvironment for storage state. Several tests
 * change static fields (AppConfig.LOG, AppConfig.NIU_LOG_PATH, LogUtils.COUNT) that other tests
 * also read, so they restore or reset them.
 */
package com.pelvomex.xiaoniuandroid.utils;

import static org.junit.Assert.*;

import android.os.Environment;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

    /**
     * Expected start of a message when a class is passed; a null class gives the bare message, as
     * checked below.
     */
    private static final String PREFIX = "【@" + LogUtilsTest.class.getName() + "】 ";

    @Test
    public void printLogESplitsIntoAtMost100Chunks() {
        // 4500 = 2000 + 2000 + 500, so one entry per chunk under tags shitou___0 to shitou___2.
        LogUtils.printLogE("a".repeat(4500));
        int[] lengths = {2000, 2000, 500};
        for (int i = 0; i < 3; i++) {
            assertLog(ShadowLog.getLogsForTag("shitou___" + i).get(0), Log.ERROR, "a".repeat(lengths[i]));
        }
        assertTrue(ShadowLog.getLogsForTag("shitou___3").isEmpty());

        // 200001 characters would need 101 chunks, but tags are expected only up to shitou___99,
        // so output stops at 100 chunks.
        LogUtils.printLogE("b".repeat(100 * 2000 + 1));
        assertEquals(1, ShadowLog.getLogsForTag("shitou___99").size());
        assertTrue(ShadowLog.getLogsForTag("shitou___100").isEmpty());
    }

    @Test
    public void printLogAndPrintErrorNameTheClassUnderAppTag() {
        LogUtils.printLog(LogUtilsTest.class, "info");
        LogUtils.printError(LogUtilsTest.class, "error");
        LogUtils.printLog(null, "bare info");
        LogUtils.printError(null, "bare error");
        List<LogItem> logs = ShadowLog.getLogsForTag("APP");
        assertEquals(4, logs.size());
        assertLog(logs.get(0), Log.INFO, PREFIX + "info");
        assertLog(logs.get(1), Log.ERROR, PREFIX + "error");
        assertLog(logs.get(2), Log.INFO, "bare info");
        assertLog(logs.get(3), Log.ERROR, "bare error");

        ShadowLog.clear();
        AppConfig.LOG = false;
        LogUtils.printLog(LogUtilsTest.class, "info");
        LogUtils.printError(LogUtilsTest.class, "error");
        LogUtils.printLog(LogUtilsTest.class, "MyTag", "info");
        LogUtils.printLog(LogUtilsTest.class, "info", 10);
        // Restored before asserting so that a failed assertion does not leave logging off for
        // later tests.
        AppConfig.LOG = true;
        assertTrue(ShadowLog.getLogs().isEmpty());
    }

    @Test
    public void printLogWithLogTagUsesThatTag() {
        LogUtils.printLog(LogUtilsTest.class, "MyTag", "custom");
        assertLog(ShadowLog.getLogsForTag("MyTag").get(0), Log.INFO, PREFIX + "custom");
    }

    @Test
    public void printLogWithMaxCountStopsAfterMaxCountCalls() {
        // COUNT is static, so it is zeroed to keep earlier calls from using up the limit.
        LogUtils.COUNT = 0;
        for (int i = 0; i < 5; i++) {
            LogUtils.printLog(LogUtilsTest.class, "call", 3);
        }
        // Five calls with a limit of 3 log three entries, yet COUNT still rises on every call, to
        // 5.
        assertEquals(3, ShadowLog.getLogsForTag("APP").size());
        assertEquals(5, LogUtils.COUNT);
    }

    @Test
    public void showExceptionPrintsStackTrace() {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Captures System.err, where the stack trace is expected; the original stream is put back
        // before asserting.
        System.setErr(new PrintStream(out, true));
        LogUtils.showException(new IllegalStateException("boom"));
        System.setErr(err);
        // The tab-at sequence shows that at least one stack frame was printed, not only the
        // message.
        assertTrue(out.toString().contains("IllegalStateException: boom\n\tat "));
    }

    @Test
    public void saveLog2FileWritesOnlyWhenMounted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String name = LogUtils.saveLog2File(RuntimeEnvironment.getApplication(), "hint", "log text");
        assertTrue(name, name.startsWith("示例应用_hint") && name.endsWith(".log"));
        assertEquals("log text", Files.readString(new File(AppConfig.NIU_LOG_PATH, name).toPath()));

        String path = AppConfig.NIU_LOG_PATH;
        // A path that is a regular file cannot serve as the log directory, so saving is expected
        // to return null.
        AppConfig.NIU_LOG_PATH = File.createTempFile("log", null).getPath();
        String failed = LogUtils.saveLog2File(RuntimeEnvironment.getApplication(), "hint", "log text");
        new File(AppConfig.NIU_LOG_PATH).delete();
        AppConfig.NIU_LOG_PATH = path;
        assertNull(failed);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertNull(LogUtils.saveLog2File(RuntimeEnvironment.getApplication(), "hint", "log text"));
    }

    /**
     * Compares level and message only; the tag was already fixed by the lookup.
     */
    private static void assertLog(LogItem item, int type, String msg) {
        assertEquals(type, item.type);
        assertEquals(msg, item.msg);
    }
}
