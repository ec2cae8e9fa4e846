/*
 * Shows a translated picture of a photographed paragraph, in English-to-Chinese or
 * Chinese-to-English mode, inside a zoomable preview view. Each mode keeps its own cached result
 * and downloaded image. A mode switch first uses the cached result, then the cached image, and
 * only requests or downloads what is missing: net fetches a result, downloadBlurBitmap loads its
 * image with Glide, and showBitmap displays it and may open a one-time notice dialog. A waiting
 * dialog stays up across these steps, and onCallback closes it while reporting 1 for success or 0
 * for failure.
 */
package com.homework.translate.paragraph.helper

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.base.Callback
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.Search_submit_pictranslate
import analytics.Analytics
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.dialog.DialogBuilder
import com.baidu.homework.common.utils.StringUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.homework.translate.NetResponseListener
import com.homework.translate.TranslateFetcher
import com.homework.translate.model.RecordHelper
import com.homework.translate.model.TranslateMode
import com.homework.translate.model.TranslateMode.CHINESE_TO_ENGLISH
import com.homework.translate.model.TranslateMode.ENGLISH_TO_CHINESE
import com.homework.translate.model.TranslateResultBean
import com.homework.translate.router.TranslateService
import com.homework.translate.utils.ImageUtils
import com.homework.translate.utils.TranslatePerformanceMonitors
import com.homework.translate.utils.TranslateWordUtils
import com.dradenor.parent.whole.widget.SearchResultTouchImageView
import com.syronix.design.dialog.DialogUtil

class BubblesHelper(val context: Context) {
    // 气泡所在的大图资源
    private var eToCBitmap: Bitmap? = null
    private var cToEBitmap: Bitmap? = null
    var imagePreview: SearchResultTouchImageView? = null

    var sourceType = 0

    /**
     * Translation results per mode; a null slot makes englishToChinese or chineseToEnglish start a
     * network request.
     */
    private var eToCResponse: TranslateResultBean? = null
    private var cToEResponse: TranslateResultBean? = null

    var refer: String? = null
    var searchTag = 0
    var imgData: ByteArray? = null
    var searchModes: IntArray? = null

    var translateMode: TranslateMode = ENGLISH_TO_CHINESE
        set(value) {
            field = value
        }

    var sid: String = ""
        set(value) {
            field = value
        }

    var logExt: String = ""
        set(value) {
            field = value
        }

    var transPid: String = ""
        set(value) {
            field = value
        }

    /**
     * Created on first use and shared, so the waiting dialog opened by net is the same one that
     * onCallback dismisses.
     */
    private val dialogUtil: DialogUtil by lazy(BubblesHelperDialogUtilClosure2)

    /**
     * 初始化逻辑
     */
    fun initView(response: TranslateResultBean?) {
        // Stores the result in the slot of the current translateMode, so set that mode before
        // calling; the sid copied here is sent with later requests.
        if (response == null) return
        when (translateMode) {
            ENGLISH_TO_CHINESE -> {
                eToCResponse = response
            }
            CHINESE_TO_ENGLISH -> {
                cToEResponse = response
            }
        }
        sid = response.sid ?: ""
        logExt = response.logExt ?: ""
        transPid = response.picture.pid ?: ""
    }

    /**
     * 英译中
     */
    fun englishToChinese(callback: Callback<Int>) {
        // With no cached result the request path is taken, which ends in showBubbles once the
        // result arrives.
        if (eToCResponse == null) {
            net("en", "zh", callback)
        } else {
            showBubbles(ENGLISH_TO_CHINESE, eToCResponse?.translateBean?.transImage?.url, callback)
        }
    }

    /**
     * 中译英—气泡
     */
    fun chineseToEnglish(callback: Callback<Int>) {
        if (cToEResponse == null) {
            net("zh", "en", callback)
        } else {
            showBubbles(CHINESE_TO_ENGLISH, cToEResponse?.translateBean?.transImage?.url, callback)
        }
    }

    /**
     * 展示气泡
     */
    fun showBubbles(mode: TranslateMode, url: String?, callback: Callback<Int>) {
        when (mode) {
            ENGLISH_TO_CHINESE -> {
                // A recycled bitmap cannot be drawn, so it counts as missing and is downloaded
                // again from the url.
                if (eToCBitmap == null || eToCBitmap!!.isRecycled) {
                    downloadBlurBitmap(mode, url, callback)
                } else {
                    showImage(eToCBitmap!!)
                    onCallback(callback, 1)
                }

            }
            CHINESE_TO_ENGLISH -> {
                if (cToEBitmap == null || cToEBitmap!!.isRecycled) {
                    downloadBlurBitmap(mode, url, callback)
                } else {
                    showImage(cToEBitmap!!)
                    onCallback(callback, 1)
                }
            }
        }
    }

    /**
     * 网络请求
     */
    fun net(transFrom: String, transTo: String, callback: Callback<Int>) {
        // Requires context to be an Activity, and below a ZybBaseActivity, or the cast throws.
        dialogUtil.showWaitingDialog(context as Activity, null, "加载中...", true, true, null)
        val input = Search_submit_pictranslate.Input.buildInput(
                ImageUtils.encode(imgData, true),
                refer,
                transFrom,
                transTo,
                7, sid, 1)


        TranslateFetcher.requestTranslateData(
                context as ZybBaseActivity, input, imgData,
                object : NetResponseListener<Search_submit_pictranslate> {
                    override fun onSuccess(response: Search_submit_pictranslate?) {
                        if (response == null) {
                            onCallback(callback, 0)
                            return
                        }
                        val bean = TranslateWordUtils.convertTrans(response)
                        // A result with no sentence array is treated as a failure, so no image is
                        // loaded and nothing is saved to records.
                        if (bean?.translateBean?.sention?.ret_array.isNullOrEmpty()) {
                            onCallback(callback, 0)
                            val ss = arrayOf("mSid", response.sid ?: "", "serveset", response.logExt ?: "")
                            Analytics.log("F52_013", 100, *ss)
                            return
                        }
                        var url = bean.translateBean?.transImage?.url
                        val translateMode: TranslateMode
                        // Only the exact pair "en"/"zh" fills the English-to-Chinese slot; any
                        // other pair is stored as Chinese-to-English.
                        if (transFrom == "en" && transTo == "zh") {
                            eToCResponse = bean
                            translateMode = ENGLISH_TO_CHINESE
                            // For English-to-Chinese, a non-empty related-book image url replaces
                            // the plain translation image url.
                            if (!bean?.translateBean?.relatedBook?.transImage?.url.isNullOrEmpty()) {
                                url = bean.translateBean.relatedBook.transImage.url
                            }
                        } else {
                            cToEResponse = bean
                            translateMode = CHINESE_TO_ENGLISH
                        }
                        showBubbles(translateMode, url, callback)
                        // The record is saved right after the image request starts, without
                        // waiting for the download to finish.
                        RecordHelper.convertSaveRecord(bean, searchTag, imgData)
                    }

                    override fun onError(netError: NetError?) {
                        onCallback(callback, 0)
                    }
                })
    }

    /**
     * Runs the callback before dismissing the waiting dialog; a null callback still closes the
     * dialog.
     */
    private fun onCallback(callback: Callback<Int>?, type: Int) {
        callback?.callback(type)
        dialogUtil.dismissWaitingDialog()
    }

    /**
     * Public overload with no callback, so success and failure only update the view and close the
     * dialog.
     */
    fun downloadBlurBitmap(translateMode: TranslateMode, picUrl: String?) {
        downloadBlurBitmap(translateMode, picUrl, null)
    }

    private fun downloadBlurBitmap(translateMode: TranslateMode, picUrl: String?, callback: Callback<Int>?) {
        if (picUrl.isNullOrEmpty()) {
            DialogBuilder.showToast("加载失败，请稍后重试！")
            onCallback(callback, 0)
            return
        }
        // Keeps the dialog opened by net instead of stacking a second one.
        if (!dialogUtil.isWaitingDialogShowing()) {
            dialogUtil.showWaitingDialog(context as Activity, null, "加载中...", true, true, null)
        }
        Glide.with(context).asBitmap().load(StringUtil.formatUrl(picUrl)).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                showBitmap(translateMode, resource, callback)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                onCallback(callback, 0)
                DialogBuilder.showToast("加载失败，请稍后重试！")
                Analytics.log(
                        "F52_012", 100, "mSid", sid,
                        "serveset", logExt)
            }
        })
    }

    /**
     * 展示
     */
    private fun showBitmap(mode: TranslateMode, bitmap: Bitmap?, callback: Callback<Int>?) {
        when (mode) {
            ENGLISH_TO_CHINESE -> {
                // The bitmap is cached before it is shown, so later switches to this mode skip the
                // download.
                eToCBitmap = bitmap;if (bitmap != null) {
                    showImage(bitmap)
                }
            }
            CHINESE_TO_ENGLISH -> {
                cToEBitmap = bitmap;if (bitmap != null) {
                    showImage(bitmap)
                }
            }
        }
        // Timing is recorded only when sourceType is 1.
        if (sourceType == 1) {
            TranslatePerformanceMonitors.translateResultT3(System.currentTimeMillis())
        }
        // Runs before the callback, so a notice dialog can appear before the caller hears of
        // success.
        showDialog(mode)
        onCallback(callback, 1)
    }

    fun showImage(mBitmap: Bitmap) {
        if (imagePreview == null) return
        // Zero-height strip across the full screen width, passed to the preview as its center
        // region.
        val centerRegion = RectF(0f, 0f, DensityUtils.getScreenWidth(), 0f)
        imagePreview?.setCenterRegion(centerRegion)
        imagePreview?.showBitmapCenterCropForMany(mBitmap, 0, 5f)
        imagePreview?.setOffTopHeight(0)
        // 缩放后高度过小时复位
        if (mBitmap.height * (imagePreview?.minScale
                        ?: 0f) < 10) {
            imagePreview?.translate(0f, 0f)
            imagePreview?.setOffTopHeight(0)
        }
    }

    private fun showDialog(translateMode: TranslateMode) {
        val response = getResponse(translateMode)
        // The isShow flag makes the notice appear at most once for each cached result.
        if (response != null && response.toast?.isShow == true) {
            return
        }
        // The dialog opens only when the server text is non-empty; otherwise nothing is shown and
        // the flag stays unset.
        if (response?.toast?.text?.isNotEmpty() == true) {
            val text = if (response?.toast?.text.isNullOrEmpty()) "对不起，暂不支持该内容翻译，可以试试书本，习题的翻译效果哦" else response?.toast?.text
            // Missing button labels fall back to fixed defaults; the left button keeps the current
            // result and the right one opens the camera again.
            val confirmBtn = if (response?.toast?.confirmBtn.isNullOrEmpty()) "仍要查看" else response?.toast?.confirmBtn
            val cancleBtn = if (response?.toast?.cancelBtn.isNullOrEmpty()) "重拍" else response?.toast?.cancelBtn
            // Nothing is shown, logged or flagged while the activity is finishing, so a later
            // showBitmap call can try again.
            if (context is Activity && !context.isFinishing) {
                dialogUtil.messageDialog(context)
                        .run {
                            title("提示").message(text).leftButton(confirmBtn).rightButton(cancleBtn).setListener(object : DialogBuilder.DialogButtonListener {
                                // Logs FRT_002 only; the dialog's own handling closes it.
                                override fun OnLeftButtonClick() {
                                    onNlog("FRT_002")
                                }

                                override fun OnRightButtonClick() {
                                    onNlog("FRT_001")
                                    openCameraLast(false)
                                }
                            }).show()
                        }
                onNlog("FRT_003")
                if (response != null && response.toast != null) {
                    // Setting the flag on the cached result is what blocks a repeat in later
                    // showBitmap calls for this mode.
                    response.toast?.isShow = true
                }
            }
        }

    }

    fun openCameraLast(isBack: Boolean) {
        // Looks up the translate service through ARouter and passes on refer, searchModes and
        // searchTag so the camera restarts with the same search settings.
        ARouter.getInstance().navigation(TranslateService::class.java).openCameraLastForParagraph(context, isBack, refer, searchModes, searchTag)
    }

    fun getResponse(transMode: TranslateMode): TranslateResultBean? {
        return when (transMode) {
            ENGLISH_TO_CHINESE -> {
                eToCResponse
            }
            CHINESE_TO_ENGLISH -> cToEResponse
        }
    }

    fun getBubblesBitmap(transMode: TranslateMode): Bitmap? {
        return when (transMode) {
            ENGLISH_TO_CHINESE -> eToCBitmap
            CHINESE_TO_ENGLISH -> cToEBitmap
        }
    }


    /**
     * True only in English-to-Chinese mode when the cached result has a non-empty related-book
     * image url, the same case in which net shows that image.
     */
    fun isETCShowTabView(transMode: TranslateMode): Boolean {
        if (transMode == ENGLISH_TO_CHINESE
                && !eToCResponse?.translateBean?.relatedBook?.transImage?.url.isNullOrEmpty()) {
            return true
        }
        return false
    }

    /**
     * 发送nlog埋点
     */
    fun onNlog(event: String) {
        // Every event carries the current sid and logExt, which stay empty until initView sets
        // them.
        Analytics.log(event, 100, "mSid", sid,
                "serveset", logExt)
    }

    fun onDestroy() {
        // Clears references only; bitmaps are not recycled here, and after this call each mode
        // fetches its result again.
        cToEBitmap = null
        eToCBitmap = null
        eToCResponse = null
        cToEResponse = null
        imgData = null


    }
}
