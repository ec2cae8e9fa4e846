/*
 * Shows a dialog that slides up from the bottom and hosts a cached hybrid web page loaded from a
 * configured URL, then feeds that page per-position analysis data as JSON. Callers hand over data
 * through setAnalysisData, which stores it in a SparseArray cache. preparePageInit passes the
 * cached JSON to the page through the "fePageInit" callback, but only after the page has finished
 * loading without error. If a position is requested before loading ends, onPageFinished sends it
 * once the page is ready. isPageLoadSuccess, mCurrentPos and mCurrentInit hold the state these
 * paths share.
 */
package com.dradenor.parent.activity.search

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil
import com.baidu.homework.common.ui.util.SwitchViewUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.common.web.WebView
import com.syronix.export.HybridWebViewHelper
import com.syronix.action.HybridActionManager
import com.syronix.widget.CacheHybridWebView
import com.dradenor.gson.GlobalGson
import com.dradenor.parent.R
import com.dradenor.parent.base.Config
import com.dradenor.parent.ext.bind
import org.json.JSONException

/**
 * @description: 题目解析弹窗
 */
class ProblemAnalysisDialog(mActivity: Activity) {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * When PatchProxy reports the call as supported, the assignment is skipped and the previous
     * activity is kept.
     */
    var mActivity: Activity = mActivity
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 23088, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Assigned in initDialog before the page starts loading, and switches the web view area
     * between loading, error and main views.
     */
    private lateinit var mSwitchViewUtil: SwitchViewUtil

    private val mUrl: String = Config.getWebViewUrl("/parent/ocr/calculatescollwebview")
    private var mWebView: CacheHybridWebView? = null

    private var mDialog: Dialog? = null
    private val mGson: Gson = GlobalGson.getGlobal()

    private var isPageLoadSuccess: Boolean = false

    /**
     * Maps a position to the Gson JSON of its list. Only the first value stored for a position is
     * kept, because setAnalysisData never overwrites an existing entry.
     */
    private var mCacheList: SparseArray<String> = SparseArray()
    /**
     * A value of -1 means no position has been requested. preparePageInit sets it, and release
     * resets it to -1.
     */
    private var mCurrentPos: Int = -1
    /**
     * Becomes true only after the JSON for mCurrentPos has been passed to the page. While it is
     * false, a later setAnalysisData for the same position can still send the data.
     */
    private var mCurrentInit: Boolean = false

    init {
        initDialog()
    }

    /**
     * Any exception while the dialog is being built is printed, and mDialog stays null. In that
     * case mDialog?.show() in showProblemAnalysisDialog does nothing.
     */
    private fun initDialog() {
        if (PatchProxy.proxy(emptyArray<Any>(), this,
                        changeQuickRedirect, false, 23089,
                        emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        try {
            val inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_analysis, null)

            mWebView = inflate?.bind(R.id.dialog_analysis_webview)
            HybridWebViewHelper.initWebView(mWebView, 1)
            // The retry action reloads the same page, which runs onPageFinished again.
            mSwitchViewUtil = SwitchViewUtil(mActivity, mWebView) {
                mWebView?.reload()
            }
            mSwitchViewUtil.let {
                it.showView(SwitchListViewUtil.ViewType.LOADING_VIEW)
            }
            inflate?.bind<View>(R.id.view_close)?.setOnClickListener {
                mDialog?.dismiss()
            }

            // Calls from the page are sent to the executor that HybridActionManager finds for the
            // action name. Names with no executor are ignored, and a JSONException from the
            // executor is swallowed.
            mWebView?.addActionListener { action, data, callback ->
                val executor = HybridActionManager.getInstance().getWebAction(mWebView, action)
                if (executor != null) {
                    try {
                        executor.onAction(mActivity, data, callback)
                    } catch (e: JSONException) {
                    }
                }
            }

            mWebView?.setPageStatusListener(object :HybridWebView.PageStatusAdapter() {

                override fun onPageStarted(webView: WebView?, str: String?, bitmap: Bitmap?) {
                    if (PatchProxy.proxy(arrayOf(webView, str, bitmap), this, changeQuickRedirect, false, 23098, arrayOf(WebView::class.java, String::class.java, Bitmap::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    super.onPageStarted(webView, str, bitmap)
                }

                override fun onPageFinished(webView: WebView?, str: String?) {
                    if (PatchProxy.proxy(arrayOf(webView, str), this, changeQuickRedirect, false, 23099, arrayOf(WebView::class.java, String::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // On an error the error view is shown and isPageLoadSuccess stays false, so no
                    // data is sent to a failed page.
                    if (isReceivedError) {
                        mSwitchViewUtil.showView(SwitchListViewUtil.ViewType.ERROR_VIEW)
                    } else {
                        mSwitchViewUtil.showMainView()
                        isPageLoadSuccess = true
                        // Sends the data for a position that was requested while the page was
                        // still loading.
                        if (mCurrentPos != -1) {
                            preparePageInit(mCurrentPos)
                        }
                    }
                }
            })

            // Loading starts here, before the dialog is built, so the page can finish loading
            // before the dialog is ever shown.
            mWebView?.loadUrl(mUrl)

            //创建底部弹出的Dialog,并设置动画
            val dialog = Dialog(mActivity, R.style.Parent_DialogTheme)
            dialog.setContentView(inflate)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            val window = dialog.window
            // The window is set to full width and content height and is pinned to the bottom. If
            // there is no window, these settings are skipped.
            var lp: WindowManager.LayoutParams ?= null
            if (window != null) {
                lp = window.attributes
            }
            lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp?.gravity = Gravity.BOTTOM
            window?.attributes = lp
            window?.setWindowAnimations(R.style.dialog_slide_bottom)
            mDialog = dialog
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Example: preparePageInit(2) ran before any data for position 2 existed, so mCurrentInit is
     * false. Then setAnalysisData(2, list) caches the JSON and sends it at once. A null list
     * caches nothing.
     */
    fun setAnalysisData(position: Int, analysisData: List<AnalysisData>?) {
        if (PatchProxy.proxy(arrayOf(position, analysisData), this, changeQuickRedirect, false, 23090, arrayOf(kotlin.Int::class.java, MutableList::class.java), Void.TYPE).isSupported) {
            return
        }
        // A position that is already cached is not serialized again.
        if (mCacheList[position,null] == null) {
            try {
                if (analysisData != null) {
                    val json = mGson.toJson(analysisData).toString()
                    mCacheList.put(position, json)
                }
            } catch (e : Exception) {
            }
        }
        if (isPageLoadSuccess && mCurrentPos == position && !mCurrentInit) {
            preparePageInit(mCurrentPos)
        }
    }

    /**
     * The position is recorded and the flag cleared before the checks. This way, if the page is
     * not loaded yet or the cache entry is missing, the request waits for onPageFinished or
     * setAnalysisData to finish it.
     */
    fun preparePageInit(position : Int) {
        if (PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 23091, arrayOf(kotlin.Int::class.java), Void.TYPE).isSupported) {
            return
        }
        mCurrentPos = position
        mCurrentInit = false
        if (isPageLoadSuccess != true) {
            return
        }

        val assembleData = mCacheList[mCurrentPos,null] ?: return
        try {
            // Failures are swallowed, and mCurrentInit is still set to true afterwards.
            HybridWebView.ReturnCallback("fePageInit", mWebView).call(assembleData)
        } catch (e : Throwable) {
        }
        mCurrentInit = true
    }

    /**
     * The index is sent as a string to the page's "gotoSlider" callback before the dialog is
     * shown. Nothing happens if the web view is null or the activity is finishing.
     */
    fun showProblemAnalysisDialog(index: Int = 0) {
        if (PatchProxy.proxy(arrayOf(index), this, changeQuickRedirect, false, 23092, arrayOf(kotlin.Int::class.java), Void.TYPE).isSupported) {
            return
        }
        mWebView?.let {
            if (mActivity.isFinishing) {
                return
            }
            HybridWebView.ReturnCallback("gotoSlider", it).call(index.toString())
            try {
                mDialog?.show()
            } catch (e : Exception) {

            }
        }
    }


    /**
     * Only the cache and the position are reset. The loaded page, isPageLoadSuccess and the dialog
     * are kept, so new data can be sent to the page right away.
     */
    fun release() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 23094, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        mCacheList.clear()
        mCurrentPos = -1
    }
}
