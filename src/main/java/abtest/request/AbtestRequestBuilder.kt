package abtest.request

import android.content.Context

/** The foreground reload of the A/B answer: a request on the host that the app's init set, with the last answer in force until the new one comes. */
class AbtestRequestBuilder(private val context: Context) {
    fun load() {
        AbTestManager.newRequest(context).setup().prepare().start()
    }
}
