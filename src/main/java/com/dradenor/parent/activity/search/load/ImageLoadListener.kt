/*
 * Reports image load results: a failure code, or scale, height and models.
 */
package com.dradenor.parent.activity.search.load

import com.dradenor.parent.activity.search.FuseDetailModel

interface ImageLoadListener {
    fun onLoadFail(code: Int)
    fun onLoadSuccess(scale: Int, avgHeight: Int, detailData: List<FuseDetailModel>)
}
