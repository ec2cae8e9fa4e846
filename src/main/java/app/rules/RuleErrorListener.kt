/*
 * Handles a failed rule config request by calling MediaScanner.fetchConfig again for the same key
 * with false; with a null or empty key it only logs in debug builds.
 */
package app.rules

import android.util.Log
import app.config.BuildConfig
import app.prefs.StringUtils
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest

class RuleErrorListener(
    val configKey: String?
) : NetRequest.ErrorListener() {

    override fun onErrorResponse(e: NetError) {
        if (BuildConfig.isDebug()) {
            Log.e("RuleHelper", "requestConfig onErrorResponse")
        }
        if (StringUtils.isEmpty(configKey)) {
            return
        }
        MediaScanner.fetchConfig(configKey!!, false)
    }
}
