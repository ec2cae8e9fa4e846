/*
 * Runs when the guide view completes: removes that view, then starts practice in the activity,
 * preferring loaded data over pending data.
 */
package com.dradenor.parent.activity.practice.main

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.prefs.GuideViewHelper

class HandWriteGuideListener(val view: HandWriteSettingGuideView, val activity: PracticeMainActivity) : HandWriteSettingGuideView.OnGuideCompleteListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onGuideComplete() {
        // When the patch proxy reports support, the rest of this method is skipped.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23074, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        GuideViewHelper.removeView(view)
        // Resume with whichever data is available once the guide is closed
        if (activity.loadedData != null) {
            activity.startPractice()
        } else if (activity.pendingData != null) {
            // Pending data is applied before starting; with neither set, practice does not start.
            activity.applyPendingData()
            activity.startPractice()
        }
    }
}
