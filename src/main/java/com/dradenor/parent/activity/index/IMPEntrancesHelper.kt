/*
 * Singleton that reads and refreshes the IS_SHOW_HOME_IMP_ENTRANCES flag. getIMPEntrancesValue
 * returns the stored flag. requestAppconfig posts an app-config request and, on success, writes
 * only olShow to that flag, whereas AppConfigHandler stores all fields. Every method, including
 * the anonymous listeners, first calls PatchProxy and returns early when a patch supports the
 * call. The static methods pass a null receiver and true as the static flag.
 */
package com.dradenor.parent.activity.index

import android.content.Context
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.PreferenceHelper
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.base.PreferenceStore
import com.dradenor.parent.common.net.model.v1.ParentAppConfig
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object IMPEntrancesHelper {
    @JvmField var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

    @JvmStatic
    fun getIMPEntrancesValue(): Boolean {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(),
                null,
                changeQuickRedirect,
                true,
                19271,
                arrayOf(),
                Boolean::class.javaPrimitiveType
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }

        // Returns whatever was last written here or by AppConfigHandler, both of which store
        // olShow under this key.
        return PreferenceHelper.getBoolean(CommonPreference.IS_SHOW_HOME_IMP_ENTRANCES)
    }


    @JvmStatic
    fun requestAppconfig(context: Context) {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(context),
                null,
                changeQuickRedirect,
                true,
                19272,
                arrayOf(Context::class.java),
                Void.TYPE
        )

        if (patchProxyResult.isSupported) {
            return
        }

        // Exceptions raised while building or posting the request are swallowed, so the caller
        // gets no sign of failure.
        try {
            // The input carries the common grade id, the stored "first_appconfig" value (0 if
            // unset) and an empty string. This helper never resets that counter itself.
            Net.post(context,
                    ParentAppConfig.Input.buildInput(UserUtil.getCommonGradeId(), PreferenceStore.getInstance().getInt("first_appconfig", 0), ""),
                    object : Net.SuccessListener<ParentAppConfig>() {
                        override fun onResponse(response: ParentAppConfig?) {
                            // Inside the anonymous listener, the listener itself is the receiver
                            // and the call is marked non-static.
                            val patchProxyResult = PatchProxy.proxy(
                                    arrayOf(response),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    19273,
                                    arrayOf(ParentAppConfig::class.java),
                                    Void.TYPE
                            )
                            if (patchProxyResult.isSupported) {
                                return
                            }

                            // A null response leaves the stored flag unchanged.
                            response?.let {
                                val showImpEntrances = it.olShow
                                PreferenceHelper.setBoolean(CommonPreference.IS_SHOW_HOME_IMP_ENTRANCES, showImpEntrances)
                            }
                        }
                    },
                    object : Net.ErrorListener() {
                        override fun onErrorResponse(netError: NetError) {
                            val patchProxyResult = PatchProxy.proxy(
                                    arrayOf(netError),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    19275,
                                    arrayOf(NetError::class.java),
                                    Void.TYPE
                            )
                            if (patchProxyResult.isSupported) {
                                return
                            }

                            // The error is only printed, so the flag keeps its previous value,
                            // unlike AppConfigNetErrorHandler, which writes a preference on
                            // failure.
                            netError.printStackTrace()
                        }
                    })
        } catch (e: Throwable) {
        }
    }

}
