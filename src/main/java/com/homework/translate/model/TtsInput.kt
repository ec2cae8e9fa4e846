/*
 * Wraps the text to be spoken in a serializable data class. toString, hashCode and equals each
 * first ask PatchProxy whether a patch handles them and, if so, return the patch's result cast to
 * the expected type. Otherwise they fall back to behaviour based only on text, which keeps
 * equality and hashing consistent.
 */
package com.homework.translate.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.Serializable

/**
 * text is nullable and defaults to an empty string, so TtsInput() and TtsInput(null) are unequal.
 */
data class TtsInput(val text: String? = "") : INoProguard, Serializable {

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5484, arrayOf<Class<*>?>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "TtsInput(text=$text)"
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5485, arrayOf<Class<*>?>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // Kotlin's hashCode on a nullable value returns 0 for null, so a null text hashes without
        // throwing.
        return text.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 5486, arrayOf<Class<*>?>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) return true
        if (other !is TtsInput) return false
        // == on String? is null-safe: two null texts compare equal, and null never equals "".
        return text == other.text
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
