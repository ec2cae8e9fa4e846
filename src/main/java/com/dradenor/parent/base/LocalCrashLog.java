package com.dradenor.parent.base;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import app.prefs.ProcessUtils;
import com.dradenor.permission.PermissionCheck;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @description：保存崩溃日志
 */
public class LocalCrashLog {

    static void redirectLog(final Context context) {
        if (!BaseApplication.isQaOrDebug() ||
                !PermissionCheck.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        final Thread.UncaughtExceptionHandler defHandler = Thread.getDefaultUncaughtExceptionHandler();

        final String currentProcessName = ProcessUtils.getProcessName(context);
        final boolean isMainProcess = context.getPackageName().equals(currentProcessName);

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                throwable.printStackTrace();
                FileOutputStream fos = null;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss", Locale.CHINA);
                    File logFile = new File(Environment.getExternalStorageDirectory(), "parent_crash_" + (isMainProcess ? "main" : android.os.Process.myPid()) + ".log");
                    if (!logFile.exists()) {
                        logFile.createNewFile();
                    }
                    fos = new FileOutputStream(logFile, true);
                    PrintWriter printWriter = new PrintWriter(fos);
                    printWriter.println("\n============================================================\n");
                    printWriter.println(sdf.format(new Date()));
                    throwable.printStackTrace(printWriter);
                    printWriter.flush();
                } catch (Exception e) {
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception e) {
                        }
                    }
                }
                if (defHandler != null)
                    defHandler.uncaughtException(thread, throwable);
            }
        });
    }

}
