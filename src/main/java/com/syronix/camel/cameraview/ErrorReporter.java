/*
 * Sends a throwable to CrashReporter wrapped in a new Throwable. The wrapper's message is a
 * millisecond timestamp followed by the text buffered in Logger2, and a patch redirect can take
 * the place of any step.
 */
package com.syronix.camel.cameraview;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import logger.CrashReporter;

/**
 * 异常上报，附带缓存的日志内容
 */
public final class ErrorReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportThrowable(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Void.TYPE;
        Class[] clsArr = {Throwable.class};
        // Two redirects are tried in order, the second with a null message plus the throwable. If
        // either one handles the call, nothing is reported.
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 6745, clsArr, cls).isSupported
                || PatchProxy.proxy(new Object[]{null, th}, null, changeQuickRedirect, true, 6746,
                new Class[]{String.class, Throwable.class}, cls).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(System.currentTimeMillis());
        sb.append(':');
        // 读取缓存的日志内容
        Logger2 logger2 = Logger2.INSTANCE;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], logger2, Logger2.changeQuickRedirect, false, 6667,
                new Class[0], String.class);
        String content;
        if (result.isSupported) {
            content = (String) result.result;
        } else {
            // Copies the buffer while holding logger2.lock.
            synchronized (logger2.lock) {
                content = logger2.buffer.toString();
            }
        }
        sb.append(content);
        if (!TextUtils.isEmpty(null)) {
            sb.append((String) null);
        }
        // The original throwable becomes the cause, so its stack trace is kept.
        CrashReporter.report(new Throwable(sb.toString(), th));
    }
}
