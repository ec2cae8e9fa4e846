/*
 * Drives age-consent and permission dialogs. An age-confirmation flow stores an under- or over-14
 * status in preferences. A rationale dialog is shown before a runtime permission request, and
 * another dialog sends the user to a system settings screen. The two permission dialogs take their
 * title, text and permissions from the integer type, and each show and button press in them goes
 * to a type-switched logging helper that merges types 1 and 4 into one storage event. Callers
 * learn the outcome through the optional callback: false on cancel or when building the dialog
 * throws, and no call at all when the activity is null or finishing. Age-flow events are counted
 * in preferences by teenLog, while setPermissionType separately turns a permanent denial into a
 * stored per-kind flag.
 */
package com.dradenor.parent.utils

import android.Manifest
import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.common.ui.dialog.DialogBuilder
import com.baidu.homework.common.utils.PreferenceHelper
import com.dradenor.api.config.YongsterStatusPreference
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.permission.PermissionPreference
import com.dradenor.parent.stat.log
import com.dradenor.permission.PermissionRequester
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// type: 0 设备信息, 1 读写存储, 2 相机, 3 录音, 4 设备存储
object GovRuleDialogUtil {

    /**
     * Shared by types 1 and 4, so the read-write and device-storage dialogs request the same two
     * storage permissions.
     */
    @JvmField
    val STORAGE_PERMISSION_ARRAY = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    @JvmField
    val CAMERA_PERMISSIONS_ARRAY = arrayOf(Manifest.permission.CAMERA)
    @JvmField
    val RECORD_PERMISSIONS_ARRAY = arrayOf(Manifest.permission.RECORD_AUDIO)

    /**
     * Shows a non-cancelable age dialog. The right button stores status 0 and continues through
     * callback. The left button stores 1 and chains a guardian-consent dialog on the same builder,
     * whose buttons are handled by a separate listener object. callback is not invoked when
     * activity is null or finishing.
     */
    @JvmStatic
    fun teenModeDialog(activity: Activity?, callback: () -> Unit) {
        if (activity == null || activity.isFinishing) return
        try {
            val dialogUtil = DialogBuilder()
            dialogUtil.messageDialog(activity)
                    .title("青少年守护")
                    .message("示例应用重视未成年的信息保护，请确认您的年龄，便于平台基于个人信息保护政策加密储存和保护未成年信息")
                    .leftButton("未满14岁").rightButton("已满14岁")
                    .canceledOnTouchOutside(false).cancelable(false)
                    .clickListener(object : DialogBuilder.DialogButtonListener {
                        override fun OnRightButtonClick() {
                            dialogUtil.dismissDialog()
                            // Over-14 path: status 0 is written before callback runs, so code
                            // reached from the callback already sees it.
                            PreferenceHelper.setInt(YongsterStatusPreference.KEY_YONGSTER_STATUS, 0)
                            callback.invoke()
                            teenLog(CommonPreference.TEEN_PROTECT_14_HIGHER_CLICK)
                        }

                        override fun OnLeftButtonClick() {
                            teenLog(CommonPreference.TEEN_PROTECT_14_LOWER_CLICK)
                            // Under-14 path: status 1 is saved before the guardian dialog is
                            // built, so it stays stored whichever button is later pressed there.
                            PreferenceHelper.setInt(YongsterStatusPreference.KEY_YONGSTER_STATUS, 1)
                            //未满14岁时，弹出监护人确认弹窗
                            dialogUtil.messageDialog(activity)
                                    .title("青少年守护")
                                    .message("由于您未满14岁，请确保您已获得监护人的同意，再使用App内功能")
                                    .leftButton("退出App")
                                    .rightButton("监护人已同意").canceledOnTouchOutside(false)
                                    .cancelable(false)
                                    .clickListener(GovRuleDialogUtilTeenModeDialogOnLeftButtonClickClosure1x1(dialogUtil, activity, callback))
                                    .show()
                            teenLog(CommonPreference.TEEN_GUARDIAN_DIALOG_SHOW)
                        }
                    })
                    .show()
            // Counted after show() returns, so a dialog that throws while showing is not counted.
            teenLog(CommonPreference.TEEN_PROTECT_DIALOG_SHOW)
        } catch (e: Exception) {
            // An exception while building or showing the first dialog skips age confirmation, goes
            // straight to callback and leaves the stored status unchanged. Button clicks run
            // later, outside this try.
            callback.invoke()
        }
    }

    /**
     * Rationale dialog shown before a system permission request. type selects the text and
     * permissions, and from only tags the log events. Confirm hands the chosen permissions to
     * requirePermission, and cancel reports false.
     */
    @JvmStatic
    fun permissionRequestDialog(activity: Activity?, type: Int, from: Int, callback: ((Boolean) -> Unit)? = null) {
        if (activity == null || activity.isFinishing) return
        //title   content  permission
        val initUI = when (type) {
            // Text for types 1, 2 and 4 comes from string resources, while types 0 and 3 use
            // inline text.
            1 -> {
                val content = activity.getString(2131821337)
                Triple("读写存储权限", content, STORAGE_PERMISSION_ARRAY)
            }
            2 -> {
                val content = activity.getString(2131820657)
                Triple("相机权限", content, arrayOf(Manifest.permission.CAMERA))
            }
            0 -> {
                Triple("设备信息权限", "允许获取设备识别码，用于标识用户唯一性，保障账号安全", arrayOf(Manifest.permission.READ_PHONE_STATE))
            }
            3 -> {
                Triple("通话录音权限", "允许示例应用开启录音权限吗？\n若不允许，则无法帮助您识别和检查语音内容", arrayOf(Manifest.permission.RECORD_AUDIO))
            }
            4 -> {
                val content = activity.getString(2131821336)
                Triple("设备存储权限", content, STORAGE_PERMISSION_ARRAY)
            }
            else -> Triple("", "", arrayOf<String>())
        }
        // An unknown type yields an empty title, empty text and an empty permission array, and the
        // dialog is still shown with them, while the log helpers record nothing for that type.
        val title = initUI.first
        val content = initUI.second
        val permission = initUI.third
        try {
            DialogBuilder().messageDialog(activity)
                    .message(content).leftButton("取消").rightButton("确认").title(title).cancelable(false).canceledOnTouchOutside(false)
                    .clickListener(object : DialogBuilder.DialogButtonListener {
                        override fun OnRightButtonClick() {
                            // callback is handed on to requirePermission, so this branch never
                            // calls it directly.
                            requirePermission(permission, activity, callback)
                            permissionDialogConfirmCLickLog(type, from)
                        }

                        override fun OnLeftButtonClick() {
                            callback?.invoke(false)
                            permissionDialogCancelCLickLog(type, from)
                        }
                    })
                    .show()
            permissionDialogShowLog(type, from)

        } catch (e: Exception) {
            // Reports false when the dialog cannot be built or shown, the same result as a cancel.
            callback?.invoke(false)
        }
    }

    /**
     * Directs the user to a settings screen to enable a permission and requests nothing itself.
     * Type 2 reads its text from a string resource, and the other types use inline text.
     */
    @JvmStatic
    fun permissionAlwaysDenyDialog(activity: Activity?, type: Int, from: Int, callback: ((Boolean) -> Unit)? = null) {

        if (activity == null || activity.isFinishing) return

        val initUI = when (type) {
            1 -> {
                val content = "请开启读写设备照片和文件权限\n入口：设置-应用-示例应用-权限，打开读写设备照片和文件权限"
                Pair("读写存储权限被禁用", content)
            }
            2 -> {
                val content = activity.getString(2131820680)
                Pair("相机权限被禁用", content)
            }
            0 -> {
                val content = "请打开设备信息权限\n入口：设置-应用-示例应用-权限，打开电话权限。"
                Pair("设备信息权限", content)
            }
            3 -> {
                val content = "此操作需要开启录音权限！\n请到设置->应用->示例应用->权限，打开录音权限"
                Pair("开启录音权限", content)
            }
            4 -> {
                val content = "请开启读写设备照片和文件权限\n入口：设置-应用-示例应用-权限，打开读写设备照片和文件权限"
                Pair("读写存储权限被禁用", content)
            }
            else -> {
                // An unknown type shows an empty title and text, and its confirm button falls
                // through to startPermissionManager.
                Pair("", "")
            }
        }
        val title = initUI.first
        val content = initUI.second
        try {
            DialogBuilder().messageDialog(activity)
                    .message(content)
                    .leftButton("取消").rightButton("去设置")
                    .title(title).cancelable(false).canceledOnTouchOutside(false)
                    .clickListener(object : DialogBuilder.DialogButtonListener {
                        override fun OnRightButtonClick() {
                            permissionAlwaysDenyDialogConfirmCLickLog(type, from)
                            // true is reported before the settings screen opens, so the caller
                            // receives true even when opening fails and the toast below appears.
                            callback?.invoke(true)
                            try {
                                // Storage types 1 and 4 go through PermissionRequester with the
                                // argument 115. Every other type, unknown ones included, uses
                                // IntentUtils.startPermissionManager.
                                when (type) {
                                    1 -> PermissionRequester.openPermissionSettings(activity, 115)
                                    2 -> IntentUtils.startPermissionManager(activity)
                                    0 -> IntentUtils.startPermissionManager(activity)
                                    3 -> IntentUtils.startPermissionManager(activity)
                                    4 -> PermissionRequester.openPermissionSettings(activity, 115)
                                    else -> IntentUtils.startPermissionManager(activity)
                                }
                            } catch (t: Throwable) {
                                // Catches Throwable rather than only Exception, so any failure to
                                // launch settings ends in this toast instead of leaving the click
                                // handler.
                                ToastUtil.showToast("设置打开失败，请手动到设置页面修改！")
                            }
                        }

                        override fun OnLeftButtonClick() {
                            permissionAlwaysDenyDialogCancelCLickLog(type, from)
                            callback?.invoke(false)
                        }

                    })
                    .show()
            permissionAlwaysDenyDialogShowLog(type, from)
        } catch (e: Exception) {
            callback?.invoke(false)
        }
    }

    /**
     * Forwards the activity, the permission array and the optional callback to PermissionHelper,
     * with the result handled by the closure object rather than in this method. An empty array
     * from an unknown type is forwarded unchanged.
     */
    internal fun requirePermission(permissions: Array<String>, activity: Activity, callback: ((Boolean) -> Unit)? = null) {
        PermissionHelper.requestPermissions(activity, permissions, GovRuleDialogUtilRequirePermissionClosure(permissions, activity, callback))
    }

    /**
     * Records a stored always-deny flag for the first permission in the array that is both missing
     * and always denied. Array order therefore decides which flag is set.
     */
    @JvmStatic
    fun setPermissionType(permissions: Array<String>, activity: Activity) {
        for (permission in permissions) {
            //在原生弹窗上拒绝并且不在询问
            if (!PermissionRequester.hasPermission(activity, permission) && PermissionRequester.isAlwaysDenied(activity, permission)) {
                when {
                    TextUtils.equals(Manifest.permission.READ_PHONE_STATE, permission) -> {
                        PreferenceHelper.setBoolean(PermissionPreference.PERMISSION_READ_PHONE_ALWAYS_DENY, true)
                    }
                    TextUtils.equals(Manifest.permission.RECORD_AUDIO, permission) -> {
                        PreferenceHelper.setBoolean(PermissionPreference.PERMISSION_RECORD_VIDEO_ALWAYS_DENY, true)
                    }
                    TextUtils.equals(Manifest.permission.CAMERA, permission) -> {
                        PreferenceHelper.setBoolean(PermissionPreference.PERMISSION_CAMERA_ALWAYS_DENY, true)
                    }
                    else -> {
                        // The fallback covers the storage permissions and any other permission not
                        // matched above.
                        PreferenceHelper.setBoolean(PermissionPreference.PERMISSION_STORAGE_ALWAYS_DENY, true)
                    }
                }
                // Stops at the first match, so one call sets at most one flag. With
                // STORAGE_PERMISSION_ARRAY and both entries denied, only READ_EXTERNAL_STORAGE is
                // examined before the loop ends, and the storage flag is set once.
                break
            }
        }
    }


    //region  青少年log
    internal fun <T : Enum<T>> teenLog(key: T) {
        // Reads the preference counter keyed by the enum and writes it back plus one: a stored 2
        // becomes 3.
        PreferenceHelper.setInt(key, PreferenceHelper.getInt(key) + 1)
    }


    /**
     * Names the six age-flow counters. teenModeDialog increments four of them, and
     * TEEN_GUARDIAN_AGREEMENT_CLICK and TEEN_GUARDIAN_EXIT_APP_CLICK are not incremented anywhere
     * in this object.
     */
    internal val teenLogList = listOf(
            CommonPreference.TEEN_GUARDIAN_DIALOG_SHOW,
            CommonPreference.TEEN_GUARDIAN_AGREEMENT_CLICK,
            CommonPreference.TEEN_GUARDIAN_EXIT_APP_CLICK,
            CommonPreference.TEEN_PROTECT_DIALOG_SHOW,
            CommonPreference.TEEN_PROTECT_14_HIGHER_CLICK,
            CommonPreference.TEEN_PROTECT_14_LOWER_CLICK
    )

    /**
     * Starts the closure in GlobalScope and returns at once. The coroutine is not tied to any
     * activity lifecycle and is not cancelled with one.
     */
    fun teenLogUpload() {
        GlobalScope.launch(block = GovRuleDialogUtilTeenLogUploadClosure())
    }

    //endregion

    //region 权限log
    private fun permissionDialogShowLog(type: Int, from: Int) {
        // Types 1 and 4 share one storage event, type 0 logs without the from value, and any other
        // type logs nothing. The helpers below follow the same mapping with their own event names.
        when (type) {
            3 -> {
                log("RECORD_PERMISSION_DIALOG_SHOW", "from", from.toString())
            }
            2 -> {
                log("CAMERA_PERMISSION_DIALOG_SHOW", "from", from.toString())
            }
            1, 4 -> {
                log("STORAGE_PERMISSION_DIALOG_SHOW", "from", from.toString())
            }
            0 -> {
                log("PHONE_INFO_PERMISSION_DIALOG_SHOW")
            }
        }
    }

    /**
     * Called from the confirm handler just after requirePermission has been started.
     */
    internal fun permissionDialogConfirmCLickLog(type: Int, from: Int) {
        when (type) {
            3 -> {
                log("RECORD_PERMISSION_CONFIRM_CLICK", "from", from.toString())
            }
            2 -> {
                log("CAMERA_PERMISSION_CONFIRM_CLICK", "from", from.toString())
            }
            1, 4 -> {
                log("STORAGE_PERMISSION_CONFIRM_CLICK", "from", from.toString())
            }
            0 -> {
                log("PHONE_INFO_PERMISSION_CONFIRM_CLICK")
            }

        }
    }

    /**
     * Runs after the cancel handler has already reported false to the caller.
     */
    internal fun permissionDialogCancelCLickLog(type: Int, from: Int) {
        when (type) {
            3 -> {
                log("RECORD_PERMISSION_CANCEL_CLICK", "from", from.toString())
            }
            2 -> {
                log("CAMERA_PERMISSION_CANCEL_CLICK", "from", from.toString())
            }
            1, 4 -> {
                log("STORAGE_PERMISSION_CANCEL_CLICK", "from", from.toString())
            }
            0 -> {
                log("PHONE_INFO_PERMISSION_CANCEL_CLICK")
            }
        }
    }

    /**
     * Reached only when show() returns without throwing.
     */
    private fun permissionAlwaysDenyDialogShowLog(type: Int, from: Int) {
        when (type) {
            3 -> {
                log("RECORD_ALWAYS_DENY_DIALOG_SHOW", "from", from.toString())
            }
            2 -> {
                log("CAMERA_ALWAYS_DENY_DIALOG_SHOW", "from", from.toString())
            }
            1, 4 -> {
                log("STORAGE_ALWAYS_DENY_DIALOG_SHOW", "from", from.toString())
            }
            0 -> {
                log("PHONE_INFO_ALWAYS_DENY_DIALOG_SHOW")
            }
        }
    }

    /**
     * Logged before the callback and the settings launch, so the click is counted even if opening
     * settings fails.
     */
    internal fun permissionAlwaysDenyDialogConfirmCLickLog(type: Int, from: Int) {
        when (type) {
            3 -> {
                log("RECORD_ALWAYS_DENY_CONFIRM_CLICK", "from", from.toString())
            }
            2 -> {
                log("CAMERA_ALWAYS_DENY_CONFIRM_CLICK", "from", from.toString())
            }
            1, 4 -> {
                log("STORAGE_ALWAYS_DENY_CONFIRM_CLICK", "from", from.toString())
            }
            0 -> {
                log("PHONE_INFO_ALWAYS_DENY_CONFIRM_CLICK")
            }
        }
    }

    /**
     * Cancel-button counterpart of the confirm log, written before callback(false).
     */
    internal fun permissionAlwaysDenyDialogCancelCLickLog(type: Int, from: Int) {
        when (type) {
            3 -> {
                log("RECORD_ALWAYS_DENY_CANCEL_CLICK", "from", from.toString())
            }
            2 -> {
                log("CAMERA_ALWAYS_DENY_CANCEL_CLICK", "from", from.toString())
            }
            1, 4 -> {
                log("STORAGE_ALWAYS_DENY_CANCEL_CLICK", "from", from.toString())
            }
            0 -> {
                log("PHONE_INFO_ALWAYS_DENY_CANCEL_CLICK")
            }
        }
    }
//endregion
}
