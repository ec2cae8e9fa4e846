/*
 * Bound reference to mAdapter on the dialog given at construction: get returns the field and set
 * replaces it. name, getOwner and getSignature let reflection identify the property as the
 * dialog's mAdapter getter.
 */
package com.dradenor.parent.activity.search

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound mutable reference to the dialog's mAdapter property.
internal class FuseNewResultDialogPreparePageInitClosure(fuseNewResultDialog: FuseNewResultDialog) : MutablePropertyReference0(fuseNewResultDialog) {
    override fun get(): Any? {
        return (receiver as FuseNewResultDialog).mAdapter
    }

    /**
     * Set only accepts a non-null FuseNewResultDialogAdapter; anything else fails at the cast.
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
