/*
 * Shows two kinds of permission dialogs, chosen by type: 1 for storage and 2 for camera. The
 * request dialog's confirm button starts the runtime permission request. The permanently-denied
 * dialog's confirm button opens the app's permission settings. Both dialogs choose their text by
 * type, log show, confirm and cancel events tagged with the caller's from value, and report the
 * outcome through an optional Boolean callback. After a runtime request finishes,
 * setPermissionType stores a permanently-denied flag through CorrectManager's permission provider
 * when a requested permission is denied for good.
 */
package com.dradenor.calrevan.utils

import android.Manifest
import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.common.ui.dialog.DialogBuilder
import com.baidu.homework.common.ui.dialog.DialogBuilder.DialogButtonListener
import com.dradenor.calrevan.base.GRPType
import com.dradenor.calrevan.export.CorrectManager
import com.dradenor.calrevan.log
import com.dradenor.permission.PermissionRequester
import kotlin.jvm.JvmStatic

// type 1: storage permission, type 2: camera permission
object GovRuleDialogUtil {
    @JvmField
    val STORAGE_PERMISSION_ARRAY = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    @JvmField
    val CAMERA_PERMISSIONS_ARRAY = arrayOf(Manifest.permission.CAMERA)

    @JvmStatic
    fun permissionRequestDialog(activity: Activity?, type: Int, from: Int = 1, callback: ((Boolean) -> Unit)? = null) {
        // A null or finishing activity returns at once and the callback is never invoked, so
        // callers cannot rely on always getting an answer.
        if (activity == null || activity.isFinishing) return

        val appName = AppNameUtils.getAppName(activity)
        // The provider's tip wins only when it is non-empty. A null provider, a null impl, or a
        // null or empty tip all make takeIf yield null, so the resource string formatted with
        // appName is used. Any type other than 1 or 2 gives an empty title, message and permission
        // list.
        val (title, msg, permissionArray) = when (type) {
            1 -> {
                Triple("读写存储权限",
                    CorrectManager.correctProvider?.getPermissionImpl()?.getStoragePermissionTip(activity).takeIf {
                        !it.isNullOrEmpty()
                    } ?: activity.getString(2131820960, appName),
                    STORAGE_PERMISSION_ARRAY)
            }
            2 -> {
                Triple("相机权限",
                    CorrectManager.correctProvider?.getPermissionImpl()?.getCameraPermissionTip(activity).takeIf {
                        !it.isNullOrEmpty()
                    } ?: activity.getString(2131820949, appName),
                    arrayOf(Manifest.permission.CAMERA))
            }
            else -> Triple("", "", arrayOf<String>())
        }

        // If building or showing the dialog throws, the callback reports false and no show event
        // is logged. The show log runs only after show() returns.
        try {
            DialogBuilder().messageDialog(activity)
                .message(msg)
                .leftButton("取消")
                .rightButton("确认")
                .title(title)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .clickListener(object : DialogButtonListener {
                    // Cancel logs the click and reports false without requesting any permission.
                    override fun OnLeftButtonClick() {
                        permissionDialogCancelCLickLog(type, from)
                        callback?.invoke(false)
                    }

                    // The request starts before the confirm click is logged. The callback is not
                    // called here but later, from the requester's grant or deny lambda.
                    override fun OnRightButtonClick() {
                        requirePermission(permissionArray, activity, callback)
                        permissionDialogConfirmCLickLog(type, from)
                    }
                })
                .show().also {
                    permissionDialogShowLog(type, from)
                }
        } catch (e: Exception) {
            callback?.invoke(false)
        }
    }

    @JvmStatic
    fun permissionAlwaysDenyDialog(activity: Activity?, type: Int, from: Int = 1, callback: ((Boolean) -> Unit)? = null) {
        // Same guard and callback contract as permissionRequestDialog.
        if (activity == null || activity.isFinishing) return
        val appName = AppNameUtils.getAppName(activity)
        val (title, msg) = when (type) {
            1 -> {
                "读写存储权限被禁用" to "请开启读写设备照片和文件权限\n入口：设置-应用-${appName}-权限，打开读写设备照片和文件权限"
            }
            2 -> {
                "相机权限被禁用" to "你还没有开启相机权限，请前往设置→应用管理→${appName}→权限中开启相机权限"
            }
            else -> "" to ""
        }

        try {
            DialogBuilder().messageDialog(activity)
                .message(msg)
                .leftButton("取消")
                .rightButton("去设置")
                .title(title)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .clickListener(object : DialogButtonListener {
                    override fun OnLeftButtonClick() {
                        permissionAlwaysDenyDialogCancelCLickLog(type, from)
                        callback?.invoke(false)
                    }

                    // The callback gets true as soon as the user chooses settings. This happens
                    // before settings open and whatever the user does there. If opening settings
                    // throws, a toast asks the user to change the setting by hand, and the
                    // callback is not called again.
                    override fun OnRightButtonClick() {
                        permissionAlwaysDenyDialogConfirmCLickLog(type, from)
                        callback?.invoke(true)
                        kotlin.runCatching {
                            PermissionUtils.openPermissionSettings(activity)
                        }.onFailure {
                            DialogBuilder.showToast("设置打开失败，请手动到设置页面修改！")
                        }
                    }

                })
                .show().also {
                    permissionAlwaysDenyDialogShowLog(type, from)
                }
        } catch (e: Exception) {
            callback?.invoke(false)
        }
    }

    private fun requirePermission(permissions: Array<String>, activity: Activity, callback: ((Boolean) -> Unit)? = null) {
        // Both the grant and the deny branch refresh the stored always-denied status before
        // reporting. This means the flag is already written when the callback runs.
        PermissionRequester.requestPermissions(activity, {
            setPermissionType(permissions, activity)
            callback?.invoke(true)
        }, {
            setPermissionType(permissions, activity)
            callback?.invoke(false)
        }, *permissions)
    }

    @JvmStatic
    fun setPermissionType(permissions: Array<String>, activity: Activity) {
        for (it in permissions) {
            // the first permission that is not granted and permanently denied decides the recorded status
            if (!PermissionRequester.hasPermission(activity, it) && PermissionRequester.isAlwaysDenied(activity, it)) {
                // With a null provider nothing is stored, but the loop still breaks at the first
                // match.
                val provider = CorrectManager.correctProvider?.getPermissionImpl()
                when {
                    TextUtils.equals(Manifest.permission.CAMERA, it) -> {
                        provider?.setAlwaysDenyPermissionStatus(activity, GRPType.CAMERA_PERMISSION, true)
                    }
                    else -> {
                        provider?.setAlwaysDenyPermissionStatus(activity, GRPType.STORAGE_PERMISSION, true)
                    }
                }
                break
            }
        }
    }

    /**
     * Each logging helper maps type 1 to a storage event name and type 2 to a camera event name;
     * any other type logs nothing. The from value is sent as a string under the key from.
     */
    private fun permissionDialogShowLog(type: Int, from: Int) {
        when (type) {
            1 -> log("STORAGE_PERMISSION_DIALOG_SHOW", "from", from.toString())
            2 -> log("CAMERA_PERMISSION_DIALOG_SHOW", "from", from.toString())
        }
    }

    private fun permissionDialogConfirmCLickLog(type: Int, from: Int) {
        when (type) {
            1 -> log("STORAGE_PERMISSION_CONFIRM_CLICK", "from", from.toString())
            2 -> log("CAMERA_PERMISSION_CONFIRM_CLICK", "from", from.toString())
        }
    }

    private fun permissionDialogCancelCLickLog(type: Int, from: Int) {
        when (type) {
            1 -> log("STORAGE_PERMISSION_CANCEL_CLICK", "from", from.toString())
            2 -> log("CAMERA_PERMISSION_CANCEL_CLICK", "from", from.toString())
        }
    }

    /**
     * The helpers from here on mirror the three above, but for the permanently-denied settings
     * dialog.
     */
    private fun permissionAlwaysDenyDialogShowLog(type: Int, from: Int) {
        when (type) {
            1 -> log("STORAGE_ALWAYS_DENY_DIALOG_SHOW", "from", from.toString())
            2 -> log("CAMERA_ALWAYS_DENY_DIALOG_SHOW", "from", from.toString())
        }
    }

    private fun permissionAlwaysDenyDialogConfirmCLickLog(type: Int, from: Int) {
        when (type) {
            1 -> log("STORAGE_ALWAYS_DENY_CONFIRM_CLICK", "from", from.toString())
            2 -> log("CAMERA_ALWAYS_DENY_CONFIRM_CLICK", "from", from.toString())
        }
    }

    private fun permissionAlwaysDenyDialogCancelCLickLog(type: Int, from: Int) {
        when (type) {
            1 -> log("STORAGE_ALWAYS_DENY_CANCEL_CLICK", "from", from.toString())
            2 -> log("CAMERA_ALWAYS_DENY_CANCEL_CLICK", "from", from.toString())
        }
    }
}
