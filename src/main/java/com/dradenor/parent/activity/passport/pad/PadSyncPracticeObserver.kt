/*
 * Forwards each Boolean it observes to the sync practice activity's resolveImmersiveMode.
 */
package com.dradenor.parent.activity.passport.pad

import androidx.lifecycle.Observer

class PadSyncPracticeObserver(private val activity: PadJumpSyncPracticeActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        activity.resolveImmersiveMode(value)
    }
}
