/*
 * Tracks whether a splash ad is on screen, together with its id and position, and reacts to the
 * lifecycle passed to the constructor. updateAdState writes the shared volatile fields, and the
 * observer registered in init reads them. While an ad is shown, each pause logs an ADET_JUMP
 * analytics event, and the next resume clears the flag and reports a close to the listener.
 * Destroy releases the splash view and the listener. The observer casts this instance to
 * SplashAdController and SplashAdLoader, so it only works on instances of those types.
 */
package com.dradenor.parent.ads.advertise

import app.ads2.AdStatsReporter
import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import ad.splash3.AdConfigHolder
import ad.splash3.SplashAdController
import ad.splash3.SplashAdLoader
import analytics.Analytics
import java.lang.ref.WeakReference

/**
 * The activity is held only weakly, and the lifecycle is used once, in init, to register the
 * observer.
 */
abstract class ZybAdLoader(activity: Activity, lifecycle: Lifecycle) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /*************************开屏结束回传相关logic-start*********************/

    @Volatile
    @JvmField
    var adShown = false

    /**
     * This field and position are read on the main thread in onPause, so they hold whatever the
     * last updateAdState call stored.
     */
    @Volatile
    @JvmField
    var advertId: String? = ""

    @JvmField
    var position: String? = ""

    /**
     * Holding the activity weakly lets it be garbage collected after it finishes, even while this
     * loader is still referenced.
     */
    @JvmField
    val activityRef = WeakReference(activity)

    /**
     * Setting adShown to true makes every later pause log a jump event, until the next resume
     * clears the flag and reports the close.
     */
    fun updateAdState(advertId: String?, position: String?, adShown: Boolean) {
        // If a patch installed in changeQuickRedirect supports this call, it runs instead and the
        // assignments are skipped; the same guard opens every method below.
        if (PatchProxy.proxy(arrayOf<Any?>(advertId, (if (adShown) 1 else 0).toByte(), position), this, changeQuickRedirect, false, 27690, arrayOf(String::class.java, Boolean::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) {
            return
        }
        this.adShown = adShown
        this.advertId = advertId
        this.position = position
    }


    init {
        // The usual order is onPause followed by onResume. Only onResume clears adShown, so two
        // pauses before a resume log two jump events.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                if (PatchProxy.proxy(arrayOf(owner), this, changeQuickRedirect, false, 27693, arrayOf(LifecycleOwner::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The cast throws ClassCastException if this loader is not a SplashAdController.
                val controller = this@ZybAdLoader as SplashAdController
                if (PatchProxy.proxy(arrayOf<Any>(), controller, SplashAdController.changeQuickRedirect, false, 27739, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                // 广告展示后回到前台，通知关闭
                if (controller.adShown) {
                    // The flag is cleared before the listener is called, so a later resume does
                    // not report the same close again.
                    controller.adShown = false
                    controller.listener?.onAdClose()
                }
            }

            override fun onPause(owner: LifecycleOwner) {
                if (PatchProxy.proxy(arrayOf(owner), this, changeQuickRedirect, false, 27694, arrayOf(LifecycleOwner::class.java), Void.TYPE).isSupported) {
                    return
                }
                if (PatchProxy.proxy(arrayOf<Any>(), this@ZybAdLoader, changeQuickRedirect, false, 27691, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                if (adShown) {
                    val loader = this@ZybAdLoader as SplashAdLoader
                    if (PatchProxy.proxy(arrayOf<Any>(), loader, SplashAdLoader.changeQuickRedirect, false, 27732, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                        return
                    }
                    // The values are read at pause time, so the event carries the ad set by the
                    // last updateAdState call.
                    val mediaId = AdConfigHolder.mediaId
                    val advertId = loader.advertId
                    val position = loader.position
                    // This guard belongs to the AdStatsReporter method; when no patch takes it,
                    // the event is logged with an empty ext value.
                    if (!PatchProxy.proxy(arrayOf<Any?>(mediaId, "ZYBJH", advertId, position, ""), null, AdStatsReporter.changeQuickRedirect, true, 27723, arrayOf(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
                        Analytics.logEvent("ADET_JUMP", "mediaID", mediaId, "mediaName", "ZYBJH", "advertID", advertId, "ext", "", "position", position)
                    }
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                if (PatchProxy.proxy(arrayOf(owner), this, changeQuickRedirect, false, 27695, arrayOf(LifecycleOwner::class.java), Void.TYPE).isSupported) {
                    return
                }

                val controller = this@ZybAdLoader as SplashAdController
                if (PatchProxy.proxy(arrayOf<Any>(), controller, SplashAdController.changeQuickRedirect, false, 27740, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                // The view is destroyed and the references are then dropped, so a later resume no
                // longer reaches the old listener.
                controller.splashView?.destroy()
                controller.splashView = null
                controller.listener = null
            }
        })
    }

    /*************************开屏结束回传相关logic-end*********************/

}
