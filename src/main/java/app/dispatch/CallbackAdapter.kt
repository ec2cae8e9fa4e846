/*
 * Runs one of twelve fixed branches, chosen by the integer type given at construction, each
 * casting the stored receiver and the single argument to the classes that branch expects; any
 * other type value goes to the fallback branch. If the receiver or argument does not match the
 * type, the cast throws ClassCastException. The branches apply loaded Lottie compositions to
 * views, set an ad scene, build an ad-request description, forward a photograph interest event,
 * share a generated image through WxShareHelper, refresh the current exercise-book page, and pass
 * click or motion data on to ad components.
 */
package app.dispatch

import app.ad.view.AdEntry
import app.motion.AccData
import app.motion.ClickMotion
import app.reward2.AdContext
import app.share.WxShareHelper
import com.alrato.api.reward.RewardAd3Activity
import com.alrato.api.reward.RewardAdBaseActivity
import com.alrato.ks.KsHalfSplashAdapter
import com.homework.fastad.model.CodePos
import com.homework.alrato.strategy.BiddingStrategyManager
import com.homework.fastad.util.AdCountdown
import com.kwad.sdk.api.KsScene
import com.dradenor.calrevan.book.ExerciseBookActivity
import com.dradenor.parent.activity.camera.FuseUploadLayout
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import com.dradenor.parent.activity.poster.PosterActivity
import com.dradenor.parent.activity.practice.PracticeRankShareActivity
import com.dradenor.parent.activity.practice.PracticeRankWechatShareListener
import com.dradenor.parent.activity.practice.result.HomeworkOnlineResultActivity
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.widget.PdfLottieLoadingView
import com.airbnb.lottie.LottieComposition
import java.io.File

/**
 * 按 type 分发到不同接收者的单参数回调
 */
public class CallbackAdapter(
    /**
     * 回调的接收者
     */
    private val receiver: Any,
    /**
     * 回调类型，决定 invoke 的分支
     */
    private val type: Int
) : Function1<Any?, Any?> {

    /**
     * Type 2 returns the built description string; every other branch falls through to the final
     * return of Unit.
     */
    public override fun invoke(p1: Any?): Any? {
        when(type){
            0->{
                val activity = receiver as HomeworkOnlineResultActivity
                // The composition is cast as nullable, so a null argument skips the animation
                // instead of throwing.
                val composition = p1 as LottieComposition?
                if (null != composition) {
                    val shareAnimation = activity.getShareAnimation()
                    shareAnimation.useHardwareAcceleration(true)
                    shareAnimation.setComposition(composition)
                    shareAnimation.setImageAssetsFolder("anim/share/images")
                    // The image folder is set before playback starts, so image layers in the
                    // composition are looked up under that asset path.
                    shareAnimation.playAnimation()
                }
            }
            1->{
                val adapter = receiver as KsHalfSplashAdapter
                adapter.scene = (p1 as KsScene)
            }
            2->{
                // For an IndexedValue with index 2, the result is "[adReqIndex=2]" followed by the
                // text from describePos for its CodePos.
                val indexedCodePos = p1 as IndexedValue<*>
                return "[adReqIndex=" + indexedCodePos.index + "]" + BiddingStrategyManager.describePos(indexedCodePos.value as CodePos)
            }
            3->{
                val layout = receiver as FuseUploadLayout
                FuseUploadLayout.assignHorizontalComposition(layout, p1 as LottieComposition)
            }
            4->{
                val fragment = receiver as PhotographNewFragment
                // A non-Int argument throws at the cast before any event reaches the view model.
                fragment.viewModel.handleEvent(PhotographViewModel.PhotographEvent.InterestEvent((p1 as Int).toInt()))
            }
            5->{
                val activity = receiver as PosterActivity
                val shareFile = p1 as File
                // The waiting dialog is dismissed and the session share is issued before
                // onBackPressed leaves the poster screen.
                activity.getDialogUtil().dismissWaitingDialog()
                WxShareHelper().apply {
                    setShareListener(PosterActivity.ShareListener(activity))
                    shareImageFile(activity, WxShareHelper.ShareScene.SESSION, shareFile)
                }
                activity.onBackPressed()
            }
            6->{
                val activity = receiver as PracticeRankShareActivity
                // Unlike type 5, a null file is accepted here and produces a failure toast instead
                // of a share.
                val shareFile = p1 as File?
                activity.getDialogUtil().dismissWaitingDialog()
                if (null != shareFile) {
                    WxShareHelper().apply {
                        setShareListener(PracticeRankWechatShareListener(activity))
                        shareImageFile(activity, WxShareHelper.ShareScene.TIMELINE, shareFile)
                    }
                } else ToastUtils.showToast("加载失败")
            }
            7->{
                PdfLottieLoadingView.showLoadingAnim(receiver as PdfLottieLoadingView, p1 as LottieComposition)
            }
            8->{
                val activity = receiver as ExerciseBookActivity
                // Queued messages with code 1 on helper are cleared before onPageSelected is run
                // again for the page now shown.
                if (null != activity.helper) {
                    activity.helper!!.removeMessages(1)
                }
                activity.onPageSelected(activity.sideViewPager.currentItem)
            }
            9->{
                val entry = receiver as AdEntry
                // The motion data is passed on with fixed codes 2 and 3 and a null third argument.
                entry.dispatch(2, 3, null, p1 as AccData)
            }
            10->{
                val activity = receiver as RewardAd3Activity
                val clickMotion = p1 as ClickMotion
                // Playback is paused before the click is handled, and it is only resumed when the
                // video has not yet completed.
                activity.pausePlay()
                RewardAdBaseActivity.handleClick(activity, 0, clickMotion)
                if (!activity.playCompleted) {
                    if (null != activity.videoPlayLayout) {
                        activity.videoPlayLayout!!.onResume()
                    }
                    val countdown: AdCountdown? = activity.countdown
                    if (null != countdown) {
                        countdown.resume()
                    }
                } else {
                    // The flag is set before handleCompleteClick runs, so that call already sees
                    // the click as made after completion.
                    activity.clickedAfterComplete = true
                    activity.handleCompleteClick()
                }
            }
            11->{
                val context = receiver as AdContext
                // A new AccData is created for each call and sent with the click motion under
                // fixed codes 3 and 5.
                context.eventCallback.invoke(
                    3,
                    5,
                    p1 as ClickMotion,
                    AccData()
                )
            }
            else->{
                // Every type not listed above, including negatives, falls through here and is
                // treated as a status callback (code, message) with a String argument.
                @Suppress("UNCHECKED_CAST")
                val listener = receiver as (Int, String) -> Unit
                // The listener always gets code 1, with the argument as its message.
                listener(1, p1 as String)
            }
        }
        return Unit
    }
}
