/*
 * Dismiss listener shared by two dialogs and picked by kind. Kind 0 stops the inspire animation on
 * a result activity, and any other kind stops the timer of a cancel-pay dialog view.
 */
package com.dradenor.calrevan.search

import android.content.DialogInterface
import android.view.KeyEvent
import com.meituan.robust.PatchProxy
import com.dradenor.imp.ImpNaActivity
import com.dradenor.imp.widget.dialog.CancelPayDialogView

/**
 * 按 [kind] 分发的弹窗关闭监听
 */
class CalreVanDismissListener : DialogInterface.OnDismissListener {
    /**
     * Typed as KeyEvent.Callback so one field can hold either target. Each branch casts it to the
     * type its kind expects.
     */
    @JvmField val target: KeyEvent.Callback
    @JvmField val kind: Int

    constructor(target: KeyEvent.Callback, kind: Int) {
        this.target = target
        this.kind = kind
    }

    override fun onDismiss(p0: DialogInterface?) {
        when (kind) {
            0 -> {
                val photoResultFragment = target as AbstractCalreVanActivity
                PatchProxy.proxy(arrayOf<Any?>(photoResultFragment, p0), null, AbstractCalreVanActivity.changeQuickRedirect, true, 14838, arrayOf<Class<*>>(AbstractCalreVanActivity::class.java, DialogInterface::class.java), Void.TYPE).let {
                    if (!it.isSupported) {
                        // Nothing happens if the animation view is absent.
                        photoResultFragment.inspireAnimationView?.cancelAnimation()
                    }
                }
            }
            else -> {
                val cancelPayDialogView = target as CancelPayDialogView
                PatchProxy.proxy(arrayOf<Any?>(cancelPayDialogView, p0), null, ImpNaActivity.changeQuickRedirect, true, 16840, arrayOf<Class<*>>(CancelPayDialogView::class.java, DialogInterface::class.java), Void.TYPE).let {
                    if (!it.isSupported) {
                        cancelPayDialogView.stopTimer()
                    }
                }
            }
        }
    }
}
