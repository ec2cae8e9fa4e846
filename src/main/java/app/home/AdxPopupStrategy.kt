/*
 * Decides whether the home-page ADX popup loads. It checks four gates in order: the forced-mode
 * gate, the show flag, a one-shot skip flag and the home entrance config. Each failed gate reports
 * false at once. Otherwise PopupAdManager receives the listener and loads the ad.
 */
package app.home

import android.app.Activity
import ad.banner.PopupAdManager
import app.config.AppConfigHelper
import app.popup.PopupCallback
import app.prefs.PreferenceHelper
import com.dradenor.parent.base.CommonPreference

/**
 * 首页ADX浮窗
 */
class AdxPopupStrategy constructor(activity: Activity?, forceShow: Boolean) :
    AbstractDialogPresenter(activity, forceShow) {

    override fun show(hasPrePopShow: Boolean, listener: PopupCallback) {
        // In forced mode, this runs only when a previous popup was shown.
        if (forceShow && !hasPrePopShow) {
            listener.onResult(false)
            return
        }
        if (!PreferenceHelper.getBoolean(CommonPreference.IS_SHOW_ADX_POP)) {
            listener.onResult(false)
            return
        }
        if (PreferenceHelper.getBoolean(CommonPreference.IS_NO_REQUEST_ADX_POP)) {
            // The skip flag is cleared as it is read, so it skips just one call.
            PreferenceHelper.putBoolean(CommonPreference.IS_NO_REQUEST_ADX_POP, false)
            listener.onResult(false)
            return
        }
        if (!AppConfigHelper.isHomeImpEntrancesShown()) {
            listener.onResult(false)
            return
        }
        // Anything thrown while loading becomes a false result.
        try {
            PopupAdManager.getInstance()?.loadAd(activity, listener)
        } catch (t: Throwable) {
            listener.onResult(false)
        }
    }

}
