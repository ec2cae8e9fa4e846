/*
 * Contract for a module that redraws itself from a page's NativeData.PageData.
 */
package com.dradenor.imp.module

import com.dradenor.imp.models.NativeData

interface IImpModule {

    fun refreshModuleData(pageData: NativeData.PageData)
}
