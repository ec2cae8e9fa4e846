/*
 * Shows a bottom-anchored dialog whose web view loads the given url and copies the page title into
 * its header. One DialogBuilder is kept in mDialogUtil across calls; it is created on show and set
 * back to null on dismiss, whether through the close icon, dismissBottomPopWindow or any other
 * dismissal.
 */
package com.dradenor.parent.qiyu

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.baidu.homework.common.ui.dialog.DialogBuilder
import com.baidu.homework.common.ui.dialog.core.AlertDialog
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.cache.strategy.CacheStrategy
import com.syronix.common.web.WebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.parent.R

/**
 * 底部弹窗显示帮助类
 */
object PopupWindowHelper {
    private var mDialogUtil: DialogBuilder? = null

    fun showBottomPopWindow(activity: Activity?, url: String?) {
        // Returns without showing anything for a null or finishing activity.
        if (activity == null || activity!!.isFinishing) return

        val inflater = LayoutInflater.from(activity)
        val bottomPopView: View = inflater.inflate(R.layout.component_bottom_bounced_view, null)
        val hybridWebView: CacheHybridWebView = bottomPopView.findViewById<View>(R.id.web_hybridwebview) as CacheHybridWebView
        hybridWebView.setCacheStrategy(CacheStrategy.NO_CACHE)
        val titleText: TextView = bottomPopView.findViewById<View>(R.id.title) as TextView
        // After each page load, the header takes the page title, keeping its previous text when
        // the title is empty.
        hybridWebView.setPageStatusListener(object : HybridWebView.PageStatusAdapter() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (!TextUtils.isEmpty(view.title)) {
                    titleText.text = view.title
                }
            }
        })
        hybridWebView.loadUrl(url)
        // Reuses a builder left over from an earlier show that has not been dismissed yet.
        if (mDialogUtil == null) {
            mDialogUtil = DialogBuilder()
        }
        val dialog: AlertDialog? = mDialogUtil?.viewDialog(activity)?.view(bottomPopView)?.show()
        if (dialog != null) {
            // Clearing the field here lets the next show start with a fresh builder.
            dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialogInterface: DialogInterface?) {
                    mDialogUtil?.let {
                        mDialogUtil = null
                    }
                }
            })
        }
        val window = dialog?.getWindow()
        if (window != null) {
            val lp = window.attributes
            window.attributes = lp
            // Pins the window to the bottom of the screen.
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.dialog_animation_style_2)
        }
        bottomPopView.findViewById<View>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismissBottomPopWindow()
            }
        })
    }

    fun dismissBottomPopWindow() {
        // Does nothing unless a builder exists and reports its dialog as showing; afterwards the
        // field is null.
        if (mDialogUtil != null && mDialogUtil!!.isShowing()) {
            mDialogUtil!!.dismissDialog()
            mDialogUtil = null
        }
    }
}
