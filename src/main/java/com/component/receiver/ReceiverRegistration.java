/*
 * Pairs a receiver with its filter and an optional check; shouldRemove is true only when a check
 * is set and its process returns true.
 */
package com.component.receiver;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public class ReceiverRegistration {
    public IntentFilter filter;
    public BroadcastReceiver receiver;

    public RegistrationCheck check;

    public boolean shouldRemove() {
        return check != null && check.process();
    }

    public interface RegistrationCheck {
        boolean process();
    }
}
