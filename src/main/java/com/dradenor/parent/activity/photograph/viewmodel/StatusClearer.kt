/*
 * Returns a copy of a PhotographStatus in which only the tenth field, the vip info status, is
 * reset to PhotographVipInfoStatus(null), while the other ten keep their values. VipInfoLoader
 * dispatches this when its fetch fails.
 */
package com.dradenor.parent.activity.photograph.viewmodel

internal class StatusClearer : (PhotographViewModel.PhotographStatus) -> PhotographViewModel.PhotographStatus {
    public override operator fun invoke(`$this$update`: PhotographViewModel.PhotographStatus): PhotographViewModel.PhotographStatus {
        // 只替换 vip 信息状态，其余字段保持原值
        return `$this$update`.copy(
            `$this$update`.component1(),
            `$this$update`.component2(),
            `$this$update`.component3(),
            `$this$update`.component4(),
            `$this$update`.component5(),
            `$this$update`.component6(),
            `$this$update`.component7(),
            `$this$update`.component8(),
            `$this$update`.component9(),
            PhotographViewModel.PhotographVipInfoStatus(null),
            `$this$update`.component11()
        )
    }
}
