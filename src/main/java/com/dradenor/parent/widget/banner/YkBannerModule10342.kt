/*
 * Banner module 10342 shows a course card with an image, name, price and sign, price description,
 * button label, three sale tags and a countdown. bindView runs from the base constructor, looks up
 * these views and bolds the text ones. setData fills them from an AdxListItem and puts a click
 * listener on the whole module. A click opens the ad URL through the base onClick, reports the
 * click and pings thirdclickurl for ADX items, then logs the position. The countdown runs only
 * while the view is attached to a window.
 */
package com.dradenor.parent.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import ad.banner.AdxListItem
import app.adx.report.AdxReporter
import app.adx.report.EventLogUtils
import app.prefs.IntParser
import com.dradenor.parent.adx.splash.AdxUtils
import keyutil.CompositeKeyUtils
import com.dradenor.parent.R
import com.dradenor.parent.ext.bind
import com.dradenor.parent.utils.BannerEventUtils
import com.dradenor.parent.utils.TextBinder
import com.dradenor.parent.widget.CountdownView
import com.dradenor.parent.widget.RoundImageView
import com.dradenor.parent.widget.SaleTagView

class YkBannerModule10342 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseYkBannerModuleView(context, attrs, defStyleAttr) {

    override val moduleId: String
        get() = "10342"
    override val layoutResId: Int
        get() = R.layout.view_yk_banner_10342

    /**
     * These are lateinit with no initializer, so the values bindView assigns during the base
     * constructor are not overwritten once this class's own initialisation runs.
     */
    private lateinit var courseImg: RoundImageView
    private lateinit var courseName: TextView
    private lateinit var currentPriceSign: TextView
    private lateinit var currentPrice: TextView
    private lateinit var priceDesc: TextView
    private lateinit var courseBtn: TextView
    private lateinit var tag1: SaleTagView
    private lateinit var tag2: SaleTagView
    private lateinit var tag3: SaleTagView
    private lateinit var mCountdownView: CountdownView

    override fun bindView() {
        courseImg = bind(R.id.iv_course_img)
        courseName = bind(R.id.tv_course_name)
        setZYBBold(courseName)
        currentPriceSign = bind(R.id.tv_current_price_sign)
        setZYBBold(currentPriceSign)
        currentPrice = bind(R.id.tv_current_price)
        setZYBBold(currentPrice)
        priceDesc = bind(R.id.tv_price_desc)
        setZYBBold(priceDesc)
        courseBtn = bind(R.id.tv_course_btn)
        setZYBBold(courseBtn)
        tag1 = bind(R.id.sale_tag_1)
        tag2 = bind(R.id.sale_tag_2)
        tag3 = bind(R.id.sale_tag_3)
        mCountdownView = bind(R.id.countdownView)
    }

    override fun setData(
        position: Int, itemData: AdxListItem, event: BannerEventUtils.BannerClickEvent?, isFromAdx: Boolean
    ) {
        // Image loading failures are ignored so the text fields below are still bound. The same
        // placeholder drawable is passed twice.
        try {
            courseImg.bind(itemData.img, R.drawable.course_img_placeholder, R.drawable.course_img_placeholder)
        } catch (e: Exception) {
        }

        courseName.text = itemData.courseName
        priceDesc.text = itemData.adTitle2
        courseBtn.text = itemData.buttonContent
        tag1.setTagText(itemData.tag1)
        tag2.setTagText(itemData.tag2)
        tag3.setTagText(itemData.tag3)
        // The price and its sign view are handed to TextBinder together, which fills both.
        TextBinder.INSTANCE.bindTitle(currentPrice, itemData.currentPrice, currentPriceSign)

        mCountdownView.countdownDesc = itemData.adTitle
        // finishTime arrives as a string and is converted with IntParser before the countdown view
        // gets it.
        mCountdownView.finishTime = IntParser.parse(itemData.finishTime)

        // The listener is set on the whole module, so the entire card is clickable. Each setData
        // call replaces the previous listener, so clicks use the latest itemData and position.
        setOnClickListener {
            onClick(
                context,
                itemData.adurl,
                itemData,
                event,
                CompositeKeyUtils.join(position + 1, moduleId, ".")
            )
            val adxItem = itemData.adxItem
            // Only items carrying an ADX item flagged ishavead == "1" report the click and ping
            // thirdclickurl. Other banners only open and log.
            if (adxItem != null && adxItem.ishavead == "1") {
                AdxReporter.instance.reportClick(adxItem)
                AdxUtils.sendPing(itemData.thirdclickurl, "ADX_ITEM_CLICK_BACK", adxItem)
            }
            EventLogUtils.logParams(
                "ADX_PHOTOGRAPH_YK_CLICK",
                "pos",
                CompositeKeyUtils.join(position + 1, moduleId, ".")
            )
        }
    }

    /**
     * mCountdownView is assigned in bindView during construction, so it is ready here. Start and
     * stop follow attach and detach, so the countdown does not run while the view is off window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mCountdownView.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mCountdownView.stop()
    }
}
