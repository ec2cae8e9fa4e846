/*
 * Mutable card data pairing cover, titles and an optional click handler.
 */
package app.photo.interest

import android.view.View

data class PhotographInterestItem(
    var cover: String = "",
    var title: String = "",
    var subTitle: String = "",
    var onClickListener: View.OnClickListener? = null
)
