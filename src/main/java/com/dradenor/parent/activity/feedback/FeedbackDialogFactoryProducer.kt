/*
 * Supplies the factory for a lazy viewModels delegate: the owner's default factory when it has
 * one, otherwise the fragment's.
 */
package com.dradenor.parent.activity.feedback

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FeedbackDialogFactoryProducer(
    private val ownerProducer: Function0<ViewModelStoreOwner>,
    private val thisViewModels: Fragment
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // The safe cast gives null for an owner without a default factory, so the elvis falls back
        // to the fragment.
        val hasDefaultViewModelProviderFactory =
            ownerProducer() as? HasDefaultViewModelProviderFactory
        return hasDefaultViewModelProviderFactory?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
