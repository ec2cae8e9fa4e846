/*
 * Implements the handwriting module's service router, registered with ARouter under its route
 * path. It connects the module's requests to app features: user grade and uid, history saving,
 * camera statistics, the correction and normal cameras, an ad container, sharing to several
 * targets and a share pre-check request. Most methods first ask the Robust PatchProxy whether a
 * patch takes the call and run their own body only when it does not; getters then return the
 * patch's result instead. Apart from the static changeQuickRedirect used by those checks, the
 * class keeps no state.
 */
package com.dradenor.parent.activity.search.handwriting

import android.app.Activity
import android.content.Context
import ad.AdContainer
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.homework.common.net.NetRequest
import com.homework.handwriting.model.HandwritingCommonParam
import com.homework.handwriting.model.HandwritingResult
import com.homework.handwriting.router.HandwritingServiceRouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.camera.statics.CameraStatConfig
import com.dradenor.camera.statics.CameraStatistics
import com.dradenor.calrevan.net.model.v1.WelvirexShareCheckv2
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.camerasdk.CameraSdkLauncher
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.whole.utils.ActivityTransitionUtil
import app.util2.CameraLauncher
import app.util2.HandWritingHistoryUtil
import app.util2.PreShareErrorListener
import app.util2.PreShareResponseListener
import app.util2.RedirectStub
import app.share.ShareHelper
import app.share.WxShareHelper
import java.io.File
import logger.Callback2

@Route(path = "/handwriting/load")
class HandwritingServiceImpl : HandwritingServiceRouter {

    /**
     * Nothing to set up; the context is ignored.
     */
    override fun init(context: Context?) {
    }

    override fun getCommonParam(): HandwritingCommonParam? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 24395,
            arrayOf<Class<*>>(), HandwritingCommonParam::class.java
        )
        // A patched call returns the patch's object instead of building a new parameter set.
        if (result.isSupported) {
            return result.result as HandwritingCommonParam?
        }
        val commonParam = HandwritingCommonParam()
        commonParam.gradeId = UserUtil.getGrade()
        commonParam.uid = UserManager.getInstance().getUid().toLong()
        commonParam.guideVersion = "androidV2"
        return commonParam
    }

    override fun saveHistory(characterResult: HandwritingResult?, imageData: ByteArray?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(characterResult, imageData), this, changeQuickRedirect, false, 24398,
                arrayOf<Class<*>>(HandwritingResult::class.java, ByteArray::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Exceptions from saving are printed and not rethrown, so a failed save does not reach the
        // caller.
        try {
            HandWritingHistoryUtil.saveRecord(characterResult, imageData)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun recordCameraStat(recordType: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(recordType), this, changeQuickRedirect, false, 24400,
                arrayOf<Class<*>>(Integer.TYPE), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Passes the record type together with the current wall-clock time in milliseconds.
        CameraStatistics.reportSearchTime(recordType, System.currentTimeMillis())
    }

    override fun openCorrectCamera(activity: Activity?, eventId: String?) {
        // A null activity skips both the launch and the finish; a null eventId falls back to
        // "camera".
        if (!PatchProxy.proxy(
                arrayOf<Any?>(activity, eventId), this, changeQuickRedirect, false, 24397,
                arrayOf<Class<*>>(Activity::class.java, String::class.java), Void.TYPE
            ).isSupported && activity != null
        ) {
            CameraSdkLauncher.launchCorrectCamera(activity, null, true, null, eventId ?: "camera")
            // The calling activity is closed right after the correction camera is launched.
            activity.finish()
        }
    }

    override fun createAdContainer(): AdContainer? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 24404,
            arrayOf<Class<*>>(), AdContainer::class.java
        )
        if (result.isSupported) {
            return result.result as AdContainer?
        }
        val container = AdContainer()
        container.slot = RedirectStub()
        return container
    }

    override fun openCamera(context: Activity?, zybCameraPageSource: String?, fragmentActivityInfo: IntArray?) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(context, zybCameraPageSource, fragmentActivityInfo), this, changeQuickRedirect, false, 24396,
                arrayOf<Class<*>>(Activity::class.java, String::class.java, IntArray::class.java), Void.TYPE
            ).isSupported
        ) {
            // Any source other than "wc_example", including null, opens the camera. "wc_example"
            // opens the fixed web page in ZybWebActivity and leaves the caller open.
            if (zybCameraPageSource != "wc_example") {
                context?.let {
                    val intent = CameraLauncher.buildCameraIntent(it, fragmentActivityInfo, zybCameraPageSource)
                    ActivityTransitionUtil.startActivityWithTransition(it, intent)
                }
                // Only the camera branch finishes the calling activity, and only when the context
                // is non-null.
                context?.finish()
            } else if (!PatchProxy.proxy(
                    arrayOf<Any?>(context, "zyb://fe-welvirex/page/availableQtype?hideNav=1"), this,
                    changeQuickRedirect, false, 24401,
                    arrayOf<Class<*>>(Context::class.java, String::class.java), Void.TYPE
                ).isSupported
            ) {
                // This launch sits behind its own patch check with the context and URL as
                // arguments; a null context starts nothing.
                context?.startActivity(
                    ZybWebActivity.createIntent(
                        context,
                        "zyb://fe-welvirex/page/availableQtype?hideNav=1"
                    )
                )
            }
        }
    }

    override fun shareImage(activity: Activity?, imageData: File?, shareType: Int) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(activity, imageData, shareType), this, changeQuickRedirect, false, 24402,
                arrayOf<Class<*>>(Activity::class.java, File::class.java, Integer.TYPE), Void.TYPE
            ).isSupported
        ) {
            // Type 0 shares to QQ, 1 to QZone, 2 to the WxShareHelper session scene and 3 to its
            // timeline scene; any other value shares nothing. A null activity skips the QQ and
            // QZone shares but is still passed to WxShareHelper.
            if (shareType == 0) {
                activity?.let {
                    ShareHelper.shareImageToQQ(it, null, imageData)
                }
            } else if (shareType == 1) {
                activity?.let {
                    ShareHelper.shareImageToQZone(it, null, imageData)
                }
            } else if (shareType == 2) {
                WxShareHelper().shareImageData(activity, WxShareHelper.ShareScene.SESSION, imageData)
            } else if (shareType == 3) {
                WxShareHelper().shareImageData(activity, WxShareHelper.ShareScene.TIMELINE, imageData)
            }
        }
    }

    override fun setStatTimestamp(type: Int, timestamp: Long) {
        // only type 3 records the timestamp; 1 and 2 are ignored
        when (type) {
            1, 2 -> {
            }
            3 -> {
                // The value is stored on CameraStatConfig, so each type 3 call replaces the one
                // before.
                CameraStatConfig.monitorStart = timestamp
            }
        }
    }

    override fun checkShareImage(
        activity: Activity?,
        imgWidthHeightAvailable: Boolean,
        imageUrl: String?,
        base64Data: String?,
        imageData: ByteArray?,
        callback: Callback2?
    ) {
        // The Boolean goes into the patch argument array as a Byte of 1 or 0, while the declared
        // parameter type stays Boolean.TYPE.
        if (!PatchProxy.proxy(
                arrayOf<Any?>(
                    activity, (if (imgWidthHeightAvailable) 1 else 0).toByte(), imageUrl, base64Data, imageData, callback
                ), this, changeQuickRedirect, false, 24403,
                arrayOf<Class<*>>(
                    Activity::class.java, java.lang.Boolean.TYPE, String::class.java, String::class.java,
                    ByteArray::class.java, Callback2::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            // A non-null callback is required; the !! throws before any request is made. The same
            // callback is given to both listeners, so success and failure report through one
            // object.
            val shareListener: NetRequest.ResponseListener<WelvirexShareCheckv2> = PreShareResponseListener(callback!!)
            val errorListener: NetRequest.ErrorListener = PreShareErrorListener(callback)
            // The input carries the constant 1 and the image URL, and postImage sends the raw
            // image bytes with it.
            val input = WelvirexShareCheckv2.Input.buildInput(1, imageUrl)
            NetRequest.postImage(activity, input, imageData, shareListener, errorListener)
        }
    }

    companion object {
        /**
         * Robust fills this redirect when a patch for the class is loaded. While it is null, the
         * proxy checks report unsupported and each method runs its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
