/*
 * Builds a page's detail list from its expression areas, image bitmap and scale, returning null
 * instead of throwing.
 */
package com.dradenor.parent.activity.search.widget

import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.activity.search.FuseAreaUtil

class ExpAreaLoadLambda(
    private val page: FuseResultPage,
    private val scale: Int,
) {
    /**
     * A null result or area list makes the cast throw, and runCatching turns that into null.
     */
    fun invoke() = kotlin.runCatching {
        val details =
            FuseAreaUtil.getDetailData(
                page.searchResult?.expAreas as MutableList<CalreVanResult.ExpAreasItem>,
                page.mImageView.bitmap,
                scale
            )
        details
    }.getOrNull()
}
