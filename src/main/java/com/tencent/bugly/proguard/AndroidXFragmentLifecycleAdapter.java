/*
 * Forwards AndroidX fragment lifecycle events to registered listeners. A single shared instance is
 * hooked into a FragmentActivity's support fragment manager, and each destroyed, pre-attached or
 * resumed callback is relayed to every listener in the set.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.CopyOnWriteArraySet;

public final class AndroidXFragmentLifecycleAdapter extends FragmentManager.FragmentLifecycleCallbacks implements FragmentLifecycleAdapter {
    /**
     * Copy-on-write set, so callbacks can iterate it while listeners are added or removed on other
     * threads, and adding the same listener twice keeps one entry.
     */
    public final CopyOnWriteArraySet<FragmentStateListener> listeners;

    /**
     * Private: the one instance lives in InstanceHolder, and that is the instance the callback
     * manager adds to its adapter list.
     */
    private AndroidXFragmentLifecycleAdapter() {
        this.listeners = new CopyOnWriteArraySet<>();
    }

    @Override
    public void removeListener(FragmentStateListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void addListener(FragmentStateListener listener) {
        // Null listeners are dropped, so the forwarding loops never call through null.
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void registerCallbacks(Activity activity) {
        // Activities that are not FragmentActivity are ignored. Passing true also reports
        // fragments nested inside child fragment managers.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(this, true);
        }
    }

    @Override
    public boolean isSupported(Activity activity) {
        if (activity != null) {
            try {
                // lets the ClassNotFoundException handler compile
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                // True only for a non-null FragmentActivity, the same test that registerCallbacks
                // and unregisterCallbacks apply.
                return FragmentActivity.class.isInstance(activity);
            } catch (ClassNotFoundException unused) {
                return false;
            }
        }
        return false;
    }

    @Override
    public void unregisterCallbacks(Activity activity) {
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
        }
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        // The superclass hook runs first, then each listener receives only the fragment, not the
        // manager.
        super.onFragmentDestroyed(fm, f);
        for (FragmentStateListener listener : this.listeners) {
            listener.onFragmentDestroyed(f);
        }
    }

    @Override
    public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentPreAttached(fm, f, context);
        for (FragmentStateListener listener : this.listeners) {
            listener.onFragmentPreAttached(f);
        }
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);
        for (FragmentStateListener listener : this.listeners) {
            listener.onFragmentResumed(f);
        }
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentViewDestroyed(fm, f);
        if (f.getView() != null) {
            for (FragmentStateListener ignored : this.listeners) {
            }
        }
    }

    /**
     * Holder class: the instance is created on first access to InstanceHolder.instance, and every
     * caller shares it.
     */
    public static final class InstanceHolder {
        public static final AndroidXFragmentLifecycleAdapter instance = new AndroidXFragmentLifecycleAdapter();
    }
}
