/*
 * Holds process-wide state for fuse search and the entry points the app calls into: a stack of
 * weak references to open activities, the current search options and parent web delegate, and
 * in-place decoding of encrypted detail models. fetchConfig posts a config request, copies the
 * returned routes into WebUrls, stores image limits and the auto-show switch in preferences, and
 * on success or error ends in initInstallTime. Most methods first ask the Robust PatchProxy
 * whether a patch takes the call and return early when one does. initCalreVan sets account, which
 * fetchConfig reads for the user type, so calling it first lets the request carry a real type.
 */
package app.search.ui

import android.app.Activity
import app.base.AppContextHolder
import app.net.errors.WebUrls
import app.prefs.PreferenceHelper
import app.prefs.TimeUtils
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.calrevan.base.BaseLibActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.calrevan.net.model.v1.WelvirexConfigList
import com.dradenor.calrevan.net.model.v1.WelvirexDetailPoems
import com.dradenor.calrevan.net.model.v1.WelvirexDetailReason
import com.dradenor.calrevan.net.model.v1.WelvirexDetailSearch
import com.dradenor.calrevan.net.model.v1.WelvirexDetailSupercalc
import com.dradenor.calrevan.net.model.v1.WelvirexDetailWord
import com.dradenor.calrevan.net.model.v1.Wrongnotebookdetail
import com.dradenor.calrevan.search.ActivityLocationHelper
import com.dradenor.parent.base.ParentWebViewDelegate
import app.crypto.ModelDecryptor
import app.crypto.StringDecryptor
import app.crypto2.Rc4StringDecoderAlt
import java.lang.ref.WeakReference
import java.util.Stack

/**
 * 对外暴露可供调用的一些方法
 *
 */
object CalreVanHelper {
    /**
     * Robust patch hook read by the PatchProxy.proxy checks in this object; with no patch set, the
     * checks report unsupported and the methods run their own code.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Left as it is by initCalreVan, unlike account and searchConfig.
     */
    @JvmField
    var decryptor: SearchOverlay? = null
    /**
     * Source of the user type in fetchConfig's request input.
     */
    @JvmField
    var account: ParentWebViewDelegate? = null
    /**
     * Replaced wholesale by initCalreVan; read through getSearchConfig, which covers the null
     * case.
     */
    @JvmField
    var searchConfig: SearchOptions? = null

    /**
     * The host's hooks into the result sheet (its number indicator and A/B switches); null until a
     * host sets one, and then the sheet keeps its defaults.
     */
    var delegate: ResultSheetDelegate? = null

    /**
     * Nothing in this object calls onInit itself.
     */
    interface ResultSheetDelegate {
        fun onInit()
    }
    /**
     * Weak references let tracked activities be collected; pushActivity adds, removeActivity takes
     * out one matching entry, and finishOtherActivities finishes activities without removing their
     * entries.
     */
    @JvmField
    val activityStack = Stack<WeakReference<Activity>>()

    /**
     * Sets fuse search up again as at start: search on, the parent web delegate serving the panels
     * (the ad overlay that the start set in [decryptor] stays).
     */
    @JvmStatic
    fun initCalreVan(activity: Activity) {
        // Only enabled is set; every other option keeps the Builder default, and the previous
        // options are dropped.
        searchConfig = SearchOptions.Builder().apply { enabled = true }.build()
        // A new delegate on each call, so a repeated call discards the earlier one.
        account = ParentWebViewDelegate()
    }

    @JvmStatic
    fun initInstallTime(helper: CalreVanHelper) {
        // Two patch checks, first as a static call and then on the passed helper; the install-time
        // logic runs only when neither is taken.
        if (!PatchProxy.proxy(arrayOf<Any>(helper), null, changeQuickRedirect, true, 14599,
                arrayOf<Class<*>>(CalreVanHelper::class.java), Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(arrayOfNulls<Any>(0), helper, changeQuickRedirect, false, 14589,
                    arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                // The new-install flag acts as a one-shot guard: the first call while it is true
                // stores the server time, so later calls from fetchConfig leave the stored time
                // alone.
                if (PreferenceHelper.getBoolean(CommonPreference.KEY_FUSE_SEARCH_NEW_INSTALL)) {
                    PreferenceHelper.putLong(CommonPreference.KEY_FUSE_SEARCH_INSTALL_TIME,
                        TimeUtils.getServerTimeMillis())
                    // Cleared only after the time is written, so an interrupted write leaves the
                    // flag set and the next call records the time again.
                    PreferenceHelper.putBoolean(CommonPreference.KEY_FUSE_SEARCH_NEW_INSTALL,
                        false)
                }
            }
        }
    }

    @JvmStatic
    fun pushActivity(activity: Activity) {
        if (!PatchProxy.proxy(arrayOf<Any>(activity), null, changeQuickRedirect, true, 14590,
                arrayOf(Activity::class.java), Void.TYPE).isSupported) {
            // Pushing the same activity twice gives two entries; each removeActivity call then
            // takes out only one.
            try {
                activityStack.push(WeakReference(activity))
            } catch (e: Exception) {
            }
        }
    }

    @JvmStatic
    fun removeActivity(activity: Activity) {
        val l = activityStack
        if (PatchProxy.proxy(arrayOf<Any>(activity), null, changeQuickRedirect, true, 14591,
                arrayOf(Activity::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            // Identity comparison picks the first entry whose referent is this exact instance;
            // with no match the stack is unchanged.
            var reference = null as WeakReference<Activity>?
            for (ref in l) if (ref.get() === activity) {
                reference = ref
                break
            }
            if (reference != null)
                // Removed by the WeakReference wrapper, since the stack holds wrappers, never the
                // activity itself.
                l.remove(reference)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun finishOtherActivities(activity: Activity) {
        if (!PatchProxy.proxy(arrayOf<Any>(activity), null, changeQuickRedirect, true, 14592,
                arrayOf(Activity::class.java), Void.TYPE).isSupported) {
            try {
                // filter builds a separate list first, so finishing activities in the loop does
                // not alter what is being walked; references already cleared pass the filter and
                // yield null below.
                for (ref in activityStack.filter { it.get() != activity } ) {
                    // A cleared reference gives null here and the safe calls skip it.
                    val ac = ref?.get()
                    // openedFromPush is reset before finish on BaseLibActivity instances.
                    if (ac is BaseLibActivity && ac.openedFromPush) ac.openedFromPush = false
                    ac?.finish()
                }
            } catch (e: Exception) {
            }
        }
    }

    @JvmStatic
    fun getSearchConfig(): SearchOptions {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 14587,
                arrayOfNulls<Class<*>>(0), SearchOptions::class.java)
        return if (result.isSupported) {
            result.result as SearchOptions
        } else {
            // While the field is null, each call builds a new default instance; nothing is stored
            // back.
            searchConfig ?: SearchOptions.Builder().build()
        }
    }

    @JvmStatic
    fun <T> isEncryptedModel(model: T): Boolean {
        // Exactly the six types that decryptFields has a branch for return true; any other value,
        // including null, gives false.
        if (model is WelvirexDetailSupercalc)
            return true
        if (model is WelvirexDetailSearch)
            return true
        if (model is Wrongnotebookdetail)
            return true
        if (model is WelvirexDetailWord)
            return true
        if (model is WelvirexDetailPoems)
            return true
        if (model is WelvirexDetailReason)
            return true
        return false
    }

    @JvmStatic
    fun decryptFields(data: Any?, decryptor: Rc4StringDecoderAlt): Any? {
        // A patch taking the call here or at the ModelDecryptor check next returns its own result
        // and skips the branches below.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(data, 0.toByte(), decryptor), null, changeQuickRedirect, true, 14594,
                arrayOf<Class<*>>(Any::class.java, java.lang.Boolean.TYPE, StringDecryptor::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        val decryptResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(data, 0.toByte(), decryptor), ModelDecryptor, ModelDecryptor.changeQuickRedirect, false, 14618,
                arrayOf<Class<*>>(Any::class.java, java.lang.Boolean.TYPE, StringDecryptor::class.java), Any::class.java)
        if (decryptResult.isSupported) {
            return decryptResult.result
        }
        // Each branch decodes in place and returns the same object; on an exception the event is
        // logged and the object comes back as it stood, possibly with only some fields decoded.
        return try {
            when (data) {
                is WelvirexDetailSupercalc -> {
                    data.json = decryptor.decrypt(data.json, false)
                    data
                }
                is WelvirexDetailSearch -> {
                    // encode == 1 sends each item through the inner decodeText path; any other
                    // value uses decrypt, and a null list skips both.
                    if (data.encode == 1) {
                        data.list?.forEach {
                            it.json = decryptor.decryptor.decodeText(it.json, false)
                        }
                    } else {
                        data.list?.forEach {
                            it.json = decryptor.decrypt(it.json, false)
                        }
                    }
                    data
                }
                is Wrongnotebookdetail -> {
                    // gzip == 1 becomes the second argument for both html and json, so they are
                    // handled alike; the other branches always pass false.
                    data.html = decryptor.decrypt(data.html, (data.gzip == 1))
                    data.json = decryptor.decrypt(data.json, (data.gzip == 1))
                    data
                }
                is WelvirexDetailWord -> {
                    // The let leaves a null json null instead of passing it to decrypt.
                    data.json?.let {
                        data.json = decryptor.decrypt(data.json, false)
                    }
                    data
                }
                is WelvirexDetailPoems -> {
                    data.json?.let {
                        data.json = decryptor.decrypt(data.json, false)
                    }
                    data
                }
                is WelvirexDetailReason -> {
                    if (!data.list.isNullOrEmpty()) {
                        // The guard covers a null or empty list; for three items the loop decodes
                        // indexes 2, 1, then 0.
                        for (index in (0..(data.list.size - 1)).reversed()) {
                            data.list[index].json = decryptor.decrypt(data.list[index].json, false)
                        }
                    }
                    data
                }
                else -> data
            }
        } catch (e: Exception) {
            // The failure is reported as an analytics event rather than rethrown, so callers
            // always get a model back.
            analytics.Analytics.logEvent("RC4_DECRYPT_ERROR", "info", e.toString())
            e.printStackTrace()
            data
        }
    }

    @JvmStatic
    fun fetchConfig() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 14586,
                arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        val menuType = 5
        // The user type is -1 when account has not been set.
        val output = WelvirexConfigList.Input.buildInput(menuType, account?.getUserType() ?: -1)
        // Both listeners below end in initInstallTime, so the install time is handled whether or
        // not the config arrives.
        NetRequest.post(AppContextHolder.context, output, object : NetRequest.ResponseListener<WelvirexConfigList>() {
            override fun onResponse(response: WelvirexConfigList) {
                // Checked once with Any and once with WelvirexConfigList as the parameter type.
                if (PatchProxy.proxy(arrayOf<Any>(response), this, changeQuickRedirect, false, 14601,
                        arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
                    return
                }
                if (PatchProxy.proxy(arrayOf<Any>(response), this, changeQuickRedirect, false, 14600,
                        arrayOf(WelvirexConfigList::class.java), Void.TYPE).isSupported) {
                    return
                }
                try {
                    // Each !! throws on a missing part and the empty catch swallows it, so a null
                    // route skips every later step in the block and leaves URLs, image limits and
                    // the auto-show switch unchanged.
                    response.route!!.chinese!!.let {
                        // Type 1 takes staticUrl, 2 takes zybUrl, and any other value keeps the
                        // current URL.
                        when (it.type) {
                            1L -> WebUrls.chineseUrl =  it.staticUrl
                            2L -> WebUrls.chineseUrl = it.zybUrl
                        }
                    }
                    response.route!!.math!!.let {
                        when (it.type) {
                            1L -> WebUrls.mathUrl = it.staticUrl
                            2L -> WebUrls.mathUrl = it.zybUrl
                        }
                    }
                    // Both limits must pass: width 720 with quality 80 is stored, while width 720
                    // with quality 50 (not above 50) resets both keys to their defaults.
                    if (response.androidImgLimit!!.imageWidth > 500 && response.androidImgLimit!!.imageQuality > 50) {
                        PreferenceHelper.putInt(CommonPreference.SDK_PICFUSE_PHOTO_WIDTH, response.androidImgLimit!!.imageWidth)
                        PreferenceHelper.putInt(CommonPreference.SDK_PICFUSE_PHOTO_QUALITY, response.androidImgLimit!!.imageQuality)
                    } else {
                        PreferenceHelper.putDefault(CommonPreference.SDK_PICFUSE_PHOTO_WIDTH)
                        PreferenceHelper.putDefault(CommonPreference.SDK_PICFUSE_PHOTO_QUALITY)
                    }
                    // Only the value 1 turns auto-show on; anything else stores false.
                    PreferenceHelper.putBoolean(CommonPreference.KEY_FUSE_SEARCH_AUTO_SHOW_DIALOG, response.autoShowTidSwitch == 1)
                    ActivityLocationHelper.activityLocation = response.activityLocation
                } catch (ignore: Exception) {
                }
                // Placed after the try, so it runs even when reading the response failed partway.
                this@CalreVanHelper.initInstallTime(this@CalreVanHelper)
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError) {
                if (PatchProxy.proxy(arrayOf<Any>(error), this, changeQuickRedirect, false, 14602,
                        arrayOf(NetError::class.java), Void.TYPE).isSupported) {
                    return
                }
                // A failed request leaves URLs and stored limits as they were but still settles
                // the install time.
                this@CalreVanHelper.initInstallTime(this@CalreVanHelper)
            }
        })
    }

}
