/*
 * Turns an integer type code into a value each time invoke() runs, with the type fixed at
 * construction and the result built anew on every call. Branches 0 to 3 first query
 * PatchProxy.proxy with a branch-specific id and return class, and return the proxied object when
 * isSupported is true. Otherwise they fall back to a default map, a filtered list of CodePos
 * fields, the formatted current day or a new ApiClient.
 */
package com.homework.alrato.common.tool

import app.prefs.TimeUtils
import com.homework.fastad.model.CodePos
import com.homework.alrato.strategy.BiddingStrategyManager
import com.homework.alrato.util.SmartDropUtil
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.print.FePrinterPdfHelper
import com.dradenor.sdk.player.ui.component.bottom.segment.widget.SegmentSeekBarView
import net.rentarex.ApiClient
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * invoke() is declared non-null here, unlike LoadingDialogFactory, so no branch may yield null.
 */
class PrintServiceFactory(@JvmField val type: Int) : Function0<Any> {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                val result = PatchProxy.proxy(emptyArray(), null, AdPositionConfig.changeQuickRedirect, true, 3006, emptyArray(), MutableMap::class.java)
                if (result.isSupported) {
                    return result.result as MutableMap<Int, String>
                }
                // Same contents as LoadingDialogFactory's type 0 map, but reached through proxy id
                // 3006, so the two can be redirected independently.
                return mutableMapOf(
                        1 to "0",
                        3 to "1",
                        2 to "2",
                        4 to "2"
                )
            }
            1 -> {
                val result = PatchProxy.proxy(emptyArray(), null, BiddingStrategyManager.changeQuickRedirect, true, 4000, emptyArray(), MutableList::class.java)
                if (result.isSupported) {
                    return result.result as MutableList<Field>
                }
                // Only mutable instance fields marked transient and not deprecated
                return CodePos::class.java.declaredFields.filter {
                    // A private transient var passes this filter, while a transient val (final) or
                    // a static field is dropped. The JVM leaves declaredFields order unspecified,
                    // so callers should not rely on list order. onEach makes private fields
                    // readable and writable by reflection.
                    !it.isSynthetic
                            && !Modifier.isStatic(it.modifiers)
                            && !Modifier.isFinal(it.modifiers)
                            && Modifier.isTransient(it.modifiers)
                            && !it.isAnnotationPresent(java.lang.Deprecated::class.java)
                }.onEach { it.isAccessible = true }
            }
            2 -> {
                val result = PatchProxy.proxy(emptyArray(), null, SmartDropUtil.changeQuickRedirect, true, 4610, emptyArray(), String::class.java)
                if (result.isSupported) {
                    return result.result as String
                }
                // The current time is read at each call, so the value is never cached.
                return TimeUtils.formatDay(System.currentTimeMillis())
            }
            3 -> {
                val result = PatchProxy.proxy(emptyArray(), null, FePrinterPdfHelper.changeQuickRedirect, true, 23816, emptyArray(), ApiClient::class.java)
                if (result.isSupported) {
                    return result.result as ApiClient
                }
                // A new ApiClient is built on each call, and nothing is shared between calls.
                return ApiClient()
            }
            4 -> {
                // This branch skips PatchProxy, so its result cannot be redirected like branches 0
                // to 3.
                return SegmentSeekBarView.createSegmentList()
            }
            else -> return "更新 广告位 策略优化使用记录"
        }
    }

}
