package com.dradenor.calrevan.search

import android.os.Handler
import android.os.Message
import com.meituan.robust.PatchProxy

/**
 * Drives FuseLoadingFrames by treating each message's what as the frame index to show.
 */
class CarouselMessageCallback(@JvmField val owner: FuseLoadingFrames) : Handler.Callback {

    override fun handleMessage(message: Message): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any>(owner, message),
            null,
            FuseLoadingFrames.changeQuickRedirect,
            true,
            14882,
            arrayOf<Class<*>>(FuseLoadingFrames::class.java, Message::class.java),
            java.lang.Boolean.TYPE
        )
        if (result.isSupported) {
            return result.result as Boolean
        }

        val what = message.what
        if (PatchProxy.proxy(
                arrayOf<Any>(what),
                owner,
                FuseLoadingFrames.changeQuickRedirect,
                false,
                14878,
                arrayOf<Class<*>>(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return false
        }
        owner.currentIndex = what
        // The frame listener is told after the index is updated, so it sees the new frame.
        owner.frameListener?.invoke()
        // Schedule the next frame, wrapping to the first after the last one
        val nextFrame = if (what == owner.maxCount) 0 else what + 1
        // Each frame reposts itself every 60ms, so the loop keeps running until its messages are
        // removed from the handler.
        owner.handler.sendEmptyMessageDelayed(nextFrame, 60L)
        // Returning false also lets the handler's own handleMessage run.
        return false
    }

}
