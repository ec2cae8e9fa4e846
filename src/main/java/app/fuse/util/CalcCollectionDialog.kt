/*
 * Shows a bottom-sheet dialog with a web view and feeds it per-page analysis data as JSON. The web
 * page load, the page choice and the data can arrive in any order. showPage records the wanted
 * index, setAnalysisData stores the JSON for an index, and PageStatusListener marks the page ready
 * and replays showPage. Whichever of these comes last sends the JSON through the fePageInit JS
 * call, and jsCallSent stops a second send for the same selection.
 */
package app.fuse.util

import android.app.Dialog
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import hybrid.HybridActionSwitch
import com.baidu.homework.common.ui.util.SwitchViewUtil
import app.wrong.listeners.ActionListener
import com.baidu.homework.common.ui.list.core.ListStateController
import com.baidu.homework.common.ui.widget.HybridWebView
import com.google.gson.Gson
import com.homework.translate.TranslateClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.widget.CacheHybridWebView
import com.dradenor.calrevan.correct.v3.legacyui.LegacyClickListener
import com.dradenor.gson.GsonFactory
import com.dradenor.parent.R
import com.dradenor.parent.activity.search.AnalysisData
import com.dradenor.parent.activity.search.SearchRecordDetailActivity
import com.dradenor.parent.base.ApiConfig
import com.dradenor.parent.ext.bind

class CalcCollectionDialog (private val activity: SearchRecordDetailActivity) {
    private val url = ApiConfig.resolveUrl("/parent/ocr/calculatescollwebview")
    var webView: CacheHybridWebView? = null
    lateinit var mSwitchViewUtil : SwitchViewUtil
    var dialog: Dialog? = null
    /**
     * Set by PageStatusListener once the web page loads without error; no JS call is made before
     * that.
     */
    var pageReady = false
    private var jsCallSent = false
    /**
     * Maps a page index to that page's analysis data as JSON; the first non-null data stored for
     * an index is kept and later data is ignored.
     */
    private val pageUrls = SparseArray<String?>()
    /**
     * -1 means no page has been chosen yet, so the page-ready callback sends nothing.
     */
    var pageIndex = -1
    private val gson: Gson = GsonFactory.getGson()
    init {
        initView()
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24034, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        try {
            val contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_calc_collection_view, null)
            webView = contentView?.bind<CacheHybridWebView>(R.id.webview)
            HybridActionSwitch.applySwitch(webView, 1)
            mSwitchViewUtil = SwitchViewUtil(activity, webView, TranslateClickListener(this, 11))
            mSwitchViewUtil.showView(ListStateController.ListState.LOADING_VIEW)
            contentView?.bind<View>(R.id.iv_calc_close_icon)
                ?.setOnClickListener(LegacyClickListener(this, 10))
            webView?.addActionListener(ActionListener(this, 1))
            webView?.setPageStatusListener(PageStatusListener(this))
            // Loading starts in the constructor, so the page may finish before any page is chosen
            // or any data arrives.
            webView?.loadUrl(url)


            // If any step above throws, the error is printed and dialog stays null.
            val dialog = Dialog(activity, R.style.BottomDialog)
            dialog.setContentView(contentView)

            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)

            var window = dialog.window
            val params: WindowManager.LayoutParams? = window?.getAttributes()
            params?.width =  ViewGroup.LayoutParams.MATCH_PARENT
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params?.gravity = Gravity.BOTTOM
            window?.setAttributes(params)
            window?.setWindowAnimations(R.style.BottomDialogAnim)
            this.dialog = dialog
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun showPage(index: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(index), this, changeQuickRedirect, false, 24036, arrayOf(Int::class.java), Void.TYPE).isSupported) {
            return
        }
        pageIndex = index
        // Reset so a new selection can be sent even after an earlier one was.
        jsCallSent = false
        if (pageReady) {
            val url = pageUrls.get(index, null)
            if (url != null) {
                try {
                    HybridWebView.JsCallback("fePageInit", webView).call(url)
                } catch (e: Throwable) {
                }
                // Set even when the JS call threw, so a failed send is not retried by
                // setAnalysisData.
                jsCallSent = true
            }
        }
    }

    /**
     * A page's analysis data, kept as JSON once per page; when the web page is ready and this page
     * is the one asked for and not sent yet, it is sent now.
     */
    fun setAnalysisData(index: Int, analysisData: List<AnalysisData>?) {
        if (pageUrls.get(index, null) == null && analysisData != null) {
            try {
                pageUrls.put(index, gson.toJson(analysisData).toString())
            } catch (e: Exception) {
            }
        }
        // Example: showPage(2), then the page load, then setAnalysisData(2, list) sends here; data
        // for any other index is only stored.
        if (pageReady && pageIndex == index && !jsCallSent) {
            showPage(index)
        }
    }

    /** Closes the dialog and releases its web view; called when the activity is destroyed. */
    fun destory() {
        dialog?.dismiss()
        webView?.release()
        webView = null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
