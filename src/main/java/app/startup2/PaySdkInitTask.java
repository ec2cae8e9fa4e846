/*
 * Startup task that brings up the pay SDK by running the steps of its setup chain inline. First it
 * marks PayGlobals initialized and obtains the PaySupport singleton. It then turns debug off, sets
 * alipaySupported, qqSupported and wechatSupported, and finally logs completion. Before each step
 * it asks Robust whether a patch handles that slot. A patched step supplies the PaySupport
 * instance that the following steps act on; otherwise the default body runs on the instance
 * currently held.
 */
package app.startup2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import app.pay.PayGlobals;
import app.pay.PaySupport;
import pay.Logger2;

import AppHolder.AppContextHolder;
import startup.StartupTask;

public final class PaySdkInitTask extends StartupTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PaySdkInitTask(String name) {
        super(name);
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A separate patch slot covers the body after run's own slot, so either can be replaced on
        // its own.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PatchProxyResult initResult = PatchProxy.proxy(new Object[0], null, PayGlobals.changeQuickRedirect, true, 9797,
                new Class[0], PaySupport.class);
        PaySupport paySupport;
        if (initResult.isSupported) {
            paySupport = (PaySupport) initResult.result;
        } else {
            PayGlobals.initialized = true;
            Logger2.context = AppContextHolder.getAppContext();
            Logger2.log("paySdk init start");
            paySupport = PaySupport.SupportHolder.instance;
        }
        // The boolean argument false is passed as a Byte 0, the form these proxy calls use for
        // booleans. The unpatched path only writes a log line.
        PatchProxyResult debugResult = PatchProxy.proxy(new Object[]{new Byte((byte) 0)}, paySupport,
                PaySupport.changeQuickRedirect, false, 9808, new Class[]{boolean.class}, PaySupport.class);
        if (debugResult.isSupported) {
            paySupport = (PaySupport) debugResult.result;
        } else {
            Logger2.log(" \u5173\u95ed\u6d4b\u8bd5");
        }
        PatchProxyResult aliResult = PatchProxy.proxy(new Object[0], paySupport, PaySupport.changeQuickRedirect, false, 9806,
                new Class[0], PaySupport.class);
        if (aliResult.isSupported) {
            paySupport = (PaySupport) aliResult.result;
        } else {
            Logger2.log("paySdk addAliSupport");
            paySupport.alipaySupported = true;
        }
        PatchProxyResult qqResult = PatchProxy.proxy(new Object[0], paySupport, PaySupport.changeQuickRedirect, false, 9807,
                new Class[0], PaySupport.class);
        if (qqResult.isSupported) {
            paySupport = (PaySupport) qqResult.result;
        } else {
            Logger2.log("paySdk addQQSupport");
            paySupport.qqSupported = true;
        }
        PatchProxyResult weixinResult = PatchProxy.proxy(new Object[0], paySupport, PaySupport.changeQuickRedirect, false, 9805,
                new Class[0], PaySupport.class);
        if (weixinResult.isSupported) {
            paySupport = (PaySupport) weixinResult.result;
        } else {
            Logger2.log("paySdk addWeiXinSupport");
            paySupport.wechatSupported = true;
        }
        // The last slot stands for the finishing step; when it is not patched, it only logs the
        // end of setup.
        if (!PatchProxy.proxy(new Object[0], paySupport, PaySupport.changeQuickRedirect, false, 9809, new Class[0], Void.TYPE).isSupported) {
            Logger2.log("paySdk init end");
        }
    }
}
