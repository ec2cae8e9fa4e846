/*
 * Puts a web-based verification page into a host screen and keeps it in step with that screen's
 * lifecycle. attach must run first: it records the activity and info and inflates the page layout
 * into the given root. It then calls initWebView, which finds the web view, configures it and
 * loads the verification url carrying info. A lifecycle observer forwards resume and pause to
 * JavaScript hooks on the page and clears info on destroy. handleActivityResult passes activity
 * results on to the web view. The activity, info and webView fields are the state these steps
 * share.
 */
package com.dradenor.parent.whole.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.baidu.homework.activity.base.ZybBaseActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.common.web.WebView
import com.syronix.widget.CacheHybridWebView
import app.dispatch.WebActionHandler
import app.exercise.result.LongClickConsumer
import util.AppearScreenExposureCodeHelper

class SearchAntiCheatingHelper {
    @JvmField
    var observerRegistered: Boolean = false
    @JvmField
    var webView: CacheHybridWebView? = null
    @JvmField
    var activity: Activity? = null
    @JvmField
    var info: String? = ""

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    public fun attach(activity: Activity?, root: ViewGroup, info: String) {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(activity, root, info), this, SearchAntiCheatingHelper.changeQuickRedirect, false, 31554, arrayOf(Activity::class.java, ViewGroup::class.java, String::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        this.activity = activity
        this.info = info
        View.inflate(activity, 2131493691, root)
        // Runs after the inflate, so the web view that initWebView looks up already exists under
        // root.
        this.initWebView(root)
        if (!this.observerRegistered) {
            var activity: Activity? = this.activity
            // Only a FragmentActivity exposes the lifecycle used here. For any other activity no
            // observer is added and the flag stays false, so a later attach tries again.
            if (activity is androidx.fragment.app.FragmentActivity) {
                (activity as androidx.fragment.app.FragmentActivity).lifecycle.addObserver(object : androidx.lifecycle.LifecycleEventObserver {
                    var changeQuickRedirect: ChangeQuickRedirect? = null

                    override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: androidx.lifecycle.Lifecycle.Event) {
                        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(source, event), this, changeQuickRedirect, false, 31560, arrayOf(androidx.lifecycle.LifecycleOwner::class.java, androidx.lifecycle.Lifecycle.Event::class.java), Void.TYPE)
                        if (patch.isSupported) {
                            return
                        } else {
                            when (event) {
                                androidx.lifecycle.Lifecycle.Event.ON_RESUME -> {
                                    val webView: WebView? = this@SearchAntiCheatingHelper.webView
                                    // Reports the page's current url on each resume, or null when
                                    // no web view is present.
                                    AppearScreenExposureCodeHelper.appear(if (webView != null) webView.getUrl() else null)
                                    var webVidew: WebView? = this@SearchAntiCheatingHelper.webView
                                    if (webVidew != null) {
                                        // Calls the page's fePageResume only if the page defined
                                        // it; void(0) keeps the javascript: url from replacing the
                                        // page with its result.
                                        webVidew.loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);")
                                    }
                                }
                                androidx.lifecycle.Lifecycle.Event.ON_PAUSE -> {
                                    var webVidew: WebView? = this@SearchAntiCheatingHelper.webView
                                    if (webVidew != null) {
                                        webVidew.loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);")
                                    }
                                }
                                androidx.lifecycle.Lifecycle.Event.ON_DESTROY -> {
                                    this@SearchAntiCheatingHelper.info = null
                                }
                                else -> {}
                            }
                        }
                    }
                })
                this.observerRegistered = true
            }
        }
    }

    /**
     * Forwards a result to the web view only when attach has stored a ZybBaseActivity and the web
     * view was found; in every other case the result is dropped.
     */
    public fun handleActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(requestCode, resultCode, data), this, SearchAntiCheatingHelper.changeQuickRedirect, false, 31558, arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, android.content.Intent::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        var act: Activity? = this.activity
        if (act != null) {
            if (act is ZybBaseActivity) {
                var webVidew: CacheHybridWebView? = this.webView
                if (webVidew != null) {
                    webVidew.onActivityResult(act as ZybBaseActivity, requestCode, resultCode, data)
                }
            } else {
                return
            }
        } else {
            return
        }
    }

    private fun initWebView(anchor: View) {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(anchor), this, SearchAntiCheatingHelper.changeQuickRedirect, false, 31555, arrayOf(android.view.View::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        // Looks up the web view under the anchor root. With no match the field becomes null and
        // the later setup steps do nothing.
        val p: CacheHybridWebView? = anchor.findViewById(2131300041)
        this.webView = p
        this.prepareWebView(p)
        this.loadCacheData()
    }

    /**
     * Applies each setting only when the view is non-null, so a missing view leaves nothing
     * configured and raises no error.
     */
    private fun prepareWebView(webView: CacheHybridWebView?) {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(webView), this, SearchAntiCheatingHelper.changeQuickRedirect, false, 31557, arrayOf(com.syronix.widget.CacheHybridWebView::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        if (webView != null) {
            webView.setDomainBlockerEnabled(true)
        }
        if (webView != null) {
            webView.setDomainMonitorEnabled(true)
        }
        if (webView != null) {
            webView.setHorizontalScrollBarEnabled(false)
        }
        if (webView != null) {
            webView.setOnLongClickListener(LongClickConsumer())
        }
        if (webView != null) {
            var settings: com.syronix.common.web.WebViewSettings? = webView.getSettings()
            if (settings != null) {
                settings.resetTextZoom()
            }
        }
        if (webView != null) {
            webView.setHapticFeedbackEnabled(false)
        }
        // Any Throwable from the underlying system view is swallowed, so the scroll bar, action
        // listener and over-scroll settings below are still applied.
        try {
            if (webView != null) {
                var p: android.view.View? = webView.getSystemWebView()
                if (p != null) {
                    p.setOnLongClickListener(LongClickConsumer())
                }
            }
            if (webView != null) {
                var p: android.view.View? = webView.getSystemWebView()
                if (p != null) {
                    p.setHapticFeedbackEnabled(false)
                }
            }
        } catch (e: Throwable) {
        }

        if (webView != null) {
            webView.setVerticalScrollBarEnabled(false)
        }
        if (webView != null) {
            webView.addActionListener(WebActionHandler(1, webView, this))
        }
        if (webView != null) {
            webView.setOverScrollMode(android.view.View.OVER_SCROLL_NEVER)
        }
    }

    private fun loadCacheData() {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, SearchAntiCheatingHelper.changeQuickRedirect, false, 31556, arrayOf(), Void.TYPE)
        if (patch.isSupported) {
            return
        } else if (!android.text.TextUtils.isEmpty("zyb://question-vue/page/anti-grabbing-verification")) {
            val fullUrl: String = "zyb://question-vue/page/anti-grabbing-verification"
            var url: String = fullUrl
            // Picks the separator so the query is appended correctly. This url has no '?', so with
            // info "abc" the result ends in anti-grabbing-verification?validatedInfo=abc.
            if (fullUrl.contains("?", false)) {
                url = url + "&validatedInfo=" + this.info
            } else {
                url = url + "?validatedInfo=" + this.info
            }
            if (this.webView != null) {
                this.webView!!.loadUrl(url)
            }
        }
    }
}
