/*
 * Relays framework (android.app) fragment lifecycle events to a set of FragmentStateListener
 * objects on API 26 and later. Callers add listeners, then call registerCallbacks for each
 * activity. Each overridden callback calls the base method and then forwards the fragment to every
 * listener. InstanceHolder provides one shared instance, created lazily when the holder class is
 * first used.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.tencent.bugly.common.utils.AndroidVersion;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

@RequiresApi(api = Build.VERSION_CODES.O)
public final class NativeFragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks implements
        FragmentLifecycleAdapter {

    public static final int DEFAULT_FLAG = 0;

    public static final class InstanceHolder {

        public static final NativeFragmentCallbacks INSTANCE = new NativeFragmentCallbacks(DEFAULT_FLAG);

    }

    /**
     * Copy-on-write: dispatch iterates a snapshot, so listeners added or removed during a callback
     * do not disturb it, and adding the same listener twice keeps one entry.
     */
    public final CopyOnWriteArraySet<FragmentStateListener> callbacks = new CopyOnWriteArraySet<>();

    /**
     * The flag is ignored; this constructor only delegates to the private one.
     */
    public NativeFragmentCallbacks(int flag) {
        this();
    }

    private NativeFragmentCallbacks() {
    }

    @Override
    public final void removeListener(FragmentStateListener listener) {
        callbacks.remove(listener);
    }

    @Override
    public final void addListener(FragmentStateListener listener) {
        // Null listeners are ignored, so dispatch never meets a null entry.
        if (listener == null) {
            return;
        }
        callbacks.add(listener);
    }

    @Override
    public final void registerCallbacks(Activity activity) {
        if (activity == null) {
            return;
        }
        androidx.core.app.j_2.k(activity.getFragmentManager(), this);
    }

    /**
     * Depends only on the API level; the activity argument is not consulted.
     */
    @Override
    public final boolean isSupported(Activity activity) {
        return AndroidVersion.isAtLeastO();
    }

    @Override
    public final void unregisterCallbacks(Activity activity) {
        if (activity == null) {
            return;
        }
        // Detaches this instance from the activity's framework fragment manager; a null activity
        // is ignored.
        activity.getFragmentManager().unregisterFragmentLifecycleCallbacks(NativeFragmentCallbacks.this);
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

        // Fragments without a view are skipped before the listeners are iterated.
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
