/*
 * Gets custom parameters for show and hide logs from a page object and flattens them into an
 * alternating key, value string array.
 */
package com.dradenor.nlog.utils

import com.syronix.nlog.api.a

object PageInfoProviderUtil {

    /**
     * An object that is not an instance of a yields null, and a null map becomes an empty array.
     */
    private fun customParamsForPageShowLog(pageProvider: Any?): Map<String, String>? {
        return (pageProvider as? a)?.a()
    }

    private fun customParamsForPageHideLog(pageProvider: Any?): Map<String, String>? {
        return (pageProvider as? a)?.b()
    }

    fun customParamsArrayForPageShow(obj: Any): Array<String> {
        return mapToArray(customParamsForPageShowLog(obj))
    }

    fun customParamsArrayForPageHide(obj: Any): Array<String> {
        return mapToArray(customParamsForPageHideLog(obj))
    }

    /**
     * Keys and values alternate in map iteration order; for example {k1=v1, k2=v2} becomes [k1,
     * v1, k2, v2].
     */
    private fun mapToArray(paramsMap: Map<String, String>?): Array<String> {
        val array = ArrayList<String>()
        paramsMap?.run {
            for ((key, value) in paramsMap) {
                array.add(key)
                array.add(value)
            }
        }
        return array.toTypedArray()
    }
}
