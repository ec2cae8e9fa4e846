/*
 * Adapts one captured target to six callback interfaces: each method casts target to the type it
 * needs and forwards the event. The target must match the interface the object was handed out as,
 * or the cast throws ClassCastException. kind is read only by invoke, where it chooses between two
 * player events. Four of the six methods first offer the call to PatchProxy and skip their own
 * body when it reports the call as supported.
 */
package ad.splash

import action.ActionCallback
import ads.AdActionRunner
import android.graphics.Rect
import android.widget.ImageView
import app.camera2.CameraBackAction
import app.camera.CameraController
import capture.CaptureCallbacks
import com.baidu.homework.common.ui.widget.HybridWebView
import com.google.android.exoplayer2.f1_2
import com.google.android.exoplayer2.Player
import com.homework.alrato.common.tool.PrivacyInfoBinder
import com.meituan.robust.PatchProxy
import com.syronix.hybrid.util.TaskConsumer
import com.dradenor.camera.activity.CameraSDKBaseActivity
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.activity.search.widget.HomeworkResultPage
import event.ListenerRegistry
import kotlin.jvm.functions.Function0
import media.MediaState
import org.json.JSONObject
import results.ListResultListener

class CallbackDispatcher(
    val target: Any?,
    val kind: Int
) : PrivacyInfoBinder.ClickListener, ListenerRegistry.Listener<Player.Listener>, TaskConsumer<JSONObject>,
    TouchImageView.OnDrawListener, ActionCallback<CameraBackAction>, ListResultListener<List<*>> {

    override fun onClick() {
        val action = target as AdActionRunner
        // When PatchProxy reports this call as supported, the action is not run here.
        if (PatchProxy.proxy(
                arrayOf<Any?>(action),
                null,
                AdCallbacks.changeQuickRedirect,
                true,
                2785,
                arrayOf<Class<*>>(Function0::class.java),
                Void.TYPE
            ).isSupported) {
            return
        }
        action.invoke()
    }

    /**
     * Kind 1 passes the g field of an f1_2 target to onIsLoadingChanged. Every other kind hands
     * the target, as a MediaState, to the listener's m method.
     */
    override fun invoke(message: Player.Listener) {
        when (kind) {
            1 -> {
                val info = target as f1_2
                message.onIsLoadingChanged(info.g)
            }
            else -> message.m(target as MediaState)
        }
    }

    /**
     * The result goes unchanged to the web view's JS callback, null included.
     */
    override fun accept(result: JSONObject?) {
        (target as HybridWebView.JsCallback).call(result)
    }

    /**
     * Keeps the result page's overlays in step with the image on each draw. The current image
     * matrix, drawable bounds and view width go to the decor container. The matrix also goes to
     * the correction page, and the view itself goes to the load listener.
     */
    override fun onDraw(imageView: TouchImageView) {
        val page = target as HomeworkResultPage
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    page,
                    imageView
                ),
                null,
                HomeworkResultPage.ImageListener.changeQuickRedirect,
                true,
                24785,
                arrayOf<Class<*>>(
                    HomeworkResultPage::class.java,
                    ImageView::class.java
                ),
                Void.TYPE
            ).isSupported) {
            return
        }
        val drawable = imageView.drawable
        // An image view with no drawable yields null bounds, which are still passed on.
        val bounds: Rect? = if (drawable != null) drawable.bounds else null
        page.mDecorContainer.setMatrixAndBounds(imageView.imageMatrix, bounds, imageView.width)
        val mCorrectPage = page.mCorrectPage
        // The correction page and the load listener are optional, and each is skipped when null.
        if (mCorrectPage != null) {
            mCorrectPage.setMatrixBind(imageView.imageMatrix)
        }
        val loadListener = page.mPageDataLoadListener
        if (loadListener != null) {
            loadListener.onImageReady(imageView)
        }
    }

    /**
     * Only CAMERA_BACK_CONFIRM closes the activity; every other action is ignored.
     */
    override fun call(param: CameraBackAction) {
        val activity = target as CameraSDKBaseActivity
        if (PatchProxy.proxy(
                arrayOf<Any?>(param),
                activity,
                CameraSDKBaseActivity.changeQuickRedirect,
                false,
                11440,
                arrayOf<Class<*>>(CameraBackAction::class.java),
                Void.TYPE
            ).isSupported) {
            return
        }
        when (param) {
            CameraBackAction.CAMERA_BACK_CONFIRM -> {
                activity.onBackPressed()
                // Called right after onBackPressed, overridePendingTransition(0, 0) suppresses the
                // exit animation.
                activity.overridePendingTransition(0, 0)
            }
            else -> {
            }
        }
    }

    /**
     * A result's arrival triggers controller.onListReady behind two nested PatchProxy checks. The
     * outer check is on this callback and the inner one on onListReady, and either one reporting
     * supported skips the call.
     */
    override fun onResult(result: List<*>?) {
        val controller = target as CameraController
        if (!PatchProxy.proxy(
                arrayOf<Any?>(controller, result),
                null,
                CaptureCallbacks.changeQuickRedirect,
                true,
                11717,
                arrayOf<Class<*>>(CameraController::class.java, List::class.java),
                Void.TYPE
            ).isSupported) {
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(controller),
                    null,
                    CameraController.changeQuickRedirect,
                    true,
                    11711,
                    arrayOf<Class<*>>(CameraController::class.java),
                    Void.TYPE
                ).isSupported) {
                controller.onListReady()
            }
        }
    }
}
