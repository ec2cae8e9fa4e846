/*
 * Inflates layouts on ThreadPools.defaultExecutor before they are needed and hands each result out
 * once. preload stores a PreloadTask per layout id in the shared static SparseArray;
 * takePreloadedView removes that entry, uses the view only if inflation has already finished, and
 * otherwise inflates synchronously for the activity. Preloaded views are built by PreloadInflater
 * around a MutableContextWrapper over the application's base context, which takePreloadedView
 * later points at the activity. Preloading the same id again replaces any task still stored for
 * it.
 */
package com.dradenor.parent.base;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import executor.ThreadPools;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public final class ViewPreloader {
    public static final class PreloadTask extends FutureTask<View> {
        /**
         * Set in the callable's finally block, so it turns true once inflation ends, whether that
         * produced a view or null; takePreloadedView reads it to choose between get and cancel.
         */
        public volatile boolean ready = false;

        public PreloadTask(Callable<View> callable) {
            super(callable);
        }

        @Override
        public final void setException(Throwable t) {
            super.setException(t);
        }
    }

    public static final SparseArray<PreloadTask> preloadedViews = new SparseArray<>();

    /**
     * Null or false leaves preloading on; only TRUE makes preload store a null task, which
     * takePreloadedView treats like no entry and inflates directly.
     */
    public static volatile Boolean preloadDisabled;

    public static final Object lock = new Object();

    public static void preload(final ProxyApplication application, final int layoutResId) {
        PreloadTask task;
        if (preloadDisabled != null && preloadDisabled) {
            task = null;
        } else {
            // the callable marks its own task as ready once inflation has finished
            final PreloadTask[] holder = new PreloadTask[1];
            // The one-element array lets the anonymous Callable reach the task that wraps it,
            // which is only assigned in this same statement.
            task = holder[0] = new PreloadTask(new Callable<View>() {

                @Override
                public View call() throws Exception {

                    try {

                        try {
                            // Any inflation failure is swallowed, so the task completes normally
                            // with a null view instead of an exception.
                            return new ViewPreloader.PreloadInflater(application.getBaseContext()).inflate(layoutResId, null);
                        } catch (Throwable e) {
                        }
                    } finally {
                        synchronized (lock) {
                            holder[0].ready = true;
                        }
                    }

                    return null;
                }
            });
            ThreadPools.defaultExecutor.execute(task);
        }

        preloadedViews.put(layoutResId, task);
    }

    public static View takePreloadedView(FragmentActivity activity, int layoutResId) {
        PreloadTask task = preloadedViews.get(layoutResId);
        if (task != null) {
            // Removing the entry makes each preloaded view single-use; a second call for the same
            // id inflates afresh.
            preloadedViews.remove(layoutResId);
        }

        View v = null;

        if (task != null) {

            // A task not yet marked ready is cancelled with interruption rather than waited on,
            // and the view is inflated on this thread instead; a ready task is already done, so
            // the 200 ms timeout only bounds the wait.
            if (task.ready) {
                try {
                    v = task.get(200, TimeUnit.MILLISECONDS);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                task.cancel(true);
            }
        }

        // the preloaded view was inflated without an activity; rebind its context
        if (v != null && activity != null) {
            Context context = v.getContext();
            if (context instanceof MutableContextWrapper) {
                ((MutableContextWrapper) context).setBaseContext(activity);
            }
        }


        // Fallback for a missing, unfinished, failed or disabled preload; if this inflation also
        // throws, null is returned.
        if (null == v) {
            try {
                v = View.inflate(activity, layoutResId, null);
            } catch (Throwable e) {
            }
        }
        return v;
    }

    public static final class PreloadInflater extends LayoutInflater implements LayoutInflater.Factory {

        /**
         * Tried in this order for unqualified tag names, so "TextView" is first looked up as
         * "android.widget.TextView".
         */
        public static final String[] viewPackagePrefixes = {
                "android.widget.",
                "android.view.",
                "android.webkit.",
                "android.app."
        };

        public PreloadInflater(Context context) {
            // Wrapping the context lets takePreloadedView later swap in the activity as the base
            // context of views built here.
            super(new MutableContextWrapper(context));
            // Registering itself as factory routes each tag through onCreateView below.
            setFactory(this);
        }

        @Override
        public final LayoutInflater cloneInContext(Context newContext) {
            return new PreloadInflater(newContext);
        }

        @Override
        public final View onCreateView(String name, Context context, AttributeSet attrs) {
            View view = null;

            // A view tag names its real class in the class attribute.
            if (name.equals("view")) {
                name = attrs.getAttributeValue(null, "class");
            }

            try {

                // Names without a dot are framework views resolved through the prefixes, a
                // ClassNotFoundException for one prefix just moving on to the next; dotted names
                // are loaded as fully qualified. A null result leaves creation to LayoutInflater's
                // default handling.
                if (-1 == name.indexOf('.')) {
                    if (name.equals("View") || name.equals("ViewStub")){
                        view = onCreateView(name, attrs);
                    }

                    for (int i = 0; i < viewPackagePrefixes.length; i++) { // 遍历前缀类名去查找可用类
                        try {
                            view = createView(name, viewPackagePrefixes[i], attrs);
                            if (view != null) { // 成功则返回
                                break;
                            }
                        } catch (ClassNotFoundException ignore) {
                        }
                    }
                } else {
                    view = createView(name, null, attrs);
                }

            } catch (ClassNotFoundException ignore) {
            }

            return view;
        }
    }
}
