/*
 * Turns one captured object into a no-argument function. The constructor stores a payload and an
 * opcode, and invoke() switches on the opcode. It casts the payload to the type that branch
 * expects and runs that branch's small action, such as finishing an activity, resuming a video or
 * rewriting an image file. Many branches first call PatchProxy.proxy with the payload, a fixed
 * index and the parameter and return types; when the returned proxy reports isSupported, its
 * result is returned and the body below is skipped. A payload of the wrong type for its opcode
 * fails the cast with ClassCastException, and any opcode outside 0 to 15 goes to the last branch.
 */
package androidx.room

import adconfig.DebugConfig
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import android.widget.ImageView
import base.AppContextHolder
import app.foreground.AdBidder
import app.prefs.BitmapUtils
import com.baidu.mobads.sdk.api.RewardVideoAd
import com.alrato.api.reward.RewardAd1Activity
import com.alrato.api.reward.RewardAd2Activity
import com.alrato.baidu.BDRewardVideoAdapter
import com.alrato.csj.half.reward.CsjRewardActivity
import com.homework.alrato.common.player.BaseVideoPlayLayout
import com.homework.fastad.common.view.SlideGestureAnimationView
import com.homework.alrato.flow.tool.FlowExpressAdRenderer
import com.homework.alrato.flow.tool.SwitchThunk
import com.homework.alrato.model.BiddingModel
import com.homework.fastad.splash.SplashAdCallback
import com.homework.alrato.strategy.BiddingErrorListener
import com.homework.fastad.strategy.BiddingRequestHandler
import com.homework.fastad.util.AdCountdown
import com.homework.alrato.util.SmartDropStateStore
import com.homework.handwriting.HandwritingSearchActivity
import com.homework.handwriting.R
import com.homework.handwriting.bubble.HandwritingBubbleInfo
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.correct.v3.ui.V3CorrectResultActivity
import com.dradenor.calrevan.search.model.FuseMultiModel
import com.dradenor.calrevan.utils.BitmapTransformUtils
import com.dradenor.calrevan.utils.ImageUtils
import com.dradenor.sdk.player.ui.component.AiTagComponent
import display.DensityUtils
import ad.splash.InteractionViewBuilder
import app.net.errors.ApmReporter
import app.net.errors.CameraConstants
import app.camera.callback.AppConfigHolder
import handwriting.share.ResultActionListener
import app.splash.SplashAdController
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Callable

/**
 * The payload may be null only where its branch casts to a nullable type: opcode 13 accepts a null
 * ImageView, while the other branches cast to non-null types and fail on null.
 */
class DispatchFunction0(val payload: Any?, val opcode: Int) : Function0<Any?> {

    /**
     * Returns what the chosen branch returns: Unit for actions, a String log line for 4 and 5, a
     * Boolean for 8, a view, listener, bitmap or token for some others, and null when the last
     * branch has no reward video.
     */
    override fun invoke(): Any? {
        val payload = this.payload
        when (opcode) {
            // Runs the Callable on the calling thread and passes its result or exception straight
            // through.
            0 -> return (payload as Callable<*>).call()
            1 -> {
                val slideGestureAnimationView = payload as SlideGestureAnimationView
                val changeQuickRedirect = InteractionViewBuilder.changeQuickRedirect
                // Passes the view as the only argument, with no receiver and the static flag set.
                val proxy = PatchProxy.proxy(arrayOf<Any?>(slideGestureAnimationView), null, changeQuickRedirect, true, 2869, arrayOf<Class<*>>(SlideGestureAnimationView::class.java), Unit::class.java)
                val result: Any?
                if (proxy.isSupported) {
                    result = proxy.result as Unit?
                } else {
                    // With no patch, this only stops the gesture animation, and the branch still
                    // yields Unit so callers get the same type either way.
                    slideGestureAnimationView.stopGestureAnimation()
                    result = Unit
                }
                return result
            }
            2 -> {
                val switchThunk = payload as SwitchThunk
                val changeQuickRedirect2 = FlowExpressAdRenderer.changeQuickRedirect
                // The declared parameter type is Function0 rather than SwitchThunk, so the thunk
                // is handed to a patch as a plain no-argument function.
                val proxy2 = PatchProxy.proxy(arrayOf<Any?>(switchThunk), null, changeQuickRedirect2, true, 3645, arrayOf<Class<*>>(Function0::class.java), Unit::class.java)
                val result: Any?
                if (proxy2.isSupported) {
                    result = proxy2.result as Unit?
                } else {
                    // Whatever the thunk's invoke returns is dropped, and Unit is returned.
                    switchThunk.invoke()
                    result = Unit
                }
                return result
            }
            // Delegates entirely to BiddingRequestHandler.provideValue, with no patch check in
            // this branch.
            3 -> return BiddingRequestHandler.provideValue(payload as BiddingRequestHandler)
            4 -> {
                val biddingTrace = payload as BiddingModel.BiddingTrace
                val changeQuickRedirect3 = BiddingErrorListener.changeQuickRedirect
                val proxy3 = PatchProxy.proxy(arrayOf<Any?>(biddingTrace), null, changeQuickRedirect3, true, 4224, arrayOf<Class<*>>(BiddingModel.BiddingTrace::class.java), String::class.java)
                if (proxy3.isSupported) {
                    return proxy3.result as String?
                }
                // Builds a fixed log line for a network error on a dynamic bid. The trace appears
                // only as System.identityHashCode, so two traces with equal contents still print
                // different numbers and none of the trace's fields are read.
                val sb = StringBuilder()
                sb.append("SmartDrop 响应 source=dynamicBid, trace=")
                sb.append(System.identityHashCode(biddingTrace))
                sb.append(", result=网络错误不计数")
                return sb.toString()
            }
            5 -> {
                val smartDropStateStore = payload as SmartDropStateStore
                val changeQuickRedirect4 = SmartDropStateStore.changeQuickRedirect
                val proxy4 = PatchProxy.proxy(arrayOf<Any?>(smartDropStateStore), null, changeQuickRedirect4, true, 4589, arrayOf<Class<*>>(SmartDropStateStore::class.java), String::class.java)
                if (proxy4.isSupported) {
                    return proxy4.result as String?
                }
                // The line shows ruleReady, rule and stateMap.size as they are at this call, so a
                // later call may print different values.
                val sb2 = StringBuilder()
                sb2.append("SmartDrop 配置 enable=")
                sb2.append(smartDropStateStore.ruleReady)
                sb2.append(", rule=")
                sb2.append(smartDropStateStore.rule)
                sb2.append(", 保留=")
                sb2.append(smartDropStateStore.stateMap.size)
                return sb2.toString()
            }
            6 -> {
                val handwritingSearchActivity = payload as HandwritingSearchActivity
                val changeQuickRedirect5 = HandwritingSearchActivity.changeQuickRedirect
                val proxy5 = PatchProxy.proxy(arrayOf<Any?>(handwritingSearchActivity), null, changeQuickRedirect5, true, 4743, arrayOf<Class<*>>(HandwritingSearchActivity::class.java), ResultActionListener::class.java)
                if (proxy5.isSupported) {
                    return proxy5.result as ResultActionListener?
                }
                // Each call creates a new ResultActionListener bound to the activity, so a caller
                // that needs one shared listener must keep the first result.
                return ResultActionListener(handwritingSearchActivity)
            }
            7 -> {
                val v3CorrectResultActivity = payload as V3CorrectResultActivity
                val changeQuickRedirect6 = V3CorrectResultActivity.changeQuickRedirect
                val proxy6 = PatchProxy.proxy(arrayOf<Any?>(v3CorrectResultActivity), null, changeQuickRedirect6, true, 14487, arrayOf<Class<*>>(V3CorrectResultActivity::class.java), Unit::class.java)
                val result: Any?
                if (proxy6.isSupported) {
                    result = proxy6.result as Unit?
                } else {
                    // finish() only asks the framework to close the activity; teardown happens
                    // later, after this branch has returned Unit.
                    v3CorrectResultActivity.finish()
                    result = Unit
                }
                return result
            }
            8 -> {
                // Downscales and recompresses the local image file in place.
                val fuseMultiModel = payload as FuseMultiModel
                val changeQuickRedirect7 = FuseMultiModel.changeQuickRedirect
                // There are two patch checks. The first treats the whole branch as patchable, with
                // the model as its argument. The second, with the model as receiver and no
                // arguments, covers the compression step itself, and either one short-circuits
                // with its Boolean.
                val proxy7 = PatchProxy.proxy(arrayOf<Any?>(fuseMultiModel), null, changeQuickRedirect7, true, 15420, arrayOf<Class<*>>(FuseMultiModel::class.java), Boolean::class.javaPrimitiveType)
                if (proxy7.isSupported) {
                    return proxy7.result as Boolean
                }
                val degree = fuseMultiModel.degree
                val localPath = fuseMultiModel.localPath
                val changeQuickRedirect8 = FuseMultiModel.changeQuickRedirect
                val proxy8 = PatchProxy.proxy(arrayOf<Any?>(), fuseMultiModel, changeQuickRedirect8, false, 15415, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
                if (proxy8.isSupported) {
                    return proxy8.result as Boolean
                }
                var bitmap: Bitmap? = null
                try {
                    fuseMultiModel.logger.i("compressImageFile " + localPath)
                    // An empty path returns false at once, without touching any file or reporting
                    // to ApmReporter.
                    if (localPath.length == 0) {
                        return false
                    }
                    // b bounds both sides: it is the target size for the non-RGB_565 decode and
                    // the limit checked after rotation.
                    val b = CameraConstants.sdkPicfuseWidth
                    try {
                        // Fixing the orientation is best effort: an Exception is reported as
                        // exif_rota_fail and processing goes on with the file as it is.
                        ImageUtils.fixImageOrientation(AppContextHolder.application, localPath)
                    } catch (e: Exception) {
                        ApmReporter.report("EC_FUSE_PRE_PROCESS_SDK", "state", "exif_rota_fail")
                        e.printStackTrace()
                    }
                    // The decode path depends on the config field decodeRgb565 being exactly "1";
                    // any other value takes the decode bounded by b.
                    if (AppConfigHolder.getInstance().config.decodeRgb565 == "1") {
                        // decoded whole in RGB_565; the size bound is applied below
                        bitmap = BitmapUtils.decodeFile(localPath, android.graphics.BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.RGB_565 }, 1)
                    } else {
                        bitmap = BitmapUtils.decodeFile(File(localPath), b, b)
                    }
                    // A nonzero degree rotates the bitmap through scaleBitmap with a rotation
                    // matrix. An OutOfMemoryError here returns false without the ApmReporter
                    // report that the outer handler would send.
                    if (degree != 0) {
                        val matrix = Matrix()
                        matrix.setRotate(degree.toFloat())
                        try {
                            bitmap = BitmapTransformUtils.scaleBitmap(bitmap, matrix, 8)
                        } catch (e: OutOfMemoryError) {
                            return false
                        }
                    }
                    // A null bitmap, whether from decoding or rotation, returns true without
                    // rewriting the file.
                    if (bitmap == null) {
                        return true
                    }
                    val width = bitmap.width
                    val height = bitmap.height
                    // Only a bitmap larger than b on either side is scaled. Each new side comes
                    // from getResizedDimension, with width and height swapped between the two
                    // calls, and is clamped to at least 1 so createScaledBitmap never gets a zero
                    // size.
                    if (width > b || height > b) {
                        val createScaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.max(BitmapUtils.getResizedDimension(b, b, width, height), 1), Math.max(BitmapUtils.getResizedDimension(b, b, height, width), 1), true)
                        bitmap = createScaledBitmap
                    }
                    // Opening the stream truncates the existing file before compression, so if
                    // compress fails or throws, the file at localPath is left empty or partly
                    // written.
                    val fileOutputStream = FileOutputStream(localPath)
                    var compressed = false
                    if (bitmap != null) {
                        try {
                            // JPEG quality comes from CameraConstants.sdkPicfuseQuality. On a
                            // throw, the stream is closed with close errors ignored, and the
                            // original throwable is rethrown to the outer handlers.
                            compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, CameraConstants.sdkPicfuseQuality, fileOutputStream)
                        } catch (e: Throwable) {
                            try {
                                fileOutputStream.close()
                            } catch (unused: Exception) {
                            }
                            throw e
                        }
                    }
                    // The stream is closed on the normal path too, with close failures ignored,
                    // before the compress result is checked.
                    try {
                        fileOutputStream.close()
                    } catch (unused: Exception) {
                    }
                    if (!compressed) {
                        return false
                    }
                    // EXIF data is written only after a successful compress; a failed compress
                    // returns false before this point.
                    ImageUtils.writeExifInfo(localPath)
                    return true
                } catch (e2: Exception) {
                    ApmReporter.report("EC_FUSE_PRE_PROCESS_SDK", "state", "other_fail")
                    e2.printStackTrace()
                    return false
                } catch (e3: OutOfMemoryError) {
                    ApmReporter.report("EC_FUSE_PRE_PROCESS_SDK", "state", "oom_error")
                    e3.printStackTrace()
                    return false
                }
            }
            // Looks up the tag value TextView inside the component by id and returns it directly,
            // or null if findViewById finds no such view.
            9 -> return (payload as AiTagComponent).findViewById<android.widget.TextView>(com.dradenor.sdk.player.R.id.v_ai_tag_value)
            10 -> {
                // The bidder is marked only when the activity has a bidderHolder; without one, the
                // branch does nothing but return Unit.
                val bidderHolder = (payload as CsjRewardActivity).bidderHolder
                if (bidderHolder != null) {
                    val adBidder: AdBidder = bidderHolder.outer
                    if (DebugConfig.isDebug) {
                        com.homework.alrato.util.AdLogger.log(adBidder.logTag + "onAdShow")
                    }
                    // the bidder's ad is showing from now
                    adBidder.isShowing = true
                    // showTime uses elapsedRealtime, a monotonic clock since boot, so any duration
                    // measured from it must use the same clock.
                    adBidder.showTime = android.os.SystemClock.elapsedRealtime()
                }
                return Unit
            }
            11 -> {
                // Either the controller's callback holder or its splashCallback may be null, and
                // either one being null makes the branch do nothing.
                val callbackHolder = (payload as SplashAdController).callback
                if (callbackHolder != null) {
                    val splashAdCallback: SplashAdCallback? = callbackHolder.outer.splashCallback
                    if (splashAdCallback != null) {
                        splashAdCallback.notifyCallback()
                    }
                }
                return Unit
            }
            12 -> {
                val handwritingBubbleInfo = payload as HandwritingBubbleInfo
                val changeQuickRedirect11 = HandwritingBubbleInfo.changeQuickRedirect
                val proxy10 = PatchProxy.proxy(arrayOf<Any?>(handwritingBubbleInfo), null, changeQuickRedirect11, true, 4829, arrayOf<Class<*>>(HandwritingBubbleInfo::class.java), Bitmap::class.java)
                if (proxy10.isSupported) {
                    return proxy10.result as Bitmap?
                }
                // Decodes icon_stroke_write with bounds from dp2px of 169 and 51, so the pixel
                // size follows the screen density.
                return BitmapUtils.decodeResource(handwritingBubbleInfo.context, R.drawable.icon_stroke_write, DensityUtils.dp2px(169.0f), DensityUtils.dp2px(51.0f))
            }
            13 -> {
                // A null payload is accepted: nothing is cleared and Unit is still returned.
                // Resource id 0 clears the image before the view is set to GONE, which also gives
                // up its layout space.
                val imageView = payload as ImageView?
                if (imageView != null) {
                    imageView.setImageResource(0)
                }
                if (imageView != null) {
                    imageView.visibility = View.GONE
                }
                return Unit
            }
            14 -> {
                val rewardAd1Activity = payload as RewardAd1Activity
                // Resumes the video and then the countdown. Each is skipped on its own when null,
                // so the countdown can resume without a player.
                val baseVideoPlayLayout: BaseVideoPlayLayout? = rewardAd1Activity.videoPlayLayout
                if (baseVideoPlayLayout != null) {
                    baseVideoPlayLayout.onResume()
                }
                val adCountdown: AdCountdown? = rewardAd1Activity.countdown
                if (adCountdown != null) {
                    adCountdown.resume()
                }
                return Unit
            }
            15 -> {
                val rewardAd2Activity = payload as RewardAd2Activity
                // onAdClose(false) runs before finish(), so the close is reported while the
                // activity is still running.
                rewardAd2Activity.onAdClose(false)
                rewardAd2Activity.finish()
                return Unit
            }
            else -> {
                // Every opcode not matched above lands here, so the payload must be a
                // BDRewardVideoAdapter. With no rewardVideo, the result is null.
                val rewardVideoAd: RewardVideoAd? = (payload as BDRewardVideoAdapter).rewardVideo
                if (rewardVideoAd != null) {
                    return rewardVideoAd.getBiddingToken()
                }
                return null
            }
        }
    }
}
