/*
 * Lazy initializer for AdCardHolder.bannerView: finds the close view in adView, or null.
 */
package com.dradenor.imp.module.ad

import android.view.View
import com.dradenor.imp.R

class AdCloseViewProvider(private val holder: AdCardHolder) : () -> View? {

    override fun invoke(): View? {
        return holder.adView?.findViewById(R.id.dialog_close_view)
    }
}
