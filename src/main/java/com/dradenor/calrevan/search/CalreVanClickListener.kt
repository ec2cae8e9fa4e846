/*
 * One click listener class serves three unrelated clicks, chosen by kind. Each branch casts target
 * and extra to its own types, so a mismatch throws ClassCastException. Kind 0 opens the photo
 * screen for a string. Kind 1 closes an interstitial ad dialog. Any other kind reports a share
 * statistic and submits feedback on a handwriting panel.
 */
package com.dradenor.calrevan.search

import android.app.Activity
import android.view.View
import com.homework.handwriting.model.HandwritingResult
import com.meituan.robust.PatchProxy
import app.ad.interact.InterstitialAdDialog
import handwriting.share.HandwritingSharePanel

/**
 * 按 [kind] 分发的点击监听
 */
class CalreVanClickListener : View.OnClickListener {
    /**
     * The object the click acts on; its real type depends on kind.
     */
    @JvmField val target: Any
    /**
     * A String for kind 0, the Activity for kind 1, and a nullable HandwritingResult otherwise.
     */
    @JvmField val extra: Any?
    @JvmField val kind: Int

    constructor(kind: Int, target: Any, extra: Any?) {
        this.target = target
        this.extra = extra
        this.kind = kind
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fuseNewResultDialogAdapter = target as FuseNewResultDialogAdapter
                val str = extra as String
                PatchProxy.proxy(arrayOf<Any?>(fuseNewResultDialogAdapter, str, v), null, FuseNewResultDialogAdapter.changeQuickRedirect, true, 15032, arrayOf<Class<*>>(FuseNewResultDialogAdapter::class.java, String::class.java, View::class.java), Void.TYPE).let {
                    if (!it.isSupported) {
                        fuseNewResultDialogAdapter.activity.startActivity(FusePhotoActivity.launcher.createIntent(fuseNewResultDialogAdapter.activity, str))
                    }
                }
            }
            1 -> {
                val interstitialAdDialog = target as InterstitialAdDialog
                val activity = extra as Activity
                // The dialog is dismissed only while the activity is alive and the dialog is
                // showing. Both dialog references are then cleared.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val dialog = interstitialAdDialog.dialog
                    if (dialog != null && dialog.isShowing) {
                        interstitialAdDialog.dialog?.dismiss()
                        interstitialAdDialog.dialog = null
                        interstitialAdDialog.pendingDialog = null
                    }
                }
                // These two calls run even when the activity is finishing, so the owner, if any,
                // is notified and the dialog is released.
                interstitialAdDialog.owner?.onDialogClosed()
                interstitialAdDialog.release()
            }
            else -> {
                val handwritingSharePanel = target as HandwritingSharePanel
                val handwritingResult = extra as HandwritingResult?
                PatchProxy.proxy(arrayOf<Any?>(handwritingSharePanel, handwritingResult, v), null, HandwritingSharePanel.changeQuickRedirect, true, 4909, arrayOf<Class<*>>(HandwritingSharePanel::class.java, HandwritingResult::class.java, View::class.java), Void.TYPE).let {
                    if (!it.isSupported) {
                        // The scoreId is null when the result or its statistics info is missing.
                        handwritingSharePanel.reportShareStatistic(handwritingResult?.statisticsInfo?.scoreId, "4")
                        handwritingSharePanel.submitFeedback(1)
                    }
                }
            }
        }
    }
}
