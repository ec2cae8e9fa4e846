package com.homework.fastad.common.tool

import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.annotation.ColorRes
import com.bumptech.glide.Glide
import com.homework.alrato.common.model.AdOwner
import com.homework.alrato.common.model.DownloadAppInfo
import com.meituan.robust.ChangeQuickRedirect

/**
 * Binds the common parts of an ad view: the download app's facts, the ad network's logo, the close
 * button (its hot area grows with the strategy's level) and the advertiser's card.
 */
object AdClickHelper {
    /** the hot-patch hook that the split-out click lambdas of the ad views check */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /** shows the app facts for a download ad and hides them otherwise */
    @JvmStatic
    fun bindAppInfo(layout: AppInfoLayout?, isDownload: Boolean, info: DownloadAppInfo?, @ColorRes textColor: Int) {
        layout ?: return
        if (isDownload && info != null) {
            layout.visibility = View.VISIBLE
            layout.setTextColor(textColor)
            layout.setDownloadAppInfo(info)
        } else {
            layout.visibility = View.GONE
        }
    }

    @JvmStatic
    fun bindLogo(view: ImageView?, url: String?) {
        view ?: return
        if (url.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        Glide.with(view).load(url).into(view)
    }

    /** hotAreaClose 1..n: the close button is (n - 1) * 6 + 12 dp wide and high; a tap runs [onClick] (the adapters' close dispatchers) */
    @JvmStatic
    fun bindClose(view: View?, hotAreaClose: Int, onClick: Function0<*>?) {
        view ?: return
        val size = ((hotAreaClose - 1) * 6 + 12) * view.resources.displayMetrics.density
        view.layoutParams?.let {
            it.width = size.toInt()
            it.height = size.toInt()
            view.layoutParams = it
        }
        view.setOnClickListener { onClick?.invoke() }
    }

    /** the advertiser's card; the material's title and description stand in for missing ones */
    @JvmStatic
    fun bindOwnerInfo(
        layout: View?, icon: ImageView?, name: TextView?, desc: TextView?, rating: RatingBar?,
        owner: AdOwner?, defaultTitle: String?, defaultDesc: String?,
    ) {
        if (owner == null) {
            layout?.visibility = View.GONE
            return
        }
        layout?.visibility = View.VISIBLE
        bindLogo(icon, owner.logo)
        name?.text = owner.title.takeIf { it.isNotEmpty() } ?: defaultTitle
        desc?.text = owner.desc.takeIf { it.isNotEmpty() } ?: defaultDesc
        if (owner.rate in 1..5) {
            rating?.visibility = View.VISIBLE
            rating?.rating = owner.rate.toFloat()
        } else {
            rating?.visibility = View.GONE
        }
    }
}
