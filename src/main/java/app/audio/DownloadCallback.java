/*
 * Clears an in-flight download's entry once its request ends. Each of the three terminal callbacks
 * (response, error, cancel) first passes the event to the parent forwarding listener, then removes
 * this callback's key from AudioCache.pendingRequests, so the entry is dropped however the
 * download finishes.
 */
package app.audio;

import com.android.volley.g0_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public final class DownloadCallback extends AudioCache.ForwardingListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Key removed from AudioCache.pendingRequests when the request ends; it has to be the key the
     * entry was stored under.
     */
    public final String key;

    public DownloadCallback(String key) {
        super();
        this.key = key;
    }

    @Override
    public final void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCancel();
        AudioCache.pendingRequests.remove(this.key);
    }

    @Override
    public final void onError(g0_2 volleyError) {
        if (PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 30462, new Class[]{g0_2.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onError(volleyError);
        AudioCache.pendingRequests.remove(this.key);
    }

    @Override
    public final void onResponse(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 30461, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResponse(file);
        AudioCache.pendingRequests.remove(this.key);
    }
}
