/*
 * Runs once, just before the upload screen's image view is first drawn, when that view's measured
 * size is known. It gives the image view its full measured area as the center region and sizes and
 * pads the tip text to follow the current rotation. It then registers an upload callback with the
 * shared search session and lets the session's status pick the next step. Status 1 shows the
 * captured bitmap and starts the waiting animation and a delayed alert, 2 hands over to the search
 * result, and 3 shows a tip and navigates. Each block behind a Robust check is skipped when a
 * patch handles it.
 */
package app.ui.dialog

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import com.homework.alrato.strategy.CallbackDispatcher
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.activity.camera.widget.RotateAnimHelper
import com.dradenor.parent.activity.camera.widget.ViewCenterTask
import com.dradenor.parent.activity.search.wrong.CalreVanSession
import com.dradenor.parent.activity.upload.WrongQuestionUploadActivity
import com.dradenor.parent.widget.SecureLottieAnimationView
import com.baidu.homework.common.utils.NumberUtils

/**
 * Pre-draw listener for [WrongQuestionUploadActivity].
 */
class UploadPreDrawListener(private val activity: WrongQuestionUploadActivity) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // A Robust patch may supply the return value in place of the code below.
        val proxy: PatchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 25560, emptyArray(), Boolean::class.javaPrimitiveType)
        if (proxy.isSupported) {
            return (proxy.result as Boolean)
        }
        // The listener removes itself first, so later frames do not redo the layout or register
        // the callback again.
        activity.touchImage.getViewTreeObserver().removeOnPreDrawListener(this)
        val measuredWidth = activity.touchImage.getMeasuredWidth()
        val measuredHeight = activity.touchImage.getMeasuredHeight()
        val rectF = RectF()
        rectF.left = 0.0f
        rectF.top = 0.0f
        rectF.right = measuredWidth.toFloat()
        rectF.bottom = measuredHeight.toFloat()
        // The center region runs from the view's origin to its measured width and height.
        activity.touchImage.setCenterRegion(rectF)
        val width = rectF.right.toInt()
        val height = rectF.bottom.toInt()
        val rotation = activity.imageRotation
        if (!PatchProxy.proxy(arrayOf(width, height, rotation), activity, WrongQuestionUploadActivity.changeQuickRedirect, false, 25538, arrayOf(Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            val layoutParams: ViewGroup.LayoutParams = activity.tipText.getLayoutParams()
            val params = layoutParams as FrameLayout.LayoutParams
            // The tip is laid out along the rotated image, so its width follows the region height
            params.width = height
            activity.tipText.setLayoutParams(params)
            // For example, width 1080 and height 1920 give a tip 1920 wide with 420 padding on
            // each side, so the text fills the middle 1080. If width exceeds height, the padding
            // is negative.
            val padding = (height - width) / 2
            activity.tipText.setPadding(padding, activity.tipText.getPaddingTop(), padding, activity.tipText.getPaddingBottom())
            val tipView: TextView = activity.tipText
            val angle = rotation.toFloat()
            if (!PatchProxy.proxy(arrayOf(tipView, angle, 0, 1.toByte(), 0.toByte()), null, RotateAnimHelper.changeQuickRedirect, true, 19768, arrayOf(View::class.java, java.lang.Float.TYPE, Integer.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE), Void.TYPE).isSupported
                && (if (tipView.getTag() == null) -1.0f else NumberUtils.parseFloat(tipView.getTag().toString())) != angle
            ) {
                tipView.setTag(angle)
                tipView.post(ViewCenterTask(tipView, angle))
            }
        }
        if (!PatchProxy.proxy(arrayOf(), activity, WrongQuestionUploadActivity.changeQuickRedirect, false, 25539, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            val wrongQuestionUploadCallback = WrongQuestionUploadCallback(activity)
            val sessionHolder = CalreVanSession.holder
            // The callback is registered whatever the status is, and the status is read only after
            // that.
            sessionHolder.getInstance().registerCallback(wrongQuestionUploadCallback)
            val searchSessionState = sessionHolder.getInstance().searchState
            // Status 1 takes this branch, and 2 and 3 are checked below. A null state or any other
            // status does nothing further.
            if (searchSessionState != null && searchSessionState.status == 1) {
                activity.refreshSearchState()
                if (!PatchProxy.proxy(arrayOf(), activity, WrongQuestionUploadActivity.changeQuickRedirect, false, 25541, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    val searchSessionState2 = sessionHolder.getInstance().searchState
                    val stateBitmap = searchSessionState2?.bitmap
                    // A missing state, a missing bitmap or a recycled bitmap all lead to the
                    // load-failure tip and navigation.
                    if (searchSessionState2 == null || stateBitmap == null || stateBitmap.isRecycled) {
                        activity.showTipAndNavigate("图片加载失败，请重试", isSearchNeedNavigateSreen = true)
                    } else {
                        val bitmap = searchSessionState2.bitmap
                        if (!PatchProxy.proxy(arrayOf(bitmap), activity, WrongQuestionUploadActivity.changeQuickRedirect, false, 25543, arrayOf(Bitmap::class.java), Void.TYPE).isSupported) {
                            // Errors while showing or rotating the image are printed and
                            // swallowed, so the image-bytes check below still runs.
                            try {
                                if (bitmap != null && !bitmap.isRecycled) {
                                    activity.touchImage.showBitmapFitCenter(bitmap)
                                }
                                if (activity.imageRotation != 0) {
                                    activity.touchImage.rotate(activity.imageRotation)
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                        // Without image bytes, the load-failure tip is shown even though the
                        // bitmap may already be on screen.
                        if (searchSessionState2.imageBytes != null) {
                            if (PatchProxy.proxy(arrayOf(), activity, WrongQuestionUploadActivity.changeQuickRedirect, false, 25542, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                                // If a patch handles this step, onPreDraw returns at once, and no
                                // animation or delayed message is started.
                                return true
                            }
                            if (!PatchProxy.proxy(arrayOf(), activity, WrongQuestionUploadActivity.changeQuickRedirect, false, 25549, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                                // A cached composition is used directly. Otherwise it is loaded
                                // from the asset file and passed on through CallbackDispatcher.
                                if (activity.animComposition != null) {
                                    val lottieView = activity.lottieView
                                    activity.setupLottieAnimation(lottieView, activity.animComposition!!)
                                } else {
                                    val lottieView: SecureLottieAnimationView? = activity.lottieView
                                    lottieView?.loadCompositionFromAsset("anim/upload/vertical/data.json") { CallbackDispatcher(activity, 6)(it) }
                                }
                            }
                            // The message with what 0 reaches the waitAlert handler after 4000 ms.
                            // If that handler is null, nothing is sent.
                            val message = Message.obtain()
                            message.what = 0
                            val handler: Handler? = activity.waitAlert
                            handler?.sendMessageDelayed(message, 4000L)
                        } else {
                            activity.showTipAndNavigate("图片加载失败，请重试", true)
                        }
                    }
                }
            } else {
                if (searchSessionState != null && searchSessionState.status == 2) {
                    activity.refreshSearchState()
                    activity.handleSearchResult()
                } else if (searchSessionState != null && searchSessionState.status == 3) {
                    activity.refreshSearchState()
                    // Status 3 navigates with an empty tip text.
                    activity.showTipAndNavigate("", true)
                }
            }
        }
        // Returning true lets the current frame go on to draw.
        return true
    }

    companion object {
        /**
         * While this field is null, the proxy check at the start of onPreDraw does not intercept
         * the call.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
