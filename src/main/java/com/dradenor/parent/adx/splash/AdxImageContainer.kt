/*
 * Shows one cached exchange ad as a full-screen splash image inside AdxSplash's root view, with a
 * skip label, an optional animated click bar and a timer of about three seconds that closes the
 * splash through ISplashListener. The host calls init first. init inflates the layout, takes the
 * ad item from the cache item, wires the click targets, queues the display ping, loads the image
 * from a cached file or through AdxCacheUtils, and then calls setVisible to start the timer. The
 * pings read showTime and the timings stored on AdxSplash, so those must be set before the posted
 * runnables execute. close stops the guide animation and clears every pending task on the handler.
 */
package com.dradenor.parent.adx.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.volley.i
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.utils.BitmapCompressUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.adx.AdxCacheUtils
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.stat.log

import java.io.File

class AdxImageContainer(
    private val mHostActivity: Activity,
    private val needLoadImg: Boolean,
    private val mSplashListener: ISplashListener?,
    private val mSplash: AdxSplash
) : AdxSplash.SplashContainer {
    /**
     * Main-looper handler owned by this instance. The countdown runnable is posted here, and close
     * empties it with removeCallbacksAndMessages(null).
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private var img: RecyclingImageView? = null
    private var mAdxGuideClick: ImageView? = null
    private var adxItem: AdxAdExchange.ListItem? = null
    private var callback: AdxSplash.CallbackStat? = null
    /**
     * Wall-clock millis taken in init just after the display ping is queued. Both pings measure
     * their intervals against it.
     */
    private var showTime: Long = 0
    /**
     * True when the item's adtype is 1. It only decides whether the skip label carries the extra
     * ad word.
     */
    private var isAd = false
    private var mUpdateTimeTextRunnable: UpdateTimeTextRunnable? = null

    // Keeps polling until about three seconds have passed, then closes the splash.
    class UpdateTimeTextRunnable(private val mStartTime: Long, private val handler: Handler, private val splashListener: ISplashListener?) : Runnable {
        override fun run() {
            // Each method in this file starts with this guard. When PatchProxy.proxy reports the
            // call as supported, the method returns without running its own body.
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 26895, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                return
            }
            // Whole seconds since start, truncated. 2999 ms gives 2, so the test below reposts;
            // 3000 ms gives 3 and the splash closes with true. Checks run every 300 ms, so the
            // close lands up to 300 ms after the three-second mark.
            val seconds = ((SystemClock.elapsedRealtime() - mStartTime) / 1000.0f).toInt()
            if (2 - seconds >= 0) {
                handler.postDelayed(this, 300)
            } else {
                splashListener?.onSplashClose(true)
            }
        }

        /**
         * Redirect field for this nested class alone, separate from the outer class's field.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Must be called before the display ping runs, because statAdxShow does nothing while callback
     * is null.
     */
    fun setCallbackStat(callbackStat: AdxSplash.CallbackStat) {
        if (PatchProxy.proxy(arrayOf<Any>(callbackStat), this, changeQuickRedirect, false, 26879, arrayOf<Class<*>?>(AdxSplash.CallbackStat::class.java), Void.TYPE).isSupported) {
            return
        }
        callback = callbackStat
    }

    override fun init(cacheItem: ADXCacheItem, listener: AdxSplash.InnerClickListener) {
        if (PatchProxy.proxy(arrayOf<Any>(cacheItem, listener), this, changeQuickRedirect, false, 26880, arrayOf<Class<*>?>(ADXCacheItem::class.java, AdxSplash.InnerClickListener::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            // Inflates straight into mSplash.rootView, so the splash views are children of the
            // splash root before any lookup below.
            val imageContainerView = View.inflate(mHostActivity, R.layout.ad_splash_layout, mSplash.rootView)
            // Any failure in this block is caught at the end and closes the splash. This includes
            // a null item reaching a !! below or in setVisible.
            adxItem = cacheItem.data
            isAd = adxItem?.adtype == 1
            val skipTxt = imageContainerView.findViewById<TextView>(R.id.ad_txt)
            skipTxt.setOnClickListener { v: View? ->
                if (PatchProxy.proxy(arrayOf<Any?>(this, v), null, changeQuickRedirect, true, 26890, arrayOf<Class<*>?>(AdxImageContainer::class.java, View::class.java), Void.TYPE).isSupported) {
                    return@setOnClickListener
                }
                // Logs the skip with the slot id and DSP name, then closes with true, the same
                // argument the timer uses.
                log("ADX_SPLASH_SKIP", "id", adxItem!!.psid, "from", adxItem!!.dspname)
                mSplashListener?.onSplashClose(true)
            }
            val clickBar = imageContainerView.findViewById<RelativeLayout>(R.id.ad_guide_click_bar)
            mAdxGuideClick = clickBar.findViewById(R.id.ad_guide_click)
            // A deep link counts only when it resolves to an activity. In that case opentype is
            // forced to 9 whatever the cover switch says, while the click bar is shown only for
            // coverlayerswitch 0. A non-empty adurl below shows the bar anyway, and a second
            // setClickBarState call is harmless because the animation only starts when not
            // running.
            if (!TextUtils.isEmpty(adxItem?.deeplink?.deeplinkurl)) {
                if (checkDeepLink(mHostActivity, adxItem!!.deeplink.deeplinkurl) != null) {
                    if (adxItem?.coverlayerswitch == 0) {
                        setClickBarState(clickBar, listener)
                    }
                    adxItem?.opentype = 9
                }
            }
            if (!TextUtils.isEmpty(adxItem?.adurl)) {
                setClickBarState(clickBar, listener)
            }
            img = imageContainerView.findViewById(R.id.img)
            // Queued on the image view before showTime is assigned. The runnable runs later from
            // the view's queue and reads the value set on the next line.
            pingImgShow()
            showTime = System.currentTimeMillis()
            // Without needLoadImg the image is expected in the local cache under slot 0. If the
            // file is missing, the view binds the remote URL itself with callbacks that do
            // nothing, and the creative-display ping is never sent on this path.
            if (!needLoadImg) {
                val imgFile = ADXCacheItem.getCacheFile(0, false, adxItem!!.img)
                if (imgFile.exists()) {
                    setImageFromPath(imgFile.absolutePath)
                } else {
                    if (img != null) {
                        img!!.bind(adxItem?.img, 0, 0, null, object : RecyclingImageView.BindCallback {
                            var changeQuickRedirect: ChangeQuickRedirect? = null
                            override fun onSuccess(drawable: Drawable, recyclingImageView: RecyclingImageView) {
                                if (PatchProxy.proxy(arrayOf<Any>(drawable, recyclingImageView), this, changeQuickRedirect, false, 26896, arrayOf<Class<*>?>(Drawable::class.java, RecyclingImageView::class.java), Void.TYPE).isSupported) {
                                    return
                                }
                            }

                            override fun onError(recyclingImageView: RecyclingImageView) {
                                if (PatchProxy.proxy(arrayOf<Any>(recyclingImageView), this, changeQuickRedirect, false, 26897, arrayOf<Class<*>?>(RecyclingImageView::class.java), Void.TYPE).isSupported) {
                                    return
                                }
                            }
                        })
                    }
                }
            } else {
                // With needLoadImg the file is saved through AdxCacheUtils first. Only a non-null
                // file shows the image and sends the creative-display ping; a null file shows
                // nothing and sends nothing.
                AdxCacheUtils.saveCacheFile(0, cacheItem, object : i.a<File?> {
                    var changeQuickRedirect: ChangeQuickRedirect? = null
                    override fun onResponse(response: File?) {
                        if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 26898, arrayOf<Class<*>?>(File::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        if (response != null) {
                            setImageFromPath(response.absolutePath)
                            pingImgShow2()
                        }
                    }
                })
            }
            // setVisible runs right after the load is started, without waiting for its callback.
            setVisible(true)
            if (adxItem != null) {
                // clickarea 1 makes the whole image a click target, in addition to any click bar.
                if (adxItem!!.clickarea == 1) {
                    if (img != null) {
                        img!!.setOnClickListener(listener)
                    }
                }
            }
        } catch (e: Exception) {
            // Closes with the no-argument form, unlike the skip and timer paths, which pass true.
            mSplashListener?.onSplashClose()
        }
    }

    /**
     * Shows the bar, routes its clicks to the shared listener, and starts the guide icon's frame
     * animation when its drawable is an AnimationDrawable.
     */
    private fun setClickBarState(clickBar: RelativeLayout, listener: AdxSplash.InnerClickListener) {
        if (PatchProxy.proxy(arrayOf<Any>(clickBar, listener), this, changeQuickRedirect, false, 26881, arrayOf<Class<*>?>(RelativeLayout::class.java, AdxSplash.InnerClickListener::class.java), Void.TYPE).isSupported) {
            return
        }
        clickBar.visibility = View.VISIBLE
        clickBar.setOnClickListener(listener)
        val drawable = mAdxGuideClick?.drawable
        if (drawable is AnimationDrawable) {
            if (!drawable.isRunning) {
                drawable.start()
            }
        }
    }

    /**
     * Counterpart of setClickBarState for the animation only; the bar itself stays visible.
     */
    private fun stopGuideClickAnim() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 26882, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        val drawable = mAdxGuideClick?.drawable
        if (drawable is AnimationDrawable) {
            if (drawable.isRunning) {
                drawable.stop()
            }
        }
    }

    private fun setImageFromPath(filePath: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(filePath), this, changeQuickRedirect, false, 26883, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            val options = BitmapFactory.Options()
            // Sample size 1 asks for full resolution, and any scaling is left to
            // BitmapCompressUtil.decodeFile. Any Throwable is swallowed, whether from a failed
            // decode or a null img.
            options.inSampleSize = 1
            if (filePath != null) {
                img!!.setImageBitmap(BitmapCompressUtil.decodeFile(filePath, options, 5))
            }
        } catch (t: Throwable) {
        }
    }

    private fun statAdxShow(item: AdxAdExchange.ListItem) {
        if (PatchProxy.proxy(arrayOf<Any>(item), this, changeQuickRedirect, false, 26884, arrayOf<Class<*>?>(AdxAdExchange.ListItem::class.java), Void.TYPE).isSupported) {
            return
        }
        callback?.statAdxShow(item)
    }

    private fun pingImgShow() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 26885, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        img?.post(object : Runnable {
            override fun run() {
                if (PatchProxy.proxy(arrayOf<Any>(this@AdxImageContainer), null, changeQuickRedirect, true, 26891, arrayOf<Class<*>?>(AdxImageContainer::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Skipped once the activity is finishing, so an ad that never showed gets no
                // display log, ping or statistic.
                if (!mHostActivity.isFinishing) {
                    if (adxItem != null) {
                        log("ADX_SPLASH_DISPLAY", "id", adxItem!!.psid, "from", adxItem!!.dspname, "adurl", adxItem!!.img, "clickurl", adxItem!!.adurl)
                        // Fills the rdposturl placeholders. Deliver time is the splash's request
                        // duration, and real-deliver time is showTime minus responseTime; for
                        // example, a response at 1000 and a show at 1250 sends "250".
                        AdxUtils.sendPing(adxItem!!.rdposturl, "", null, "__DELIVER_TIME__", mSplash.requestDuration.toString(), "__REALDELIVER_TIME__", (showTime - mSplash.responseTime).toString())
                        statAdxShow(adxItem!!)
                    }
                }
            }
        })
    }

    private fun pingImgShow2() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 26886, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        img?.post(object : Runnable {
            override fun run() {
                if (PatchProxy.proxy(arrayOf<Any>(this@AdxImageContainer), null, changeQuickRedirect, true, 26892, arrayOf<Class<*>?>(AdxImageContainer::class.java), Void.TYPE).isSupported) {
                    return
                }
                if (!mHostActivity.isFinishing && adxItem != null) {
                    // Unlike the display ping, deliver time here is responseTime minus
                    // startLoadTime. __CTDP_TIME__ is the gap from showTime until this runs after
                    // the save; for example, a show at 1250 and a run at 1900 sends "650".
                    AdxUtils.sendPing(adxItem!!.creativedisplayurl, "", null, "__DELIVER_TIME__", (mSplash.responseTime - mSplash.startLoadTime).toString(), "__REALDELIVER_TIME__", (showTime - mSplash.responseTime).toString(), "__CTDP_TIME__", (System.currentTimeMillis() - showTime).toString())
                }
            }
        })
    }

    fun setVisible(visible: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(visible), this, changeQuickRedirect, false, 26887, arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Without the activity's container view the splash cannot be shown, so it closes at once.
        // Passing false does nothing beyond this check.
        val container = mHostActivity.findViewById<View>(R.id.container)
        if (container == null) {
            mSplashListener?.onSplashClose()
            return
        }
        if (visible) {
            val txt = mHostActivity.findViewById<View>(R.id.ad_txt) as TextView
            // With an empty adsource the label is the fixed skip text alone. Otherwise it is
            // adsource, then " | ", then that text; for example, source "X" gives "X | " followed
            // by it. isAd appends the extra ad word in both cases.
            txt.text = if (TextUtils.isEmpty(adxItem!!.adsource)) "跳过" + (if (isAd) "广告" else "") else adxItem!!.adsource + " | " + "跳过" + (if (isAd) "广告" else "")
            if (adxItem != null) {
                container.visibility = View.VISIBLE
                // The countdown starts from this moment's elapsedRealtime. A further
                // setVisible(true) posts another runnable with its own fresh start time.
                mUpdateTimeTextRunnable = UpdateTimeTextRunnable(SystemClock.elapsedRealtime(), mHandler, mSplashListener)
                mHandler.post(mUpdateTimeTextRunnable!!)
            }
        }
    }

    override fun close() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 26888, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        stopGuideClickAnim()
        if (mUpdateTimeTextRunnable != null) {
            mHandler.removeCallbacks(mUpdateTimeTextRunnable!!)
        }
        // Also drops anything else posted to this handler. Runnables queued with img.post are not
        // on this handler and are not removed here.
        mHandler.removeCallbacksAndMessages(null)
    }

    fun onWindowFocusChanged(hasFocus: Boolean) {}

    // Returns an intent that can open the deep link, or null when nothing can handle it.
    private fun checkDeepLink(context: Context, url: String): Intent? {
        // When patched, the intent comes from the patch result and is returned as is.
        val patchRedirect = PatchProxy.proxy(arrayOf(context, url), this, changeQuickRedirect, false, 26889, arrayOf(Context::class.java, String::class.java), Intent::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Intent?
        }
        try {
            val telPrefix = "tel:"
            val smsPrefix = "sms:"
            val mailtoPrefix = "mailto:"
            val smstoPrefix = "smsto:"
            val mmsPrefix = "mms:"
            val mmstoPrefix = "mmsto:"
            // "tel:" opens the dialer with ACTION_DIAL, the message and mail schemes use
            // ACTION_SENDTO, and anything else becomes a browsable ACTION_VIEW. For example,
            // "tel:123" yields a dial intent.
            val it: Intent = if (url.startsWith(telPrefix)) {
                Intent(Intent.ACTION_DIAL, Uri.parse(url))
            } else if (url.startsWith(smsPrefix) || url.startsWith(mailtoPrefix) || url.startsWith(smstoPrefix) || url.startsWith(mmsPrefix) || url.startsWith(mmstoPrefix)) {
                Intent(Intent.ACTION_SENDTO, Uri.parse(url))
            } else {
                Intent(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    data = Uri.parse(url)
                }
            }
            // Only default-category activities count, and one match is enough. NEW_TASK lets the
            // intent start from a non-activity context. init only tests the result for null and
            // never starts it.
            val listInfo = context.packageManager.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY)
            if (listInfo.size > 0) {
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                return it
            }
        } catch (e: Throwable) {
        }
        return null
    }

    /**
     * Class-wide redirect passed to the outer class's guards and to the lambda and runnables that
     * pass a null receiver. The anonymous callbacks declare their own field instead.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
