package androidx.room.coroutines

import app.exercise.result.ResultPageViewHolder
import com.dradenor.calrevan.book.ExerciseQuestionResultAdapter

/**
 * A no-argument action of the exercise question pages; [kind] picks the branch and [target] and
 * [extra] must be the types that it casts to. Kind 1: a page whose overlay was tapped loads again.
 */
class ExercisePageAction(private val kind: Int, private val target: Any?, private val extra: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> (extra as ExerciseQuestionResultAdapter).loadContent(target as ResultPageViewHolder)
        }
    }
}
