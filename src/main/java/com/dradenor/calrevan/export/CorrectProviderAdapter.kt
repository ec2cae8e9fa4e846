/*
 * Gives ICorrectProvider implementations a base in which every member already has a default, so a
 * host subclass overrides only what it needs. The defaults lean towards off: grade and user id of
 * -1, empty strings, URLs left unchanged and most feature switches false. A few display switches,
 * such as big text and the offscreen page limit, default to true. A Robust patch can replace the
 * result of the members that call PatchProxy.
 */
package com.dradenor.calrevan.export

import android.app.Activity
import com.baidu.homework.common.ui.dialog.DialogBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONObject

abstract class CorrectProviderAdapter : ICorrectProvider {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun getLableFrameIcons(): IntArray? {
        val result: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 11716, arrayOfNulls<Class<*>?>(0), IntArray::class.java)
        // Without a patch, the interface's own default is used.
        return if (!result.isSupported) super.getLableFrameIcons() else result.result as IntArray?
    }

    override fun showToast(text: CharSequence) {
        if (PatchProxy.proxy(arrayOf<Any?>(text), this, changeQuickRedirect, false, 11712, arrayOf<Class<*>?>(CharSequence::class.java), Void.TYPE).isSupported) return
        DialogBuilder.showToast(text)
    }

    override fun getUserGrade(): Int {
        // -1 is the same grade that CorrectManager.requestServerConfig sends when no provider is
        // set.
        return -1
    }

    override fun getGradeName(): String = "未知"

    override fun getPermissionImpl(): IPermission {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 11713, arrayOfNulls<Class<*>?>(0), IPermission::class.java)
        // A new DefaultPermission is created on each call, so permission tips are empty and
        // nothing is reported as always denied.
        return if (!result.isSupported) DefaultPermission() else result.result as IPermission
    }

    /**
     * Not an override: userIdentity, isAutoShowDemo and kdWelviRexResizeAbHit belong to this
     * class, so only code typed against the adapter can read them.
     */
    open val userIdentity: Int
        get() {
            return 0
        }

    override fun getShumeiId(): String? {
        // Returns an empty string rather than null, though the return type allows null.
        return ""
    }

    override fun isResultSoftwareLayer(): Boolean {
        return false
    }

    override fun needShowNpsDialog(activity: Activity): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 11714, arrayOf<Class<*>?>(Activity::class.java), Boolean::class.javaPrimitiveType)
        // The NPS dialog is never requested unless a patch returns true.
        return if (!result.isSupported) {
            false
        } else {
            result.result as Boolean
        }
    }

    override fun isAutoShowResultDialog(): Boolean {
        return false
    }

    override fun isSaveRecordToDatabase(): Boolean {
        return false
    }

    open val isAutoShowDemo: Boolean
        get() {
            return true
        }

    override fun onSubmitCorrectSearchResult(success: Boolean, isArithBook: Int) {}
    override fun getUserId(): Long {
        return -1
    }

    override fun getSearchAreaConfig(): SearchAreaConfig? {
        return null
    }

    override fun useDifferentColorIndicator(): Boolean {
        return false
    }

    override fun addUrlCommonParam(inputUrl: String): String {
        // The URL is returned unchanged, with no common parameters added.
        return inputUrl
    }

    override fun getAppABTestValue(abtestKey: String): JSONObject {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(abtestKey), this, changeQuickRedirect, false, 11715, arrayOf<Class<*>?>(String::class.java), JSONObject::class.java)
        // Callers get a non-null object. Without a patch it is empty, so every AB key reads as
        // missing.
        return if (!result.isSupported) JSONObject() else result.result as JSONObject
    }

    override fun enableShowWrongBook(): Boolean {
        return false
    }

    override fun enableShowBigText(): Boolean {
        return true
    }

    override fun enableShowTranslateBtn(): Boolean {
        return false
    }

    override fun enableAntiCheating(): Boolean {
        return false
    }

    override fun customSharePage(): Boolean {
        return false
    }

    override fun customShareButtonText(): String {
        return ""
    }

    override fun getOlShow(): Boolean {
        return true
    }

    override fun checkFisJson(): Boolean {
        return false
    }

    override fun enableOffscreenPageLimitWith2(): Boolean {
        return true
    }

    override fun enablePreCropShareImage(): Boolean {
        return true
    }

    open val kdWelviRexResizeAbHit: Boolean
        /**
         * kd 模型图片缩放是否命中ab实验
         * 默认为false
         */
        get() = false

    override fun enablePrepareInitItemViews(): Boolean = true
}
