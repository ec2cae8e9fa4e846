/*
 * Detects Huawei tablets and reads the preload channel from a system property, which is fetched by
 * reflection. The property values are cached in two fields of the object. isHWPreloadChannel
 * compares getHWPreloadChannel against PRELOAD_CHANNEL_VALUE. getHWPreloadChannel returns an empty
 * string unless isHWPad holds. Both property reads go through getSystemProperties, which turns
 * every failure into an empty string. Each method first lets PatchProxy answer, and returns its
 * result when it reports supported.
 */
package com.dradenor.parent.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.task.Logger2
import java.lang.reflect.InvocationTargetException

object HWPadPreloadUtil : INoProguard {
    private val log = Logger2.ofTag("HWPadPreloadUtil")

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * The only value that makes isHWPreloadChannel return true.
     */
    const val PRELOAD_CHANNEL_VALUE = "huaweipad_preload"

    /**
     * The property name read for the channel, and only on a Huawei tablet.
     */
    private const val PRELOAD_CHANNEL_KEY = "ro.channel.com.dradenor.parent"

    /**
     * Cached value of the build characteristics property. A null or empty value counts as unset,
     * so it is read again on the next call.
     */
    private var mCharacteristics: String? = null

    /**
     * Cached channel. An empty read is never kept as cached, so a device without the property is
     * queried on every call.
     */
    private var mPreloadChannel: String? = null

    /**
     * 是否是华为平板预装渠道号
     */
    @JvmStatic
    fun isHWPreloadChannel(): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf(),
            null,
            changeQuickRedirect,
            true,
            29969,
            arrayOf(),
            Boolean::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
       // On a non-Huawei device, getHWPreloadChannel returns "" without reading any property, so
       // this is false.
       return PRELOAD_CHANNEL_VALUE == getHWPreloadChannel()
    }

    /**
     * 华为平板预装渠道号
     */
    @JvmStatic
    fun getHWPreloadChannel(): String {
        val proxy = PatchProxy.proxy(
            arrayOf(),
            null,
            changeQuickRedirect,
            true,
            29968,
            arrayOf(),
            String::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as String
        }
        if (isHWPad()) {
            if (mPreloadChannel.isNullOrEmpty()) {
                // Only a non-empty value ends the re-reads on later calls.
                mPreloadChannel = getSystemProperties(PRELOAD_CHANNEL_KEY)
            }
            // The field is nullable, so the empty string stands in for an unread value.
            return mPreloadChannel ?: ""
        }
        return ""
    }

    /**
     * 华为设备并且是平板模式
     */
    @JvmStatic
    fun isHWPad(): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf(),
            null,
            changeQuickRedirect,
            true,
            29970,
            arrayOf(),
            Boolean::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // The brand match ignores case, and && stops here on other brands, so the characteristics
        // property is never read for them.
        return "HUAWEI".equals(Build.BRAND, true) &&
                    let {
                        if (mCharacteristics.isNullOrEmpty()) {
                            mCharacteristics = getSystemProperties("ro.build.characteristics")
                        }
                        "tablet".equals(mCharacteristics, ignoreCase = true) }
    }

    /**
     * 设备是否在分屏中调用 检查系统的Configuration中是否包含"hw-magic-windows"字符串
     * @param activity ACT
     * @return 是否在分屏中
     */
    @JvmStatic
    fun isInMagicWindow(activity: Activity): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf(
                activity
            ),
            null,
            changeQuickRedirect,
            true,
            29971,
            arrayOf(
                Activity::class.java
            ),
            Boolean::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        return try {
            // Matches against the configuration's whole toString text. Any throwable while reading
            // it gives false.
            activity.resources.configuration.toString().contains("hw-magic-windows")
        } catch (th: Throwable) {
            false
        }
    }

    @SuppressLint("PrivateApi")
    private fun getSystemProperties(value: String): String {
        val proxy = PatchProxy.proxy(
            arrayOf(
                value
            ),
            this,
            changeQuickRedirect,
            false,
            29972,
            arrayOf(
                String::class.java
            ),
            String::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as String
        }
        val result = try {
            val classType = Class.forName("android.os.SystemProperties")
            // SystemProperties.get takes a single String key. Because the method is static, the
            // receiver passed to invoke is not used.
            val get = classType.getDeclaredMethod("get", String::class.java)
            // A null result fails this cast and lands in the generic Exception branch, which
            // returns "".
            get.invoke(classType, value) as String
        } catch (e: ClassNotFoundException) {
            log.errorFormat("", "get system properties $value meets ClassNotFoundException${e.message}")
            ""
        } catch (e: NoSuchMethodException) {
            log.errorFormat("", "get system properties $value meets NoSuchMethodException${e.message}")
            ""
        } catch (e: IllegalAccessException) {
            log.errorFormat("", "get system properties $value meets IllegalAccessException${e.message}")
            ""
        } catch (e: InvocationTargetException) {
            log.errorFormat("", "get system properties $value meets InvocationTargetException${e.message}")
            ""
        } catch (e: Exception) {
            log.errorFormat("", "get system properties $value meets Exception${e.message}")
            ""
        }
        // Every read is logged, including failed ones, which show up as empty.
        log.infoFormat("", "get system properties $value is: $result")
        return result
    }
}
