/*
 * Implements the camera SDK's callback interface, turning camera lifecycle events into app
 * actions. These actions launch handwriting search or translation from a captured image, log
 * analytics per mode, preload or release a web view cache, and decide what the back button does. A
 * correction session from V3CorrectSessionRouter is attached on open and on start, read on back to
 * judge whether results exist, and ended on strategy reset. When no V3 type-4 session applies,
 * FuseMultiDataManager's size is the fallback measure of results. Five of the seven listener
 * factories return null; only the event and frame-result listeners get implementations.
 */
package com.dradenor.parent.camerasdk

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import behavior.BehaviorRecorder
import cameraapi.CameraCallback
import app.camera.callback.CameraModeHelper
import camera.callback.BeginEndListener
import camera.callback.CameraEventListener
import camera.callback.CancelListener
import camera.callback.DismissListener
import camera.callback.FrameResultListener
import camera.callback.OpenCloseListener
import camera.callback.StartStopListener
import com.homework.translate.TranslateLoadActivity
import com.dradenor.camera.activity.CameraSDKBaseActivity
import com.dradenor.camera.activity.PhotoCropSDKActivity
import com.dradenor.camera.activity.SystemCameraSDKActivity
import com.dradenor.camera.strategy.cameramode.BaseCameraStrategy
import com.dradenor.camera.strategy.cameramode.SearchBaseCameraStrategy
import com.dradenor.calrevan.correct.v3.session.V3CorrectSessionRouter
import com.dradenor.calrevan.search.model.FuseMultiDataManager
import com.dradenor.calrevan.utils.DialogTextStyler
import com.dradenor.parent.R
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.ApiConfig
import com.dradenor.parent.base.BaseLibActivity
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.whole.utils.DefaultTextHolder
import com.dradenor.parent.whole.utils.SearchPreference
import com.dradenor.parent.whole.utils.FirstInCameraHelper
import com.dradenor.parent.whole.utils.SearchModeRecorder
import com.dradenor.parent.whole.utils.WebViewCache
import app.dialog.ToastUtil
import action.ActionCallback
import app.util2.CameraLauncher
import app.media.Logger2
import app.prefs.PreferenceHelper
import app.search.ui.CalreVanHelper
import app.search3.CorrectModeSettings
import app.adx.report.EventLogUtils
import app.camera2.CameraBackAction
import app.camera2.TransferEntity
import com.homework.translate.model.TranslateMode
import com.homework.translate.model.EnglishTranslateType as TranslateType

/**
 * Declares no fields, so every decision reads shared singletons, preferences or the passed-in
 * entity.
 */
class CameraSDKHandler : CameraCallback {

    override fun onFrameData(activity: Activity, imageData: ByteArray?, transferEntity: TransferEntity?) {
        // The entity must be non-null; a null value throws before any search is launched.
        transferEntity!!.let { entity ->
            val isDirectEnable = if (!entity.directDisabled) 1 else 0
            // A null source URL is parsed as an empty string rather than skipped.
            val source = CameraLauncher.parseReferer(entity.sourceUrl ?: "")
            CameraLauncher.launchHandwritingSearch(activity, imageData, isDirectEnable, false, source, entity.cropPoints)
        }
    }

    override fun onCameraOpen(activity: CameraSDKBaseActivity, strategy: BaseCameraStrategy) {
        // Attaches the correction session before any logging, so later callbacks such as
        // onCameraBack can look it up for this activity.
        V3CorrectSessionRouter.attach(activity, strategy.modeItem.modeId, CorrectModeSettings.isV3Enabled)

        // Only modes 1, 2 and 5 log anything here. Mode 5 omits the first-open field and also
        // writes a Logger2 entry.
        when (strategy.modeItem.modeId) {
            1 -> EventLogUtils.log(
                "CAMERA_SINGLE_SEARCH_MOVE",
                "uid", UserManager.getInstance().getUid().toString(),
                "grade",
                UserUtil.getGrade().toString(),
                "newuserfirstopencamera", FirstInCameraHelper.getFistInCamera()
            )
            2 -> EventLogUtils.log(
                "CAMERA_WHOLE_SEARCH_MOVE",
                "uid", UserManager.getInstance().getUid().toString(),
                "grade",
                UserUtil.getGrade().toString(),
                "newuserfirstopencamera", FirstInCameraHelper.getFistInCamera()
            )
            5 -> {
                EventLogUtils.log(
                    "CAMERA_CORRECT_SEARCH_MOVE",
                    "uid", UserManager.getInstance().getUid().toString(),
                    "grade",
                    UserUtil.getGrade().toString()
                )
                Logger2.log("PS_N16_4_1")
            }
        }
    }

    override fun onCameraBack(
        activity: CameraSDKBaseActivity?,
        transferEntity: TransferEntity,
        strategy: BaseCameraStrategy,
        callbackDispatcher: ActionCallback<CameraBackAction>
    ) {
        // Reads the session attached in onCameraOpen or onCameraStart.
        val session = V3CorrectSessionRouter.getSession(activity)
        // Only a V3 session of type 4 counts its own captures. For example, two captures means
        // results exist. Every other case, including no session at all, counts results as present
        // when FuseMultiDataManager is non-empty.
        val isResultEmpty = if (session != null) {
            if (session.mode == V3CorrectSessionRouter.SessionMode.V3 && session.type == 4) {
                session.captures.isEmpty()
            } else {
                (FuseMultiDataManager.getInstance().size == 0)
            }
        } else {
            (FuseMultiDataManager.getInstance().size == 0)
        }
        // In mode 4 with results, the dispatcher is handed to the dialog's listener instead of
        // being called here.
        if (strategy.modeItem.modeId == 4 && !isResultEmpty) {
            // 模式 4 下已有结果时，弹窗确认是否退出
            activity?.showNewDialog(transferEntity, callbackDispatcher)
            return
        }
        // In all other cases, it tries the jump back to the index screen first and then always
        // confirms the back action.
        returnToIndexFromOuterApp(activity, transferEntity)
        callbackDispatcher.call(CameraBackAction.CAMERA_BACK_CONFIRM)
    }

    /**
     * Public so the dialog listener, which receives this handler, can reach it. It does nothing
     * when the activity is null, when app callbacks are disabled, or when the source URL lacks the
     * outer-app flag.
     */
    fun returnToIndexFromOuterApp(
        activity: CameraSDKBaseActivity?,
        transferEntity: TransferEntity
    ) {
        transferEntity.sourceUrl.let { sourceUrl ->
            if (!BaseLibActivity.sDisableAppCallback
                && sourceUrl != null
                && sourceUrl.contains("OUTER_APP_JUMP_CAMERA_FLAG")
            ) {
                // Any failure to start the index activity is printed and swallowed, so back
                // handling still continues.
                try {
                    activity?.startActivity(
                        IndexActivity.createClearTopIntent(
                            activity,
                            0,
                            -1,
                            -1,
                            13,
                            0
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /** 返回时弹出的确认弹窗 */
    private fun Activity.showNewDialog(
        transferEntity: TransferEntity,
        callbackDispatcher: ActionCallback<CameraBackAction>
    ) {
        // If building or showing the dialog throws, the error is only printed, and the dispatcher
        // is never called on that path.
        try {
            val dialogUtil = ToastUtil()
            val builder = dialogUtil.createMessageDialog(this)
            builder.message = this.getString(R.string.camera_quit_msg)
            builder.positiveText = this.getString(R.string.camera_quit_do)
            builder.negativeText = this.getString(R.string.camera_cancel)
            // The listener gets the activity, the dialog helper, this handler, the entity and the
            // dispatcher, so the confirm and cancel outcomes are decided there.
            val msgDialog = builder.listener(CameraBackClickListener(this, dialogUtil, this@CameraSDKHandler, transferEntity, callbackDispatcher))
            // Not cancelable, so the user must pick one of the two buttons.
            msgDialog.cancelable = false
            msgDialog.textStyler = DialogTextStyler()
            msgDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCameraPrepare(activity: Activity, strategy: BaseCameraStrategy, unvarnishedJson: String) {
        // 单题、整页模式下预先创建 webview 缓存
        val modeItem = strategy.modeItem.modeId
        if (modeItem == 1 || modeItem == 2) {
            WebViewCache.preload()
        }
    }

    override fun onCameraStart(activity: Activity, strategy: BaseCameraStrategy, unvarnishedJson: String) {
        // Attaches again on start, with the same mode id and V3 flag as onCameraOpen.
        V3CorrectSessionRouter.attach(activity, strategy.modeItem.modeId, CorrectModeSettings.isV3Enabled)

        // A stored USE_SEARCH_TIME of 0 marks the first camera open. That open stamps the current
        // time, so later starts record false. A null value also records false and stamps nothing.
        val value = PreferenceHelper.getLong(SearchPreference.USE_SEARCH_TIME)
        PreferenceHelper.putBoolean(SearchPreference.IS_FIRST_OPEN_CAMERA, value != null && value == 0L)
        if (value != null && value == 0L) {
            PreferenceHelper.putLong(SearchPreference.USE_SEARCH_TIME, System.currentTimeMillis())
        }

        // Status strings set here and in onPhotoSourceSet distinguish question, avatar and reply
        // photos.
        DefaultTextHolder.getInstance().status = "ask_photo"
        SearchModeRecorder.record(strategy.modeItem.modeId)

        EventLogUtils.log(
            "PS_N30_0_1",
            "uid", UserManager.getInstance().getUid().toString(),
            "grade",
            UserUtil.getGrade().toString(),
            "flashPosition",
            "1"
        )
        // Paired with removeActivity in onStrategyReset.
        CalreVanHelper.pushActivity(activity)
    }

    override fun onStrategyReset(activity: Activity, strategy: BaseCameraStrategy, unvarnishedJson: String) {
        val mode = strategy.modeItem.modeId
        val modeType = CameraModeHelper.getModeType(mode)
        // 保存最后一次选择的状态
        if (modeType == 1 || modeType == 2) {
            // Mode type 1 stores true and type 2 stores false; other types leave the saved choice
            // unchanged.
            SearchPreference.LAST_IS_SHOW_WHOLE.set(modeType == 1)
        }
        // 不是搜索类策略时，释放 webview 缓存
        if (strategy !is SearchBaseCameraStrategy) {
            // Undoes the preload done in onCameraPrepare once a non-search strategy takes over.
            WebViewCache.release()
        }
        if (mode == 4 || mode == 5) {
            // Clearing here makes a later back check in a fresh mode 4 or 5 start with no results.
            FuseMultiDataManager.getInstance().clear()
        }
        // Ends the session so it does not outlive the strategy that attached it.
        V3CorrectSessionRouter.end(activity)
        CalreVanHelper.removeActivity(activity)
    }

    override fun onTranslate(activity: Activity, imageData: ByteArray?, transferEntity: TransferEntity?) {
        // Requires a non-null entity, and the cast requires the concrete camera TransferEntity
        // subtype; either failure throws.
        val isDirectEnable = if (!transferEntity!!.directDisabled) 1 else 0
        val camera = transferEntity as com.dradenor.camera.entity.TransferEntity
        // Only the string "0" selects full translation; any other value, including null, selects
        // word mode.
        val translateType = if (camera.translateTypeStr == "0") TranslateType.TAKE_PICTURE_TRANSLATE else TranslateType.TAKE_PICTURE_WORD
        // "0" means English to Chinese; anything else means Chinese to English.
        val translateMode = if (camera.translateModeStr == "0") TranslateMode.ENGLISH_TO_CHINESE else TranslateMode.CHINESE_TO_ENGLISH
        activity.startActivity(TranslateLoadActivity.createIntent(activity, imageData, isDirectEnable, transferEntity.cropPoints, 0, translateType, translateMode, ""))
        // Finishes the camera activity so back from the translate screen does not return to it.
        activity.finish()
    }

    override fun onSystemCameraOpen(activity: SystemCameraSDKActivity?, extra: String?) {}

    override fun onCropDone(activity: PhotoCropSDKActivity, transferEntity: TransferEntity, mCurrentFilePath: String, cropBitmap: Bitmap) {
        System.currentTimeMillis()
    }

    override fun onPhotoSourceSet(activity: PhotoCropSDKActivity, isAvatar: Boolean) {
        if (isAvatar) {
            DefaultTextHolder.getInstance().status = "avatar_photo"
        } else {
            DefaultTextHolder.getInstance().status = "reply_photo"
        }
    }

    /**
     * Returning null here leaves these listener hooks without any handler.
     */
    override fun createOpenCloseListener(): OpenCloseListener? = null
    override fun createStartStopListener(): StartStopListener? = null
    override fun createCancelListener(): CancelListener? = null
    override fun createDismissListener(): DismissListener? = null
    override fun createBeginEndListener(): BeginEndListener? = null
    override fun createEventListener(): CameraEventListener {
        return CorrectEventImpl()
    }

    override fun createFrameResultListener(): FrameResultListener {
        return SearchRouteEventImpl()
    }

    override fun openWebPage(context: Context?, url: String?, extra: String?) {
        // The context must be non-null. A null or empty URL falls back to a fixed guide page, and
        // either URL is passed through ApiConfig.resolveUrl before opening.
        context!!.apply {
            val link = if (url.isNullOrEmpty()) "https://www.parentapp.example/static/photoGuide/guide.html" else url
            startActivity(ZybWebActivity.createIntent(this, ApiConfig.resolveUrl(link)))
        }
    }

    override fun recordBehavior(businessId: String, i: Int, step_time: String) {
        // Forwards the arguments unchanged to the shared BehaviorRecorder instance.
        BehaviorRecorder.getInstance().record(businessId, i, step_time)
    }

}
