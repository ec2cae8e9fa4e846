/*
 * Runnable holding one of two deferred calls, selected by a case number, with three untyped
 * arguments cast in run(). Case 0 hands a listener transport, a location listener and a provider
 * name to LocationListenerTransport's static g. Any other case subscribes an observer to a live
 * event with the fragment as lifecycle owner, unless PatchProxy reports the call as supported.
 */
package androidx.core.location;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.photograph.CameraGuideObserver;
import com.dradenor.parent.activity.photograph.PhotographNewFragment;
import com.dradenor.parent.liveeventbus.core.LiveEventBusCore;

public final class l_2 implements Runnable {
    // selects which deferred call run() performs
    public final int e0;
    public final Object f0;
    public final Object g0;
    public final Object h0;

    /**
     * Stores the arguments unchecked; their types must match the case, or run() throws
     * ClassCastException.
     */
    public l_2(int caseId, Object obj, Object obj2, Object obj3) {
        this.e0 = caseId;
        this.f0 = obj;
        this.g0 = obj2;
        this.h0 = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int caseId = this.e0;
        Object third = this.h0;
        Object second = this.g0;
        Object first = this.f0;
        switch (caseId) {
            case 0:
                LocationManagerCompat.LocationListenerTransport.g((LocationManagerCompat.LocationListenerTransport) first, (LocationListenerCompat) second, (String) third);
                return;
            // Any case id other than 0 runs this path.
            default:
                LiveEventBusCore.LiveEvent liveEvent = (LiveEventBusCore.LiveEvent) first;
                PhotographNewFragment photographNewFragment = (PhotographNewFragment) second;
                CameraGuideObserver cameraGuideObserver = (CameraGuideObserver) third;
                if (!PatchProxy.proxy(new Object[]{liveEvent, photographNewFragment, cameraGuideObserver}, null, LiveEventBusCore.LiveEvent.changeQuickRedirect, true, 29516, new Class[]{LiveEventBusCore.LiveEvent.class, LifecycleOwner.class, Observer.class}, Void.TYPE).isSupported) {
                    liveEvent.observe(photographNewFragment, cameraGuideObserver);
                    return;
                }
                return;
        }
    }
}
