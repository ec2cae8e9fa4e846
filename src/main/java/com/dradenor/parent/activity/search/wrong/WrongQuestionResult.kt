/*
 * Mutable holder for one wrong-question search result: the image as a path, a bitmap and raw
 * bytes, the ParentNotebookPicCalreVan response and a network error, all empty or null until set.
 */
package com.dradenor.parent.activity.search.wrong

import android.graphics.Bitmap
import com.baidu.homework.common.net.h
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.common.net.model.v1.ParentNotebookPicCalreVan

class WrongQuestionResult {
    var resultState: Int = 0

    var imagePath: String = ""
        set(value) {
            // When the PatchProxy call reports isSupported, the setter returns early and the field
            // keeps its old value.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 23951, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var mCurrentBitmap: Bitmap? = null

    var picCalreVan: ParentNotebookPicCalreVan? = null

    var netError: h? = null

    var mImgData: ByteArray? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
