/*
 * Wraps the process-wide local broadcast manager so callers can drop receivers of in-process
 * broadcasts through one held instance.
 */
package com.component.system;

import android.content.BroadcastReceiver;
import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Registers and unregisters receivers of this process's local broadcasts.
 */
public final class LocalBroadcastHelper {

    private final LocalBroadcastManager manager;

    public LocalBroadcastHelper(Context context) {
        // getInstance hands back one shared manager per process, so every helper reaches the same
        // receivers.
        manager = LocalBroadcastManager.getInstance(context);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Removes every filter this receiver was registered with.
        manager.unregisterReceiver(receiver);
    }
}
