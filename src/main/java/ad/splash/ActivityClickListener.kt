/*
 * Routes a click to one of sixteen handlers picked by the kind fixed at construction. Each handler
 * casts the stored target to the type its kind expects, so a mismatched pair throws
 * ClassCastException on click. Most handlers make one call on the target. One lays a debug text
 * overlay over a web page. Another handles an early reward-ad close, either by closing the ad or
 * by showing a retain dialog and pausing playback.
 */
package ad.splash

import app.reward.AdFreeController
import app.reward.AdLoader
import android.app.Dialog
import android.text.SpannableString
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dispatch.ClickDispatcher2
import com.alrato.api.reward.RewardAd2Activity
import com.alrato.api.reward.RewardAdBaseActivity
// AppInfoLayout2 stands for the same app facts layout of a download ad as AppInfoLayout.
import com.homework.fastad.common.tool.AppInfoLayout as AppInfoLayout2
import com.homework.fastad.common.tool.AppInfoLayout
import com.homework.alrato.common.web.ApiWebActivity
import com.homework.alrato.common.web.WebClickListener
import com.homework.handwriting.HandwritingSearchActivity
import com.homework.translate.TranslateLoadActivity
import com.syronix.router.RouteManager
import com.dradenor.camera.view.CameraDemoImageAdapter
import com.dradenor.calrevan.search.FuseNewResultView
import com.dradenor.parent.activity.passport.dialoglogin.LoginDialogVerifyCodeView
import com.dradenor.parent.activity.photograph.MultiCaseAction
import com.dradenor.parent.activity.photograph.syncexercises.PhotographSyncExecChapterDialog
import com.dradenor.parent.activity.poster.PosterActivity
import com.dradenor.parent.activity.user.tab.UFListFunctionsView
import com.dradenor.parent.activity.user.widget.UserInfoInitBookPage
import com.dradenor.parent.activity.web.BaseWebActivity
import kotlin.jvm.functions.Function0
import app.prefs.GuideViewHelper
import rewardui.RewardDialogHelper as DialogHelper

/**
 * 按 [kind] 把点击事件分发给 [target] 对应的处理。
 */
class ActivityClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any kind outside 0 to 14 falls to the user info book page handler.
        when (kind) {
            0 -> { invokeCallback(view); return }
            1 -> { clickAppInfoLayout2(view); return }
            2 -> { clickAppInfoLayout(view); return }
            3 -> { finishApiWeb(view); return }
            4 -> { expandHandwritingSheet(view); return }
            5 -> { exitTranslateLoad(view); return }
            6 -> { clickCameraDemoImage(view); return }
            7 -> { invokeFuseResultAction(view); return }
            8 -> { clickLoginVerifyCode(view); return }
            9 -> { backPoster(view); return }
            10 -> { clickUserFunction(view); return }
            11 -> { showWebDebugInfo(view); return }
            12 -> { clickAdLoader(view); return }
            13 -> { dismissChapterDialog(view); return }
            14 -> { closeRewardAd(view); return }
            else -> { clickUserInfoBookPage(view); return }
        }
    }

    /**
     * The function's result is discarded, and the clicked view is not passed to it.
     */
    private fun invokeCallback(view: View) {
        (target as Function0<*>).invoke()
    }

    private fun clickAppInfoLayout2(view: View) {
        AppInfoLayout2.onViewClick(target as AppInfoLayout2, view)
    }

    private fun clickAppInfoLayout(view: View) {
        AppInfoLayout.onViewClick(target as AppInfoLayout, view)
    }

    private fun finishApiWeb(view: View) {
        (target as ApiWebActivity).finish()
    }

    private fun expandHandwritingSheet(view: View) {
        // Without a bottom sheet behavior the click does nothing.
        val pagerHelper = (target as HandwritingSearchActivity).getPagerHelper()
        val viewPagerBottomSheetBehavior = pagerHelper.bottomSheetBehavior
        viewPagerBottomSheetBehavior?.setState(6)
    }

    /**
     * This only reports the exit with false; the activity is not finished here.
     */
    private fun exitTranslateLoad(view: View) {
        (target as TranslateLoadActivity).reportExit(false)
    }

    /**
     * The clicked view is passed unchanged to the adapter's own listener.
     */
    private fun clickCameraDemoImage(view: View) {
        (target as CameraDemoImageAdapter).clickListener.onClick(view)
    }

    private fun invokeFuseResultAction(view: View) {
        // A null callback helper makes the click a no-op.
        val callbackHelper = (target as FuseNewResultView).callbackHelper
        callbackHelper?.invoke()
    }

    private fun clickLoginVerifyCode(view: View) {
        LoginDialogVerifyCodeView.onViewClick(target as LoginDialogVerifyCodeView, view)
    }

    /**
     * This uses onBackPressed rather than finish, so the page's own back handling runs.
     */
    private fun backPoster(view: View) {
        (target as PosterActivity).onBackPressed()
    }

    private fun clickUserFunction(view: View) {
        UFListFunctionsView.onViewClick(target as UFListFunctionsView, view)
    }

    /**
     * The overlay text holds the kernel name, route version, source URL and first URL, separated
     * by blank lines.
     */
    private fun showWebDebugInfo(view: View) {
        val baseWebActivity = target as BaseWebActivity

        val msg = StringBuilder()
        val routeVersionCode = RouteManager.getInstance().getRouteVersionCode()
        val source = baseWebActivity.hybridParams.sourceUrl
        val firstUrl = baseWebActivity.webView.getFirstUrl()

        // An unknown kernel code leaves an empty name after the label.
        val kit = when (baseWebActivity.webView.useKitType()) {
            0 -> "SYSTEM_KIT"
            1 -> "X5_KIT"
            2 -> "X5_SYSTEM_KIT"
            else -> ""
        }

        msg.append("WebView内核：").append(kit).append("\n\n")
                .append("路由版本：").append(routeVersionCode).append("\n\n")
                .append(source).append("\n\n")
                .append(firstUrl)

        // The view is inflated with no parent, then added last to the content root so it draws
        // above the page.
        val logsView = LayoutInflater.from(baseWebActivity).inflate(com.dradenor.parent.R.layout.oknet_zyb_common_logs_view, null)
        val textView = logsView.findViewById<TextView>(com.dradenor.parent.R.id.logs_textview)
        // Scrolling and selectable text let long URLs be read and copied.
        textView.movementMethod = ScrollingMovementMethod.getInstance()
        textView.setTextIsSelectable(true)
        textView.text = msg.toString()
        GuideViewHelper.attach(logsView)
        // Overlay clicks go to a web click listener of kind 2, not back to this class.
        logsView.setOnClickListener(WebClickListener(2))

        val container = baseWebActivity.findViewById<ViewGroup>(android.R.id.content)
        container.addView(logsView)
    }

    private fun clickAdLoader(view: View) {
        val adErrorManager = target as AdLoader
        // An exception from starting the countdown is swallowed, so the report with code 2 is
        // still sent.
        try {
            adErrorManager.countdown.start()
        } catch (ignore: Exception) {
        }
        AdFreeController.report(2, adErrorManager.scene, adErrorManager.pageName, adErrorManager.codePos, adErrorManager.adId, adErrorManager.extra)
    }

    private fun dismissChapterDialog(view: View) {
        val dialog: Dialog = target as PhotographSyncExecChapterDialog
        dialog.dismiss()
    }

    private fun closeRewardAd(view: View) {
        val rewardAd2Activity = target as RewardAd2Activity
        // Nothing happens once the reward is granted; otherwise the page always ends up marked
        // paused.
        if (!rewardAd2Activity.rewardGranted) {
            // The seconds left are read once and used for both the text and its highlight.
            val f = rewardAd2Activity.latestValue
            // A finishing or destroyed page gets no dialog, only the paused mark.
            if (rewardAd2Activity.isFinishing || rewardAd2Activity.isDestroyed) {
            } else if (rewardAd2Activity.isNewUserReward) {
                // New-user rewards skip the dialog: the code position's new-user flag is set, then
                // the ad closes.
                rewardAd2Activity.adSlot.adCodePos.gotNewUserRewardPeriod = true
                rewardAd2Activity.closeAd()
            } else {
                val dialog: Dialog? = rewardAd2Activity.dialog
                // A dialog that is already showing is not shown again.
                if (dialog == null || !dialog.isShowing) {
                    val container = rewardAd2Activity.container
                    val ins = DialogHelper
                    val tb = SpannableTextBuilder
                    val p = rewardAd2Activity.adFreePair
                    val textColor = RewardAdBaseActivity.HIGHLIGHT_COLOR
                    run {
                        // With an ad-free pair the text offers the pair's first element; otherwise
                        // it offers the reward directly.
                        val str = if (p != null) {
                            SpannableString(" " + f + " 秒后 点击广告 获取" + p.first)
                        } else {
                            SpannableString(" " + f + " 秒后 点击广告 直接拿奖励")
                        }
                        if (p != null) {
                            var advertiseSource: String? = p.second
                            if (advertiseSource != null) {
                                // An empty second element counts as none, so nothing is
                                // highlighted for it.
                                if (advertiseSource.length <= 0) advertiseSource = null
                                if (advertiseSource != null) {
                                    // The last match is used, so a hit in the trailing offer text
                                    // wins over an earlier one.
                                    tb.applySpan(str, str.lastIndexOf(advertiseSource), advertiseSource.length, textColor, 32)
                                }
                            }
                        }
                        val s = f.toString()
                        // The first match is the number after the leading space: with f = 5 the
                        // span starts at index 1 with length 1.
                        tb.applySpan(str, str.indexOf(s), s.length, textColor, 32)
                        val s2 = "点击广告"
                        tb.applySpan(str, str.indexOf(s2), s2.length, textColor, 21)

                        // The button labels depend on whether an ad-free pair exists, and clicks
                        // on the returned view go to ClickDispatcher2 kind 13.
                        ins.showRetainDialog(ins, container, str,
                                if (p != null) "领取免广告时长" else "继续领奖励",
                                if (p != null) "放弃领取免广告" else "放弃奖励",
                                MultiCaseAction(rewardAd2Activity, 3)).setOnClickListener(ClickDispatcher2(rewardAd2Activity, 13))
                        // The video and countdown pause while the dialog shows; either one is
                        // skipped if it is null.
                        val vp = rewardAd2Activity.videoPlayLayout
                        vp?.onPause()
                        val countdown = rewardAd2Activity.countdown
                        countdown?.pause()
                    }
                }
            }
            // The page's paused flag, which the retain dialog's keep button clears again.
            rewardAd2Activity.setPaused(true)
        }
    }

    private fun clickUserInfoBookPage(view: View) {
        UserInfoInitBookPage.onViewClick(target as UserInfoInitBookPage, view)
    }
}
