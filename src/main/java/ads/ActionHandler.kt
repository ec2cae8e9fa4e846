/*
 * Wraps one deferred action as a no-argument function: the constructor captures a target object
 * and a case number, and invoke casts the target to the type that case expects, then acts on it. A
 * target of the wrong type makes the cast throw a ClassCastException. Cases 1, 10 and 14 return a
 * value, and every other case returns Unit. Any caseId outside 0 to 14 falls to the last branch,
 * which treats the target as an AdBannerHolder. Case 13 is the largest case: it sets up the
 * interaction state, views, animations and close-button size of a reward ad card.
 */
package ads

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.room.InvalidationTracker
import apisplash.AdBannerHolder
import callbacks.Dispatcher
import com.bumptech.glide.Glide
import com.alrato.api.reward.RewardAd2Activity
import com.alrato.api.reward.RewardAdBaseActivity
import com.homework.fastad.common.tool.AppInfoLayout
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.fastad.strategy.SwitchFunction0
import com.homework.translate.TranslateClickListener
import com.dradenor.calrevan.book.ExerciseBookActivity
import com.dradenor.calrevan.search.AbstractCalreVanActivity
import com.dradenor.calrevan.search.FuseNewResultView
import com.dradenor.parent.R
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.photograph.interest.PhotographInterestRecyclerAdapter
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.practice.result.PracticeResultActivity
import com.dradenor.parent.activity.web.actions.FunctionDispatcher
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.widget.RoundedTransformation
import counter.AdCounterHolder
import dimenUtils.DensityUtils
import app.ad.view.InteractAdRender
import app.reward.RewardAdPresenter
import provider.AdProvider
import app.reward2.AdContext
import app.reward2.ClickMotionHolder
import app.reward2.DrawableImageTarget
import app.motion.ClickMotion

/**
 * Runs the action selected by [caseId] on [target].
 */
class ActionHandler(
    private val target: Any,
    private val caseId: Int
) : () -> Any? {

    /**
     * Branches that don't return early fall through to the final return Unit, so callers can't
     * tell one side-effect case from another by the result.
     */
    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                val target = (target as CardNativeAd)
                // runCatching catches and discards any exception thrown by functionClick, so a
                // failing click does nothing. The cast on the line above sits outside it and can
                // still throw.
                runCatching {
                    target.ad.functionClick()
                }
            }
            // getDeclaredMethod throws NoSuchMethodException if the name is absent. invoke gets a
            // null receiver because the method is static, and it wraps anything the method throws
            // in an InvocationTargetException.
            1 -> {
                // The tracker's refresh-scheduled step (it opens an auto-closed database); the served
                // Room keeps it private (onRefreshScheduled$lambda$0), so it is reached by its name.
                return InvalidationTracker::class.java
                    .getDeclaredMethod("onRefreshScheduled\$lambda\$0", InvalidationTracker::class.java)
                    .apply { isAccessible = true }.invoke(null, target as InvalidationTracker)
            }
            2 -> {
                val target = (target as PracticeResultActivity)
                // The title is shown before the flag is cleared, so the flag reads false only once
                // the title is visible again.
                target.setTitleVisible(true)
                target.allRightViewAdded = false
            }
            3 -> {
                val target = (target as AbstractCalreVanActivity)
                target.openExerciseBook(true)
            }
            4 -> {
                val target = (target as FuseNewResultView)
                target.onHidden?.invoke()
            }
            5 -> {
                val target = (target as PhotographNewFragment)
                target.viewModel.handleEvent(PhotographViewModel.PhotographEvent.UserGradeEvent)
            }
            6 -> {
                // The home page's tab container (PracticeMainActivity has no tabs).
                val target = (target as IndexActivity)
                // Only a GONE container is made visible. An INVISIBLE container stays invisible
                // and only has its alpha set back to 1.
                if (target.tabContainer.visibility == View.GONE) {
                    target.tabContainer.visibility = View.VISIBLE
                } else {
                    target.tabContainer.alpha = 1f
                }
            }
            7 -> {
                val target = (target as ExerciseBookActivity)
                target.startLogin()
            }
            8 -> {
                val target = (target as AdCounterHolder)
                // If mBgView is null, nothing changes.
                target.mBgView?.setBackgroundResource(R.drawable.ad_coin_show_mb)
            }
            9 -> {
                val target = (target as RewardAdPresenter)
                // codePos is null when either session or winning bidder is missing, and it is still
                // passed on.
                val codePos = target.session?.winnerAdapter?.codePos
                // The two true flags are passed unchanged on every call of this case.
                target.dispatchReward(codePos, true, true)
            }
            10 -> {
                val target = (target as PhotographInterestRecyclerAdapter)
                // A new transformation is built on each call: 12 dp is converted to app pixels,
                // and 15 is passed as written.
                return RoundedTransformation(
                    target.context, ScreenUtil.dpToPxOfApp(12f), 15
                )
            }
            11 -> {
                val target = (target as InteractAdRender)
                // If errorLogger is null, this case has no effect.
                target.errorLogger?.report()
            }
            12 -> {
                val target = (target as RewardAd2Activity)
                // The player is paused before the countdown, and either one is skipped when null.
                target.videoPlayLayout?.onPause()
                target.countdown?.pause()
            }
            13 -> {
                val target = (target as RewardAdBaseActivity)

                val getHandler = target.handler
                val getRenderModel = target.mApiAdModel
                val getAdSlot = target.adSlot

                val container = target.container

                // The context collects the activity's handler, render model, slot and container,
                // plus two callbacks bound to the activity with ids 1 and 10.
                val adContext =
                    AdContext(
                        target,
                        getHandler,
                        getRenderModel,
                        getAdSlot,
                        container,
                        Dispatcher(target, 1),
                        SwitchFunction0(target, 10),
                    )
                val interactSwitch = AlraToStrategyConfig.instance.enableAdInteract
                val interactConfig = getRenderModel.interactConfig
                // A missing interactConfig yields enable 0, which alone keeps interaction off.
                val enable = interactConfig?.enable ?: 0
                val showMoment = interactConfig?.showMoment ?: 0
                val showDuration = interactConfig?.showDuration ?: 0
                // showDuration is stored even when interaction turns out to be disabled.
                adContext.showDuration = showDuration
                // Shake needs type 2 and an unshielded slot. For example, type 2 with
                // isAdSlotShakeShield 1 gives both shake and swipe false, so interaction is
                // disabled.
                val shakeEnabled = interactConfig != null && interactConfig.type == 2 &&
                        getRenderModel.isAdSlotShakeShield == 0
                adContext.shakeEnabled = shakeEnabled
                val swipeEnabled = interactConfig != null && interactConfig.type == 1
                adContext.swipeEnabled = swipeEnabled
                // Example: switch 1, enable 1, type 1, showMoment 3000, showDuration 5000 gives
                // swipeEnabled true and interactEnabled true, so showRunnable is posted after 3000
                // ms. Any type other than 1 or 2 disables interaction.
                val interactEnabled = interactSwitch == 1 && enable == 1 && (shakeEnabled || swipeEnabled) &&
                        showMoment > 0 && showDuration > 0
                adContext.interactEnabled = interactEnabled
                // the interaction prompt appears showMoment ms after the ad starts
                if (interactEnabled) {
                    getHandler.postDelayed(adContext.showRunnable, showMoment.toLong())
                }
                // This must run before ClickMotionHolder is built, because its constructor
                // argument reads target.adContext?.interacting. Without it, that argument would be
                // false.
                target.adContext = adContext

                val fileMaterials = target.fileMaterials
                val imageView = target.imageView
                // The click callback adapts the FunctionDispatcher with id 2 into an (Int,
                // ClickMotion) -> Unit lambda.
                val inflate = ClickMotionHolder(
                    target,
                    getRenderModel,
                    fileMaterials,
                    target.container,
                    imageView,
                    target.adContext?.interacting == true,
                    FunctionDispatcher(target, 2).let { click -> { area: Int, motion: ClickMotion -> click.invoke(area, motion); Unit } },
                )

                val logoView = inflate.logoView
                val logo: String?
                if (!TextUtils.isEmpty(getRenderModel.adOwner?.logo)) {
                    logoView.scaleType = ImageView.ScaleType.FIT_CENTER
                    logo = getRenderModel.adOwner?.logo
                } else if (TextUtils.isEmpty(getRenderModel.adOwner?.logo)) {
                    logoView.scaleType = ImageView.ScaleType.CENTER_CROP
                    logo = fileMaterials.videoPreviewUrl
                } else {
                    logo = ""
                }
                // When the chosen source is empty, for example when there is no owner logo and no
                // preview URL, a fixed drawable resource is shown instead.
                if (!TextUtils.isEmpty(logo)) {
                    // Glide.with(target) binds the load to the activity's lifecycle.
                    Glide.with(target).load(logo).into(DrawableImageTarget(inflate))
                } else {
                    logoView.setImageResource(2131232521)
                }

                // Precedence for the title: the owner title, then the material title, then a fixed
                // text when both are empty.
                val title: String? = if (!TextUtils.isEmpty(getRenderModel.adOwner?.title)) {
                    getRenderModel.adOwner?.title
                } else if (TextUtils.isEmpty(getRenderModel.adMaterial?.title)) {
                    "\u63ed\u79d8\uff01\u8fd9\u91cc\u85cf\u7740\u4f60\u610f\u60f3\u4e0d\u5230\u7684\u60ca\u559c"
                } else {
                    getRenderModel.adMaterial?.title
                }
                val titleView = inflate.titleView
                titleView.text = title

                // Precedence for the description: the owner description, then the material
                // description. When both are empty, the shown title is reused unless it is the
                // fixed fallback title, in which case a second fixed text is used.
                val desc: CharSequence? = if (!TextUtils.isEmpty(getRenderModel.adOwner?.desc)) {
                    getRenderModel.adOwner?.desc
                } else if (TextUtils.isEmpty(getRenderModel.adMaterial?.desc)) {
                    if (titleView.text != "\u63ed\u79d8\uff01\u8fd9\u91cc\u85cf\u7740\u4f60\u610f\u60f3\u4e0d\u5230\u7684\u60ca\u559c") {
                        titleView.text
                    } else {
                        "\u522b\u8ba9\u60ca\u559c\u4ece\u6307\u5c16\u6e9c\u8d70\uff0c\u60ca\u559c\u5c31\u85cf\u5728\u4e0d\u7ecf\u610f\u7684\u63a2\u7d22\u91cc"
                    }
                } else {
                    getRenderModel.adMaterial?.desc
                }
                inflate.descView.text = desc

                val adnLogoView = inflate.adnLogoView
                // The view is made visible even when adnLogo is empty, and then no image is loaded
                // into it.
                adnLogoView.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(getRenderModel.adnLogo)) {
                    Glide.with(adnLogoView).load(getRenderModel.adnLogo).into(adnLogoView)
                }
                // downloadType 1 selects the first fixed label, and every other value selects the
                // second.
                inflate.actionView.text =
                    if (getRenderModel.downloadType == 1) "\u7acb\u5373\u4e0b\u8f7d" else "\u67e5\u770b\u8be6\u60c5"

                inflate.scaleUpX = ObjectAnimator.ofFloat(imageView, "scaleX", 0.8f, 1.2f)
                inflate.scaleUpY = ObjectAnimator.ofFloat(imageView, "scaleY", 0.8f, 1.2f)
                inflate.scaleDownX = ObjectAnimator.ofFloat(imageView, "scaleX", 1.2f, 0.8f)
                inflate.scaleDownY = ObjectAnimator.ofFloat(imageView, "scaleY", 1.2f, 0.8f)
                inflate.animatorSet = AnimatorSet()
                for (animator in listOf(inflate.scaleUpX, inflate.scaleUpY, inflate.scaleDownX, inflate.scaleDownY)) {
                    // Each animator lasts 500 ms, and a repeatCount of -1 (ValueAnimator.INFINITE)
                    // makes it loop until stopped.
                    animator?.duration = 500L
                    animator?.repeatCount = -1
                }
                inflate.scaleUpX?.repeatMode = ValueAnimator.REVERSE
                inflate.scaleDownX?.repeatMode = ValueAnimator.REVERSE
                inflate.scaleDownY?.repeatMode = ValueAnimator.REVERSE
                // play().with() starts all four animators together on the same image view.
                inflate.animatorSet?.play(inflate.scaleUpX)
                    ?.with(inflate.scaleUpY)
                    ?.with(inflate.scaleDownX)
                    ?.with(inflate.scaleDownY)
                inflate.animatorSet?.start()

                // The holder is bound after its animators are set, stored on the activity, and
                // only then is the card shown.
                inflate.bind()
                target.clickMotionHolder = inflate

                target.showCardAd()

                val waterfallConfig = getRenderModel.waterfallConfig
                // Without a waterfall config, k defaults to 3. The close view is square with side
                // 10 + 5·(k−1) dp: k = 3 gives 20 dp and k = 1 gives 10 dp.
                val k = if (waterfallConfig != null) waterfallConfig.hotAreaClose else 3
                // If the close view has no layout params, its size is left unchanged.
                target.closeView.layoutParams?.let {
                    it.height = DensityUtils.dpToPx(target, 10f + 5 * (k - 1))
                    it.width = DensityUtils.dpToPx(target, 10f + 5 * (k - 1))
                }
                // muteType 1 hides the mute controls. Any other value wires the mute click with id
                // 14 and applies the current soundOn to the player.
                if (target.muteType == 1) {
                    target.muteLayout.visibility = View.GONE
                } else {
                    target.muteView.setOnClickListener((TranslateClickListener(
                        target, 14
                    )))
                    target.videoPlayLayout?.setSound(target.soundOn)
                }
                val showDownloadType = getRenderModel.downloadType
                val downloadView = target.findViewById<AppInfoLayout>(R.id.ad_download_view)
                // The download info view is configured only when downloadType is 1; otherwise its
                // visibility is left as it is.
                if (showDownloadType == 1) {
                    downloadView.setVisibility(View.VISIBLE)
                    downloadView.needSplit(true)
                    val download = getRenderModel.downloadAppInfo

                    downloadView.setTextColor(R.color.jtd3_ad)
                    downloadView.setDownloadAppInfo(download)
                }
            }
            14 -> {
                val asProvider = (target as AdProvider)
                // Returns whatever the provider's cache yields, including null.
                return asProvider.cache.get()
            }
            else -> {
                val target = (target as AdBannerHolder)
                // The splash's show goes to the adapter's splash callback with the slot's code
                // position.
                target.splashCallback?.onAdShow(target.adSlot.adCodePos)
            }
        }

        return Unit
    }
}
