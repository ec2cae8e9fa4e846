package exercisestat

import com.baidu.homework.common.event.FragmentEventBus

/** Statistics of the exercise-book pages: each event goes to the app's event log. */
object ExerciseBookStat {
    @JvmStatic
    fun log(event: String, vararg pairs: String) {
        FragmentEventBus.onEvent(event, *pairs)
    }
}
