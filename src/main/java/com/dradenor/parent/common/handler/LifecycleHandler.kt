/*
 * Handler that observes the given activity's lifecycle from construction; on destroy it drops all
 * pending callbacks and messages, then stops observing.
 */
package com.dradenor.parent.common.handler

import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dradenor.parent.activity.base.BaseActivity

open class LifecycleHandler(activity: BaseActivity) : Handler(), DefaultLifecycleObserver {

    init {
        activity.lifecycle.addObserver(this)
    }

    final override fun onDestroy(owner: LifecycleOwner) {
        this.removeCallbacksAndMessages(null)
        owner.lifecycle.removeObserver(this)
    }

}
