/*
 * Opens the screen for a subject item, chosen from the item's jump type and URL. A jumpType of "8"
 * builds the intent with IntentHelper.getZYBIntent from the raw jumpUrl. Any other value opens
 * ZybWebActivity with the URL passed through Config.fixSchema.
 */
package com.dradenor.parent.utils

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.photograph.jgw.subjects.SubjectItemModel
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.Config

/**
 * 学科跳转辅助类
 */
object SubjectUtil {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun handleSubjectInfo(context: Activity, item: SubjectItemModel, needTransAnim: Boolean = true) {
        // The boolean is passed to PatchProxy.proxy as a byte, 1 or 0.
        if (PatchProxy.proxy(arrayOf<Any?>(context, item, (if (needTransAnim) 1 else 0).toByte()), this, changeQuickRedirect, false, 29243,
                arrayOf<Class<*>>(Activity::class.java, SubjectItemModel::class.java, Boolean::class.java), Void.TYPE).isSupported) return
        (if (item.jumpType == "8") IntentHelper.getZYBIntent(context, item.jumpUrl) else
            ZybWebActivity.createNoStayAppIntent(context, Config.fixSchema(item.jumpUrl))).apply {
            context.startActivity(this)
            // overridePendingTransition(0, 0) right after startActivity turns off the enter and
            // exit animations for this launch only.
            if (!needTransAnim) context.overridePendingTransition(0, 0)
        }
    }

}
