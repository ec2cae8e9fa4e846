/*
 * Keeps count of camera captures across two stores: the V3 correction session, reached through
 * V3CorrectSessionRouter, and the FuseMultiDataManager singleton. Every override first passes its
 * arguments, their types and its return type to PatchProxy.proxy. When the returned result reports
 * isSupported, that result is returned and the rest of the body is skipped. addCapture picks the
 * store from the session that resolveSession returns, getCaptureCount reads the V3 session only
 * for shoot type 4, and clearCaptures empties both stores. The other overrides add only the proxy
 * check before deferring to ItemStore.
 */
package com.dradenor.parent.camerasdk

import android.app.Activity
import app.camera.callback.ItemStore
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.camera.activity.CameraSDKBaseActivity
import com.dradenor.calrevan.correct.v3.session.V3CorrectSessionRouter
import com.dradenor.calrevan.search.model.FuseMultiDataManager
import com.dradenor.calrevan.search.model.FuseMultiModel
import app.search3.CorrectModeSettings

class CameraSearchAdapter : ItemStore {
    override fun getCaptureCount(maxShootType: Int): Int {
        val intType = Int::class.javaPrimitiveType
        // The proxy's result is cast to Int only when isSupported is true, so the normal counting
        // below runs in every other case.
        val result = PatchProxy.proxy(
                arrayOf<Any?>(maxShootType),
                this,
                changeQuickRedirect,
                false,
                28518,
                arrayOf<Class<*>?>(intType),
                intType)
        if (result.isSupported) {
            return result.result as Int
        }
        // Shoot type 4 keeps its captures in the V3 correction session.
        if (maxShootType == 4) {
            val session = V3CorrectSessionRouter.getMultiShootSession()
            // For shoot type 4 with no session, control falls through to the manager. For example,
            // with three models held by FuseMultiDataManager, the call returns 3.
            if (session != null) {
                return session.captures.size
            }
        }
        // Every other shoot type counts the manager's models, even while a V3 session holds
        // captures.
        return FuseMultiDataManager.getInstance().size
    }

    override fun clearCaptures() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28520, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        // Both stores are cleared with no condition, because addCapture may have written to either
        // one depending on the session mode.
        V3CorrectSessionRouter.clearCaptures()
        FuseMultiDataManager.getInstance().clear()
    }

    override fun addCapture(activity: CameraSDKBaseActivity?, path: String, width: Int, height: Int, maxShootType: Int): Int {
        val intType = Int::class.javaPrimitiveType
        val result = PatchProxy.proxy(
                arrayOf<Any?>(activity, path, width, height, maxShootType),
                this,
                changeQuickRedirect,
                false,
                28519,
                arrayOf<Class<*>?>(Activity::class.java, String::class.java, intType, intType, intType),
                intType)
        if (result.isSupported) {
            return result.result as Int
        }
        // The V3 setting from CorrectModeSettings takes part in choosing the session. A null
        // session, or any mode other than V3, sends the capture to FuseMultiDataManager instead.
        val session = V3CorrectSessionRouter.resolveSession(activity, maxShootType, CorrectModeSettings.isV3Enabled)
        if (session != null && session.mode == V3CorrectSessionRouter.SessionMode.V3) {
            // Width and height are kept only on this path, because the fuse model below records
            // just the path.
            return V3CorrectSessionRouter.addCapture(activity, V3CorrectSessionRouter.Capture(path, width, height))
        }
        val manager = FuseMultiDataManager.getInstance()
        // The model keeps the path; a capture has no album source and no rotation.
        val model = FuseMultiModel(path, 0, 0)
        // The caller receives whatever addModel returns, in the same way the V3 branch passes back
        // the router's result.
        return manager.addModel(model)
    }

    override fun canCapture(width: Int, height: Int, maxShootType: Int): Boolean {
        val intType = Int::class.javaPrimitiveType
        val result = PatchProxy.proxy(
                arrayOf<Any?>(width, height, maxShootType),
                this,
                changeQuickRedirect,
                false,
                28525,
                arrayOf<Class<*>?>(intType, intType, intType),
                Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // With no supported proxy result, ItemStore's own canCapture decides.
        return super.canCapture(width, height, maxShootType)
    }

    override fun describeState(width: Int, height: Int): String? {
        val intType = Int::class.javaPrimitiveType
        val result = PatchProxy.proxy(
                arrayOf<Any?>(width, height),
                this,
                changeQuickRedirect,
                false,
                28522,
                arrayOf<Class<*>?>(intType, intType),
                String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        return super.describeState(width, height)
    }

    override fun getLabel(maxShootType: Int): String? {
        val result = PatchProxy.proxy(
                arrayOf<Any?>(maxShootType),
                this,
                changeQuickRedirect,
                false,
                28521,
                arrayOf<Class<*>?>(Int::class.javaPrimitiveType),
                String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        return super.getLabel(maxShootType)
    }

    override fun getLimit(maxShootType: Int): Int {
        val cls = Int::class.javaPrimitiveType
        val result = PatchProxy.proxy(arrayOf<Any?>(maxShootType), this, changeQuickRedirect, false, 28523, arrayOf<Class<*>?>(cls), cls)
        if (result.isSupported) {
            return result.result as Int
        }
        return super.getLimit(maxShootType)
    }

    override fun notifyProgress(prev: Int, next: Int) {
        val intType = Int::class.javaPrimitiveType
        if (PatchProxy.proxy(
                arrayOf<Any?>(prev, next),
                this,
                changeQuickRedirect,
                false,
                28524,
                arrayOf<Class<*>?>(intType, intType),
                Void.TYPE).isSupported) {
            return
        }
        super.notifyProgress(prev, next)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
