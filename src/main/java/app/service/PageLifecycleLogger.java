/*
 * Forwards resume and pause callbacks for Fragments and Contexts to NlogTracker.instance, so the
 * tracker is told about page lifecycle changes. Each of the four methods first lets a PatchProxy
 * guard take the call, and returns without notifying the tracker when the guard reports it
 * supported.
 */
package app.service;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.router.annotation.ServiceImpl;

import app.nlog.NlogMarker;

import tracking.NlogTracker;

@ServiceImpl
public class PageLifecycleLogger implements NlogMarker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Overload resolution picks this method for Fragment arguments, which reach fragmentResumed.
     */
    public void onResume(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 9316, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        NlogTracker.instance.fragmentResumed(fragment);
    }

    public void onPause(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 9318, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        NlogTracker.instance.fragmentPaused(fragment);
    }


    /**
     * A Context argument, an Activity included, reaches contextResumed instead of the fragment
     * methods.
     */
    public void onResume(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9317, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        NlogTracker.instance.contextResumed(context);
    }


    public void onPause(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9319, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        NlogTracker.instance.contextPaused(context);
    }
}
