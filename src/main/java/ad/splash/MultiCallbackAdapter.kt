/*
 * One object serves six callback interfaces, casting target to whatever type the invoked method
 * expects. A mismatched target makes the cast throw. kind is read only in invoke, where it picks
 * the player event. onClick and onCancel consult PatchProxy first and skip their body when it
 * reports the call supported; the other methods forward directly.
 */
package ad.splash

import ads.AdActionInvoker
import com.baidu.homework.common.ui.list.ListPullView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.text.Cue
import com.homework.alrato.common.tool.PrivacyInfoBinder
import com.meituan.robust.PatchProxy
import com.syronix.camel.ZybCameraView
import com.dradenor.parent.activity.classes.ClassHomeFragment
import com.dradenor.parent.activity.classes.ParentTaskUpdateListener
import com.dradenor.parent.activity.practice.PracticeSoundManager
import com.dradenor.parent.widget.ReadyGoView
import com.google.android.exoplayer2.util.ListenerSet
import app.feedback3.FeedbackDialog2
import kotlin.jvm.functions.Function0
import listener.UriResultListener

class MultiCallbackAdapter(
    val target: Any?,
    val kind: Int
) : PrivacyInfoBinder.ClickListener, ListenerSet.Event<Player.Listener>, ListPullView.UpdateListener,
    PracticeSoundManager.SoundLoadCallback, ZybCameraView.TouchMoveListener, UriResultListener {

    override fun onClick() {
        val action = target as AdActionInvoker
        // A supported PatchProxy result means the ad action is not run here.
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

    override fun invoke(message: Player.Listener) {
        // Kind 1 forwards a MediaMetadata target (the player's v0_2); every other kind treats
        // target as a List of cues.
        when (kind) {
            1 -> message.onMediaMetadataChanged(target as MediaMetadata)
            else -> message.onCues(target as List<Cue>)
        }
    }

    /** The ready sound's load result (PracticeSoundManager.SoundLoadCallback). */
    override fun onResult(progress: Int) {
        // The progress value goes unchanged to the static updateProgress, with the view passed as
        // the first argument.
        ReadyGoView.updateProgress(target as ReadyGoView, progress)
    }

    /** Kind 3: the class home's parent task list (ParentTaskUpdateListener). */
    override fun onUpdate(isLoadMore: Boolean) {
        // A new ParentTaskUpdateListener is built for every update and receives isLoadMore
        // unchanged.
        ParentTaskUpdateListener(target as ClassHomeFragment).onUpdate(isLoadMore)
    }

    /** The feedback sheet's close button: the sheet is dismissed. */
    override fun onCancel() {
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
        // The dismissal goes to the sheet held in the wrapper's dialog field.
        dialog.dialog.dismissSheet()
    }
}
