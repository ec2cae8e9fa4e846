package app.deviceid

import android.content.Context
import com.dradenor.parent.base.DidReporter
import kotlin.jvm.internal.Ref
import task.TaskExecutor

/**
 * Receives the oaid (or the preset id) once it is known. With no valid id found on the device, a
 * valid delivered id becomes the device id; the id is kept and, when the reporter still waits,
 * handed to it once.
 */
internal class DidResultCallback(
    private val attempt: DidData?,
    private val context: Context,
    private val config: SdkConfig,
    private val waitForOaid: Ref.BooleanRef,
    private val reporter: DidReporter?,
) {

    fun deliver(id: String?) {
        val data = if (DidHelper.isValidDidData(attempt)) {
            attempt!!
        } else if (DidHelper.isValid(id)) {
            DidData(id!!, ErrorCode.success, DidSource.memory)
        } else {
            return
        }
        DidHelper.saveDid(context, data)
        if (waitForOaid.element && reporter != null) {
            waitForOaid.element = false
            TaskExecutor.execute(CallbackRunnable(reporter, context, data))
        }
    }
}
