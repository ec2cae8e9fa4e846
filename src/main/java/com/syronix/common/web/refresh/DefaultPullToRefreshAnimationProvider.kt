/*
 * Supplies fixed resource IDs for the pull-to-refresh header: a drawable array of pull-down
 * frames, a refresh drawable, and a header background.
 */
package com.syronix.common.web.refresh

import com.dradenor.parent.R

class DefaultPullToRefreshAnimationProvider : IPullToRefreshAnimationProvider {

    override fun getHeaderPullDownAnimationDrawableArray(): Int = R.array.zyb

    /**
     * The background is given as a color resource, not a drawable.
     */
    override fun getHeaderBackgroundDrawableResource(): Int = R.color.webview_color_FFE0AF

    override fun getHeaderUpRefreshAnimationDrawable(): Int = R.drawable.webview_icon_refresh_v2
}
