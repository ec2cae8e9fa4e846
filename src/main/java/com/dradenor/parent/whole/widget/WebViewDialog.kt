/*
 * Shows a web page in a rounded container that grows from a tapped point to the screen centre and
 * then resizes to the height the page reports. The search page loads once at construction. Data
 * passed to animationToMiddle is injected as a JavaScript variable and cached, so the progress
 * callback can inject it again once the base page is far enough along. resetWebViewHeight stops
 * the spinner and animates the height. A tap on the overlay runs closeAnim, which reverses the
 * move and then calls close to cancel all animators, clear the variable and hide everything.
 */
package com.dradenor.parent.whole.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syronix.common.web.WebChromeClient
import com.syronix.common.web.WebView
import com.syronix.design.spin.LoadingSpinView
import com.dradenor.parent.R
import com.dradenor.parent.whole.utils.SearchConstants
import com.dradenor.parent.whole.utils.WebViewRecycler
import dimenUtils.DensityUtils
import org.json.JSONObject

class WebViewDialog @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Sizes are converted from dp to pixels once, at construction.
     */
    private val webViewWidth: Float = DensityUtils.dp(328f).toFloat()
    private val maxHeight = DensityUtils.dp(480f)
    private val defaultHeight = DensityUtils.dp(100f).toFloat()
    /**
     * The close animation starts from this height. It is raised to at least defaultHeight but not
     * capped at maxHeight.
     */
    private var webRealHeight = defaultHeight.toInt()
    /**
     * Set by each doAnim so that a later overlay tap shrinks the dialog back toward the point it
     * opened from.
     */
    private var locationX = 0
    private var locationY = 0

    private var transLateAnimator: ValueAnimator? = null
    private var dismissAnimator: ValueAnimator? = null
    private lateinit var webView: NestedHybridWebView
    private lateinit var webLayout: RoundNestedHybridWebView
    private lateinit var loadingView: LoadingSpinView
    /**
     * Set once and never reset, so the cached data is replayed only on the first progress update
     * above 30.
     */
    private var hasFinishLoadBaseUrl = false
    private var cacheLoadData: String? = null

    init {
        initView()
    }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.search_dialog_web_view, this)
        webLayout = view.findViewById(R.id.web_layout)
        webView = webLayout.webview
        loadingView = webLayout.loadingSpinView
        // The listener is on the full-screen FrameLayout itself, so a tap anywhere outside the web
        // layout closes the dialog.
        setOnClickListener { closeAnim(locationX, locationY) }
        initWebView()
    }

    fun animationToMiddle(
            relativeX: Int,
            relativeY: Int,
            data: String?,
            uniqueKey: String,
            tid: String
    ) {
        visibility = VISIBLE
        webView.visibility = INVISIBLE
        // Cleared so the spinner shows at animation start until resetWebViewHeight reports the
        // page height.
        hasRealHeight = false
        val params = JSONObject()
        params.put("data", data)
        params.put("uniqueKey", uniqueKey)
        params.put("tid", tid)
        cacheLoadData = params.toString()
        // If the base page is still loading, this injection can be lost; the chrome client then
        // re-injects the same JSON from cacheLoadData.
        webView.loadUrl("javascript:var questionData = $params" + ";")
        doAnim(relativeX, relativeY)
    }

    private fun doAnim(relativeX: Int, relativeY: Int) {
        locationX = relativeX
        locationY = relativeY
        val startX = webViewWidth
        val startY = defaultHeight
        val centerX = DensityUtils.screenMetrics().widthPixels / 2f
        val centerY = DensityUtils.screenMetrics().heightPixels / 2f
        transLateAnimator = ValueAnimator.ofFloat(0f, 1f)
        // The layout is set to its start size at scale 0 before the animator runs, so no frame
        // shows a stale size or position.
        resetWebViewWidthAndHeight(startX.toInt(), startY.toInt(), 0f, false)
        transLateAnimator?.duration = 300L
        transLateAnimator?.addUpdateListener {
            val percent = it.animatedValue as Float
            // Moves the layout from the tapped point toward the centre, minus half the start
            // width. With relativeX=100, centerX=540 and startX=984: at percent 0, left=-392; at
            // percent 1, left=48, which centres the 984-pixel box on 540.
            val left = (centerX - relativeX) * percent + relativeX - startX / 2
            val top = (centerY - relativeY) * percent + relativeY - startY / 2
            webLayout.translationX = left
            webLayout.translationY = top
            webLayout.scaleX = percent
            webLayout.scaleY = percent

        }
        transLateAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                if (!hasRealHeight) {
                    loadingView.showLoading()
                }
            }
        })
        transLateAnimator?.start()
        webView.visibility = VISIBLE
    }

    private var hasRealHeight = false

    fun resetWebViewHeight(webHeight: Int) {
        hasRealHeight = true
        // The floor applies only to webRealHeight and the ceiling only to h. A 2000-pixel page
        // with maxHeight 1440 is shown at 1440, but the close animation starts from 2000.
        webRealHeight = if (webHeight < defaultHeight) defaultHeight.toInt() else webHeight
        val h = if (webHeight > maxHeight) maxHeight else webHeight
        // Starts from the current measured height, so a second report animates on from wherever
        // the first one left off.
        heightAnimator = ValueAnimator.ofInt(webLayout.measuredHeight, h)
        heightAnimator?.duration = 300L
        heightAnimator?.addUpdateListener {
            val newHeight = heightAnimator?.animatedValue as Int?
            if (newHeight != null) {
                // resetLocation is true, so each frame recentres the box on the screen as its
                // height changes.
                resetWebViewWidthAndHeight(webViewWidth.toInt(), newHeight, 1f, true)

            }
        }
        heightAnimator?.start()
        loadingView.dismissLoading()
    }

    private fun resetWebViewWidthAndHeight(width: Int, height: Int, scale: Float, resetLocation: Boolean) {
        val params = webLayout.layoutParams
        params.width = width
        params.height = height
        webLayout.layoutParams = params
        webLayout.scaleX = scale
        webLayout.scaleY = scale
        if (resetLocation) {
            val centerX = DensityUtils.screenMetrics().widthPixels / 2f
            val centerY = DensityUtils.screenMetrics().heightPixels / 2f
            webLayout.translationX = centerX - width * scale / 2f
            webLayout.translationY = centerY - height * scale / 2f
        }
    }

    fun destroy() {
        close()
        // The web view is handed to WebViewRecycler only after close has cancelled the animators
        // and cleared the injected variable.
        WebViewRecycler.resetWebView(webView)
    }

    private var heightAnimator: ValueAnimator? = null

    fun initWebView() {
        webView.setHorizontalScrollBarEnabled(false)
        webView.getSettings()?.resetTextZoom()
        webView.setHapticFeedbackEnabled(false)
        // Any failure while reaching the system web view is ignored, and setup continues.
        try {
            webView.getSystemWebView()
                .setHapticFeedbackEnabled(false)
        } catch (e: Throwable) {
        }
        webView.setVerticalScrollBarEnabled(true)
        webView.setOverScrollMode(OVER_SCROLL_NEVER)
        webView.loadUrl(SearchConstants.SEARCH_PAGE_URL)
        webView.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // A progress value above 30 is taken as the base page being ready enough to accept
                // the injected variable.
                if (!hasFinishLoadBaseUrl && newProgress > 30) {
                    hasFinishLoadBaseUrl = true
                        if (cacheLoadData != null) {
                            webView.loadUrl("javascript:var questionData = $cacheLoadData" + ";")
                        }
                }
            }
        })
        webLayout.setRoundLayoutRadius(DensityUtils.px(context, 16f))
    }

    private fun close() {
        hasRealHeight = false
        loadingView.dismissLoading()
        heightAnimator?.cancel()
        heightAnimator = null
        transLateAnimator?.cancel()
        transLateAnimator = null
        dismissAnimator?.cancel()
        dismissAnimator = null
        // Clears the page variable so the next open does not see the previous question.
        webView.loadUrl("javascript:var questionData = null;")
        visibility = GONE
        webView.visibility = INVISIBLE
    }

    private fun closeAnim(relativeX: Int, relativeY: Int) {
        val startX = webViewWidth
        val startY = webRealHeight
        val centerX = DensityUtils.screenMetrics().widthPixels / 2f
        val centerY = DensityUtils.screenMetrics().heightPixels / 2f
        dismissAnimator = ValueAnimator.ofFloat(1f, 0f)
        // Scale starts at 0, but the first animator frame at percent 1 restores full size at the
        // centre.
        resetWebViewWidthAndHeight(startX.toInt(), startY.toInt(), 0f, false)
        dismissAnimator?.duration = 300L
        dismissAnimator?.addUpdateListener {
            val percent = it.animatedValue as Float
            // This is the same interpolation as in doAnim, run from 1 to 0, so the box ends at
            // scale 0 over the stored tap point.
            val left = (centerX - relativeX) * percent + relativeX - startX / 2
            val top = (centerY - relativeY) * percent + relativeY - startY / 2
            webLayout.translationX = left
            webLayout.translationY = top
            webLayout.scaleX = percent
            webLayout.scaleY = percent

        }
        dismissAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // close runs only after the shrink finishes. It also nulls dismissAnimator, which
                // lets a later closeAnim create a fresh animator.
                close()
            }
        })
        dismissAnimator?.start()
    }

    companion object {
        /** A tap on the overlay (the shared click listener's kind 7): the dialog shrinks back toward where it opened. */
        @JvmStatic
        fun onCloseClick(dialog: WebViewDialog, view: android.view.View?) {
            // Uses the location stored by the last doAnim, so the result matches a tap handled by
            // the listener in initView.
            dialog.closeAnim(dialog.locationX, dialog.locationY)
        }
    }
}
