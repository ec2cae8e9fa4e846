/*
 * Contract for one step of an ad chain. handle returning true stops the chain from trying later
 * handlers.
 */
package com.lorradex.ads;

public interface ChainHandler {
    void start();
    boolean handle(ChainContext context);

    /**
     * Shared state and navigation for a handler chain: the finished flag, the callback and
     * resuming after a handler.
     */
    interface ChainContext {
        boolean isFinished();

        boolean hasNextAfter(ChainHandler current);

        AdCallback getCallback();

        void setCallback(AdCallback callback);

        void continueFrom(ChainHandler current);

        void setFinished(boolean handle);

        void run();
    }
}
