/*
 * Picks the default ViewModel factory of the owner that ownerProducer returns, asking for the
 * owner anew on each call. When that owner does not provide a factory, it falls back to the
 * fragment's default factory.
 */
package com.dradenor.parent.activity.photograph

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory

class ViewModelFactoryProducer(
    private val ownerProducer: () -> Any,
    private val fragment: Fragment
) : () -> Any {
    override fun invoke(): Any {
        return ownerProducer().let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else {
                null
            }
        } ?: fragment.defaultViewModelProviderFactory
    }
}
