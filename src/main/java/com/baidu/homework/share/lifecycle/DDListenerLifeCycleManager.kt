/*
 * Keeps one share callback in a process-wide singleton and clears it when the activity passed to
 * register is destroyed. register branches on the context. A ComponentActivity gets a lifecycle
 * observer whose onDestroy drops the callback. Any other Activity gets a DDActivityCallback
 * registered on the application, which unregisters itself and clears both the stored callback and
 * the manager's reference to it. Contexts that are not an Activity are ignored, and
 * bindShareListener stores the callback separately from register.
 */
package com.baidu.homework.share.lifecycle

import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.share.DingShareHelper.ShareCallback

object DDListenerLifeCycleManager {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Set only when the latest registration used a plain Activity; null after a ComponentActivity
     * registration or once that callback has fired.
     */
    private var activityCallback : ActivityCallbackBase? = null

    private var shareCallback: ShareCallback? = null


    fun register(context: Context) {
        // When PatchProxy.proxy reports isSupported, the call was handled through
        // changeQuickRedirect and the body is skipped; the observer and callback methods below
        // open with the same guard.
        if (PatchProxy.proxy(
                arrayOf(
                    context
                ), this, changeQuickRedirect, false, 2345, arrayOf(Context::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (context is Activity) {
            // Any earlier application callback is unregistered and dropped first, so at most one
            // is registered through this manager at a time, even if the new activity is a
            // ComponentActivity.
            if (this.activityCallback != null) {
                this.activityCallback?.let {
                    context.application.unregisterActivityLifecycleCallbacks(it)
                    this.activityCallback = null
                }
            }

            if (context is ComponentActivity) {
                context.lifecycle.addObserver(object : DefaultLifecycleObserver {

                    @JvmField
                    var changeQuickRedirect: ChangeQuickRedirect? = null

                    override fun onDestroy(owner: LifecycleOwner) {
                        if (PatchProxy.proxy(
                                arrayOf(
                                    owner
                                ), this, changeQuickRedirect, false, 2346, arrayOf(LifecycleOwner::class.java),
                                Void.TYPE
                            ).isSupported
                        ) {
                            return
                        }
                        // Clears whatever listener is bound at the moment this activity is
                        // destroyed, not only the one bound when register ran.
                        shareCallback = null
                    }

                })
            } else {
                activityCallback = DDActivityCallback(context)
                context.application.registerActivityLifecycleCallbacks(
                    activityCallback
                )
            }
        }
    }

    class DDActivityCallback(context: Context) : ActivityCallbackBase(context as Activity) {

        /**
         * Unregisters this object from the application and nulls the manager's reference, so a
         * later register does not unregister it a second time, then clears the share callback.
         */
        override fun onBoundActivityDestroyed(activity: Activity) {
            if (PatchProxy.proxy(
                    arrayOf(
                        activity
                    ), this, changeQuickRedirect, false, 2347, arrayOf(Activity::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            activity.application.unregisterActivityLifecycleCallbacks(this)
            clearActivityCallback()
            shareCallback = null
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    }

    fun clearActivityCallback() {
        this.activityCallback = null
    }

    fun bindShareListener(c: ShareCallback?) {
        this.shareCallback = c
    }



}
