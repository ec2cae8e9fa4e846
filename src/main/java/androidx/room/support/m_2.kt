package androidx.room.support

import androidx.sqlite.db.SupportSQLiteStatement
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel.PhotographStatus
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel.UserGradeInfoStatus
import com.dradenor.parent.activity.photograph.viewmodel.UserGradeLoader

/** Function whose body is picked by [e0]. */
class m_2(@JvmField val e0: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (e0) {
            0 -> {
                // The served library's own statement lambda (R8 letter b of AutoClosingSupportSQLiteStatement's
                // one-argument lambdas, in the library's order), which the app never builds: its body.
                return (p1 as SupportSQLiteStatement).executeUpdateDelete()
            }
            else -> {
                // Any index other than 0 lands here and casts the argument to a status, so a wrong
                // type throws ClassCastException.
                var status = p1 as PhotographStatus
                val result = PatchProxy.proxy(arrayOf<Any?>(status), null, UserGradeLoader.changeQuickRedirect, true, 22185, arrayOf<Class<*>>(PhotographStatus::class.java), PhotographStatus::class.java)
                if (result.isSupported) {
                    return result.result as PhotographStatus?
                } else {
                    // only the first field changes, the others keep their current values
                    return status.copy(UserGradeInfoStatus(null), status.component2(), status.component3(), status.component4(), status.component5(), status.component6(), status.component7(), status.component8(), status.component9(), status.component10(), status.component11())
                }
            }
        }
    }
}
