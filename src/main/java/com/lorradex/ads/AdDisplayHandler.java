/*
 * Shows an ad from an already built container as one step of a FilterChain. handle reports onStart
 * to the slot's manager, starts the container's load and returns true at once, so the chain's loop
 * stops here. The result reaches the chain's AdCallback later. A success is delivered only while
 * the chain is not yet finished, and it marks the chain finished. A failure is passed on without
 * moving to a later handler. attach hands a ViewGroupFilter straight to the container.
 */
package com.lorradex.ads;

import android.content.Context;
import android.view.View;

import com.lorradex.vqw.ClassMeta;

@ClassMeta({0, 1, 420, 65})
public class AdDisplayHandler implements ChainHandler {
    public Context context;
    public BaseAdContainer container;
    public AdSlot2 slot;

    public AdDisplayHandler(Context context, AdSlot2 slot, BaseAdContainer container) {
        this.context = context;
        this.container = container;
        this.slot = slot;
    }

    // No preparation is needed here, because all of the work starts in handle.
    @Override
    public void start() {
    }

    @Override
    public boolean handle(ChainHandler.ChainContext chainContext) {
        slot.getManager().onStart();

        // The load completes asynchronously, so handle has already returned true by the time
        // either callback method runs.
        container.load(new LoadCallback() {
            @Override
            public void onLoaded(View adView, ViewMetrics info) {
                //保险，确保是没有执行的广告来执行
                if (chainContext.isFinished()) return;
                AdCallback callback = chainContext.getCallback();
                if (callback != null) {
                    // The container itself is passed as the AdContainer, not the loaded view it
                    // produced.
                    callback.onLoaded(container, info);
                }
                chainContext.setFinished(true);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                AdCallback callback = chainContext.getCallback();
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
        // Returning true makes FilterChain.run and continueFrom stop before any later handler is
        // tried.
        return true;
    }

    public void attach(ViewGroupFilter filter) {
        container.attach(filter);
    }
}
