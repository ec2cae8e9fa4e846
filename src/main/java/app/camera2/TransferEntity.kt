/*
 * Holds one camera transfer's state as public fields that callers read and write directly, with
 * setters as a second route. The setters for label, sizes and tag first call PatchProxy.proxy with
 * the shared changeQuickRedirect and their own numeric id. When the result reports isSupported,
 * the setter returns without storing the value; otherwise it assigns the field. The other setters
 * assign unconditionally.
 */
package app.camera2

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class TransferEntity {

    /**
     * Shared by every instance and passed into each PatchProxy call; it starts null.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @JvmField
    var closed: Boolean = false
    @JvmField
    var label = ""
    @JvmField
    var frameData: ByteArray? = null
    /**
     * Starts as two zeros. setSizes replaces the whole array rather than copying into it, so later
     * changes to the caller's array show here.
     */
    @JvmField
    var sizes = IntArray(2) { 0 }
    @JvmField
    var flagged = false
    @JvmField
    var tag = ""
    @JvmField
    var enabled: Boolean = false
    @JvmField
    var width = 0
    @JvmField
    var height = 0
    @JvmField
    var rotation = 0
    @JvmField
    var running: Boolean = false
    @JvmField
    var path: String = ""
    @JvmField
    var mode: String = ""
    @JvmField
    var count: Int = 0

    /** What the app's camera handlers read of a shot: the picture, its meta and guide flag, where the camera was opened from. */
    @JvmField
    var image: String = ""
    @JvmField
    var imageMeta: String? = null
    @JvmField
    var hideGuide = false
    @JvmField
    var source = 0
    @JvmField
    var directDisabled = false
    @JvmField
    var sourceUrl: String? = null
    @JvmField
    var cropPoints: IntArray? = null
    @JvmField
    var referer = ""
    @JvmField
    var relationIds: IntArray? = null

    fun setClosed(closed: Boolean) {
        this.closed = closed
    }

    fun setLabel(label: String) {
        if (PatchProxy.proxy(arrayOf<Any>(label), this, changeQuickRedirect, false, 12079,
                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        this.label = label
    }

    fun setFrameData(frameData: ByteArray?) {
        this.frameData = frameData
    }

    fun setFlagged(flagged: Boolean) {
        this.flagged = flagged
    }

    fun setSizes(sizes: IntArray) {
        if (PatchProxy.proxy(arrayOf<Any>(sizes), this, changeQuickRedirect, false, 12080,
                arrayOf<Class<*>>(IntArray::class.java), Void.TYPE).isSupported) {
            return
        }
        this.sizes = sizes
    }

    fun setTag(tag: String) {
        if (PatchProxy.proxy(arrayOf<Any>(tag), this, changeQuickRedirect, false, 12081,
                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        this.tag = tag
    }
}
