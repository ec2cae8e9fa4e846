package popup

import android.app.Activity
import android.widget.FrameLayout

/** A popup panel that a page shows in its container and releases when it is done. */
interface ResultCallback {
    fun show(activity: Activity, view: FrameLayout?)

    fun release()
}
