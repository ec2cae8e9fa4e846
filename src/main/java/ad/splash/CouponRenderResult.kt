/*
 * Pairs a coupon's root layout with its optional button view.
 */
package ad.splash

import android.view.View
import android.widget.LinearLayout

data class CouponRenderResult(
    val rootView: LinearLayout,
    val buttonView: View?
)
