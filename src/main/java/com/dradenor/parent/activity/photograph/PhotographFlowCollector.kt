package com.dradenor.parent.activity.photograph

import androidx.collection.ArrayMap
import callback.FragmentStateCallback
import com.homework.alrato.strategy.StrategyCallback
import com.meituan.robust.PatchProxy
import com.dradenor.base.ui.ext.observeState
import com.dradenor.parent.activity.feedback.FeedbackActionHandler
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Wires each slice of PhotographStatus to its handler; p1, p2 and p3 must be the flow, scope and
 * last-values map or the casts throw.
 */
class PhotographFlowCollector(
    private val fragment: PhotographNewFragment
) : (Any?, Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val flow = p1 as Flow<PhotographViewModel.PhotographStatus>
        val coroutineScope = p2 as CoroutineScope
        // Shared map of last seen values per property, used by observeState across all
        // registrations below.
        val lastValues = p3 as ArrayMap<String, Any?>
        val result = PatchProxy.proxy(arrayOf<Any?>(fragment, flow, coroutineScope, lastValues), null, PhotographNewFragment.changeQuickRedirect, true, 21611, arrayOf<Class<*>>(PhotographNewFragment::class.java, Flow::class.java, CoroutineScope::class.java, ArrayMap::class.java), Unit::class.java)
        if (result.isSupported) return result.result as Unit
        // each part of the page state is observed separately and handed to its own handler
        flow.observeState(coroutineScope, lastValues, PageStatusProperty, false, androidx.room.DispatchFunction(fragment, 2))
        flow.observeState(coroutineScope, lastValues, IndexSubjectStatusProperty, false, PhotographStateReducer(fragment, 0))
        flow.observeState(coroutineScope, lastValues, BannerStatusProperty, false, PhotographEffectHandler(fragment, 0))
        flow.observeState(coroutineScope, lastValues, DialogStatusProperty, false, androidx.room.g(fragment, 3))
        flow.observeState(coroutineScope, lastValues, SyncExerciseStatusProperty, false, StrategyCallback(fragment, 1))
        flow.observeState(coroutineScope, lastValues, GradeStatusProperty, false, androidx.room.i(fragment, 6))
        flow.observeState(coroutineScope, lastValues, FeedbackStatusProperty, false, FeedbackActionHandler(fragment, 1))
        flow.observeState(coroutineScope, lastValues, VipStatusProperty, false, androidx.room.DispatchFunction1(fragment, 2))
        flow.observeState(coroutineScope, lastValues, GuideStatusProperty, false, androidx.room.l_2(fragment, 4))
        flow.observeState(coroutineScope, lastValues, EntranceStatusProperty, false, androidx.room.m_2(fragment, 3))
        flow.observeState(coroutineScope, lastValues, SpecialActiveStatusProperty, false, FragmentStateCallback(fragment, 3))
        return Unit
    }
}
