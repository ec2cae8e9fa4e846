/*
 * Adapts the platform WebChromeClient to the app's own chrome-client interface. Each system
 * callback is forwarded to the delegate, with platform callback objects wrapped in small adapter
 * classes and the system WebView argument replaced by the wrapper WebView given at construction.
 * Before forwarding, most methods ask PatchProxy whether the redirect in changeQuickRedirect takes
 * over the call; if it reports isSupported, its result is returned and the body is skipped. New
 * windows use a two-step hand-off: onCreateWindow gives the delegate a substitute Message, and
 * WebViewTransportTask later copies the chosen view into the platform's transport and sends the
 * original message. Camera and microphone requests are settled here against the app's own runtime
 * permissions, not by the delegate.
 */
package app.webchrome

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebStorage

import androidx.core.content.ContextCompat

import app.AppHolder

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.common.web.DeprecatedWebMarker
import com.syronix.common.web.ExtendedWebListener
import com.syronix.common.web.ValueResultCallback
import com.syronix.common.web.WebCallbackMarker
import com.syronix.common.web.WebChromeClient as WebChromeClient2
import com.syronix.common.web.WebPermissionRequest
import com.syronix.common.web.WebResourceHandler
import com.syronix.common.web.WebView

/**
 * 将系统 WebChromeClient 的回调转发给 WebChromeClient2 代理
 */
class WebEventMessage(val webView: com.syronix.common.web.WebView, val delegate: WebChromeClient2) :
    WebChromeClient() {

    /**
     * Runs as the callback of the substitute Message built in onCreateWindow, so it executes on
     * resultMsg's handler once that substitute message is sent to its target.
     */
    class WebViewTransportTask(val holder: WebView.WebViewTransport, val message: Message) : Runnable {

        override fun run() {
            // As with every PatchProxy check in this class, a redirect that reports isSupported
            // replaces the whole body, so nothing below runs and the original message is not sent
            // from here.
            if (PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    7180,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) return

            // Reads the holder under the same lock that onCreateWindow uses when writing it.
            val webView = synchronized(holder) { holder.webView }
            // If no view is stored, the original transport is left untouched, but the message is
            // still sent.
            if (webView != null) {
                // 把系统 WebView 交给原始消息携带的 WebViewTransport
                (message.obj as android.webkit.WebView.WebViewTransport).setWebView(webView.getSystemWebView())
            }

            // The original resultMsg is sent only after its transport has been filled, which is
            // the order the platform needs before it attaches the new window.
            message.sendToTarget()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Lets the delegate end a custom view through its own callback type; hiding is passed straight
     * to the platform callback captured in onShowCustomView.
     */
    class CustomViewCallbackWrapper(val customViewCallback: android.webkit.WebChromeClient.CustomViewCallback) :
        WebChromeClient2.CustomViewCallback {

        override fun onCustomViewHidden() {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    7195,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) return

            customViewCallback.onCustomViewHidden()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * quotaUpdater is lateinit and is set right after construction in onExceededDatabaseQuota;
     * calling updateQuota on an instance whose quotaUpdater was never set throws
     * UninitializedPropertyAccessException.
     */
    class QuotaUpdaterCallback : DeprecatedWebMarker {
        lateinit var quotaUpdater: WebStorage.QuotaUpdater

        fun updateQuota(quota: Long) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(
                        quota
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    7202,
                    arrayOf<Class<*>>(
                        Long::class.javaPrimitiveType!!
                    ),
                    Void.TYPE
                ).isSupported
            ) return

            quotaUpdater.updateQuota(quota)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    class GeolocationCallbackStub : WebCallbackMarker {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Has no members of its own; a fresh instance is what the delegate's onJsPrompt receives.
     */
    class JsPromptResultStub : ExtendedWebListener {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Has no members of its own; a fresh instance is what the delegate's alert, confirm and
     * before-unload handlers receive.
     */
    class JsDialogResultStub : WebResourceHandler {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Exposes a platform ConsoleMessage through the app's ConsoleMessage type. Each accessor reads
     * the wrapped message at call time, so consoleMessage must be assigned before the delegate
     * calls any of them, as onConsoleMessage does.
     */
    class WebMessage : com.syronix.common.web.ConsoleMessage() {
        lateinit var consoleMessage: ConsoleMessage

        override fun message(): String {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7192, arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported)
                return result.result as String

            return consoleMessage.message()
        }

        override fun lineNumber(): Int {
            // Integer.TYPE declares the primitive int return, so a redirect's result is unboxed by
            // the cast to Int.
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7194, arrayOf<Class<*>>(), Integer.TYPE)
            if (result.isSupported)
                return result.result as Int

            return consoleMessage.lineNumber()
        }

        override fun sourceId(): String {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7193, arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported)
                return result.result as String

            return consoleMessage.sourceId()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    class StringArrayCallback(val callback: ValueCallback<Array<String>>) : ValueResultCallback<Array<String>> {

        override fun onReceiveValue(o: Array<String>?) {
            // Two redirect checks guard the forward. The first is declared with an Object
            // parameter and the second with String[], matching the erased generic signature and
            // the typed one. A redirect claiming either one stops the value from reaching the
            // platform callback.
            if (PatchProxy.proxy(
                    arrayOf<Any?>(
                        o
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    7182,
                    arrayOf<Class<*>>(
                        Any::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) return
            if (PatchProxy.proxy(arrayOf<Any?>(o), this, changeQuickRedirect, false, 7181, arrayOf<Class<*>>(Array<String>::class.java), Void.TYPE).isSupported) return
            // A null array is passed through to the platform callback unchanged.
            callback.onReceiveValue(o)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    class UriArrayCallback(val callback: ValueCallback<Array<Uri>>) : ValueResultCallback<Array<Uri>> {

        /**
         * Same two-step check as StringArrayCallback, here for the file chooser's Uri results; the
         * platform callback receives the delegate's Uri array, or null, exactly as given.
         */
        override fun onReceiveValue(o: Array<Uri>?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(
                        o
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    7184,
                    arrayOf<Class<*>>(
                        Any::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) return
            if (PatchProxy.proxy(arrayOf<Any?>(o), this, changeQuickRedirect, false, 7183, arrayOf<Class<*>>(Array<Uri>::class.java), Void.TYPE).isSupported) return
            callback.onReceiveValue(o)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    class FileChooserIntentProvider(val params: android.webkit.WebChromeClient.FileChooserParams) :
        WebChromeClient2.FileChooser() {

        /**
         * The intent is built by the platform FileChooserParams, so it reflects the settings the
         * page requested for the chooser.
         */
        override fun createIntent(): Intent {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7190, arrayOf<Class<*>>(), Intent::class.java)
            if (result.isSupported)
                return result.result as Intent

            return params.createIntent()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    override fun getDefaultVideoPoster(): Bitmap? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            7174,
            arrayOf<Class<*>>(),
            Bitmap::class.java
        )
        // A redirect's result may be null and is returned as is; otherwise the delegate decides
        // which poster to use.
        if (result.isSupported) return result.result as Bitmap?
        return delegate.getDefaultVideoPoster()
    }

    override fun getVideoLoadingProgressView(): View? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            7175,
            arrayOf<Class<*>>(),
            View::class.java
        )
        if (result.isSupported) return result.result as View?
        return delegate.getVideoLoadingProgressView()
    }

    override fun getVisitedHistory(callback: ValueCallback<Array<String>>) {
        if (PatchProxy.proxy(arrayOf<Any?>(callback), this, changeQuickRedirect, false, 7176, arrayOf<Class<*>>(ValueCallback::class.java), Void.TYPE).isSupported)
            return
        val stringArrayCallback = StringArrayCallback(callback)
        delegate.onShowFileChooserParams(stringArrayCallback)
    }

    /**
     * The delegate is given this wrapper's webView, not the window argument; the same substitution
     * is made in every forward here that takes a platform WebView.
     */
    override fun onCloseWindow(window: android.webkit.WebView) {
        if (PatchProxy.proxy(arrayOf<Any?>(window), this, changeQuickRedirect, false, 7166, arrayOf<Class<*>>(android.webkit.WebView::class.java), Void.TYPE).isSupported)
            return
        delegate.onCloseWindow(webView)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(
                consoleMessage
            ),
            this,
            changeQuickRedirect,
            false,
            7173,
            arrayOf<Class<*>>(
                ConsoleMessage::class.java
            ),
            Boolean::class.java
        )
        if (result.isSupported) return result.result as Boolean
        // A new wrapper is created for each message, and its lateinit consoleMessage is set before
        // the delegate sees it. The delegate's boolean goes back to the platform unchanged.
        val webMessage = WebMessage()
        webMessage.consoleMessage = consoleMessage
        return delegate.onConsoleMessage(webMessage)
    }

    override fun onCreateWindow(
        view: android.webkit.WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        // The two booleans reach the redirect as bytes, 1 for true and 0 for false; for example,
        // isDialog=true and isUserGesture=false are passed as 1 and 0.
        val result = PatchProxy.proxy(
            arrayOf<Any?>(
                view,
                (if (isDialog) 1 else 0).toByte(),
                (if (isUserGesture) 1 else 0).toByte(),
                resultMsg
            ),
            this,
            changeQuickRedirect,
            false,
            7164,
            arrayOf<Class<*>>(
                android.webkit.WebView::class.java,
                Boolean::class.java,
                Boolean::class.java,
                Message::class.java
            ),
            Boolean::class.java
        )
        if (result.isSupported) return result.result as Boolean

        // The holder starts out holding this wrapper's own webView. That is the view
        // WebViewTransportTask hands over unless the delegate stores another one in the holder
        // before sending transportMessage.
        val holder = WebView.WebViewTransport()
        synchronized(holder) {
            holder.webView = webView
        }
        // The substitute message keeps resultMsg's handler as its target and WebViewTransportTask
        // as its callback, so sending it runs the task on that handler. obj carries the holder so
        // the delegate can fill it.
        val transportMessage = Message.obtain(resultMsg.target, WebViewTransportTask(holder, resultMsg)).apply {
            obj = holder
        }
        // The delegate's answer is returned as is; the original resultMsg is sent only if the
        // delegate sends transportMessage.
        return delegate.onCreateWindow(webView, isDialog, isUserGesture, transportMessage)
    }

    @Deprecated("Deprecated in Java")
    override fun onExceededDatabaseQuota(
        url: String,
        databaseIdentifier: String,
        quota: Long,
        estimatedDatabaseSize: Long,
        totalQuota: Long,
        quotaUpdater: WebStorage.QuotaUpdater
    ) {
        // Unlike most overrides here, this one has no redirect check and always forwards. The
        // updater is wrapped so the quota the delegate chooses reaches the platform updater.
        val quotaUpdaterCallback = QuotaUpdaterCallback()
        quotaUpdaterCallback.quotaUpdater = quotaUpdater
        delegate.onExceededDatabaseQuota(
            url,
            databaseIdentifier,
            quota,
            estimatedDatabaseSize,
            totalQuota,
            quotaUpdaterCallback
        )
    }

    override fun onGeolocationPermissionsHidePrompt() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7172, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        delegate.onGeolocationPermissionsHidePrompt()
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(origin, callback),
                this,
                changeQuickRedirect,
                false,
                7171,
                arrayOf<Class<*>>(
                    String::class.java,
                    GeolocationPermissions.Callback::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        // The delegate receives a new GeolocationCallbackStub; nothing from the system callback is
        // stored in it.
        val geolocationCallback = GeolocationCallbackStub()
        delegate.onGeolocationPermissionsShowPrompt(origin, geolocationCallback)
    }

    override fun onHideCustomView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7163, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        delegate.onHideCustomView()
    }

    override fun onJsAlert(
        view: android.webkit.WebView,
        url: String,
        message: String,
        result: android.webkit.JsResult
    ): Boolean {
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any?>(
                view,
                url,
                message,
                result
            ),
            this,
            changeQuickRedirect,
            false,
            7167,
            arrayOf<Class<*>>(
                android.webkit.WebView::class.java,
                String::class.java,
                String::class.java,
                android.webkit.JsResult::class.java
            ),
            Boolean::class.java
        )
        if (proxyResult.isSupported) return proxyResult.result as Boolean
        // The delegate sees the wrapper webView and a fresh JsDialogResultStub in place of the
        // platform JsResult, and its boolean goes back to the platform unchanged. onJsBeforeUnload
        // and onJsConfirm follow the same pattern.
        val jsResultStub = JsDialogResultStub()
        val boolean = delegate.onJsAlert(webView, url, message, jsResultStub)
        return boolean
    }

    override fun onJsBeforeUnload(
        view: android.webkit.WebView,
        url: String,
        message: String,
        result: android.webkit.JsResult
    ): Boolean {
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any?>(
                view,
                url,
                message,
                result
            ),
            this,
            changeQuickRedirect,
            false,
            7170,
            arrayOf<Class<*>>(
                android.webkit.WebView::class.java,
                String::class.java,
                String::class.java,
                android.webkit.JsResult::class.java
            ),
            Boolean::class.java
        )
        if (proxyResult.isSupported) return proxyResult.result as Boolean
        val jsResultStub = JsDialogResultStub()
        val boolean = delegate.onJsBeforeUnload(webView, url, message, jsResultStub)
        return boolean
    }

    override fun onJsConfirm(
        view: android.webkit.WebView,
        url: String,
        message: String,
        result: android.webkit.JsResult
    ): Boolean {
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any?>(
                view,
                url,
                message,
                result
            ),
            this,
            changeQuickRedirect,
            false,
            7168,
            arrayOf<Class<*>>(
                android.webkit.WebView::class.java,
                String::class.java,
                String::class.java,
                android.webkit.JsResult::class.java
            ),
            Boolean::class.java
        )
        if (proxyResult.isSupported) return proxyResult.result as Boolean
        val jsResultStub = JsDialogResultStub()
        val boolean = delegate.onJsConfirm(webView, url, message, jsResultStub)
        return boolean
    }

    override fun onJsPrompt(
        view: android.webkit.WebView,
        url: String,
        message: String,
        defaultValue: String,
        result: android.webkit.JsPromptResult
    ): Boolean {
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any?>(
                view,
                url,
                message,
                defaultValue,
                result
            ),
            this,
            changeQuickRedirect,
            false,
            7169,
            arrayOf<Class<*>>(
                android.webkit.WebView::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                android.webkit.JsPromptResult::class.java
            ),
            Boolean::class.java
        )
        if (proxyResult.isSupported) return proxyResult.result as Boolean
        // Same pattern as the dialog callbacks, using a JsPromptResultStub; the page's
        // defaultValue is passed on unchanged.
        val jsResultStub = JsPromptResultStub()
        val boolean = delegate.onJsPrompt(webView, url, message, defaultValue, jsResultStub)
        return boolean
    }

    override fun onPermissionRequest(request: android.webkit.PermissionRequest) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    request
                ),
                this,
                changeQuickRedirect,
                false,
                7178,
                arrayOf<Class<*>>(
                    android.webkit.PermissionRequest::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return

        // The request is wrapped so the wrapper's own redirect can be consulted. The decision is
        // then made below, and the request itself never reaches the delegate.
        val permissionRequestWrapper = PermissionRequestWrapper(request)
        val permissionRequest = permissionRequestWrapper.permissionRequest
        // This check runs against the delegate's WebChromeClient2 redirect rather than this
        // class's. A redirect installed on the delegate's class can therefore take the request
        // over before the camera and microphone logic runs.
        if (PatchProxy.proxy(
                arrayOf<Any?>(permissionRequestWrapper),
                delegate,
                WebChromeClient2.changeQuickRedirect,
                false,
                6918,
                arrayOf<Class<*>>(WebPermissionRequest::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // The resource list comes from the wrapper's redirect when it claims this call; otherwise
        // it is read straight from the platform request.
        val resourcesResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            permissionRequestWrapper,
            PermissionRequestWrapper.changeQuickRedirect,
            false,
            7204,
            arrayOf<Class<*>>(),
            Array<String>::class.java
        )
        @Suppress("UNCHECKED_CAST")
        val resources: Array<String> =
            if (resourcesResult.isSupported) resourcesResult.result as Array<String> else request.resources

        var hasVideoCapture = false
        var hasAudioCapture = false

        // Only the two capture resource strings are recognised. Any other resource, and an empty
        // list, leaves both flags false, so such requests are granted in full below.
        for (str in resources) {
            if (str == "android.webkit.resource.VIDEO_CAPTURE") {
                hasVideoCapture = true
            } else if (str == "android.webkit.resource.AUDIO_CAPTURE") {
                hasAudioCapture = true
            }
        }

        // 只有应用本身已获得对应的系统权限时才授予网页
        var permissionGranted = true
        // A result other than 0 (PERMISSION_GRANTED) means the app lacks the permission. Example:
        // for resources [VIDEO_CAPTURE, AUDIO_CAPTURE] with CAMERA granted and RECORD_AUDIO not,
        // this check passes and the next sets permissionGranted to false, so the whole request is
        // denied rather than granting video alone.
        if (hasVideoCapture && ContextCompat.checkSelfPermission(
                AppHolder.context,
                "android.permission.CAMERA"
            ) != 0
        ) {
            permissionGranted = false
        }
        // Guarded by permissionGranted, so the microphone check is skipped once the camera check
        // has already failed.
        if (permissionGranted && hasAudioCapture && ContextCompat.checkSelfPermission(
                AppHolder.context,
                "android.permission.RECORD_AUDIO"
            ) != 0
        ) {
            permissionGranted = false
        }

        if (permissionGranted) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(
                        resources
                    ),
                    permissionRequestWrapper,
                    PermissionRequestWrapper.changeQuickRedirect,
                    false,
                    7205,
                    arrayOf<Class<*>>(
                        Array<String>::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) return
            // Grants every resource in the array at once, including any that are not capture
            // resources; a wrapper redirect claiming the grant replaces this call.
            permissionRequest.grant(resources)
            return
        }
        // Denial is all or nothing for the request; a wrapper redirect claiming the deny replaces
        // it.
        if (PatchProxy.proxy(arrayOf<Any?>(), permissionRequestWrapper, PermissionRequestWrapper.changeQuickRedirect, false, 7206, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        permissionRequest.deny()
    }

    override fun onPermissionRequestCanceled(request: android.webkit.PermissionRequest) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    request
                ),
                this,
                changeQuickRedirect,
                false,
                7179,
                arrayOf<Class<*>>(
                    android.webkit.PermissionRequest::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        // 取消请求不转发给代理
    }

    override fun onProgressChanged(view: android.webkit.WebView, newProgress: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    view,
                    newProgress
                ),
                this,
                changeQuickRedirect,
                false,
                7158,
                arrayOf<Class<*>>(
                    android.webkit.WebView::class.java,
                    Int::class.javaPrimitiveType!!
                ),
                Void.TYPE
            ).isSupported
        ) return
        // The delegate gets the wrapper webView and the progress value exactly as the platform
        // reported it.
        delegate.onProgressChanged(webView, newProgress)
    }

    override fun onReceivedIcon(view: android.webkit.WebView, icon: Bitmap) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    view,
                    icon
                ),
                this,
                changeQuickRedirect,
                false,
                7160,
                arrayOf<Class<*>>(
                    android.webkit.WebView::class.java,
                    Bitmap::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        delegate.onReceivedIcon(webView, icon)
    }

    override fun onReceivedTitle(view: android.webkit.WebView, title: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    view,
                    title
                ),
                this,
                changeQuickRedirect,
                false,
                7159,
                arrayOf<Class<*>>(
                    android.webkit.WebView::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        delegate.onReceivedTitle(webView, title)
    }

    override fun onReceivedTouchIconUrl(view: android.webkit.WebView, url: String, precomposed: Boolean) {
        // precomposed is boxed as a byte 1 or 0 for the redirect, as in onCreateWindow, while the
        // delegate receives the plain boolean.
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    view,
                    url,
                    (if (precomposed) 1 else 0).toByte()
                ),
                this,
                changeQuickRedirect,
                false,
                7161,
                arrayOf<Class<*>>(android.webkit.WebView::class.java, String::class.java, Boolean::class.java),
                Void.TYPE
            ).isSupported
        ) return
        delegate.onReceivedTouchIconUrl(webView, url, precomposed)
    }

    override fun onRequestFocus(view: android.webkit.WebView) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 7165, arrayOf<Class<*>>(android.webkit.WebView::class.java), Void.TYPE).isSupported)
            return
        delegate.onRequestFocus(webView)
    }

    override fun onShowCustomView(view: View, callback: android.webkit.WebChromeClient.CustomViewCallback) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    view,
                    callback
                ),
                this,
                changeQuickRedirect,
                false,
                7162,
                arrayOf<Class<*>>(
                    View::class.java,
                    android.webkit.WebChromeClient.CustomViewCallback::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        // The platform callback is wrapped so the delegate can call onCustomViewHidden through its
        // own type; the view itself is passed as is.
        val customViewCallbackWrapper = CustomViewCallbackWrapper(callback)
        delegate.onShowCustomView(view, customViewCallbackWrapper)
    }

    @Deprecated("Deprecated in Java")
    override fun onShowCustomView(
        view: View,
        requestedOrientation: Int,
        callback: android.webkit.WebChromeClient.CustomViewCallback
    ) {
        // This deprecated variant has no redirect check. It goes to the delegate's
        // onShowCustomViewLegacy with the requested orientation, kept apart from the two-argument
        // form.
        val customViewCallbackWrapper = CustomViewCallbackWrapper(callback)
        delegate.onShowCustomViewLegacy(view, requestedOrientation, customViewCallbackWrapper)
    }

    override fun onShowFileChooser(
        view: android.webkit.WebView,
        callback: ValueCallback<Array<Uri>>,
        params: android.webkit.WebChromeClient.FileChooserParams
    ): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(
                view,
                callback,
                params
            ),
            this,
            changeQuickRedirect,
            false,
            7177,
            arrayOf<Class<*>>(
                android.webkit.WebView::class.java,
                ValueCallback::class.java,
                android.webkit.WebChromeClient.FileChooserParams::class.java
            ),
            Boolean::class.java
        )
        if (result.isSupported) return result.result as Boolean
        // Both platform objects are wrapped: results go back through UriArrayCallback, and the
        // intent comes from FileChooserIntentProvider. By the platform contract, returning true
        // means the callback will be invoked later; the delegate's value is returned unchanged.
        val callback1 = UriArrayCallback(callback)
        val fileChooser = FileChooserIntentProvider(params)
        val boolean = delegate.onShowFileChooser(webView, callback1, fileChooser)
        return boolean
    }

    companion object {
        /**
         * A static slot that PatchProxy consults for this class, shared by all instances; each
         * nested class keeps its own separate slot.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
