package clicks

import android.view.View
import app.exercise.result.ExerciseQuestionResultFragment

/**
 * A click listener of the exercise book's question sheet; [kind] picks the branch and [target]
 * must be the type that it casts to. Kind 12: the favourite button adds the question shown to the
 * wrong-question book or takes it out.
 */
class ResultClickListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            12 -> (target as ExerciseQuestionResultFragment).toggleFavorite()
        }
    }
}
