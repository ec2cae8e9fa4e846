/*
 * Handles every message on the given looper by asking the InitActivity, if it is still alive, to
 * try finishing its splash.
 */
package app.init2

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.dradenor.parent.activity.init.InitActivity
import java.lang.ref.WeakReference

class InitActivityHandler(looper: Looper, val activityRef: WeakReference<InitActivity>) :
        Handler(looper) {

    override fun handleMessage(msg: Message) {
        activityRef.get()?.tryFinishSplash()
    }
}
