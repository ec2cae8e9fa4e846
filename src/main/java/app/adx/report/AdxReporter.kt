package app.adx.report

import android.net.Uri
import app.base.AppContextHolder
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import org.json.JSONObject

/**
 * description: 广告相关统计上报接口
 */
object AdxReporter {

    /** The reporter under the name its callers use. */
    @JvmStatic
    val instance: AdxReporter
        get() = this

    /**
     * # 广告点击事件上报参数：
     * 1. psid：广告ID
     * 2. cuid：用户ID
     * 3. plat: 应用ID
     * 4. pvid: pvid
     * 5. crtvid: 创意ID
     * 6. lastfrom: 广告lastfrom参数
     * 7. flowpond: 广告flowpond参数
     */
    fun reportClick(adxItem: AdxAdExchange.ListItem) {
        report("ADX_ITEM_CLICK", adxItem)
    }

    /**
     * # 广告展示事件上报参数
     * 1. psid：广告位ID
     * 2. plat: 应用ID
     * 3. cuid：广告设备号
     * 4. pvid: pvid
     * 5. crtvid: 创意ID
     * 6. lastfrom: 广告lastfrom参数
     * 7. flowpond: 广告flowpond参数
     */
    fun reportShow(adxItem: AdxAdExchange.ListItem) {
        report("ADX_ITEM_SHOW", adxItem)
    }

    /**
     * # 广告加载完成事件上报：
     * ## 1、psid：广告位ID
     * ## 2、plat: 应用ID
     * ## 3、cuid：广告设备号
     * ## 4、pvid: pvid
     * ## 5、crtvid: 创意ID
     * ## 6、lastfrom: 广告lastfrom参数
     * ## 7、flowpond: 广告flowpond参数
     */
    fun reportLoadSuccess(adxItem: AdxAdExchange.ListItem) {
        report("ADX_LOAD_SUCCESS", adxItem)
    }

    /**
     * @param reportState 上报类型
     */
    fun report(reportState: String, adxItem: AdxAdExchange.ListItem) {
        // The ad URL carries the lastfrom and flowPond parameters to forward.
        val state = adxItem.adurl
        val data = AdxUrlParams()
        // Any parse failure still sends the event, with lastfrom and flowPond left empty.
        try {
            val params = Uri.parse(state)
            // The key here is flowPond with a capital P, while lastfrom below is all lower case.
            val pd = params.getQueryParameter("flowPond")
            if (pd != null) {
                val json = data.decode(pd)
                if (json != null) {
                    val obj = JSONObject(json)
                    data.initProps()
                    val it = obj.keys()
                    while (it.hasNext()) {
                        // A value that cannot be read as a string skips only that key, keeping the
                        // rest.
                        try {
                            val k = it.next()
                            data.props!![k] = obj.getString(k)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            // Runs even when flowPond is absent, so lastfrom is reported on its own.
            data.lastFrom = params.getQueryParameter("lastfrom")
        } catch (e: Exception) {
        }
        val psId = adxItem.psid
        val pvId = adxItem.pvid
        val crtvid = adxItem.creativeid.toString()
        val cuid = AppContextHolder.getCuid()

        // Arguments go in key-value pairs; null lastFrom or flowPond become empty strings so every
        // pair is complete.
        reportState.track(
            "psId", psId, "pvid", pvId,
            "crtvid", crtvid, "cuid", cuid,
            "plat", "jzAPP", "lastfrom", data.lastFrom ?: "", "flowPond", data.getFlowPond() ?: ""
        )
    }

}
