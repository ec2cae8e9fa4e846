/*
 * Checks the fonts for the index activity and downloads updates, then calls
 * GovRuleDialogUtil.teenLogUpload. Only the upload call sits inside a try, which prints any error.
 */
package com.dradenor.parent.activity.index.tasks

import com.homework.launchmanager.task.DelayTask
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.web.font.FontManager
import com.dradenor.parent.utils.GovRuleDialogUtil

class DelayFontManagerTask(val activity: IndexActivity) : DelayTask(3000, "fontManager") {

    override fun run() {
        FontManager.checkFontsAndDownload(activity) // 启动检查字体并更新
        try {
            GovRuleDialogUtil.teenLogUpload()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
