/*
 * Connects the camera module to the app's search side by answering the camera's
 * ICameraEventDelegate callbacks. It handles these with app logging, preference updates, session
 * attach and detach, and navigation to web, handwriting, translation or home screens. Every method
 * first hands its arguments, the shared changeQuickRedirect and a distinct integer to PatchProxy.
 * When the result reports isSupported, the method returns that result or returns early, and its
 * own body is skipped. Otherwise it runs local logic or defers to the interface default through
 * super. Camera create, resume and destroy hooks share state through CorrectManager,
 * CameraSessionManager and FuseMultiDataManager, and back presses may pass through a confirmation
 * dialog before CAMERA_BACK_CONFIRM is reported.
 */
package com.dradenor.parent.camerasdk

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import com.baidu.homework.common.ui.dialog.DialogBuilder
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.utils.PreferenceHelper
import behavior.BehaviorRecorder
import com.homework.translate.TranslateLoadActivity
import com.homework.translate.model.EnglishTranslateType
import com.homework.translate.model.TranslateMode
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.camera.demo.DemoOpCallback
import com.dradenor.camera.enter.CameraEnterUtil
import com.dradenor.camera.enter.ICameraEventDelegate
import com.dradenor.camera.enter.event.ICaptureEvent
import camera.callback.CameraEventListener
import com.dradenor.camera.enter.event.IEssayCorrectEvent
import com.dradenor.camera.enter.event.IPicSearchEvent
import com.dradenor.camera.enter.event.IScanCodeEvent
import com.dradenor.camera.enter.event.ITakePaperEvent
import com.dradenor.camera.enter.event.IWrongBookEvent
import app.camera2.CameraBackAction
import com.dradenor.camera.entity.TransferEntity
import com.dradenor.camera.strategy.cameramode.BaseCameraStrategy
import com.dradenor.camera.strategy.cameramode.SearchBaseCameraStrategy
import app.net.errors.StatsLogger
import com.dradenor.calrevan.export.CorrectManager
import com.dradenor.calrevan.search.model.FuseMultiDataManager
import com.dradenor.calrevan.utils.AlertDialogUtil
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.search.handwriting.HandwritingUtils
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.Config
import com.dradenor.parent.stat.log
import com.dradenor.parent.user.LoginUtils
import com.dradenor.parent.whole.utils.DefaultTextHolder
import com.dradenor.parent.whole.utils.CameraSearchUbaConstant
import com.dradenor.parent.whole.utils.CameraSessionManager
import com.dradenor.parent.whole.utils.FirstInCameraHelper
import com.dradenor.parent.whole.utils.SearchModeRecorder
import com.dradenor.parent.whole.utils.SearchPreference
import com.dradenor.permission.CallBack

/**
 * @Description : 此类做为中间层，用以隔离相机与题搜
 */
class ZybEventDelegate : ICameraEventDelegate {

    override fun demoShow(context: Context, view: View) {
        // When PatchProxy reports isSupported, the redirected code has already handled the call
        // and the default demoShow is skipped; the same guard opens every method in this class.
        if (PatchProxy.proxy(arrayOf<Any>(context, view), this, changeQuickRedirect, false, 27559,
                arrayOf(Context::class.java, View::class.java), Void::class.javaPrimitiveType).isSupported) {
            return
        }
        super.demoShow(context, view)
    }

    override fun startSimpleCropActivity(activity: Activity, path: String?) {
        if (PatchProxy.proxy(arrayOf(activity, path), this, changeQuickRedirect, false, 27542,
                arrayOf(Activity::class.java, String::class.java), Void::class.javaPrimitiveType).isSupported) {
            return
        }
    }

    fun onPictureTaken(cameraSwitch: Boolean) {}

    override fun getCorrectModeEvent(): CameraEventListener {
        // With no parameters, both the argument array and the type array are empty; the last
        // argument gives PatchProxy the return type it must produce.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 27554,
                arrayOfNulls<Class<*>>(0), CameraEventListener::class.java)
        // Without a redirect, a new CorrectEventImpl is built on every call, so repeated calls do
        // not share one listener instance.
        return if (result.isSupported) {
            result.result as CameraEventListener
        } else CorrectEventImpl()
    }

    override fun getPicSearchModeEvent(): IPicSearchEvent {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 27555,
                arrayOfNulls<Class<*>>(0), IPicSearchEvent::class.java)
        // Same pattern as getCorrectModeEvent: the redirected value when supported, otherwise a
        // fresh PicSearchEventImpl for each call.
        return if (result.isSupported) {
            result.result as IPicSearchEvent
        } else PicSearchEventImpl()
    }

    override fun demoHide(context: Context, view: View, callback: DemoOpCallback): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(context, view, callback), this,
                changeQuickRedirect, false, 27558,
                arrayOf(Context::class.java, View::class.java,
                        DemoOpCallback::class.java), Boolean::class.javaPrimitiveType)
        // The redirected value is cast to Boolean; without a redirect, the interface default
        // decides the result of hiding the demo.
        return if (result.isSupported) {
            result.result as Boolean
        } else super.demoHide(context, view, callback)
    }

    override fun getCaptureEvent(): ICaptureEvent? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 27560,
                arrayOfNulls<Class<*>>(0), ICaptureEvent::class.java)
        // The cast is nullable because the return type allows null, both from a redirect and from
        // the super default; this holds for the four getters that follow as well.
        return if (result.isSupported) {
            result.result as ICaptureEvent?
        } else super.getCaptureEvent()
    }

    override fun getEssayCorrectEvent(): IEssayCorrectEvent? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 27561,
                arrayOfNulls<Class<*>>(0), IEssayCorrectEvent::class.java)
        return if (result.isSupported) {
            result.result as IEssayCorrectEvent?
        } else super.getEssayCorrectEvent()
    }

    override fun getScanCodeModeEvent(): IScanCodeEvent? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 27562,
                arrayOfNulls<Class<*>>(0), IScanCodeEvent::class.java)
        return if (result.isSupported) {
            result.result as IScanCodeEvent?
        } else super.getScanCodeModeEvent()
    }

    override fun getTakePaperEvent(): ITakePaperEvent? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 27563,
                arrayOfNulls<Class<*>>(0), ITakePaperEvent::class.java)
        return if (result.isSupported) {
            result.result as ITakePaperEvent?
        } else super.getTakePaperEvent()
    }

    override fun getWrongBookModeEvent(): IWrongBookEvent? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 27564,
                arrayOfNulls<Class<*>>(0), IWrongBookEvent::class.java)
        return if (result.isSupported) {
            result.result as IWrongBookEvent?
        } else super.getWrongBookModeEvent()
    }

    override fun goToWebActivity(context: Context, url: String) {
        if (PatchProxy.proxy(arrayOf<Any>(context, url), this, changeQuickRedirect, false, 27557,
                arrayOf(Context::class.java, String::class.java), Void::class.javaPrimitiveType).isSupported) {
            return
        }
        super.goToWebActivity(context, url)
    }

    /**
     * A null or empty url is replaced with a fixed photo-guide page before Config.getWebViewUrl
     * builds the address that ZybWebActivity opens.
     */
    override fun goToWebActivity(context: Context, url: String?, defaultUrl: String) {
        if (PatchProxy.proxy(arrayOf(context, url, defaultUrl), this, changeQuickRedirect, false, 27541,
                arrayOf(Context::class.java, String::class.java, String::class.java),
                Void::class.javaPrimitiveType).isSupported) {
            return
        }
        //处理H5url为空时,重置为大会拍照指南的问题
        context.startActivity(ZybWebActivity.createIntent(context,
                Config.getWebViewUrl(if (TextUtils.isEmpty(url)) "https://www.help-site.example/static/photoGuide/guide.html" else url)))
    }

    override fun onCameraActivityCreate(activity: Activity, strategy: BaseCameraStrategy, unvarnishedJson: String) {
        if (PatchProxy.proxy(arrayOf(activity, strategy, unvarnishedJson), this, changeQuickRedirect, false, 27543,
                arrayOf(Activity::class.java, BaseCameraStrategy::class.java,
                        String::class.java), Void::class.javaPrimitiveType).isSupported) {
            return
        }
        //记录首次拍照时间
        val firstOpenTime = PreferenceHelper.getLong(SearchPreference.USE_SEARCH_TIME)
        val isFirstOpen = firstOpenTime == 0L
        PreferenceHelper.setBoolean(SearchPreference.IS_FIRST_OPEN_CAMERA, isFirstOpen)
        if (firstOpenTime == 0L) {
            PreferenceHelper.setLong(SearchPreference.USE_SEARCH_TIME, System.currentTimeMillis())
        }
        // Sets the DefaultTextHolder status to ask_photo; photoCropActivityCreate later overwrites
        // it with avatar_photo or reply_photo.
        DefaultTextHolder.getInstance().setStatus("ask_photo")
        // Records the id of the mode the camera opened in through SearchModeRecorder.
        SearchModeRecorder.record(strategy.modeItem.id)
        // uid and grade are logged in string form, and flashPosition is always sent as "1".
        val uid = LoginUtils.getInstance().getUid().toString()
        val grade: String = UserUtil.getUserGrade().toString()
        log("PS_N30_0_1", "uid", uid, "grade", grade, "flashPosition", "1")
        // Pairs with the CorrectManager.activityDestroy call at the end of
        // onCameraActivityDestroy.
        CorrectManager.activityCreate(activity)
    }

    override fun onCameraActivityResume(activity: Activity, strategy: BaseCameraStrategy, unvarnishedJson: String) {
        if (PatchProxy.proxy(arrayOf(activity, strategy, unvarnishedJson), this, changeQuickRedirect, false, 27544,
                arrayOf(Activity::class.java, BaseCameraStrategy::class.java,
                        String::class.java), Void::class.javaPrimitiveType).isSupported) {
            return
        }

        // 单题搜索、整页搜索模式
        if (strategy.modeItem.id == 1 || strategy.modeItem.id == 2) {
            CameraSessionManager.attach(activity)
        }
    }

    override fun onSearchModeChange(activity: Activity, strategy: BaseCameraStrategy) {
        if (PatchProxy.proxy(arrayOf(activity, strategy), this, changeQuickRedirect, false, 27545,
                arrayOf(Activity::class.java, BaseCameraStrategy::class.java), Void::class.javaPrimitiveType).isSupported) {
            return
        }
        val id: Int = strategy.modeItem.id
        // Only ids 1, 2 and 5 log anything, and any other id has no effect. Ids 1 and 2 also send
        // the first-in-camera flag, and id 5 also fires a StatsLogger event.
        when (id) {
            1 -> {
                val uid = "" + LoginUtils.getInstance().getUid()
                val grade: String = "" + UserUtil.getUserGrade()
                log("CAMERA_SINGLE_SEARCH_MOVE", "uid", uid, "grade", grade, "newuserfirstopencamera", FirstInCameraHelper.getFistInCamera())
            }
            2 -> {
                val uid = "" + LoginUtils.getInstance().getUid()
                val grade: String = "" + UserUtil.getUserGrade()
                log("CAMERA_WHOLE_SEARCH_MOVE", "uid", uid, "grade", grade, "newuserfirstopencamera", FirstInCameraHelper.getFistInCamera())
            }
            5 -> {
                val uid = LoginUtils.getInstance().getUid().toString()
                val grade: String = UserUtil.getUserGrade().toString()
                log("CAMERA_CORRECT_SEARCH_MOVE", "uid", uid, "grade", grade)
                StatsLogger.log("PS_N16_4_1")
            }
        }
    }

    override fun onCameraActivityDestroy(activity: Activity, strategy: BaseCameraStrategy, unvarnishedJson: String) {
        if (PatchProxy.proxy(arrayOf(activity, strategy, unvarnishedJson), this, changeQuickRedirect, false, 27546,
                arrayOf(Activity::class.java, BaseCameraStrategy::class.java, String::class.java),
                Void::class.javaPrimitiveType).isSupported) {
            return
        }

        val ido: Int = strategy.modeItem.id
        // searchType is mapped from the mode id by CameraEnterUtil: 1 stores LAST_IS_SHOW_WHOLE as
        // true, 2 stores it as false, and any other value leaves the preference unchanged.
        val searchType = CameraEnterUtil.getSearchTypeFromLocationId(ido)
        if (searchType == 1 || searchType == 2) {
            val isShowWhole = (searchType == 1)
            SearchPreference.LAST_IS_SHOW_WHOLE.set(isShowWhole)
        }

        // Strategies derived from SearchBaseCameraStrategy keep the session attached at destroy;
        // any other strategy detaches CameraSessionManager here.
        if (strategy !is SearchBaseCameraStrategy) {
            CameraSessionManager.detach()
        }
        // 多图模式退出时释放数据
        if (ido == 4 || ido == 5) {
            FuseMultiDataManager.release()
        }
        // CorrectManager.activityDestroy runs last, after the search preference, the session and
        // the multi-image data have been handled.
        CorrectManager.activityDestroy(activity)
    }

    /**
     * From here through onTextSearchClick, each override only runs the redirect check and then
     * calls the interface default with the same arguments.
     */
    override fun onCameraActivityPause(activity: Activity, strategy: BaseCameraStrategy, s: String) {
        if (PatchProxy.proxy(arrayOf(activity, strategy, s), this, changeQuickRedirect, false, 27569,
                arrayOf(Activity::class.java, BaseCameraStrategy::class.java,
                        String::class.java), Void::class.javaPrimitiveType).isSupported) {
            return
        }
        super.onCameraActivityPause(activity, strategy, s)
    }

    override fun onCameraActivityTakeButtonClick(activity: Activity?, entity: TransferEntity?, strategy: BaseCameraStrategy?) {
        if (PatchProxy.proxy(arrayOf(activity, entity, strategy), this, changeQuickRedirect, false, 27570,
                arrayOf(Activity::class.java, TransferEntity::class.java,
                        BaseCameraStrategy::class.java), Void::class.javaPrimitiveType).isSupported) {
            return
        }
        super.onCameraActivityTakeButtonClick(activity, entity, strategy)
    }

    override fun onGallerySelectComplete(activity: Activity?, entity: TransferEntity?, strategy: BaseCameraStrategy?, selectNum: Int) {
        // The Int is boxed with Integer.valueOf because PatchProxy takes an object array, while
        // the declared type stays the primitive int class.
        if (PatchProxy.proxy(arrayOf(activity, entity, strategy, Integer.valueOf(selectNum)), this, changeQuickRedirect, false, 27571,
                arrayOf(Activity::class.java, TransferEntity::class.java,
                        BaseCameraStrategy::class.java, Int::class.javaPrimitiveType), Void::class.javaPrimitiveType).isSupported) {
            return
        }
        super.onGallerySelectComplete(activity, entity, strategy, selectNum)
    }

    override fun onLeftGalleryClick(activity: Activity?, entity: TransferEntity?, strategy: BaseCameraStrategy?) {
        if (PatchProxy.proxy(arrayOf(activity, entity, strategy), this, changeQuickRedirect, false, 27572,
                arrayOf(Activity::class.java, TransferEntity::class.java,
                        BaseCameraStrategy::class.java), Void::class.javaPrimitiveType).isSupported) {
            return
        }
        super.onLeftGalleryClick(activity, entity, strategy)
    }

    override fun onRecitingWordsClick(activity: Activity?) {
        if (PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 27573,
                arrayOf(Activity::class.java), Void::class.javaPrimitiveType).isSupported) {
            return
        }
        super.onRecitingWordsClick(activity)
    }

    override fun onRightGalleryNextClick(activity: Activity?, entity: TransferEntity?, strategy: BaseCameraStrategy?, selectSize: Int) {
        if (PatchProxy.proxy(arrayOf(activity, entity, strategy, Integer.valueOf(selectSize)), this, changeQuickRedirect, false, 27574,
                arrayOf(Activity::class.java, TransferEntity::class.java,
                        BaseCameraStrategy::class.java, Int::class.javaPrimitiveType),
                Void::class.javaPrimitiveType).isSupported) {
            return
        }
        super.onRightGalleryNextClick(activity, entity, strategy, selectSize)
    }

    override fun onTextSearchClick(activity: Activity?) {
        if (PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 27575,
                arrayOf(Activity::class.java), Void::class.javaPrimitiveType).isSupported) {
            return
        }
        super.onTextSearchClick(activity)
    }

    override fun recordBehavior(businessId: String, number: Int, stepTime: String) {
        if (PatchProxy.proxy(arrayOf(businessId, Integer.valueOf(number), stepTime), this, changeQuickRedirect, false, 27547,
                arrayOf(String::class.java, Int::class.javaPrimitiveType, String::class.java),
                Void::class.javaPrimitiveType).isSupported) {
            return
        }
        // The three values go unchanged to the BehaviorRecorder singleton.
        BehaviorRecorder.getInstance().record(businessId, number, stepTime)
    }

    override fun doCropFinish(activity: Activity, model: TransferEntity, mCurrentFilePath: String, cropBitmap: Bitmap) {
        if (PatchProxy.proxy(arrayOf(activity, model, mCurrentFilePath, cropBitmap), this, changeQuickRedirect, false, 27548,
                arrayOf(Activity::class.java, TransferEntity::class.java, String::class.java,
                        Bitmap::class.java), Void::class.javaPrimitiveType).isSupported) {
            return
        }
        // Stores the crop finish time in milliseconds in a shared static field of
        // CameraSearchUbaConstant.
        CameraSearchUbaConstant.PHOTO_CROP_FINISH_TIME = System.currentTimeMillis()
    }

    override fun photoCropActivityCreate(activity: Activity, isRatio: Boolean) {
        // The boolean goes to PatchProxy as a Byte, 1 for true and 0 for false, while its declared
        // type stays the primitive boolean class.
        if (PatchProxy.proxy(arrayOf<Any?>(activity, (if (isRatio) 1 else 0).toByte()), this, changeQuickRedirect, false, 27549,
                arrayOf(Activity::class.java, Boolean::class.javaPrimitiveType),
                Void::class.javaPrimitiveType).isSupported) {
            return
        }
        // Either branch replaces the ask_photo status set in onCameraActivityCreate: true gives
        // avatar_photo and false gives reply_photo.
        if (isRatio) {
            DefaultTextHolder.getInstance().setStatus("avatar_photo")
        } else {
            DefaultTextHolder.getInstance().setStatus("reply_photo")
        }
    }

    override fun onCameraActivityBackPressed(activity: Activity, entity: TransferEntity, strategy: BaseCameraStrategy, callBack: CallBack<CameraBackAction>) {
        if (PatchProxy.proxy(arrayOf(activity, entity, strategy, callBack), this, changeQuickRedirect, false, 27550,
                arrayOf(Activity::class.java, TransferEntity::class.java, BaseCameraStrategy::class.java,
                        CallBack::class.java), Void::class.javaPrimitiveType).isSupported) {
            return
        }
        // The value is true when the multi-image store is empty. So the dialog appears only in
        // mode 4 with stored data; mode 4 with an empty store, or any other mode, exits at once.
        val needDialogConfirm = FuseMultiDataManager.getInstance().isEmpty
        // 模式4下已有多图数据时，先弹窗确认再退出
        if (strategy.modeItem.id == 4 && !needDialogConfirm) {
            showBackConfirmDialog(activity, entity, callBack)
        } else {
            // On a direct exit, the home screen may be opened first, and then the camera is told
            // to go ahead with CAMERA_BACK_CONFIRM.
            outerNeedToIndex(activity, entity)
            callBack.call(CameraBackAction.CAMERA_BACK_CONFIRM)
        }
    }

    /**
     * 外部应用直接打开相机且首页未创建时，返回到首页
     */
    fun outerNeedToIndex(activity: Activity, model: TransferEntity?) {
        if (PatchProxy.proxy(arrayOf(activity, model), this, changeQuickRedirect, false, 27551,
                arrayOf(Activity::class.java, TransferEntity::class.java), Void::class.javaPrimitiveType).isSupported) {
            return
        }
        // Reads the pass-through JSON from the model; a null model or null JSON makes the
        // condition false, so nothing is started.
        val json: String? = model?.unvarnishedJson //透传参
        // All three conditions must hold: app callbacks are not disabled in BaseLibActivity, the
        // JSON is present, and the JSON text contains the outer-app flag. The flag check is a
        // plain substring match, not a parse.
        val isEnterWrongBookExam = (!com.dradenor.parent.base.BaseLibActivity.sDisableAppCallback && json != null && json.contains("OUTER_APP_JUMP_CAMERA_FLAG"))
        if (isEnterWrongBookExam) {
            try {
                // Opens IndexActivity with a clear-top intent and fixed arguments. If starting it
                // throws, the error is printed and swallowed, so the caller's back flow goes on
                // and the callback still fires.
                activity.startActivity(IndexActivity.createClearTopIntent(activity, 0, -1, -1, 13, 0))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * back返回确认Dialog
     */
    private fun showBackConfirmDialog(activity: Activity, model: TransferEntity, callBack: CallBack<CameraBackAction>) {
        if (PatchProxy.proxy(arrayOf(activity, model, callBack), this, changeQuickRedirect, false, 27552,
                arrayOf(Activity::class.java, TransferEntity::class.java,
                        CallBack::class.java), Void::class.javaPrimitiveType).isSupported) {
            return
        }
        try {
            // dialogBuilder is captured by the listener so that both buttons close the same
            // dialog. cancelable(false) is passed, leaving the two buttons as the intended ways
            // out.
            val dialogBuilder = DialogBuilder()
            dialogBuilder.messageDialog(activity)
                    .title(activity.getString(R.string.camera_back_title))
                    .message(activity.getString(R.string.camera_back_desc))
                    .rightButton(activity.getString(R.string.camera_back_ok))
                    .clickListener(object : DialogUtil.ButtonClickListener {
                        // The left button only closes the dialog; the callback is not invoked, so
                        // the camera stays open.
                        override fun OnLeftButtonClick() {
                            dialogBuilder.dismissDialog()
                        }

                        // The right button dismisses the dialog, may open the home screen, and
                        // then reports CAMERA_BACK_CONFIRM, in the same order as the direct-exit
                        // branch in onCameraActivityBackPressed.
                        override fun OnRightButtonClick() {
                            dialogBuilder.dismissDialog()
                            outerNeedToIndex(activity, model)
                            callBack.call(CameraBackAction.CAMERA_BACK_CONFIRM)
                        }
                    })
                    .cancelable(false)
                    .modifier(AlertDialogUtil.NoTitleModifier())
                    .show()
        } catch (e: Exception) {
            // If building or showing the dialog throws, the error is printed and callBack is never
            // invoked for this back press.
            e.printStackTrace()
        }
    }

    override fun jumpToCheckWritingActivity(activity: Activity, imageData: ByteArray?, transferEntity: TransferEntity) {
        if (PatchProxy.proxy(arrayOf(activity, imageData, transferEntity), this, changeQuickRedirect, false, 27553,
                arrayOf(Activity::class.java, ByteArray::class.java, TransferEntity::class.java),
                Void::class.javaPrimitiveType).isSupported) {
            return
        }
        // mSource is 1 for images that did not come from the camera (isCamera false) and 0 for
        // camera shots.
        val mSource = if (!transferEntity.isCamera) 1 else 0
        // The referer is taken from the pass-through JSON by HandwritingUtils and forwarded with
        // the image and search modes.
        val referer = HandwritingUtils.getReferer(transferEntity.unvarnishedJson)
        HandwritingUtils.startHandwritingActivity(activity, imageData, mSource, false, transferEntity.searchModes, referer)
    }

    override fun jumpToTranslateActivity(activity: Activity, imageData: ByteArray?, transferEntity: TransferEntity) {
        if (PatchProxy.proxy(arrayOf(activity, imageData, transferEntity), this, changeQuickRedirect, false, 27556,
                arrayOf(Activity::class.java, ByteArray::class.java, TransferEntity::class.java),
                Void::class.javaPrimitiveType).isSupported) {
            return
        }
        // sourceType follows the same rule as jumpToCheckWritingActivity: 0 for camera images and
        // 1 otherwise.
        var sourceType = 0
        if (!transferEntity.isCamera) {
            sourceType = 1
        }
        // Only the exact string "0" selects TAKE_PICTURE_TRANSLATE and ENGLISH_TO_CHINESE. Any
        // other value, null included, picks TAKE_PICTURE_WORD and CHINESE_TO_ENGLISH; for example,
        // a type of "1" with a mode of "0" gives word lookup from English to Chinese.
        val type = if ("0" == transferEntity.translateTypeStr) EnglishTranslateType.TAKE_PICTURE_TRANSLATE else EnglishTranslateType.TAKE_PICTURE_WORD
        val mode = if ("0" == transferEntity.translateModeStr) TranslateMode.ENGLISH_TO_CHINESE else TranslateMode.CHINESE_TO_ENGLISH
        activity.startActivity(TranslateLoadActivity.createIntent(activity, imageData, sourceType,
                transferEntity.searchModes, 0, type, mode, ""))
        // The camera activity finishes right after starting the translation screen, so going back
        // from there does not return to it.
        activity.finish()
    }

    /**
     * This override and the three after it only run the redirect check and then defer to the
     * interface defaults with unchanged arguments.
     */
    override fun jumpToReturnCameraMultiResult(activity: Activity, searchModes: Int) {
        if (PatchProxy.proxy(arrayOf(activity, Integer.valueOf(searchModes)), this, changeQuickRedirect, false, 27567,
                arrayOf(Activity::class.java, Int::class.javaPrimitiveType), Void::class.javaPrimitiveType).isSupported) {
            return
        }
        super.jumpToReturnCameraMultiResult(activity, searchModes)
    }

    override fun jumpToEnglishAIWebActivity(activity: Activity, imageData: ByteArray, transferEntity: TransferEntity) {
        if (PatchProxy.proxy(arrayOf(activity, imageData, transferEntity), this, changeQuickRedirect, false, 27566,
                arrayOf(Activity::class.java, ByteArray::class.java, TransferEntity::class.java),
                Void::class.javaPrimitiveType).isSupported) {
            return
        }
        super.jumpToEnglishAIWebActivity(activity, imageData, transferEntity)
    }

    override fun imageToWord(activity: Activity, transferEntity: TransferEntity) {
        if (PatchProxy.proxy(arrayOf(activity, transferEntity), this, changeQuickRedirect, false, 27565,
                arrayOf(Activity::class.java, TransferEntity::class.java), Void::class.javaPrimitiveType).isSupported) {
            return
        }
        super.imageToWord(activity, transferEntity)
    }

    override fun jumpToSearchCompositionActivity(activity: Activity, mImageData: ByteArray, transferEntity: TransferEntity) {
        if (PatchProxy.proxy(arrayOf(activity, mImageData, transferEntity), this, changeQuickRedirect, false, 27568,
                arrayOf(Activity::class.java, ByteArray::class.java, TransferEntity::class.java),
                Void::class.javaPrimitiveType).isSupported) {
            return
        }
        super.jumpToSearchCompositionActivity(activity, mImageData, transferEntity)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
