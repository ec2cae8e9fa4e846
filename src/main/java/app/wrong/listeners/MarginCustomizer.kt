/*
 * A dialog modifier that gives the dialog's content view equal left and right margins, taken from
 * the parent_54px dimension resource.
 */
package app.wrong.listeners

import android.view.View
import android.view.ViewGroup
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R

class MarginCustomizer : DialogModifier() {
    override fun customModify(alertController: AlertController?, view: View?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(alertController, view), this,
                changeQuickRedirect, false, 27192,
                arrayOf<Class<*>>(AlertController::class.java, View::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Requires a non-null view whose layout params are MarginLayoutParams; anything else
        // throws here.
        val lp = view!!.layoutParams as ViewGroup.MarginLayoutParams
        val margin = view.resources.getDimensionPixelOffset(R.dimen.parent_54px)
        lp.rightMargin = margin
        lp.leftMargin = margin
        // Reassigning the params makes the view request a new layout, so the changed margins take
        // effect.
        view.layoutParams = lp
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
