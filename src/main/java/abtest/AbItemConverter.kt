package abtest

import com.homework.abtest.model.ABItemBean
import org.json.JSONObject

/** An A/B item as the JSON that the web pages read (ParentWebViewDelegate's abtest bridge). */
object AbItemConverter {
    @JvmStatic
    fun toJson(item: ABItemBean): JSONObject {
        return JSONObject()
            .put("key", item.key)
            .put("value", item.value)
            .put("testId", item.testId)
            .put("type", item.type)
    }

    @JvmStatic
    fun fromJson(json: JSONObject): ABItemBean {
        return ABItemBean(
            json.optString("key"),
            json.optString("value"),
            json.optString("testId"),
            json.optString("type")
        )
    }
}
