/*
 * Callback for the wrong-book image loading tasks, reporting either the prepared image data or a
 * failure code.
 */
package com.dradenor.parent.activity.wrong.load

import com.dradenor.parent.activity.wrong.model.WrongBookFuseDetailModel

interface WrongBookImageLoadListener {
    /**
     * on load success
     */
    fun onLoadSuccess(scale: Int, avgHeight: Int, detailData: MutableList<WrongBookFuseDetailModel>)

    /**
     * on load fail
     */
    fun onLoadFail(code: Int)
}
