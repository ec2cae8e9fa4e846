/*
 * Loads an ad through an AdPresenter as one step of a FilterChain and reports progress to the
 * slot's manager. handle reports the request, starts the presenter's asynchronous load and returns
 * true. On success it reports loaded, shown and complete, then hands the presenter to the chain's
 * AdCallback. On error it reports the failure and either resumes the chain at the next handler or,
 * when it is the last handler, forwards the code to the callback. The mode passed to every manager
 * call is fixed at construction from the request config type.
 */
package com.lorradex.ads;

import android.content.Context;
import android.view.View;

import com.lorradex.dz.ThemeStatusBroadcastReceiver;
import com.lorradex.jg.AdSurface;
import com.lorradex.kt.AdStatsReporter;
import com.lorradex.mu.AdRequestConfig;
import com.lorradex.mu.InteractiveAdRequestConfig;
import com.lorradex.un.AdPresenter;
import com.lorradex.vqw.ClassMeta;

@ClassMeta({0, 1, 420, 25})
public class AdLoader implements ChainHandler {
    public AdPresenter loader;
    public Context context;
    public int mode;
    public AdSlot2 slot;
    public ViewActionListener listener;
    public ThemeStatusBroadcastReceiver receiver;

    // Passing a null presenter makes the other constructor build a new AdPresenter from these
    // arguments.
    public AdLoader(Context context, AdSlot2 slot, ThemeStatusBroadcastReceiver pref,
                    boolean canReportInfo, AdRequestConfig requestConfig, ViewActionListener listener,
                    AdStatsReporter reporter) {
        this(context, slot, pref, canReportInfo, requestConfig, listener, reporter, null);
    }

    public AdLoader(Context context, AdSlot2 slot, ThemeStatusBroadcastReceiver pref,
                    boolean canReportInfo, AdRequestConfig requestConfig, ViewActionListener listener,
                    AdStatsReporter reporter, AdPresenter loader) {
        this.context = context;
        this.slot = slot;
        receiver = pref;
        this.listener = listener;
        // An injected presenter is used as is, and the config, reporter and canReportInfo
        // arguments then only affect mode.
        if (loader != null) this.loader = loader;
        else
            this.loader = new AdPresenter(context, pref, canReportInfo, requestConfig, slot, reporter);
        // The action listener is set on whichever presenter ended up in use, injected or newly
        // built.
        this.loader.setActionListener(this.listener);
        // For example, an InteractiveAdRequestConfig gives mode 3, and any other config, including
        // null, gives mode 2.
        if (requestConfig instanceof InteractiveAdRequestConfig) mode = 3;
        else mode = 2;
    }

    public void setPaused(boolean paused) {
        loader.setPaused(paused);
    }

    // The constructor always assigns a presenter, so in practice this returns the presenter's
    // surface.
    public AdSurface getAdView() {
        if (loader != null) return loader.getSurface();
        return null;
    }

    @Override
    public boolean handle(ChainHandler.ChainContext chainContext) {
        // The manager from getManager is called without a null check, so the slot must have been
        // built with a manager.
        slot.getManager().onRequest(mode);
        loader.load(new LoadCallback() {
            @Override
            public void onLoaded(View view, ViewMetrics info) {
                // This guards against a second success after the chain was finished by an earlier
                // delivery.
                if (chainContext.isFinished()) return;
                slot.getManager().onLoaded(mode);
                slot.getManager().onShown(mode);
                slot.getManager().onComplete();
                AdCallback callback = chainContext.getCallback();
                if (callback != null) {
                    callback.onLoaded(loader, info);
                    // Finished is set only when a callback exists, so with no callback the chain
                    // stays unfinished after a success.
                    chainContext.setFinished(true);
                }
            }

            @Override
            public void onError(int code, String message) {
                // The last argument tells the manager whether a fallback handler will be tried
                // after this error.
                slot.getManager().onError(mode, code, message, chainContext.hasNextAfter(AdLoader.this));
                // The chain is never marked finished here, so a handler reached through
                // continueFrom can still deliver a success.
                if (chainContext.hasNextAfter(AdLoader.this))
                    chainContext.continueFrom(AdLoader.this);
                else {
                    AdCallback callback = chainContext.getCallback();
                    if (callback == null)
                        return;
                    callback.onError(code);
                }
            }
        });
        return true;
    }

    @Override
    public void start() {
        // start is forwarded so the presenter can be prepared before the chain calls handle.
        if (loader != null) loader.start();
    }
}
