/*
 * Hands out the activity's ViewModelStore through a no-argument function, letting a lazy ViewModel
 * lookup reach the store that scopes ViewModels to this activity.
 */
package com.dradenor.parent.activity.passport

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import com.meituan.robust.ChangeQuickRedirect

class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
