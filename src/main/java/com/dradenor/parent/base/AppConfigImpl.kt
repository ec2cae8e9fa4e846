/*
 * Supplies the hybrid web layer's BaseAppProvider with this app's services: the web activity
 * class, action lookup, user id, host, channel, location, sharing, A/B flags and behavior logging.
 * Every method except isDefaultAction first passes its arguments and a numeric call id to
 * PatchProxy along with the shared changeQuickRedirect. When that call reports isSupported, its
 * result is returned and the method's own body is skipped. Otherwise most getters build a fresh
 * provider object or read app singletons and preferences, so nothing is cached between calls.
 * getModuleListUrl builds on getHost, and share fills in defaults before handing a bean to
 * ShareManager.
 */
package com.dradenor.parent.base

import abtest.request.AbTestManager
import action.CommonParamsProviderImpl
import action.CoreDownloadCallback
import action.FePayActivityListener
import action.LogReporterImpl
import action.NetworkProviderImpl
import action.RouterProviderImpl
import action.ShareManager
import action.StatProviderImpl
import android.app.Activity
import android.text.TextUtils
import app.prefs.JsonUtils
import app.prefs.PreferenceHelper
import logging.Logger2
import appinfo.AppNameHolder
import behavior.BehaviorRecorder
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.action.core.CoreShareWebAction
import com.syronix.router.HybridLogger
import com.dradenor.parent.R
import com.dradenor.parent.activity.debug.DebugPreference
import com.dradenor.parent.activity.web.WebActionManager
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.activity.web.manager.WebActivityManager
import com.dradenor.parent.activity.web.actions.DefaultAction
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.LocationPrefs
import env.EnvUtils
import bridge.AccountProvider
import bridge.Downloader
import hybrid.BaseAppProvider
import hybrid.LocationInfo
import webaction.CommonParamsProvider
import webaction.DebugOpener
import webaction.FetchImgAction
import webaction.LogReporter
import webaction.LoginAction
import webaction.ShareAction

class AppConfigImpl : BaseAppProvider() {
    override fun getWebActivityName(): String {
        // PatchProxy reports isSupported only when changeQuickRedirect handles this call id; while
        // the companion field stays null the method falls through to its own return.
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28262, arrayOf<Class<*>?>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // The canonical class name is returned as a string, not the Class object.
        return ZybWebActivity::class.java.canonicalName
    }

    override fun getAction(actionName: String?): WebAction {
        val result = PatchProxy.proxy(arrayOf<Any?>(actionName), this, changeQuickRedirect, false, 28255, arrayOf<Class<*>?>(String::class.java), WebAction::class.java)
        if (result.isSupported) {
            return result.result as WebAction
        }
        // Resolving the name is left wholly to WebActionManager, which decides what an unknown or
        // null name yields.
        return WebActionManager.getAction(actionName)
    }

    override fun isActionRegistered(actionName: String?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(actionName), this, changeQuickRedirect, false, 28256, arrayOf<Class<*>?>(String::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return WebActionManager.hasDefineAction(actionName)
    }

    override fun isDefaultAction(action: WebAction?): Boolean {
        // Only a DefaultAction instance counts, and null yields false; this check never consults
        // PatchProxy.
        return action is DefaultAction
    }

    override fun getUid(): Long {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28251, arrayOf<Class<*>?>(), Long::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Long
        }
        // A logged-out user reports uid 0 rather than whatever UserManager holds.
        return if (!UserManager.getInstance().isLoggedIn()) 0 else UserManager.getInstance().getUid()
    }

    override fun getHost(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28252, arrayOf<Class<*>?>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return ApiConfig.getBaseUrl()
    }

    override fun getDeviceId(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28272, arrayOf<Class<*>?>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // The value returned is the channel from ChannelConfig, not a hardware identifier.
        return ChannelConfig.instance.channel
    }

    override fun getJoinedList(jsonStr: String?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(jsonStr), this, changeQuickRedirect, false, 28254, arrayOf<Class<*>?>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // When parseList returns null the list is empty and the result is an empty string; a JSON
        // array of "a" and "b" becomes "a; b".
        val list = JsonUtils.parseList(jsonStr, String::class.java) ?: ArrayList<String>()
        return TextUtils.join("; ", list)
    }

    override fun getAppName(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28273, arrayOf<Class<*>?>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return AppNameHolder.getAppName(AppInitializer2.application)
    }

    override fun getModuleListUrl(): String? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28261, arrayOf<Class<*>?>(), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        // A non-empty URL stored under DebugPreference.KEY_ROUTER_URL overrides everything below;
        // if reading it fails, the exception is swallowed and the URL is derived from the host
        // instead.
        var url: String? = null

        try {
            url = PreferenceHelper.getString(DebugPreference.KEY_ROUTER_URL)
        } catch (e: Exception) {
        }

        if (!TextUtils.isEmpty(url)) {
            return url
        }

        var host = getHost()
        // Outside the tips environment, and for hosts not on the tips domain, the path is built
        // from getHost; otherwise a fixed URL carrying __tips__=1 is returned.
        if (!EnvUtils.isTipsEnv() && !host.contains("tips.learnapp.example")) {
            // A host ending in -e.mathapp.example, or the -cc variant, has jiazhang- swapped for
            // sanxia- and -e. turned into -z.; replace acts on every occurrence in the whole
            // string, the scheme included.
            if (host.endsWith("-e.mathapp.example") || host.endsWith("-e.mathapp-cc.example")) {
                host = host.replace("jiazhang-", "sanxia-")
                host = host.replace("-e.", "-z.")
                return host + "/sanxiav2/module/list?osType=android&appId=parent"
            }
            // Other mathapp hosts are used unchanged, and any remaining host falls back to the
            // fixed sanxia URL.
            if (host.contains("mathapp.example")) {
                return "$host/sanxiav2/module/list?osType=android&appId=parent"
            }
            return "https://sanxia.learnapp.example/sanxiav2/module/list?osType=android&appId=parent"
        }
        return "https://sanxia.learnapp.example/sanxiav2/module/list?osType=android&appId=parent&__tips__=1"
    }

    override fun getFePayProvider(): AccountProvider {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28270, arrayOf<Class<*>?>(), AccountProvider::class.java)
        if (result.isSupported) {
            return result.result as AccountProvider
        }
        // Each call builds a new provider, so a caller that needs one shared instance must keep it
        // itself.
        return FePayActivityListener()
    }

    override fun getShareProvider(): ShareAction {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28269, arrayOf<Class<*>?>(), ShareAction::class.java)
        if (result.isSupported) {
            return result.result as ShareAction
        }
        return ShareManager()
    }

    override fun getRouterProvider(): DebugOpener {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28271, arrayOf<Class<*>?>(), DebugOpener::class.java)
        if (result.isSupported) {
            return result.result as DebugOpener
        }
        return RouterProviderImpl()
    }

    override fun getLogReporter(): LogReporter {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28268, arrayOf<Class<*>?>(), LogReporter::class.java)
        if (result.isSupported) {
            return result.result as LogReporter
        }
        val impl = LogReporterImpl()
        // The logger is set here, before the reporter is handed out, so it is already in place
        // when the reporter is first used.
        impl.logger = Logger2.getLogger("LogReportImpl")
        return impl
    }

    override fun getPageProvider(): FetchImgAction {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28266, arrayOf<Class<*>?>(), FetchImgAction::class.java)
        if (result.isSupported) {
            return result.result as FetchImgAction
        }
        return NetworkProviderImpl()
    }

    override fun getCrashReporter(): Downloader {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28264, arrayOf<Class<*>?>(), Downloader::class.java)
        if (result.isSupported) {
            return result.result as Downloader
        }
        // The Downloader returned is a CoreDownloadCallback, regardless of the method name.
        return CoreDownloadCallback()
    }

    override fun getLocationInfo(): LocationInfo {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28258, arrayOf<Class<*>?>(), LocationInfo::class.java)
        if (result.isSupported) {
            return result.result as LocationInfo
        }
        // Latitude and longitude come from PreferenceHelper, and province, city and district come
        // from LocationPrefs; all values are copied as read, with no check that any are present.
        val bean = LocationInfo()
        val lat: String = PreferenceHelper.getString(CommonPreference.KEY_LOCATION_LAT)
        bean.lat = lat
        val lon: String = PreferenceHelper.getString(CommonPreference.KEY_LOCATION_LON)
        bean.lon = lon
        val province = LocationPrefs.getLocationProvince()
        bean.province = province
        val city = LocationPrefs.getLocationCity()
        bean.city = city
        val district = LocationPrefs.getLocationDistrict()
        bean.district = district
        return bean
    }

    override fun getStatProvider(): CommonParamsProvider {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28267, arrayOf<Class<*>?>(), CommonParamsProvider::class.java)
        if (result.isSupported) {
            return result.result as CommonParamsProvider
        }
        return CommonParamsProviderImpl()
    }

    override fun getAccountProvider(): LoginAction {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28265, arrayOf<Class<*>?>(), LoginAction::class.java)
        if (result.isSupported) {
            return result.result as LoginAction
        }
        // A StatProviderImpl is what serves as the LoginAction here.
        return StatProviderImpl()
    }

    override fun share(
        activity: Activity?,
        shareTitle: String,
        shareContent: String,
        shareImg: String,
        shareTextWeibo: String,
        shareUrl: String,
        shareOrigin: String,
        typeArr: MutableList<Int>?,
        jsCallback: HybridWebView.JsCallback?
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    activity,
                    shareTitle,
                    shareContent,
                    shareImg,
                    shareTextWeibo,
                    shareUrl,
                    shareOrigin,
                    typeArr,
                    jsCallback
                ),
                this,
                changeQuickRedirect,
                false,
                28257,
                arrayOf<Class<*>?>(
                    Activity::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    MutableList::class.java,
                    HybridWebView.JsCallback::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        try {
            // The parameters are shadowed by local vars so that defaults can be substituted in
            // place.
            var shareTitle = shareTitle
            var shareContent = shareContent
            var shareUrl = shareUrl
            var shareTextWeibo = shareTextWeibo
            var shareOrigin = shareOrigin
            if (TextUtils.isEmpty(shareTitle)) {
                // With an empty title and a null activity the !! throws; the catch below prints
                // the exception and nothing is shared.
                shareTitle = activity!!.getString(R.string.share_default_title)
            }
            if (TextUtils.isEmpty(shareContent)) {
                shareContent = "练习宝,让学习更简单"
            }
            // The Weibo text falls back to the default only when no URL was passed in
            val isUrlEmpty = TextUtils.isEmpty(shareUrl)
            if (isUrlEmpty) {
                shareUrl =
                    "https://a.app.qq.com/o/simple.jsp?pkgname=com.dradenor.parent&g_f=991653"
            }
            // Both blocks test the flag captured before shareUrl is replaced, so the fallback
            // Weibo text embeds the default URL.
            if (isUrlEmpty) {
                shareTextWeibo =
                    shareTitle + shareUrl + " (想了解更多?@练习宝App ,下载App: https://jiazhang.homeworkapp.example/ )"
            }
            if (TextUtils.isEmpty(shareOrigin)) {
                shareOrigin = "Native_Web_Show_Share_Btn"
            }
            val shareBean = CoreShareWebAction.CommonShareBean()
            shareBean.shareTitle = shareTitle
            shareBean.shareContent = shareContent
            shareBean.shareUrl = shareUrl
            // The title is prefixed again here: with title T and no URL, the Weibo text becomes T,
            // a newline, then T followed by the default URL and the promotional suffix.
            shareBean.shareTextWeibo = "$shareTitle\n$shareTextWeibo"
            shareBean.shareOrigin = shareOrigin
            shareBean.typeArr = typeArr
            shareBean.shareImg = shareImg
            shareBean.shareStyle = 0
            val shareManager = ShareManager()
            // A second redirect check runs against ShareManager's own changeQuickRedirect and call
            // id; if that check reports the call as handled, the share below is skipped.
            if (PatchProxy.proxy(
                    arrayOf(activity, shareBean, jsCallback),
                    shareManager,
                    ShareManager.changeQuickRedirect,
                    false,
                    28389,
                    arrayOf<Class<*>?>(
                        Activity::class.java,
                        CoreShareWebAction.CommonShareBean::class.java,
                        HybridWebView.JsCallback::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Without an activity nothing is shown; the ShareCallback passed overrides no members.
            if (activity != null) {
                shareManager.share(activity, shareBean, object : webaction.ShareCallback {})
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun finishActivities(count: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(count),
                this,
                changeQuickRedirect,
                false,
                28263,
                arrayOf<Class<*>?>(Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // WebActivityManager decides how many activities close and in what order.
        WebActivityManager.INSTANCE.finishMultiActivity(count)
    }

    override fun resolveUrl(url: String?): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 28259, arrayOf<Class<*>?>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        // Without a redirect the URL is returned unchanged, null included.
        return url
    }

    override fun isAbTestGray(bucket: String?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(bucket), this, changeQuickRedirect, false, 28274, arrayOf<Class<*>?>(String::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        //从ABtest 获取ab信息
        // STABLE_KEYS 中的桶直接返回true：灰度开启
        if (HybridABKeyConstants.STABLE_KEYS.contains(bucket)) {
            return true
        }
        // A null bucket is looked up as an empty key.
        val item = AbTestManager.getABItemBean(bucket ?: "")
        if (item != null) {
            HybridLogger.info("%s isAbTestGray : %s", bucket, item.value)
            // Only the exact string true enables the flag; any other value, or no item at all,
            // gives false.
            return TextUtils.equals(item.value, "true")
        }
        return false
    }

    override fun recordBehavior(bh_id: String?, type: Int, extra: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(bh_id, type, extra), this, changeQuickRedirect, false, 28260, arrayOf<Class<*>?>(String::class.java, Int::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) {
            return
        }
        val recorder = BehaviorRecorder.getInstance()
        // The id, type and extra are forwarded unchanged to the shared BehaviorRecorder.
        recorder.record(bh_id, type, extra)
    }

    companion object {
        /**
         * This field is shared by every instance; while it is null, each method runs its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
