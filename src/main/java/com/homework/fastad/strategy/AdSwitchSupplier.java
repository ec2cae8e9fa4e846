/*
 * Bundles seven small deferred actions behind one Function0, picked by the int stored in
 * onComplete and applied to the single param object. Cases 0, 2, 3 and 4 compute and return a
 * value (a coordinator, a counter reading, a message, a rounded image transformation), cases 1 and
 * 5 fire callbacks and return Unit, and the default builds a startup latch. param is cast to
 * whatever the chosen case expects, so a mismatch throws ClassCastException.
 */
package com.homework.fastad.strategy;

import com.homework.alrato.strategy.LayeredLoadStrategy;

import android.content.Context;
import android.view.View;

import app.practice.chapter.ChapterAdapter;
import apisplash.AdBannerHolder;
import com.alrato.baidu.BDHalfSplashAdapter;
import com.alrato.baidu.BDHalfSplashAdapter.RenderErrorListener;
import com.homework.fastad.splash.SplashAdCallback;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.utils.ScreenUtil;
import com.dradenor.parent.widget.RoundedTransformation;
import kotlin.Unit;
import ad.splash2.BaiduHalfSplashView;
import startup.StartupTask;
import startup.StartupTasks;
import counter.AdCounterHolder;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function0;

public final class AdSwitchSupplier implements Function0 {
    /**
     * Case selector despite its name: 0 to 5 pick explicit cases, and any other value builds the
     * startup latch.
     */
    public final int onComplete;
    public final Object param;

    /**
     * Arguments come in the reverse order of the fields: the object first, then the case number.
     */
    public AdSwitchSupplier(Object obj, int i) {
        this.onComplete = i;
        this.param = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.onComplete) {
            case 0:
                return LayeredLoadStrategy.createCoordinator((LayeredLoadStrategy) this.param);
            case 1: {
                // Nothing happens without a render error listener or a splash callback; when both
                // exist, the callback receives the adapter's code position.
                RenderErrorListener renderErrorListener = ((BaiduHalfSplashView) this.param).getListener();
                if (renderErrorListener != null) {
                    BDHalfSplashAdapter bDHalfSplashAdapter = renderErrorListener.adapter;
                    SplashAdCallback splashAdCallback = bDHalfSplashAdapter.getSplashCallback();
                    if (splashAdCallback != null) {
                        splashAdCallback.onAdEvent(bDHalfSplashAdapter.codePos);
                    }
                }
                return Unit.INSTANCE;
            }
            case 2:
                return ((AdCounterHolder) this.param).counter.get();
            case 3:
                return "widget.a callback is null on " + ((View) this.param);
            case 4: {
                Context context = (Context) this.param;
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, ChapterAdapter.changeQuickRedirect, true, 22543, new Class[]{Context.class}, RoundedTransformation.class);
                if (proxy.isSupported) {
                    return (RoundedTransformation) proxy.result;
                }
                // The radius is 8 dp converted to pixels for the app; the 15 is passed through to
                // RoundedTransformation unchanged.
                return new RoundedTransformation(context, ScreenUtil.dpToPxOfApp(8.0f), 15);
            }
            case 5: {
                AdBannerHolder holder = (AdBannerHolder) this.param;
                if (holder.listener != null) {
                    // The refresh goes to the listener's owner, and is skipped when the holder has
                    // no listener.
                    holder.listener.owner.refresh();
                }
                return Unit.INSTANCE;
            }
            default: {
                StartupTask startupTask = (StartupTask) this.param;
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{startupTask}, null, StartupTasks.changeQuickRedirect, true, 5128, new Class[]{StartupTask.class}, CountDownLatch.class);
                if (proxy.isSupported) {
                    return (CountDownLatch) proxy.result;
                }
                // A task with three dependencies gets a latch of 3, so await blocks until
                // countDown has been called three times.
                List tasks = startupTask.getDependencies();
                // A null dependency list gives a latch of count 0, so await returns immediately.
                return new CountDownLatch(tasks == null ? 0 : tasks.size());
            }
        }
    }
}
