/*
 * Restyles an alert dialog's root view with a fixed background drawable, zero horizontal padding
 * on the inner container and equal 32dp side margins. It does nothing when the view is null, when
 * a patch takes over, or when the view has no layout params yet.
 */
package app.ui.dialog2

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import base.AppContextHolder
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.ext.bind
import display.DensityUtils

class DialogBackgroundModifier : DialogModifier() {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun customModify(controller: AlertController?, view: View?) {
        val controller = controller
        val view = view
        if (PatchProxy.proxy(
                arrayOf(controller, view),
                this,
                changeQuickRedirect,
                false,
                25859,
                arrayOf(
                    AlertController::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        )
            return
        if (view == null) return

        // background
        view.setBackgroundResource(R.drawable.bg_tingsuan_share_panel_dialog)
        val flContainer = view.bind<FrameLayout>(R.id.tingsuan_fl_dialog_container)
        // Only left and right padding are cleared; top and bottom keep their values.
        flContainer.setPadding(0, flContainer.paddingTop, 0, flContainer.paddingBottom)

        // Margin
        val lp = view.layoutParams ?: return
        (lp as ViewGroup.MarginLayoutParams).let {
            it.rightMargin = DensityUtils.dp2px(AppContextHolder.context, 32f)
            // Left copies right, so both sides match, e.g. 96px at density 3.
            it.leftMargin = it.rightMargin
        }
    }
}
