/*
 * Saves a device ID to up to three stores on a Handler thread, picked by bit flags in the message:
 * 2 for shared preferences, 4 for the app files directory and 8 for external storage. For each
 * bit, didCache remembers the last value written to that store, so a message with the same ID
 * skips that write. After any valid ID, the handler writes a tag file with the device model.
 * DeviceIdWorker compares that model on its next run to detect a copied install.
 */
package app.deviceid

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.SparseArray
import androidx.core.content.ContextCompat
import auth.util.SecurityUtils
import com.baidu.device.utils.DevicePreference
import device.DeviceInfo
import java.io.File
import org.json.JSONObject
import app.prefs.FileUtils
import app.prefs.PreferenceHelper

internal class DeviceIdStore {

    @JvmField
    var looper: Looper? = null

    companion object {
        @JvmField
        @Volatile
        var instance: DeviceIdStore? = null

        /**
         * Keyed by store bit (2, 4, 8) and holding the last ID written there. It is shared by
         * every handler instance and starts empty, so the first message always writes. Volatile
         * applies to reassigning the reference, not to puts into the array.
         */
        @JvmField
        @Volatile
        var didCache = SparseArray<String>()
    }

    /**
     * msg.obj must be a String or the cast throws. msg.what is a bitmask: for example, 6 writes to
     * preferences and the files directory but not external storage.
     */
    class MessageHandler(private val context: Context, looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val didValue = msg.obj as String

            // An invalid ID returns before any store or the tag file is touched.
            if (!DidHelper.isValid(didValue)) {
                return
            }

            val what = msg.what

            // 1 AppPreference
            if (what and 2 == 2) {
                if (!TextUtils.equals(didValue, didCache[2])) {
                    PreferenceHelper.putString(DevicePreference.KEY_DEVICE_ID, didValue)
                    didCache.put(2, didValue)
                }
            }
            // 2 files目录
            if (what and 4 == 4) {
                if (!TextUtils.equals(didValue, didCache[4])) {
                    if (DidHelper.isValid(didValue)) {
                        val filesPath = context.filesDir.path
                        val fileDir = StringBuilder().append(filesPath).append(File.separator)
                        val filePath = fileDir.append("").toString()
                        val file = File(filePath)
                        // If encryption yields an empty string, nothing is written and the cache
                        // is left unchanged, so the next message tries again.
                        val content = SecurityUtils.desEncrypt(didValue)
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                if (file.exists()) {
                                    // An existing file is first reset to mode 644 (owner
                                    // read-write, others read-only). If that fails, the error is
                                    // logged and the write still proceeds.
                                    Runtime.getRuntime().exec("chmod 644 " + file.absolutePath).waitFor()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                DidHelper.logger.error(e.message)
                            }

                            try {
                                FileUtils.writeText(file.absolutePath, content)
                                // The cache is updated only when chmod after the write exits with
                                // 0, so a failed chmod causes a rewrite on the next message.
                                if (Runtime.getRuntime().exec("chmod 644 " + file.absolutePath).waitFor() == 0) {
                                    didCache.put(4, didValue)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                DidHelper.logger.error(e.message)
                            }
                        }
                    }
                }
            }
            // 3 sdcard
            if (what and 8 == 8) {
                if (!TextUtils.equals(didValue, didCache[8])) {
                    // External storage is used only below Android 10, or when the app targets
                    // below it, where these legacy paths are available.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || context.applicationInfo.targetSdkVersion < Build.VERSION_CODES.Q) {
                        try {
                            // -1 is PERMISSION_DENIED; any other result is treated as granted.
                            if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != -1) {
                                val content2 = SecurityUtils.desEncrypt(didValue)
                                if (!TextUtils.isEmpty(content2)) {
                                    val key2 = DidHelper.getDeviceKey(context)
                                    val ext = Environment.getExternalStorageDirectory().absolutePath
                                    val sp = File.separator
                                    val file0Path = "${ext}${sp}Android${sp}.zybid"
                                    val file1Path = "${ext}${sp}Android${sp}"
                                    // The encrypted ID goes to a hidden file and a digest of the
                                    // device key goes to the second path. DeviceIdWorker accepts
                                    // the external ID only when this digest matches the current
                                    // device key.
                                    FileUtils.writeText(file0Path, content2)
                                    FileUtils.writeText(file1Path, SecurityUtils.digestHex(key2))
                                    didCache.put(8, didValue)
                                }
                            }
                        } catch (e: Exception) {
                            // Failures are swallowed without updating the cache, so the write is
                            // retried on the next message.
                            e.printStackTrace()
                        }
                    }
                }
            }

            // The model is recorded for every valid ID, whatever bits were set.
            val json = JSONObject()
            json.put("model", DeviceInfo.getModel())
            val file: File = File(context.filesDir, ".zybDidKey")
            FileUtils.writeText(file.absolutePath, json.toString())
        }
    }

}
