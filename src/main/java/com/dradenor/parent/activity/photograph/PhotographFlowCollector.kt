/*
 * Wires PhotographNewFragment to its view model's state flow. invoke takes the flow, the coroutine
 * scope to collect in, and an ArrayMap keyed by property reference, then registers one
 * observeState subscription per slice of page status. Each subscription pairs a property reference
 * that reads one field of the state with a handler built around the fragment. All eleven
 * subscriptions share the same map and scope.
 */
package com.dradenor.parent.activity.photograph

import androidx.collection.ArrayMap
import com.meituan.robust.PatchProxy
import com.dradenor.base.ui.ext.observeState
import com.dradenor.parent.activity.feedback.FeedbackActionHandler
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KProperty1

class PhotographFlowCollector(
    private val fragment: PhotographNewFragment
) : (Any?, Any?, Any?) -> Unit {

    /**
     * The three arguments arrive untyped and are cast first, so a wrong type throws before any
     * subscription is registered.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val flow = p1 as Flow<Any>
        val coroutineScope = p2 as CoroutineScope
        val lastValues = p3 as ArrayMap<KProperty1<*, *>, Any?>
        val result = PatchProxy.proxy(arrayOf<Any?>(fragment, flow, coroutineScope, lastValues), null, PhotographNewFragment.changeQuickRedirect, true, 21611, arrayOf<Class<*>>(PhotographNewFragment::class.java, Flow::class.java, CoroutineScope::class.java, ArrayMap::class.java), Unit::class.java)
        // When PatchProxy reports the call as supported, nothing is subscribed at all.
        if (result.isSupported) return
        // each part of the page state is observed separately and handed to its own handler
        flow.observeState(coroutineScope, lastValues, UserGradeInfoStatusRef as KProperty1<Any, Any?>, false, androidx.room.DispatchFunction(fragment, 2) as (Any?) -> Unit)
        flow.observeState(coroutineScope, lastValues, IndexSubjectStatusRef as KProperty1<Any, Any?>, false, PhotographStateReducer(fragment, 0) as (Any?) -> Unit)
        flow.observeState(coroutineScope, lastValues, BannerAndSpecialStatusRef as KProperty1<Any, Any?>, false, PhotographEffectHandler(fragment, 0) as (Any?) -> Unit)
        flow.observeState(coroutineScope, lastValues, ActivityBannerStatusRef as KProperty1<Any, Any?>, false, androidx.room.g(fragment, 3) as (Any?) -> Unit)
        // SyncExerciseStatusProperty is the reference object that reads syncExerciseStatus from a
        // PhotographStatus.
        flow.observeState(coroutineScope, lastValues, SyncExerciseStatusProperty as KProperty1<Any, Any?>, false, com.homework.alrato.strategy.CallbackDispatcher(fragment, 1) as (Any?) -> Unit)
        flow.observeState(coroutineScope, lastValues, SyncAllExerciserStatusRef as KProperty1<Any, Any?>, false, androidx.room.i(fragment, 6) as (Any?) -> Unit)
        flow.observeState(coroutineScope, lastValues, InterestStatusRef as KProperty1<Any, Any?>, false, FeedbackActionHandler(fragment, 1) as (Any?) -> Unit)
        flow.observeState(coroutineScope, lastValues, LoadImpStatusRef as KProperty1<Any, Any?>, false, androidx.room.DispatchFunction1(fragment, 2) as (Any?) -> Unit)
        flow.observeState(coroutineScope, lastValues, PhotographBannerImpStatusRef as KProperty1<Any, Any?>, false, androidx.room.l_2(fragment, 4) as (Any?) -> Unit)
        flow.observeState(coroutineScope, lastValues, PhotographVipInfoStatusRef as KProperty1<Any, Any?>, false, androidx.room.m_2(fragment, 3) as (Any?) -> Unit)
        flow.observeState(coroutineScope, lastValues, SpecialActiveStatusRef as KProperty1<Any, Any?>, false, app.dispatch.CallbackDispatcher(fragment, 3) as (Any?) -> Unit)
    }
}
