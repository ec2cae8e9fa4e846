package app.deviceid

import android.content.Context

/*
 * Stands in for the settings and entry point of the device-id SDK (not served). It keeps what the
 * app hands in: the product name, the user id and the application context. The SDK's id service
 * is not here, so init finds or reports no id; the app's reporter only hears of one found on the
 * device. The reporter is typed Any here, as stubs build without the app's reporter class.
 */
class SdkConfig private constructor() {
    @JvmField
    var productName: String = ""

    @JvmField
    var userId: String = ""

    @JvmField
    var context: Context? = null

    @JvmField
    var reporter: Any? = null

    fun init(context: Context, reporter: Any?) {
        this.context = context.applicationContext ?: context
        this.reporter = reporter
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
