package androidx.room

import androidx.sqlite.SQLiteStatement
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.photograph.viewmodel.AllSyncExerciseJob
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel

// Routes the invocation to one of two callbacks, chosen by kind.
class o(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kind 0 needs no captured target; any other kind is treated as the status mapping
            // below.
            // RoomRawQuery's default statement binding (the served library's own lambda): binds nothing.
            0 -> { p1 as SQLiteStatement; Unit }
            else -> {
                val param = p1 as PhotographViewModel.PhotographStatus
                // Unless a patch supplies the result, the status is copied with its
                // sync-all-exercise status reset to 0, and the input object is left unchanged.
                PatchProxy.proxy(
                    arrayOf(param), null,
                    AllSyncExerciseJob.changeQuickRedirect, true, 22143,
                    arrayOf(PhotographViewModel.PhotographStatus::class.java),
                    PhotographViewModel.PhotographStatus::class.java
                ).let { if (it.isSupported) it.result as PhotographViewModel.PhotographStatus else param.copy(syncAllExerciserStatus = PhotographViewModel.SyncAllExerciserStatus()) }
            }
        }
    }
}
