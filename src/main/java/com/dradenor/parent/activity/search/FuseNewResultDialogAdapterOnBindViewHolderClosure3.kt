/*
 * Scroll listener that passes the top offset to OperationAnalyzeUtil's page-view max ratio
 * whenever the web view scrolls down, so that t is greater than oldT.
 */
package com.dradenor.parent.activity.search

import android.view.View
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.parent.utils.OperationAnalyzeUtil

internal object FuseNewResultDialogAdapterOnBindViewHolderClosure3 : HybridWebView.ScrollChangeListener {
    override fun onScrollChanged(webView: View?, l: Int, t: Int, oldL: Int, oldT: Int) {
        if (t > oldT) {
            OperationAnalyzeUtil.setPageViewMaxRatio(OperationAnalyzeUtil.pageViewData, t)
        }
    }
}
