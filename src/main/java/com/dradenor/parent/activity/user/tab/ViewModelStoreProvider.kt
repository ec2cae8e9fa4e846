/*
 * Gives the ViewModelStore that holds a view model by calling an owner producer on each request
 * and reading that owner's store, so the view model lives as long as that owner. Before that, the
 * call is offered to the Robust patch hook twice, under the Any return type and then under
 * ViewModelStore.
 */
package com.dradenor.parent.activity.user.tab

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ViewModelStoreProvider(private val ownerProducer: Function0<*>) :
        Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                26051,
                arrayOf<Class<*>?>(),
                Any::class.java
            )
            if (result.isSupported) {
                return result.result as ViewModelStore
            }
            val storeResult = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                26050,
                arrayOf<Class<*>?>(),
                ViewModelStore::class.java
            )
            if (storeResult.isSupported) {
                return storeResult.result as ViewModelStore
            }
            // The hard cast requires the producer to return a ViewModelStoreOwner; anything else
            // throws ClassCastException. With FragmentProvider as the producer, the fragment's own
            // store is returned.
            return (ownerProducer() as ViewModelStoreOwner).viewModelStore
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
