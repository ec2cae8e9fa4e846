package app.reward

import android.app.Activity
import android.app.AlertDialog
import android.view.ViewGroup
import ad.flow.AdContext
import auction.AdFreeType
import app.prefs.PreferenceHelper
import com.homework.fastad.model.AdPos
import auction.ClickTimer
import com.homework.fastad.model.local.AdFreeInfoModel
import com.homework.fastad.util.AlraToLaterPreference

/**
 * The user's ad-free time: a grant runs for some seconds and is stored, so that it outlives the
 * process; feedback can also keep the flow ads away for the rest of the process.
 */
object AdFreeController {
    @JvmField
    var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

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
     * The ad-free popup after an ad's close ([kind] 2 a flow ad on [sourcePage]): it offers the ad
     * position's popup time; taking it starts that time. Either answer empties [adContainer] and
     * tells [adListener]; with no time on offer or no live activity only that happens.
     */
    @JvmStatic
    fun showAdFreeDialog(kind: Int, sourcePage: String?, adContainer: ViewGroup?, adPos: AdPos, activity: Activity?,
                         adListener: (() -> Any?)?) {
        val seconds = adPos.adFreeConfig?.adFreePopupDuration ?: 0
        val closed = {
            adContainer?.removeAllViews()
            adListener?.invoke()
            Unit
        }
        if (seconds <= 0 || activity == null || activity.isFinishing) {
            closed()
            return
        }
        val time = if (seconds >= 60 && seconds % 60 == 0) "${seconds / 60}分钟" else "${seconds}秒"
        AlertDialog.Builder(activity)
            .setMessage("送你${time}免广告")
            .setPositiveButton("领取") { _, _ -> startAdFree(seconds) { } }
            .setNegativeButton("关闭", null)
            .setOnDismissListener { closed() }
            .show()
    }

    /**
     * The no-ad button of a flow ad ([kind] its entrance 1 to 3, [slot] the entrance's slot in the
     * strategy): it offers [seconds] of ad-free time as [showAdFreeDialog] does; only taking them
     * starts that time and tells [flowController]. With no slot, no time or no live activity nothing shows.
     */
    @JvmStatic
    fun showAdFreeEntry(kind: Int, slot: String, seconds: Int, adPos: AdPos?, activity: Activity?, flowController: AdContext?) {
        if (slot.isEmpty() || seconds <= 0 || activity == null || activity.isFinishing) return
        val time = if (seconds >= 60 && seconds % 60 == 0) "${seconds / 60}分钟" else "${seconds}秒"
        AlertDialog.Builder(activity)
            .setMessage("送你${time}免广告")
            .setPositiveButton("领取") { _, _ -> startAdFree(seconds) { flowController?.onAdFree(AdFreeType.ALL_AD) } }
            .setNegativeButton("关闭", null)
            .show()
    }

    /** An ad-free event ([kind] 2 a click on the flow ad's offer) of the ad [adId] at [codePos] on [scene]/[pageName]. */
    @JvmStatic
    fun report(kind: Int, scene: String?, pageName: String?, codePos: String?, adId: String?, extra: String?) {
        val params = HashMap<String, String>()
        params["nlogAid"] = "adFree"
        params["type"] = kind.toString()
        scene?.let { params["scene"] = it }
        pageName?.let { params["pageName"] = it }
        codePos?.let { params["codePos"] = it }
        adId?.let { params["adId"] = it }
        extra?.let { params["extra"] = it }
        com.homework.alrato.util.ReportInfo().reportWithDelay(0L, params)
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
