/*
 * Exposes FuseNewResultDialog's mAdapter as a bound Kotlin property reference. get and set read
 * and write the field on the dialog passed to the constructor, and name, owner and signature
 * describe that property to reflection.
 */
package com.dradenor.parent.activity.search

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound mutable reference to the dialog's mAdapter property.
internal class FuseNewResultDialogInitDialogClosure1x1(fuseNewResultDialog: FuseNewResultDialog) : MutablePropertyReference0(fuseNewResultDialog) {
    override fun get(): Any? {
        return (receiver as FuseNewResultDialog).mAdapter
    }

    /**
     * The value is cast to a non-null FuseNewResultDialogAdapter, so null or another type fails.
     */
    override fun set(value: Any?) {
        (receiver as FuseNewResultDialog).mAdapter = value as FuseNewResultDialogAdapter
    }

    override val name: String
        get() = "mAdapter"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(FuseNewResultDialog::class.java)
    }

    override fun getSignature(): String {
        return "getMAdapter()Lcom/dradenor/parent/activity/search/FuseNewResultDialogAdapter;"
    }
}
