/*
 * A bottom pay bar that inflates a MotionLayout layout. It shows one of three pay button styles: a
 * big text button, a small price row with an optional grade button, or a custom image. It also
 * lets the user pick a pay channel from a list that opens and closes. setPayChannelList must run
 * first, because it fills the channel rows and sets isInit, which toggleMore and startPayAction
 * check before doing anything. The chosen channel lives in the rows' checkBox.isSelected flags and
 * in currentSelection. startPayAction resolves the channel to a list item and hands it to
 * onPayClick, and setPaying and onResume lock and unlock the buttons around a payment. Touch
 * interception turns vertical drags that start on the active pay button into slide callbacks.
 */
package com.dradenor.imp.widget.pay

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.dradenor.imp.R
import com.dradenor.imp.models.Info
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.module.replaceUrl
import com.dradenor.imp.module.ModuleManager
import com.dradenor.imp.module.action.ExtraActionParam
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.widget.view.GradeBtnView
import app.util.PayFlowPondHelper
import app.util.ThrottledClickListener
import app.dialog.ToastUtil
import l4.DensityUtils
import util.Logger2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import yp.dp
import yp.gone
import yp.invisible
import yp.visible
import kotlin.math.abs

class ImpNaPayViewXiFu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each row is looked up on first use, which comes after the inflate in init;
     * LazyThreadSafetyMode.NONE does no locking.
     */
    private val wechatPayLy by lazy(LazyThreadSafetyMode.NONE) { findViewById<ImpNativePayViewItemSection2>(R.id.navpay_item_wechat) }
    private val aliPayLy by lazy(LazyThreadSafetyMode.NONE) { findViewById<ImpNativePayViewItemSection2>(R.id.navpay_item_ali) }
    private val parentPayLy by lazy(LazyThreadSafetyMode.NONE) { findViewById<ImpNativePayViewItemSection2>(R.id.navpay_item_parent) }
    private val coinPayLy by lazy(LazyThreadSafetyMode.NONE) { findViewById<ImpNativePayViewItemSection2>(R.id.navpay_item_coin) }

    private val btnView by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.imp_pay_btn) }
    private val llSmallPayView by lazy(LazyThreadSafetyMode.NONE) { findViewById<ViewGroup>(R.id.ll_imp_pay_small) }
    private val smallBtnGrade by lazy(LazyThreadSafetyMode.NONE) { findViewById<GradeBtnView>(R.id.btn_grade) }
    private val smallTvPayUnit by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.imp_pay_small_unit) }
    private val smallTvPayUnit2 by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.imp_pay_small_unit2) }
    private val smallTvPayPrice by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.txt_small_price) }
    private val btnSmallPayView by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.imp_pay_small_btn) }
    private val tvSmallPayPre by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.txt_pre) } // small 前置说明

    private val impPayRootView by lazy(LazyThreadSafetyMode.NONE) { findViewById<MotionLayout>(R.id.imp_pay_root) }
    private val moreView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.more_img) } //底部展开箭头
    private val markView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.pay_mark) }
    private val bottomSwitchView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.bottom_switch) }
    private val bottomImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<ImageView>(R.id.bottom_img) }
    private val bottomTextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.bottom_text) }
    private val bottomRightTxt by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.bottom_right_txt) }

    private val bottomCustomPayView by lazy(LazyThreadSafetyMode.NONE) { findViewById<ImageView>(R.id.img_custom_pay) } // 自定义支付样式
    private val bottomPayBg by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.pay_bg_line) }
    private val llPayContent by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.ll_pay_content) }
    private val bottomView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.pay_layout_bg) }

    /**
     * True while the MotionLayout is at its end state with the channel list open; openMore and
     * closeMore force it, and toggleMore flips it.
     */
    private var isShowMore = false
    /**
     * The last non-empty list given to setPayChannelList; setSelect and startPayAction search it
     * by payChannel.
     */
    private var payChannelList = listOf<Info.PayChannelListItem>()

    /**
     * Receives the list item whose payChannel matches the resolved channel; the default does
     * nothing.
     */
    var onPayClick: ((Info.PayChannelListItem) -> Unit)? = { }
    /**
     * The label that setLoading(false) restores on the big button.
     */
    private var payBtnText = ""
    /**
     * Channel code of the channel last shown in the bottom bar; it is 0 until one is shown.
     * getPayType falls back to it, and updatePayPrice uses it to pick a price.
     */
    private var currentSelection = 0L
    /**
     * One of the BTN_STYLE values; it picks the hit-test target, the pulse scale, and whether
     * startPayAction collapses the list.
     */
    private var curBtnStyle = BTN_STYLE_BIG
    /**
     * Holds the most recent pulse animation so destroy can cancel it.
     */
    private var mAnimSet: AnimatorSet? = null
    /**
     * Raw screen Y of the last down or handled move, so each move reports only its own delta.
     */
    private var mLastY = 0f
    private var mSlideFuc: ((Boolean, Float) -> Unit)? = null
    /**
     * Set only by setPayChannelList with a non-empty list.
     */
    private var isInit = false
    private var mKeyInfo: KeyInfo? = null
    private var mPayPrice = "" //作为小支付时，价格展示用
    private var mPayXBPrice = "" //作为小支付时，价格展示用

    /**是否处于支付状态*/
    @set:JvmName("setPayingFlag")
    var isPaying: Boolean = false

    /**
     * The platform's minimum drag distance before a move counts as a scroll.
     */
    private val mTouchSlop: Int
    /**
     * Whether the last ACTION_DOWN landed inside the active pay button's screen bounds.
     */
    private var mIsHitDownEv = false

    init {
        // The layout must be inflated before any lazy view lookup below runs.
        inflate(context, R.layout.imp_native_pay_view_xifu, this)

        // Tapping the mask collapses the list; tapping the switch toggles it, which is refused
        // until channels are loaded.
        markView?.setOnClickListener { closeMore() }
        bottomSwitchView?.setOnClickListener { toggleMore() }

        btnView?.setOnClickListener(ThrottledClickListener {
            startPayAction()
        })

        // The bottom icon and name stay hidden until a channel is shown, and every row stays
        // hidden unless setViewItemInfo fills it, so channels missing from the list never appear.
        bottomImageView?.visibility = View.GONE
        bottomTextView?.visibility = View.GONE

        wechatPayLy?.visibility = View.GONE
        aliPayLy?.visibility = View.GONE
        parentPayLy?.visibility = View.GONE
        coinPayLy?.visibility = View.GONE
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // This starts as true, so onTouchEvent consumes events even before any down has been
        // hit-tested.
        mIsHitDownEv = true
    }

    /**
     * Fills one channel row and leaves it unchecked, showing the hint only when marketContent is
     * non-empty. A tap on the row selects its channel through setSelect, which also collapses the
     * list. A null row or item leaves everything unchanged.
     */
    private fun setViewItemInfo(ly: ImpNativePayViewItemSection2?, item: Info.PayChannelListItem?) {
        if (ly == null || item == null) return
        val imageView = ly.imageView
        Glide.with(imageView.context).load(item.payIcon).into(imageView)
        ly.textView.text = item.payName
        ly.checkBox.isSelected = false

        ly.hintView.isVisible = !item.marketContent.isNullOrEmpty()
        ly.hintView.text = item.marketContent

        ly.setOnClickListener {
            setSelect(item.payChannel)
        }
        ly.isVisible = true
    }

    // 根据 KeyInfo 的按钮类型切换支付样式
    fun setPayStyle(keyInfo: KeyInfo, actionManager: ImpModuleActionManager, moduleManager: ModuleManager) {
        mKeyInfo = keyInfo
        curBtnStyle = keyInfo.btnType
        // A btnType outside the three styles records the style but leaves the views as inflated.
        if (curBtnStyle == BTN_STYLE_BIG) {
            setBigPayView(keyInfo.btnText, keyInfo.btnBgColor, keyInfo.isPayInner())
        } else if (curBtnStyle == BTN_STYLE_SMALL) {
            setSmallPayView(keyInfo, actionManager, moduleManager)
        } else if (curBtnStyle == BTN_STYLE_CUSTOM) {
            setCustomPayView(
                keyInfo.btnImageUrl,
                keyInfo.btnImageWidth,
                keyInfo.btnImageHeight,
                moduleManager
            )
        }
    }

    private fun setBigPayView(btnText: String, btnBgColor: String, isPayInner: Boolean) {
        // Inner pay hides the switch through setSwitchGone, which also rewrites the MotionLayout
        // state so a transition cannot bring it back.
        if (isPayInner) {
            setSwitchGone()
        } else {
            bottomSwitchView.visible()
        }
        btnView.visible()
        llSmallPayView.gone()
        bottomCustomPayView.gone()
        bottomPayBg.visible()

        if (btnBgColor.isNotEmpty()) {
            // Color.parseColor throws on a malformed string, and runCatching then keeps the
            // existing background. The pressed color is always the fixed value.
            runCatching {
                val drawable = createStateListDrawable(
                    Color.parseColor(btnBgColor), Color.parseColor("#4DFF6647"),
                    DensityUtils.dp2px(context, 20f).toFloat()
                )
                btnView.background = drawable
            }
        }
        // The pulse runs only when KeyInfo asks for animation.
        if (mKeyInfo?.isAnimation == true) {
            animBtn(btnView)
        }

        setButtonText(btnText)
    }

    private fun setButtonText(text: String?) {
        // A null or empty text falls back to a fixed default label. The result is stored so that
        // setLoading can restore it.
        val btnText = if (text.isNullOrEmpty()) "立即支付" else text
        payBtnText = btnText
        btnView?.text = btnText
    }

    private fun setCustomPayView(
        btnImageUrl: String,
        imageWidth: Float,
        imageHeight: Float,
        moduleManager: ModuleManager
    ) {

        // The custom style hides the normal content, the small row and the big button, and makes
        // the bar background transparent so only the image shows.
        llPayContent.gone()
        llSmallPayView.gone()
        btnView.gone()
        bottomPayBg.invisible()
        bottomView.setBackgroundColor(resources.getColor(R.color.common_transparent))

        bottomCustomPayView.visible()
        // The height keeps the image's aspect ratio at full screen width; for example, a 1080 px
        // screen with a 750×150 image gives 1080/750×150 = 216 px. The step is skipped when either
        // dimension is 0.
        if (imageWidth != 0f && imageHeight != 0f) {
            val screenWidth = bottomCustomPayView.context.resources.displayMetrics.widthPixels // 获取屏幕宽度
            bottomCustomPayView.layoutParams.height =
                ((screenWidth / imageWidth) * imageHeight).toInt() //根据图片比例更新按钮尺寸
        }
        loadImageUrl(bottomCustomPayView, btnImageUrl, moduleManager)
        bottomCustomPayView.setOnClickListener(ThrottledClickListener {
            startPayAction()
        })
        if (mKeyInfo?.isAnimation == true) {
            animBtn(bottomCustomPayView)
        }

        setSwitchGone()
    }

    private fun loadImageUrl(view: ImageView, url: String, moduleManager: ModuleManager) {
        // The URL is rewritten by replaceUrl before loading. Both callbacks return false, so Glide
        // still sets the drawable into the view itself.
        Glide.with(this).load(url.replaceUrl(moduleManager))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                ): Boolean {
                    Logger2.log("ImpNaPayViewXiFu onLoadFailed")
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable, model: Any, target: Target<Drawable>?,
                    dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                    Logger2.log("ImpNaPayViewXiFu onLoadSuccess")
                    val skuId = mKeyInfo?.skuId?.toString() ?: ""
                    // The load is reported only when the custom style is active and this bar is
                    // visible.
                    if (curBtnStyle == 3 && this@ImpNaPayViewXiFu.isVisible) {
                        PayFlowPondHelper.reportEvent(
                            "HTI_028",
                            mKeyInfo,
                            "skuId",
                            skuId
                        )
                    }
                    return false
                }
            })
            .into(view)
    }

    /**
     * Pulses the view's scale from its current value to the target value and back, 500 ms each
     * way, forever. The custom image grows to 1.12, and the other styles shrink to 0.92. The
     * animation runs until destroy cancels mAnimSet.
     */
    private fun animBtn(view: View) {
        val scalar = when (curBtnStyle) {
            BTN_STYLE_BIG -> 0.92f
            BTN_STYLE_SMALL -> 0.92f
            BTN_STYLE_CUSTOM -> 1.12f
            else -> 0.92f
        }
        mAnimSet = AnimatorSet()
        val animator = ObjectAnimator.ofFloat(view, "scaleX", scalar).apply {
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            duration = 500
        }
        val animator2 = ObjectAnimator.ofFloat(view, "scaleY", scalar).apply {
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            duration = 500
        }
        mAnimSet?.playTogether(animator, animator2)
        mAnimSet?.start()
    }

    private fun setSmallPayView(
        keyInfo: KeyInfo,
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager
    ) {
        // The small style shows a price row and its own pay button in place of the big button.
        val isPayInner = keyInfo.isPayInner()
        val gradBtn = keyInfo.isShowGradeBtn
        llSmallPayView.visible()
        btnView.gone()
        bottomCustomPayView.gone()
        bottomPayBg.visible()

        val str = keyInfo.btnPriceText
        // An empty btnPriceText falls back to a fixed prefix label.
        tvSmallPayPre.text = if (str.isEmpty()) "应付：" else str

        if (isPayInner) {
            setSwitchGone()
        } else {
            bottomSwitchView.visible()
        }
        if (gradBtn) {
            smallBtnGrade.visible()
            // The grade button's tap goes to PayClickListener, and showing the button is reported
            // each time this style is applied.
            smallBtnGrade.setOnClickListener(PayClickListener(keyInfo, actionManager, moduleManager))
            PayFlowPondHelper.reportEvent(
                "HTI_017",
                keyInfo,
                "componentName",
                "GH"
            )
        } else {
            smallBtnGrade.gone()
            // With no grade button, the prefix label gets a 16 dp left margin; if the label's
            // params are not LinearLayout params, nothing changes.
            val params = tvSmallPayPre.layoutParams as? LinearLayout.LayoutParams
            params?.setMargins(16.dp, 0, 0, 0)
        }

        // An empty btnText falls back to a fixed label.
        val payText = keyInfo.btnText.ifEmpty { "去支付" }
        val btnBgColor = keyInfo.btnBgColor
        btnSmallPayView.text = payText

        if (btnBgColor.isNotEmpty()) {
            runCatching {
                val drawable = createStateListDrawable(
                    Color.parseColor(btnBgColor), Color.parseColor("#4DFF6647"),
                    DensityUtils.dp2px(context, 20f).toFloat()
                )
                btnSmallPayView.background = drawable
            }
        }

        if (keyInfo.isAnimation == true) {
            animBtn(btnSmallPayView)
        }
        btnSmallPayView?.setOnClickListener(ThrottledClickListener {
            startPayAction()
        })
    }

    /**
     * Switches to the small style straight from KeyInfo without animation, grade button or
     * inner-pay check. The switch is hidden directly, not through setSwitchGone, so the
     * MotionLayout constraint set is left as it was.
     */
    fun setSmallPay(keyInfo: KeyInfo) {
        curBtnStyle = BTN_STYLE_SMALL
        llSmallPayView.visible()
        btnView.gone()
        bottomCustomPayView.gone()
        bottomPayBg.visible()

        val str = keyInfo.btnPriceText
        tvSmallPayPre.text = if (str.isEmpty()) "应付：" else str

        bottomSwitchView.gone()
        smallBtnGrade.gone()
        val params = tvSmallPayPre.layoutParams as? LinearLayout.LayoutParams
        params?.setMargins(16.dp, 0, 0, 0)

        val payText = keyInfo.btnText.ifEmpty { "去支付" }
        val btnBgColor = keyInfo.btnBgColor
        btnSmallPayView.text = payText
        if (btnBgColor.isNotEmpty()) {
            runCatching {
                val drawable = createStateListDrawable(
                    Color.parseColor(btnBgColor), Color.parseColor("#4DFF6647"),
                    DensityUtils.dp2px(context, 20f).toFloat()
                )
                btnSmallPayView.background = drawable
            }
        }

        btnSmallPayView?.setOnClickListener(ThrottledClickListener {
            startPayAction()
        })
    }

    fun setSmallGradeBtn(str: String) {
        smallBtnGrade.setText(str)
    }

    /**
     * The prices are always stored, but shown at once only in the small style; otherwise they
     * appear on the next showCurrentPayInfo.
     */
    fun setPayPrice(price: String, xbPrice: String) {
        mPayPrice = price
        mPayXBPrice = xbPrice
        if (curBtnStyle == BTN_STYLE_SMALL) {
            updatePayPrice()
        }
    }

    /**
     * Records the channel and refreshes the bottom name, icon and price. This is the only place
     * currentSelection changes.
     */
    private fun showCurrentPayInfo(item: Info.PayChannelListItem) {
        currentSelection = item.payChannel
        bottomTextView?.text = item.payName
        Glide.with(context).load(item.payIcon).into(bottomImageView)
        bottomImageView?.visibility = View.VISIBLE
        bottomTextView?.visibility = View.VISIBLE
        updatePayPrice()
    }

    private fun updatePayPrice() {
        // 9 为学币支付，展示学币价格
        if (currentSelection == 9L) {
            // Coin pay shows the coin price with the second unit label; every other channel shows
            // the normal price with the first unit label.
            smallTvPayPrice.text = if (mPayXBPrice.isNotEmpty()) mPayXBPrice else ""
            smallTvPayUnit.gone()
            smallTvPayUnit2.visible()
        } else {
            smallTvPayPrice.text = if (mPayPrice.isNotEmpty()) mPayPrice else ""
            smallTvPayUnit.visible()
            smallTvPayUnit2.gone()
        }
    }

    /**
     * Returns the stored prices whatever the current style.
     */
    fun getSmallPayInfo(): PayPriceInfo {
        return PayPriceInfo(mPayPrice, mPayXBPrice)
    }

    /**
     * Hides the switch and also bakes GONE for it into state_set_0 through updateMotionState.
     */
    private fun setSwitchGone() {
        bottomSwitchView.gone()
        updateMotionState()
    }

    private fun toggleMore() {
        // Before the channel list is loaded, this shows a toast, reports the attempt with the
        // skuId (an empty string when it is missing), and leaves the list state unchanged.
        if (!isInit) {
            ToastUtil.showToast("支付方式未加载")
            val skuId = mKeyInfo?.skuId?.toString() ?: ""
            PayFlowPondHelper.reportEvent(
                "HTI_034",
                mKeyInfo,
                "skuId",
                skuId
            )
            return
        }
        isShowMore = !isShowMore
        if (isShowMore) {
            openMore()
        } else {
            closeMore()
        }
    }

    private fun updateMotionState() {
        // Copies the MotionLayout's current constraints, marks the switch GONE, writes them into
        // state_set_0 and moves to that state.
        val constraintSet = ConstraintSet()
        constraintSet.clone(impPayRootView)
        constraintSet.setVisibility(R.id.bottom_switch, View.GONE)
        impPayRootView.updateState(R.id.state_set_0, constraintSet)
        impPayRootView.transitionToState(R.id.state_set_0)
    }

    private fun openMore() {
        isShowMore = true
        // The arrow turns to 180° while the list is open and back to 0° when it closes.
        moreView?.rotation = 180f
        impPayRootView?.transitionToEnd()
    }

    private fun closeMore() {
        isShowMore = false
        moreView?.rotation = 0f
        impPayRootView?.transitionToStart()
    }

    // 支付渠道：2 微信，1 支付宝，44 家长，9 学币
    private fun getPayType(): Long {
        // The checked rows are tested in the order wechat, ali, parent, coin, and the first one
        // checked wins. When no row is checked, currentSelection is used.
        return when {
            wechatPayLy?.checkBox?.isSelected == true -> 2L
            aliPayLy?.checkBox?.isSelected == true -> 1L
            parentPayLy?.checkBox?.isSelected == true -> 44L
            coinPayLy?.checkBox?.isSelected == true -> 9L
            else -> currentSelection
        }
    }

    fun setSelect(payChannel: Long) {
        // Checks only the row matching payChannel, so an unknown code unchecks all four.
        mapOf(
            2L to wechatPayLy,
            1L to aliPayLy,
            44L to parentPayLy,
            9L to coinPayLy
        ).forEach { (type, custom) ->
            custom?.checkBox?.isSelected = type == payChannel
        }
        // The bottom bar changes only if the code exists in payChannelList. The list is always
        // collapsed afterwards.
        payChannelList.find { it.payChannel == payChannel }?.let {
            showCurrentPayInfo(it)
        }
        closeMore()
    }

    private fun setLoading(enable: Boolean) {
        // Only the big button's text changes; the small and custom buttons keep theirs.
        if (enable) {
            btnView?.text = "loading..."
        } else {
            btnView?.text = payBtnText
        }
    }

    fun setPayChannelList(payChannelList: List<Info.PayChannelListItem>) {
        // An empty list is ignored, and isInit keeps its value.
        if (payChannelList.isEmpty()) return
        this.payChannelList = payChannelList
        payChannelList.forEach { item ->
            when (item.payChannel) {
                2L -> {
                    setViewItemInfo(wechatPayLy, item)
                }
                1L -> {
                    setViewItemInfo(aliPayLy, item)
                }
                44L -> {
                    setViewItemInfo(parentPayLy, item)
                }
                9L -> {
                    setViewItemInfo(coinPayLy, item)
                }
            }
        }
        // A selection already in the new list is kept, otherwise the first item is used; for
        // example, with currentSelection 9 and a list of [2, 1], channel 2 is selected.
        val item =
            payChannelList.find { it.payChannel == currentSelection } ?: payChannelList.getOrNull(0)
        item?.let {
            setSelect(it.payChannel)

            bottomTextView?.text = it.payName
            // The bottom icon is loaded again, this time with PayImageListener, after setSelect
            // has shown it.
            Glide.with(context).load(it.payIcon).listener(PayImageListener()).into(bottomImageView)
            bottomImageView?.visibility = View.VISIBLE
            bottomTextView?.visibility = View.VISIBLE
        }
        isInit = true
    }

    //对外接口，支付过程中，不可进行操作
    fun setPayEnable(enable: Boolean) {
        // The big button and the switch are dimmed to 0.3 alpha when disabled, while the small and
        // custom buttons are only disabled.
        btnView?.isEnabled = enable
        btnView?.alpha = if (enable) 1.0f else 0.3f
        bottomSwitchView?.isEnabled = enable
        bottomSwitchView?.alpha = if (enable) 1.0f else 0.3f
        btnSmallPayView?.isEnabled = enable
        bottomCustomPayView?.isEnabled = enable
    }

    /**
     * Keeps the isPaying flag, the enabled state and the loading text in step.
     */
    fun setPaying(isPaying: Boolean) {
        this.isPaying = isPaying
        setPayEnable(!isPaying)
        setLoading(isPaying)
    }

    fun startPayAction() {
        // Before the channel list is loaded, paying is refused with a toast and a report.
        if (!isInit) {
            ToastUtil.showToast("支付方式未加载")
            val skuId = mKeyInfo?.skuId?.toString() ?: ""
            PayFlowPondHelper.reportEvent(
                "HTI_034",
                mKeyInfo,
                "skuId",
                skuId
            )
            return
        }
        // In the custom style, the list is left as it is.
        if (curBtnStyle == BTN_STYLE_BIG || curBtnStyle == BTN_STYLE_SMALL) {
            closeMore()
        }
        // When no item matches the resolved channel, onPayClick is not called, yet isPaying still
        // becomes true.
        val channel = getPayType()
        payChannelList.find {
            it.payChannel == channel
        }?.let { item ->
            onPayClick?.invoke(item)
        }
        isPaying = true
    }

    // 重置支付状态
    fun onResume() {
        // The reset runs only once a channel list has been set.
        if (payChannelList.isNotEmpty()) {
            setPaying(false)
            setPayEnable(true)
            setLoading(false)
        }
    }

    fun setSlideListener(slideFuc: ((Boolean, Float) -> Unit)) {
        mSlideFuc = slideFuc
    }

    /**
     * When the last down hit the pay button, every event is consumed and each move sends its
     * direction and absolute delta; for example, rawY 500 then 480 gives isUp = true and diff =
     * 20. Otherwise the default handling applies.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (!mIsHitDownEv) {
            return super.onTouchEvent(ev)
        }
        if (ev != null && ev.action == MotionEvent.ACTION_MOVE) {
            val isUp = ev.rawY - mLastY < 0
            val diff = abs(ev.rawY - mLastY)
            mSlideFuc?.invoke(isUp, diff)
            mLastY = ev.rawY
        }

        return true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // On down, the start Y and the hit test are recorded. A later move takes over the gesture
        // once it has travelled at least the touch slop from that down point, but only if the down
        // hit the button. mLastY is not updated here, so the distance is measured from the down.
        if (ev != null) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    mLastY = ev.rawY
                    mIsHitDownEv = isHitDownEv(ev.rawX, ev.rawY)
                }

                MotionEvent.ACTION_MOVE -> {
                    val diff = ev.rawY - mLastY
                    return abs(diff) >= mTouchSlop && mIsHitDownEv
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun isHitDownEv(x: Float, y: Float): Boolean {
        // Picks the view that matches the current style; an unknown style never hits.
        val view = when (curBtnStyle) {
            BTN_STYLE_BIG -> btnView
            BTN_STYLE_SMALL -> llSmallPayView
            BTN_STYLE_CUSTOM -> bottomCustomPayView
            else -> null
        } ?: return false
        // Uses screen coordinates to match the raw event coordinates; for example, a view at (0,
        // 1800) sized 1080×160 is hit for y from 1800 to 1960.
        val location = IntArray(2).apply {
            view.getLocationOnScreen(this)
        }
        val rawX = location[0].toFloat()
        val rawY = location[1].toFloat()
        val rect = RectF()
        rect.set(rawX, rawY, rawX + view.width, rawY + view.height)
        Logger2.log("rect: $rect, rawX: $x, rawY: $y, isHit: ${rect.contains(x, y)}")
        return rect.contains(x, y)
    }

    private fun createRoundedRectangleDrawable(color: Int, radius: Float): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(color)
        // All eight values, an x and y radius for each corner, get the same radius.
        drawable.cornerRadii = FloatArray(8) { _ -> radius }
        return drawable
    }

    private fun createStateListDrawable(
        normalColor: Int,
        pressedColor: Int,
        radius: Float
    ): StateListDrawable {
        val drawable = StateListDrawable()
        val normalDrawable = createRoundedRectangleDrawable(normalColor, radius)
        val pressedDrawable = createRoundedRectangleDrawable(pressedColor, radius)
        // The pressed state is added first because the first matching state set wins, and the
        // empty set matches every state.
        drawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        drawable.addState(intArrayOf(), normalDrawable)
        return drawable
    }

    fun setPayCoin(balanceCoin: String) {
        // Replaces any marketing hint on the coin row with the balance text.
        coinPayLy?.hintView?.text = "余额: ${balanceCoin}学币"
        coinPayLy?.hintView?.isVisible = true
    }

    fun hidePayCoin() {
        coinPayLy?.hintView?.isVisible = false
    }

    fun setParentView() {
        parentPayLy?.hintView?.text = "扫码支付"
        parentPayLy?.hintView?.isVisible = true
    }

    companion object {
        /** The small pay button's click (com.alrato.api.widget.FunctionClickListener's kind 4): starts the pay. */
        @JvmStatic
        fun startPayFromSmallPay(view: ImpNaPayViewXiFu, v: View?) {
            view.startPayAction()
        }

        /** The mark view's click (app.dispatch.ClickDispatcher's kind 4). */
        @JvmStatic
        fun closeMoreOnClick(view: ImpNaPayViewXiFu, v: View?) {
            view.closeMore()
        }

        /** The switch view's click that opens or closes the channel list (app.dispatch.ClickDispatcher2's kind 3). */
        @JvmStatic
        fun handleClick(view: ImpNaPayViewXiFu, v: View?) {
            view.toggleMore()
        }

        /** The grade button's click (PayClickListener): opens the grade dialog component and reports the tap. */
        @JvmStatic
        fun openGradeDialogOnClick(
            moduleManager: ModuleManager,
            actionManager: ImpModuleActionManager,
            keyInfo: KeyInfo,
            v: View?
        ) {
            val uid = moduleManager.getGradeDialogUid()
            Logger2.log("gradeDialogUid: $uid")
            actionManager.invokeAction(uid, extraActionParam = ExtraActionParam(dialogType = 1L))
            PayFlowPondHelper.reportEvent(
                "HTI_018",
                keyInfo,
                "componentName",
                "GH"
            )
        }

        /**
         * Compared with KeyInfo.btnType; only the custom value is visible outside the class.
         */
        private const val BTN_STYLE_BIG = 1
        private const val BTN_STYLE_SMALL = 2
        const val BTN_STYLE_CUSTOM = 3
    }

    /**
     * Only logs the outcome; returning false from onLoadFailed leaves failure handling to Glide as
     * usual.
     */
    class PayImageListener : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
        ): Boolean {
            Logger2.log("ImpNaPayViewXiFu onLoadFailed")
            return false
        }

        override fun onResourceReady(
            resource: Drawable, model: Any, target: Target<Drawable>?,
            dataSource: DataSource, isFirstResource: Boolean
        ): Boolean {
            Logger2.log("ImpNaPayViewXiFu onLoadSuccess")
            // Returning false lets the loader put the icon into the target as usual.
            return false
        }

    }

    fun destroy() {
        // The pulse repeats forever, so this should be called when the view is discarded.
        mAnimSet?.cancel()
    }
}
