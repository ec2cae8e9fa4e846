/*
 * Builds one value per integer type code each time invoke() runs. The type is fixed at
 * construction, so an instance always yields the same kind of value, made anew on every call. Four
 * branches first call PatchProxy.proxy with their own id and expected return class; when the
 * result reports isSupported, that object is returned and the local default is skipped.
 */
package com.homework.alrato.common.tool

import android.os.Handler
import android.os.Looper
import android.view.View
import app.dialog.ToastUtil
import app.prefs.PreferenceHelper
import com.homework.alrato.model.local.SmartDropData
import com.homework.fastad.util.AlraToSmartDropPreference
import com.homework.alrato.util.SmartDropUtil
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.print.FePrinterPdfHelper
import com.dradenor.sdk.player.ui.component.bottom.segment.widget.SegmentSeekBarView
import screenshot.ScreenShotListener
import java.lang.reflect.Field

/**
 * Any type outside 0 to 5, including negatives, falls to the Handler branch.
 */
class LoadingDialogFactory(@JvmField val type: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                val result = PatchProxy.proxy(emptyArray(), null, AdPositionConfig.changeQuickRedirect, true, 3007, emptyArray(), MutableMap::class.java)
                if (result.isSupported) {
                    // The generic cast is unchecked, so a proxied map with other key or value
                    // types only fails later, where an entry is read.
                    return result.result as MutableMap<Int, String>
                }
                // Keys 2 and 4 both map to "2", and looking up 5 gives null; mutableMapOf keeps
                // insertion order 1, 3, 2, 4.
                return mutableMapOf(
                        1 to "0",
                        3 to "1",
                        2 to "2",
                        4 to "2"
                )
            }
            1 -> {
                val result = PatchProxy.proxy(emptyArray(), null, SmartDropUtil.changeQuickRedirect, true, 4611, emptyArray(), SmartDropData::class.java)
                if (result.isSupported) {
                    return result.result as SmartDropData
                }
                // The nullable cast lets a null result pass through, but a stored object of
                // another type throws ClassCastException.
                return PreferenceHelper.getObject(AlraToSmartDropPreference.FAST_AD_SMART_DROP_DATA, SmartDropData::class.java) as SmartDropData?
            }
            2 -> {
                val result = PatchProxy.proxy(emptyArray(), null, FePrinterPdfHelper.changeQuickRedirect, true, 23817, emptyArray(), ToastUtil::class.java)
                if (result.isSupported) {
                    return result.result as ToastUtil
                }
                return ToastUtil()
            }
            3 -> {
                // Falls back to a reflective lookup when direct access to the hidden field is blocked
                return runCatching {
                    View::class.java.getDeclaredField("mKeyedTags")
                            .apply { isAccessible = true }
                }.getOrElse {
                    // The second attempt calls getDeclaredField through Method.invoke; if that
                    // also throws, getOrNull makes this branch return null, so callers must handle
                    // a missing Field.
                    runCatching {
                        (Class::class.java.getDeclaredMethod("getDeclaredField", String::class.java)
                                .invoke(View::class.java, "mKeyedTags") as Field)
                                .apply { isAccessible = true }
                    }.getOrNull()
                }
            }
            4 -> {
                return SegmentSeekBarView.createPaint()
            }
            // Returns a fixed label without any proxy lookup.
            5 -> return "无此代码位 策略优化使用记录"
            else -> {
                val result = PatchProxy.proxy(emptyArray(), null, ScreenShotListener.changeQuickRedirect, true, 34233, emptyArray(), Handler::class.java)
                if (result.isSupported) {
                    return result.result as Handler
                }
                // Each call creates a new Handler bound to the main looper, so posted work runs on
                // the UI thread.
                return Handler(Looper.getMainLooper())
            }
        }
    }

}
