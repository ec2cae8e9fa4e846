/*
 * Drives a verification sheet that hosts a hybrid web view. configureWebView prepares a web view,
 * and setupBottomSheet attaches the sheet behavior. When the sheet changes state, its callback
 * swaps contentView and fallbackView; when it slides, the mask's opacity follows the slide.
 * loadValidatedInfo loads the verification page with the given info as a query parameter,
 * registerLifecycleObserver forwards resume and pause to page scripts, and handleActivityResult
 * hands results to the web view. The view fields are public and assigned from outside, and the
 * callbacks read them when they fire, so bottomSheet, maskView, contentView, fallbackView and
 * webView should be set before the sheet and observer are wired.
 */
package com.dradenor.calrevan.search

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.activity.base.ZybBaseActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.widget.CacheHybridWebView
import com.dradenor.calrevan.book.WebViewLongClickListener
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.calrevan.utils.ScreenUtils
import com.dradenor.calrevan.widget.ViewPagerBottomSheetBehavior
import hybrid.HybridActionSwitch
import logging.Logger
import com.baidu.homework.common.utils.PageUrlRecorder

class CalreVanAntiCheatingHelper(val activity: Activity) {

    var container: ViewGroup? = null
    var maskView: FrameLayout? = null
    var bottomSheet: View? = null
    var fallbackView: View? = null
    var contentView: View? = null
    var extraView: View? = null
    var bottomSheetBehavior: ViewPagerBottomSheetBehavior<View>? = null
    var webView: CacheHybridWebView? = null
    /**
     * Guards against adding the observer twice; it becomes true only when the activity is a
     * FragmentActivity, so other activities get no observer on any call.
     */
    var lifecycleObserved: Boolean = false
    /**
     * Last info passed to loadValidatedInfo; a later call with the same value skips the reload.
     */
    var validatedInfo: String = ""


    /**
     * Starts at NONE, and in this class only dismissDialog writes it.
     */
    var state = AntiCheatingState.NONE

    @Suppress("HardCodedStringLiteral")
    val logger: Logger = Logger.getLogger("AntiCheatingHelper")


    fun registerLifecycleObserver() {
        // Returns early if PatchProxy reports the call as supported, or if an observer is already
        // registered.
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 12433, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported || lifecycleObserved) return
        val activity = this.activity
        if (activity is FragmentActivity) {
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {

                var changeQuickRedirect: ChangeQuickRedirect? = null
                override fun onResume(owner: LifecycleOwner) {
                    if (PatchProxy.proxy(arrayOf(owner), this, changeQuickRedirect, false, 12445, arrayOf<Class<*>>(LifecycleOwner::class.java), Void.TYPE).isSupported) return
                    // Reads the webView field when the event fires, not any web view given to
                    // configureWebView, so the field must be set by then.
                    PageUrlRecorder.record(webView?.url)

                    // The script calls the page hook only if it exists and ends in void(0), so
                    // loading it does not replace the page.
                    webView?.loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);")
                }

                override fun onPause(owner: LifecycleOwner) {
                    if (PatchProxy.proxy(arrayOf(owner), this, changeQuickRedirect, false, 12446, arrayOf<Class<*>>(LifecycleOwner::class.java), Void.TYPE).isSupported) return
                    webView?.loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);")
                }
            })
            lifecycleObserved = true
        }
    }

    fun setupBottomSheet() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 12434, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        // bottomSheet must already be assigned, since the behavior is looked up from that view.
        bottomSheetBehavior = ViewPagerBottomSheetBehavior.from(bottomSheet)
        // 设置弹窗高度
        bottomSheetBehavior?.setPeekHeight((ScreenUtils.getScreenHeight() * 0.6).toInt())
        bottomSheetBehavior?.setSkipAnchored(true)
        bottomSheetBehavior?.setState(4)
        bottomSheetBehavior?.setBottomSheetCallback(object :
            ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (PatchProxy.proxy(arrayOf(bottomSheet, newState), this, changeQuickRedirect, false, 12447, arrayOf<Class<*>>(View::class.java, Integer.TYPE), Void.TYPE).isSupported) return
                handleBottomSheetStateChanged(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val activity: Activity = activity
                if (PatchProxy.proxy(arrayOf(bottomSheet, slideOffset), this, changeQuickRedirect, false, 12448, arrayOf<Class<*>>(View::class.java, java.lang.Float.TYPE), Void.TYPE).isSupported) return
                // Converts the slide offset to pixels against the full screen height, for example
                // 0.8 of 2000 gives 1600.
                val height = ScreenUtils.getScreenHeight() * slideOffset
                val statusBarHeight = FuseAreaUtil.getContentHeight(activity)
                // The mask only darkens once that height passes the content height; with content
                // height 1400 and cached max height 400, 1600 gives alpha 0.5, or 127 of 255.
                if (height > statusBarHeight) {
                    val alpha =
                        (height - FuseAreaUtil.getContentHeight(activity)) / FuseAreaUtil.getCachedMaxHeight()
                    // mutate() gives this view its own drawable state, so the alpha change does
                    // not reach other users of the same background.
                    val mask = maskView?.background?.mutate()
                    if (mask != null) {
                        mask.alpha = (alpha * 255).toInt()
                    }
                } else {
                    val mask = maskView?.background?.mutate()
                    if (mask != null) {
                        mask.alpha = 0
                    }
                }
            }

        })
    }

    fun configureWebView(webView: CacheHybridWebView?) {
        if (PatchProxy.proxy(arrayOf(webView), this, changeQuickRedirect, false, 12432, arrayOf<Class<*>>(CacheHybridWebView::class.java), Void.TYPE).isSupported) return
        // Sets up the web view passed in, not the webView field; it is not stored here.
        webView?.setDomainBlockerEnabled(true)
        webView?.setDomainMonitorEnabled(true)
        webView?.setHorizontalScrollBarEnabled(false)
        webView?.setOnLongClickListener(WebViewLongClickListener())
        webView?.settings?.resetTextZoom()

        webView?.setHapticFeedbackEnabled(false)
        // Any failure while reaching the inner system web view is ignored, so the remaining
        // settings still apply.
        try {
            webView?.systemWebView?.setOnLongClickListener(WebViewLongClickListener())
            webView?.systemWebView?.setHapticFeedbackEnabled(false)
        } catch (ignore: Throwable) {
        }
        webView?.setVerticalScrollBarEnabled(false)
        // Action codes 1 and 3 mark the web view attached, 2 marks it detached, and every other
        // code is ignored.
        webView?.addActionListener { code: Int ->
            when (code) {
                1, 3 -> {
                    webView.setWebViewAttached(true)
                }

                2 -> {
                    webView.setWebViewAttached(false)
                }

                else -> {
                }
            }
        }
        webView?.overScrollMode = View.OVER_SCROLL_NEVER
        HybridActionSwitch.applySwitch(webView, 1)
    }

    fun loadValidatedInfo(info: String) {
        if (PatchProxy.proxy(arrayOf(info), this, changeQuickRedirect, false, 12436, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
        if (info == validatedInfo) return
        validatedInfo = info
        // Picks "&" or "?" depending on whether the base URL already has a query; this constant
        // has none, so the result is the base, then "?validatedInfo=", then the info unchanged.
        val prefix = if (URL_ANTI_CHEATING.contains("?")) "&" else "?"
        webView?.loadUrl("$URL_ANTI_CHEATING${prefix}validatedInfo=$validatedInfo")
        val message = "loadData: $validatedInfo"
        logger.i(message)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf(requestCode, resultCode, data), this, changeQuickRedirect, false, 12439, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Intent::class.java), Void.TYPE).isSupported) return
        val log = "onActivityResult requestCode: $requestCode resultCode: $resultCode"
        logger.i(log)

        val activity = this.activity
        // Results reach the web view only for a ZybBaseActivity; in any other activity they are
        // just logged.
        if (activity is ZybBaseActivity) {
            webView?.onActivityResult(activity, requestCode, resultCode, data)
        }
    }

    /**
     * Closes the verification sheet: its mask and sheet leave the screen.
     */
    fun dismissDialog() {
        // Only visibility and state change here; the sheet behavior keeps whatever state it had.
        maskView?.visibility = View.GONE
        bottomSheet?.visibility = View.GONE
        state = AntiCheatingState.DISMISSED
    }

    private fun handleBottomSheetStateChanged(newState: Int) {
        if (PatchProxy.proxy(arrayOf(newState), this, changeQuickRedirect, false, 12435, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) return
        try {
            // State 3 shows the content and hides the fallback, 4 and 6 do the reverse, and other
            // states leave both views as they are; exceptions are swallowed.
            when (newState) {
                3 -> {
                    contentView?.visibility = View.VISIBLE
                    fallbackView?.visibility = View.GONE
                }

                4,
                6,
                -> {
                    contentView?.visibility = View.GONE
                    fallbackView?.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
        }
    }

    enum class AntiCheatingState {
        NONE,
        INITIALIZED,
        SHOWED,
        DISMISSED;

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Base page for loadValidatedInfo, which appends the query parameter.
         */
        private const val URL_ANTI_CHEATING = "zyb://question-vue/page/anti-grabbing-verification"
    }

}
