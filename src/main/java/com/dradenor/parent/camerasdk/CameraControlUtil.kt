/*
 * Builds intents that open CameraSDKBaseActivity with photo id ASK and a set of page type numbers,
 * and either returns them or starts them from an activity. openCorrectCamera checks the camera
 * permission first. If it is granted, it launches through openCameraSDK. If the stored always-deny
 * flag is set, it shows the settings dialog. Otherwise it asks through a request dialog and
 * launches only on grant. The correct-camera paths share the FIRST_TO_CORRECT_CAMERA preference,
 * which picks default page type 5 once and is then cleared.
 */
package com.dradenor.parent.camerasdk

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.baidu.homework.base.Callback
import com.baidu.homework.common.utils.PreferenceHelper
import com.dradenor.camera.activity.CameraSDKBaseActivity
import com.dradenor.camera.enter.CameraIntentBuilder
import com.dradenor.camera.entity.CustomConfigEntity
import com.dradenor.camera.entity.PhotoId
import com.dradenor.parent.activity.search.handwriting.HandwritingUtils
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.permission.PermissionPreference
import com.dradenor.parent.utils.GovRuleDialogUtil
import com.dradenor.parent.whole.utils.SearchCameraEnterUtil
import com.dradenor.permission.PermissionRequester
import kotlin.jvm.JvmStatic

/**
 * 描述：相机功能加在工具类
 */
object CameraControlUtil {

    /**
     * 打开改错相机
     */
    @JvmStatic
    @JvmOverloads
    fun openCorrectCamera(
        activity: Activity,
        isMultiMode: Boolean? = null,
        isCorrectTab: Boolean = false,
        callback: Callback<Boolean>? = null,
        referer: String = "camera"
    ) {
        // The callback is only ever invoked with true, right after the camera is started; no path
        // reports false.
        if (PermissionRequester.hasPermissions(activity, Manifest.permission.CAMERA)) {
            openCameraSDK(activity, isMultiMode, isCorrectTab, referer)
            callback?.callback(true)
        } else {
            // With the always-deny flag stored, no request dialog is shown and the callback is
            // never called.
            if (PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_CAMERA_ALWAYS_DENY)) {
                showPermissionSettingDialog(activity)
                return
            }
            // On denial this path also goes to the settings dialog and leaves the callback
            // uncalled.
            GovRuleDialogUtil.permissionRequestDialog(
                activity,
                2,
                6
            ) { granted ->
                if (granted) {
                    openCameraSDK(activity, isMultiMode, isCorrectTab, referer)
                    callback?.callback(true)
                } else {
                    showPermissionSettingDialog(activity)
                }
            }
        }
    }

    /**
     * 获取外部APP纠错相机的Intent
     */
    @JvmStatic
    fun getOuterAppCorrectCameraIntent(context: Context?): Intent? {
        // A null context gives a null intent before any preference is read, so the first-use flag
        // stays untouched.
        if (context == null) {
            return null
        }
        val pageTypes = mutableListOf(
            3,
            5
        )
        // The list is [3, 5], or [3, 5, 6] when handwriting is enabled; openCameraSDK builds the
        // same list.
        if (HandwritingUtils.enableHandWriting()) {
            pageTypes.add(6)
        }
        val normalTypes = pageTypes.toIntArray()
        val builder = CameraIntentBuilder(
            context,
            CameraSDKBaseActivity::class.java
        ).photoId(PhotoId.ASK).pageTypes(*normalTypes)
            .referer("OUTER_APP_JUMP_CAMERA_FLAG")
        // One-shot: a true flag sets default page 5 and is cleared here, so a later openCameraSDK
        // call will no longer see it.
        if (PreferenceHelper.getBoolean(CommonPreference.FIRST_TO_CORRECT_CAMERA)) {
            builder.defaultPageType(5)
            PreferenceHelper.setBoolean(CommonPreference.FIRST_TO_CORRECT_CAMERA, false)
        }
        val intent = builder.build()
        // SINGLE_TOP is added after build() on every intent this object makes, except the
        // translate one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        return intent
    }

    /**
     * 获取外部APP搜题相机的Intent
     */
    @JvmStatic
    fun getOuterSearchCameraIntent(context: Context?): Intent? {
        if (context == null) {
            return null
        }
        // Page types are fixed at 2 and 1; no preference is read or changed, and no default page
        // type is set.
        val builder = CameraIntentBuilder(
            context,
            CameraSDKBaseActivity::class.java
        ).photoId(PhotoId.ASK).pageTypes(
            2,
            1
        ).referer("OUTER_APP_JUMP_CAMERA_FLAG")
        val intent = builder.build()
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        return intent
    }

    /**
     * 打开CameraSDK
     */
    private fun openCameraSDK(activity: Activity, isMultiMode: Boolean?, isCorrectTab: Boolean, referer: String) {
        val pageTypes = mutableListOf(
            3,
            5
        )
        if (HandwritingUtils.enableHandWriting()) {
            pageTypes.add(6)
        }
        val normalTypes = pageTypes.toIntArray()
        val builder = CameraIntentBuilder(
            activity,
            CameraSDKBaseActivity::class.java
        ).photoId(PhotoId.ASK).pageTypes(*normalTypes)
        // isCorrectTab also forces page 5, and the flag is cleared even when isCorrectTab alone
        // matched.
        if (PreferenceHelper.getBoolean(CommonPreference.FIRST_TO_CORRECT_CAMERA) || isCorrectTab) {
            builder.defaultPageType(5)
            PreferenceHelper.setBoolean(CommonPreference.FIRST_TO_CORRECT_CAMERA, false)
        }
        // This runs after the flag check. For example, on first use with isMultiMode true, the
        // builder gets defaultPageType(5) and then defaultPageType(3).
        if (isMultiMode != null) {
            builder.defaultPageType(if (isMultiMode) 3 else 5)
        }
        // The caller's referer is passed through buildReferer, while the outer-app intents use a
        // fixed referer string.
        builder.referer(HandwritingUtils.buildReferer(referer))
        builder.build().also {
            it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }.let(activity::startActivity)
    }

    /**
     * 显示权限设置对话框
     */
    private fun showPermissionSettingDialog(activity: Activity) {
        GovRuleDialogUtil.permissionAlwaysDenyDialog(
            activity,
            2,
            6
        )
    }

    /**
     * 创建CameraSDK的Intent.Builder
     */
    fun createCameraIntentBuilder(context: Context): CameraIntentBuilder {
        // Only the photo id is set; the caller adds page types and config before build(), and no
        // SINGLE_TOP flag is added.
        return CameraIntentBuilder(
            context,
            CameraSDKBaseActivity::class.java
        ).photoId(PhotoId.ASK)
    }


    /**
     * 获取英语翻译相机的Intent
     * subType 为 0 时翻译方式为 1，为 1 时翻译方式为 2，其余为 0
     */
    @JvmStatic
    fun getEnglishTranslateCameraIntent(context: Context, subType: Int): Intent {
        // The base builder comes from SearchCameraEnterUtil rather than this object, with page
        // type 7 as the only page.
        val intentBuilder = SearchCameraEnterUtil.createSearchCameraIntentBuilder(context)
            .photoId(PhotoId.ASK).pageTypes(7)
        val customConfigEntity = CustomConfigEntity()
        when (subType) {
            0 -> {
                customConfigEntity.translateType = 1
            }
            1 -> {
                customConfigEntity.translateType = 2
            }
            else -> {
                customConfigEntity.translateType = 0
            }
        }
        intentBuilder.customConfig(customConfigEntity)
        return intentBuilder.build()
    }
}
