/*
 * Locates downloaded font files in an app directory that is registered when the object is first
 * used. It also extracts a bare file name from local font paths.
 */
package font

import com.baidu.homework.common.utils.DirectoryManager
import java.io.File

object FontFileProvider {

    @JvmField
    var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

    @JvmField
    val fontsDir = DirectoryManager.DirectoryType("fonts", -1)

    init {
        DirectoryManager.registerDirectory(fontsDir)
    }

    /** The downloaded font of that file name in the fonts directory (it may not be there yet). */
    @JvmStatic
    fun getFontFile(fileName: String): File = File(DirectoryManager.getDirectory(fontsDir), fileName)

    /**
     * Returns the part after the last slash only for paths that contain "native_local_font" and
     * end in ".ttf". For example, "a/native_local_font/b.ttf" gives "b.ttf". Null, any other path,
     * or one with no slash gives null.
     */
    fun getFileName(path: String?): String? {
        return if (path?.let {
                    it.contains("native_local_font") && it.endsWith(".ttf")
                } == true) {
            val index = path.lastIndexOf("/")
            if (index != -1) {
                return path.substring(index + 1)
            }
            return null
        } else {
            null
        }
    }
}
