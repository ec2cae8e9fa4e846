/*
 * Exposes a web-callable native plugin registered as "imp", whose seven annotated actions each
 * pass the page's call, typed parameters and result callback to one dedicated action object. Each
 * action object is built on first use through a lazy delegate that calls a companion factory, so a
 * plugin instance creates only the handlers a page actually invokes and then reuses them. Every
 * getter, action method and factory first asks Robust's PatchProxy whether a replacement is
 * installed, using the shared companion field changeQuickRedirect and an integer that differs per
 * method. If the proxy reports isSupported, its result is returned (or the method simply returns)
 * and the body below is skipped.
 */
package com.dradenor.parent.activity.web.actions.plugin

import callback.ResultCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.action.model.HYImp_bindPhoneModel
import com.syronix.action.model.HYImp_forbidBackModel
import com.syronix.action.model.HYImp_fullstatusModel
import com.syronix.action.model.HYImp_getuserinfoModel
import com.syronix.action.model.HYImp_loginForDialogModel
import com.syronix.action.model.HYImp_openWxkfModel
import com.syronix.action.model.HYImp_shareWxAppletCardModel
import com.syronix.hybrid.plugin.Plugin
import com.syronix.hybrid.plugin.call.PluginCall
import com.dradenor.annotation.NativePlugin
import com.dradenor.annotation.PluginAction

/**
 * The annotation names are the strings under which the plugin and its actions are registered, and
 * the Kotlin method names need not match them: for example, action "fullstatus" is served by
 * fillScreenStatus and "getuserinfo" by getCommonUserInfo.
 */
@NativePlugin(name = "imp")
class ImpPlugin : Plugin() {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build a single
     * ImpBindPhoneAction; the factory runs only on the first read of impBindPhoneAction that the
     * proxy does not intercept.
     */
    private val impBindPhoneActionDelegate = lazy { newImpBindPhoneAction() }
    private val impBindPhoneAction: ImpBindPhoneAction
        get() {
            // Proxy call for an instance member with no arguments: an empty argument array, this
            // as the receiver and false for the static flag. The expected return class lets the
            // proxy hand back an object of the right type.
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0), this,
                changeQuickRedirect, false, 27086, arrayOfNulls<Class<*>>(0), ImpBindPhoneAction::class.java
            )
            // When the proxy claims the call, the lazy delegate is never read, so no cached
            // instance may exist yet; a later unclaimed read then builds one.
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as ImpBindPhoneAction
            } else impBindPhoneActionDelegate.value
        }

    /**
     * The field is named impFill, but it holds the handler type ImpFillHomeIndicatorAction, which
     * serves the "fullstatus" action.
     */
    private val impFillActionDelegate = lazy { newImpFillAction() }
    private val impFillAction: ImpFillHomeIndicatorAction
        get() {
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0), this,
                changeQuickRedirect, false, 27087, arrayOfNulls<Class<*>>(0), ImpFillHomeIndicatorAction::class.java
            )
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as ImpFillHomeIndicatorAction
            } else impFillActionDelegate.value
        }

    /**
     * Same lazy-plus-proxy pattern as above; only the handler type and the proxy integer change
     * from one getter to the next.
     */
    private val impForbidBackActionDelegate = lazy { newImpForbidBackAction() }
    private val impForbidBackAction: ImpForbidBackWebAction
        get() {
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0), this,
                changeQuickRedirect, false, 27088, arrayOfNulls<Class<*>>(0), ImpForbidBackWebAction::class.java
            )
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as ImpForbidBackWebAction
            } else impForbidBackActionDelegate.value
        }

    /**
     * This delegate uses the public factory newImpGetUserAction. The instance it caches is not the
     * one that a direct outside call to that factory returns.
     */
    private val impGetUserActionDelegate = lazy { newImpGetUserAction() }
    private val impGetUserAction: ImpGetUserInfoAction
        get() {
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0), this,
                changeQuickRedirect, false, 27089, arrayOfNulls<Class<*>>(0), ImpGetUserInfoAction::class.java
            )
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as ImpGetUserInfoAction
            } else impGetUserActionDelegate.value
        }

    private val impOpenWxKeFuActionDelegate = lazy { newImpOpenWxKeFuAction() }
    private val impOpenWxKeFuAction: ImpOpenWxKeFuAction
        get() {
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0), this,
                changeQuickRedirect, false, 27090, arrayOfNulls<Class<*>>(0), ImpOpenWxKeFuAction::class.java
            )
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as ImpOpenWxKeFuAction
            } else impOpenWxKeFuActionDelegate.value
        }

    /**
     * The share handler created here keeps one image file path for its lifetime, so every share
     * issued through this plugin instance reuses that path.
     */
    private val impShareWxAppletCardActionDelegate = lazy { newImpShareWxAppletCardAction() }
    private val impShareWxAppletCardAction: ImpShareWxAppletCardAction
        get() {
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0), this,
                changeQuickRedirect, false, 27091, arrayOfNulls<Class<*>>(0), ImpShareWxAppletCardAction::class.java
            )
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as ImpShareWxAppletCardAction
            } else impShareWxAppletCardActionDelegate.value
        }

    private val impLoginForDialogActionDelegate = lazy { newImpLoginForDialogAction() }
    private val impLoginForDialogAction: ImpLoginForDialogAction
        get() {
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0), this,
                changeQuickRedirect, false, 27092, arrayOfNulls<Class<*>>(0), ImpLoginForDialogAction::class.java
            )
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as ImpLoginForDialogAction
            } else impLoginForDialogActionDelegate.value
        }

    /**
     * Void.TYPE as the return class tells the proxy this method yields nothing. When the proxy
     * supports the call, the method returns at once, and this code never runs the action or
     * invokes the callback.
     */
    @PluginAction(name = "bindPhone")
    fun bindPhone(call: PluginCall, params: HYImp_bindPhoneModel.Param, callback: ResultCallback<HYImp_bindPhoneModel.Result>) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(call, params, callback), this, changeQuickRedirect, false, 27093,
            arrayOf<Class<*>>(PluginCall::class.java, HYImp_bindPhoneModel.Param::class.java, ResultCallback::class.java), Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        // Reading impBindPhoneAction here is what triggers the lazy creation, so the first
        // bindPhone call pays the cost of building the handler.
        impBindPhoneAction.onPluginAction(call, params, callback)
    }

    /**
     * Page-facing name is "fullstatus"; the Kotlin name differs, so search by the annotation
     * string when tracing calls from the web side.
     */
    @PluginAction(name = "fullstatus")
    fun fillScreenStatus(call: PluginCall, params: HYImp_fullstatusModel.Param, callback: ResultCallback<HYImp_fullstatusModel.Result>) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(call, params, callback), this, changeQuickRedirect, false, 27094,
            arrayOf<Class<*>>(PluginCall::class.java, HYImp_fullstatusModel.Param::class.java, ResultCallback::class.java), Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        impFillAction.onPluginAction(call, params, callback)
    }

    /**
     * The proxy receives the three arguments in declaration order, along with their classes. If a
     * parameter is added or reordered, both arrays have to change with it.
     */
    @PluginAction(name = "forbidBack")
    fun forbidPressBack(call: PluginCall, params: HYImp_forbidBackModel.Param, callback: ResultCallback<HYImp_forbidBackModel.Result>) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(call, params, callback), this, changeQuickRedirect, false, 27095,
            arrayOf<Class<*>>(PluginCall::class.java, HYImp_forbidBackModel.Param::class.java, ResultCallback::class.java), Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        impForbidBackAction.onPluginAction(call, params, callback)
    }

    /**
     * Page-facing name is "getuserinfo". Apart from its model types and proxy integer, this method
     * has the same structure as the other actions.
     */
    @PluginAction(name = "getuserinfo")
    fun getCommonUserInfo(call: PluginCall, params: HYImp_getuserinfoModel.Param, callback: ResultCallback<HYImp_getuserinfoModel.Result>) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(call, params, callback), this, changeQuickRedirect, false, 27096,
            arrayOf<Class<*>>(PluginCall::class.java, HYImp_getuserinfoModel.Param::class.java, ResultCallback::class.java), Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        impGetUserAction.onPluginAction(call, params, callback)
    }

    /**
     * Page-facing name is "openWxkf". The call, params and callback objects are handed on
     * untouched, and the handler decides when or whether to answer the page.
     */
    @PluginAction(name = "openWxkf")
    fun openWeChatKeFu(call: PluginCall, params: HYImp_openWxkfModel.Param, callback: ResultCallback<HYImp_openWxkfModel.Result>) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(call, params, callback), this, changeQuickRedirect, false, 27097,
            arrayOf<Class<*>>(PluginCall::class.java, HYImp_openWxkfModel.Param::class.java, ResultCallback::class.java), Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        impOpenWxKeFuAction.onPluginAction(call, params, callback)
    }

    /**
     * The handler behind this action may answer the page later, from a download listener, rather
     * than before this method returns.
     */
    @PluginAction(name = "shareWxAppletCard")
    fun shareWeChatAppletCard(call: PluginCall, params: HYImp_shareWxAppletCardModel.Param, callback: ResultCallback<HYImp_shareWxAppletCardModel.Result>) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(call, params, callback), this, changeQuickRedirect, false, 27098,
            arrayOf<Class<*>>(PluginCall::class.java, HYImp_shareWxAppletCardModel.Param::class.java, ResultCallback::class.java), Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        impShareWxAppletCardAction.onPluginAction(call, params, callback)
    }

    /**
     * Last of the seven actions. Each action maps to exactly one handler field, and no handler is
     * shared between actions.
     */
    @PluginAction(name = "loginForDialog")
    fun loginForDialog(call: PluginCall, params: HYImp_loginForDialogModel.Param, callback: ResultCallback<HYImp_loginForDialogModel.Result>) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(call, params, callback), this, changeQuickRedirect, false, 27099,
            arrayOf<Class<*>>(PluginCall::class.java, HYImp_loginForDialogModel.Param::class.java, ResultCallback::class.java), Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        impLoginForDialogAction.onPluginAction(call, params, callback)
    }

    /**
     * The factories are static: the proxy gets null as the receiver and true as the static flag,
     * because the lazy lambdas that call them need no instance state.
     */
    companion object {

        /**
         * Returns the replacement object if the proxy supports this index; otherwise it constructs
         * a new handler with its no-argument constructor.
         */
        private fun newImpBindPhoneAction(): ImpBindPhoneAction {
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0), null,
                changeQuickRedirect, true, 27100, arrayOfNulls<Class<*>>(0), ImpBindPhoneAction::class.java
            )
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as ImpBindPhoneAction
            } else ImpBindPhoneAction()

        }

        private fun newImpFillAction(): ImpFillHomeIndicatorAction {
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0), null,
                changeQuickRedirect, true, 27101, arrayOfNulls<Class<*>>(0), ImpFillHomeIndicatorAction::class.java
            )
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as ImpFillHomeIndicatorAction
            } else ImpFillHomeIndicatorAction()

        }

        private fun newImpForbidBackAction(): ImpForbidBackWebAction {
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0), null,
                changeQuickRedirect, true, 27102, arrayOfNulls<Class<*>>(0), ImpForbidBackWebAction::class.java
            )
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as ImpForbidBackWebAction
            } else ImpForbidBackWebAction()

        }

        @JvmStatic
        fun newImpGetUserAction(): ImpGetUserInfoAction {
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0), null,
                changeQuickRedirect, true, 27103, arrayOfNulls<Class<*>>(0), ImpGetUserInfoAction::class.java
            )
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as ImpGetUserInfoAction
            } else ImpGetUserInfoAction()

        }

        private fun newImpOpenWxKeFuAction(): ImpOpenWxKeFuAction {
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0), null,
                changeQuickRedirect, true, 27104, arrayOfNulls<Class<*>>(0), ImpOpenWxKeFuAction::class.java
            )
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as ImpOpenWxKeFuAction
            } else ImpOpenWxKeFuAction()

        }

        private fun newImpShareWxAppletCardAction(): ImpShareWxAppletCardAction {
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0), null,
                changeQuickRedirect, true, 27105, arrayOfNulls<Class<*>>(0), ImpShareWxAppletCardAction::class.java
            )
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as ImpShareWxAppletCardAction
            } else ImpShareWxAppletCardAction()

        }

        /**
         * Each factory call builds a new object. Caching happens only in the instance's lazy
         * delegate, never here.
         */
        private fun newImpLoginForDialogAction(): ImpLoginForDialogAction {
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0), null,
                changeQuickRedirect, true, 27106, arrayOfNulls<Class<*>>(0), ImpLoginForDialogAction::class.java
            )
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as ImpLoginForDialogAction
            } else ImpLoginForDialogAction()

        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
