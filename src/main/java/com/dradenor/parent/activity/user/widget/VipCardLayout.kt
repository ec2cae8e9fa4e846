/*
 * A VIP card header view that inflates its own layout and fills it from a server VipCard model: a
 * title, a renew button, a right-hand text, an optional activity icon and a scrolling banner. It
 * also opens web pages on taps. bindVipCardData is the entry point and stores the card, which
 * onClick and clickLog later read, so taps before a successful bind open nothing and log nothing.
 * Banner scrolling is run by startFlipping and stopFlipping, which are called on attach, detach,
 * visibility changes and bind, and which share the isStart flag and one Runnable. Both log calls
 * send the stored status, the current user's uid (or "0"), the grade and the card's planId.
 */
package com.dradenor.parent.activity.user.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.dradenor.parent.R
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.net.model.v1.ParentUserMypage
import com.dradenor.parent.ext.lazyFindView
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.widget.marquee.MarqueeViewAdapter
import com.dradenor.parent.widget.marquee.XMarqueeView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import app.adx.report.EventLogUtils
import user.vipcard.VipBannerClickListener

class VipCardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val vipCardTopLayout: View by lazyFindView(R.id.vip_card_top_layout, this)
    private val userTitleVip: TextView by lazyFindView(R.id.user_title_vip, this)
    private val userRenewVip: VipCardButtonLoadingView by lazyFindView(R.id.user_renew_vip, this)
    private val userVipContent: TextView by lazyFindView(R.id.user_vip_content, this)
    private val vipCardActivityIcon: ImageView by lazyFindView(R.id.vip_card_activity_icon, this)
    private val marqueeView: XMarqueeView by lazyFindView(R.id.vip_card_marquee_view, this)
    /**
     * Drawable resource set as the renew button background on every successful bind.
     */
    private var buttonBgDefault = R.drawable.icon_vip_user_button_bg
    /**
     * Copied from the card's status in bindVipCardData and sent as the "status" parameter of both
     * log calls; it stays 0 until a card is bound.
     */
    private var vipStatus = 0

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        private const val defaultVipUrl =
            "https://vip.shop.example/static/hy/vip-vue/vip-buy.html?hideNativeTitleBar=1&ZybScreenFull=1"

        /**
         * Used by the posted runnable to reach the private tick of the given layout.
         */
        fun advanceMarquee(layout: VipCardLayout) {
            layout.tick()
        }

        @JvmStatic
        fun buildRequestBuilder(context: Context): RequestBuilder<Drawable> =
            Glide.with(context).asDrawable()
    }

    /**
     * Lazy, so Glide is asked for a builder only when the first activity icon is loaded.
     */
    private val requestBuilder: RequestBuilder<Drawable> by lazy { buildRequestBuilder(context) }

    init {
        LayoutInflater.from(context).inflate(R.layout.vip_card_item_layout, this, true)
        vipCardTopLayout.setOnClickListener(this)
        userRenewVip.setOnClickListener(this)
        userVipContent.setOnClickListener(this)
    }

    private var vipCardInfo: ParentUserMypage.VipCard? = null

    fun appendFrom(url: String, from: String? = null): String {
        val uri = Uri.parse(url)
        val builder = uri.buildUpon()
        if (uri.getQueryParameter("from") == null && !from.isNullOrEmpty()) {
            builder.appendQueryParameter("from", from)
        }
        return builder.build().toString()
    }

    fun clickLog(
        logName: String, from: String, position: String, sequence: String = "0"
    ) {
        // With no card bound there is no planId to report, so the tap is not logged.
        if (vipCardInfo == null) {
            return
        }
        vipCardInfo?.let {
            // Logging failures are caught so that a tap still completes.
            try {
                EventLogUtils.logParams(
                    logName,
                    "status",
                    vipStatus.toString(),
                    "uid",
                    UserManager.getInstance().getUser()?.uid?.toString() ?: "0",
                    "gradeId",
                    UserManager.getInstance().getGrade().toString(),
                    "planId",
                    it.planId.toString(),
                    "from",
                    from,
                    "position",
                    position,
                    "sequence",
                    sequence
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 判断是否是服务器默认的空卡片
     * 当所有文案和 URL 字段都为空时，说明是默认空卡片
     * 
     * @param card VipCard 数据
     * @return true 表示是默认空卡片
     */
    private fun isServerDefault(card: ParentUserMypage.VipCard): Boolean {
        return (card.myCardButtonContent.isNullOrEmpty() 
            && card.myCardButtonUrl.isNullOrEmpty() 
            && card.myCardRightContent.isNullOrEmpty() 
            && card.myCardRightUrl.isNullOrEmpty() 
            && card.bannerContents.isNullOrEmpty())
    }

    /**
     * A missing or empty URL does nothing, which covers cards whose button or right-hand text has
     * no link.
     */
    private fun jumpToVipWebActivity(url: String?, from: String) {
        if (url.isNullOrEmpty()) {
            return
        }
        val finalUrl = appendFrom(url, from)
        val intent = ZybWebActivity.createNoTitleBarIntent(context, finalUrl)
        context.startActivity(intent)
    }

    /**
     * The top area and the renew button share the button URL and log the same event. The
     * right-hand text uses its own URL and event.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vip_card_top_layout, R.id.user_renew_vip -> {
                jumpToVipWebActivity(vipCardInfo?.myCardButtonUrl, "mycardvipjxhupper_viponcepage")
                clickLog("H1J002", "", "mycardvipjxhupper_viponcepage", "1")
            }

            R.id.user_vip_content -> {
                jumpToVipWebActivity(vipCardInfo?.myCardRightUrl, "mycardvipjxhmid_viponcepage")
                clickLog("H1J_010", "mycardvipjxhmid_viponcepage", "2")
            }
        }
    }
    private var marqueeViewAdapter: BannerAdapter? = null
    private var isStart = false
    /**
     * One instance is kept so that removeCallbacks in stopFlipping cancels exactly what
     * startFlipping posted.
     */
    private val runnable = Runnable { advanceMarquee(this) }

    /**
     * With two or more banners it shows the next item if the view is not already flipping, then
     * starts the view's flipping. With zero or one banner it stops flipping, since there is
     * nothing to scroll to.
     */
    private fun tick() {
        val currentAdapter = marqueeViewAdapter
        if ((currentAdapter?.getItemCount() ?: 0) > 1) {
            if (!marqueeView.isFlipping) {
                marqueeView.showNext()
            }
            marqueeView.startFlipping()
        } else {
            marqueeView.stopFlipping()
        }
    }

    /**
     * The isStart flag keeps repeated calls from attach, visibility and bind from posting the
     * runnable more than once. The first advance waits one marquee interval. With one banner or
     * none, nothing is posted.
     */
    private fun startFlipping() {
        val adapter = marqueeViewAdapter
        if ((adapter?.getItemCount() ?: 0) <= 1) {
            return
        }
        if (!isStart) {
            isStart = true
            marqueeView.postDelayed(runnable, marqueeView.interval.toLong())
        }
    }

    /**
     * Resets isStart so the next startFlipping can post again.
     */
    private fun stopFlipping() {
        marqueeView.stopFlipping()
        marqueeView.removeCallbacks(runnable)
        isStart = false
    }

    // 绑定 VIP 卡片数据
    fun bindVipCardData(vipCardInfo: ParentUserMypage.VipCard?) {
        // 数据为空或是服务器默认的空卡片时不绑定数据
        if (vipCardInfo == null || isServerDefault(vipCardInfo)) {
            // A missing or default card leaves any earlier bound data and texts untouched, but the
            // button animation still starts.
            userRenewVip.startAnimation()
            return
        }
        this.vipCardInfo = vipCardInfo
        this.vipStatus = vipCardInfo.status
        // The status picks the title and a fallback button text. For example, status 2 shows
        // "去恢复VIP" and, if myCardButtonContent is empty, "立即开通". Unknown statuses are treated like
        // 0.
        val pair = when (vipCardInfo.status) {
            0 -> Pair("去开通VIP", "新客特惠")
            1 -> Pair("VIP会员", "续费会员")
            2 -> Pair("去恢复VIP", "立即开通")
            else -> Pair("去开通VIP", "新客特惠")
        }
        userTitleVip.text = pair.first
        userRenewVip.setVisibility(View.VISIBLE)
        userRenewVip.text = vipCardInfo.myCardButtonContent.takeIf { !it.isNullOrEmpty() } ?: pair.second
        userRenewVip.background =
            ResourcesCompat.getDrawable(context.resources, buttonBgDefault, context.theme)
        userVipContent.text = vipCardInfo.myCardRightContent
        if (vipCardInfo.leftContent.isNullOrEmpty()) {
            vipCardActivityIcon.setVisibility(View.GONE)
        } else {
            vipCardActivityIcon.setVisibility(View.VISIBLE)
            requestBuilder.load(vipCardInfo.leftContent).into(vipCardActivityIcon)
        }
        // An empty or missing banner list leaves the current adapter and scrolling as they were.
        val bannerContents = vipCardInfo.bannerContents
        if (!(bannerContents.isNullOrEmpty() || bannerContents.isEmpty())) {
            // Scrolling is stopped and the pending runnable cleared before the data is swapped,
            // then restarted by startFlipping below.
            stopFlipping()
            // The adapter is created on the first bind that has banners; later binds reuse it with
            // the new list.
            if (marqueeViewAdapter == null) {
                marqueeViewAdapter = BannerAdapter(context, bannerContents)
                marqueeView?.setAdapter(marqueeViewAdapter)
            } else {
                marqueeView.setAnimateFirstView(false)
                marqueeViewAdapter?.let { adapter ->
                    adapter.setData(bannerContents)
                    adapter.notifyDataSetChanged()
                }
            }

            startFlipping()
        }
        userRenewVip.startAnimation()
        try {
            EventLogUtils.logParams(
                "H1J001",
                "status",
                vipStatus.toString(),
                "uid",
                UserManager.getInstance().getUser()?.uid?.toString() ?: "0",
                "gradeId",
                UserManager.getInstance().getGrade().toString(),
                "planId",
                vipCardInfo.planId.toString()
            )
        } catch (e: Exception) {
            e.toString()
        }
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startFlipping()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopFlipping()
    }

    /**
     * This fires for changes on this view or an ancestor, so hiding a parent also stops the
     * banner. Any state other than VISIBLE cancels the pending advance.
     */
    public override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            startFlipping()
        } else {
            stopFlipping()
        }
    }

    /**
     * An inner class, so each item's click listener can be given the enclosing VipCardLayout.
     */
    inner class BannerAdapter(
        context: Context, datas: List<ParentUserMypage.VipCard.BannerContentsItem>
    ) : MarqueeViewAdapter<ParentUserMypage.VipCard.BannerContentsItem>(datas) {

        val context: Context = context

        override fun onCreateView(marqueeView: XMarqueeView): View {
            val view: View = LayoutInflater.from(marqueeView.context)
                .inflate(R.layout.common_marquee_item_image, marqueeView, false)
            return view
        }

        override fun onBindView(parent: View, view: View?, position: Int) {
            val data = datas
            if (data.isNullOrEmpty()) {
                return
            }
            // Null views and out-of-range positions are skipped, so binding never indexes past the
            // end of the current list.
            if (view == null || position < 0 || position >= data.size) {
                return
            }
            val itemModel: ParentUserMypage.VipCard.BannerContentsItem? = data[position]
            itemModel?.let {
                view.findViewById<TextView>(R.id.tv_item_image).setText(
                    it.bannerDesc ?: ""
                )
            }
            // A new listener is set on each bind with the item, this adapter, the layout and the
            // position. It is set even when itemModel is null.
            view.setOnClickListener(
                VipBannerClickListener(
                    itemModel, this, this@VipCardLayout, position
                )
            )
        }
    }
}
