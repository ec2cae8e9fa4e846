/*
 * Shows a web page in a dimmed dialog anchored to the bottom of the screen, and a panel for the
 * no-answer case. showWebDialog keeps one SearchResultHolder in currentDialog and reuses it across
 * calls, dismissing the previous dialog first, so only one web dialog is up at a time. JavaScript
 * actions from the page go to a WebActionListener, which can close that same currentDialog. A
 * SwitchViewUtil swaps between the loading view, the page and an error view as the page status
 * listener reports progress. Each method first asks PatchProxy whether changeQuickRedirect takes
 * over the call, and runs its own body only when it does not.
 */
package com.dradenor.calrevan.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.net.errors.SearchResultHolder
import app.net.errors.StatsLogger
import base.AppHolder
import com.baidu.homework.common.ui.list.core.ListStateController
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.common.web.WebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.calrevan.R
import com.dradenor.calrevan.search.AbstractCalreVanActivity
import com.dradenor.calrevan.search.SupportTypePanel
import com.dradenor.parent.ext.bind
import dimenUtils.DensityUtils
import com.baidu.homework.common.ui.util.SwitchViewUtil

object DialogHelper {

    /**
     * Shared with WebActionListener, which dismisses it on close actions. It is created on the
     * first showWebDialog call and never cleared here.
     */
    @JvmField
    var currentDialog: SearchResultHolder? = null
    /**
     * Passed to every PatchProxy.proxy check in this object and also in WebActionListener.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun showWebDialog(context: Activity, url: String) {
        // The number 16078 and the argument and type arrays identify this call to PatchProxy. When
        // the result is supported, the whole body is skipped.
        if (!PatchProxy.proxy(
                arrayOf<Any?>(context, url),
                null,
                changeQuickRedirect,
                true,
                16078,
                arrayOf<Class<*>>(Activity::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            try {
                // The first call creates the holder. Later calls dismiss the dialog already shown
                // and show the new one on the same holder.
                if (null == currentDialog) {
                    currentDialog = SearchResultHolder()
                } else {
                    currentDialog?.dismiss()
                }
                // Each call inflates a fresh layout and web view, so the earlier dialog's web view
                // is not reused.
                val view: View = View.inflate(context, R.layout.fuse_web_dialog_layout, null)
                var webView: CacheHybridWebView = view.bind(R.id.fuse_web_dialog_webview)
                var contentView: View = view.bind(R.id.fuse_web_dialog_contentview)
                var switchViewUtil = SwitchViewUtil(context, contentView, null)
                // Listeners are cleared first, so the emptiness check below attaches exactly one
                // WebActionListener bound to this activity.
                webView.listeners.clear()
                webView.setBackgroundColor(context.resources.getColor(R.color.transparent))
                webView.getSettings().setCacheEnabled(false)
                webView.getSettings()?.resetTextZoom()
                if (webView!!.listeners.isEmpty()) {
                    webView!!.addActionListener(
                        WebActionListener(
                            webView,
                            context
                        )
                    )
                }
                // Page status drives SwitchViewUtil, and onPageFinished chooses between the main
                // view and an error view.
                webView!!.setPageStatusListener(object : HybridWebView.PageStatusAdapter() {
                    var changeQuickRedirect: ChangeQuickRedirect? = null

                    override fun onPageStarted(
                        view: WebView?,
                        url: String?,
                        favicon: Bitmap?
                    ) {
                        PatchProxy.proxy(
                            arrayOf<Any?>(view, url, favicon),
                            this,
                            changeQuickRedirect, false, 16084,
                            arrayOf<Class<*>>(
                                WebView::class.java,
                                String::class.java,
                                Bitmap::class.java
                            ),
                            Void.TYPE
                        ).isSupported


                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        if (!PatchProxy.proxy(
                                arrayOf<Any?>(view, url),
                                this,
                                changeQuickRedirect, false, 16085,
                                arrayOf<Class<*>>(WebView::class.java, String::class.java),
                                Void.TYPE
                            ).isSupported
                        ) {
                            // 页面加载出错时展示错误页，点击后重新加载
                            if (!isReceivedError) {
                                // With no error recorded, the web content replaces whichever state
                                // view SwitchViewUtil was showing.
                                switchViewUtil.showMainView()
                            } else {
                                // The error layout gets a white background because the web view
                                // was made transparent above. Tapping it reloads the url that just
                                // finished. If building the error view throws, the current view
                                // stays as it is.
                                try {
                                    var emptyView =
                                        View.inflate(context, R.layout.fuse_web_error, null)
                                    emptyView.setBackgroundColor(Color.WHITE)
                                    emptyView.setOnClickListener {
                                        webView.loadUrl(url)
                                    }
                                    switchViewUtil?.showCustomView(emptyView)
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }

                })
                webView!!.loadUrl(url)
                // The loading view is registered for SwitchViewUtil's LOADING_VIEW state after
                // loadUrl has already been called.
                var loadview: View = View.inflate(context, R.layout.fuse_web_loading, null)
                switchViewUtil.setViewForType(ListStateController.ListState.LOADING_VIEW, loadview)
                if (null != currentDialog)
                currentDialog?.showFullScreenDialog(context, view, CancelListener(0))
                // The window is read only after showFullScreenDialog, then resized to full screen
                // width and anchored at the bottom with half dimming. Its height is the screen
                // height less 90 dp, leaving a 90 dp strip at the top. For example, if 90 dp comes
                // to 270 px on a 2400 px tall screen, the dialog is 2130 px tall.
                val window = currentDialog?.dialog?.window
                window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                val lp = window?.attributes
                lp?.width = ScreenUtils.getScreenWidth()
                lp?.height = ScreenUtils.getScreenHeight() - DensityUtils.dpToPx(
                    AppHolder.context,
                    90
                )

                lp?.gravity = Gravity.BOTTOM
                lp?.dimAmount = 0.5f
                window?.attributes = lp
                // Adjust-resize makes the keyboard shrink the dialog's content instead of covering
                // the page, and the keyboard starts hidden.
                window?.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                )
            } catch (e: Exception) {

            }

        }

    }


    interface EmptyCallback


    /**
     * Handed to SupportTypePanel by showNoAnswerDialog; this object never calls onConfirm or
     * onCancel itself.
     */
    interface DialogCallback {
        fun onConfirm()

        fun onCancel()
    }

    /**
     * Builds a SupportTypePanel on tab 0 and logs a show event with from set to 2. The panel holds
     * the callback, so confirm and cancel are reported from there.
     */
    fun showNoAnswerDialog(activity: AbstractCalreVanActivity, callback: DialogCallback) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(activity, callback),
                this,
                changeQuickRedirect,
                false,
                16076,
                arrayOf<Class<*>>(Activity::class.java, DialogCallback::class.java),
                Void.TYPE
            ).isSupported
        ) {


            val supportTypePanel = SupportTypePanel(activity, callback)
            supportTypePanel.updateTab(0)
            StatsLogger.log(
                "FUSE_CAMEAR_NO_ANSWER_DIALOG_SHOW",
                "from",
                "2"
            )
        }


    }


}
