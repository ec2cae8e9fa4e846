/*
 * Shows a full-screen splash that loads one ad into the ad_container view through SplashAdManager
 * and closes itself when the ad flow reaches an end point. Closing is reached from several paths:
 * SplashAdListener when a slot is ready, SplashAdCallback on a successful load or when all loads
 * finish, SplashHandler when the delayed timeout message arrives, and onResume after a pause. All
 * of these go through finishIfAttached or closeSplash, which clears the handler's pending timeout
 * before finishing. Each method first consults PatchProxy with its class's changeQuickRedirect and
 * skips its own body when the proxy result is supported.
 */
package com.dradenor.parent.ads.advertise

import app.ads2.AdConfig
import app.ads2.AdIdentity
import app.ads2.AdLogger
import app.ads2.AdStatsReporter
import app.ads2.DefaultAdListener
import app.ads2.DefaultAdLoadCallback
import app.ads2.SplashAdManager
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.baidu.homework.activity.base.ZybBaseActivity
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import density.DensityUtils
import app.prefs.DeviceUtils2
import device.DeviceUtils
import java.lang.ref.WeakReference

@SuppressLint("CustomSplashScreen")
class AdResumeSplashActivity : ZybBaseActivity() {
    
    /**
     * Set in onPause and never cleared, so the first resume after any pause closes the splash.
     */
    var paused = false
    
    /**
     * Receives the timeout message posted from onCreate, and any message it handles closes the
     * splash. It holds the activity only weakly, so a queued message does not keep a finished
     * activity reachable.
     */
    class SplashHandler(
        looper: android.os.Looper,
        val activityRef: WeakReference<AdResumeSplashActivity>
    ) : android.os.Handler(looper) {

        companion object {

            @JvmField
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        }

        override fun handleMessage(msg: Message) {
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(msg),
                    this as Any,
                    SplashHandler.Companion.changeQuickRedirect,
                    false,
                    27671,
                    arrayOf<Class<*>>(Message::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                activityRef.get()?.let {
                    AdResumeSplashActivity.finishIfAttached(it)
                }
            }
        }
    }

    /**
     * Receives ad events from SplashAdManager. Like the other nested classes, it reaches the
     * activity through a WeakReference, and each callback does nothing once the activity has been
     * collected.
     */
    class SplashAdListener(
        val activityRef: WeakReference<AdResumeSplashActivity>
    ) : DefaultAdListener() {

        companion object {

            @JvmField
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        }

        override fun onSlotReady(appId: String, adId: String?, realTimeAd: Boolean) {
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(
                        appId,
                        adId,
                        null,
                        java.lang.Boolean.valueOf(realTimeAd)
                    ),
                    this as Any,
                    SplashAdListener.Companion.changeQuickRedirect,
                    false,
                    27672,
                    arrayOf<Class<*>>(
                        String::class.java,
                        String::class.java,
                        Any::class.java,
                        java.lang.Boolean.TYPE
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                // A ready slot closes the splash straight away.
                activityRef.get()?.let { AdResumeSplashActivity.Companion.finishIfAttached(it) }
            }
        }

        /**
         * A failed slot cancels the timeout instead of closing the splash. From then on the splash
         * closes only through a successful load, onAllLoaded, or a resume after a pause.
         */
        override fun onSlotFailed(appId: String, adId: String?, realTimeAd: Boolean) {
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(
                        appId,
                        adId,
                        null,
                        java.lang.Boolean.valueOf(realTimeAd)
                    ),
                    this as Any,
                    SplashAdListener.Companion.changeQuickRedirect,
                    false,
                    27673,
                    arrayOf<Class<*>>(
                        String::class.java,
                        String::class.java,
                        Any::class.java,
                        java.lang.Boolean.TYPE
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                // The ad is on screen, so the fallback timeout must not close it.
                val activity = activityRef.get()
                // A separate static proxy check can replace the cancel step. With no activity
                // left, the cancel is skipped, but the report below still runs.
                if (activity != null && !PatchProxy.proxy(
                        arrayOf<Any?>(activity),
                        null,
                        AdResumeSplashActivity.Companion.changeQuickRedirect,
                        true,
                        27670,
                        arrayOf<Class<*>>(AdResumeSplashActivity::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    activity.cancelTimeout()
                }
                AdStatsReporter.reportPresentResumeSplashAd()
            }

        }
    }


    /**
     * Handles load results. Only a successful load or the end of all loads closes the splash; a
     * single failed load leaves it open for the other paths or the timeout.
     */
    class SplashAdCallback(
        val activityRef: WeakReference<AdResumeSplashActivity>
    ) : DefaultAdLoadCallback() {

        companion object {

            @JvmField
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        }

        override fun onLoadResult(adId: AdIdentity?, success: Boolean) {
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(adId, java.lang.Boolean.valueOf(success)),
                    this as Any,
                    SplashAdCallback.Companion.changeQuickRedirect,
                    false,
                    27674,
                    arrayOf<Class<*>>(
                        AdIdentity::class.java,
                        java.lang.Boolean.TYPE
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                if (success) {
                    activityRef.get()?.let {
                        AdResumeSplashActivity.Companion.finishIfAttached(
                            it
                        )
                    }
                }
            }
        }

        /**
         * Closes the splash once the manager reports that all loads are finished, whatever the
         * success flags of earlier results were.
         */
        override fun onAllLoaded() {
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    SplashAdCallback.Companion.changeQuickRedirect,
                    false,
                    27675,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) {
                activityRef.get()?.let { AdResumeSplashActivity.Companion.finishIfAttached(it) }
            }
        }
    }

    /**
     * Looper.myLooper() reads the thread that constructs the activity. If that thread has no
     * Looper, this is null, no timeout is ever scheduled, and cancelTimeout and onDestroy have
     * nothing to clear.
     */
    val handler: SplashHandler?

    init {
        val looper = android.os.Looper.myLooper()
        handler = looper?.let { l -> SplashHandler(l, WeakReference(this)) }
    }
    
    companion object {

        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /**
         * Static entry point used by the nested callbacks; apart from its proxy check, it only
         * delegates to closeSplash.
         */
        @JvmStatic
        fun finishIfAttached(activity: AdResumeSplashActivity) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(activity),
                    null,
                    AdResumeSplashActivity.Companion.changeQuickRedirect,
                    true,
                    27669,
                    arrayOf<Class<*>>(AdResumeSplashActivity::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            activity.closeSplash()
        }
    }

    fun cancelTimeout() {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(),
                this as Any,
                AdResumeSplashActivity.Companion.changeQuickRedirect,
                false,
                27664,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            // Passing null removes every pending message and callback on this handler, including
            // the timeout posted in onCreate.
            handler?.removeCallbacksAndMessages(null)
        }

    }

    fun closeSplash() {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(),
                this as Any,
                AdResumeSplashActivity.Companion.changeQuickRedirect,
                false,
                27665,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            // Clearing the timeout first keeps the pending message from calling closeSplash again
            // after finish.
            cancelTimeout()
            finish()
            // Replaces the default exit animation with a fade, applied right after finish.
            overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        }

    }

    fun setupFullScreen() {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(R.layout.activity_ad_splash),
                this as Any,
                AdResumeSplashActivity.Companion.changeQuickRedirect,
                false,
                27666,
                arrayOf<Class<*>>(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            try {
                // Each window step sits in its own try, so a failure in flag or cutout setup still
                // lets setContentView run.
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    // 刘海屏
                    val lp: android.view.WindowManager.LayoutParams = window.getAttributes()
                    // The cutout mode field is set through reflection on the LayoutParams class,
                    // only on API 28 and above. Any failure to find or write the field is caught
                    // below and printed.
                    val layoutInDisplayCutoutMode =
                        lp::class.java.getField("layoutInDisplayCutoutMode")
                    val LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES = 1
                    layoutInDisplayCutoutMode.set(lp, LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
                    window.setAttributes(lp)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            // setContentView sits outside the try blocks, so a failure here propagates to
            // onCreate, which then finishes the activity.
            setContentView(R.layout.activity_ad_splash)

            try {
                val decor: View = window.decorView
                // These immersive flags are set once here. onWindowFocusChanged sets a smaller set
                // of flags again on focus changes when DeviceUtils allows it.
                decor.systemUiVisibility = ((View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The timeout is armed after the load request, using config.adTimeoutMs as the delay.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this as Any,
                AdResumeSplashActivity.Companion.changeQuickRedirect,
                false,
                27656,
                arrayOf<Class<*>>(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            super.onCreate(savedInstanceState)
            // Any Exception from setup ends the activity before an ad load or a timeout is
            // started.
            try {
                AdLogger.log("AdResumeSplashActivity onCreate")
                setupFullScreen()
            } catch (e: Exception) {
                AdLogger.log("AdResumeSplashActivity onCreate error e: ${e.message}")
                finish()
                return
            }
            // Looked up before the proxy-gated steps, because the ad load step below needs the
            // container.
            val adContainer = findViewById<android.widget.FrameLayout>(R.id.ad_container)
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this as Any,
                    AdResumeSplashActivity.Companion.changeQuickRedirect,
                    false,
                    27657,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) {
                val ad_tips = findViewById<android.view.ViewGroup>(R.id.ad_tips)
                val img_header = findViewById<ImageView>(R.id.img_header)
                val adConfig = SplashAdManager.config
                val tipsBackground = adConfig.tipsBackground
                // The tips background is applied only when the config supplies one; otherwise the
                // layout's own background stays.
                if (tipsBackground != null) ad_tips.setBackgroundResource(tipsBackground)
                // The header image is set in a posted runnable, and that runnable skips the image
                // if the activity is already finishing when it runs.
                img_header.post {
                    if (isFinishing) return@post
                    adConfig.headerImageRes?.let { img_header.setImageResource(it) }
                }
            }
            val config = SplashAdManager.config
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(adContainer, config),
                    this as Any,
                    AdResumeSplashActivity.Companion.changeQuickRedirect,
                    false,
                    27660,
                    arrayOf<Class<*>>(
                        android.widget.FrameLayout::class.java,
                        AdConfig::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                // Takes the screen width in pixels from DeviceUtils2 and passes it through
                // DensityUtils.px2dp. This value is used only when the config has no adWidth.
                val screenWidth =
                    DensityUtils.px2dp(
                        this as android.content.Context?,
                        DeviceUtils2.getDisplayMetrics(this as android.content.Context).widthPixels
                    )
                val builder = AdvertiseConfig.Builder()
                val adWidth = config.adWidth
                // maxShowCount takes config.adWidth when it is non-null, and the converted screen
                // width otherwise.
                builder.maxShowCount = if (adWidth != null) adWidth else screenWidth
                builder.intervalMillis = config.maxIntervalMs
                builder.priority = null

                // The config's predicate is passed through unchanged as the builder's callback.
                val callback = config.predicate
                builder.callback = callback
                // The builder's own proxy check can take over the step that sets the label from
                // placeholderText.
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(config.placeholderText),
                        builder,
                        AdvertiseConfig.Builder.changeQuickRedirect,
                        false,
                        27619,
                        arrayOf<Class<*>>(String::class.java),
                        Void.TYPE
                    ).isSupported
                ) builder.label = config.placeholderText
                val adConfig = builder.build()
                AdLogger.log("AdResumeSplashActivity loadSplashAd")
                // Separate weak references feed the load callback and the ad listener.
                // SplashAdManager also receives the activity's lifecycle and the container that
                // shows the ad.
                val callbackRef = WeakReference(this)
                val callback1 = SplashAdCallback(callbackRef)
                val listenerRef = WeakReference(this)
                val listener = SplashAdListener(listenerRef)
                val lifecycle = this.lifecycle
                SplashAdManager.loadSplashAd(
                    this,
                    lifecycle,
                    adContainer,
                    adConfig,
                    callback1,
                    listener
                )
                // The load report is sent right after the load request, before any result arrives.
                AdStatsReporter.reportLoadResumeSplashAd()
            }
            // Close the splash if no ad has shown within the configured timeout.
            handler?.sendEmptyMessageDelayed(0, config.adTimeoutMs)
        }
    }

    override fun onDestroy() {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(),
                this as Any,
                AdResumeSplashActivity.Companion.changeQuickRedirect,
                false,
                27663,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            super.onDestroy()
            // Removing pending messages here stops the timeout from reaching the activity after it
            // is destroyed.
            handler?.removeCallbacksAndMessages(null)
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(java.lang.Integer.valueOf(keyCode), event),
            this as Any,
            AdResumeSplashActivity.Companion.changeQuickRedirect,
            false,
            27662,
            arrayOf<Class<*>>(
                Integer.TYPE,
                KeyEvent::class.java
            ),
            java.lang.Boolean.TYPE
        )
        // HOME and BACK are consumed by returning true, so neither reaches the base class, and the
        // splash cannot be left with them. Every other key goes to super.onKeyDown.
        return if (proxy.isSupported) (proxy.result as Boolean) else (if (keyCode != KeyEvent.KEYCODE_HOME && keyCode != KeyEvent.KEYCODE_BACK) super.onKeyDown(
            keyCode,
            event
        ) else true)
    }

    override fun onPause() {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(),
                this as Any,
                AdResumeSplashActivity.Companion.changeQuickRedirect,
                false,
                27659,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            super.onPause()
            paused = true
        }
    }

    override fun onResume() {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(),
                this as Any,
                AdResumeSplashActivity.Companion.changeQuickRedirect,
                false,
                27658,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            super.onResume()
            // Closes the splash on the first resume that follows a pause. The first resume after
            // onCreate does not close it, because paused is still false then.
            if (paused) closeSplash()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(java.lang.Boolean.valueOf(hasFocus)),
                this as Any,
                AdResumeSplashActivity.Companion.changeQuickRedirect,
                false,
                27661,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            super.onWindowFocusChanged(hasFocus)
            // Flags are reapplied on every focus change, but only when
            // DeviceUtils.shouldHideSystemBars() is true and the nested proxy check does not take
            // over.
            if (DeviceUtils.shouldHideSystemBars() && !PatchProxy.proxy(
                    arrayOf<Any?>(this as Activity?),
                    this,
                    AdResumeSplashActivity.Companion.changeQuickRedirect,
                    false,
                    27667,
                    arrayOf<Class<*>>(Activity::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                try {
                    val decor: View = window.decorView
                    decor.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }
}
