/*
 * Inflates one layout resource off the main thread using an inflater whose context applies the app
 * theme. It first works out whether the platform provides an AssitThread class and caches that
 * answer in PreInflateManager.hasAssistThread. The check uses a null test, then a second test
 * under PreInflateManager.lock. When the class exists, it returns null without inflating.
 * Otherwise it marks the shared task slot ready, inflates, and then empties the slot.
 */
package com.dradenor.parent.base;

import android.content.Context;
import android.os.Process;
import android.view.View;

import java.util.concurrent.Callable;

/**
 * 在后台线程预先加载布局
 */
public final class PreInflateViewCallable implements Callable<View> {
    public final Context context;
    public final int resourceId;
    public final PreInflateManager.PreloadTask[] inflatingFlags;

    public PreInflateViewCallable(PreInflateManager.PreloadTask[] inflatingFlags, Context context, int resourceId) {
        this.inflatingFlags = inflatingFlags;
        this.context = context;
        this.resourceId = resourceId;
    }


    @Override
    public View call() throws Exception {
        // 系统自带 AssitThread 时不做预加载
        if (PreInflateManager.hasAssistThread == null) {
            synchronized (PreInflateManager.lock) {
                // The second check inside the lock ensures only the first thread performs the
                // class lookups.
                if (PreInflateManager.hasAssistThread == null) {
                    boolean hasAssistThread;
                    try {
                        Class.forName("android.view.View$AssitThread");
                        hasAssistThread = true;
                    } catch (ClassNotFoundException e) {
                        try {
                            Class.forName("android.view.ViewInjector$AssitThread");
                            hasAssistThread = true;
                        } catch (ClassNotFoundException e1) {
                            hasAssistThread = false;
                        }
                    }
                    PreInflateManager.hasAssistThread = hasAssistThread;
                }
            }
        }
        View view = null;
        if (!PreInflateManager.hasAssistThread) {
            inflatingFlags[0].ready = true;
            Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
            // Class lookups made on this worker thread during inflation then use the context's
            // class loader.
            Thread.currentThread().setContextClassLoader(context.getClassLoader());
            long start = System.currentTimeMillis();
            PreInflateManager.PreloadInflater[] inflaters = new PreInflateManager.PreloadInflater[1];
            // The array is created before the inflater and filled in the same statement.
            // ThemeInflaterContext holds the same array, so layout_inflater requests made during
            // inflation get this inflater. A null root leaves the view unattached.
            view = (inflaters[0] = new PreInflateManager.PreloadInflater(new ThemeInflaterContext(context, inflaters))).inflate(resourceId, null);
            // The task slot is emptied once the view has been produced.
            inflatingFlags[0] = null;

        }

        return view;
    }
}
