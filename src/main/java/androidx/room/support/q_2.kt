package androidx.room.support

import androidx.sqlite.db.SupportSQLiteStatement
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.photograph.viewmodel.ActivityBannerInfoFetcher
import com.dradenor.parent.activity.photograph.viewmodel.ImpBannerResponseListener
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel.ActivityBannerStatus
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel.PhotographBannerImpStatus
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel.PhotographStatus

/** Function whose body is picked by [e0]. */
class q_2(@JvmField val e0: Int) : (Any?) -> Any? {
    /**
     * Every branch casts the argument unchecked, so the argument must match the index; otherwise
     * this throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (e0) {
            0 -> {
                // The served library's own statement lambda (R8 letter c of AutoClosingSupportSQLiteStatement's
                // one-argument lambdas, in the library's order), which the app never builds: its body.
                return (p1 as SupportSQLiteStatement).executeInsert()
            }
            1 -> {
                var status = p1 as PhotographStatus
                val result = PatchProxy.proxy(arrayOf<Any?>(status), null, ActivityBannerInfoFetcher.changeQuickRedirect, true, 22137, arrayOf<Class<*>>(PhotographStatus::class.java), PhotographStatus::class.java)
                if (result.isSupported) {
                    return result.result as PhotographStatus?
                } else {
                    // only the fourth field changes, the others keep their current values
                    return status.copy(status.component1(), status.component2(), status.component3(), ActivityBannerStatus(), status.component5(), status.component6(), status.component7(), status.component8(), status.component9(), status.component10(), status.component11())
                }
            }
            else -> {
                // Any index other than 0 or 1 lands in this branch.
                var status = p1 as PhotographStatus
                val result = PatchProxy.proxy(arrayOf<Any?>(status), null, ImpBannerResponseListener.changeQuickRedirect, true, 22199, arrayOf<Class<*>>(PhotographStatus::class.java), PhotographStatus::class.java)
                if (result.isSupported) {
                    return result.result as PhotographStatus?
                } else {
                    // only the ninth field changes, the others keep their current values
                    return status.copy(status.component1(), status.component2(), status.component3(), status.component4(), status.component5(), status.component6(), status.component7(), status.component8(), PhotographBannerImpStatus(null), status.component10(), status.component11())
                }
            }
        }
    }
}
