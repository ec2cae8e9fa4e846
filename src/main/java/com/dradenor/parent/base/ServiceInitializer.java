/*
 * Installs ShareCancelCallback as the default uncaught exception handler, giving it the previous
 * handler and whether the current process is the app's main process. init returns early and
 * changes nothing unless this is a QA build and both external storage read and write permissions
 * are granted.
 */
package com.dradenor.parent.base;

import android.Manifest;
import android.content.Context;

import app.permission2.PermissionChecker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 安装默认的未捕获异常处理器
 */
public final class ServiceInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化
     *
     * @param application app
     */
    public static void init(ProxyApplication application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 28116, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!AppInitializer2.isQaVersion()) {
            return;
        }
        if (!PermissionChecker.hasPermissions(application, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }

        Thread.UncaughtExceptionHandler eh = Thread.getDefaultUncaughtExceptionHandler();
        String processName = app.prefs.ProcessUtils.getProcessName(application);
        // The main process is recognised by its process name matching the package name; any other
        // process of the app passes false.
        boolean isMainProcess = application.getPackageName().equals(processName);
        // 接管未捕获的异常，并保留原有处理器
        Thread.setDefaultUncaughtExceptionHandler(new ShareCancelCallback(application, isMainProcess, eh));
    }
}
