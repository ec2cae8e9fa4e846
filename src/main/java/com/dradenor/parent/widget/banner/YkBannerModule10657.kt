/*
 * Banner module 10657 shows a single large image with rounded corners. bindView looks up the image
 * view. setData sets its scale types, outline and quality, loads the item's image and puts a click
 * listener on the image alone. A click opens the ad URL through the base onClick and logs the
 * one-based position. For ADX items flagged ishavead "1", it also reports the click and pings
 * thirdclickurl.
 */
package com.dradenor.parent.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import ad.banner.AdxListItem
import app.adx.report.AdxReporter
import app.adx.report.EventLogUtils
import com.dradenor.parent.adx.splash.AdxUtils
import keyutil.CompositeKeyUtils
import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.parent.R
import com.dradenor.parent.ext.ViewExt
import com.dradenor.parent.ext.bind
import com.dradenor.parent.utils.BannerEventUtils

class YkBannerModule10657 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseYkBannerModuleView(context, attrs, defStyleAttr) {

    override val moduleId: String
        get() = "10657"
    override val layoutResId: Int
        get() = R.layout.view_yk_banner_10657

    /**
     * This is nullable, so every use in setData is a safe call and does nothing when the view is
     * null.
     */
    private var bigImg: RecyclingImageView? = null

    override fun bindView() {
        bigImg = bind<RecyclingImageView>(R.id.iv_img)
    }

    override fun setData(
        position: Int,
        itemData: AdxListItem,
        event: BannerEventUtils.BannerClickEvent?,
        isFromAdx: Boolean
    ) {
        bigImg?.setScaleTypes(
            ImageView.ScaleType.CENTER_INSIDE,
            ImageView.ScaleType.CENTER_INSIDE,
            ImageView.ScaleType.FIT_XY
        )
        // Outline, quality and image load share one try block. An exception in any step skips the
        // later steps and is only printed.
        try {
            bigImg?.let { ViewExt.setRoundedOutline(16, it) }
            bigImg?.highQuality()
            // 0 is passed where 10342 passes a placeholder drawable id.
            bigImg?.bind(itemData.img, 0, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only the image is clickable here, unlike 10342 where the whole module listens. The
        // position log also runs before the ADX reporting, the reverse of 10342's order.
        bigImg?.setOnClickListener {
            onClick(
                context, itemData.adurl, itemData, event,
                CompositeKeyUtils.join(position + 1, moduleId, ".")
            )
            EventLogUtils.logParams(
                "ADX_PHOTOGRAPH_YK_CLICK",
                "pos",
                CompositeKeyUtils.join(position + 1, moduleId, ".")
            )
            val adxItem = itemData.adxItem
            if (adxItem != null && adxItem.ishavead == "1") {
                AdxReporter.instance.reportClick(adxItem)
                AdxUtils.sendPing(itemData.thirdclickurl, "ADX_ITEM_CLICK_BACK", adxItem)
            }
        }
    }
}
