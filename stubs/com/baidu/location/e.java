package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Baidu location SDK's client (LocationClient, not served). The location engine
 * is not rebuilt: once started, every scan (the option's interval, at least one second; a single
 * scan when no interval is set) tells the listeners that no fix could be made (type 62), until the
 * client is stopped.
 */
public class e {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<b_2> listeners = new ArrayList<>();
    private g option = new g();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            for (b_2 listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(new BDLocation(BDLocation.TypeCriteriaException));
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            } else {
                started = false;
            }
        }
    };

    /** A client for the app of the given context. */
    public e(Context context) {
    }

    /** Adds a listener of the results. */
    public void a(b_2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Sets the request options. */
    public void a(g option) {
        if (option != null) {
            this.option = option;
        }
    }

    /** Starts scanning. */
    public void a() {
        if (started) {
            return;
        }
        started = true;
        handler.post(scan);
    }

    /** Stops scanning; no result is told after this. */
    public void b() {
        started = false;
        handler.removeCallbacks(scan);
    }
}
