/*
 * Groups several two-argument callbacks selected by caseId: a layout-params factory, a share-info
 * handler and a comparator for cache entries. Any caseId other than 0, 1 and 2 gets the
 * comparator.
 */
package ads

import android.widget.LinearLayout
import app.adcache.CacheEntry
import callback.ShareContract
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.parent.activity.web.actions.CustomShareAction
import org.json.JSONObject

class DispatchFunction2(
    private val caseId: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseId) {
            0 -> {
                // Both arguments must be non-null Ints, the width and height, or the cast throws.
                return LinearLayout.LayoutParams(p1 as Int, p2 as Int)
            }
            1 -> {
                p1 as JSONObject
                p2 as HybridWebView.JsCallback
            }
            2 -> {
                return CustomShareAction.onQqShareInfo(
                    p1 as ShareContract.ShareChannel,
                    p2 as ShareContract.ShareInfo
                )
            }
            else -> {
                val p1_ = p1 as CacheEntry
                val p2_ = p2 as CacheEntry
                // higher priority first, then the earlier entry first
                var result = p2_.priority.compareTo(p1_.priority)
                if (result == 0) {
                    result = p1_.createTime.compareTo(p2_.createTime)
                }
                return result
            }
        }

        return Unit
    }
}
