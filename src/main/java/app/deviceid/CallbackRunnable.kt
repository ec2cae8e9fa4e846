package app.deviceid

import android.content.Context
import com.dradenor.parent.base.DidReporter

/** Hands a found device id to the app's reporter. */
internal class CallbackRunnable(
    private val reporter: DidReporter,
    private val context: Context,
    private val data: DidData,
) : Runnable {

    override fun run() {
        reporter.reportDid(context, data)
    }
}
