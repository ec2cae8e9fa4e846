/*
 * Startup task that starts the OAID client and keeps it running only on devices that
 * isSpecialDevice picks out. On any other device it is started and then stopped right away.
 */
package app.startup4

import android.os.Build
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.oaid.impl.OaidClient
import com.dradenor.parent.utils.SpecialDeviceChecker
import startup.StartupTask

class OaidInitTask(name: String) : StartupTask(name) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun isSpecialDevice(): Boolean {
        val textbook = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 28457, arrayOf<Class<*>>(),
            Boolean::class.java)
        if (textbook.isSupported) {
            return textbook.result as Boolean
        }
        // True for smart watches, ASR devices and three exact Build.MODEL values. Any other device
        // gives false.
        return SpecialDeviceChecker.isSmartWatchDevice() || SpecialDeviceChecker.isAsrDevice() || Build.MODEL == "PDVM00" || Build.MODEL == "M2004J19C" || Build.MODEL == "2312DRA50C"
    }

    override fun run() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 28456, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) return

        // Any throwable from init, start or stop is printed and swallowed, so startup continues.
        try {
            // 0,初始化oaid sdk
            val oaidLifecycle = OaidClient.init()

            // 1,启动oaid
            oaidLifecycle.start()

            // 2,如果非特殊设备停止oaid
            if (!isSpecialDevice()) {
                oaidLifecycle.stop()
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
