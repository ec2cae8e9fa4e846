/*
 * Implements the native side of the imp module's route. It opens customer service, applet or web
 * windows and URLs through ImpJumpUtil, LiveOpenWxAppletAction and IntentUtil, shows the login
 * dialog, and packs user, location, grade, AB test and app data into an AppInfo. Each public
 * method first passes its arguments to PatchProxy and returns early when a redirect handles the
 * call. Login outcomes come back later through LoginListener, which turns them into integer codes
 * on the caller's IntCallback. Apart from the static changeQuickRedirect fields, no state is kept.
 */
package com.dradenor.parent.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.init.AppInstallTimeUtil
import app.navigation.AppInfo
import app.navigation.IntCallback
import app.prefs.PreferenceHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.imp.models.IMPCommonData
import com.dradenor.imp.router.ImpNaRoute
import com.dradenor.parent.activity.passport.dialoglogin.LoginDialogLauncher
import com.dradenor.parent.activity.passport.dialoglogin.LoginDialogView
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.web.actions.imp.LiveOpenWxAppletAction
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.IntentUtil
import com.dradenor.parent.utils.LocationPrefs
import com.dradenor.parent.utils.UserAgentUtil
import com.dradenor.parent.activity.adx.ImpJumpUtil
import abtest.request.AbTestLogger
import abtest.request.AbTestManager
import org.json.JSONObject

@Route(path = "/imp/native/path")
class ImpNaImpl  : ImpNaRoute{
    override fun init(context: Context?) {

    }

    /**
     * 唤起微信客服系统
     */
    override fun openCustomerService(activity: Activity, data: JSONObject?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, data), this, changeQuickRedirect, false, 29575, arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null data object is replaced with an empty JSONObject, so ImpJumpUtil never receives
        // null, and openWxAppletOrWeb does the same.
        ImpJumpUtil.jumpWxKF(activity, data ?: JSONObject())
    }

    /**
     * 唤起微信小程序
     */
    override fun openWxAppletOrWeb(activity: Activity, data: JSONObject?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, data), this, changeQuickRedirect, false, 29574, arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java), Void.TYPE).isSupported) {
            return
        }
        ImpJumpUtil.jumpOpenWindowWithDialog(activity, data ?: JSONObject())
    }

    /**
     * 唤起直播小程序
     */
    override fun openLiveWxApplet(activity: Activity, data: JSONObject?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, data), this, changeQuickRedirect, false, 29576, arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java), Void.TYPE).isSupported) {
            return
        }
        // The null is cast to ActionCallback to select the onAction overload, so no result is
        // reported back, and data is passed on even when it is null.
        LiveOpenWxAppletAction().onAction(activity, data, null as com.baidu.homework.common.ui.widget.HybridWebView.ActionCallback?)
    }

    /**
     * 创建Intent对象, 以便传递(不打开页面)
     */
    override fun createIntent(activity: Activity, url: String?): Intent {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(activity, url), this, changeQuickRedirect, false, 29571, arrayOf<Class<*>>(Activity::class.java, String::class.java), Intent::class.java)
        if (result.isSupported) {
            return result.result as Intent
        }
        // When IntentUtil builds no intent for the url, a blank Intent is returned so the result
        // is never null, and nothing is started here.
        return IntentUtil.buildIntent(activity, url) ?: Intent()
    }

    /**
     * 拉起登录弹窗
     */
    override fun requestLogin(activity: Activity?, listener: IntCallback) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, listener), this, changeQuickRedirect, false, 29573, arrayOf<Class<*>>(Activity::class.java, IntCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        // Without an activity no dialog is shown and the listener is never called, so callers must
        // not wait on it in that case.
        if (activity == null) return
        val callback = LoginListener(listener)
        // The dialog reports through LoginListener, which maps success, failure and cancel to 1, 2
        // and 3.
        LoginDialogLauncher.showLoginDialog(activity, "mofang", "", callback)
    }

    /**
     * 获取用户信息和初始化参数
     */
    override fun getAppInfo(): AppInfo? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 29570, arrayOf<Class<*>>(), AppInfo::class.java)
        if (result.isSupported) {
            return result.result as AppInfo?
        }
        // The arguments are positional, so their order must match the IMPCommonData constructor.
        // The uid here is plain text, so -1 stays "-1" instead of becoming the empty string that
        // AdxCallBackImpl sends.
        val impCommonData = IMPCommonData(
            3,
            2,
            LocationPrefs.getLocationCityCode(),
            LocationPrefs.getLocationLat(),
            LocationPrefs.getLocationLon(),
            UserUtil.getGradeCode(),
            PreferenceHelper.getString(CommonPreference.KEY_LOCATION_ADDR),
            PreferenceHelper.getString(CommonPreference.KEY_LOCATION_POI),
            UserManager.getInstance().getUid().toString(),
            UserUtil.getGradeChangeTime().toLong(),
            0,
            UserUtil.getSchoolYearGrade(),
            "63-edu-system",
            "",
            abInfo(),
            UserUtil.getLastCuidChangeTime(),
            UserUtil.getBeforeGradeId(),
            AppInstallTimeUtil.getAppInstallTime(),
            UserAgentUtil.getUserAgent(AppInitializer2.getApplication()),
            "jzAPP"
        )
        // The uid and user agent are read again for the top-level fields, and a null cuid becomes
        // an empty string.
        val appInfo = AppInfo(
            appId = "parent",
            cuid = AppInitializer2.getCuid() ?: "",
            versionCode = AppInitializer2.getVersionCode(),
            versionName = AppInitializer2.getVersionName(),
            uid = UserManager.getInstance().getUid().toLong(),
            userAgent = UserAgentUtil.getUserAgent(AppInitializer2.getApplication()),
            impCommonData = impCommonData
        )
        return appInfo
    }

    private fun abInfo(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 29578, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // "-1" is returned when there are no AB items or no usable id remains.
        var abAll = "-1"
        AbTestLogger.logError("Adx request net getAbAll")
        val list = AbTestManager.allABItemBeans
        if (list != null && list.size > 0) {
            val abTestIds = java.util.ArrayList<String>()
            // Collects the third component of each item in first-seen order and drops duplicates,
            // so ids a, b, a give [a, b].
            for (abTestBean in list) {
                val testId = abTestBean.component3()
                if (!abTestIds.contains(testId)) {
                    abTestIds.add(testId)
                }
            }
            val abSb = StringBuilder()
            for (abTestId in abTestIds) {
                abSb.append(abTestId).append(",")
            }
            // Removes the trailing comma, so [a, b] becomes "a,b".
            if (abSb.isNotEmpty()) {
                abSb.deleteCharAt(abSb.length - 1)
            }
            // This second check catches a list whose only id is empty: "," loses its comma, and
            // the empty result turns back into "-1".
            abAll = if (abSb.isNotEmpty()) {
                abSb.toString()
            } else {
                "-1"
            }
        }
        return abAll
    }

    /**
     * 获取应用登录状态 未登录返回false
     */
    override fun isLogin(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 29572, arrayOf<Class<*>>(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return UserManager.getInstance().isLogin()
    }

    /**
     * 应用跳转H5的方法
     */
    override fun openUrl(activity: Activity, url: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, url), this, changeQuickRedirect, false, 29577, arrayOf<Class<*>>(Activity::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        IntentUtil.openUrl(activity, url)
    }


    /**
     * Adapts LoginDialogView callbacks to the imp IntCallback. Each instance wraps one caller's
     * callback and holds no other state.
     */
    class LoginListener(private val callback: IntCallback) : LoginDialogView.LoginDialogListener {
        override fun onLoginSuccess(from: String?) {
            if (PatchProxy.proxy(arrayOf<Any?>(from), this, changeQuickRedirect, false, 29580, arrayOf<Class<*>>(java.lang.String::class.java), Void.TYPE).isSupported) {
                return
            }
            callback.onIndexChanged(1)
        }

        override fun onLoginFailure(message: String?) {
            if (PatchProxy.proxy(arrayOf<Any?>(message), this, changeQuickRedirect, false, 29581, arrayOf<Class<*>>(java.lang.String::class.java), Void.TYPE).isSupported) {
                return
            }
            callback.onIndexChanged(2)
        }

        override fun onCancel() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 29582, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            callback.onIndexChanged(3)
        }

        /**
         * onChange does nothing past the PatchProxy check, so the wrapped callback never hears
         * about change events.
         */
        override fun onChange(from: String?, type: Int) {
            if (PatchProxy.proxy(arrayOf<Any?>(from, type), this, changeQuickRedirect, false, 29579, arrayOf<Class<*>>(java.lang.String::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * This field is separate from LoginListener's own field, because each class is redirected
     * through its own static.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
