/*
 * A function object whose behaviour is chosen by its integer argument. With 0 it treats its input
 * as a PhotographStatus and returns a copy with only the sync exercise field reset to
 * SyncExerciseStatus(false). Any other value returns whether the input is null. SyncExerciseLoader
 * dispatches mode 0 when its fetch fails.
 */
package com.dradenor.parent.activity.photograph.viewmodel

internal class PhotographStatusUpdater2(val `$identifier`: Int) : (Any?) -> Any {
    public override operator fun invoke(`$this$update`: Any?): Any {
        return when (`$identifier`) {
            0 -> {
                // 只替换同步练习状态，其余字段保持原值
                val status = `$this$update` as PhotographViewModel.PhotographStatus
                return status.copy(
                    status.component1(),
                    status.component2(),
                    status.component3(),
                    status.component4(),
                    PhotographViewModel.SyncExerciseStatus(false),
                    status.component6(),
                    status.component7(),
                    status.component8(),
                    status.component9(),
                    status.component10(),
                    status.component11()
                )
            }

            else ->
                return `$this$update` == null
        }
    }
}
