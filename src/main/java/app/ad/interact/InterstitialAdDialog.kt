/*
 * Renders an interstitial ad from renderModel into a full-screen Dialog. show first checks the
 * host activity, then fills the app-info, logo, close-button, advertiser-profile and download
 * views from the model. It then optionally starts a shake interaction and binds click gestures.
 * After that it creates and shows the dialog, reports render success and starts exposure tracking.
 * The dialog, the animation, the interaction handles and the tracker are stored in fields, and
 * destroy releases the video layout exactly once.
 */
package app.ad.interact

import telberix.AdClickStrategy
import adconfig.AdType
import android.app.Dialog
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.homework.alrato.common.player.BaseVideoPlayLayout
import com.homework.fastad.R
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.common.tool.AdTimerTask
import com.homework.fastad.common.tool.AppInfoLayout
import com.homework.fastad.common.tool.GestureHelper
import com.homework.fastad.common.tool.ShakeDetector
import com.homework.fastad.model.local.ShakeStartConfig
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.dradenor.calrevan.search.CalreVanClickListener
import com.dradenor.parent.activity.practice.main.PracticeMainFunction
import density.DensityUtils
import exposure.ExposureTracker
import com.bumptech.glide.Glide

class InterstitialAdDialog(
    model: RenderModel,
    slot: AdSlot
) : CommonLoginStatus(model, slot) {

    /**
     * Released and cleared in destroy.
     */
    var videoPlayLayout: BaseVideoPlayLayout? = null

    override fun destroy() {
        // The atomic getAndSet lets only the first destroy call do cleanup. Any later call returns
        // at once.
        if (destroyed.getAndSet(true)) return
        super.destroy()
        videoPlayLayout?.destroy()
        videoPlayLayout = null
    }


    override fun show(style: Int) {
        super.show(style)

        val currentActivity = activity
        // Reports failure code 1 and stops before any view is touched or any dialog is created.
        if (currentActivity == null || currentActivity.isFinishing || currentActivity.isDestroyed) {
            renderListener?.onRenderFail(1, "activity is null or finish")
            return
        }

        val layoutDialog: AppInfoLayout? = rootView?.findViewById(R.id.layoutVideoDialog)

        val materials = renderModel
        val strategyConfig = materials.strategyConfig
        //是否展示组件
        if (materials.downloadType == 1 && null != materials.downloadAppInfo) {
            layoutDialog?.visibility = View.VISIBLE
            layoutDialog?.setTextColor(R.color.src_ad_white)
            layoutDialog?.setDownloadAppInfo(materials.downloadAppInfo)
        } else {
            layoutDialog?.visibility = View.GONE
        }
        val logo: ImageView? = rootView?.findViewById(R.id.imageAdnLogo)
        //logo
        if (!TextUtils.isEmpty(materials.adnLogo) && null != logo) {
            Glide.with(logo.context).load(materials.adnLogo).into(logo)
        }

        val dialogClose: ImageView? = rootView?.findViewById(R.id.imageCloseDialog)
        val context = currentActivity

        dialogClose?.visibility = View.VISIBLE
        val clickConfig = materials.waterfallConfig

        // Without waterfall config, the hot-area level defaults to 3.
        val hotAreaClose = clickConfig?.hotAreaClose ?: 3

        val layoutParams = dialogClose?.layoutParams
        // The edge size in dp is (hotAreaClose - 1) * 6 + 12, applied to both height and width and
        // then converted to pixels. Level 1 gives 12dp, the default 3 gives 24dp and 5 gives 36dp.
        layoutParams?.height = (hotAreaClose - 1) * 6 + 12
        layoutParams?.height = DensityUtils.dp2px(context, layoutParams?.height?.toFloat() ?: 0f)
        layoutParams?.width = (hotAreaClose - 1) * 6 + 12
        layoutParams?.width = DensityUtils.dp2px(context, layoutParams?.width?.toFloat() ?: 0f)

        dialogClose?.setOnClickListener(CalreVanClickListener(1, this, context))
        val layoutProfile: View? = rootView?.findViewById(R.id.layoutProfile)
        val imageAdOwnerLogo: ImageView? = rootView?.findViewById(R.id.imageAdOwnerLogo)
        val textAdOwnerTitle: TextView? = rootView?.findViewById(R.id.textAdOwnerTitle)
        val textAdOwnerDesc: TextView? = rootView?.findViewById(R.id.textAdOwnerDesc)
        val adOwnerRatingBar: RatingBar? = rootView?.findViewById(R.id.ratingBar)
        // Without an advertiser profile, the whole profile block is hidden and its views are left
        // untouched.
        if (materials.adOwner == null) {
            layoutProfile?.visibility = View.GONE
        } else {
            layoutProfile?.visibility = View.VISIBLE
            //logo
            if (imageAdOwnerLogo != null) {
                if (!TextUtils.isEmpty(materials.adOwner!!.logo)) {
                    Glide.with(imageAdOwnerLogo.context).load(materials.adOwner!!.logo)
                        .into(imageAdOwnerLogo)
                } else {
                    imageAdOwnerLogo.visibility = View.GONE
                }
            }
            // title
            if (!TextUtils.isEmpty(materials.adOwner!!.title)) {
                textAdOwnerTitle?.text = materials.adOwner!!.title
            } else {
                if (!TextUtils.isEmpty(
                        (materials.adMaterial?.title)
                    )
                ) {
                    textAdOwnerTitle?.text = materials.adMaterial?.title
                } else {
                    textAdOwnerTitle?.visibility = View.GONE
                }
            }
            // desc
            if (!TextUtils.isEmpty(materials.adOwner!!.desc)) {
                textAdOwnerDesc?.text = materials.adOwner!!.desc
            } else {
                if (!TextUtils.isEmpty(
                        (materials.adMaterial?.desc)
                    )
                ) {
                    textAdOwnerDesc?.text = materials.adMaterial?.desc
                } else {
                    textAdOwnerDesc?.visibility = View.GONE
                }
            }
            // A rating outside 1..5, such as 0 or 6, hides the bar instead of showing it.
            if (materials.adOwner!!.rate in 1..5) {
                adOwnerRatingBar?.rating = materials.adOwner!!.rate.toFloat()
            } else {
                adOwnerRatingBar?.visibility = View.GONE
            }
        }

        val shakeView: ImageView? = rootView?.findViewById(R.id.imageShake)
        val buttonDownload: TextView? = rootView?.findViewById(R.id.buttonDownload)
        buttonDownload?.visibility = View.VISIBLE
        // The label depends only on downloadType: 1 selects the first text, any other value
        // selects the second.
        buttonDownload?.text =
            if (materials.downloadType == 1) "立即下载" else "查看详情"
        //摇一摇
        val enableShakeBid =
            AlraToStrategyConfig.Companion.getInstance().enableAdInteract
        val enable = materials.interactConfig?.enable ?: 0
        // The shake gesture appears only when the global interaction switch and the slot's
        // interactConfig.enable are both 1, the config type is 2, and the slot is not shielded. A
        // missing interactConfig counts as enable 0 and hides it.
        val isEffectEnable = enableShakeBid == 1 && enable == 1
        val isShakeAdSlot =
            null != materials.interactConfig && materials.interactConfig!!.type == 2 && materials.isAdSlotShakeShield == 0
        val isShow = isEffectEnable && isShakeAdSlot
        val adSlotArg = adSlot
        if (isShow) {
            shakeView?.setImageResource(R.drawable.alrato_shake_gesture)
            // The as? cast yields null when the drawable is not an AnimationDrawable. In that case
            // start is skipped.
            shakeAnimation = shakeView?.drawable as? AnimationDrawable
            shakeAnimation?.start()

            val checkClickStrategy =
                AdClickStrategy.checkClickStrategy(
                    adSlotArg, AdType.INTERSTITIAL,
                    materials.strategyConfig
                )

            val cancelListener = PracticeMainFunction(this, 1, context)
            val hideShake = androidx.room.DispatchFunction0(shakeView, 13)
            val click = { hideShake.invoke(); Unit }

            // A strategy result of 0 uses the timer-based interaction, stored in interactHandle.
            // Any other value passes that result to a ShakeDetector, whose attach handle goes to
            // strategyInteractHandle. Both receive the same cancel listener and the click lambda
            // that runs hideShake.
            if (checkClickStrategy == 0) {
                interactHandle =
                    AdTimerTask(context, materials.interactConfig, rootView, cancelListener, click).start()
            } else {
                val shakeStartConfig = ShakeStartConfig(
                    AdType.INTERSTITIAL,
                    adSlotArg,
                    materials.interactConfig,
                    strategyConfig?.clickStrategyConfig
                )
                val shakeDetector =
                    ShakeDetector(
                        context, rootView, shakeStartConfig, checkClickStrategy,
                        cancelListener, click
                    )
                strategyInteractHandle = shakeDetector.attach()
            }
        } else {
            shakeView?.visibility = View.GONE
        }

        val videoParent: FrameLayout? = rootView?.findViewById(R.id.layout_video_parent)
        val windowView: View? = rootView

        // Hit type 1 makes the whole root view clickable. Any other value, or a missing config,
        // limits gestures to the video container through ClickActionHandler type 0, which calls
        // handleClick.
        if (clickConfig?.hotAreaHitType == 1) {
            val windowClick = androidx.room.support.o(4, this, context)
            GestureHelper.bindGestureListener(windowView) { motion -> windowClick.invoke(motion) }
        } else {
            val videoClick = ClickActionHandler(0, this, context)
            GestureHelper.bindGestureListener(videoParent) { motion -> videoClick.invoke(motion) }
        }

        // activity and rootView are re-read here with !!, so a null value throws. A finishing or
        // destroyed activity returns silently, with neither a dialog nor onRenderSuccess.
        val dialogActivity = activity!!
        val dialogView = rootView!!
        if (dialogActivity.isFinishing || dialogActivity.isDestroyed) return
        val dialogAds = Dialog(dialogActivity)
        dialogAds.setContentView(dialogView)
        // Back presses and outside touches do not dismiss the dialog, so closing relies on the
        // close button's listener.
        dialogAds.setCancelable(false)
        dialog = dialogAds
        dialog?.show()
        // The window is widened to MATCH_PARENT in both directions with a transparent background,
        // so the root view's own layout fills the screen.
        val lp: WindowManager.LayoutParams? = dialog?.window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        if (lp != null) {
            dialog?.window?.attributes = lp
        }
        // Success is reported only after the dialog is showing and before exposure tracking
        // begins.
        renderListener?.onRenderSuccess()

        val viewAd = rootView
        if (viewAd != null) {
            // The tracker watches rootView under the slot's ad code position. It is kept in
            // exposureTracker so other members of the dialog can reach it.
            val tracker = ExposureTracker(
                viewAd,
                adSlotArg.getAdCodePos(),
                AdType.INTERSTITIAL
            )
            exposureTracker = tracker
            tracker.observe(androidx.room.h(this, 9))
        }
    }
}
