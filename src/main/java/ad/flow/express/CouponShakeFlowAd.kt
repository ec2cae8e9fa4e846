/*
 * Builds a feed ad view sized from the slot's width and height that shows a coupon card or the ad
 * network's view, with an optional shake panel. bindAd inflates the layout, reads the "live_room"
 * and "coupon" extras and lays out the root with AdLayoutHelper. The resulting height, kept in
 * adHeight, scales both the shake icon and the coupon area. Shake eligibility, click targets, the
 * material type and the render-success report follow in that order. reset hides the shake panel
 * and rewinds the animation, and release stops it once.
 */
package ad.flow.express

import adconfig.AdType
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import clickstrategy.checkClickStrategy
import com.bytedance.sdk.openadsdk.a0_2
import com.alrato.csj.CsjHalfFlowExpressAdapter.RenderErrorCallback
import com.alrato.csj.R
import com.alrato.csj.half.open.CsjAdSlot
import com.homework.fastad.common.model.RenderModel
import com.homework.alrato.common.tool.AdViewHelper
import com.homework.fastad.common.view.CouponView
import com.homework.fastad.strategy.AlraToStrategyConfig
import ad.splash.AdLayoutHelper
import org.json.JSONObject
import render.RenderCallback
import util.dp2px

class CouponShakeFlowAd(
    activity: Activity?,
    csjAd: a0_2?,
    renderModel: RenderModel?,
    adSlot: CsjAdSlot?,
) : ExpressRenderer(activity, csjAd, renderModel, adSlot) {

    /**
     * The pixel height returned by layoutView. Both the shake icon size and the coupon container
     * height are computed from it, so it must be set before either.
     */
    private var adHeight: Int = 0
    private var couponView: CouponView? = null
    private var liveRoomInfo: JSONObject? = null
    private var couponInfo: JSONObject? = null
    private var hasCoupon = false

    /**
     * Runs once, guarded by isReset. Unlike the plain coupon layout, it also hides the whole
     * shake_container before rewinding the animation and calling the base reset.
     */
    override fun reset() {
        if (isReset) return
        isReset = true
        shakeState = 0
        rootView?.findViewById<View>(R.id.shake_container)?.visibility = View.GONE
        rootView?.findViewById<ImageView>(R.id.shake_icon)?.let {
            it.setImageResource(0)
            it.visibility = View.GONE
        }
        animation?.stop()
        animation?.selectDrawable(0)
        super.reset()
    }

    /**
     * getAndSet(true) lets only the first call stop and drop the animation.
     */
    override fun release() {
        if (!released.getAndSet(true)) {
            animation?.stop()
            animation?.selectDrawable(0)
            animation = null
        }
    }

    fun bindAd(
        errorCallback: RenderCallback?,
    ) {
        // The callback must be a RenderErrorCallback or null, otherwise this cast throws.
        this.renderErrorCallback = errorCallback as RenderErrorCallback?
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_ad_coupon_shake, null) as? ViewGroup
        // A missing extras map or a non-JSONObject entry yields null here, so hasCoupon stays
        // false.
        liveRoomInfo = csjAd.mediaExtraInfo?.get("live_room") as? JSONObject
        couponInfo = csjAd.mediaExtraInfo?.get("coupon") as? JSONObject

        if (couponInfo?.optBoolean("has_coupon") == true) {
            hasCoupon = true
        }

        val slot = adSlot as CsjAdSlot
        // Only the height of the returned pair is used later; the width is unused.
        val (layoutWidth, layoutHeight) = AdLayoutHelper.layoutView(activity, rootView, slot.width, slot.height, 80f)
        adHeight = layoutHeight

        if (hasCoupon) {
            couponView = rootView?.findViewById(R.id.coupon_view)
            couponView?.run {
                setTagWrap(true)
                // A coupon without an "amount" key shows "0", and the validity text is cleared.
                setAmountText(couponInfo?.optInt("amount", 0).toString())
                setValidText("")
                visibility = View.VISIBLE
            }
            val tipsView = rootView?.findViewById<TextView>(R.id.tips)
            tipsView?.setTextColor(Color.WHITE)
            val tipsParams = tipsView?.layoutParams as? ViewGroup.MarginLayoutParams
            // The top margin here is 20dp, larger than the 5dp used in the fixed-height layout.
            tipsParams?.topMargin = activity.dp2px(20f)
            tipsView?.layoutParams = tipsParams
        }

        val interactConfig = renderModel.interactConfig
        val enableShakeView = AlraToStrategyConfig.instance.enableAdInteract == 1 &&
            interactConfig != null &&
            interactConfig.enable == 1
        val shakeAllowed = interactConfig != null &&
            interactConfig.type == 2 &&
            renderModel.isAdSlotShakeShield == 0 &&
            checkClickStrategy(slot, AdType.FLOW, renderModel.strategyConfig) == 1
        // Shake needs the global enableAdInteract switch and interactConfig.enable at 1.
        // interactConfig.type must be 2, the slot must not be shake-shielded, and
        // checkClickStrategy must return 1. Any failure sets noShake instead.
        if (enableShakeView && shakeAllowed) {
            shakeState = 1
            // A missing strategy or click config gives false.
            ctrMutex = renderModel.strategyConfig?.clickStrategyConfig?.enableCtrMutex == 1
            val shakeContainer = rootView?.findViewById<View>(R.id.shake_container)
            val shakeIcon = rootView?.findViewById<ImageView>(R.id.shake_icon)
            val shakeText = rootView?.findViewById<TextView>(R.id.shake_text)
            shakeContainer?.visibility = View.VISIBLE
            shakeIcon?.run {
                // The icon is square, at three eighths of the height after 10px is taken off,
                // using integer division. For example, adHeight 250 gives (240 / 8) * 3 = 90px,
                // and adHeight 100 gives (90 / 8) * 3 = 11 * 3 = 33px.
                layoutParams.height = ((adHeight - 10) / 8) * 3
                layoutParams.width = ((adHeight - 10) / 8) * 3
                setImageResource(R.drawable.ic_shake_hand_rotate)
                // The qualifier is needed because inside run the name animation would resolve to
                // the ImageView's own View.animation property rather than the renderer's drawable
                // field.
                this@CouponShakeFlowAd.animation = drawable as? AnimationDrawable
                this@CouponShakeFlowAd.animation?.start()
            }
            shakeText?.visibility = View.VISIBLE
            // Fixed Chinese prompt shown under the shake icon.
            shakeText?.text = "摇动了解更多"
        } else {
            noShake = true
        }

        val adnLogo = rootView?.findViewById<ImageView>(R.id.adnLogo)
        AdViewHelper.INSTANCE.loadImage(adnLogo, renderModel.adnLogo)

        val liveTitle = rootView?.findViewById<TextView>(R.id.live_title)
        val authorName = liveRoomInfo?.optString("author_nickname")
        // The author nickname replaces the title only when it is non-empty, and it adds a 5dp
        // bottom margin.
        if (liveTitle != null && !authorName.isNullOrEmpty()) {
            liveTitle.text = authorName
            (liveTitle.layoutParams as ViewGroup.MarginLayoutParams).let {
                it.bottomMargin = activity.dp2px(5f)
                liveTitle.layoutParams = it
            }
        }

        // The coupon view is the click target when a coupon is shown; otherwise the root view is.
        if (couponView != null) {
            clickViews.add(couponView!!)
        } else {
            rootView?.let { clickViews.add(it) }
        }

        if (clickViews.isEmpty()) {
            rootView?.let { clickViews.add(it) }
        }

        // The load start time is stamped before the material branch reports render success.
        slot.setStartLoadTime(SystemClock.elapsedRealtime())
        val imgVideoContainer = rootView?.findViewById<ViewGroup>(R.id.img_video_container)
        val couponContainer = rootView?.findViewById<View>(R.id.coupon_view)

        if (hasCoupon) {
            // materialType 1 marks the coupon card and 2 the network ad view, and the same number
            // goes to the behavior log.
            slot.adCodePos.materialType = 1
            rootView?.findViewById<CardView>(R.id.coupon_container)?.setCardBackgroundColor(Color.BLACK)
            imgVideoContainer?.visibility = View.GONE
            couponContainer?.visibility = View.VISIBLE
            val couponParams = couponContainer?.layoutParams
            // The coupon area takes the ad height minus 44dp. For example, at density 3 with
            // adHeight 300px, 300 - 132 = 168px.
            couponParams?.height = adHeight - activity.dp2px(44f)
            couponContainer?.layoutParams = couponParams
            couponContainer?.invalidate()

            stNotifyBehaviorLog(AdType.FLOW, 1, 1)
            reportRenderSuccess()
        } else {
            slot.adCodePos.materialType = 2
            couponContainer?.visibility = View.GONE
            imgVideoContainer?.visibility = View.VISIBLE

            // The network's ad view is attached to the image/video container only when there is no
            // coupon.
            imgVideoContainer?.addView(csjAd.adView)
            stNotifyBehaviorLog(AdType.FLOW, 2, 1)
            reportRenderSuccess()
        }
    }
}
