package ad.splash

import ads.AdActionInvoker
import com.baidu.homework.common.ui.list.ListPullView
import com.google.android.exoplayer2.h1_2
import com.google.android.exoplayer2.v0_2
import com.homework.alrato.common.tool.PrivacyInfoBinder
import com.meituan.robust.PatchProxy
import com.syronix.camel.ZybCameraView
import com.dradenor.parent.activity.classes.ClassHomeFragment
import com.dradenor.parent.activity.classes.ParentTaskUpdateListener
import com.dradenor.parent.activity.practice.PracticeSoundManager
import com.dradenor.parent.widget.ReadyGoView
import event.ListenerRegistry
import app.feedback3.FeedbackDialog2
import kotlin.jvm.functions.Function0
import uri.UriResultListener

/**
 * One adapter implementing several unrelated callback interfaces; each override casts target to
 * the type its own call site supplies.
 */
class MultiCallbackAdapter(
    val target: Any?,
    val kind: Int
) : PrivacyInfoBinder.ClickListener, ListenerRegistry.Listener<h1_2.b>, ListPullView.UpdateListener,
    PracticeSoundManager.SoundLoadCallback, ZybCameraView.Callback, UriResultListener {

    override fun onClick() {
        val action = target as AdActionInvoker
        if (PatchProxy.proxy(
                arrayOf<Any?>(action),
                null,
                AdCallbacks.changeQuickRedirect,
                true,
                2784,
                arrayOf<Class<*>>(Function0::class.java),
                Void.TYPE
            ).isSupported) {
            return
        }
        action.invoke()
    }

    override fun invoke(message: h1_2.b) {
        // Kind 1 forwards a v0_2 target; every other kind treats target as a List.
        when (kind) {
            1 -> message.i(target as v0_2)
            else -> message.t(target as List<*>)
        }
    }

    override fun onProgress(progress: Int) {
        ReadyGoView.updateProgress(target as ReadyGoView, progress)
    }

    /** Kind 3: the class home's parent task list (ParentTaskUpdateListener). */
    override fun onUpdate(isLoadMore: Boolean) {
        ParentTaskUpdateListener(target as ClassHomeFragment).onUpdate(isLoadMore)
    }

    override fun onRetry() {
        val dialog = target as FeedbackDialog2
        if (PatchProxy.proxy(
                arrayOf<Any?>(dialog),
                null,
                FeedbackDialog2.changeQuickRedirect,
                true,
                5719,
                arrayOf<Class<*>>(FeedbackDialog2::class.java),
                Void.TYPE
            ).isSupported) {
            return
        }
        dialog.presenter().retryLoad()
    }
}
