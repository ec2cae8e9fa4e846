/*
 * showAd swaps the once-inflated ad layout in as the container's only child, loads the item image
 * via Glide with 8dp rounded corners, logs the show and posts an AdShowRunnable. The image and
 * close views are found lazily in adView. onItemClick opens the ad URL, tracks the click and asks
 * adMarker to dismiss.
 */
package com.dradenor.imp.module.ad

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.adtrack.AdClickTracker
import com.dradenor.imp.implog.IMPLogUtil
import com.dradenor.imp.ImpNaActivity
import com.dradenor.imp.R
import com.dradenor.imp.models.AdxAdExchange2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.navigation.ImpNavigator
import app.task3.AdShowRunnable
import util.dp2px

open class AdCardHolder(
    val activity: ImpNaActivity,
    val container: FrameLayout?,
    val adMarker: AdClickHandler
) {
    val adView: View? = LayoutInflater.from(activity).inflate(R.layout.dialog_mf_ad_content, null)

    private val imageView: ImageView? by lazy(AdImageProvider(this))

    val bannerView: View? by lazy(AdCloseViewProvider(this))

    fun showAd(item: AdxAdExchange2.ListItem) {
        // Without a container nothing is shown, logged or posted.
        val container = this.container ?: return
        container.removeAllViews()
        container.addView(adView)

        val image = imageView
        if (image != null) {
            val radius = dp2px(8)
            Glide.with(activity).load(item.img).transform(RoundedCorners(radius)).into(image)
            // The show is logged only when the image view exists.
            IMPLogUtil.logShow(item)
        }
        container.post(AdShowRunnable(2, item, this))
    }

    open fun onItemClick(item: AdxAdExchange2.ListItem) {
        val jumpUrl = item.adurl
        ImpNavigator.openUrl(activity, jumpUrl)
        AdClickTracker.INSTANCE.trackClick(item)
        adMarker.handleAdClick(jumpUrl, true)
    }
}
