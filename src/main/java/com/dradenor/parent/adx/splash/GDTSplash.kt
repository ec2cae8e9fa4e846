/*
 * Shows an SDK splash ad inside the host's root view. load inflates a hidden, fully transparent
 * layout, initialises the SDK first if needed, and then posts the ad request onto the container.
 * The listener callbacks set mLoadComplete and mIsNoAd, which setVisible reads before it reveals
 * the layout and reports the show to callBack. canJump is shared by onADDismissed, onPause and
 * onResume, so the splash closes only when the activity is in the foreground, and close cancels
 * the coroutine scope and hides the layout.
 */
package com.dradenor.parent.adx.splash

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.homework.common.utils.PreferenceUtils
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.dradenor.parent.adxlib.R
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.AdxCommonPreference
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.am
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class GDTSplash(activity: Activity, closeListener: ISplashCloseListener, container: ViewGroup) : AbsSplash(activity, closeListener, container) {
    private var mLayout: ViewGroup? = null
    private var mContainer: ViewGroup? = null
    private var mSkipText: TextView? = null
    /**
     * The first dismiss or resume sets this to true, and a later one closes the splash; onPause
     * clears it, so a dismiss that happens in the background defers the close to the next
     * onResume.
     */
    var canJump = false
    private var splashAD: SplashAD? = null
    /**
     * Owns the SDK init coroutine and is cancelled in close, so a pending init cannot go on to
     * start a request.
     */
    private val mMainScope = MainScope()
    var callBack: AdxSplash.CallbackStat? = null

    @SuppressLint("InflateParams")
    private fun initView() {
        mLayout = View.inflate(
            mHostActivity,
            R.layout.splash_gdt,
            null
        ).findViewById(R.id.ai_gdt_container_splash)
        // If rootView is null, the layout stays detached, but its child views are still looked up
        // below.
        val rootView = rootView
        rootView?.addView(mLayout)
        mLayout?.visibility = View.VISIBLE
        // Alpha 0 lets the SDK render into the layout while nothing is seen until setVisible(true,
        // false).
        mLayout?.alpha = 0f
        mContainer = mLayout?.findViewById(R.id.gdt_splash_container_splash)
        mSkipText = mLayout?.findViewById(R.id.gdt_splash_skip_text_splash)
    }

    fun setCallback(back: AdxSplash.CallbackStat) {
        this.callBack = back
    }

    override fun load() {
        initView()
        if (AdxUtils.isGDTADManagerInitialized()) {
            innerLoad()
        } else {
            // initialise the SDK first, then load only if the splash is still showing
            mMainScope.launch {
                // SDK setup runs in withContext on the context from am.c(), and the checks below
                // resume in mMainScope.
                withContext(am.c()) {
                    AdxUtils.initGDTADManager()
                }
                if (mHostActivity.isFinishing) {
                    return@launch
                }
                // Only close sets the layout to GONE, so this check stops a request when the
                // splash was closed while init ran.
                if (mLayout !== null && mLayout!!.visibility == View.VISIBLE) {
                    innerLoad()
                }
            }
        }
    }


    private fun innerLoad() {
        val posID = PreferenceUtils.getString(AdxCommonPreference.GDT_SPLASH_SDKID)
        log("ADVERTISEMENT_GDT_REQUEST", "advertisementId", "800");
        // Posting defers the SDK call until the container's already queued main-thread work has
        // run.
        mContainer?.post {
            try {
                splashAD = SplashAD(
                    mHostActivity,
                    mContainer,
                    mSkipText,
                    "YOUR_GDT_APP_ID",
                    posID,
                    object : SplashADListener {
                        override fun onADDismissed() {
                            // For example, a dismiss that comes before any pause or resume only
                            // sets canJump, and the following onResume performs the close.
                            if (canJump) {
                                //广告被dismissed
                                mCloseListener?.onSplashClose()
                            } else {
                                canJump = true
                            }
                        }

                        override fun onNoAD(adError: AdError?) {
                            // Setting mIsNoAd makes setVisible return early, so the transparent
                            // layout is never shown.
                            mLoadComplete = true
                            mIsNoAd = true
                            log("ADVERTISEMENT_GDT_RETURN_DATA", "advertisementId", "800", "isEmpty", (0).toString(), "advertisementSize", (0).toString())
                            log("ADVERTISEMENT_GDT_PRESENT_FAILED", "advertisementId", "800")
                        }

                        override fun onADPresent() {
                            mLoadComplete = true
                            log("ADVERTISEMENT_GDT_RETURN_DATA", "advertisementId", "800", "isEmpty", (1).toString(), "advertisementSize", (1).toString())
                        }

                        override fun onADClicked() {
                            log("ADVERTISEMENT_GDT_CLICK", "advertisementId", "800")
                        }

                        override fun onADExposure() {}
                        override fun onADTick(millisUntilFinished: Long) {}
                    },
                    3000
                )
            } catch (e: Throwable) {
                // A failure while building the ad is handled like onNoAD, but nothing is logged.
                mLoadComplete = true
                mIsNoAd = true
            }
        }
    }

    override fun close() {
        super.close()
        mMainScope.cancel()
        mLayout?.visibility = View.GONE
    }

    override fun setVisible(visible: Boolean, isInitial: Boolean) {
        super.setVisible(visible, isInitial)
        if (isInitial) {
            return;
        }
        // Early returns leave an initial call, a no-ad result or a hide request without effect on
        // the layout.
        if (mIsNoAd) {
            return
        }
        if (!visible) {
            return;
        }
        // Only visible == true reaches here, so these lines always show the layout at full
        // opacity.
        mLayout?.visibility = if (visible) View.VISIBLE else View.GONE
        mLayout?.alpha = if (visible) 1f else 0f
        log("ADVERTISEMENT_GDT_SHOW", "advertisementId", "800")
        this.callBack?.statGdtShow()
        this.callBack?.setCurrenState(3)
    }

    fun onPause() {
        canJump = false
    }

    fun onResume() {
        // Closes when a dismiss already set canJump, for example after returning from a clicked
        // ad.
        if (canJump) {
            mCloseListener?.onSplashClose()
        }
        canJump = true
    }

    override fun getName(): String {
        return "gdt"
    }
}
