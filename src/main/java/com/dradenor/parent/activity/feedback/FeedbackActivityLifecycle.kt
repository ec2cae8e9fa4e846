/*
 * Ties a feedback prompt to the lifecycle of a host FragmentActivity. The init block builds a
 * FeedbackHelper for the scene key and subscribes to the activity's lifecycle only when
 * shouldShow() returns true, so none of the lifecycle callbacks run otherwise. Once subscribed,
 * onCreate makes this object the helper's listener, onResume and onStop switch the helper's
 * visible flag, and onResume also asks it to show. Destroying the activity, or a call to
 * onHostDestroyed through the listener interface, unsubscribes this object and dismisses the
 * helper.
 */
package com.dradenor.parent.activity.feedback

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FeedbackActivityLifecycle(private val activity: FragmentActivity, sceneKey: String) :
    DefaultLifecycleObserver, FeedbackLifecycleListener {
    private val feedbackHelper: FeedbackHelper
    override fun onHostDestroyed() {
        // Robust's PatchProxy runs a patched body when one is installed for this method, and the
        // original body is then skipped; every method in this class starts the same way.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20165, arrayOfNulls<Class<*>>(
                0), Void.TYPE).isSupported) {
            return
        }
        activity.lifecycle.removeObserver(this)
        feedbackHelper.dismiss()
    }

    override fun onCreate(owner: LifecycleOwner) {
        if (PatchProxy.proxy(arrayOf<Any>(owner), this, changeQuickRedirect, false, 20161, arrayOf<Class<*>>(
                LifecycleOwner::class.java), Void.TYPE).isSupported) {
            return
        }
        feedbackHelper.setListener(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (PatchProxy.proxy(arrayOf<Any>(owner), this, changeQuickRedirect, false, 20164, arrayOf<Class<*>>(
                LifecycleOwner::class.java), Void.TYPE).isSupported) {
            return
        }
        onHostDestroyed()
    }

    override fun onResume(owner: LifecycleOwner) {
        if (PatchProxy.proxy(arrayOf<Any>(owner), this, changeQuickRedirect, false, 20163, arrayOf<Class<*>>(
                LifecycleOwner::class.java), Void.TYPE).isSupported) {
            return
        }
        feedbackHelper.visible = true
        feedbackHelper.tryShow()
    }

    override fun onStop(owner: LifecycleOwner) {
        if (PatchProxy.proxy(arrayOf<Any>(owner), this, changeQuickRedirect, false, 20162, arrayOf<Class<*>>(
                LifecycleOwner::class.java), Void.TYPE).isSupported) {
            return
        }
        feedbackHelper.visible = false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        feedbackHelper = FeedbackHelper(activity, sceneKey)
        if (feedbackHelper.shouldShow()) {
            activity.lifecycle.addObserver(this)
        }
    }
}
