package app.process

import com.tencent.rmonitor.base.meta.MonitorMeta
import org.json.JSONObject

/**
 *    desc   : 这里收集looper相关的元数据
 */

data class LooperMeta(val looperParams: JSONObject, val threadId: String? = null, val threadName: String? = null):MonitorMeta() {

}
