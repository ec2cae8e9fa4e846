/*
 * Acts as a bound KMutableProperty0 over the mAdapter of one FuseNewResultView; reads and writes
 * always reach the view kept as receiver, and the metadata overrides name that field.
 */
package com.dradenor.parent.activity.search

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class FuseNewResultViewPreparePageInitClosure(fuseNewResultView: FuseNewResultView) :
    MutablePropertyReference0(fuseNewResultView) {

    /**
     * The receiver cast succeeds because the only constructor takes a FuseNewResultView and hands
     * it to the superclass as receiver.
     */
    override fun get(): Any? {
        return (receiver as FuseNewResultView).mAdapter
    }

    override fun set(value: Any?) {
        (receiver as FuseNewResultView).mAdapter = value as FuseNewResultDialogAdapter
    }

    override val name: String
        get() = "mAdapter"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(FuseNewResultView::class.java)
    }

    override fun getSignature(): String {
        return "getMAdapter()Lcom/dradenor/parent/activity/search/FuseNewResultDialogAdapter;"
    }
}
