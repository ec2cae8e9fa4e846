/*
 * Decides whether the home-page update check runs. It first applies the forced-mode gate, then a
 * one-shot first-launch skip flag. When FORCE_UPDATE is set, AppUpdater checks on every call.
 * Otherwise the check runs once per instance and later calls report false. Preference read errors
 * and exceptions from AppUpdater both report false.
 */
package app.home

import android.app.Activity
import app.popup.PopupCallback
import app.prefs.PreferenceHelper
import app.update.AppUpdater
import com.dradenor.parent.base.CommonPreference

/**
 * 更新逻辑处理
 */
class UpdateStrategy constructor(activity: Activity?, forceShow: Boolean) :
    AbstractDialogPresenter(activity, forceShow) {

    /**
     * This is per instance, so a new UpdateStrategy runs the check once again.
     */
    private var hasShownDialog: Boolean = false

    override fun show(forceShow: Boolean, listener: PopupCallback) {
        if (this.forceShow && !forceShow) {
            listener.onResult(false)
            return
        }
        val needShowUpDate: Boolean
        try {
            if (PreferenceHelper.getBoolean(CommonPreference.FIRST_NOT_SHOW_UPDATE)) {
                // The flag is cleared as it is read, so only the first call is skipped.
                PreferenceHelper.putBoolean(CommonPreference.FIRST_NOT_SHOW_UPDATE, false)
                listener.onResult(false)
                return
            }

            needShowUpDate = PreferenceHelper.getBoolean(CommonPreference.FORCE_UPDATE)
        } catch (e: Exception) {
            listener.onResult(false)
            return
        }
        try {
            if (needShowUpDate) { //判断是否有升级数据，有升级数据优先显示升级弹窗
                AppUpdater.checkUpdate(activity, true, "index", listener, null)
            } else if (!hasShownDialog) {//是否显示过更新弹窗
                // The flag is set before the check starts, so a check that throws still counts as
                // shown.
                hasShownDialog = true
                AppUpdater.checkUpdate(activity, true, "index", listener, null)
            } else {
                listener.onResult(false)
            }
        } catch (e: Exception) {
            listener.onResult(false)
        }
    }
}
