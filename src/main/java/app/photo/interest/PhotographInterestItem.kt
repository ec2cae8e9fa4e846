package app.photo.interest

import com.dradenor.imp.widget.ClickAction

/**
 * Fields are mutable and have defaults, so an item can be created empty and filled in later.
 */
data class PhotographInterestItem(
    var cover: String = "",
    var title: String = "",
    var sTitle: String = "",
    var onClickListener: ClickAction? = null
)
