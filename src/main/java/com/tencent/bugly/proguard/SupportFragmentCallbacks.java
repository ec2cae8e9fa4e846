/*
 * Relays androidx fragment lifecycle events to registered FragmentStateListener objects for
 * FragmentActivity hosts. registerCallbacks attaches this instance to an activity's support
 * fragment manager. Each overridden callback runs the base method and then forwards the fragment
 * to every listener in the copy-on-write set. The shared instance comes from InstanceHolder and is
 * created lazily when that class loads.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class SupportFragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks implements
        FragmentLifecycleAdapter {

    public static final class InstanceHolder {

        public static final SupportFragmentCallbacks INSTANCE = new SupportFragmentCallbacks(0);

    }

    /**
     * Iterated as a snapshot, so a listener may remove itself during dispatch; duplicates collapse
     * to one entry.
     */
    public final CopyOnWriteArraySet<FragmentStateListener> callbacks = new CopyOnWriteArraySet<>();

    /**
     * The flag is unused; construction delegates to the private constructor.
     */
    public SupportFragmentCallbacks(int flag) {
        this();
    }

    private SupportFragmentCallbacks() {
    }

    @Override
    public final void removeListener(FragmentStateListener listener) {
        callbacks.remove(listener);
    }

    @Override
    public final void addListener(FragmentStateListener listener) {
        if (listener == null) {
            return;
        }
        callbacks.add(listener);
    }

    @Override
    public final void registerCallbacks(Activity activity) {
        // Activities that are not a FragmentActivity, null included, have no support fragment
        // manager and are ignored.
        if (activity instanceof FragmentActivity) {
            FragmentActivity frgActivity = (FragmentActivity) activity;
            // Recursive registration (true) also delivers events for child fragments nested inside
            // other fragments.
            frgActivity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(this, true);
        }
    }

    @Override
    public final boolean isSupported(Activity activity) {
        if (activity == null) {
            return false;
        }
        // The class is looked up by name at runtime, so an app without the androidx fragment
        // library gets false instead of an exception; a null activity also gives false.
        try {
            return Class.forName("androidx.fragment.app.FragmentActivity").isInstance(activity);
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public final void unregisterCallbacks(Activity activity) {
        if (activity instanceof FragmentActivity) {
            FragmentActivity frgActivity = (FragmentActivity) activity;
            frgActivity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
        }
    }

    @Override
    public final void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentDestroyed(fm, f);

        Iterator it = ((Iterable) callbacks).iterator();
        while (it.hasNext()) {
            FragmentStateListener cb = ((FragmentStateListener) it.next());
            cb.onFragmentDestroyed(f);
        }
    }

    @Override
    public final void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentPreAttached(fm, f, context);

        Iterator it = ((Iterable) callbacks).iterator();
        while (it.hasNext()) {
            FragmentStateListener cb = ((FragmentStateListener) it.next());
            cb.onFragmentPreAttached(f);
        }
    }

    @Override
    public final void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);

        Iterator it = ((Iterable) callbacks).iterator();
        while (it.hasNext()) {
            FragmentStateListener cb = ((FragmentStateListener) it.next());
            cb.onFragmentResumed(f);
        }
    }

    @Override
    public final void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentViewDestroyed(fm, f);

        // Fragments with no view are skipped before the listener loop.
        if (f.getView() == null) {
            return;
        }

        Iterator it = ((Iterable) callbacks).iterator();
        while (it.hasNext()) {
            FragmentStateListener cb = ((FragmentStateListener) it.next());
            cb.getClass();
        }
    }
}
