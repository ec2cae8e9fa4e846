/*
 * Holds one interest entry's cover, titles and click listener. Strings default to empty, and the
 * listener defaults to null.
 */
package com.dradenor.parent.activity.photograph.interest

import android.view.View

data class PhotographInterestItem(
    var cover: String = "",
    var title: String = "",
    var sTitle: String = "",
    var onClickListener: View.OnClickListener? = null,
)
