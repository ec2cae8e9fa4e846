/*
 * A Serializable data class bundling one detail entry's ids, image data, image size and display
 * flags; every field has a default, so it can be built empty and filled in later.
 */
package app.fuse.util

import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import java.io.Serializable

data class FuseDetailModel(
    var sid: String = "",
    var expItem : CalreVanResult.ExpAreasItem? = null,
    var imageData: String = "",
    var selectTid: String = "",
    var addWrongFlag: Boolean = false,
    var isShowBottom: Boolean = false,
    var imgWidth: Int = 0,
    var imgHeight: Int = 0,
    var wid: String = "",
    var urlUGC: String = "",
) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
