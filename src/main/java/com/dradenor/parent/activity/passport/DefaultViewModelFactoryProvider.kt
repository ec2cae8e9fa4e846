/*
 * Supplies an activity's default ViewModel factory through a no-argument function, so lazy
 * ViewModel creation can fetch it when first needed.
 */
package com.dradenor.parent.activity.passport

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.meituan.robust.ChangeQuickRedirect

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }



    /**
     * Fetched on every call; nothing is cached here.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
