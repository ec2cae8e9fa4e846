/*
 * Shows bottom-margin dialogs built with ToastUtil that explain a permission before requesting it,
 * send the user to system settings after a permanent denial, or ask a teen-protection age
 * question. The permission methods map an integer type (1 read/write storage, 2 camera, 3 audio
 * recording, 4 device storage) to a title, a message, a permission array and event names. They log
 * a show event and a cancel or confirm click, each tagged with the caller's "from" source.
 * Outcomes go back through callbacks, markAlwaysDeniedPermissions stores permanent-denial flags in
 * preferences, and incrementPreferenceCount keeps integer counters there.
 */
package com.dradenor.parent.utils

import android.Manifest
import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.dradenor.parent.R
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.permission.PermissionPreference
import app.dialog.ToastUtil
import permission.PermissionChecker
import com.dradenor.permission.PermissionRequester
import app.prefs.PreferenceHelper
import app.adx.report.EventLogUtils

/**
 * 权限弹窗辅助类
 * 提供统一的权限请求和引导弹窗功能
 *
 * 权限类型：1 读写存储，2 相机，3 录音，4 设备存储
 */
object PermissionDialogHelper {

    /**
     * showPermissionRationale requests this array for both type 1 and type 4, so both storage
     * permissions are always asked for together.
     */
    @JvmField
    val STORAGE_PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    @JvmField
    val CAMERA_PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA
    )

    @JvmField
    val RECORD_AUDIO_PERMISSIONS = arrayOf(
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * Six teen-protection preference keys; of these, only TEEN_PROTECT_DIALOG_SHOW is written in
     * this object, by showTeenProtectDialog.
     */
    val TEEN_PREFERENCES = listOf(
        CommonPreference.TEEN_GUARDIAN_DIALOG_SHOW,
        CommonPreference.TEEN_GUARDIAN_AGREEMENT_CLICK,
        CommonPreference.TEEN_GUARDIAN_EXIT_APP_CLICK,
        CommonPreference.TEEN_PROTECT_DIALOG_SHOW,
        CommonPreference.TEEN_PROTECT_14_HIGHER_CLICK,
        CommonPreference.TEEN_PROTECT_14_LOWER_CLICK
    )

    /**
     * 显示权限被永久拒绝的弹窗
     */
    @JvmStatic
    fun showAlwaysDeniedDialog(
        activity: Activity?,
        permissionType: Int,
        source: Int,
        onResultCallback: ((Boolean) -> Unit)? = null
    ) {
        // A null or finishing activity returns without showing a dialog and without calling
        // onResultCallback, so the caller gets no result at all in that case.
        if (activity == null || activity.isFinishing) {
            return
        }

        // Types 1 and 4 share the storage text. An unknown type still builds a dialog, with an
        // empty title and message, and logs no show or click event.
        val (title, remark) = when (permissionType) {
            1, 4 -> {
                "读写存储权限被禁用" to "请开启读写设备照片和文件权限\n入口：设置-应用-示例应用-权限，打开读写设备照片和文件权限"
            }
            2 -> {
                "相机权限被禁用" to activity.getString(R.string.permission_disable_camera)
            }
            3 -> {
                "开启录音权限" to "此操作需要开启录音权限！\n请到设置->应用->示例应用->权限，打开录音权限"
            }
            else -> "" to ""
        }

        // Any exception while building the dialog is reported as a false result. The show event is
        // logged only after create() returns normally.
        try {
            val helper = ToastUtil()
            val builder = helper.bottomMarginDialog(activity)
            builder.message = remark
            builder.negativeText = "取消"
            builder.positiveText = "去设置"
            builder.title = title
            // Neither back nor an outside touch closes the dialog, so a result comes only from one
            // of the two buttons.
            builder.cancelable = false
            builder.canceledOnTouchOutside = false

            builder.setButtonClickListener(object : ToastUtil.ButtonClickListener {
                override fun OnLeftButtonClick() {
                    when (permissionType) {
                        2 -> {
                            EventLogUtils.logParams(
                                "CAMERA_ALWAYS_DENY_CANCEL_CLICK", "from", source.toString()
                            )
                        }
                        3 -> {
                            EventLogUtils.logParams(
                                "RECORD_ALWAYS_DENY_CANCEL_CLICK", "from", source.toString()
                            )
                        }
                        1, 4 -> {
                            EventLogUtils.logParams(
                                "STORAGE_ALWAYS_DENY_CANCEL_CLICK", "from", source.toString()
                            )
                        }
                        else -> {}
                    }
                    // Cancel reports false only after the click event has been logged.
                    onResultCallback?.invoke(false)
                }

                override fun OnRightButtonClick() {
                    when (permissionType) {
                        2 -> {
                            EventLogUtils.logParams(
                                "CAMERA_ALWAYS_DENY_CONFIRM_CLICK", "from", source.toString()
                            )
                        }
                        3 -> {
                            EventLogUtils.logParams(
                                "RECORD_ALWAYS_DENY_CONFIRM_CLICK", "from", source.toString()
                            )
                        }
                        1, 4 -> {
                            EventLogUtils.logParams(
                                "STORAGE_ALWAYS_DENY_CONFIRM_CLICK", "from", source.toString()
                            )
                        }
                        else -> {}
                    }
                    // True is reported as soon as the user confirms, before settings are opened,
                    // so a later failure to open them does not change the result.
                    onResultCallback?.invoke(true)

                    // Storage types 1 and 4 open PermissionRequester's settings page with 115;
                    // camera, audio and unknown types open IntentUtils' permission manager.
                    try {
                        when (permissionType) {
                            1, 4 -> {
                                PermissionRequester.openPermissionSettings(activity, 115)
                            }
                            else -> {
                                IntentUtils.startPermissionManager(activity)
                            }
                        }
                    } catch (e: Throwable) {
                        // If opening settings throws, the user is asked to change the setting by
                        // hand; the callback has already received true.
                        ToastUtils.showToast("设置打开失败，请手动到设置页面修改！")
                    }
                }
            }).create()

            // 记录弹窗展示
            recordAlwaysDeniedDialogShown(permissionType, source)
            
        } catch (e: Exception) {
            onResultCallback?.invoke(false)
        }
    }

    /**
     * 显示权限理由弹窗
     */
    @JvmStatic
    fun showPermissionRationale(
        activity: Activity?,
        permissionType: Int,
        source: Int,
        onResultCallback: (Boolean) -> Unit
    ) {
        // As in showAlwaysDeniedDialog, a null or finishing activity returns without calling the
        // callback.
        if (activity == null || activity.isFinishing) {
            return
        }

        // The type picks the title, the explanatory text and the permissions that confirm will
        // request. For example, type 4 uses a device-storage title and its own string resource,
        // but requests the same two storage permissions as type 1.
        val (title, permissionRemark, permissions) = when (permissionType) {
            1 -> {
                Triple(
                    "读写存储权限",
                    activity.getString(R.string.parent_mine_dialog_remark_god),
                    STORAGE_PERMISSIONS
                )
            }
            2 -> {
                Triple(
                    "相机权限",
                    activity.getString(R.string.permission_camera_apply_remark),
                    arrayOf(Manifest.permission.CAMERA)
                )
            }
            3 -> {
                Triple(
                    "通话录音权限",
                    "允许示例应用开启录音权限吗？\n若不允许，则无法帮助您识别和检查语音内容",
                    arrayOf(Manifest.permission.RECORD_AUDIO)
                )
            }
            4 -> {
                Triple(
                    "设备存储权限",
                    activity.getString(R.string.parent_room_open_permission_tips),
                    STORAGE_PERMISSIONS
                )
            }
            else -> {
                // An unknown type gets empty texts and an empty permission array, and the confirm
                // button still passes that array to PermissionHelper.requestPermissions.
                Triple("", "", emptyArray<String>())
            }
        }

        try {
            val helper = ToastUtil()
            val builder = helper.bottomMarginDialog(activity)
            builder.message = permissionRemark
            builder.negativeText = "取消"
            builder.positiveText = "确认"
            builder.title = title
            builder.cancelable = false
            builder.canceledOnTouchOutside = false

            builder.setButtonClickListener(object : ToastUtil.ButtonClickListener {
                override fun OnLeftButtonClick() {
                    // Cancel reports false first and logs the click afterwards, the reverse of the
                    // order on the always-denied cancel path.
                    onResultCallback.invoke(false)
                    when (permissionType) {
                        2 -> {
                            EventLogUtils.logParams(
                                "CAMERA_PERMISSION_CANCEL_CLICK", "from", source.toString()
                            )
                        }
                        3 -> {
                            EventLogUtils.logParams(
                                "RECORD_PERMISSION_CANCEL_CLICK", "from", source.toString()
                            )
                        }
                        1, 4 -> {
                            EventLogUtils.logParams(
                                "STORAGE_PERMISSION_CANCEL_CLICK", "from", source.toString()
                            )
                        }
                        else -> {}
                    }
                }

                // Confirm does not call onResultCallback directly. The result is left to a
                // PermissionRequestListener built from the same permissions, activity and
                // callback, and the click is logged only after the request has been issued.
                override fun OnRightButtonClick() {
                    // 申请权限，授权结果交给监听处理
                    PermissionHelper.requestPermissions(
                        activity,
                        permissions,
                        PermissionRequestListener(permissions, activity, onResultCallback)
                    )

                    // 分类上报主动点击
                    when (permissionType) {
                        2 -> {
                            EventLogUtils.logParams(
                                "CAMERA_PERMISSION_CONFIRM_CLICK", "from", source.toString()
                            )
                        }
                        3 -> {
                            EventLogUtils.logParams(
                                "RECORD_PERMISSION_CONFIRM_CLICK", "from", source.toString()
                            )
                        }
                        1, 4 -> {
                            EventLogUtils.logParams(
                                "STORAGE_PERMISSION_CONFIRM_CLICK", "from", source.toString()
                            )
                        }
                        else -> {}
                    }
                }
            }).create()

            // 记录弹窗展示
            recordPermissionDialogShown(permissionType, source)

        } catch (e: Exception) {
            // A failure while building the dialog is reported as false, so the caller is not left
            // without a result.
            onResultCallback.invoke(false)
        }
    }

    /**
     * 标记权限永久拒绝状态
     */
    @JvmStatic
    fun markAlwaysDeniedPermissions(activity: Activity, permissions: Array<out String>) {
        // Permissions are checked in order, and the loop stops at the first one that is both not
        // granted and always denied, so each call writes at most one flag; granted permissions are
        // skipped.
        for (permission in permissions) {
            // hasPermissions takes varargs, so the single permission is wrapped in an array and
            // spread.
            val deniedStr = arrayOf(permission)
            if (!PermissionChecker.hasPermissions(activity, *deniedStr)
                && PermissionRequester.isAlwaysDenied(activity, permission)
            ) {
                when {
                    TextUtils.equals(Manifest.permission.RECORD_AUDIO, permission) -> {
                        PreferenceHelper.putBoolean(
                            PermissionPreference.PERMISSION_RECORD_VIDEO_ALWAYS_DENY,
                            true
                        )
                    }
                    TextUtils.equals(Manifest.permission.CAMERA, permission) -> {
                        PreferenceHelper.putBoolean(
                            PermissionPreference.PERMISSION_CAMERA_ALWAYS_DENY,
                            true
                        )
                    }
                    else -> {
                        // Any permission other than RECORD_AUDIO and CAMERA sets the storage flag.
                        // For example, [CAMERA, READ_EXTERNAL_STORAGE] with both always denied
                        // sets only the camera flag, because the break ends the loop after the
                        // first match.
                        PreferenceHelper.putBoolean(
                            PermissionPreference.PERMISSION_STORAGE_ALWAYS_DENY,
                            true
                        )
                    }
                }
                break
            }
        }
    }

    /**
     * 显示青少年保护弹窗
     */
    @JvmStatic
    fun showTeenProtectDialog(activity: FragmentActivity, function: () -> Unit) {
        // A finishing activity returns without running function, so the follow-up action is
        // skipped.
        if (activity.isFinishing) {
            return
        }

        try {
            val helper = ToastUtil()
            val builder = helper.bottomMarginDialog(activity)
            builder.title = "青少年守护"
            builder.message = "示例应用重视未成年的信息保护，请确认您的年龄，便于平台基于个人信息保护政策加密储存和保护未成年信息"
            // The negative button means under 14 and the positive button 14 or older. Both are
            // handled by TeenProtectDialogListener, which receives the same ToastUtil instance,
            // the activity and function.
            builder.negativeText = "未满14岁"
            builder.positiveText = "已满14岁"

            builder.canceledOnTouchOutside = false
            builder.cancelable = false

            builder.setButtonClickListener(
                TeenProtectDialogListener(helper, activity, function)
            ).create()

            // The show counter is increased only after create() returns, so a dialog that failed
            // to build is not counted.
            incrementPreferenceCount(CommonPreference.TEEN_PROTECT_DIALOG_SHOW)
        } catch (e: Exception) {
            // If the dialog cannot be built, function runs immediately, so the caller's follow-up
            // still happens.
            function()
        }
    }
    
    /**
     * 记录永久拒绝弹窗展示
     */
    private fun recordAlwaysDeniedDialogShown(permissionType: Int, source: Int) {
        // This uses the same mapping as the click events: 2 camera, 3 record, 1 and 4 storage, and
        // any other type logs nothing.
        when (permissionType) {
            2 -> {
                EventLogUtils.logParams(
                    "CAMERA_ALWAYS_DENY_DIALOG_SHOW", "from", source.toString()
                )
            }
            3 -> {
                EventLogUtils.logParams(
                    "RECORD_ALWAYS_DENY_DIALOG_SHOW", "from", source.toString()
                )
            }
            1, 4 -> {
                EventLogUtils.logParams(
                    "STORAGE_ALWAYS_DENY_DIALOG_SHOW", "from", source.toString()
                )
            }
            else -> {}
        }
    }
    
    /**
     * 记录权限请求弹窗展示
     */
    private fun recordPermissionDialogShown(permissionType: Int, source: Int) {
        when (permissionType) {
            2 -> {
                EventLogUtils.logParams("CAMERA_PERMISSION_DIALOG_SHOW", "from", source.toString())
            }
            3 -> {
                EventLogUtils.logParams("RECORD_PERMISSION_DIALOG_SHOW", "from", source.toString())
            }
            1, 4 -> {
                EventLogUtils.logParams("STORAGE_PERMISSION_DIALOG_SHOW", "from", source.toString())
            }
            else -> {}
        }
    }
    
    /**
     * Reads the stored Int for an enum key and writes it back increased by one, so a stored 2
     * becomes 3. The read and the write are two separate PreferenceHelper calls.
     */
    fun <T : Enum<T>> incrementPreferenceCount(key: T) {
        val current = PreferenceHelper.getInt(key)
        PreferenceHelper.putInt(key, current + 1)
    }
}
