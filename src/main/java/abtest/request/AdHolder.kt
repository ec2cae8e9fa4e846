package abtest.request

import com.homework.abtest.AbTest
import com.homework.abtest.model.ABItemBean
import java.util.concurrent.ConcurrentHashMap

/** The A/B items of the last answer of the AB server, by key (AbTestManager reads them). */
object AdHolder {
    private val items = ConcurrentHashMap<String, ABItemBean>()

    fun getAbItemValue(key: String): ABItemBean? = items[key]

    val allAbValues: List<ABItemBean>
        get() = ArrayList(items.values)

    /** Replaces the items with an answer's and hands their values on to AbTest. */
    fun update(list: List<ABItemBean>) {
        items.clear()
        val values = HashMap<String, String>()
        for (item in list) {
            items[item.key] = item
            values[item.key] = item.value
        }
        AbTest.setValues(values)
    }
}
