/*
 * Resolves a device ID as a background Task by trying sources in order: memory, shared
 * preferences, another installed app's data, then an external storage file. The first valid ID
 * wins. A model mismatch in the tag file discards everything and skips those sources. A found ID
 * is saved through DidHelper and reported asynchronously. Then, in the main process or when
 * nothing was found, DidResultCallback is handed to a delayed TaskRunnable, an OAID request or the
 * preset ID.
 */
package app.deviceid

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.ContextCompat
import auth.util.SecurityUtils
import com.baidu.device.utils.DevicePreference
import com.dradenor.parent.base.DidReporter
import com.dradenor.parent.utils.privacy.PackageManagerAdapter
import device.DeviceInfo
import java.io.File
import java.nio.charset.Charset
import kotlin.jvm.internal.Ref
import logger.TaskRunnable
import oaid.OaidProviderLoader
import org.json.JSONObject
import app.prefs.FileUtils
import app.prefs.PreferenceHelper
import app.prefs.ProcessUtils
import task.Task
import task.TaskExecutor

internal class DeviceIdWorker(
    private val config: SdkConfig,
    private val context: Context,
    private val resultRef: Ref.ObjectRef<DidData?>,
    private val callback: DidReporter?,
) : Task() {

    override fun work() {
        val appContext = context.applicationContext
        // The callback is notified only when resultRef holds no result yet; otherwise null
        // suppresses every notification from this run.
        val cachedAttempt: DidReporter? = if (resultRef.element == null) callback else null
        // This stays true until a valid ID is found below, and DidResultCallback receives it.
        val waitForOaid = Ref.BooleanRef()
        waitForOaid.element = true

        // The memory ID skips the later lookups, but the clone check below can still discard it.
        var attempt: DidData? = SdkConfig.memoryDid
            .takeIf { DidHelper.isValid(it) }
            ?.let { DidData(it, ErrorCode.success, DidSource.memory) }

        // (1) 检测应用克隆
        val filesDir = appContext.filesDir
        val tagFile = File(filesDir, ".zybDidKey")
        var isUnInstall = false
        if (tagFile.exists()) {
            val tagBytes = FileUtils.readBytes(tagFile)
            val tagText = String(tagBytes, Charset.forName("UTF-8"))

            // Corrupt JSON falls back to an empty object, so the stored model reads as an empty
            // string and normally mismatches, which is treated as a clone.
            val tagJSONObject = try {
                JSONObject(tagText)
            } catch (e: Exception) {
                JSONObject()
            }

            val old = tagJSONObject.optString("model")
            isUnInstall = !TextUtils.equals(old, DeviceInfo.getModel())
        }

        // On a model mismatch, even the memory ID is dropped and no stored source is read, so
        // control reaches the OAID or preset path.
        if (isUnInstall) {
            DidHelper.logger.error("app is cloned id!")
            attempt = null
        } else {
            // （2）share pref是否已经有
            if (attempt == null) {
                val idValue = PreferenceHelper.getString(DevicePreference.KEY_DEVICE_ID)
                if (DidHelper.isValid(idValue)) {
                    attempt = DidData(idValue, ErrorCode.success, DidSource.prefs)
                }
            }

            // （3）是否其他app安装了，共享过来
            if (attempt == null) {
                val idValue = findDidFromPackages(appContext)
                if (DidHelper.isValid(idValue)) {
                    attempt = DidData(idValue, ErrorCode.success, DidSource.global_file)
                }
            }

            // （4）查找一下sdcard
            if (attempt == null) {
                var idValue = ""
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || appContext.applicationInfo.targetSdkVersion < Build.VERSION_CODES.Q) {
                    try {
                        if (ContextCompat.checkSelfPermission(appContext, "android.permission.READ_EXTERNAL_STORAGE") != -1) {
                            val key = DidHelper.getDeviceKey(appContext)
                            val ext = Environment.getExternalStorageDirectory().absolutePath
                            val sp = File.separator
                            val filePath0 = "${ext}${sp}Android${sp}.zybid"
                            val filePath1 = "${ext}${sp}Android${sp}"
                            val text0 = DidHelper.readFileText(filePath0)
                            val text1 = DidHelper.readFileText(filePath1)
                            // Both files must be non-empty and the second must equal the digest of
                            // this device's key. A copy taken from a device with a different key
                            // is ignored.
                            if (!TextUtils.isEmpty(text0) && !TextUtils.isEmpty(text1)) {
                                val temp1 = text1.trim().toString()
                                val temp2 = SecurityUtils.digestHex(key).orEmpty()
                                if (TextUtils.equals(temp1, temp2.trim().toString())) {
                                    idValue = SecurityUtils.desDecrypt(text0.trim().toString()).orEmpty()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // On error idValue stays empty, so this source is skipped.
                        DidHelper.logger.error("getFromSdcardFile: " + e.message)
                    }
                }

                if (DidHelper.isValid(idValue)) {
                    attempt = DidData(idValue, ErrorCode.success, DidSource.sdcard)
                }
            }
        }

        // （5）保存更新
        if (DidHelper.isValidDidData(attempt)) {
            // Saves to the stores and posts the callback on the executor, then clears waitForOaid
            // so later steps know an ID already exists.
            DidHelper.saveDid(appContext, attempt!!)

            if (cachedAttempt != null) {
                TaskExecutor.execute(CallbackRunnable(cachedAttempt, appContext, attempt!!))
            }
            waitForOaid.element = false
        }

        // （6）是否可以获取oaid
        val isMainProcess = appContext.packageName == ProcessUtils.getProcessName(appContext)
        // A secondary process that already has a valid ID stops here.
        if (!DidHelper.isValidDidData(attempt) || isMainProcess) {
            val callback = DidResultCallback(attempt, appContext, config, waitForOaid, cachedAttempt)

            if (DidHelper.isValidDidData(attempt)) {
                // With a valid ID in the main process, the callback is run through a TaskRunnable
                // after 5000 ms.
                TaskExecutor.postDelayed(TaskRunnable(config, appContext, callback), 5000L)
            } else if (TextUtils.isEmpty(SdkConfig.presetId)) {
                // （7.1）启动oaid获取
                OaidProviderLoader.get().requestOaid(appContext, ListenerAdapter(callback))
            } else {
                // （7.2）使用已设置的id
                callback.deliver(SdkConfig.presetId)
            }
        }
    }

    /**
     * Tries this app's own package first. Only below Android N does it go on to probe the
     * candidates, which are sorted with ShareChannel, with this package removed. If none of them
     * is installed, every candidate is still tried. It returns the first valid ID; otherwise it
     * returns the last value read or an empty string, so callers must check validity.
     */
    private fun findDidFromPackages(appContext: Context): String {
        var idValue: String? = ""
        try {
            idValue = appContext.packageName.let { DidHelper.readDidFromPackage(it) }.orEmpty()
            if (DidHelper.isValid(idValue)) {
                return idValue
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                val installed = ArrayList<String>()
                val packageManager = appContext.packageManager
                for (each in CandidateIds.candidates) {
                    // Lookup failures, such as a package that is not installed, are treated as
                    // absent.
                    val packageInfo = try {
                        PackageManagerAdapter.getPackageInfo(packageManager, each, PackageManager.GET_ACTIVITIES)
                    } catch (e: Exception) {
                        e.printStackTrace(); null
                    }
                    if (packageInfo != null) {
                        installed.add(each)
                    }
                }

                installed.sortWith(ShareChannel())
                val myPackageName = appContext.packageName
                installed.remove(myPackageName)

                if (installed.isEmpty()) {
                    installed.addAll(CandidateIds.candidates)
                    installed.remove(myPackageName)
                }

                for (pName in installed) {
                    idValue = DidHelper.readDidFromPackage(pName)
                    if (DidHelper.isValid(idValue)) {
                        return idValue.orEmpty()
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are swallowed, and the last value read is returned.
            e.printStackTrace()
        }

        return idValue.orEmpty()
    }

}
