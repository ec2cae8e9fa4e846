/*
 * Installs a replacement default uncaught-exception handler. It does so only in QA or debug
 * builds, and only when both external-storage permissions are granted; otherwise it returns
 * without changing anything.
 */
package com.dradenor.parent.base;

import android.Manifest;
import android.content.Context;

import app.prefs.ProcessUtils;
import com.dradenor.permission.PermissionCheck;


/**
 * @description：保存崩溃日志
 */
public class LocalCrashLog {

    static void redirectLog(final Context context) {
        if (!BaseApplication.isQaOrDebug() ||
                !PermissionCheck.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        // The previous default handler is captured before it is replaced. It is passed to the new
        // handler along with whether this process's name equals the package name.
        final Thread.UncaughtExceptionHandler defHandler = Thread.getDefaultUncaughtExceptionHandler();

        final String currentProcessName = ProcessUtils.getProcessName(context);
        final boolean isMainProcess = context.getPackageName().equals(currentProcessName);

        Thread.setDefaultUncaughtExceptionHandler(new ShareCancelCallback(context, isMainProcess, defHandler));
    }

}
