/*
 * Forwards request outcomes to a wrapped RequestDispatcher.Listener and picks the thread used for
 * success by the mode field. Failures go to the listener immediately on the calling thread. On
 * success the request is first recorded with RequestTracker; modes 3 and 4 then use
 * Dispatchers.dispatch or call directly, and every other mode hands the call to
 * Dispatchers.enqueue.
 */
package com.lorradex.mainthread;

import com.lorradex.config.Settings;
import com.lorradex.dispatch.Dispatchers;
import com.lorradex.meta.TypeIndex;
import com.lorradex.net.Request;
import com.lorradex.net.RequestContext;
import com.lorradex.trace.RequestTracker;
import com.lorradex.util.RequestDispatcher;

@TypeIndex(ids = {0, 1, 669, 18})
public class ThreadHopCallback implements RequestDispatcher.Listener {
    // Defaults to 0, which takes the enqueue path; setMode has no range check, so any value other
    // than 3 or 4 behaves like 0.
    public int mode;
    public RequestDispatcher.Listener callback;

    public ThreadHopCallback(RequestDispatcher.Listener callback) {
        this.callback = callback;
    }

    // Used by the queued task to read the listener when it runs rather than when it was queued, so
    // the listener set at that later moment is the one called.
    public static RequestDispatcher.Listener getCallback(ThreadHopCallback object) {
        return object.callback;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onFailure(int i, String s, RequestContext callback) {
        RequestDispatcher.Listener target = this.callback;
        if (target != null) {
            target.onFailure(i, s, callback);
        }
    }

    @Override
    public void onSuccess(Request request, RequestContext callback) {
        // Recording happens before the listener is called on every path, even when no listener is
        // set.
        RequestTracker.record(request);
        // Modes 3 and 4 go through Dispatchers.dispatch, or straight through when flag bit 1 is set.
        boolean hop = mode == 3 || mode == 4;
        // The flag test uses the lowest bit: for mode 4 with flags 5, 5 & 1 = 1 so the listener is
        // called on this thread; with flags 2, 2 & 1 = 0 so the call goes to Dispatchers.dispatch.
        if(hop && (Settings.get().getFlags() & 1) == 1){
            RequestDispatcher.Listener target = this.callback;
            if (target != null) {
                target.onSuccess(request, callback);
            }
            return;
        }
        // Nothing is queued when no listener is set; the task checks again because the public
        // field can become null before it runs.
        if (this.callback != null) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    RequestDispatcher.Listener target = getCallback(ThreadHopCallback.this);
                    if (target != null) {
                        target.onSuccess(request, callback);
                    }
                }
            };
            if (hop) {
                Dispatchers.dispatch(task);
            } else {
                Dispatchers.enqueue(task);
            }
        }
    }
}
