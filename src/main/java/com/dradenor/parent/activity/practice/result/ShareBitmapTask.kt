/*
 * Fills mShareBitmap from getShareImagePath(), at once when mBgChangeFlag is 1, otherwise after a
 * background change requested from the page.
 */
package com.dradenor.parent.activity.practice.result

import com.baidu.homework.common.task.BackgroundTask
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.common.web.WebView

class ShareBitmapTask(activity: PracticeResultActivity) : BackgroundTask() {

    private val activity = activity

    override fun work() {
        val start = System.currentTimeMillis()
        if (activity.mBgChangeFlag == 1) {
            activity.mShareBitmap = activity.getShareImagePath()
        } else {
            // The listener is set before the bridge call and clears itself after it runs.
            activity.mBgChangeListener = {
                activity.mShareBitmap = activity.getShareImagePath()
                activity.mBgChangeListener = null
            }
            val jsBridge = HybridWebView.ActionCallback("naChangBg",activity.mWebView as WebView);
            jsBridge.call("")
        }
        // The timing covers only this method; in the deferred case, the image is not yet built.
        activity.log.debug("getShareBitmap=" + (System.currentTimeMillis() - start))
    }
}
