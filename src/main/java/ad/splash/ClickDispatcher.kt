/*
 * One click listener serves five different buttons, chosen by kind, with first and second holding
 * the two values that button captured. Each branch casts both values to its own types and offers
 * the click to PatchProxy. It acts only when the proxy does not report the click supported. Kind 0
 * marks a splash skip and runs its action, 1 selects a pay channel, 2 logs and closes a guide
 * dialog, 3 opens a web page for a result, and any other kind reports a handwriting share.
 */
package ad.splash

import analytics.Analytics
import android.view.View
import com.homework.handwriting.model.HandwritingResult
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.Info
import com.dradenor.imp.widget.pay.ImpCancelPayView
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.pay.support.PlatformPayActivity
import com.dradenor.parent.whole.utils.GuideDialog
import com.dradenor.parent.whole.utils.SourceTag
import com.dradenor.parent.whole.utils.Tagged
import device.DeviceInfo
import handwriting.share.HandwritingSharePanel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class ClickDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // skipped is a shared BooleanRef, so code that holds the same reference sees the
                // skip once it is set.
                val skipped = first as Ref.BooleanRef
                val action = second as Function0<*>
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(skipped, action, view),
                        null,
                        SplashAdSkipHelper.changeQuickRedirect,
                        true,
                        2920,
                        arrayOf<Class<*>>(Ref.BooleanRef::class.java, Function0::class.java, View::class.java),
                        Void.TYPE
                    ).isSupported) {
                    // The flag is set first so that it already reads true while the action runs.
                    skipped.element = true
                    action.invoke()
                }
            }
            1 -> {
                val adapter = first as ImpCancelPayView.PayAdapter
                val item = second as Info.PayChannelListItem
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(adapter, item, view),
                        null,
                        ImpCancelPayView.PayAdapter.changeQuickRedirect,
                        true,
                        17716,
                        arrayOf<Class<*>>(
                            ImpCancelPayView.PayAdapter::class.java,
                            Info.PayChannelListItem::class.java,
                            View::class.java
                        ),
                        Void.TYPE
                    ).isSupported) {
                    // Only the item's payChannel is passed on, not the whole item.
                    adapter.selectChannel(item.payChannel)
                }
            }
            2 -> {
                val state = first as GuideDialog.GuideDialogState
                val tagged = second as Tagged
                // This check is an instance call on state, with tagged declared under the
                // SourceTag signature.
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(tagged, view),
                        state,
                        GuideDialog.GuideDialogState.changeQuickRedirect,
                        false,
                        31415,
                        arrayOf<Class<*>>(SourceTag::class.java, View::class.java),
                        Void.TYPE
                    ).isSupported) {
                    // A second, argument-free check on tagged guards only the analytics log. The
                    // dialog below is dismissed whatever this check reports.
                    if (!PatchProxy.proxy(
                            arrayOf<Any?>(),
                            tagged,
                            SourceTag.changeQuickRedirect,
                            false,
                            31531,
                            arrayOf<Class<*>>(),
                            Void.TYPE
                        ).isSupported) {
                        // tagged must be a SourceTag here; its value is logged as msid next to the
                        // device cuid.
                        Analytics.log("PS_N48_1_2", "msid", (tagged as SourceTag).value, "cuid", DeviceInfo.getCuid())
                    }
                    // If the state holds no dialog, nothing is dismissed.
                    state.dialog?.dismiss()
                }
            }
            3 -> {
                val activity = first as PlatformPayActivity
                val url = second as String
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(activity, url, view),
                        null,
                        PlatformPayActivity.changeQuickRedirect,
                        true,
                        29115,
                        arrayOf<Class<*>>(PlatformPayActivity::class.java, String::class.java, View::class.java),
                        Void.TYPE
                    ).isSupported) {
                    // The page opens without a title bar, and 2002 is the request code this
                    // activity receives back in onActivityResult.
                    activity.startActivityForResult(ZybWebActivity.createNoTitleBarIntent(activity, url), 2002)
                }
            }
            else -> {
                // Every kind other than 0 through 3 lands here.
                val panel = first as HandwritingSharePanel
                // The result may be null; the score id then becomes null and is still passed to
                // reportShareStatistic.
                val result = second as HandwritingResult?
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(panel, result, view),
                        null,
                        HandwritingSharePanel.changeQuickRedirect,
                        true,
                        4911,
                        arrayOf<Class<*>>(HandwritingSharePanel::class.java, HandwritingResult::class.java, View::class.java),
                        Void.TYPE
                    ).isSupported) {
                    val scoreId = result?.statisticsInfo?.scoreId
                    // The share statistic is reported before the feedback is submitted.
                    panel.reportShareStatistic(scoreId, "2")
                    panel.submitFeedback(3)
                }
            }
        }
    }
}
