/*
 * Lazy initializer for AdCardHolder's image view: finds the ad image in adView, or null.
 */
package com.dradenor.imp.module.ad

import android.widget.ImageView
import com.dradenor.imp.R

class AdImageProvider(private val holder: AdCardHolder) : () -> ImageView? {

    override fun invoke(): ImageView? {
        return holder.adView?.findViewById(R.id.iv_ad_image)
    }
}
