/*
 * Handles the result of downloading a practice PDF for PracticePrintPdfActivity. When the response
 * is an existing file, it stops the loading state, shows the main view, stores the file on the
 * activity and loads it into the activity's PDF view. It reports the page count once loading
 * completes and updates a 1-based page prompt as pages change. Cancel and error are handled the
 * same way: loading stops and the error view is shown.
 */
package com.dradenor.parent.activity.practice.result

import android.view.View
import com.android.volley.l_2
import com.android.volley.g0_2
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import java.io.File

class PracticePrintPdfActivityDownLoadPdfClosure constructor(private val activity: PracticePrintPdfActivity) : l_2.a_2<File>() {

    override fun onResponse(response: File?) {
        // A null response, or a file that no longer exists on disk, returns early without touching
        // the loading state or the views.
        if (response != null) {
            if (!response!!.exists()) {
                return
            }
            activity.stopLoading()
            activity.mSwitchViewUtil?.showMainView()
            activity.setPdfFile(response!!)
            activity.mPDFView.fromFile(response!!).a(true).onLoad(object : OnLoadCompleteListener {
                override fun loadComplete(nbPages: Int) {
                    activity.onPdfLoaded(nbPages)
                }
            }).a(10).b(activity.startSpacing).c(activity.endSpacing).onPageChange(object : OnPageChangeListener {
                override fun onPageChanged(page: Int, pageCount: Int) {
                    activity.mPagePrompt.setVisibility(View.VISIBLE)
                    // The page index is 0-based, so adding one gives the prompt a 1-based number:
                    // page 0 of 5 shows "1/5".
                    activity.mPagePrompt.setText("" + (page + 1) + "/" + pageCount)
                }
            }).a()
        }
    }

    override fun onCancel() {
        activity.stopLoading()
        activity.mSwitchViewUtil?.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.ERROR_VIEW)
    }

    override fun onError(error: g0_2) {
        activity.stopLoading()
        activity.mSwitchViewUtil?.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.ERROR_VIEW)
    }
}
