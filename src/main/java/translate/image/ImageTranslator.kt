/*
 * Keeps one photographed page's bytes and, for each of the two translation directions, the fetched
 * result and the decoded translated picture, and shows the chosen picture in a touch image view. A
 * switch call first checks the result cached for its direction. With none, submitPicTranslate
 * sends the bytes as base64, stores the mapped result and records it; both paths then reach
 * translateOrLoad, which reuses an unrecycled cached bitmap or loads the url with Glide. Every
 * outcome ends in finishCallback, which hands 1 or 0 to the caller and dismisses the waiting
 * dialog. sid and logExt tag the analytics events.
 */
package translate.image

import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import callback.ResultCallback
import app.dialog.ToastUtil
import dimenUtils.DensityUtils
import app.feedback3.Base64Util
import com.homework.translate.utils.TranslatePerformanceMonitors
import app.feedback3.TranslateMapper
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.Search_submit_pictranslate
import com.homework.translate.ResponseCallback
import com.homework.translate.TranslateRequests
import com.homework.translate.model.TranslateResultBean
import com.homework.translate.router.TranslateService
import com.dradenor.parent.whole.widget.SearchResultTouchImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import com.homework.translate.model.TranslateMode
import com.homework.translate.model.RecordHelper
import ui.sheet.SheetDialogFactory

class ImageTranslator(val context: Context) {
    /**
     * Target of showBitmap; while it is null nothing is drawn, yet loadImage still caches the
     * bitmap and reports 1.
     */
    var imageView: SearchResultTouchImageView? = null

    /**
     * One result per direction; null means not fetched yet, so switching to that direction sends a
     * new request. Filled by submitPicTranslate or setTranslateResult.
     */
    var cnToEnResult: TranslateResultBean? = null

    var enToCnResult: TranslateResultBean? = null

    /**
     * Decoded pictures per direction, filled by loadImage and reused by translateOrLoad unless
     * recycled.
     */
    var cnToEnBitmap: Bitmap? = null

    var enToCnBitmap: Bitmap? = null

    var sourceTag: String? = null

    /**
     * Handed unchanged to RecordHelper when a result is saved and to TranslateService in
     * sendToService.
     */
    var imageType: Int = 0

    /**
     * Only the value 1 makes loadImage report the performance monitor event.
     */
    var translateStep: Int = 0

    /**
     * Encoded to base64 for every request; when null, the upload gets an empty array instead.
     */
    var imageBytes: ByteArray? = null

    var regions: IntArray? = null

    /**
     * Picks which result slot setTranslateResult fills; the switch and load methods take their
     * mode as a parameter and ignore this field.
     */
    var translateMode: TranslateMode = TranslateMode.ENGLISH_TO_CHINESE
    /**
     * Start empty; only setTranslateResult replaces them, possibly with null, and every event
     * sends "" in place of null.
     */
    var sid: String? = ""
    var logExt: String? = ""

    /**
     * Lazy and held for the translator's lifetime, so finishCallback dismisses the same waiting
     * dialog that submitPicTranslate or loadImage showed.
     */
    private val managerHolder: SheetDialogFactory by lazy {
        SheetDialogFactory()
    }

    fun getManager(): SheetDialogFactory {
        return managerHolder
    }

    /**
     * 获取对应模式下的translateResult
     */
    fun getResult(transMode: TranslateMode): TranslateResultBean? {
        return when (transMode) {
            TranslateMode.ENGLISH_TO_CHINESE -> {
                enToCnResult
            }
            TranslateMode.CHINESE_TO_ENGLISH -> {
                cnToEnResult
            }
        }
    }

    /**
     * Takes the page's result for the current mode, with its sid and log extension for the events.
     */
    fun setTranslateResult(result: TranslateResultBean?) {
        when (translateMode) {
            TranslateMode.ENGLISH_TO_CHINESE -> enToCnResult = result
            TranslateMode.CHINESE_TO_ENGLISH -> cnToEnResult = result
        }
        // Overwritten even when result is null, which leaves both null until the next call.
        sid = result?.sid
        logExt = result?.logExt
    }

    /** The translated picture of the mode already loaded, if any. */
    fun getBitmap(transMode: TranslateMode): Bitmap? {
        return when (transMode) {
            TranslateMode.ENGLISH_TO_CHINESE -> enToCnBitmap
            TranslateMode.CHINESE_TO_ENGLISH -> cnToEnBitmap
        }
    }

    /**
     * Shows the Chinese-to-English picture: the result already fetched for that mode, or a new
     * request for it; the callback gets 1 when the picture shows, 0 when not.
     */
    fun switchToChineseToEnglish(callback: ResultCallback<Int>?) {
        // Copied to a local so the null check smart-casts it for resultImageUrl.
        val result = cnToEnResult
        if (result == null) {
            submitPicTranslate("zh", "en", callback)
        } else {
            translateOrLoad(TranslateMode.CHINESE_TO_ENGLISH, resultImageUrl(TranslateMode.CHINESE_TO_ENGLISH, result), callback)
        }
    }

    /** Shows the English-to-Chinese picture, as switchToChineseToEnglish does for its mode. */
    fun switchToEnglishToChinese(callback: ResultCallback<Int>?) {
        val result = enToCnResult
        if (result == null) {
            submitPicTranslate("en", "zh", callback)
        } else {
            translateOrLoad(TranslateMode.ENGLISH_TO_CHINESE, resultImageUrl(TranslateMode.ENGLISH_TO_CHINESE, result), callback)
        }
    }

    /**
     * The picture of a result as submitPicTranslate picks it: the inline data over the url, and
     * for English to Chinese the related book's translated picture over both.
     */
    private fun resultImageUrl(transMode: TranslateMode, result: TranslateResultBean): String? {
        // Precedence, e.g. url "u", imageData "d", related book url "b": English to Chinese gives
        // "b", Chinese to English gives "d"; with empty imageData and no book url it stays "u".
        var url = result.translateBean?.transImage?.url
        if (!result.translateBean?.transImage?.imageData.isNullOrEmpty()) {
            url = result.translateBean?.transImage?.imageData
        }
        if (transMode == TranslateMode.ENGLISH_TO_CHINESE && !result.translateBean?.relatedBook?.transImage?.url.isNullOrEmpty()) {
            url = result.translateBean?.relatedBook?.transImage?.url
        }
        return url
    }

    /**
     * 是否有翻译后的图
     */
    fun hasResultImage(transMode: TranslateMode):Boolean{
        // Only the related book's picture counts, so Chinese to English always answers false,
        // whatever its result holds.
        when(transMode){
            TranslateMode.ENGLISH_TO_CHINESE ->{
                val url = enToCnResult?.translateBean?.relatedBook?.transImage?.url
                return !url.isNullOrEmpty()
            }
            else ->{
                return false
            }
        }
    }

    /**
     * 提交图片转文字/翻译
     */
    fun submitPicTranslate(
        fromLang: String,
        toLang: String,
        callback: ResultCallback<Int>?
    ) {
        // Shown before the request; each branch of the response callback ends in finishCallback,
        // which dismisses it. context must be an Activity here and a ZybBaseActivity below, or the
        // casts throw.
        getManager().showWaitingDialog(context as Activity, "加载中...", true, true, null)
        val base64 = Base64Util.encode(imageBytes)
        val input = Search_submit_pictranslate.Input.buildInput(
            base64, sourceTag, fromLang, toLang, 7, sid, 1
        )
        TranslateRequests
            .submitPictranslate(context as ZybBaseActivity, input, imageBytes ?: ByteArray(0), object :
                ResponseCallback<Search_submit_pictranslate> {
                override fun onError(netError: NetError?) {
                    finishCallback(0, callback)
                }

                override fun onSuccess(resultModel: Search_submit_pictranslate?) {
                    // A null model is treated as a failed request: the callback gets 0 and nothing
                    // is stored.
                    if (resultModel == null) {
                        finishCallback(0, callback)
                        return
                    }
                    val translateResult = TranslateMapper.toTranslateResult(resultModel)
                    val retArray = translateResult.translateBean?.sention?.ret_array
                    // A response without sentences also counts as failure. Nothing is stored, and
                    // the event carries the response's own sid and logExt, not the stored ones.
                    if (retArray.isNullOrEmpty()) {
                        finishCallback(0, callback)
                        Analytics.logEvent(
                            "F52_013", 100,
                            "mSid", resultModel.sid?:"",
                            "serveset", resultModel.logExt?:""
                        )
                        return
                    }

                    // Same precedence as resultImageUrl; the book's picture is applied only in the
                    // English to Chinese branch below.
                    val url0 = translateResult.translateBean?.transImage?.url
                    var url = url0
                    val imageData0 = translateResult.translateBean?.transImage?.imageData
                    if (!imageData0.isNullOrEmpty()) {
                        url = translateResult.translateBean?.transImage?.imageData
                    }

                    val transMode: TranslateMode
                    // Only the exact pair "en" to "zh" takes this branch; any other pair is stored
                    // as Chinese to English.
                    if (fromLang == "en" && toLang == "zh") {
                        enToCnResult = translateResult
                        transMode = TranslateMode.ENGLISH_TO_CHINESE

                        if (!translateResult.translateBean?.relatedBook?.transImage?.url.isNullOrEmpty()){
                            url = translateResult.translateBean?.relatedBook?.transImage?.url
                        }
                    } else {
                        cnToEnResult = translateResult
                        transMode = TranslateMode.CHINESE_TO_ENGLISH
                    }
                    //展示图片
                    translateOrLoad(transMode, url, callback)
                    //记录翻译结果
                    RecordHelper.convertSaveRecord(translateResult, imageType, imageBytes)
                }
            })
    }

    /**
     * The caller hears the outcome before the dialog is dismissed.
     */
    private fun finishCallback(back: Int, callback: ResultCallback<Int>?) {
        callback?.callback(back)
        getManager().dismissWaitingDialog()
    }

    fun logEvent(event: String) {
        // Uses the stored sid and logExt, sending "" for either when null.
        Analytics.logEvent(event, 100, "mSid", sid?:"", "serveset", logExt?:"")
    }

    /**
     * 将当前图片信息交给TranslateService
     */
    fun sendToService(z: Boolean) {
        val translateService =
            androidx.collection.a_2.h(TranslateService::class.java) as TranslateService
        // Forwards z, sourceTag, regions and imageType unchanged along with the context.
        translateService.openCameraLastForParagraph(context, z, sourceTag, regions, imageType)
    }

    fun translateOrLoad(
        translateMode: TranslateMode,
        url: String?,
        callback: ResultCallback<Int>?
    ) {

        // With an unrecycled cached bitmap the url is ignored and no request is made; a recycled
        // one falls through to loadImage, which replaces the cache.
        when (translateMode) {
            TranslateMode.ENGLISH_TO_CHINESE -> {
                val enToCnBmp = enToCnBitmap
                enToCnBmp?.let {  // 有 bitmap cache 直接使用
                    if (!it.isRecycled) {
                        showBitmap(enToCnBmp)
                        finishCallback(1, callback)
                        return
                    }
                }
                //加载图片
                loadImage(translateMode, url, callback)
            }
            TranslateMode.CHINESE_TO_ENGLISH -> {
                val cnToEnBmp = cnToEnBitmap
                cnToEnBmp?.let {  // 有 bitmap cache 直接使用
                    if (!it.isRecycled) {
                        showBitmap(cnToEnBmp)
                        finishCallback(1, callback)
                        return
                    }
                }
                //加载图片
                loadImage(translateMode, url, callback)
            }
        }
    }

    fun loadImage(
        translateMode: TranslateMode,
        url: String?,
        callback: ResultCallback<Int>? = null
    ) {
        // An empty url fails straight away with a toast. The callback gets 0 and the waiting
        // dialog is dismissed.
        if (url.isNullOrEmpty()) {
            ToastUtil.showToast("加载失败，请稍后重试！")
            finishCallback(0, callback)
            return
        }

        // Checked first so a load started from submitPicTranslate keeps that request's dialog
        // instead of opening a second one.
        if (!getManager().isWaitingDialogShowing()) {
            getManager().showWaitingDialog(context as Activity, "加载中...", true, true, null)
        }
        //判断是否为不带前缀的base64数据
        val isBase64Param =
            try {
                !url.isBlank() && !url.startsWith(
                    "http://",
                    true
                ) &&
                        !url.startsWith("https://", true) &&
                        !url.startsWith("//", false) &&
                        !url.startsWith("file://", true) &&
                        !url.startsWith("content://", true)
            } catch (e: Exception) {
                false
            }
        var sourceVal = url
        // A value already starting with "data:image" passes the scheme test but is kept as is;
        // "abc" becomes "data:image/png;base64,abc".
        if (isBase64Param && !sourceVal.isNullOrEmpty() &&
            !sourceVal.startsWith(
                "data:image",
                false
            )
        ) {
            // The png label is added whatever the actual encoding of the data.
            sourceVal = "data:image/png;base64,$sourceVal"
        }
        //加载图片
        Glide.with(context).asBitmap().load(sourceVal)
            .into(object : DrawableTarget<Bitmap>() {
                // finishCallback runs first, so the dialog is gone before the toast, and the event
                // uses the stored sid and logExt.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    finishCallback(0, callback)
                    ToastUtil.showToast("加载失败，请稍后重试！")
                    Analytics.logEvent(
                        "F52_012", 100,
                        "mSid", sid?:"",
                        "serveset", logExt?:""
                    )
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val bitmap = resource
                    // The newly loaded bitmap replaces that direction's cache and is shown at
                    // once.
                    when (translateMode) {
                        TranslateMode.ENGLISH_TO_CHINESE -> {
                            enToCnBitmap = bitmap
                            //展示图片
                            showBitmap(bitmap)
                        }
                        TranslateMode.CHINESE_TO_ENGLISH -> {
                            cnToEnBitmap = bitmap
                            //展示图片
                            showBitmap(bitmap)
                        }
                    }
                    //埋点统计识别后的图片加载完成
                    if (translateStep == 1) {
                        // Reports the time since translateResultT3Start, then resets that start to
                        // 0 after reporting.
                        val nowTime = System.currentTimeMillis()
                        TranslatePerformanceMonitors
                            .doMonitorEvent(
                                "translate_result",
                                TranslatePerformanceMonitors.translateResultT3Start,
                                nowTime,
                                3
                            )
                        TranslatePerformanceMonitors.translateResultT3Start = 0
                    }
                    //处理弹窗提示逻辑
                    val currentResult = getResult(translateMode)
                    // The tip dialog needs isShow to be exactly false and a non-empty text; a null
                    // toast or null flag skips it. Empty button texts fall back to the fixed
                    // labels. Setting isShow to true after showing keeps it from returning when
                    // this mode is switched to again.
                    if (currentResult?.toast?.isShow == false) {
                        //不能为空
                        if (!currentResult.toast?.text.isNullOrEmpty()) {
                            //文案有就使用，没有兜底
                            val content =
                                if (currentResult.toast?.text.isNullOrEmpty()) "对不起，暂不支持该内容翻译，可以试试书本，习题的翻译效果哦"
                                else currentResult.toast?.text
                            val btn1 =
                                if (currentResult.toast?.confirmBtn.isNullOrEmpty()) "仍要查看"
                                else currentResult.toast?.confirmBtn
                            val btn2 = if (currentResult.toast?.cancelBtn.isNullOrEmpty()) "重拍"
                            else currentResult.toast?.cancelBtn

                            // When the Activity is finishing, isShow stays false, so a later load
                            // of the same result can still show the tip.
                            if (context is Activity && !context.isFinishing()){
                                getManager().showDialog(context, "提示", btn1, btn2,
                                    RetryDialogButtonListener(this@ImageTranslator), content, false, false, null)
                                //记录弹窗
                                logEvent("FRT_003")
                                currentResult?.toast?.isShow = true
                            }
                        }
                    }
                    //回调
                    finishCallback(1, callback)
                }
            })
    }

    fun showBitmap(mBitmap: Bitmap) {
        imageView?.let {
            // The center region spans the screen width with zero height.
            it.setCenterRegion(RectF(
                0f,
                0f,
                DensityUtils.getDisplayMetrics().widthPixels.toFloat(),
                0f
            ))
            it.showBitmapCenterCropForMany(mBitmap, 0, 5.0f)
            it.setOffTopHeight(0)
            // A bitmap whose height at minimum scale is under 10, e.g. minScale 0.01 times height
            // 800 gives 8, is moved back to the origin and the top offset cleared again.
            if (it.minScale * mBitmap.height < 10) {
                it.translate(0F, 0F)
                it.setOffTopHeight(0)
            }
        }
    }


}
