/*
 * Builds and places the overlay controls drawn over an ad render: a top notification card or stack
 * of cards, a slide prompt, a coupon card, a corner action button, and the repositioned skip
 * label. buildInteraction is the entry point. It turns the RenderModel's interactConfig and the ad
 * type into a SplashInteractionDecision and lays out the skip view. buildInteractionViews then
 * creates each enabled view, moves them all into the container and schedules the notification
 * entrance. The result returns the click targets and a list of close callbacks that stop the
 * looping and entrance animations the builders start. Most methods first call PatchProxy.proxy
 * with changeQuickRedirect, and when it reports the call as supported they return its result
 * instead of running their body.
 */
package ad.splash

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.homework.fastad.common.model.RenderModel
import com.homework.alrato.common.template.SplashInteractionComponentHelperCreateAdActionArrowViewClosure
import com.homework.fastad.common.view.SlideComponentWaveView
import com.homework.fastad.common.view.SlideGestureAnimationView
import com.homework.fastad.common.view.ZRelativeLayout
import com.homework.fastad.model.CodePos
import com.homework.fastad.util.AlraToUtil
import com.dradenor.parent.activity.classes.MarqueeTextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref
import util.DensityUtils

/**
 * Holds no state apart from changeQuickRedirect. Each builder creates new views and drawables per
 * call, so two renders never share a view instance.
 */
object InteractionViewBuilder {
    /**
     * Passed to every PatchProxy.proxy call in this object together with a per-method number.
     * Nothing in this object assigns it.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Puts the view into its hidden start state at once, then queues an AnimatorSet without
     * starting it. The set slides the view from startTranslationY to 0 while fading alpha from 0
     * up to the given alpha. Because the end alpha is a parameter, a view that rests
     * semi-transparent, like the 0.86 and 0.72 coupon rows, returns to that value instead of 1.
     * The caller owns the list and decides when to start or cancel the sets.
     */
    @JvmStatic
    fun addEntranceAnimation(animators: ArrayList<Animator>, view: View, alpha: Float, startDelay: Long, startTranslationY: Float, duration: Long) {
        if (!PatchProxy.proxy(arrayOf<Any?>(animators, view, alpha, startDelay, startTranslationY, duration), null, changeQuickRedirect, true, 2874, arrayOf<Class<*>>(List::class.java, View::class.java, java.lang.Float.TYPE, java.lang.Long.TYPE, java.lang.Float.TYPE, java.lang.Long.TYPE), Void.TYPE).isSupported) {
            // The start values are applied here, not left to the set, so the view stays hidden
            // during startDelay instead of showing at its resting position until the animators
            // begin.
            view.setTranslationY(startTranslationY)
            view.setAlpha(0.0f)
            val translateAnim: ObjectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, *floatArrayOf(startTranslationY, 0.0f))
            val alphaAnim: ObjectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, *floatArrayOf(0.0f, alpha))
            val set: AnimatorSet = AnimatorSet()
            set.playTogether(translateAnim, alphaAnim)
            set.setStartDelay(startDelay)
            set.setDuration(duration)
            // Decelerating, so the view moves fastest at first and eases into place.
            set.setInterpolator(DecelerateInterpolator())
            animators.add(set)
        }
    }

    /** sets the text, its colour and its size (in the given TypedValue unit) */
    private fun styleText(view: TextView, text: CharSequence?, color: Int, unit: Int, size: Float) {
        view.text = text
        view.setTextColor(color)
        view.setTextSize(unit, size)
    }

    /**
     * Moves a view into container, first detaching it from any current parent, because
     * ViewGroup.addView throws IllegalStateException for a child that already has one. A null view
     * is ignored, which lets buildInteractionViews pass optional views straight through. The view
     * keeps its own layout params, so they must be set beforehand. Calling it again with the same
     * container re-adds the view as the last child.
     */
    fun reparentView(container: ViewGroup, view: View?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(container, view), this, changeQuickRedirect, false, 2854, arrayOf<Class<*>>(ViewGroup::class.java, View::class.java), Void.TYPE).isSupported) {
            if (view != null) {
                val parent = view.getParent()
                val parentGroup: ViewGroup? = if (parent is ViewGroup) parent else null
                if (parentGroup != null) {
                    parentGroup.removeView(view)
                }
                container.addView(view)
            }
        }
    }

    /**
     * Stops an animator and drops its references. cancel() runs first, so registered listeners
     * still receive their cancel and end callbacks if it was running. Only then are the listeners
     * removed and the target cleared, so the animator no longer holds the view.
     */
    fun cancelAnimator(animator: ObjectAnimator) {
        if (!PatchProxy.proxy(arrayOf<Any?>(animator), this, changeQuickRedirect, false, 2858, arrayOf<Class<*>>(ObjectAnimator::class.java), Void.TYPE).isSupported) {
            animator.cancel()
            animator.removeAllUpdateListeners()
            animator.removeAllListeners()
            animator.setTarget(null)
        }
    }

    /**
     * Builds one horizontal, semi-transparent row: a 22dp icon, a bold title, an amount text that
     * takes the remaining width, and a fixed time label. buildMultiNotificationView stacks two of
     * these behind the front card, and the alpha passed here is the row's resting opacity.
     */
    fun buildCouponRow(context: Context, title: String, amount: String, alpha: Float): View {
        val result = PatchProxy.proxy(arrayOf<Any?>(context, title, amount, "1分钟前", alpha), this, changeQuickRedirect, false, 2844, arrayOf<Class<*>>(Context::class.java, String::class.java, String::class.java, String::class.java, java.lang.Float.TYPE), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        val row = LinearLayout(context)
        row.setOrientation(LinearLayout.HORIZONTAL)
        row.setGravity(Gravity.CENTER_VERTICAL)
        row.setPadding(toPx(context, 12.0f), 0, toPx(context, 12.0f), 0)
        row.setBackground(createRoundedBackground(context, -218103809, 14.0f))
        row.setAlpha(alpha)
        // Not clickable, so the row does not consume taps. In the stack, only the front ad card is
        // clickable.
        row.setClickable(false)
        val icon: ImageView = ImageView(context)
        icon.setImageResource(2131231618)
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER)
        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(toPx(context, 22.0f), toPx(context, 22.0f))
        layoutParams.rightMargin = toPx(context, 6.0f)
        row.addView(icon, layoutParams)
        val titleView: TextView = TextView(context)
        titleView.setText(title)
        titleView.setTextColor(-14736599)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f)
        titleView.setTypeface(Typeface.DEFAULT_BOLD)
        titleView.setMaxLines(1)
        titleView.setEllipsize(TextUtils.TruncateAt.END)
        row.addView(titleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val amountView: TextView = TextView(context)
        amountView.setText(amount)
        amountView.setTextColor(-10063739)
        amountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f)
        amountView.setMaxLines(1)
        amountView.setEllipsize(TextUtils.TruncateAt.END)
        // Width 0 with weight 1 makes the amount fill whatever the icon, title and time leave.
        // Long text ellipsizes at the end, while the title and time keep their wrapped widths.
        val weight: LinearLayout.LayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
        weight.leftMargin = toPx(context, 8.0f)
        weight.rightMargin = toPx(context, 8.0f)
        row.addView(amountView, weight)
        val timeView: TextView = TextView(context)
        // A fixed string, not computed from any time value.
        timeView.setText("1分钟前")
        timeView.setTextColor(-6774093)
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f)
        timeView.setMaxLines(1)
        row.addView(timeView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return row
    }

    /**
     * Builds the horizontal ad card used alone as the single notification and as the front card of
     * the stack: a 36dp image, a weighted two-line text column and a fixed time label. withClickId
     * gives it id 2131297056 only when it stands alone. The stacked layout gives that id to its
     * FrameLayout root instead and passes false, so the id appears once per tree.
     */
    fun buildAdCard(context: Context, model: RenderModel, withClickId: Boolean): LinearLayout {
        val result = PatchProxy.proxy(arrayOf<Any?>(context, model, (if (withClickId) 1 else 0).toByte()), this, changeQuickRedirect, false, 2840, arrayOf<Class<*>>(Context::class.java, RenderModel::class.java, java.lang.Boolean.TYPE), LinearLayout::class.java)
        if (result.isSupported) {
            return result.result as LinearLayout
        }
        val card: LinearLayout = LinearLayout(context)
        if (withClickId) {
            card.setId(2131297056)
        }
        card.setOrientation(LinearLayout.HORIZONTAL)
        card.setGravity(Gravity.CENTER_VERTICAL)
        card.setPadding(toPx(context, 12.0f), toPx(context, 10.0f), toPx(context, 12.0f), toPx(context, 10.0f))
        card.setBackground(createRoundedBackground(context, -218103809, 16.0f))
        // Clickable so it consumes taps; buildInteractionViews returns the card as the
        // notification click target.
        card.setClickable(true)
        val image: ImageView = ImageView(context)
        image.setScaleType(ImageView.ScaleType.CENTER_CROP)
        image.setBackground(createRoundedBackground(context, -1183758, 6.0f))
        image.setClipToOutline(true)
        card.addView(image, LinearLayout.LayoutParams(toPx(context, 36.0f), toPx(context, 36.0f)))
        // The image comes from the owner logo or the first material file; see loadAdImage.
        loadAdImage(image, model)
        val textColumn: LinearLayout = LinearLayout(context)
        textColumn.setOrientation(LinearLayout.VERTICAL)
        textColumn.setGravity(Gravity.CENTER_VERTICAL)
        val textParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
        textParams.leftMargin = toPx(context, 10.0f)
        textParams.rightMargin = toPx(context, 8.0f)
        card.addView(textColumn, textParams)
        val title: TextView = TextView(context)
        // The title falls back from the material title to the owner title to built-in text, so it
        // is never empty. Unit 1 is TypedValue.COMPLEX_UNIT_DIP.
        styleText(title, firstNonEmpty(model.adMaterial?.title, model.adOwner?.title, "恭喜你被天降福利选中，限时福利放送中..."), -14736599, 1, 14.0f)
        title.setTypeface(Typeface.DEFAULT_BOLD)
        title.setMaxLines(1)
        title.setEllipsize(TextUtils.TruncateAt.END)
        textColumn.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val desc: TextView = TextView(context)
        // The description follows the same fallback order, ending in its own built-in text.
        styleText(desc, firstNonEmpty(model.adMaterial?.desc, model.adOwner?.desc, "实际以APP/活动页具体福利为准"), -10063739, 1, 12.0f)
        desc.setMaxLines(1)
        desc.setEllipsize(TextUtils.TruncateAt.END)
        textColumn.addView(desc, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val time: TextView = TextView(context)
        time.setText("刚刚")
        time.setTextColor(-6774093)
        time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f)
        card.addView(time, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return card
    }

    /**
     * Converts dp to whole pixels through DensityUtils.dpToPx. Every dp size, margin and radius in
     * this object passes through here, so whatever rounding that call applies is what reaches the
     * layout.
     */
    fun toPx(context: Context, dp: Float): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(context, dp), this, changeQuickRedirect, false, 2868, arrayOf<Class<*>>(Context::class.java, java.lang.Float.TYPE), java.lang.Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        }
        return DensityUtils.dpToPx(context, dp)
    }

    /**
     * Returns the first argument that is neither null nor empty, or "" if none qualifies.
     * Whitespace counts as content here, unlike resolveActionTitle and resolveCouponPolicy, which
     * use isBlank. For example, firstNonEmpty(null, "", " ", "a") returns " ". A non-empty last
     * argument guarantees a non-empty result.
     */
    fun firstNonEmpty(vararg values: String?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(values), this, changeQuickRedirect, false, 2863, arrayOf<Class<*>>(Array<String>::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return values.firstOrNull { !it.isNullOrEmpty() } ?: ""
    }

    /**
     * True only when the material has a coupon whose couponType is nonzero. resolveCouponPolicy
     * applies the same test before building a policy other than the default.
     */
    fun hasCoupon(model: RenderModel): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(model), this, changeQuickRedirect, false, 2830, arrayOf<Class<*>>(RenderModel::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val coupon = model.adMaterial?.coupon
        return coupon != null && coupon.couponType != 0
    }

    /**
     * The policy used when there is no coupon: empty amount text and every flag false. A new
     * instance is created on each call.
     */
    fun defaultCouponInfo(): CouponPolicy {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2837, arrayOf<Class<*>>(), CouponPolicy::class.java)
        if (result.isSupported) {
            return result.result as CouponPolicy
        }
        return CouponPolicy("", false, false, false)
    }

    /**
     * Shows the ad owner's logo, or the first material file's URL when the logo is null or empty.
     * The view is first reset to no drawable and a 1dp outline, so a reused view does not keep an
     * earlier ad's image. With no URL, the outline is all that shows.
     */
    fun loadAdImage(imageView: ImageView, model: RenderModel) {
        if (!PatchProxy.proxy(arrayOf<Any?>(imageView, model), this, changeQuickRedirect, false, 2862, arrayOf<Class<*>>(ImageView::class.java, RenderModel::class.java), Void.TYPE).isSupported) {
            val logo: String? = model.adOwner?.logo
            // A null material, a null file list or an empty file list all give null here.
            val fileUrl: String? = model.adMaterial?.fileList?.firstOrNull()?.url
            val url: String = firstNonEmpty(logo, fileUrl)
            imageView.setImageDrawable(null)
            imageView.setBackground(createStrokeBackground(imageView.getContext()))
            if (url.length != 0) {
                try {
                    // Glide draws a fresh outline as the placeholder until the image arrives.
                    // Glide.with throws for a context whose activity is already destroyed. The
                    // catch logs the error and restores the blank outlined state instead of
                    // letting the render fail.
                    Glide.with(imageView.getContext()).load(url).placeholder(createStrokeBackground(imageView.getContext())).into(imageView)
                } catch (e: Exception) {
                    e.printStackTrace()
                    imageView.setImageDrawable(null)
                    imageView.setBackground(createStrokeBackground(imageView.getContext()))
                }
            }
        }
    }

    /**
     * Returns a translationY that hides the view above its resting place: minus the larger of its
     * height and 64dp, minus a further 16dp. Before layout, getHeight() is 0, so the 64dp floor
     * applies. If toPx gives 192 for 64 and 48 for 16, the result is -240. A 64dp card moved by
     * -80dp has its top at -80dp and its bottom 16dp above its normal top.
     */
    fun computeHiddenTranslationY(view: View): Float {
        val result = PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 2857, arrayOf<Class<*>>(View::class.java), java.lang.Float.TYPE)
        if (result.isSupported) {
            return result.result as Float
        }
        val measuredHeight: Int = view.getHeight()
        val target: Int = Math.max(measuredHeight, toPx(view.getContext(), 64.0f))
        return (-target.toFloat()) - toPx(view.getContext(), 16.0f)
    }

    /**
     * Layout params for a notification at the top of a ZRelativeLayout. It spans the full width
     * minus 16dp on each side, sits 15dp below the top, is heightDp tall (64 for one card, 127 for
     * the stack) and has zOrder 2. Both absolute and relative margins are set, so the insets hold
     * in either layout direction.
     */
    fun createTopParams(context: Context, heightDp: Float = 64.0f): ZRelativeLayout.LayoutParams {
        val result = PatchProxy.proxy(arrayOf<Any?>(context, heightDp), this, changeQuickRedirect, false, 2841, arrayOf<Class<*>>(Context::class.java, java.lang.Float.TYPE), ZRelativeLayout.LayoutParams::class.java)
        if (result.isSupported) {
            return result.result as ZRelativeLayout.LayoutParams
        }
        val params = ZRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(context, heightDp))
        params.zOrder = 2
        // Rule 10 is RelativeLayout.ALIGN_PARENT_TOP.
        params.addRule(10)
        params.leftMargin = toPx(context, 16.0f)
        params.setMarginStart(toPx(context, 16.0f))
        params.rightMargin = toPx(context, 16.0f)
        params.setMarginEnd(toPx(context, 16.0f))
        params.topMargin = toPx(context, 15.0f)
        return params
    }

    /**
     * Entry point. The decision is resolved before the null-container check, so its change to
     * adPos (dropping interaction types 4, 5 and 6 for ad types other than 1) happens even when
     * nothing is drawn. With no container, the result holds only nulls and no close callbacks. A
     * null skipView is neither laid out nor added.
     */
    fun buildInteraction(
        container: ViewGroup?,
        skipView: TextView?,
        model: RenderModel,
        adPos: CodePos?,
        adType: Int
    ): SplashInteractionRenderState {
        val result = PatchProxy.proxy(arrayOf<Any?>(container, skipView, model, adPos, adType), this, changeQuickRedirect, false, 2827, arrayOf<Class<*>>(ViewGroup::class.java, View::class.java, RenderModel::class.java, CodePos::class.java, java.lang.Integer.TYPE), SplashInteractionRenderState::class.java)
        if (result.isSupported) {
            return result.result as SplashInteractionRenderState
        }
        val state: SplashInteractionDecision = resolveInteractionState(model, adType, adPos)
        if (container == null) {
            return SplashInteractionRenderState(null, null, null, null, emptyList())
        }
        val hasActionView: Boolean = state.showAdAction
        val hasNotifyView: Boolean = state.notificationStyle != null
        // The skip corner depends on whether a notification will occupy the top, so it is derived
        // from the decision and not from interactConfig alone.
        val skipPosition: String = resolveSkipPosition(model, hasNotifyView)
        // Runs before the views are built. The top-right rule names the action column's id, which
        // RelativeLayout resolves among siblings once buildInteractionViews has added that column
        // to the same container.
        layoutSkipView(skipView, skipPosition, hasActionView)
        return buildInteractionViews(container, skipView, model, state, skipPosition)
    }

    /**
     * Turns interactConfig and adType into one decision. notifyStyle 0, or no config, gives no
     * notification; 2 gives the stacked style; any other nonzero value gives the single card. The
     * slide component needs adType 1 and a nonzero result from AlraToUtil.unboxOrZero on
     * slideStyle. The ad action needs enableAdAction == 1. For ad types other than 1, it also
     * changes codePos.renderInteractionType in place.
     */
    private fun resolveInteractionState(model: RenderModel, adType: Int, codePos: CodePos?): SplashInteractionDecision {
        val result = PatchProxy.proxy(arrayOf<Any?>(model, adType, codePos), this, changeQuickRedirect, false, 2831, arrayOf<Class<*>>(RenderModel::class.java, java.lang.Integer.TYPE, CodePos::class.java), SplashInteractionDecision::class.java)
        if (result.isSupported) {
            return result.result as SplashInteractionDecision
        }
        val config = model.interactConfig
        var notifyStyle: NotifyStyle? = null
        if (config != null && config.notifyStyle != 0) {
            notifyStyle = if (config.notifyStyle == 2) NotifyStyle.MULTI else NotifyStyle.SINGLE
        }
        val showSlide: Boolean = adType == 1 && AlraToUtil.unboxOrZero(config?.slideStyle) != 0
        if (adType != 1) {
            // Other ad types drop interaction types 4, 5 and 6
            if (!PatchProxy.proxy(arrayOf<Any?>(codePos), this, changeQuickRedirect, false, 2832, arrayOf<Class<*>>(CodePos::class.java), Void.TYPE).isSupported && codePos != null) {
                val renderInteractionType = codePos.renderInteractionType
                if (renderInteractionType != null) {
                    // Removes every occurrence of 4, 5 and 6 from the caller's own list. For
                    // example, [1, 4, 6] becomes [1].
                    renderInteractionType.removeAll(listOf(4, 6, 5))
                    // An emptied list is stored as null, not left empty. For example, [5] ends up
                    // as null.
                    codePos.renderInteractionType = if (renderInteractionType.isEmpty()) null else renderInteractionType
                }
            }
        }
        // A missing config or any value other than 1 disables the action view.
        val actionEnabled: Boolean = config != null && config.enableAdAction == 1
        val couponPolicy: CouponPolicy = resolveCouponPolicy(model, adType)
        val slideAnchor: String = resolveSlideAnchor(model)
        return SplashInteractionDecision(actionEnabled, notifyStyle, couponPolicy, showSlide, slideAnchor)
    }

    /**
     * Builds the coupon policy. A missing coupon or couponType 0 gives defaultCouponInfo.
     * Otherwise, ad types 1 and 2 get identical policies, and every other ad type differs only in
     * the last flag, which is true.
     */
    private fun resolveCouponPolicy(model: RenderModel, adType: Int): CouponPolicy {
        val result = PatchProxy.proxy(arrayOf<Any?>(model, adType), this, changeQuickRedirect, false, 2836, arrayOf<Class<*>>(RenderModel::class.java, java.lang.Integer.TYPE), CouponPolicy::class.java)
        if (result.isSupported) {
            return result.result as CouponPolicy
        }
        val coupon = model.adMaterial?.coupon ?: return defaultCouponInfo()
        if (coupon.couponType == 0) {
            return defaultCouponInfo()
        }
        // Missing or blank amounts show a placeholder
        val text: String = coupon.text?.takeIf { !it.isBlank() } ?: "??.?元"
        return when (adType) {
            1 -> CouponPolicy(text, true, true, false)
            2 -> CouponPolicy(text, true, true, false)
            else -> CouponPolicy(text, true, true, true)
        }
    }

    /**
     * Maps skipPosition to the corner name read by layoutSkipView and isTopSkipPosition. With a
     * notification, the top belongs to the card (see createTopParams), so only bottom corners are
     * used: 3 gives leftBottom and anything else rightBottom. Without one, 1 gives rightBottom, 2
     * leftTop, 3 leftBottom, and null or any other value rightTop.
     */
    private fun resolveSkipPosition(model: RenderModel, hasNotifyView: Boolean): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(model, (if (hasNotifyView) 1 else 0).toByte()), this, changeQuickRedirect, false, 2860, arrayOf<Class<*>>(RenderModel::class.java, java.lang.Boolean.TYPE), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        val skipPosition: Int? = model.interactConfig?.skipPosition
        return if (hasNotifyView) {
            if (skipPosition == 3) "leftBottom" else "rightBottom"
        } else {
            when (skipPosition) {
                1 -> "rightBottom"
                2 -> "leftTop"
                3 -> "leftBottom"
                else -> "rightTop"
            }
        }
    }

    /**
     * slideAt 0 anchors the centre slide card at the top. A null config, a null slideAt or any
     * other value gives bottom. Only buildCenterArrowSlideView reads the anchor.
     */
    private fun resolveSlideAnchor(model: RenderModel): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(model), this, changeQuickRedirect, false, 2834, arrayOf<Class<*>>(RenderModel::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return if (model.interactConfig?.slideAt == 0) "top" else "bottom"
    }

    /**
     * Re-anchors the skip label in its RelativeLayout; a null view or a non-RelativeLayout params
     * object is left untouched. All position rules and margins are cleared first, because the
     * params may carry rules from XML or an earlier call. A leftover ALIGN_PARENT_TOP alongside a
     * new ALIGN_PARENT_BOTTOM would stretch the label between both edges.
     */
    private fun layoutSkipView(skipView: TextView?, skipPosition: String, hasActionView: Boolean) {
        if (!PatchProxy.proxy(arrayOf<Any?>(skipView, skipPosition, (if (hasActionView) 1 else 0).toByte()), this, changeQuickRedirect, false, 2859, arrayOf<Class<*>>(View::class.java, String::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported && skipView != null) {
            val layoutParams: RelativeLayout.LayoutParams? = skipView.getLayoutParams() as? RelativeLayout.LayoutParams
            if (layoutParams != null) {
                val context: Context = skipView.getContext()
                // Cleared rules: 10 and 12 are parent top and bottom, 20 and 21 parent start and
                // end, 9 and 11 parent left and right, 0 and 16 left-of and start-of.
                layoutParams.removeRule(10)
                layoutParams.removeRule(12)
                layoutParams.removeRule(20)
                layoutParams.removeRule(21)
                layoutParams.removeRule(9)
                layoutParams.removeRule(11)
                layoutParams.removeRule(0)
                layoutParams.removeRule(16)
                layoutParams.leftMargin = 0
                layoutParams.topMargin = 0
                layoutParams.rightMargin = 0
                layoutParams.bottomMargin = 0
                layoutParams.setMarginStart(0)
                layoutParams.setMarginEnd(0)
                // Each corner sets a 16dp side inset and either 13dp from the bottom or 52dp from
                // the top, writing absolute and relative margins together.
                when (skipPosition) {
                    "leftBottom" -> {
                        layoutParams.addRule(12)
                        layoutParams.addRule(20)
                        layoutParams.leftMargin = toPx(context, 16.0f)
                        layoutParams.setMarginStart(toPx(context, 16.0f))
                        layoutParams.bottomMargin = toPx(context, 13.0f)
                    }

                    "leftTop" -> {
                        layoutParams.addRule(10)
                        layoutParams.addRule(20)
                        layoutParams.leftMargin = toPx(context, 16.0f)
                        layoutParams.setMarginStart(toPx(context, 16.0f))
                        layoutParams.topMargin = toPx(context, 52.0f)
                    }

                    "rightBottom" -> {
                        layoutParams.addRule(12)
                        layoutParams.addRule(21)
                        layoutParams.rightMargin = toPx(context, 16.0f)
                        layoutParams.setMarginEnd(toPx(context, 16.0f))
                        layoutParams.bottomMargin = toPx(context, 13.0f)
                    }

                    // "rightTop" and any other value
                    else -> {
                        layoutParams.addRule(10)
                        // When the action column is shown it occupies the top-right corner. The
                        // skip label is therefore placed left of it, using rules 0 (LEFT_OF) and
                        // 16 (START_OF) on the column's id 2131297054, instead of at the parent
                        // end. The 16dp right margin then becomes the gap to the column.
                        if (hasActionView) {
                            layoutParams.addRule(0, 2131297054)
                            layoutParams.addRule(16, 2131297054)
                        } else {
                            layoutParams.addRule(21)
                        }
                        layoutParams.rightMargin = toPx(context, 16.0f)
                        layoutParams.setMarginEnd(toPx(context, 16.0f))
                        layoutParams.topMargin = toPx(context, 52.0f)
                    }
                }

                // Reassigning the params after changing them in place makes the view lay itself
                // out again.
                skipView.setLayoutParams(layoutParams)
            }
        }
    }

    /**
     * Builds the enabled views, collects close callbacks and adds everything to container in a
     * fixed order: slide, notification, coupon, action, then the skip label last. The
     * ZRelativeLayout params also carry zOrder values: 4 or 1 for the slide view, 2 for the
     * notification and the action column, and 3 for the coupon. The returned state exposes the
     * action view, the notification click target, the coupon button when clickable, and the slide
     * view.
     */
    private fun buildInteractionViews(
        container: ViewGroup,
        skipView: TextView?,
        model: RenderModel,
        state: SplashInteractionDecision,
        skipPosition: String
    ): SplashInteractionRenderState {
        val result = PatchProxy.proxy(arrayOf<Any?>(container, skipView, model, state, skipPosition), this, changeQuickRedirect, false, 2835, arrayOf<Class<*>>(ViewGroup::class.java, View::class.java, RenderModel::class.java, SplashInteractionDecision::class.java, String::class.java), SplashInteractionRenderState::class.java)
        if (result.isSupported) {
            return result.result as SplashInteractionRenderState
        }
        // A shared list that each builder appends to. It is returned in the result so that whoever
        // closes the overlay can stop the animations started here.
        val closeCallbacks: MutableList<() -> Unit> = ArrayList()
        val couponPolicy: CouponPolicy = state.couponPolicy
        val slideView: View? = if (state.showSlideComponent) buildSlideView(container, model, state.slidePosition, closeCallbacks) else null
        val notifyResult: NotificationRenderResult? = buildNotificationView(container, model, state.notificationStyle)
        val notifyRoot: ViewGroup? = notifyResult?.rootView
        val clickView: View? = notifyResult?.clickView
        val entranceView: View? = notifyResult?.entranceView
        val startDelay: Long = notifyResult?.entranceStartDelayMs ?: 0L
        // The single card supplies a null duration, so it uses 360ms here with no delay. With no
        // notification these defaults go unused, because configureEntrance does nothing for a null
        // entrance view.
        val duration: Long = notifyResult?.entranceDurationMs ?: 360L
        val backLayers: List<NotificationBackLayerAnimation> = notifyResult?.backLayerAnimations ?: emptyList()
        val hasNotifyParent: Boolean = notifyResult != null
        val actionView: View? = if (state.showAdAction) {
            val context: Context = container.getContext()
            // The action column's top margin depends on the notification and on whether the skip
            // label is at the top; see buildActionView.
            buildActionView(context, model, hasNotifyParent, isTopSkipPosition(skipPosition))
        } else {
            null
        }
        // The coupon button is only returned when it is clickable. Otherwise CouponRenderResult
        // carries null, and no click target is exposed.
        val couponViews: CouponRenderResult? = if (couponPolicy.show) buildCouponView(container.getContext(), couponPolicy, closeCallbacks) else null
        reparentView(container, slideView)
        reparentView(container, notifyRoot)
        reparentView(container, couponViews?.rootView)
        reparentView(container, actionView)
        // The skip label is added last, which moves it into container if it had another parent and
        // places it after the other children.
        reparentView(container, skipView)
        // Called after every view is attached, so the hidden start state it sets is in place
        // before the next frame draws.
        configureEntrance(entranceView, startDelay, duration, backLayers, closeCallbacks)
        return SplashInteractionRenderState(actionView, clickView, couponViews?.buttonView, slideView, closeCallbacks)
    }

    /**
     * Chooses the slide layout: slideStyle 2 gives the left gesture layout, and any other value
     * the centre card. Both use id 2131297057, and only one is built per render.
     */
    private fun buildSlideView(container: ViewGroup, model: RenderModel, slideAnchor: String, slideCallbacks: MutableList<() -> Unit>): View {
        val context: Context = container.getContext()
        return if (model.interactConfig?.slideStyle == 2) {
            buildLeftSlideView(context, model, slideCallbacks)
        } else {
            buildCenterArrowSlideView(context, model, slideAnchor, slideCallbacks)
        }
    }

    /**
     * A vertical stack of a 148x103dp gesture animation, a bold title and a fixed hint. It sits in
     * a 150dp band pinned to the bottom, 64dp above the edge, with 8dp side insets and zOrder 4.
     */
    private fun buildLeftSlideView(context: Context, model: RenderModel, slideCallbacks: MutableList<() -> Unit>): View {
        val result = PatchProxy.proxy(arrayOf<Any?>(context, model, slideCallbacks), this, changeQuickRedirect, false, 2847, arrayOf<Class<*>>(Context::class.java, RenderModel::class.java, List::class.java), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        val layout = LinearLayout(context)
        layout.setId(2131297057)
        layout.setOrientation(LinearLayout.VERTICAL)
        layout.setGravity(Gravity.CENTER_HORIZONTAL)
        val gestureView: SlideGestureAnimationView = SlideGestureAnimationView(context)
        layout.addView(gestureView, LinearLayout.LayoutParams(toPx(context, 148.0f), toPx(context, 103.0f)))
        // The close callback invokes DispatchFunction0 built from the gesture view and 1.
        slideCallbacks.add { androidx.room.DispatchFunction0(gestureView, 1).invoke() }
        val titleView = TextView(context)
        // The title falls back to built-in text when interactConfig.title is null or empty.
        styleText(titleView, firstNonEmpty(model.interactConfig?.title, "向上滑动"), -1, 1, 15.0f)
        titleView.setTypeface(Typeface.DEFAULT_BOLD)
        titleView.setGravity(Gravity.CENTER)
        titleView.setIncludeFontPadding(false)
        titleView.setMaxLines(1)
        titleView.setEllipsize(TextUtils.TruncateAt.END)
        val titleParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleParams.topMargin = toPx(context, 10.0f)
        layout.addView(titleView, titleParams)
        val hintView = TextView(context)
        hintView.setText("跳转至第三方应用/详情页")
        hintView.setTextColor(Color.WHITE)
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f)
        hintView.setGravity(Gravity.CENTER)
        hintView.setIncludeFontPadding(false)
        hintView.setMaxLines(1)
        hintView.setEllipsize(TextUtils.TruncateAt.END)
        val hintParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        hintParams.topMargin = toPx(context, 4.0f)
        layout.addView(hintView, hintParams)
        val layoutParams = ZRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(context, 150.0f))
        layoutParams.zOrder = 4
        layoutParams.addRule(12)
        layoutParams.leftMargin = toPx(context, 8.0f)
        layoutParams.rightMargin = toPx(context, 8.0f)
        layoutParams.setMarginStart(toPx(context, 8.0f))
        layoutParams.setMarginEnd(toPx(context, 8.0f))
        layoutParams.bottomMargin = toPx(context, 64.0f)
        layout.setLayoutParams(layoutParams)
        return layout
    }

    /**
     * A rounded gradient card, 100dp tall, with the title and hint centred inside 24dp insets.
     * slide2StyleCode chooses exactly one decoration: 1 adds a wave view behind the text, and 0
     * makes the whole card pulse. Each decoration registers its own stop in slideCallbacks. The
     * anchor places the card 62dp from the top or 90dp from the bottom, with zOrder 1.
     */
    private fun buildCenterArrowSlideView(context: Context, model: RenderModel, slideAnchor: String, slideCallbacks: MutableList<() -> Unit>): View {
        val result = PatchProxy.proxy(arrayOf<Any?>(context, model, slideAnchor, slideCallbacks), this, changeQuickRedirect, false, 2846, arrayOf<Class<*>>(Context::class.java, RenderModel::class.java, String::class.java, List::class.java), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        val card = FrameLayout(context)
        card.setId(2131297057)
        card.setBackground(createSlideCardBackground(context))
        val slide2Style: Int = slide2StyleCode(model)
        if (slide2Style == 1 && !PatchProxy.proxy(arrayOf<Any?>(card, slideCallbacks), this, changeQuickRedirect, false, 2851, arrayOf<Class<*>>(FrameLayout::class.java, List::class.java), Void.TYPE).isSupported) {
            // Added before the content so the wave draws beneath the text. The wave starts at once
            // with 1600L, and the callback registered below stops it.
            val waveView: SlideComponentWaveView = SlideComponentWaveView(card.getContext())
            waveView.startWaveAnimation(1600L)
            card.addView(waveView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            slideCallbacks.add { waveView.stopWaveAnimation() }
        }
        val content: LinearLayout = LinearLayout(context)
        content.setOrientation(LinearLayout.VERTICAL)
        content.setGravity(Gravity.CENTER)
        val contentParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        contentParams.gravity = Gravity.CENTER
        contentParams.leftMargin = toPx(context, 24.0f)
        contentParams.rightMargin = toPx(context, 24.0f)
        card.addView(content, contentParams)
        val title: TextView = TextView(context)
        styleText(title, firstNonEmpty(model.interactConfig?.title, "上滑或点击"), -1, 1, 24.0f)
        title.setTypeface(Typeface.DEFAULT_BOLD)
        title.setGravity(Gravity.CENTER)
        title.setMaxLines(1)
        title.setEllipsize(TextUtils.TruncateAt.END)
        title.setIncludeFontPadding(false)
        content.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val hintView = TextView(context)
        hintView.setText("跳转至第三方应用/详情页")
        hintView.setTextColor(-1275068417)
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f)
        hintView.setGravity(Gravity.CENTER)
        hintView.setMaxLines(1)
        hintView.setEllipsize(TextUtils.TruncateAt.END)
        hintView.setIncludeFontPadding(false)
        val hintParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        hintParams.topMargin = toPx(context, 10.0f)
        content.addView(hintView, hintParams)
        val cardParams = ZRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(context, 100.0f))
        cardParams.zOrder = 1
        cardParams.leftMargin = toPx(context, 8.0f)
        cardParams.rightMargin = toPx(context, 8.0f)
        cardParams.setMarginStart(toPx(context, 8.0f))
        cardParams.setMarginEnd(toPx(context, 8.0f))
        if (slideAnchor == "top") {
            cardParams.addRule(10)
            cardParams.topMargin = toPx(context, 62.0f)
        } else {
            cardParams.addRule(12)
            cardParams.bottomMargin = toPx(context, 90.0f)
        }
        card.setLayoutParams(cardParams)
        // The pulse scales from 1 to 1.015 and back over 600ms. A repeat count of -1 is
        // ValueAnimator.INFINITE, so both animators run until something stops them. They start
        // here, before the card is attached.
        if (slide2Style == 0 && !PatchProxy.proxy(arrayOf<Any?>(card, slideCallbacks), this, changeQuickRedirect, false, 2850, arrayOf<Class<*>>(View::class.java, List::class.java), Void.TYPE).isSupported) {
            val scaleAnims = ArrayList<ObjectAnimator>()
            for (animator in listOf(ObjectAnimator.ofFloat(card, View.SCALE_X, *floatArrayOf(1.0f, 1.015f, 1.0f)), ObjectAnimator.ofFloat(card, View.SCALE_Y, *floatArrayOf(1.0f, 1.015f, 1.0f)))) {
                animator.setDuration(600L)
                animator.setRepeatCount(-1)
                animator.setInterpolator(AccelerateDecelerateInterpolator())
                animator.start()
                scaleAnims.add(animator)
            }
            // The callback hands both animators and the card to ScaleAnimationHolder with 0.
            slideCallbacks.add { ScaleAnimationHolder(0, scaleAnims, card).invoke() }
        }
        return card
    }

    /**
     * Only slide2Style 1 gives 1. A null config, a null value or any other value gives 0.
     */
    private fun slide2StyleCode(model: RenderModel): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(model), this, changeQuickRedirect, false, 2848, arrayOf<Class<*>>(RenderModel::class.java), java.lang.Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        }
        return if (model.interactConfig?.slide2Style == 1) 1 else 0
    }

    /**
     * A null style means no notification and a null result, which buildInteractionViews treats as
     * no entrance, no click target and no back layers.
     */
    private fun buildNotificationView(container: ViewGroup, model: RenderModel, notifyStyle: NotifyStyle?): NotificationRenderResult? {
        return when (notifyStyle) {
            NotifyStyle.SINGLE -> buildSingleNotificationView(container.getContext(), model)
            NotifyStyle.MULTI -> buildMultiNotificationView(container.getContext(), model)
            null -> null
        }
    }

    /**
     * Single style: one ad card that serves as root, click target and entrance view at once. It
     * uses the default 64dp top params, with no delay, a null duration (360ms downstream) and no
     * back layers.
     */
    private fun buildSingleNotificationView(context: Context, model: RenderModel): NotificationRenderResult {
        val result = PatchProxy.proxy(arrayOf<Any?>(context, model), this, changeQuickRedirect, false, 2839, arrayOf<Class<*>>(Context::class.java, RenderModel::class.java), NotificationRenderResult::class.java)
        if (result.isSupported) {
            return result.result as NotificationRenderResult
        }
        val card: LinearLayout = buildAdCard(context, model, true)
        card.setLayoutParams(createTopParams(context))
        return NotificationRenderResult(card, card, card, 0L, null, emptyList())
    }

    /**
     * Stacked style: a 127dp FrameLayout holding two faded coupon rows behind the front ad card.
     * Rows are added back-most first, so the front card draws on top. The back row is inset 28dp,
     * the middle row 14dp, and the front card spans the full width. Clipping is off on the root,
     * so the rows can be drawn while they are shifted above its bounds.
     */
    private fun buildMultiNotificationView(context: Context, model: RenderModel): NotificationRenderResult {
        val result = PatchProxy.proxy(arrayOf<Any?>(context, model), this, changeQuickRedirect, false, 2843, arrayOf<Class<*>>(Context::class.java, RenderModel::class.java), NotificationRenderResult::class.java)
        if (result.isSupported) {
            return result.result as NotificationRenderResult
        }
        val root: FrameLayout = FrameLayout(context)
        root.setId(2131297056)
        root.setClipChildren(false)
        root.setClipToPadding(false)
        root.setLayoutParams(createTopParams(context, 127.0f))
        val rowThree: View = buildCouponRow(context, "惊喜优惠券", "具体以实际情况为准", 0.72f)
        val backLayerParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(context, 42.0f))
        backLayerParams.leftMargin = toPx(context, 28.0f)
        backLayerParams.rightMargin = toPx(context, 28.0f)
        backLayerParams.topMargin = toPx(context, 85.0f)
        root.addView(rowThree, backLayerParams)
        val rowTwo: View = buildCouponRow(context, "惊喜红包", "1条消息", 0.86f)
        val middleLayerParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(context, 42.0f))
        middleLayerParams.leftMargin = toPx(context, 14.0f)
        middleLayerParams.rightMargin = toPx(context, 14.0f)
        middleLayerParams.topMargin = toPx(context, 53.5f)
        root.addView(rowTwo, middleLayerParams)
        val frontCard: LinearLayout = buildAdCard(context, model, false)
        root.addView(frontCard, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(context, 64.0f)))
        // Each back layer's offset equals its top margin plus 58dp: 85 + 58 = 143 and 53.5 + 58 =
        // 111.5. configureEntrance shifts each row up by that offset, so both 42dp rows start with
        // their tops 58dp above the root and their bottoms 16dp above it. That matches where
        // computeHiddenTranslationY puts the 64dp front card: top at -80dp, bottom at -16dp.
        val backLayers = listOf(
            NotificationBackLayerAnimation(rowTwo, 0.86f, 266L, 111.5f, 267L),
            NotificationBackLayerAnimation(rowThree, 0.72f, 0L, 143.0f, 266L)
        )
        // The front card is both the click target and the entrance view. Its 533ms delay equals
        // 266 + 267, the two numbers given to the middle row; the back row has 0 and 266.
        return NotificationRenderResult(root, frontCard, frontCard, 533L, 267L, backLayers)
    }

    /**
     * True for the two top corners only; buildInteractionViews uses it to choose the action
     * column's top margin.
     */
    private fun isTopSkipPosition(skipPosition: String): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(skipPosition), this, changeQuickRedirect, false, 2852, arrayOf<Class<*>>(String::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return skipPosition == "rightTop" || skipPosition == "leftTop"
    }

    /**
     * Builds the top-right action column: a 110x30dp row with the ad icon, a marquee title and an
     * arrow, above a fixed note of up to two lines. Its id 2131297054 is what layoutSkipView uses
     * to keep a top-right skip label to its left. The top margin is 87dp with a notification
     * (where resolveSkipPosition keeps the skip label at the bottom), 51dp with the skip label at
     * the top, and 52dp otherwise. With the single 64dp card placed 15dp from the top, 87dp leaves
     * an 8dp gap beneath it.
     */
    private fun buildActionView(context: Context, model: RenderModel, hasNotifyView: Boolean, skipAtTop: Boolean): View {
        val result = PatchProxy.proxy(arrayOf<Any?>(context, model, (if (hasNotifyView) 1 else 0).toByte(), (if (skipAtTop) 1 else 0).toByte()), this, changeQuickRedirect, false, 2845, arrayOf<Class<*>>(Context::class.java, RenderModel::class.java, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        val actionColumn: LinearLayout = LinearLayout(context)
        actionColumn.setId(2131297054)
        actionColumn.setOrientation(LinearLayout.VERTICAL)
        actionColumn.setGravity(Gravity.RIGHT)
        val actionRow: LinearLayout = LinearLayout(context)
        actionRow.setOrientation(LinearLayout.HORIZONTAL)
        actionRow.setGravity(Gravity.CENTER_VERTICAL)
        actionRow.setPadding(toPx(context, 8.0f), toPx(context, 4.0f), toPx(context, 8.0f), toPx(context, 4.0f))
        // Only the left corners are rounded, because the row meets the parent's right edge; the
        // column's end margin is 0.
        actionRow.setBackground(createHalfCapsuleBackground(context, 1711276032, 17.0f))
        val actionParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(toPx(context, 110.0f), toPx(context, 30.0f))
        actionParams.gravity = Gravity.RIGHT
        actionColumn.addView(actionRow, actionParams)
        val actionIcon = ImageView(context)
        actionIcon.setScaleType(ImageView.ScaleType.CENTER_CROP)
        actionIcon.setBackground(createRoundedBackground(context, -1, 11.0f))
        actionIcon.setClipToOutline(true)
        val actionIconParams = LinearLayout.LayoutParams(toPx(context, 22.0f), toPx(context, 22.0f))
        actionIconParams.rightMargin = toPx(context, 4.0f)
        actionRow.addView(actionIcon, actionIconParams)
        // The same logo-or-file image as the ad card, in a 22dp rounded slot.
        loadAdImage(actionIcon, model)
        val actionTitle = MarqueeTextView(context)
        actionTitle.setTextColor(Color.WHITE)
        actionTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f)
        actionTitle.setTypeface(Typeface.DEFAULT_BOLD)
        actionTitle.setGravity(Gravity.CENTER_VERTICAL)
        actionTitle.setIncludeFontPadding(false)
        actionTitle.setMaxLines(1)
        actionTitle.setSingleLine(true)
        // The title is kept to one line and marquees (the view always counts as focused), so long
        // text scrolls instead of being cut.
        actionTitle.setText(resolveActionTitle(model))
        actionTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE)
        // -1 repeats the marquee without limit.
        actionTitle.setMarqueeRepeatLimit(-1)
        actionRow.addView(actionTitle, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f))
        val actionArrow: View = createAdActionArrowView(context)
        actionArrow.setAlpha(0.45f)
        // Dimmed to 0.45 alpha and shifted 3dp to the right.
        actionArrow.setTranslationX(toPx(context, 3.0f).toFloat())
        actionRow.addView(actionArrow, LinearLayout.LayoutParams(toPx(context, 18.0f), toPx(context, 18.0f)))
        val actionDesc = TextView(context)
        actionDesc.setText("点击下载或跳转的第三方落地页/app")
        actionDesc.setTextColor(-1275068417)
        actionDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f)
        actionDesc.setGravity(Gravity.CENTER)
        actionDesc.setIncludeFontPadding(false)
        actionDesc.setMaxLines(2)
        actionDesc.setEllipsize(TextUtils.TruncateAt.END)
        val descParams = LinearLayout.LayoutParams(toPx(context, 110.0f), ViewGroup.LayoutParams.WRAP_CONTENT)
        descParams.topMargin = toPx(context, 5.0f)
        actionColumn.addView(actionDesc, descParams)
        // Rules 10, 11 and 21 are parent top, parent right and parent end.
        val columnParams = ZRelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        columnParams.zOrder = 2
        columnParams.addRule(10)
        columnParams.addRule(11)
        columnParams.addRule(21)
        columnParams.rightMargin = 0
        columnParams.setMarginEnd(0)
        columnParams.topMargin = if (hasNotifyView) {
            toPx(context, 87.0f)
        } else if (skipAtTop) {
            toPx(context, 51.0f)
        } else {
            toPx(context, 52.0f)
        }
        actionColumn.setLayoutParams(columnParams)
        return actionColumn
    }

    private fun createAdActionArrowView(context: Context): View {
        val result = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 2853, arrayOf<Class<*>>(Context::class.java), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        return SplashInteractionComponentHelperCreateAdActionArrowViewClosure(context)
    }

    /**
     * Uses adActionTitle when it is not blank; null, empty and whitespace-only titles all fall
     * back to the built-in text.
     */
    private fun resolveActionTitle(model: RenderModel): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(model), this, changeQuickRedirect, false, 2861, arrayOf<Class<*>>(RenderModel::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return model.interactConfig?.adActionTitle?.takeIf { !it.isBlank() } ?: "立即进入"
    }

    /**
     * Builds the coupon card: 226x250dp, horizontally centred (rule 14), 146dp below the top,
     * zOrder 3. It holds a title, the amount text, a validity note, a divider, a button and a tip.
     * The policy decides whether the button is clickable and whether it pulses, and the pulse
     * registers its cancel in closeCallbacks.
     */
    private fun buildCouponView(context: Context, couponPolicy: CouponPolicy, closeCallbacks: MutableList<() -> Unit>): CouponRenderResult {
        val result = PatchProxy.proxy(arrayOf<Any?>(context, couponPolicy, closeCallbacks), this, changeQuickRedirect, false, 2838, arrayOf<Class<*>>(Context::class.java, CouponPolicy::class.java, List::class.java), CouponRenderResult::class.java)
        if (result.isSupported) {
            return result.result as CouponRenderResult
        }
        val layout = LinearLayout(context)
        layout.setId(2131297055)
        layout.setOrientation(LinearLayout.VERTICAL)
        layout.setGravity(Gravity.CENTER_HORIZONTAL)
        layout.setPadding(toPx(context, 18.0f), toPx(context, 22.0f), toPx(context, 18.0f), toPx(context, 8.0f))
        layout.setBackground(createRoundedBackground(context, -46257, 20.0f))
        layout.setClipChildren(false)
        layout.setClipToPadding(false)
        val layoutParams = ZRelativeLayout.LayoutParams(toPx(context, 226.0f), toPx(context, 250.0f))
        layoutParams.zOrder = 3
        layoutParams.addRule(10)
        layoutParams.addRule(14)
        layoutParams.topMargin = toPx(context, 146.0f)
        layout.setLayoutParams(layoutParams)
        val titleView = TextView(context)
        titleView.setText("恭喜获取神秘福利")
        titleView.setTextColor(Color.WHITE)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f)
        titleView.setTypeface(Typeface.DEFAULT_BOLD)
        titleView.setGravity(Gravity.CENTER)
        titleView.setIncludeFontPadding(false)
        titleView.setMaxLines(1)
        titleView.setEllipsize(TextUtils.TruncateAt.END)
        layout.addView(titleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val amountView = TextView(context)
        val buttonClickable: Boolean = couponPolicy.buttonClickable
        // The amount is the policy text, or the placeholder resolveCouponPolicy substitutes for a
        // missing or blank amount.
        styleText(amountView, couponPolicy.amountText, -1, 1, 46.0f)
        amountView.setGravity(Gravity.CENTER)
        amountView.setIncludeFontPadding(false)
        amountView.setMaxLines(1)
        amountView.setTypeface(Typeface.DEFAULT)
        val amountParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        amountParams.topMargin = toPx(context, 14.0f)
        layout.addView(amountView, amountParams)
        val validityView = TextView(context)
        validityView.setText("领取后30分钟有效")
        validityView.setTextColor(Color.WHITE)
        validityView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f)
        validityView.setGravity(Gravity.CENTER)
        validityView.setIncludeFontPadding(false)
        validityView.setMaxLines(1)
        validityView.setEllipsize(TextUtils.TruncateAt.END)
        val validityParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        validityParams.topMargin = toPx(context, 9.0f)
        layout.addView(validityView, validityParams)
        val divider = View(context)
        divider.setBackground(createRoundedBackground(context, 872415231, 1.0f))
        val dividerParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(context, 1.0f))
        dividerParams.topMargin = toPx(context, 13.0f)
        layout.addView(divider, dividerParams)
        val button = TextView(context)
        button.setText("开心收下")
        button.setTextColor(Color.WHITE)
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f)
        button.setTypeface(Typeface.DEFAULT_BOLD)
        button.setGravity(Gravity.CENTER)
        button.setIncludeFontPadding(false)
        button.setMaxLines(1)
        button.setEllipsize(TextUtils.TruncateAt.END)
        button.setBackground(createRoundedBackground(context, -2545870, 22.0f))
        button.setClickable(buttonClickable)
        val buttonParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(context, 44.0f))
        buttonParams.leftMargin = toPx(context, 8.0f)
        buttonParams.rightMargin = toPx(context, 8.0f)
        buttonParams.topMargin = toPx(context, 13.0f)
        layout.addView(button, buttonParams)
        val tipView = TextView(context)
        tipView.setText("具体优惠以APP/落地页为准")
        tipView.setTextColor(-1275068417)
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0f)
        tipView.setGravity(Gravity.CENTER)
        tipView.setIncludeFontPadding(false)
        tipView.setMaxLines(1)
        tipView.setEllipsize(TextUtils.TruncateAt.END)
        val tipParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tipParams.topMargin = toPx(context, 6.0f)
        layout.addView(tipView, tipParams)
        // The pulse scales from 1 to 1.045 and back over 700ms, repeating without limit and
        // starting at once. The close callback passes both animators and the button to
        // CancelAnimationsAction.
        if (couponPolicy.buttonAnimated && !PatchProxy.proxy(arrayOf<Any?>(button, closeCallbacks), this, changeQuickRedirect, false, 2849, arrayOf<Class<*>>(View::class.java, List::class.java), Void.TYPE).isSupported) {
            val scaleAnims = ArrayList<ObjectAnimator>()
            for (animator in listOf(ObjectAnimator.ofFloat(button, View.SCALE_X, *floatArrayOf(1.0f, 1.045f, 1.0f)), ObjectAnimator.ofFloat(button, View.SCALE_Y, *floatArrayOf(1.0f, 1.045f, 1.0f)))) {
                animator.setDuration(700L)
                animator.setRepeatCount(-1)
                animator.setInterpolator(AccelerateDecelerateInterpolator())
                animator.start()
                scaleAnims.add(animator)
            }
            closeCallbacks.add { CancelAnimationsAction(scaleAnims, button).invoke() }
        }
        return CouponRenderResult(layout, if (buttonClickable) button else null)
    }

    /**
     * A solid background with radiusDp converted to pixels; used for the action row that sits
     * against the right edge.
     */
    private fun createHalfCapsuleBackground(context: Context, color: Int, radiusDp: Float): GradientDrawable {
        val result = PatchProxy.proxy(arrayOf<Any?>(context, color, radiusDp), this, changeQuickRedirect, false, 2867, arrayOf<Class<*>>(Context::class.java, java.lang.Integer.TYPE, java.lang.Float.TYPE), GradientDrawable::class.java)
        if (result.isSupported) {
            return result.result as GradientDrawable
        }
        val radius: Float = toPx(context, radiusDp).toFloat()
        val drawable = GradientDrawable()
        drawable.setColor(color)
        // Only the left corners are rounded
        drawable.setCornerRadii(floatArrayOf(radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, radius, radius))
        return drawable
    }

    private fun createSlideCardBackground(context: Context): GradientDrawable {
        val result = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 2866, arrayOf<Class<*>>(Context::class.java), GradientDrawable::class.java)
        if (result.isSupported) {
            return result.result as GradientDrawable
        }
        // A left-to-right gradient with three colour stops. The 50dp radius is half the 100dp card
        // height, which gives the card fully rounded ends.
        val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(-59345, -51379, -35978))
        drawable.setCornerRadius(toPx(context, 50.0f).toFloat())
        return drawable
    }

    /**
     * Prepares the entrance animation. It hides the entrance view and each back layer at once,
     * then posts DelayedAnimationStarter so the animation starts on a later main-thread pass,
     * after the views added just before are attached. animatorRef starts empty and goes to both
     * the starter and the AnimationCanceler registered in closeCallbacks, so the two share one
     * holder for the set. The canceler also receives the posted runnable and every animated view.
     * A null entrance view makes it do nothing.
     */
    private fun configureEntrance(entranceView: View?, entranceStartDelayMs: Long, entranceDurationMs: Long, backLayerAnimations: List<NotificationBackLayerAnimation>, closeCallbacks: MutableList<() -> Unit>) {
        if (!PatchProxy.proxy(arrayOf<Any?>(entranceView, entranceStartDelayMs, entranceDurationMs, backLayerAnimations, closeCallbacks), this, changeQuickRedirect, false, 2855, arrayOf<Class<*>>(View::class.java, java.lang.Long.TYPE, java.lang.Long.TYPE, List::class.java, List::class.java), Void.TYPE).isSupported && entranceView != null) {
            val animatorRef = Ref.ObjectRef<AnimatorSet?>()
            // The entrance view first, then each back-layer view in list order.
            val animatedViews: ArrayList<View> = ArrayList(listOf(entranceView) + backLayerAnimations.map { it.view })
            entranceView.setTranslationY(computeHiddenTranslationY(entranceView))
            entranceView.setAlpha(0.0f)
            for (animation in backLayerAnimations) {
                val view: View = animation.view
                // Back layers start shifted up by their own startOffsetDp, not by
                // computeHiddenTranslationY; see buildMultiNotificationView for the numbers.
                view.setTranslationY(-toPx(view.getContext(), animation.startOffsetDp).toFloat())
                animation.view.setAlpha(0.0f)
            }
            val startRunnable = DelayedAnimationStarter(entranceView, entranceStartDelayMs, entranceDurationMs, backLayerAnimations, animatorRef)
            // post() queues the runnable on the view's message queue, so this method returns
            // before any animation has started.
            entranceView.post(startRunnable)
            closeCallbacks.add(AnimationCanceler(entranceView, startRunnable, animatorRef, animatedViews))
        }
    }

    /**
     * The code for the notification style: interactConfig.notifyStyle 2 gives 3, and any other
     * value, including 0 or no config, gives 1.
     */
    fun notifyStyleCode(model: RenderModel): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(model), this, changeQuickRedirect, false, 2829, arrayOf<Class<*>>(RenderModel::class.java), java.lang.Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        }
        return if (model.interactConfig?.notifyStyle == 2) 3 else 1
    }

    /**
     * The code for the slide style: slideStyle 0 or null gives 6, 2 gives 5, and any other value
     * gives 4. These are the same three numbers resolveInteractionState removes from
     * renderInteractionType for ad types other than 1.
     */
    fun slideStyleCode(model: RenderModel): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(model), this, changeQuickRedirect, false, 2833, arrayOf<Class<*>>(RenderModel::class.java), java.lang.Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        }
        val slideStyle: Int = model.interactConfig?.slideStyle ?: 0
        return when (slideStyle) {
            0 -> 6
            2 -> 5
            else -> 4
        }
    }

    /**
     * A solid colour with one radius for all corners, converted from dp by toPx. Each call returns
     * a new drawable, so views never share its state.
     */
    fun createRoundedBackground(context: Context, color: Int, cornerRadiusDp: Float): GradientDrawable {
        val result = PatchProxy.proxy(arrayOf<Any?>(context, color, cornerRadiusDp), this, changeQuickRedirect, false, 2864, arrayOf<Class<*>>(Context::class.java, java.lang.Integer.TYPE, java.lang.Float.TYPE), GradientDrawable::class.java)
        if (result.isSupported) {
            return result.result as GradientDrawable
        }
        val drawable = GradientDrawable()
        drawable.setColor(color)
        drawable.setCornerRadius(toPx(context, cornerRadiusDp).toFloat())
        return drawable
    }

    /**
     * A transparent fill with a 1dp outline and 6dp corners. loadAdImage calls it for each
     * background and placeholder it sets, getting a separate drawable each time.
     */
    fun createStrokeBackground(context: Context): GradientDrawable {
        val result = PatchProxy.proxy(arrayOf<Any?>(context, 0, -1183758, 6.0f, 1.0f), this, changeQuickRedirect, false, 2865, arrayOf<Class<*>>(Context::class.java, java.lang.Integer.TYPE, java.lang.Integer.TYPE, java.lang.Float.TYPE, java.lang.Float.TYPE), GradientDrawable::class.java)
        if (result.isSupported) {
            return result.result as GradientDrawable
        }
        val drawable = GradientDrawable()
        drawable.setColor(Color.TRANSPARENT)
        drawable.setStroke(toPx(context, 1.0f), -1183758)
        drawable.setCornerRadius(toPx(context, 6.0f).toFloat())
        return drawable
    }
}
