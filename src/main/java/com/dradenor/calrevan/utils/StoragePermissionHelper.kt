/*
 * Guides the user when storage or camera permissions are denied, and keeps the always-denied flags
 * in preferences. checkPermissions finds the first permission that is missing but still eligible
 * for a rationale, then shows one guide through the account's network provider, choosing camera or
 * storage by permission name. showPermissionDisabledDialog shows a dialog that cannot be
 * cancelled, points the user to the app's settings page, and logs that it was shown. saveGranted
 * clears the always-denied flag for each permission that is now granted. Most entries first let
 * PatchProxy take over the call through changeQuickRedirect.
 */
package com.dradenor.calrevan.utils

import android.app.Activity
import android.text.TextUtils
import app.net.errors.StatsLogger
import app.search.ui.CalreVanHelper
import app.dialog.ToastUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.base.GRPType
import androidx.core.app.ActivityCompat
import kotlin.jvm.functions.Function1
import permission.PermissionChecker
import app.prefs.PreferenceHelper
import com.dradenor.parent.permission.PermissionPreference

/**
 * 存储权限检查和请求工具类
 */
object StoragePermissionHelper {

    /**
     * Read and write external storage, in that order, as an array that can be passed to
     * checkPermissions or saveGranted.
     */
    @JvmField
    val STORAGE_PERMISSIONS = arrayOf(
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    )


    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null


    /**
     * 显示存储权限被禁用提示弹窗
     */
    @JvmStatic
    fun showPermissionDisabledDialog(activity: Activity) {
        // Nothing is shown when the activity is already finishing.
        if (!PatchProxy.proxy(
                arrayOf<Any?>(activity, 1, 6, null),
                null,
                changeQuickRedirect,
                true,
                16089,
                arrayOf<Class<*>?>(
                    Activity::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Function1::class.java
                ),
                Void.TYPE
            ).isSupported && !activity.isFinishing
        ) {
            // The app name is placed into the settings path that the message spells out, so the
            // user sees the exact entry to open.
            val appName = AppNameUtils.getAppName(activity)
            val (title, content) = Pair(
                "读写存储权限被禁用",
                ("请开启读写设备照片和文件权限\n"
                        + "入口：设置-应用-" + appName + "-权限，打开读写设备照片和文件权限")
            )
            try {
                // Back and outside touches cannot dismiss the dialog; only its two buttons act,
                // and SettingsDialogListener handles the press.
                val builder = ToastUtil().bottomMarginDialog(activity)
                builder.message = content
                builder.negativeText = "取消"
                builder.positiveText = "去设置"
                builder.title = title
                builder.cancelable = false
                builder.canceledOnTouchOutside = false
                builder.setButtonClickListener(SettingsDialogListener(activity))
                    .create()
                // Logged only after create() returns, so a failure while building the dialog skips
                // the event.
                logAlwaysDenyDialogShown()
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * 遇到未授予的权限时展示对应的权限引导
     */

    @JvmStatic
    fun checkPermissions(activity: Activity, permissions: Array<String>) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(permissions, activity),
                null,
                changeQuickRedirect,
                true,
                16093,
                arrayOf<Class<*>>(Array<String>::class.java, Activity::class.java),
                Void.TYPE
            ).isSupported
        ) {
            // At most one guide is shown per call. The loop stops at the first permission that is
            // missing and for which the system would still show a rationale, and it skips missing
            // permissions without a rationale. For example, with storage and then camera both
            // missing and eligible, only the storage guide appears.
            for (permission in permissions) {
                if (!PermissionChecker.hasPermissions(activity, permission) && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                ) {
                    // With no account the provider is null and nothing is shown, yet the loop
                    // still stops at this permission.
                    var shareTextProvider =
                        CalreVanHelper.account?.createNetworkProvider()

                    // Only CAMERA maps to the camera guide; every other permission uses the
                    // storage guide.
                    if (TextUtils.equals(
                            android.Manifest.permission.CAMERA,
                            permission
                        )
                    ) {
                        shareTextProvider?.share(activity, GRPType.CAMERA_PERMISSION)
                    } else {
                        shareTextProvider?.share(activity, GRPType.STORAGE_PERMISSION)
                    }
                    break
                }
            }


        }
    }

    /** Permissions just granted lose their always-denied mark (camera's, or storage's for the others). */
    @JvmStatic
    fun saveGranted(activity: Activity, permissions: Array<String>) {
        for (permission in permissions) {
            // Permissions that are still missing keep their current flag. A granted permission
            // listed twice just writes false again.
            if (!PermissionChecker.hasPermissions(activity, permission)) continue
            val key = if (TextUtils.equals(android.Manifest.permission.CAMERA, permission)) {
                PermissionPreference.PERMISSION_CAMERA_ALWAYS_DENY
            } else {
                PermissionPreference.PERMISSION_STORAGE_ALWAYS_DENY
            }
            PreferenceHelper.putBoolean(key, false)
        }
    }

    /**
     * 记录存储权限被禁用弹窗显示
     */
    fun logAlwaysDenyDialogShown() {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(1, 6),
                this,
                changeQuickRedirect,
                false,
                16097,
                arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            // The source is fixed at 6 no matter which caller showed the dialog.
            val from:Int = 6
            StatsLogger.log(
                "STORAGE_ALWAYS_DENY_DIALOG_SHOW",
                "from",
                from.toString()
            )
        }
    }


    /**
     * 记录存储权限申请弹窗显示
     */
    fun logPermissionDialogShown() {
        // Follows the same steps as logAlwaysDenyDialogShown, with its own proxy id and event
        // name.
        if (!PatchProxy.proxy(
                arrayOf<Any?>(1, 6),
                this,
                changeQuickRedirect,
                false,
                16094,
                arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            val from:Int = 6
            StatsLogger.log(
                "STORAGE_PERMISSION_DIALOG_SHOW",
                "from",
                from.toString()
            )
        }
    }
}
