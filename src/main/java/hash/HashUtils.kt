package hash

import android.util.Log
import java.security.MessageDigest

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
    fun bytesToHex(bytes: ByteArray?): String {
        if (bytes == null || bytes.isEmpty()) return ""
        val builder = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            val hex = Integer.toHexString(b.toInt() and 255)
            if (hex.length == 1) builder.append('0')
            builder.append(hex)
        }
        return builder.toString()
    }

    /** MD5 of the text's UTF-8 bytes as hex, the form the request signatures are sent in */
    @JvmStatic
    fun digest(text: String?): String {
        if (text == null) return ""
        return bytesToHex(MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)))
    }
}
