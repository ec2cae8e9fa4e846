/*
 * Does the same as CenteredDialogModifier: it drops the container's background and sets equal side
 * margins so a 296dp-wide box sits centered, and only the PatchProxy id differs.
 */
package com.dradenor.parent.utils

import android.view.View
import android.view.ViewGroup
import appcontext.AppContextHolder
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import dimenUtils.DensityUtils

class CenteredDialogModifierV2 : DialogModifier() {
    override fun customModify(
        controller: AlertController?,
        containerView: View?
    ) {
        // A supported PatchProxy result ends the call before the container is touched.
        if (PatchProxy.proxy(arrayOf<Any?>(controller, containerView), this, changeQuickRedirect, false, 30155, arrayOf<Class<*>?>(AlertController::class.java, View::class.java),
                Void.TYPE
            ).isSupported) {
            return
        }
        if (containerView != null) {
            containerView.background = null
            val layoutParams = containerView.layoutParams as ViewGroup.MarginLayoutParams
            // The margin is (screen width minus 296dp in px) / 2, written into the container's
            // existing MarginLayoutParams, and the cast above fails for any other params type; on
            // a 720px, density-2 screen this is (720 - 592)/2 = 64px.
            val margin = (ScreenUtil.getAppScreenWidth() - DensityUtils.dp2px(AppContextHolder.context, 296))/2
            layoutParams.leftMargin = margin
            layoutParams.rightMargin = margin
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
