package app.task2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.room.SwitchRunnable;

import oaid.OaidListener;

import app.task3.AdShowRunnable;

import com.alipay.sdk.app.PayTask;
import com.meituan.robust.PatchProxy;
import com.syronix.router.HybridLogger;
import com.dradenor.oaid.impl.OaidProviderProxy;
import com.dradenor.oaid.impl.ItemAnimationHelper;
import com.dradenor.parent.activity.web.actions.OpenWeChatKeFuAction;
import com.dradenor.parent.utils.ToastUtils;

import dalvik.system.DexFile;

import app.scheduler.CancelClickListener;

import utils.ClassUtils;

import ui.dialog.AlipayLauncher;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * One Runnable type dispatches several unrelated jobs: opcode 0 forwards to a push receiver, 1
 * requests an OAID, 2 opens a WeChat customer-service chat, 3 runs an Alipay payment, and every
 * other opcode scans a dex file for classes under the annotation package. The three untyped
 * arguments are cast by run() according to the opcode, so the caller must pass the matching types
 * in order or a ClassCastException is thrown when the task runs. Where a case starts with Robust
 * redirect checks, the inline body below runs only when no patch takes over.
 */
public final class ActionRunnable implements Runnable {
    public final int opcode;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public ActionRunnable(int opcode, Object arg1, Object arg2, Object arg3) {
        this.opcode = opcode;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        final int opcode = this.opcode;
        final Object arg3 = this.arg3;
        final Object arg2 = this.arg2;
        final Object arg1 = this.arg1;
        switch (opcode) {
            // Expects a push receiver, a Context and an Intent as arguments one to three.
            case 0 -> com.meizu.cloud.pushsdk.MzPushMessageReceiver.a((com.meizu.cloud.pushsdk.MzPushMessageReceiver) arg1, (android.content.Context) arg2, (android.content.Intent) arg3);
            case 1 -> {
                OaidProviderProxy providerProxy = (OaidProviderProxy) arg1;
                Context context = (Context) arg2;
                OaidListener listener = (OaidListener) arg3;
                // Both redirect checks must report unsupported before the inline OAID logic runs.
                if (!PatchProxy.proxy(new Object[] {context, listener}, providerProxy, OaidProviderProxy.changeQuickRedirect, false, 18963, new Class[] {Context.class, OaidListener.class}, Void.TYPE).isSupported && !PatchProxy.proxy(new Object[] {context, listener}, providerProxy, OaidProviderProxy.changeQuickRedirect, false, 18952, new Class[] {Context.class, OaidListener.class}, Void.TYPE).isSupported) {
                    // State 2 means a result is cached, so the listener is answered at once.
                    // Otherwise the listener is queued, and only the call that finds state 0 moves
                    // it to 1 and starts a fetch. For example, a first request at state 0 queues
                    // and starts work, and a second arriving while the state is 1 only queues.
                    if (providerProxy.state == 2) {
                        listener.onOaidResult(providerProxy.oaid);
                    } else {
                        providerProxy.callbacks.add(listener);
                        if (providerProxy.state == 0) {
                            providerProxy.state = 1;
                            CancelClickListener scheduler = providerProxy.executor;
                            if (!PatchProxy.proxy(new Object[]{context}, providerProxy, OaidProviderProxy.changeQuickRedirect, false, 18953, new Class[] {Context.class}, Void.TYPE).isSupported) {
                                // The static flag chooses which job the proxy's executor runs:
                                // AdShowRunnable with opcode 3, or SwitchRunnable with opcode 1.
                                if (ItemAnimationHelper.enabled) {
                                    if (!PatchProxy.proxy(new Object[]{context}, providerProxy, OaidProviderProxy.changeQuickRedirect, false, 18954, new Class[] {Context.class}, Void.TYPE).isSupported) {
                                        scheduler.execute(new AdShowRunnable(3, providerProxy, context));
                                    }
                                } else {
                                    scheduler.execute(new SwitchRunnable(1, providerProxy, context));
                                }
                            }

                        }
                    }
                }
            }
            case 2 -> OpenWeChatKeFuAction.openWeChatKeFu((Activity) arg1, (String) arg2, (String) arg3);
            case 3 -> {
                Activity activity = (Activity) arg1;
                String orderInfo = (String) arg2;
                Handler workHandler = (Handler) arg3;
                if (!PatchProxy.proxy(new Object[]{activity, orderInfo, workHandler}, null, AlipayLauncher.changeQuickRedirect, true, 29042, new Class[]{Activity.class, String.class, Handler.class}, Void.TYPE).isSupported) {
                    try {
                        // PayTask.pay blocks until the payment flow ends. The second argument asks
                        // the SDK to show its loading UI, and the returned result string is posted
                        // to the handler as message what=1.
                        String resultStr = new PayTask(activity).pay(orderInfo, true);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = resultStr;
                        workHandler.sendMessage(msg);
                    } catch (Throwable e) {
                        // On failure only a toast is shown and no message reaches the handler, so
                        // anything waiting on what=1 hears nothing.
                        ToastUtils.showToast("支付失败");
                        e.printStackTrace();
                    }

                }
            }
            default ->
            {
                String fileName = (String) arg1;
                HashSet<String> matchedEntrySet = (HashSet<String>) arg2;
                CountDownLatch latch = (CountDownLatch) arg3;
                // Arguments are a dex or zip path, a set that collects matching class names and a
                // latch to release; the package prefix is passed to the redirect check as a fixed
                // string.
                if (!PatchProxy.proxy(new Object[]{fileName, "com.dradenor.annotation", matchedEntrySet, latch}, null, ClassUtils.changeQuickRedirect, true, 10566, new Class[]{String.class, String.class, Set.class, CountDownLatch.class}, Void.TYPE).isSupported) {
                    // Collect the dex entries that belong to the annotation package
                    DexFile dexFile = null;
                    try {
                        // A .zip is loaded through loadDex, writing optimized output beside it as
                        // name + ".tmp"; any other path is opened directly as a dex file.
                        if (fileName.endsWith(".zip")) {
                            String dex = fileName + ".tmp";
                            dexFile = DexFile.loadDex(fileName, dex, 0);
                        } else {
                            dexFile = new DexFile(fileName);
                        }

                        Enumeration<String> dexEntries = dexFile.entries();
                        while (dexEntries.hasMoreElements()) {
                            String className = dexEntries.nextElement();
                            // A plain prefix test, so a class in a package whose name merely
                            // begins with the same text is collected too. The set drops duplicate
                            // names.
                            if (className.startsWith("com.dradenor.annotation")) {
                                matchedEntrySet.add(className);
                            }
                        }
                    } catch (Throwable e) {
                        // Errors are only logged, and names added before the error stay in the
                        // set.
                        HybridLogger.debug("ClassUtils Scan map file in dex files made error.", e);
                    } finally {
                        if (dexFile != null) {
                            try {
                                dexFile.close();
                            } catch (Throwable ignored) {
                            }
                        }
                        // Counted down in finally, so a waiter is released once per scanned file
                        // even when loading fails. When the redirect takes over, this branch is
                        // skipped and the latch is not counted down here.
                        latch.countDown();
                    }
                }

            }
        }
    }
}
