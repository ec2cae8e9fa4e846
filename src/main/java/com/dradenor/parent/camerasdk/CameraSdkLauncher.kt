package com.dradenor.parent.camerasdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dradenor.camera.enter.CameraIntentBuilder
import com.dradenor.camera.activity.CameraSDKBaseActivity
import com.dradenor.camera.entity.PhotoId
import com.dradenor.parent.base.CommonPreference
import common.ResultCallback
import app.util2.CameraLauncher
import app.prefs.PreferenceHelper
import camera.tab.TabTypePrefs

/**
 * 相机SDK启动工具类
 *
 * **用途**: 提供启动 SDK 相机页面的统一入口
 *
 * **判断逻辑**:
 * 1. 根据 [CameraLauncher.isSupportedMode] 决定是否额外开启模式 6
 * 2. 根据 [CommonPreference.FIRST_TO_CORRECT_CAMERA] 标志位决定是否首次切换批改
 * 3. 根据传入的 isSearchQuestion 参数决定搜题/批改模式
 * 4. 默认设置 PhotoId=ASK
 *
 * **相机模式**:
 * - 3: 搜题模式
 * - 5: 批改模式
 * - 6: 仅在 [CameraLauncher.isSupportedMode] 为 true 时开启
 */
object CameraSdkLauncher {

    /**
     * 启动相机
     *
     * @param activity 发起页面的 Activity
     * @param isSearchQuestion 可选参数,null=不指定,true=搜题,false=批改
     * @param immediateTakePhoto 为 true 时优先进入批改模式
     * @param result 可选的结果回调,启动后回调 true
     * @param from 来源场景标识,默认=camera
     */
    @JvmStatic
    @JvmOverloads
    fun launchCorrectCamera(
        activity: Activity,
        isSearchQuestion: Boolean? = null,
        immediateTakePhoto: Boolean = false,
        result: ResultCallback<Boolean>? = null,
        from: String = "camera"
    ) {
        // Both public default arguments are forwarded positionally, so immediateTakePhoto becomes
        // forceCorrectFirst in the private overload.
        launchCorrectCamera(activity, isSearchQuestion, immediateTakePhoto, from)
        // The callback fires right after startActivity returns, so true only means the launch was
        // requested, not that a photo was taken.
        result?.callback(true)
    }

    /**
     * 启动相机(指定模式)
     *
     * **相机模式**:
     * 1. 默认开启模式(3, 5), 如果 [CameraLauncher.isSupportedMode] 为 true 则同时开启(6)
     * 2. 设置 PhotoId=ASK(题目拍照)
     * 3. 如果首次使用批改或 forceCorrectFirst=true,追加批改模式(5)
     * 4. 根据 isSearchQuestion 追加:
     *    - true: 追加搜题模式(3)
     *    - false: 追加批改模式(5)
     *    - null: 保持现有模式不变
     *
     * **批改首启标志位**:
     * - [CommonPreference.FIRST_TO_CORRECT_CAMERA] 为 true 时追加批改模式(5)并重置标志位
     *
     * @param activity 相机页面发起者
     * @param isSearchQuestion 可选参数,true=搜题,false=批改,null=不修改
     * @param forceCorrectFirst 强制优先展示批改模式
     * @param from 来源标识,用于生成 referer
     */
    private fun launchCorrectCamera(
        activity: Activity,
        isSearchQuestion: Boolean?,
        forceCorrectFirst: Boolean,
        from: String
    ) {
        // Mode 6 is offered only when CameraLauncher.isSupportedMode() is true; otherwise only 3
        // and 5 are set.
        val modeTypes = if (CameraLauncher.isSupportedMode()) {
            intArrayOf(3, 5, 6)
        } else {
            intArrayOf(3, 5)
        }

        val modes = modeTypes.toMutableList()
        var defaultMode = -1

        val firstToCameraCorrect = CommonPreference.FIRST_TO_CORRECT_CAMERA
        // The flag is cleared in the same branch, so a first-time user gets the extra correct mode
        // once; forceCorrectFirst adds it on every call without touching the flag.
        if (PreferenceHelper.getBoolean(firstToCameraCorrect) || forceCorrectFirst) {
            // 首次使用批改, 优先展示批改
            modes.add(5)
            defaultMode = 5
            PreferenceHelper.putBoolean(firstToCameraCorrect, false)
        }

        // With null nothing is appended and the camera keeps the mode list built above; true
        // appends 3, false appends 5, after any mode 5 added for first use. The mode added last
        // is the one the camera opens on.
        if (isSearchQuestion != null) {
            defaultMode = if (isSearchQuestion) 3 else 5
            modes.add(defaultMode)
        }
        val builder = CameraIntentBuilder(activity, CameraSDKBaseActivity::class.java)
            .photoId(PhotoId.ASK)
            .pageTypes(*modes.toIntArray())
            .defaultPageType(defaultMode)
            .referer(CameraLauncher.buildRefererJson(from))

        val intent = builder.build()
        // SINGLE_TOP reuses the camera page if it is already on top of the task instead of
        // stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
    }

    /** The camera opened on the correct mode (5), for the route app://parent/search/correct. */
    @JvmStatic
    fun searchCorrect(context: Context): Intent = buildSearchIntent(context, 5)

    /** The camera opened on the question-search mode (3), for app://parent/search/question. */
    @JvmStatic
    fun searchQuestion(context: Context): Intent = buildSearchIntent(context, 3)

    /**
     * The camera opened on the English translate tab (type 7), for app://parent/search/translate;
     * a subtype of 0 or more is the translate sub-tab it opens on (TabTypeResolver reads it back).
     */
    @JvmStatic
    fun searchTranslate(context: Context, subtype: Int): Intent {
        if (subtype >= 0) {
            TabTypePrefs.setEnglishTranslateType(subtype)
        }
        return buildSearchIntent(context, 7)
    }

    private fun buildSearchIntent(context: Context, mode: Int): Intent =
        CameraIntentBuilder(context, CameraSDKBaseActivity::class.java)
            .photoId(PhotoId.ASK)
            .pageTypes(mode)
            .defaultPageType(mode)
            .referer(CameraLauncher.buildRefererJson("schema"))
            .build()
}
