/*
 * Restyles the message text of a custom dialog. If the Robust PatchProxy hook reports the call as
 * supported, the method stops there. Otherwise it looks up tv_msg in the content view and, when
 * that is a TextView, sets its padding, text size and color.
 */
package com.dradenor.parent.activity.upload

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.ui.util.DensityUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.utils.dialog.CustomDialog
import com.dradenor.parent.utils.dialog.DialogModifier

class FuseUploadDialogModifier : DialogModifier() {
    override fun customModify(dialog: CustomDialog, content: View?) {
        // A supported result means the patch has already handled the call, so the method returns
        // and leaves the view unchanged.
        if (PatchProxy.proxy(
                arrayOf<Any?>(dialog, content),
                this,
                changeQuickRedirect,
                false,
                24616,
                arrayOf<Class<*>>(CustomDialog::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        (content?.findViewById<View>(R.id.tv_msg) as? TextView)?.apply {
            // Sets 5dp on the left and right, 25dp on top and 0 at the bottom.
            setPadding(
                DensityUtils.dp2px(AppContext.getApplication(), 5f),
                DensityUtils.dp2px(AppContext.getApplication(), 25f),
                DensityUtils.dp2px(AppContext.getApplication(), 5f),
                0
            )
            // This setter calls setTextSize(float), which reads the value as sp.
            textSize = 16.0f
            setTextColor(ContextCompat.getColor(context, R.color.text_title))

        }
    }

    companion object {
        /**
         * Starts as null and is passed to PatchProxy on every call.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
