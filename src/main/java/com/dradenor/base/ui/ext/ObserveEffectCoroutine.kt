/*
 * Collects the flow only while the lifecycle is at least minActiveState and passes each value to
 * action through EffectCollector, so an exception in action is reported or rethrown there.
 */
package com.dradenor.base.ui.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * @describe
 * 实现
 * 数据层的 Flow 首先转换为只管理特定生命周期的 Flow：Flow.flowWithLifecycle()
 * 最后在紧凑集合中消耗它：collect（Lambda表达式）
 * 消耗后，需要有一个类型来处理这些数据，siteEffect 无状态事件处理 紧凑集合和类型打包成一个单一的方法：Flow.observeEffect()
 */
suspend fun Flow<Any>.observeEffect(
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    action: (Any?) -> Unit,
){
    flowWithLifecycle(lifecycle,minActiveState).collect(EffectCollector(action))
}
