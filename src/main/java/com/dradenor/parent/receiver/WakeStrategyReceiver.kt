/*
 * Receives broadcasts but takes no action; onReceive has an empty body.
 */
package com.dradenor.parent.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class WakeStrategyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}
}
