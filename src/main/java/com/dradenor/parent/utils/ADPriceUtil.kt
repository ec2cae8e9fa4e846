/*
 * Fills price TextViews for ads. The current price's text size and the visibility of its sign view
 * both depend on AdRegexUtil.containChinese. The original price is hidden when empty and otherwise
 * shown with a "¥ " prefix.
 */
package com.dradenor.parent.utils

import android.view.View
import android.widget.TextView

import com.baidu.homework.activity.newhomepage.a_home.util.AdRegexUtil

object ADPriceUtil {

    fun setCurrentPrice(view: TextView?, price: String?, signView: TextView?) {
        if (view != null) {
            view?.text = price
            // Sizes are in sp: 16 when containChinese is true, and 18 otherwise.
            val defaultSize = if (AdRegexUtil.containChinese(price)) 16f else 18f
            view?.textSize = defaultSize
        }
        if (signView != null) {
            // When this value is true, the sign is hidden. That happens for a null or empty price
            // or when containChinese is true.
            val visible = price.isNullOrEmpty() || AdRegexUtil.containChinese(price)
            signView?.visibility = if (visible) View.GONE else View.VISIBLE
        }
    }

    fun setOriginalPrice(view: TextView?, price: String?) {
        // A null view is skipped by the safe calls.
        if (price.isNullOrEmpty()) {
            view?.visibility = View.GONE
        } else {
            view?.visibility = View.VISIBLE
            view?.text = "¥ $price"
        }
    }
}
