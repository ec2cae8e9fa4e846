/*
 * Supplies the web host with user data, AB experiment data, photo settings, a WebView and helper
 * objects, mostly by forwarding to user, AB test and mode singletons. Every method except
 * configValue, extraValue and onSharePanelShown first offers the call to PatchProxy with its own
 * constant. Its own body runs only when no patch handles that call. The instance keeps no fields
 * of its own, so the shared changeQuickRedirect field and the singletons it calls are the only
 * shared state, and no call order between methods is required.
 */
package com.dradenor.parent.base

import abtest.AbItemConverter
import abtest.request.AbTestManager
import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.widget.CacheHybridWebView
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.whole.widget.NestedHybridWebView
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.photo.PhotoConstants
import app.correct.CorrectLauncher.CorrectWebHost
import modestate.ModeState
import app.search3.CorrectModeSettings
import app.calrevan.host.NavigationHelper
import app.calrevan.host.PermissionDenialHandler
import app.calrevan.host.ShareDispatcher
import app.calrevan.host.UserLoginProvider
import app.search.ui.AbstractActivityGate
import app.search.ui.LoginGate
import app.search.ui.SearchHost
import app.search.ui.ShareFileHandler
import app.search.ui.ShareTextProvider
import app.prefs.PreferenceHelper
import com.dradenor.calrevan.utils.DateUtils2
import org.json.JSONArray
import org.json.JSONObject

/**
 * 为宿主提供用户、AB实验及WebView配置
 */
class ParentWebViewDelegate: AbstractActivityGate(), CorrectWebHost {

    companion object{
        /**
         * This is shared by all instances, and each patched method passes it to PatchProxy.proxy
         * together with a method-specific constant.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun configValue(): Int = PhotoConstants.FUSE_PHOTO_QUALITY

    override fun grade(): Int {
        // When an installed patch reports the call as supported, its result is returned and the
        // body below is skipped; the same pattern opens each proxied method here.
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28232, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        return UserUtil.getGradeCode()
    }

    /**
     * The input selects one of three modes: a non-empty keyList array, else a non-blank single
     * key, else every AB item. The answer is always wrapped as {"result": [...]}.
     */
    override fun fillParams(obj: JSONObject): JSONObject {
        val result = PatchProxy.proxy(arrayOf(obj), this, changeQuickRedirect, false, 28235, arrayOf<Class<*>>(JSONObject::class.java), JSONObject::class.java)
        if (result.isSupported) {
            return result.result as JSONObject
        }
        val array = JSONArray()
        try {
            val keyList = obj?.optJSONArray("keyList")
            val autoKey = obj?.optString("key") ?: ""
            if (keyList != null && keyList.length() > 0) {
                // Items are indexed by key once per call; if two items share a key, associateBy
                // keeps the later one.
                val allAbs = AbTestManager.allABItemBeans.associateBy { it.key }
                for (i in 0 until keyList.length()) {
                    val key = keyList.optString(i)
                    val bean = allAbs[key]?.let { AbItemConverter.toJson(it) }
                    // Missing keys become JSON null, so the output array stays aligned with
                    // keyList. For example, keyList ["a","b"] with only "a" known gives [aJson,
                    // null].
                    array.put(bean ?: JSONObject.NULL)
                }
            } else {
                // A single key that matches no item yields an empty array rather than a null
                // entry.
                if (!autoKey.isBlank()) {
                    val b = AbTestManager.getABItemBean(autoKey)
                    if (b != null) {
                        array.put(AbItemConverter.toJson(b))
                    }
                } else {
                    AbTestManager.allABItemBeans.forEach {
                        array.put(AbItemConverter.toJson(it))
                    }
                }
            }
        } catch (e: Exception) {

        }
        // If an exception is thrown, it is swallowed and whatever entries were already added are
        // still returned.
        return JSONObject().put("result", array)
    }

    override fun abtest(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28233, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return CorrectModeSettings.getAbAllTestByRemoteConfig()
    }

    override fun extraValue(): Int = PhotoConstants.FUSE_PHOTO_WIDTH

    override fun createWebView(activity: Activity): CacheHybridWebView {
        val result = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 28234, arrayOf<Class<*>>(Activity::class.java), CacheHybridWebView::class.java)
        if (result.isSupported) {
            return result.result as CacheHybridWebView
        }
        // A new WebView is created for every call, bound to the given activity.
        return NestedHybridWebView(activity, false)
    }

    fun resolveWebUrl(url: String?): String {
        val result = PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 28240, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return ApiConfig.resolveUrl(url)
    }

    fun getUserInfo(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28236, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // The user type is read through getUserType, so a patch applied to that method also
        // changes what this returns.
        return UserUtil.getUserInfo(getUserType())
    }

    fun createStatProvider(): SearchHost {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28242, arrayOf<Class<*>>(), SearchHost::class.java)
        if (result.isSupported) {
            return result.result as SearchHost
        }
        // Each of these factory methods returns a fresh instance on every call, typed as the host
        // interface.
        return NavigationHelper()
    }

    fun createCookieProvider(): LoginGate {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28243, arrayOf<Class<*>>(), LoginGate::class.java)
        if (result.isSupported) {
            return result.result as LoginGate
        }
        return UserLoginProvider()
    }

    fun createSessionProvider(): ShareFileHandler {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28244, arrayOf<Class<*>>(), ShareFileHandler::class.java)
        if (result.isSupported) {
            return result.result as ShareFileHandler
        }
        return ShareDispatcher()
    }

    fun createNetworkProvider(): ShareTextProvider {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28245, arrayOf<Class<*>>(), ShareTextProvider::class.java)
        if (result.isSupported) {
            return result.result as ShareTextProvider
        }
        return PermissionDenialHandler()
    }

    fun getUserType(): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28231, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        return UserUtil.getUserType()
    }

    fun getUid(): Long {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28230, arrayOf<Class<*>>(), Long::class.java)
        if (result.isSupported) {
            return result.result as Long
        }
        return UserManager.getInstance().uid
    }

    /**
     * The day-first share panel is showing: the day counts as inspired, so the result pages don't
     * open the share screen again before the day ends, however the screen was opened.
     */
    override fun onSharePanelShown() {
        PreferenceHelper.putLong(CommonPreference.KEY_USER_INSPIRE_TODAY_LAST_TIME, DateUtils2.endOfTodayMillis())
    }

    fun updateMode(mode: Int, enabled: Boolean) {
        // The Boolean is passed to the patch as a byte, 1 for true and 0 for false. A handled
        // patch returns before any mode change.
        if (PatchProxy.proxy(arrayOf<Any>((if (enabled) 1 else 0).toByte(), mode), this, changeQuickRedirect, false, 28241, arrayOf<Class<*>>(Boolean::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        // Enabling clears the mode state before leaving default and applying the new mode.
        // Disabling only restores the default flag, so the mode argument is ignored and the
        // earlier mode value is kept.
        if (enabled) {
            ModeState.reset()
            ModeState.setDefault(false)
            ModeState.setMode(mode)
        } else {
            ModeState.setDefault(true)
        }
    }
}
