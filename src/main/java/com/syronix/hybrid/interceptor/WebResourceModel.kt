/*
 * Breaks a resource URL into path, module name, MIME type and route hash once, at construction. A
 * missing MIME type or route becomes an empty string, and isValid requires all four values to be
 * non-empty.
 */
package com.syronix.hybrid.interceptor

import com.syronix.router.RouteManager
import app.hybrid2.ModuleUrlUtil
import tk.MimeTypeResolver

class WebResourceModel(url: String) {
    val resourcePath: String =ModuleUrlUtil.getPath2(url)
    val moduleName: String = ModuleUrlUtil.getThirdPathSegment(resourcePath)
    val mimeType: String=MimeTypeResolver().getMimeType(url) ?: ""
    /**
     * Must follow moduleName, because property initializers run in declaration order and this
     * lookup reads it.
     */
    val moduleHash: String=RouteManager.getInstance().getRoutePath(moduleName) ?: ""

    fun isValid(): Boolean = mimeType.isNotEmpty() && moduleName.isNotEmpty() &&
            moduleHash.isNotEmpty() && resourcePath.isNotEmpty()
}
