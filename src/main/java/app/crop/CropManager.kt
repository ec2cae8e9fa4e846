/*
 * Process-wide holder for image cropping state: the options and engine instances are built lazily
 * on the first getter call, while volatile fields keep the last path, cached bytes, bitmap and a
 * status code visible across threads.
 */
package app.crop

import android.graphics.Bitmap
import app.crop2.CropOptions
import app.task.Logger2
import com.meituan.robust.ChangeQuickRedirect

object CropManager {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    val logger: Logger2 = Logger2.ofTag("CropImage")

    @JvmField
    val optionsLazy = lazy { CropOptions() }

    @JvmField
    val engineLazy = lazy { AiSdkSession() }

    @JvmField
    var lastPath: String = ""

    @JvmField
    @Volatile
    var cachedBytes: ByteArray? = null

    @JvmField
    @Volatile
    var cachedBitmap: Bitmap? = null

    @JvmField
    @Volatile
    var cropStatus: Int = 0

    @JvmStatic
    fun getOptions(): CropOptions = optionsLazy.value

    @JvmStatic
    fun getEngine(): AiSdkSession = engineLazy.value
}
