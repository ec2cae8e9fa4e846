/*
 * Hands the downloaded rule file, together with its RuleConfig and key, to
 * MediaScanner.saveConfig.
 */
package app.rules

import com.baidu.homework.common.net.NetRequest
import java.io.File
import ruleconfig.RuleConfig

class RuleResponseListener(
    val ruleConfig: RuleConfig,
    val ruleKey: String
) : NetRequest.ResponseListener<File>(){

    override fun onResponse(response: File) {
        MediaScanner.saveConfig(response, ruleConfig, ruleKey)
    }
}
