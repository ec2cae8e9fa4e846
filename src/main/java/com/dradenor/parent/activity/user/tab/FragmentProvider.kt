/*
 * Wraps a Fragment as a no-argument function that returns it, so it can serve as the owner
 * producer for ViewModelStoreProvider and ViewModelFactoryProvider.
 */
package com.dradenor.parent.activity.user.tab

import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FragmentProvider(private val fragment: Fragment) : Function0<Any> {
        override fun invoke(): Any {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                26049,
                arrayOf<Class<*>?>(),
                Any::class.java
            )
            if (result.isSupported) {
                return result.result
            }
            // When no patch claims the call, the captured fragment is returned, so every call
            // yields the same instance.
            return fragment
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
