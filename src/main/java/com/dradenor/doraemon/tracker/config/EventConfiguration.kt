/*
 * Fluent holder for one tracked event's context. Activity, Fragment, View and request input are
 * held only through weak references, so the holder does not keep them alive. URL, params, network
 * result, event type, eid, pid and ext strings are stored directly. Each setter returns this
 * instance for chaining. The weakly held getters return null once the object is collected or if it
 * was never set. getEventType, getEid and getPid throw if their setter was never called. Most
 * accessors first let a Robust patch supply the result.
 */
package com.dradenor.doraemon.tracker.config

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.baidu.homework.common.net.model.v1.common.InputBase
import java.lang.ref.WeakReference

class EventConfiguration {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * These four references stay null until their setter runs. A setter always wraps its argument,
     * even null, so a reference can exist whose get() returns null.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var fragmentRef: WeakReference<Fragment>? = null
    private var viewRef: WeakReference<View>? = null
    private var inputRef: WeakReference<InputBase>? = null

    /**
     * These default to empty strings, so getUrl, getParams and getNetResult never return null.
     */
    private var urlValue: String = ""
    private var paramsValue: String = ""
    /**
     * Null here means unset; the matching getters throw instead of returning null.
     */
    private var eventTypeValue: String? = null
    private var eidValue: String? = null
    private var pidValue: String? = null

    private var netResultValue: String = ""

    /**
     * These start as empty strings but can become null through setExt or setExtParams.
     */
    private var extValue: String? = ""
    private var extParamsValue: String? = ""

    /**
     * This replaces any earlier activity reference. When a patch handles the call, its returned
     * object is given back instead of this.
     */
    fun setActivity(activity: Activity?): EventConfiguration {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 11046, arrayOf(Activity::class.java), EventConfiguration::class.java)
        if (result.isSupported) {
            return result.result as EventConfiguration
        }
        activityRef = WeakReference(activity)
        return this
    }

    fun setFragment(fragment: Fragment?): EventConfiguration {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(fragment), this, changeQuickRedirect, false, 11047, arrayOf(Fragment::class.java), EventConfiguration::class.java)
        if (result.isSupported) {
            return result.result as EventConfiguration
        }
        fragmentRef = WeakReference(fragment)
        return this
    }

    fun setView(view: View?): EventConfiguration {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 11048, arrayOf(View::class.java), EventConfiguration::class.java)
        if (result.isSupported) {
            return result.result as EventConfiguration
        }
        viewRef = WeakReference(view)
        return this
    }

    fun setUrl(url: String): EventConfiguration {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 11049, arrayOf(String::class.java), EventConfiguration::class.java)
        if (result.isSupported) {
            return result.result as EventConfiguration
        }
        urlValue = url
        return this
    }

    fun setParams(params: String): EventConfiguration {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(params), this, changeQuickRedirect, false, 11050, arrayOf(String::class.java), EventConfiguration::class.java)
        if (result.isSupported) {
            return result.result as EventConfiguration
        }
        paramsValue = params
        return this
    }

    fun setNetResult(netResult: String): EventConfiguration {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(netResult), this, changeQuickRedirect, false, 11051, arrayOf(String::class.java), EventConfiguration::class.java)
        if (result.isSupported) {
            return result.result as EventConfiguration
        }
        netResultValue = netResult
        return this
    }

    fun setEventType(eventType: String): EventConfiguration {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(eventType), this, changeQuickRedirect, false, 11052, arrayOf(String::class.java), EventConfiguration::class.java)
        if (result.isSupported) {
            return result.result as EventConfiguration
        }
        eventTypeValue = eventType
        return this
    }

    fun setEid(eid: String): EventConfiguration {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(eid), this, changeQuickRedirect, false, 11053, arrayOf(String::class.java), EventConfiguration::class.java)
        if (result.isSupported) {
            return result.result as EventConfiguration
        }
        eidValue = eid
        return this
    }

    fun setPid(pid: String): EventConfiguration {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(pid), this, changeQuickRedirect, false, 11054, arrayOf(String::class.java), EventConfiguration::class.java)
        if (result.isSupported) {
            return result.result as EventConfiguration
        }
        pidValue = pid
        return this
    }

    fun setExt(ext: String?): EventConfiguration {
        extValue = ext
        return this
    }

    fun setExtParams(extParams: String?): EventConfiguration {
        extParamsValue = extParams
        return this
    }

    /**
     * Like setExt and setExtParams, this setter has no patch hook.
     */
    fun setInputBase(input: InputBase?): EventConfiguration {
        inputRef = WeakReference(input)
        return this
    }

    /**
     * Returns null if the input was never set, was set to null, or has been garbage collected.
     */
    fun getInputBase(): InputBase? = inputRef?.get()

    /**
     * Returns null if the activity was never set, was set to null, or has been garbage collected.
     */
    fun getActivity(): Activity? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11055, arrayOf(), Activity::class.java)
        if (result.isSupported) {
            return result.result as Activity?
        }
        return activityRef?.get()
    }

    fun getFragment(): Fragment? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11056, arrayOf(), Fragment::class.java)
        if (result.isSupported) {
            return result.result as Fragment?
        }
        return fragmentRef?.get()
    }

    fun getView(): View? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11057, arrayOf(), View::class.java)
        if (result.isSupported) {
            return result.result as View?
        }
        return viewRef?.get()
    }

    fun getUrl(): String {
        return urlValue
    }

    fun getParams(): String {
        return paramsValue
    }

    fun getNetResult(): String {
        return netResultValue
    }

    /**
     * Throws UninitializedPropertyAccessException when setEventType was never called, so callers
     * must set it before reading it.
     */
    fun getEventType(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11058, arrayOf(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return eventTypeValue ?: throw UninitializedPropertyAccessException("lateinit property eventType has not been initialized")
    }

    /**
     * Throws when setEid was never called.
     */
    fun getEid(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11059, arrayOf(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return eidValue ?: throw UninitializedPropertyAccessException("lateinit property eid has not been initialized")
    }

    /**
     * Throws when setPid was never called.
     */
    fun getPid(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11060, arrayOf(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return pidValue ?: throw UninitializedPropertyAccessException("lateinit property pid has not been initialized")
    }

    /**
     * Returns an empty string by default, or null after setExt(null).
     */
    fun getExt(): String? {
        return extValue
    }

    fun getExtParams(): String? {
        return extParamsValue
    }
}
