/*
 * Builds a result page's detail list on the IO dispatcher, then attaches the search sid and UGC
 * url, stores the list on the page and notifies the page listener. load is a member extension, so
 * it must be called with both an instance and a CoroutineScope in scope. isActive is read from
 * that scope.
 */
package com.dradenor.parent.activity.search.widget

import com.dradenor.parent.activity.search.FuseAreaUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class FuseResultLoadLambda(
    private val page: FuseResultPage,
    private val scale: Int,
) {
    suspend fun CoroutineScope.load() {
        // 1. 在 IO 线程创建新列表
        val detailList = withContext(Dispatchers.IO) {
            ExpAreaLoadLambda(page, scale).invoke()
        }

        // 检查协程是否活跃
        if (!isActive) return

        // detailList is null when ExpAreaLoadLambda fails; it is still passed here and stored. A
        // missing result or urlUGC becomes an empty url.
        FuseAreaUtil.setDetailModelSid(
            page.searchResult?.sid,
            detailList,
            page.searchResult?.urlUGC ?: ""
        )

        // 2. 提交数据
        page.mDetailData = detailList
        // The listener receives the list just assigned above, so the page field is already set
        // when the callback runs.
        if (page.mPageDataLoadListener != null) {
            // 通知页面图片裁剪成功
            page.mPageDataLoadListener?.onPageImageCropSuccess(page.mDetailData)
        }
    }
}
