/*
 * Returns the ViewModelStore of the owner from ownerProducer; an owner that is not a
 * ViewModelStoreOwner makes the cast throw ClassCastException.
 */
package com.dradenor.parent.activity.photograph

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerProducer: () -> Any,
) : () -> Any {
    override fun invoke(): Any {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
