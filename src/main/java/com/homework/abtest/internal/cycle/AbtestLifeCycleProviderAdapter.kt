/*
 * A ContentProvider base that serves no data. Query, getType and insert return null, delete and
 * update return -1, and onCreate reports success. The five data methods are final, so a subclass
 * can only add behaviour through onCreate. Each data method first offers the call to Robust's
 * PatchProxy when the shared changeQuickRedirect is set, and returns the proxy's result only if it
 * reports the call as supported.
 */
package com.homework.abtest.internal.cycle

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Subclasses such as AbtestLifeCycleProviderImpl override onCreate to run their startup work;
 * every other provider entry point stays fixed here.
 */
abstract class AbtestLifeCycleProviderAdapter : ContentProvider() {
    /**
     * Returning true lets the provider count as loaded even when a subclass adds nothing.
     */
    override fun onCreate() = true

    final override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor? {
        // The argument array and the Class array follow the method's parameters position by
        // position. A change to the signature must be made in both arrays.
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(
                    uri,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
                ), this, changeQuickRedirect, false, 2494, arrayOf<Class<*>>(
                    Uri::class.java, Array<String>::class.java, String::class.java,
                    Array<String>::class.java, String::class.java
                ), Cursor::class.java
            )
            // The cast is nullable, so a patched result may be null, just as on the unpatched
            // path.
            if (patchProxyResult.isSupported) return patchProxyResult.result as Cursor?
        }
        // With no patch handling the call, the caller gets no cursor.
        return null
    }

    final override fun getType(uri: Uri): String? {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(uri), this, changeQuickRedirect, false, 2495, arrayOf<Class<*>>(
                    Uri::class.java
                ), String::class.java
            )
            if (patchProxyResult.isSupported) return patchProxyResult.result as String?
        }
        return null
    }

    /**
     * Same pattern as query: without a supported patch, no row URI is returned.
     */
    final override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(uri, values), this,
                changeQuickRedirect, false, 2496, arrayOf<Class<*>>(
                    Uri::class.java, ContentValues::class.java
                ), Uri::class.java
            )
            if (patchProxyResult.isSupported) return patchProxyResult.result as Uri?
        }
        return null
    }


    final override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(uri, selection, selectionArgs),
                this,
                changeQuickRedirect,
                false, 2497, arrayOf<Class<*>>(Uri::class.java, String::class.java, Array<String>::class.java),
                Int::class.javaPrimitiveType
            )
            if (patchProxyResult.isSupported) return patchProxyResult.result as Int
        }
        // Returns -1 rather than a row count when no patch handles the call; update below does the
        // same.
        return -1
    }

    final override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(uri, values, selection, selectionArgs), this, changeQuickRedirect,
                false,
                2498, arrayOf<Class<*>>(
                    Uri::class.java, ContentValues::class.java, String::class.java,
                    Array<String>::class.java
                ), Int::class.javaPrimitiveType
            )
            if (patchProxyResult.isSupported) return patchProxyResult.result as Int
        }
        return -1
    }

    /**
     * One redirect slot shared by all instances of this class. While it is null, every method
     * skips PatchProxy and runs its plain body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
