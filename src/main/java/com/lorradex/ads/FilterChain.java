/*
 * Runs a list of ChainHandlers in order as one ad request. run resets the shared manager and then
 * calls each handler until one returns true. A handler that fails asynchronously calls
 * continueFrom to resume with the handlers after itself. The AtomicBoolean finished flag and the
 * callback are shared by all handlers, so the first success can mark the request done and later
 * deliveries are ignored. The shown handlers return true right after starting their loads, so run
 * stops at the first one, and the rest are reached only through continueFrom.
 */
package com.lorradex.ads;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import com.lorradex.vqw.ClassMeta;

@ClassMeta({0, 1, 420, 118})
public class FilterChain implements ChainHandler.ChainContext {
    public List<ChainHandler> handlers;
    public AdCallback callback;
    // finished starts false and is never reset here, so a reused chain keeps its flag across calls
    // to run.
    public AtomicBoolean finished = new AtomicBoolean(false);
    public CameraDialogHolder context;

    public FilterChain(List<ChainHandler> handlers, CameraDialogHolder context) {
        this.handlers = handlers;
        this.context = context;
    }

    @Override
    public boolean isFinished() {
        return finished.get();
    }

    @Override
    public void run() {
        // reset runs before any handler, so the manager's state from an earlier run is cleared
        // first.
        context.reset();
        for (ChainHandler handler : handlers) {
            boolean handled = handler.handle(this);
            if (handled) return;
        }
    }


    @Override
    public boolean hasNextAfter(ChainHandler current) {
        // For example, with three handlers, index 1 gives true, index 2 gives false, and a handler
        // not in the list gives -1 and so false. An empty list also gives false.
        int index = handlers.indexOf(current);
        return index < handlers.size() - 1 && index >= 0;
    }

    @Override
    public AdCallback getCallback() {
        return callback;
    }

    @Override
    public void continueFrom(ChainHandler current) {
        int index = handlers.indexOf(current);
        // A handler not in the list resumes nothing, and the callback is not told.
        if (index < 0) return;
        for (int i = index + 1; i < handlers.size(); i++) {
            boolean handled = handlers.get(i).handle(this);
            if (handled) return;
        }
    }

    @Override
    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setFinished(boolean handle) {
        // The previous value returned by getAndSet is discarded, so this acts as a plain atomic
        // set.
        finished.getAndSet(handle);
    }
}
