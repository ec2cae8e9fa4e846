/*
 * Clears a dialog container's background and centers it at a width of 296dp by setting equal left
 * and right margins computed from the app screen width.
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

class CenteredDialogModifier : DialogModifier() {
    override fun customModify(
        controller: AlertController?,
        containerView: View?
    ) {
        // When PatchProxy reports the call as supported, the method returns at once and none of
        // the layout changes below are made.
        if (PatchProxy.proxy(arrayOf<Any?>(controller, containerView), this, changeQuickRedirect, false, 30154, arrayOf<Class<*>?>(AlertController::class.java, View::class.java),
                Void.TYPE
            ).isSupported) {
            return
        }
        if (containerView != null) {
            containerView.background = null
            val layoutParams = containerView.layoutParams as ViewGroup.MarginLayoutParams
            // E.g. a 1080px screen where 296dp is 888px (density 3) gives (1080 - 888)/2 = 96px
            // per side; a screen narrower than 296dp gives a negative margin.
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
