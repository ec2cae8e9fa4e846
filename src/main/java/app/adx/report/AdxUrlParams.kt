package app.adx.report

import android.util.Base64
import org.json.JSONObject

/**
 * The parameters an ad's URL hands on to its reports: lastfrom, and flowPond, a Base64-coded
 * JSON object whose entries are kept in props.
 */
class AdxUrlParams {
    var lastFrom: String? = null
    var props: MutableMap<String, String>? = null

    /** The flowPond value decoded to its JSON text; null where it is no Base64. */
    fun decode(value: String): String? {
        return try {
            String(Base64.decode(value, Base64.DEFAULT))
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun initProps() {
        props = LinkedHashMap()
    }

    /** The flowPond entries as JSON text again; null when there were none. */
    fun getFlowPond(): String? {
        val map = props ?: return null
        return JSONObject(map as Map<*, *>).toString()
    }
}
