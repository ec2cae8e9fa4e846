package app.deviceid

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import java.io.File

/*
 * Stands in for the helpers of the device-id SDK (not served): the checks of an id, the key of this
 * device, reading a stored file and keeping the found id for the process. Ids that other apps share
 * are kept where only the SDK knows, so none is read from another package.
 */
internal object DidHelper {

    object logger {
        fun error(message: String?) {
            Log.e("DeviceId", message ?: "")
        }
    }

    /** An id is valid when it has text other than blanks, zeros and dashes. */
    @JvmStatic
    fun isValid(did: String?): Boolean {
        if (did == null || TextUtils.isEmpty(did.trim())) {
            return false
        }
        return did.any { it != '0' && it != '-' && !it.isWhitespace() }
    }

    @JvmStatic
    fun isValidDidData(data: DidData?): Boolean {
        return data != null && data.error == ErrorCode.success && isValid(data.did)
    }

    /** This device's key: its Android id, empty when there is none. */
    @JvmStatic
    fun getDeviceKey(context: Context): String {
        return try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** The file's text, empty when it doesn't exist or can't be read. */
    @JvmStatic
    fun readFileText(path: String): String {
        return try {
            val file = File(path)
            if (file.isFile) file.readText(Charsets.UTF_8) else ""
        } catch (e: Exception) {
            ""
        }
    }

    /** Keeps the found id for this process. */
    @JvmStatic
    fun saveDid(context: Context, data: DidData) {
        SdkConfig.memoryDid = data.did
    }

    /** The id another package shares; none is known here. */
    @JvmStatic
    fun readDidFromPackage(packageName: String): String? {
        return null
    }
}
