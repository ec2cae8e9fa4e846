/*
 * Carries one upload attempt's image, bytes, server result and error between the session and its
 * listeners.
 */
package com.dradenor.parent.activity.search.wrong

import android.graphics.Bitmap
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.common.net.model.v1.ParentNotebookPicCalreVan

/**
 *  Fuse search state
 */
class CalreVanState{
    
    var imagePath: String = ""
    /**
     * It is 0 when created, 1 after processing and 3 after a network error.
     */
    var status: Int = 0
    var bitmap: Bitmap? = null
    var imageBytes: ByteArray? = null
    var searchResult: ParentNotebookPicCalreVan? = null
    var error: NetError? = null
}
