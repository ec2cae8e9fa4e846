package app.deviceid

import android.content.Context
import com.dradenor.parent.base.DidReporter
import kotlin.jvm.internal.Ref
import task.TaskExecutor

/**
 * The device id's settings and entry point: the product name, the user id and the application
 * context that the app hands in. init looks for this device's id on a background thread
 * (DeviceIdWorker); the reporter hears of the id once it is found or made from the oaid.
 */
class SdkConfig private constructor() {
    @JvmField
    var productName: String = ""

    @JvmField
    var userId: String = ""

    @JvmField
    var context: Context? = null

    @JvmField
    var reporter: DidReporter? = null

    fun init(context: Context, reporter: DidReporter?) {
        val appContext = context.applicationContext ?: context
        this.context = appContext
        this.reporter = reporter
        TaskExecutor.execute(DeviceIdWorker(this, appContext, Ref.ObjectRef<DidData?>(), reporter))
    }

    companion object {
        private val instance = SdkConfig()

        /** The id this process already found, empty until then. */
        @JvmField
        @Volatile
        var memoryDid: String = ""

        /** The oaid once the provider reported it, empty until then. */
        @JvmField
        @Volatile
        var oaid: String = ""

        /** An id set by the app to use instead of the oaid, empty when none is set. */
        @JvmField
        @Volatile
        var presetId: String = ""

        @JvmStatic
        fun getInstance(): SdkConfig = instance
    }
}
