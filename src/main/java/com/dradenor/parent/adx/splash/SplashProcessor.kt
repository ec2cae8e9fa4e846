/*
 * Runs one splash ad from load to close. _init puts an AdxSplash into the local list and arms an
 * overall timeout message. loadThirdAd must run after it: it loads the splash named "adx" from
 * that list, then polls it every 50 ms on the handler. A poll shows the ad once loading is
 * complete, or closes when there is no ad. The timeout message either shows a finished ad, closes,
 * or passes the timeout to the splash. Closing goes through onSplashClose, which drops every
 * pending message before invoking callBack.
 */
package com.dradenor.parent.adx.splash

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewGroup

class SplashProcessor : ISplashListener {
    var mLaunchTimeout = false

    internal var callBack: ((isTimeOut: Boolean) -> Unit)? = null

    private val mAllLocalSplashes: MutableList<AbsSplash> = ArrayList()

    private var mAdxSplash: AdxSplash? = null

    private var mSplashStartWaitTime: Long = -1

    var mHasShow = false
    fun _init(
        callBack: ((isTimeOut: Boolean) -> Unit)?,
        activity: Activity,
        container: ViewGroup,
        splashTimeOut: Long
    ) {
        this.callBack = callBack
        // Clearing first stops repeated _init calls from stacking splashes that fetchAbsSplash
        // would then match.
        mAllLocalSplashes.clear()
        // If the constructor throws, the list stays empty. The first poll then finds no splash and
        // closes.
        try {
            mAllLocalSplashes.add(
                AdxSplash(
                    activity,
                    this, container
                )
            )
        } catch (ignored: Throwable) {

        }
        // This SPLASH_MSG_ILLEGAL message, due splashTimeOut ms from now, is the overall limit
        // handled at the bottom of the handler.
        mHandler.sendEmptyMessageDelayed(SPLASH_MSG_ILLEGAL, splashTimeOut)
    }

    fun setTimeout(isTimeout: Boolean) {
        mLaunchTimeout = isTimeout
    }

    override fun onSplashClose(isManual: Boolean) {
        // Removing every message first means neither the poll nor the timeout can fire again after
        // this close.
        mHandler.removeCallbacksAndMessages(null)
        callBack?.invoke(isManual)
    }

    var mCurrentState = -1

    var currentState: Int
        get() = mCurrentState
        set(value) {
            mCurrentState = value
        }

    override fun setSplashState(state: Int) {
        currentState = state
    }

    fun onPause() {

    }

    fun onResume() {

    }

    private fun canLoadThirdAd(): Boolean {
        return !mLaunchTimeout
    }

    var mCallBackStat: AdxSplash.CallbackStat? = null

    fun setCallback(callback: AdxSplash.CallbackStat) {
        mCallBackStat = callback
    }

    /**
     * Returns true once polling has started, even when no "adx" splash was found. Returns false if
     * loading is blocked by mLaunchTimeout or load throws.
     */
    fun loadThirdAd(): Boolean {
        // 调用sdk
        mSplashStartWaitTime = SystemClock.elapsedRealtime()
        val startLoadTime = System.currentTimeMillis()
        if (canLoadThirdAd()) {
            val absSplashCollection = fetchAbsSplash("adx")
            if (!absSplashCollection.isNullOrEmpty()) {
                val absSplash = absSplashCollection[0]
                if (absSplash != null) {
                    try {
                        absSplash.startLoadTime = startLoadTime
                        if (absSplash is AdxSplash) {
                            if (mCallBackStat != null) {
                                absSplash.setCallback(mCallBackStat!!)
                            }
                        }
                        // When load throws, mAdxSplash stays unassigned and no poll is queued.
                        // Only the timeout armed in _init still runs.
                        absSplash.load()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        return false
                    }
                    mAdxSplash = absSplash as AdxSplash
                }
            }
            // With no splash found, mAdxSplash may still be null. The poll due 50 ms later then
            // closes.
            mHandler.sendEmptyMessageDelayed(SPLASH_MSG_AD_LOADING, SPLASH_LOADING_DEALY.toLong())
            return true
        } else {
            // State 10 is recorded before closing, so listeners can tell this path apart from an
            // ordinary close.
            currentState = 10
            onSplashClose()
            return false
        }
    }

    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // After the timeout has been handed to the splash through isUseTimeOut, this processor
            // ignores every further message.
            if (mAdxSplash != null && mAdxSplash!!.isUseTimeOut) {
                return
            }
            when (msg.what) {
                // Whether sdkSwitch is 2 or not, a completed load sets mHasShow and then either
                // shows the ad or closes when mIsNoAd is set.
                SPLASH_MSG_AD_LOADING -> if (mAdxSplash != null) {
                    if (mAdxSplash!!.mLoadComplete && mAdxSplash!!.sdkSwitch == 2) {
                        mHasShow = true
                        if (!mAdxSplash!!.mIsNoAd) {
                            mAdxSplash!!.setVisible(
                                true,
                                mAdxSplash!!.isUseTimeOut
                            )
                        } else {
                            onSplashClose()
                        }
                    } else if (mAdxSplash!!.mLoadComplete) {
                        mHasShow = true
                        if (!mAdxSplash!!.mIsNoAd) {
                            mAdxSplash!!.setVisible(
                                true,
                                mAdxSplash!!.isUseTimeOut
                            )
                        } else {
                            onSplashClose()
                        }
                    } else {
                        // Still loading, so check again in 50 ms. Only the timeout message ends
                        // this loop.
                        sendEmptyMessageDelayed(SPLASH_MSG_AD_LOADING, SPLASH_LOADING_DEALY.toLong())
                    }
                } else {
                    onSplashClose()
                }

                SPLASH_MSG_ILLEGAL -> {
                    // The ad was already shown by a poll, so the timeout does nothing.
                    if (mHasShow) {
                        return
                    }
                    // Setting the flag first makes the top guard swallow any poll message still
                    // queued.
                    mAdxSplash?.isUseTimeOut = true
                    if (mAdxSplash != null && mAdxSplash!!.mLoadComplete && !mAdxSplash!!.mIsNoAd) {
                        mAdxSplash!!.setVisible(true, mAdxSplash!!.isUseTimeOut)
                        return
                    }
                    if (mAdxSplash != null && mAdxSplash!!.mLoadComplete && mAdxSplash!!.mIsNoAd) {
                        onSplashClose()
                        return
                    }
                    // Loading is unfinished, so the splash is left to consume the timeout itself
                    // instead of being closed here.
                    if (mAdxSplash != null && !mAdxSplash!!.mLoadComplete) {
                        mAdxSplash?.consumeTimeout()
                    } else {
                        onSplashClose()
                    }
                }
            }
        }
    }

    /**
     * Returns a new list of the splashes whose name equals tag, empty when none match. Null comes
     * back only for an empty tag.
     */
    private fun fetchAbsSplash(tag: String): List<AbsSplash>? {
        if (!TextUtils.isEmpty(tag)) {
            val copy: MutableList<AbsSplash> = ArrayList()
            for (splash in mAllLocalSplashes) {
                if (tag == splash.name) {
                    copy.add(splash)
                }
            }
            return copy
        }
        return null
    }

    fun closeSplash() {
        mHandler.removeCallbacksAndMessages(null)
        for (absSplash in mAllLocalSplashes) {
            absSplash.close()
        }
        // After clearing, a later loadThirdAd finds no splash until _init runs again.
        mAllLocalSplashes.clear()
    }

    companion object {
        private const val SPLASH_MSG_AD_LOADING = 1
        private const val SPLASH_MSG_ILLEGAL = 10
        /**
         * Poll interval in milliseconds.
         */
        private const val SPLASH_LOADING_DEALY = 50
    }
}
