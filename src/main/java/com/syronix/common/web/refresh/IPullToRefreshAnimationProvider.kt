/*
 * Contract for supplying pull-to-refresh header resources, where each method returns an Android
 * resource ID as a plain Int.
 */
package com.syronix.common.web.refresh

interface IPullToRefreshAnimationProvider {
    /**
     * @return drawableArrayRes
     */
    fun getHeaderPullDownAnimationDrawableArray():Int
    /**
     * @return drawableRes
     */
    fun getHeaderUpRefreshAnimationDrawable():Int
    /**
     * @return drawableRes
     */
    fun getHeaderBackgroundDrawableResource():Int
}
