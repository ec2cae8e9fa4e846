/*
 * Builds a feed ad view of fixed height that shows either a coupon card or the ad network's own
 * view, with an optional animated shake hint. bindAd inflates the layout and reads the "live_room"
 * and "coupon" objects from the ad's media extras. It then decides whether shake is allowed from
 * the render model and strategy config, registers click targets, records the load start time and
 * reports a successful render. reset and release undo the shake state and animation, and each is
 * guarded by a flag so repeated calls do nothing.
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

/**
 * 信息流布局（券+摇动盒子）
 */
class CouponFlowAd(
    activity: Activity?,
    csjAd: a0_2?,
    renderModel: RenderModel?,
    adSlot: CsjAdSlot?,
) : ExpressRenderer(activity, csjAd, renderModel, adSlot) {

    /**
     * bindAd fills these fields, and hasCoupon then decides which part of the layout becomes
     * visible.
     */
    private var couponView: CouponView? = null
    private var liveRoomInfo: JSONObject? = null
    private var couponInfo: JSONObject? = null
    private var hasCoupon = false

    /**
     * Runs once, guarded by isReset: it puts shakeState back to 0, hides and clears the shake
     * icon, and rewinds the animation to its first frame before the base reset runs.
     */
    override fun reset() {
        if (isReset) return
        isReset = true
        shakeState = 0
        rootView?.findViewById<ImageView>(R.id.shake_icon)?.let {
            it.setImageResource(0)
            it.visibility = View.GONE
        }
        animation?.stop()
        animation?.selectDrawable(0)
        super.reset()
    }

    /**
     * getAndSet(true) returns false only on the first call, so the animation is stopped and
     * dropped once and later calls do nothing.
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

        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_ad_coupon_flow, null) as? ViewGroup
        // Tags the root view as a feeds layout.
        rootView?.setTag(R.id.ad_is_feeds_layout, true)
        // Each lookup yields null when the extras map is missing or the entry is not a JSONObject,
        // which leaves hasCoupon false.
        liveRoomInfo = csjAd.mediaExtraInfo?.get("live_room") as? JSONObject
        couponInfo = csjAd.mediaExtraInfo?.get("coupon") as? JSONObject

        if (couponInfo?.optBoolean("has_coupon") == true) {
            hasCoupon = true
        }

        // The layout height is fixed at 60dp, converted to pixels.
        AdLayoutHelper.setLayoutHeight(activity.dp2px(60f), rootView)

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
            tipsParams?.topMargin = activity.dp2px(5f)
            tipsView?.layoutParams = tipsParams
        }

        val interactConfig = renderModel.interactConfig
        val enableShakeView = AlraToStrategyConfig.instance.enableAdInteract == 1 &&
            interactConfig != null &&
            interactConfig.enable == 1
        // Shake needs both checks to pass. The global enableAdInteract switch and
        // interactConfig.enable must both be 1. interactConfig.type must be 2, the slot must not
        // be shake-shielded (0), and checkClickStrategy must return 1. A null interactConfig fails
        // both checks.
        val shakeAllowed = interactConfig != null &&
            interactConfig.type == 2 &&
            renderModel.isAdSlotShakeShield == 0 &&
            checkClickStrategy(adSlot, AdType.FLOW, renderModel.strategyConfig) == 1
        if (!enableShakeView || !shakeAllowed) {
            noShake = true
        } else {
            shakeState = 1
            // A missing strategy or click config gives false.
            ctrMutex = renderModel.strategyConfig?.clickStrategyConfig?.enableCtrMutex == 1
            val shakeIcon = rootView?.findViewById<ImageView>(R.id.shake_icon)
            shakeIcon?.let { shakeView ->
                shakeView.visibility = View.VISIBLE
                shakeView.setImageResource(R.drawable.ic_shake_hand_rotate)
                // The drawable is kept in animation so that reset and release can stop it later.
                animation = shakeView.drawable as? AnimationDrawable
                animation?.start()
            }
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

        // The coupon view becomes the click target when a coupon is shown; otherwise the whole
        // root view does.
        if (couponView != null) {
            clickViews.add(couponView!!)
        } else {
            rootView?.let { clickViews.add(it) }
        }

        if (clickViews.isEmpty()) {
            rootView?.let { clickViews.add(it) }
        }

        // The load start time is stamped before the material branch reports render success.
        val slot = adSlot as CsjAdSlot
        slot.setStartLoadTime(SystemClock.elapsedRealtime())
        val imgVideoContainer = rootView?.findViewById<ViewGroup>(R.id.img_video_container)
        val couponContainer = rootView?.findViewById<View>(R.id.coupon_view)

        // materialType 1 marks the coupon card and 2 the network ad view, and the same number goes
        // to the behavior log. couponContainer resolves the same coupon_view id as couponView.
        if (hasCoupon) {
            slot.adCodePos.materialType = 1
            rootView?.findViewById<CardView>(R.id.coupon_container)?.setCardBackgroundColor(Color.BLACK)
            imgVideoContainer?.visibility = View.GONE
            couponContainer?.visibility = View.VISIBLE

            stNotifyBehaviorLog(AdType.FLOW, 1, 1)
            reportRenderSuccess()
        } else {
            slot.adCodePos.materialType = 2
            couponContainer?.visibility = View.GONE
            imgVideoContainer?.visibility = View.VISIBLE
            // The network's ad view is attached to the image/video container only on this path.
            imgVideoContainer?.addView(csjAd.adView)
            stNotifyBehaviorLog(AdType.FLOW, 2, 1)
            reportRenderSuccess()
        }
    }
}
