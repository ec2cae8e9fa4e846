/*
 * Builds the result page's item list from the search result's areas, the currently shown bitmap
 * and the given scale.
 */
package com.dradenor.calrevan.search

import com.dradenor.calrevan.utils.FuseAreaUtil
import kotlinx.coroutines.CoroutineScope

/**
 * 在协程中根据搜索结果构建结果页 item 列表, 出错时返回 null。
 */
class ResultListLoader(
    private val page: FuseResultPage,
    private val scale: Float,
) : suspend (CoroutineScope) -> List<*>? {
    override suspend fun invoke(scope: CoroutineScope): List<*>? = try {
        // A null mImageView makes the !! throw, so the loader returns null; a missing
        // isWholePageHandWring defaults to 1.
        FuseAreaUtil.buildAnswerItems(
            page.searchResult?.expAreas,
            page.mImageView!!.bitmap,
            scale,
            page.searchResult?.sid ?: "",
            page.searchResult?.imgUrl ?: "",
            page.searchResult?.rotateAngle,
            page.searchResult?.courseId,
            page.searchResult?.pageId,
            page.searchResult?.isWholePageHandWring ?: 1
        )
    } catch (t: Throwable) {
        null
    }
}
