/*
 * Adapts a network response listener to a tracker callback. The untyped response is cast to
 * StatResponse, and the instance's fromCache flag is copied into NlogClient's static field. The
 * response then goes to the wrapped listener.
 */
package app.stats2;

import app.statdata.StatResponse;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.doraemon.tracker.TrackerClient;

public final class StatResponseCallback extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final boolean fromCache;
    public final TrackerClient.ResponseCallback listener;

    public StatResponseCallback(boolean fromCache, TrackerClient.ResponseCallback listener) {
        this.fromCache = fromCache;
        this.listener = listener;
    }


    @Override
    public final void onResponse(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 18843, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A response of any other type throws ClassCastException here.
        onResponse((StatResponse) obj);
    }

    public final void onResponse(StatResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18842, new Class[]{StatResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before notifying, so the listener reads it for this response; because it
        // is static, it holds whichever callback ran last.
        com.dradenor.nlog.core.NlogClient.fromCache = this.fromCache;
        this.listener.onResponse(response);
    }
}
