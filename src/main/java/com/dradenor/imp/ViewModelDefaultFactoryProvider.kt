/*
 * Supplies the activity's default ViewModelProvider.Factory, reading it on each invoke rather than
 * at construction.
 */
package com.dradenor.imp

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelDefaultFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
