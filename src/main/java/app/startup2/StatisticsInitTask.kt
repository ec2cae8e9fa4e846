/*
 * Startup task that fills the shared SdkConfig with the product name and current user id, then
 * initialises it with the application and a DidReporter. Any exception is swallowed.
 */
package app.startup2

import android.text.TextUtils
import app.deviceid.SdkConfig
import startup.StartupTask
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.base.DidReporter
import com.dradenor.parent.user.UserManager

class StatisticsInitTask(taskName: String?): StartupTask(taskName) {
    override fun run() {
        try {
            val sdkConfig: SdkConfig = SdkConfig.getInstance()
            val userId: String = "" + UserManager.getInstance().getUid()
            sdkConfig.productName = "parent"
            // Only an empty uid string maps to "-1". The concatenation above turns a null uid into
            // the text "null".
            if (TextUtils.isEmpty(userId)) {
                sdkConfig.userId = "-1"
            } else {
                sdkConfig.userId = userId
            }
            sdkConfig.init(AppInitializer2.getApplication(), DidReporter())
        } catch (e: Throwable) {
        }
    }
}
