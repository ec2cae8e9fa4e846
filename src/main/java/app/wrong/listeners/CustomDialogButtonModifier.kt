/*
 * Dialog modifier that gives the right-hand button a fixed width instead of a weighted share of
 * its row.
 */
package app.wrong.listeners

import android.view.View
import android.widget.LinearLayout
import app.AppContextHolder
import com.baidu.homework.common.ui.util.DisplayUtil
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.ext.bind

class CustomDialogButtonModifier : DialogModifier() {
    companion object { @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null }
    override fun customModify(controller: AlertController?, view: View?) {
        // When PatchProxy reports the call as supported, the redirected code has handled it and
        // the width change is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(controller, view), this, changeQuickRedirect, false, 27268, arrayOf(AlertController::class.java, View::class.java), Void.TYPE).isSupported) return
        val button = view?.bind<CustomDialogButton>(R.id.btnRight)
        // The cast requires the button to sit directly in a LinearLayout.
        val lp = button?.layoutParams as LinearLayout.LayoutParams
        val w = DisplayUtil.dp(AppContextHolder.context, 130)
        lp.width = w
        // Zero weight makes the LinearLayout keep the fixed width rather than splitting spare
        // space.
        lp.weight = 0f
        button!!.layoutParams = lp
    }
}
