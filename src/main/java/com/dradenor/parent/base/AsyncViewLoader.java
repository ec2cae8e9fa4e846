/*
 * Inflates layouts in advance on AsyncTask's thread pool so an activity can take a ready view
 * instead of inflating on the main thread. load() starts a task and caches it by layout id.
 * takeCacheView() removes that task, waits briefly for it if inflation had begun, and copies its
 * skin records into the activity. It falls back to a normal synchronous inflate in every other
 * case. Background inflation uses a private inflater whose factory builds views from class-name
 * prefixes and applies skin attributes. Inflation is switched off for good once a probe finds
 * certain framework classes.
 */
package com.dradenor.parent.base;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Process;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.homework.common.skin.attr.SkinAttr;
import com.baidu.homework.common.skin.attr.SkinAttrParser;
import com.baidu.homework.common.skin.attr.SkinView;
import com.baidu.homework.common.skin.base.BaseSkinActivity;
import com.dradenor.parent.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class AsyncViewLoader {
    /**
     * Keyed by layout id; loading the same id again replaces the map entry, but the earlier task
     * keeps running.
     */
    private static final SparseArray<LayoutLoadTask> sTaskCache = new SparseArray<>();
    /**
     * Null means the probe has not run yet; the first task to run sets it once under
     * checkDisableLock with a double check.
     */
    private static volatile Boolean sDisableLoader;
    private static Object checkDisableLock = new Object();

    public static void load(Context context, boolean useSkin, int layoutId) {
        LayoutLoadTask layoutLoadTask = innerLoad(context, useSkin, layoutId);
        // innerLoad returns null once loading is disabled, so null is stored and a later take
        // returns nothing.
        sTaskCache.put(layoutId, layoutLoadTask);
    }

    public static View takeCacheView(BaseSkinActivity activity, int layoutId) {
        LayoutLoadTask layoutLoadTask = take(layoutId);
        View contentView = null;
        if (layoutLoadTask != null) {
            // Not started means the task is still queued or returned early because loading was
            // disabled. Cancelling keeps it from running later, and the view is inflated
            // synchronously below.
            boolean started = layoutLoadTask.isTaskStarted();
            if (started) {
                try {
                    // A timeout throws and is caught below, leaving contentView null so the
                    // synchronous fallback runs.
                    SkinViewItem skinViewItem = layoutLoadTask.get(200, TimeUnit.MILLISECONDS);
                    contentView = skinViewItem.loadedView;
                    if (skinViewItem.skinViews != null) {
                        activity.getSkinViews().putAll(skinViewItem.skinViews);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                layoutLoadTask.cancel(true);
            }
        }
        if (contentView == null) {
            try {
                // Inflation errors are swallowed, so this method can return null.
                contentView = View.inflate(activity, layoutId, null);
            } catch (Throwable th) {
            }
        }
        return contentView;
    }

    static class LayoutLoadTask extends FutureTask<SkinViewItem> {
        /**
         * Set on the pool thread and read on the caller's thread, hence volatile.
         */
        private volatile boolean taskStarted;

        public boolean isTaskStarted() {
            return taskStarted;
        }

        public void setTaskStarted(boolean taskStarted) {
            this.taskStarted = taskStarted;
        }

        public LayoutLoadTask(Callable<SkinViewItem> callable) {
            super(callable);
        }

        public LayoutLoadTask(Runnable runnable, SkinViewItem result) {
            super(runnable, result);
        }
    }

    /**
     * Removing the entry means each prepared view is handed out at most once.
     */
    public static LayoutLoadTask take(int layoutId) {
        LayoutLoadTask layoutTask = sTaskCache.get(layoutId);
        if (layoutTask != null) {
            sTaskCache.remove(layoutId);
        }
        return layoutTask;
    }

    private static LayoutLoadTask innerLoad(final Context context, final boolean useSkin, final int layoutId) {
        if ((sDisableLoader != null) && sDisableLoader) {
            return null;
        }
        // A one-element array lets the Callable reach its own task, which does not exist yet when
        // the anonymous class is built.
        final LayoutLoadTask[] runnables = new LayoutLoadTask[1];
        runnables[0] = new LayoutLoadTask(new Callable<SkinViewItem>() {
            @Override
            public SkinViewItem call() throws Exception {
                if (sDisableLoader == null) {
                    synchronized (checkDisableLock) {
                        if (sDisableLoader == null) {
                            sDisableLoader = checkDisableViewLoad();
                        }
                    }
                }
                if (sDisableLoader) {
                    return null;
                }
                // Set only after the disable check, so takeCacheView waits only on tasks that
                // really inflate.
                runnables[0].setTaskStarted(true);
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                Thread.currentThread().setContextClassLoader(context.getClassLoader());
                System.currentTimeMillis();
                final BasicInflater[] inflaters = new BasicInflater[1];
                // The themed wrapper makes theme attributes resolve. Overriding getSystemService
                // makes any code asking this context for a LayoutInflater get this same inflater,
                // so nested inflation is also skinned. The array again allows the self-reference.
                inflaters[0] = new BasicInflater(new ContextThemeWrapper(context, com.dradenor.parent.R.style.IndexActivityTheme) {
                    @Override
                    public Object getSystemService(String name) {
                        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
                            return inflaters[0];
                        }
                        return super.getSystemService(name);
                    }
                }, useSkin);
                BasicInflater basicInflater = inflaters[0];
                // With a null root, the root element's layout params are not applied; the caller
                // attaches the view.
                View view = basicInflater.inflate(layoutId, null);
                Map<View, SkinView> skinViews = basicInflater.getSkinViews();
                runnables[0] = null;
                return new SkinViewItem(view, skinViews);
            }
        });
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnables[0]);
        return runnables[0];
    }


    /**
     * Volatile fields carry the result from the pool thread to the thread that takes it.
     */
    public static class SkinViewItem {
        public volatile View loadedView;
        public volatile Map<View, SkinView> skinViews;

        public SkinViewItem(View loadedView, Map<View, SkinView> skinViews) {
            this.loadedView = loadedView;
            this.skinViews = skinViews;
        }
    }

    private static class BasicInflater extends LayoutInflater implements LayoutInflater.Factory {
        /**
         * Tried in order for tag names without a dot; for example, "TextView" resolves on the
         * first prefix and "SurfaceView" on the second.
         */
        private static final String[] sClassPrefixList = {
                "android.widget.",
                "android.view.",
                "android.webkit.",
                "android.app."
        };
        Context context;
        boolean useSkin;
        private Map<View, SkinView> mSkinViews = new HashMap<>();

        public Map<View, SkinView> getSkinViews() {
            return mSkinViews;
        }

        BasicInflater(Context context, boolean useSkin) {
            super(context);
            this.context = context;
            this.useSkin = useSkin;
            // Registering itself as factory routes every tag through onCreateView(name, context,
            // attrs) below.
            setFactory(this);
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            // Clones keep the skin flag so inflaters derived from this one behave the same.
            return new BasicInflater(newContext, useSkin);
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            View view = null;
            // A lowercase "view" tag names its real class in the class attribute.
            if (name.equals("view")) {
                name = attrs.getAttributeValue(null, "class");
            }
            try {
                // Plain names are framework classes and go through the prefix loop; names
                // containing a dot are used as full class names.
                if (-1 == name.indexOf('.')) {
                    if (name.equals("View") || name.equals("ViewStub")) {
                        view = onCreateView(name, attrs);
                    }
                    for (String sClassPrefix : sClassPrefixList) {
                        try {
                            view = createView(name, sClassPrefix, attrs);
                            if (view != null) {
                                break;
                            }
                        } catch (ClassNotFoundException e) {
                        }
                    }
                } else {
                    view = createView(name, null, attrs);
                }
            } catch (ClassNotFoundException e) {
            }
            // A null result lets LayoutInflater create the view itself, in which case no skin
            // handling happens here.
            if (view != null) {
                List<SkinAttr> skinItems = SkinAttrParser.parse(attrs, context, view);

                // Every view created here gets the view_use_skin tag; views with skin attributes
                // are also recorded and styled.
                if (skinItems.isEmpty()) {
                    view.setTag(R.id.view_use_skin, useSkin);
                } else {
                    injectSkin(view, skinItems);
                }
            }
            return view;
        }

        public void injectSkin(View view, List<SkinAttr> skinItems) {
            view.setTag(R.id.view_use_skin, useSkin);
            // Guards direct callers passing an empty list, so no empty SkinView record is created.
            if (skinItems.size() == 0) { return; }
            SkinView skinView = getSkinView(view);
            skinView.addAttrs(skinItems);
            for (SkinAttr item : skinItems) {
                // One failing attribute is logged and does not stop the rest from being applied.
                try {
                    item.apply(view, useSkin);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }

        /**
         * Keeps one SkinView per view, created on first use; the collected map is handed back
         * through getSkinViews.
         */
        private SkinView getSkinView(View view) {
            SkinView skinView = mSkinViews.get(view);
            if (skinView == null) {
                skinView = new SkinView(view, new ArrayList<SkinAttr>());
                mSkinViews.put(view, skinView);
            }
            return skinView;
        }
    }

    /**
     * The presence of either class disables async loading; the result is cached in sDisableLoader,
     * so the probe runs only once.
     */
    static boolean checkDisableViewLoad() {
        try {
            Class.forName("android.view.View$AssitThread");
            return true;
        } catch (ClassNotFoundException e) {
            try {
                Class.forName("android.view.ViewInjector$AssitThread");
                return true;
            } catch (ClassNotFoundException e1) {
                return false;
            }
        }
    }
}
