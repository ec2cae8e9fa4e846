/*
 * Each message sets the current index from its what value, passes the hit rectangles to
 * tickCallback, and schedules the next index 100 ms later.
 */
package ui.cycler

import android.os.Handler
import android.os.Message

class CycleMessageCallback(private val owner: ImageCycler) : Handler.Callback {
    override fun handleMessage(msg: Message) : Boolean {
        owner.currentIndex = msg.what
        owner.tickCallback?.invoke(owner.hitRects)
        // With maxIndex 4 the indexes run 0, 1, 2, 3, 4, then back to 0.
        var next = if (owner.currentIndex == owner.maxIndex) {
            0
        } else {
            owner.currentIndex + 1
        }
        owner.handler.sendEmptyMessageDelayed(next, 100)
        return false
    }
}
