/*
 * Restyles one text view inside a built dialog. customModify looks up a view by a fixed id in the
 * decor view and changes it only if it is a TextView, setting its padding, text size and color. A
 * patch proxy is asked first, and when it reports support the method returns without touching the
 * view.
 */
package com.dradenor.calrevan

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.baidu.homework.common.ui.util.DensityUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FuseUploadDialogModifier : DialogModifier() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    override fun customModify(dialog: AlertController?, decorView: View?) {

        if (PatchProxy.proxy(
                arrayOf(dialog, decorView),
                this,
                changeQuickRedirect,
                false,
                11199,
                arrayOf(AlertController::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The safe cast gives null when decorView is null, the id is absent or the view is not a
        // TextView, and then nothing is changed.
        val textView = decorView?.findViewById<View?>(2131297286) as? TextView
        textView?.let {
            val context: Context = AppContext.getApplication()
            val padding = 5f
            // Padding is given in dp and converted to pixels for the screen density: 5 dp left and
            // right, 25 dp top and 0 bottom.
            textView.setPadding(
                DensityUtils.dp2px(context, padding),
                DensityUtils.dp2px(AppContext.getApplication(), 25f),
                DensityUtils.dp2px(AppContext.getApplication(), padding),
                0
            )
            // The one-argument setTextSize reads the value as scaled pixels, so 16 follows the
            // user's font scale.
            textView.setTextSize(16f)
            textView.setTextColor(ContextCompat.getColor(textView.context, 2131100174))
        }
    }
}
