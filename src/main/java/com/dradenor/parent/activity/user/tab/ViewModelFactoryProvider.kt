/*
 * Supplies the ViewModelProvider.Factory for a fragment-scoped view model when it is asked for. It
 * calls the owner producer and uses that owner's default factory, falling back to the fragment's
 * own default factory. It pairs with ViewModelStoreProvider, which reads the store from the same
 * kind of producer.
 */
package com.dradenor.parent.activity.user.tab

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ViewModelFactoryProvider(
        private val ownerProducer: Function0<Any>,
        private val fragment: Fragment,
    ) :
        Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            // Two patch checks run in a row, the first declared with an Any return type and the
            // second with the Factory type. Either patch result is cast to Factory.
            val result = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                26053,
                arrayOf<Class<*>?>(),
                Any::class.java
            )
            if (result.isSupported) {
                return result.result as ViewModelProvider.Factory
            }
            val factoryResult = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                26052,
                arrayOf<Class<*>?>(),
                ViewModelProvider.Factory::class.java
            )
            if (factoryResult.isSupported) {
                return factoryResult.result as ViewModelProvider.Factory
            }
            // ownerProducer is called on every invocation and its result is not cached. If it
            // returns an object that does not implement HasDefaultViewModelProviderFactory, the
            // safe cast gives null and the fragment's default factory is used.
            return (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
