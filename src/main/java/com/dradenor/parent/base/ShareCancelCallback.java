package com.dradenor.parent.base;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The uncaught-exception handler of QA builds: writes each crash with its time to
 * parent_crash_main.log (main process) or parent_crash_&lt;pid&gt;.log on the external storage, then
 * hands the crash on to the handler it replaced.
 */
public final class ShareCancelCallback implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final boolean isMainProcess;
    private final Thread.UncaughtExceptionHandler previous;

    public ShareCancelCallback(Context context, boolean isMainProcess, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.isMainProcess = isMainProcess;
        this.previous = previous;
    }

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
            // The log is a help for testers; failing to write it must not hide the crash.
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
