/*
 * Process-wide entry point for the homework search feature. init stores the host's config and
 * provider, which other calls read through correctConfig and correctProvider. requestServerConfig
 * fetches remote settings into WebUrls and preferences, then records the install time; it should
 * run after init so the user grade reaches the request. Activities report their creation and
 * destruction so that finishAllExcept can close the feature's open pages. The remaining helpers
 * decrypt response structures, store the correction submit URL and reload pages behind the
 * anti-cheating dialog.
 */
package com.dradenor.calrevan.export

import android.app.Activity
import android.content.Context
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.ServerTimeUtils
import com.baidu.homework.common.utils.PreferenceHelper
import com.baidu.homework.common.utils.StringUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import app.net.errors.WebUrls
import com.dradenor.calrevan.base.BaseLibActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.calrevan.base.CalreVanEnv
import app.crypto2.Rc4StringDecoderAlt
import app.search.ui.CalreVanHelper
import com.dradenor.calrevan.net.model.v1.WelvirexConfigList
import com.dradenor.calrevan.net.model.v1.WelvirexDetailPoems
import com.dradenor.calrevan.net.model.v1.WelvirexDetailReason
import com.dradenor.calrevan.net.model.v1.WelvirexDetailSearch
import com.dradenor.calrevan.net.model.v1.WelvirexDetailSupercalc
import com.dradenor.calrevan.net.model.v1.WelvirexDetailWord
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import com.dradenor.calrevan.net.model.v1.Wrongnotebookdetail
import com.dradenor.calrevan.search.FuseResultActivitySource
import com.dradenor.calrevan.search.ICorrectAntiCheatingProxy
import java.lang.ref.WeakReference
import java.util.Stack

/**
 * 作业搜索对外提供的调用接口，业务尽量使用此接口进行功能
 */
object CorrectManager {
    /**
     * When a Robust patch is installed here and handles a method, each method below returns the
     * patch's result instead of running its own body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private var mCorrectConfig: CorrectConfig? = null
    private var mCorrectProvider: ICorrectProvider? = null

    /**
     * 作业搜索初始化
     */
    @JvmStatic
    fun init(correctConfig: CorrectConfig, correctProvider: ICorrectProvider) {
        // Calling init again replaces both values, because nothing here checks for an earlier
        // call.
        if (PatchProxy.proxy(arrayOf<Any>(correctConfig, correctProvider), null, changeQuickRedirect, true, 11693, arrayOf<Class<*>?>(CorrectConfig::class.java, ICorrectProvider::class.java), Void.TYPE).isSupported) return
        mCorrectConfig = correctConfig
        mCorrectProvider = correctProvider
    }

    /**
     * 设置网络依赖环境
     * param @url 上传到Domain环境, null或空: 默认使用线上
     */
    @JvmStatic
    fun setNetHost(url: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(url), null, changeQuickRedirect, true, 11694, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) return
        // Null or "" selects the online environment. Any other string, even one of only spaces,
        // becomes the host of the TEMP environment.
        if (url.isNullOrEmpty()) {
            CalreVanEnv.setEnv(CalreVanEnv.Env.ONLINE)
        } else {
            CalreVanEnv.setEnv(CalreVanEnv.Env.TEMP.also { it.host = url })
        }
    }

    /**
     * 获取服务器配置,作业搜索初始化后进行调用
     */
    @JvmStatic
    fun requestServerConfig() {
        if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 11695, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        // Before init, or with no provider, the grade sent is -1, which is also what
        // CorrectProviderAdapter.getUserGrade returns.
        var bookType = -1
        val correctProvider = correctProvider
        if (correctProvider != null) bookType = correctProvider.getUserGrade()
        val input = WelvirexConfigList.Input.buildInput(5, bookType)
        Net.request(AppContext.getApplication() as Context, input, object : Net.SuccessListener<WelvirexConfigList>() {
            /**
             * 获取服务器配置成功处理
             */
            override fun onResponse(response: WelvirexConfigList) {
                if (PatchProxy.proxy(arrayOf<WelvirexConfigList>(response), this, changeQuickRedirect, false, 11709, arrayOf<Class<*>?>(WelvirexConfigList::class.java), Void.TYPE).isSupported) return
                // An exception in any step skips the remaining steps of this block but is
                // swallowed, so recordInstallTime below still runs.
                try {
                    // For each subject, route type 1 picks the static URL and type 2 the zyb URL.
                    // Any other type leaves the current WebUrls value unchanged.
                    if (response.route.chinese.type == 1L) WebUrls.chineseUrl = response.route.chinese.staticUrl else if (response.route.chinese.type == 2L) WebUrls.chineseUrl = response.route.chinese.zybUrl
                    if (response.route.math.type == 1L) WebUrls.mathUrl = response.route.math.staticUrl else if (response.route.math.type == 2L) WebUrls.mathUrl = response.route.math.zybUrl
                    response.androidImgLimit.let { limit ->
                        if (limit.imageWidth > 500 && limit.imageQuality > 50) {
                            PreferenceHelper.setInt(CommonPreference.SDK_PICFUSE_PHOTO_WIDTH, limit.imageWidth)
                            PreferenceHelper.setInt(CommonPreference.SDK_PICFUSE_PHOTO_QUALITY, limit.imageQuality)
                        } else {
                            PreferenceHelper.remove(CommonPreference.SDK_PICFUSE_PHOTO_WIDTH)
                            PreferenceHelper.remove(CommonPreference.SDK_PICFUSE_PHOTO_QUALITY)
                        }
                    }
                    // Only a switch value of exactly 1 turns the auto-show dialog on; any other
                    // value stores false.
                    PreferenceHelper.setBoolean(CommonPreference.KEY_FUSE_SEARCH_AUTO_SHOW_DIALOG, response.autoShowTidSwitch == 1)
                    FuseResultActivitySource.setActivityLocation(response.activityLocation)
                } catch (e: Exception) {
                }
                // Success and failure both end in recordInstallTime, so the install time is
                // recorded after the first config request finishes, whatever its outcome.
                recordInstallTime()
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(volleyError: NetError) {
                if (PatchProxy.proxy(arrayOf<NetError>(volleyError), this, changeQuickRedirect, false, 11711, arrayOf<Class<*>?>(NetError::class.java), Void.TYPE).isSupported) return
                recordInstallTime()
            }
        })
    }

    @JvmStatic
    val correctConfig: CorrectConfig
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any?>(0), null, changeQuickRedirect, true, 11696, arrayOfNulls<Class<*>?>(0), CorrectConfig::class.java)
            if (result.isSupported) return result.result as CorrectConfig
            // Before init this returns a new default-built instance on each read, so callers never
            // get null.
            return mCorrectConfig ?: CorrectConfig.Builder().build()
        }

    @JvmStatic
    val correctProvider: ICorrectProvider?
        get() = mCorrectProvider

    /**
     * 从作业搜索中finish到宿主activity
     */
    @JvmStatic
    fun finishToHost(activity: Activity) {
        if (PatchProxy.proxy(arrayOf(activity), null, changeQuickRedirect, true, 11697, arrayOf<Class<*>?>(Activity::class.java), Void.TYPE).isSupported) return
        try {
            // If closing the host page throws, the exception is swallowed and activity.finish is
            // skipped as well.
            mCorrectProvider?.getHostPage()?.closeHostPage(activity)
            activity.finish()
        } catch (e: Exception) {
        }
    }

    private fun recordInstallTime() {
        if (!PatchProxy.proxy(arrayOfNulls<Any?>(0), this, changeQuickRedirect, false, 11698, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            // The new-install flag is cleared after the time is written, so the time is stored at
            // most once until something sets the flag true again.
            if (PreferenceHelper.getBoolean(CommonPreference.KEY_FUSE_SEARCH_NEW_INSTALL)) {
                val currentTime = ServerTimeUtils.getCurrentTime()
                PreferenceHelper.setLong(CommonPreference.KEY_FUSE_SEARCH_INSTALL_TIME, currentTime)
                PreferenceHelper.setBoolean(CommonPreference.KEY_FUSE_SEARCH_NEW_INSTALL, false)
            }
        }
    }

    /**
     * Weak references let the stack track activities without keeping them from being garbage
     * collected. Entries are pushed in activityCreate and removed in activityDestroy.
     */
    private val mActivityStack: Stack<WeakReference<Activity?>> = Stack<WeakReference<Activity?>>()

    /**
     * 活动创建的回调
     */
    @JvmStatic
    fun activityCreate(activity: Activity) {
        if (PatchProxy.proxy(arrayOf(activity), null, changeQuickRedirect, true, 11699, arrayOf<Class<*>?>(Activity::class.java), Void.TYPE).isSupported) return
        try {
            mActivityStack.push(WeakReference(activity))
        } catch (e: Exception) {
        }
    }

    /**
     * 活动销毁的回调
     */
    @JvmStatic
    fun activityDestroy(activity: Activity) {
        if (PatchProxy.proxy(arrayOf(activity), null, changeQuickRedirect, true, 11700, arrayOf<Class<*>?>(Activity::class.java), Void.TYPE).isSupported) return
        try {
            // The search starts from the oldest entry, so if the same activity was pushed twice,
            // each call removes only the earlier entry.
            val weakReferenceActivity = mActivityStack.find { it.get() == activity }
            weakReferenceActivity?.let { mActivityStack.remove(it) }
        } catch (e: Exception) {
        }
    }

    /**
     * 对外提供接口关闭纠错搜题过程中除传入页面外所有运行的页面
     */
    @JvmStatic
    fun finishAllExcept(activity: Activity) {
        if (PatchProxy.proxy(arrayOf(activity), null, changeQuickRedirect, true, 11701, arrayOf<Class<*>?>(Activity::class.java), Void.TYPE).isSupported) return
        try {
            // Entries whose activity was already collected also pass this filter, but they are
            // skipped below because get() returns null. The stack itself is not changed here;
            // entries leave it when each finished activity reports activityDestroy.
            val removeList = mActivityStack.filter {
                it.get() != activity
            }
            removeList.forEach {
                it.get()?.run {
                    if (this is BaseLibActivity && this.openedFromPush) {
                        this.openedFromPush = false
                    }
                    this.finish()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 是否有纠错历史
     */
    @JvmStatic
    fun hasCorrectHistory(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any?>(0), null, changeQuickRedirect, true, 11702, arrayOfNulls<Class<*>?>(0), Boolean::class.javaPrimitiveType)
        if (result.isSupported) return result.result as Boolean
        // Only reads the stored flag; nothing in this object writes it.
        return PreferenceHelper.getBoolean(CommonPreference.KEY_HAS_SEARCH_HISTORY)
    }

    /**
     * 判断结构体内部数据是否需要进行解密
     */
    @JvmStatic
    fun <T> isNeedDecrypt(source: T) = source is WelvirexDetailSupercalc ||
            source is WelvirexDetailSearch ||
            source is Wrongnotebookdetail ||
            source is WelvirexDetailWord ||
            source is WelvirexDetailPoems ||
            source is WelvirexDetailReason

    /**
     * 解密结构中的加密字段
     */
    @JvmStatic
    fun <T> decrypt(any: T, autoDetect: Boolean, block: Rc4StringDecoderAlt): T {
        // The Boolean is passed to the patch as a byte, 1 or 0.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(any, (if (autoDetect) 1 else 0).toByte(), block), null, changeQuickRedirect, true, 11703, arrayOf(Any::class.java, Boolean::class.java, Rc4StringDecoderAlt::class.java), Any::class.java)
        if (result.isSupported) return result.result as T
        // With autoDetect, structures without encrypted fields pass through unchanged.
        if (autoDetect && !isNeedDecrypt(any)) return any
        // Without autoDetect, every input goes to decryptFields, including types isNeedDecrypt
        // would reject. With autoDetect, only the six response types listed in isNeedDecrypt reach
        // this line, and a null input is returned as is.
        return CalreVanHelper.decryptFields(any, block) as T
    }

    /**
     * 保存提交纠错搜索使用的接口地址
     */
    @JvmStatic
    fun setSubmitCorrectSearchUrl(url: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(url), null, changeQuickRedirect, true, 11704, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) return
        // The URL is stored as given. An empty string makes getSubmitCorrectSearchUrl fall back to
        // the default again.
        PreferenceHelper.setString(CommonPreference.KEY_PIGAISUBMITCORRECTSEARCH_URL, url)
    }

    /**
     * 获取提交纠错搜索的接口地址，未设置时使用默认地址
     */
    @JvmStatic
    fun getSubmitCorrectSearchUrl(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any?>(0), null, changeQuickRedirect, true, 11705, arrayOfNulls<Class<*>?>(0), String::class.java)
        if (result.isSupported) return result.result as String
        var url = PreferenceHelper.getString(CommonPreference.KEY_PIGAISUBMITCORRECTSEARCH_URL)
        // If nothing is stored, or the stored value is empty,
        // WelvirexSubmitCorrectsearch.Input.URL is used.
        if (StringUtil.isEmpty(url)) url = WelvirexSubmitCorrectsearch.Input.URL
        return url
    }

    @JvmStatic
    fun antiCheatingReload(activity: Activity?) {
        if (PatchProxy.proxy(arrayOf(activity), null, changeQuickRedirect, true, 11706, arrayOf<Class<*>?>(Activity::class.java), Void.TYPE).isSupported) return
        // Null and activities that do not implement ICorrectAntiCheatingProxy are ignored. The
        // cast selects the proxy overload below rather than recursing into this one.
        if (activity is ICorrectAntiCheatingProxy) {
            antiCheatingReload(activity as ICorrectAntiCheatingProxy)
        }
    }

    /**
     * 关闭防作弊弹窗并重新加载页面
     */
    @JvmStatic
    fun antiCheatingReload(proxy: ICorrectAntiCheatingProxy?) {
        if (PatchProxy.proxy(arrayOf(proxy), null, changeQuickRedirect, true, 11707, arrayOf<Class<*>?>(ICorrectAntiCheatingProxy::class.java), Void.TYPE).isSupported) return
        // The dialog is dismissed before the loading view appears and the reload starts. With a
        // null proxy, or a proxy without a helper, the matching calls are skipped.
        proxy?.getAntiCheatingHelper()?.dismissDialog()
        proxy?.showLoadingView()
        proxy?.reload()
    }
}
