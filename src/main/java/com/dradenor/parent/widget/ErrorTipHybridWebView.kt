/*
 * Wraps a HybridWebView with a loading view and a retry view and switches between them as a page
 * loads. The init block inflates the layout, looks up the three children and installs a status
 * adapter. Its onPageStarted, onReceivedError and onPageFinished callbacks update loadCompleted
 * and isLoadError, toggle the children's visibility, and forward each event to any listener set
 * through setPageStatusListener. Clicking the retry view reloads the web view. Each child
 * reference may be null and is checked before use, and most methods first offer the call to
 * PatchProxy and do nothing more when it reports the call as supported.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.common.web.WebView
import com.dradenor.parent.R

class ErrorTipHybridWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Stays null if the layout has no R.id.web child or if setup throws; the methods that use it
     * then skip their work.
     */
    internal var mWebView: HybridWebView? = null
    /**
     * Shown when a page starts and hidden when it fails or finishes; callers can also toggle it by
     * hand.
     */
    internal var mLoadingView: View? = null
    /**
     * Shown on errors and hidden after a finish without error.
     */
    internal var mRetryView: View? = null
    /**
     * Optional; each forwarded callback reaches it before this view changes child visibility.
     */
    internal var mStatusListener: HybridWebView.PageStatusListener? = null
    /**
     * Cleared in onPageStarted and set in onPageFinished, so an error alone does not clear it.
     */
    internal var loadCompleted = false
    /**
     * Set by onReceivedError and cleared by onPageStarted; it is public and writable, so callers
     * can read or reset it.
     */
    var isLoadError = false

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * The retry click listener calls this helper and passes in the wrapper to reload; the
         * retry view argument only goes to PatchProxy.
         */
        private fun onRetryClicked(errorTipHybridWebView: ErrorTipHybridWebView, retry: View) {
            if (!PatchProxy.proxy(arrayOf(errorTipHybridWebView, retry), null, changeQuickRedirect,
                            true, 32271, arrayOf(ErrorTipHybridWebView::class.java, View::class.java),
                            Void.TYPE).isSupported) {
                errorTipHybridWebView.mWebView?.reload()
            }
        }
    }

    /**
     * Returns null when no web view was found during init.
     */
    fun getWebView(): HybridWebView? {
        return mWebView
    }

    /**
     * Returns false before the first finish and again once a new load starts.
     */
    fun pageLoadCompleted(): Boolean {
        return loadCompleted
    }

    /**
     * Does nothing when the loading view is absent.
     */
    fun hideLoadingView() {
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 32270,
                        arrayOfNulls(0), Void.TYPE).isSupported) {
            if (mLoadingView != null) {
                mLoadingView!!.visibility = GONE
            }
        }
    }

    fun showLoadingView() {
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 32269,
                        arrayOfNulls(0), Void.TYPE).isSupported) {
            if (mLoadingView != null) {
                mLoadingView!!.visibility = VISIBLE
            }
        }
    }

    /**
     * The color is an ARGB int, not a resource id.
     */
    fun setLoadingBackground(color: Int) {
        if (!PatchProxy.proxy(arrayOf(color), this, changeQuickRedirect, false, 32268,
                        arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            if (mLoadingView != null) {
                mLoadingView!!.setBackgroundColor(color)
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    fun setPageStatusListener(listener: HybridWebView.PageStatusListener?) {
        mStatusListener = listener
    }

    /**
     * Any exception during inflation or setup is printed and swallowed, so construction still
     * succeeds and the affected references stay null.
     */
    init {
        try {
            // Attaches the layout's children to this FrameLayout, so the findViewById calls below
            // search inside it.
            View.inflate(context, R.layout.hybridwebview_error_tip, this)
            mLoadingView = findViewById(R.id.loading)
            mRetryView = findViewById(R.id.retry)
            if (mRetryView != null) {
                mRetryView!!.setBackgroundResource(R.color.ic_retry_bg)
            }
            if (mRetryView != null) {
                // Passes this wrapper explicitly because onRetryClicked is in the companion and
                // has no instance of its own.
                mRetryView!!.setOnClickListener { onRetryClicked(this@ErrorTipHybridWebView, it) }
            }
            mWebView = findViewById(R.id.web)
            if (mWebView != null) {
                mWebView!!.setErrorPageStatusListenerAdapter(object : HybridWebView.PageStatusListenerAdapter() {
                    override fun onReceivedError(webview: WebView?, type: Int, message: String?, causeMessage: String?) {
                        if (!PatchProxy.proxy(arrayOf(webview, Integer.valueOf(type), message, causeMessage), this, changeQuickRedirect,
                                        false, 32272, arrayOf<Class<*>>(WebView::class.java, Integer.TYPE, String::class.java, String::class.java),
                                        Void.TYPE).isSupported) {
                            if (mStatusListener != null) {
                                mStatusListener!!.onReceivedError(webview, type, message, causeMessage)
                            }
                            // Set after forwarding, so a listener reading isLoadError during the
                            // callback still sees the earlier value.
                            isLoadError = true
                            if (mLoadingView != null) {
                                mLoadingView!!.visibility = GONE
                            }
                            // The retry view appears at once, but the web view keeps its
                            // visibility until onPageFinished.
                            if (mRetryView != null) {
                                mRetryView!!.visibility = View.VISIBLE
                            }
                        }
                    }

                    override fun onPageStarted(webview: WebView?, url: String?, favicon: Bitmap?) {
                        if (!PatchProxy.proxy(arrayOf(webview, url, favicon), this, changeQuickRedirect, false,
                                        32273, arrayOf<Class<*>>(WebView::class.java, String::class.java, Bitmap::class.java),
                                        Void.TYPE).isSupported) {
                            // Resets both flags so state from the previous load does not carry
                            // into this one.
                            loadCompleted = false
                            isLoadError = false
                            if (mStatusListener != null) {
                                mStatusListener!!.onPageStarted(webview, url, favicon)
                            }
                            if (mLoadingView != null) {
                                mLoadingView!!.visibility = VISIBLE
                            }
                        }
                    }

                    override fun onPageFinished(webview: WebView?, url: String?) {
                        if (!PatchProxy.proxy(arrayOf(webview, url), this, changeQuickRedirect, false,
                                        32274, arrayOf<Class<*>>(WebView::class.java, String::class.java),
                                        Void.TYPE).isSupported) {
                            // Set before forwarding, so a listener that calls pageLoadCompleted
                            // during the callback already gets true.
                            loadCompleted = true
                            if (mStatusListener != null) {
                                mStatusListener!!.onPageFinished(webview, url)
                            }
                            if (mLoadingView != null) {
                                mLoadingView!!.visibility = GONE
                            }
                            // the adapter's error flag decides between the retry view and the page
                            if (isError) {
                                // On error, the retry view takes the place of the page.
                                if (mRetryView != null) {
                                    mRetryView!!.visibility = View.VISIBLE
                                }
                                if (mWebView != null) {
                                    mWebView!!.visibility = GONE
                                }
                            } else {
                                if (mRetryView != null) {
                                    // On success, the web view is shown again, since an earlier
                                    // failed load may have hidden it.
                                    mRetryView!!.visibility = GONE
                                }
                                if (mWebView != null) {
                                    mWebView!!.visibility = VISIBLE
                                }
                            }
                        }
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
