/*
 * Builds detail items off the main thread from the search result's expanded areas and the page
 * image at the given scale, tags them with the result's sid and UGC url, and stores them in
 * mDetailData.
 */
package com.dradenor.parent.activity.search.widget

import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.activity.search.FuseAreaUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 1. 加载detailData
 */
suspend fun HomeworkResultPage.loadDetailData(scale: Int) {
    val itemList = withContext(Dispatchers.IO) {
        try {
            FuseAreaUtil.getDetailData(
                searchResult?.expAreas as MutableList<CalreVanResult.ExpAreasItem>,
                mImageView.getBitmap(),
                scale
            )
        } catch (e: Throwable) {
            // Any Throwable yields null, including the failed cast when searchResult or expAreas
            // is null, and that null is still tagged and stored.
            null
        }
    }

    FuseAreaUtil.setDetailModelSid(searchResult?.sid, itemList, searchResult?.urlUGC ?: "")

    mDetailData = itemList

    if (null != mPageDataLoadListener) {
        mDetailData
    }
}
