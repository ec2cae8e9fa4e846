/*
 * Runs the skip bar of a splash ad. It labels and reveals the skip button, runs a countdown of
 * about three seconds on the main thread, loads the ad image from a file, and turns a click URI
 * into a launchable Intent. startCountdown creates the CountdownTask that ends the splash through
 * the stored callback, while clickInternal cancels that task and finishes the splash directly.
 * Most methods first let a patch hook take over and return early when it reports support.
 */
package ads.tracking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.prefs.BitmapUtils
import com.baidu.homework.common.net.RecyclingImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import app.init.ResizeCallbackHolder
import strings.StringUtils

class SplashAdController(

    val mHostActivity: Activity,
    val canSkip: Boolean,
    closeListener: SplashAdHolder?,
    val clickHandler: AdxSplashAd?
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The holder passed to the constructor is kept under the callback type. Both the countdown and
     * clickInternal end the splash through it, and when it is null neither of them finishes
     * anything.
     */
    val closeListener: SplashCallback? = closeListener

    /**
     * When set, the skip label gets the extra 广告 suffix, giving 跳过广告 instead of 跳过.
     */
    var showAdLabel = false

    /**
     * Ad data for this splash. startCountdown reads its adsource for the label and starts the
     * countdown only when it is non-null.
     */
    var listItem: AdxAdExchange.ListItem? = null

    var adImage: RecyclingImageView? = null

    var lastTime: Long = 0

    var animView: ImageView? = null

    /**
     * Bound to the main looper, so countdown ticks run on the UI thread and may touch views.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Kept so that clickInternal can remove the pending tick. Each startCountdown call that starts
     * a countdown replaces it.
     */
    var countdownTask: CountdownTask? = null

    var adLoadCallback: ResizeCallbackHolder? = null

    /**
     * Picks the action from the URI scheme: tel:123 gives ACTION_DIAL, sms:123 gives
     * ACTION_SENDTO, and any other scheme gives a browsable ACTION_VIEW. The Intent is returned
     * only if some activity resolves it; otherwise, or when parsing or the package query throws,
     * the result is null.
     */
    fun buildIntent(context: Context, uri: String): Intent? {
        val result = PatchProxy.proxy(arrayOf(context, uri), this, changeQuickRedirect,
                false, 27886, arrayOf(Context::class.java, String::class.java), Intent::class.java)
        if (result.isSupported) {
            return result.result as Intent?
        }
        try {
            var intent: Intent
            if (StringUtils.startsWith(uri, "tel:", false)) {
                intent = Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse(uri)
                )
            } else if (StringUtils.startsWith(uri, "sms:", false) ||
                StringUtils.startsWith(uri, "mailto:", false) ||
                StringUtils.startsWith(uri, "smsto:", false) ||
                StringUtils.startsWith(uri, "mms:", false) ||
                StringUtils.startsWith(uri, "mmsto:", false)
            ) {
                intent = Intent(
                    Intent.ACTION_SENDTO,
                    Uri.parse(uri)
                )
            } else {
                intent =
                    Intent(Intent.ACTION_VIEW)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.setData(Uri.parse(uri))
            }
            // MATCH_DEFAULT_ONLY limits the check to activities that accept the default category,
            // which is what a plain startActivity call needs.
            val resInfos = context.packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
            if (resInfos.size > 0) {
                // The assignment replaces all flags with NEW_TASK, which lets the Intent be
                // started from a non-activity context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                return intent
            }
        } catch (_: Throwable) {
        }

        return null
    }

    /**
     * Shows the skip layout, wires its tap handler, and starts the frame animation in animView
     * only when that drawable is an AnimationDrawable that is not already running.
     */
    fun showSkipButton(layout: RelativeLayout, listener: View.OnClickListener) {
        if (PatchProxy.proxy(arrayOf(layout, listener), this, changeQuickRedirect, false, 27878,
                arrayOf<Class<*>>(RelativeLayout::class.java, View.OnClickListener::class.java), Void.TYPE).isSupported
        ) return

        layout.visibility = View.VISIBLE
        layout.setOnClickListener(listener)
        val drawable = animView?.drawable
        if (drawable is AnimationDrawable) {
            if (!drawable.isRunning) {
                drawable.start()
            }
        }
    }

    /** The skip text was tapped: the countdown stops and the splash ends. */
    fun clickInternal(view: View) {
        // Removing the queued tick first keeps the countdown from calling onFinish after the
        // splash has already been finished here.
        countdownTask?.let { handler.removeCallbacks(it) }
        closeListener?.let { SplashCallback.SplashFinisher.finish(it) }
    }

    /** The ad image fills its view, cropped to keep its proportions. */
    fun updateSize() {
        adImage?.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    fun loadBitmap(path: String?) {
        if (PatchProxy.proxy(arrayOf(path), this, changeQuickRedirect, false, 27880,
                arrayOf(String::class.java), Void.TYPE).isSupported
        ) return

        // A null path leaves the current image untouched.
        if (path == null) return

        try {

            val opts = BitmapFactory.Options()
            // A sample size of 1 decodes at full resolution. Any thrown error is swallowed, and
            // the view keeps its previous image.
            opts.inSampleSize = 1
            adImage?.setImageBitmap(BitmapUtils.decodeBitmap(path, opts, 5))

        } catch (_: Throwable) { }
    }


    fun startCountdown() {
        // the patch hook still receives the former boolean flag, passed as byte 1
        if (PatchProxy.proxy(arrayOf<Any>(1.toByte()), this, changeQuickRedirect, false, 27884,
                arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported
        ) return

        val activity = this.mHostActivity
        // If the layout has no skip button there is nothing to count down on, so the splash is
        // finished at once through the callback.
        val skipButton = activity.findViewById<View>(R.id.splash_skip_button)
        val listener = closeListener
        if (skipButton != null) {
            val skipInfoTv = activity.findViewById<View>(R.id.splash_skip_info) as TextView
            // TextUtils.isEmpty is true for null, so the else branch runs only when listItem and
            // its adsource are both present, which is why listItem!! holds. For example, adsource
            // Demo with showAdLabel set gives Demo | 跳过广告.
            val buffer = if (TextUtils.isEmpty(listItem?.adsource)) {
                "跳过" + if (showAdLabel) {
                    "广告"
                } else {
                    ""
                }
            } else {
                listItem!!.adsource + " | 跳过" + if (showAdLabel) {
                    "广告"
                } else {
                    ""
                }
            }

            skipInfoTv.text = buffer
            // With no ad data the label is still set, but the button keeps its current visibility
            // and no countdown starts.
            if (listItem != null) {
                skipButton.visibility = View.VISIBLE
                val startTime = SystemClock.elapsedRealtime()
                countdownTask = CountdownTask(
                    startTime = startTime,
                    handler = this.handler,
                    callback = listener,
                )
                // The first tick runs right away on the main thread and then re-posts itself.
                this.handler.post(countdownTask!!)
            }
        } else if (listener != null) {
            SplashCallback.SplashFinisher.finish(listener)
        }
    }

    /**
     * Polls every 300 ms and ends the splash once three whole seconds have passed since startTime.
     */
    class CountdownTask(
        val startTime: Long,
        val handler: Handler,
        val callback: SplashCallback?
    ) : Runnable {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun run() {

            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27892,
                    arrayOf(), Void.TYPE).isSupported
            ) return
            // Elapsed seconds are truncated, so remainder steps through 2, 1, 0 and then -1. At
            // 2999 ms it is 2 - 2 = 0 and the task posts again; the first tick at or after 3000 ms
            // gives 2 - 3 = -1 and calls onFinish(true).
            var remainder = (SystemClock.elapsedRealtime() - startTime) / 1000.0f
            remainder = 2f - remainder.toInt()
            if (remainder >= 0) {
                handler.postDelayed(this, 300)
                return
            }

            // Nothing re-posts after this point, so the loop stops here even when callback is
            // null.
            callback?.onFinish(true)
        }
    }

}
