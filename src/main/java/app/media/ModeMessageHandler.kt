/*
 * Turns the codes queued by ImagePreviewView.sendModeMessage into calls on the host's listeners
 * from AppConfigHolder's callback config. Code 201 calls onStrategySet with the owner's activity,
 * strategy and mode state; 202 calls onEnd, 203 onCancel and 204 onChoose. Each case acts only
 * while owner.modeScheduled is still true. Messages already handed out when cancelPending,
 * dismissHints or reset clears the flag therefore do nothing.
 */
package app.media

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.camera.callback.AppConfigHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 处理模式选择后分发的消息
 */
class ModeMessageHandler(val owner: ImagePreviewView, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        if (PatchProxy.proxy(arrayOf(msg), this, changeQuickRedirect, false, 12508, arrayOf(Message::class.java), Void.TYPE).isSupported) return
        super.handleMessage(msg)
        // Listeners are read when the message is handled, not when it was queued. A null listener,
        // or any other code, is ignored.
        when (msg.what) {
            201 -> {
                if (owner.modeScheduled) {
                    val cameraBackListener = AppConfigHolder.getInstance().config.callbackConfig.eventListener
                    cameraBackListener?.onStrategySet(owner.activity, owner.strategy, owner.modeState)
                }
            }
            202 -> {
                if (owner.modeScheduled) {
                    val cameraFinishListener = AppConfigHolder.getInstance().config.callbackConfig.finishListener
                    cameraFinishListener?.onEnd()
                }
            }
            203 -> {
                if (owner.modeScheduled) {
                    val cameraCancelListener = AppConfigHolder.getInstance().config.callbackConfig.cancelListener
                    cameraCancelListener?.onCancel()
                }
            }
            204 -> {
                if (owner.modeScheduled) {
                    val cameraUpListener = AppConfigHolder.getInstance().config.callbackConfig.upListener
                    cameraUpListener?.onChoose()
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
