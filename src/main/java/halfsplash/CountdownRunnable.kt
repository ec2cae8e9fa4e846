package halfsplash

import android.view.View
import android.widget.TextView
import splashholder.SplashHolder

/**
 * The CSJ half splash's tip countdown, posted on its count container: it shows the tip and the
 * seconds left of the holder's show duration, once a second, until they run out or the holder is
 * released.
 */
class CountdownRunnable(
    private val holder: SplashHolder,
    private val tipView: View?,
    private val countdownView: View?,
    private val container: View
) : Runnable {
    private var secondsLeft = -1

    override fun run() {
        if (holder.released.get()) return
        if (secondsLeft < 0) {
            secondsLeft = ((holder.showDuration + 999) / 1000).toInt()
            tipView?.visibility = View.VISIBLE
        }
        (countdownView as? TextView)?.text = "${secondsLeft}s"
        if (secondsLeft > 0) {
            secondsLeft--
            container.postDelayed(this, 1000L)
        }
    }
}
