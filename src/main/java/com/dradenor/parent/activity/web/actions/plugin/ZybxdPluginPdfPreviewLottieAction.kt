/*
 * Shows a full-screen PDF loading animation over the page and removes it once it finishes.
 */
package com.dradenor.parent.activity.web.actions.plugin

import android.view.View
import android.view.ViewGroup
import app.prefs.GuideViewHelper
import com.syronix.action.model.HYZybxd_pdfPreviewLottieAnimModel
import com.syronix.hybrid.plugin.call.PluginCall
import com.dradenor.parent.widget.PdfLottieLoadingView
import callback.ResultCallback

class ZybxdPluginPdfPreviewLottieAction {
    fun onPluginAction(
        call: PluginCall,
        param: HYZybxd_pdfPreviewLottieAnimModel.Param,
        callback: ResultCallback<HYZybxd_pdfPreviewLottieAnimModel.Result>
    ) {
        // The call must carry an activity here.
        val activity = call.activity!!
        val lottieView = PdfLottieLoadingView(activity)
        // The animation is placed on the activity's content root, so it covers the web page.
        val container = activity.findViewById<View>(android.R.id.content)
        // once the animation ends, the view is removed on its next frame
        lottieView.onAnimCompleteListener = {
            lottieView.post { GuideViewHelper.removeFromParent(lottieView) }
        }
        // If the content root is not a ViewGroup, the view is neither added nor started.
        if (container is ViewGroup) {
            container.addView(lottieView)
            lottieView.startLoading()
        }
    }
}
