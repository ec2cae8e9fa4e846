package app.deviceid

import android.content.Context
import android.os.Environment
import android.os.HandlerThread
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import auth.util.SecurityUtils
import java.io.File

/**
 * The device id's helpers: the checks of an id, the key of this device, reading a stored file,
 * keeping the found id (for the process and, through DeviceIdStore, in the preferences, the files
 * folder and the sd card) and reading the id that an app of the candidate list shares in its files
 * folder.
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
        return did != null && did.any { it != '0' && it != '-' && !it.isWhitespace() }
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

    /** Keeps the found id for this process and hands it to DeviceIdStore's thread to be stored. */
    @JvmStatic
    fun saveDid(context: Context, data: DidData) {
        SdkConfig.memoryDid = data.did
        val message = Message.obtain()
        message.what = 2 or 4 or 8
        message.obj = data.did
        DeviceIdStore.MessageHandler(context.applicationContext ?: context, store().looper!!).sendMessage(message)
    }

    private fun store(): DeviceIdStore {
        synchronized(DeviceIdStore::class.java) {
            val current = DeviceIdStore.instance
            if (current?.looper?.thread?.isAlive == true) return current
            return DeviceIdStore().also {
                val thread = HandlerThread("DeviceIdStore")
                thread.start()
                it.looper = thread.looper
                DeviceIdStore.instance = it
            }
        }
    }

    /** The id that the package keeps in its files folder (where DeviceIdStore writes it), decrypted; null when none. */
    @JvmStatic
    fun readDidFromPackage(packageName: String): String? {
        val dir = File(Environment.getDataDirectory(), "data" + File.separator + packageName + File.separator + "files")
        val text = readFileText(StringBuilder().append(dir.path).append(File.separator).append("").toString())
        return if (TextUtils.isEmpty(text)) null else SecurityUtils.desDecrypt(text.trim())
    }
}
