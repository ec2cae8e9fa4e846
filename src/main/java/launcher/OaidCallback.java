/*
 * Receives the OAID lookup result for an OaidCollector and passes it on to
 * OaidCollector.onOaidReady.
 */
package launcher;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import oaid.OaidInfo;
import oaid.OaidListener;

import threads.Handlers;

public final class OaidCallback implements OaidListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OaidCollector owner;

    public OaidCallback(OaidCollector owner) {
        this.owner = owner;
    }

    @Override
    public void onOaidResult(@NonNull OaidInfo oaidInfo) {
        if (PatchProxy.proxy(new Object[]{oaidInfo}, this, changeQuickRedirect, false, 13323, new Class[]{OaidInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Handler handler = Handlers.get();
        // Cancels the owner's pending timeout task on the shared handler so it cannot fire after a
        // result has arrived.
        handler.removeCallbacks(owner.timeoutTask);// 移除超时任务
        if (oaidInfo.isSupported()) {
            owner.oaid = oaidInfo.getOAID();
        }
        // Called whether or not OAID is supported; when it is not, this passes whatever value
        // owner.oaid already held.
        OaidCollector.onOaidReady(owner, owner.oaid);
    }

}
