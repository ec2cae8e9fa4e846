package app.reward

import app.prefs.PreferenceHelper
import auction.ClickTimer
import com.homework.fastad.model.local.AdFreeInfoModel
import com.homework.fastad.util.AlraToLaterPreference

/**
 * The user's ad-free time: a grant runs for some seconds and is stored, so that it outlives the
 * process; feedback can also keep the flow ads away for the rest of the process.
 */
object AdFreeController {
    /** flow ads stay away until the process ends */
    @JvmField
    var expressOneLife: Boolean = false

    private var info: AdFreeInfoModel? = null

    private fun info(): AdFreeInfoModel {
        return info ?: ((PreferenceHelper.getObject(AlraToLaterPreference.AD_FREE_INFO, AdFreeInfoModel::class.java)
                as AdFreeInfoModel?) ?: AdFreeInfoModel()).also { info = it }
    }

    /** grants seconds of ad-free time from now (a later end stays) and calls onStarted */
    @JvmStatic
    fun startAdFree(seconds: Int, onStarted: () -> Unit) {
        if (seconds <= 0) return
        val model = info()
        model.adFreeEndTime = maxOf(model.adFreeEndTime, System.currentTimeMillis() + seconds * 1000L)
        PreferenceHelper.putObject(AlraToLaterPreference.AD_FREE_INFO, model)
        onStarted()
    }

    /**
     * A feed slot's page shows again ([visible]) or goes away: coming back after an ad click (the
     * timer holds its time) runs [onReturn] once and clears the click.
     */
    @JvmStatic
    fun onVisibilityChanged(timer: ClickTimer?, visible: Boolean, onReturn: () -> Unit) {
        if (timer == null || !visible || timer.timestamp <= 0L) return
        timer.timestamp = 0L
        onReturn()
    }
}
