package hash

import android.util.Log
import com.baidu.android.common.security.MD5Util
import com.baidu.homework.common.utils.StringUtils

/**
 * Hash helpers of the SDK copies under auth.util and app.security: hex text of digests and their
 * error log.
 */
object HashUtils {
    @JvmStatic
    fun logError(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    /** lower-case hex, two digits a byte; "" for no bytes */
    @JvmStatic
    fun bytesToHex(bytes: ByteArray?): String =
        if (bytes == null) "" else MD5Util.toHexString(bytes, "", true)

    /** MD5 of the text's UTF-8 bytes as hex, the form the request signatures are sent in */
    @JvmStatic
    fun digest(text: String?): String = StringUtils.md5(text)
}
