/*
 * Adapts Android WebView callbacks into calls on the common-package WebViewClient held as the
 * delegate, passing the bridge's own common WebView in place of the framework view that each
 * callback receives. Framework request, response, SSL, client-certificate, render-process and
 * error objects are wrapped in small classes, so the delegate only sees the common web types.
 * Every overridden callback except the two deprecated ones first offers its arguments to the
 * Robust PatchProxy hook on this class's static changeQuickRedirect field; when that reports
 * isSupported, the patch's result stands and the normal body is skipped. Several callbacks then
 * try further patch hooks, on the delegate's class or on a wrapper, before falling back to a fixed
 * default such as cancelling.
 */
package app.webchrome;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebCallbackMarker2;
import com.syronix.common.web.WebEventMarker;
import com.syronix.common.web.WebFeature;
import com.syronix.common.web.WebPatchHolder;
import com.syronix.common.web.WebRequest;
import com.syronix.common.web.WebResponse;
import com.syronix.common.web.WebView;

import java.io.InputStream;
import java.util.Map;

/**
 * Forwards WebViewClient callbacks to a delegate client.
 */
public final class BridgeWebViewClient extends WebViewClient {
    /**
     * Robust patch slot shared by every instance of this class; when no installed patch handles a
     * method, PatchProxy reports isSupported false and the method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The common WebView handed to the delegate in every forwarded call, instead of the framework
     * view the callback arrived with.
     */
    public final WebView webView;
    /**
     * Must not be null: the forwarding calls dereference it without a check.
     */
    public final com.syronix.common.web.WebViewClient delegate;


    public BridgeWebViewClient(WebView webView, com.syronix.common.web.WebViewClient delegate) {
        this.webView = webView;
        this.delegate = delegate;
    }

    /**
     * Presents a framework WebResourceRequest as a common WebRequest for the HTTP-error and
     * resource-error callbacks; each getter reads the wrapped request at call time unless a patch
     * answers first.
     */
    public static final class RequestWrapper implements WebRequest {

        public static ChangeQuickRedirect changeQuickRedirect;

        public final WebResourceRequest request;

        public RequestWrapper(WebResourceRequest request) {
            this.request = request;
        }

        public final boolean isMainFrame() {
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7247, new Class[0], Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
            return this.request.isForMainFrame();
        }

        @Override
        public final Uri getUrl() {
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7246, new Class[0], Uri.class);
            if (patchProxyResult.isSupported) {
                return (Uri) patchProxyResult.result;
            }
            return this.request.getUrl();
        }
    }

    /**
     * Holds the URL and the header map taken from a framework request, for the interception and
     * URL-override paths; the map reference is stored exactly as given.
     */
    public static final class RequestInfo implements WebRequest {

        public static ChangeQuickRedirect changeQuickRedirect;

        public final Uri url;
        public final Map<String, String> requestHeaders;

        public RequestInfo(Uri url, boolean isMainFrame, Map requestHeaders) {
            this.url = url;
            this.requestHeaders = requestHeaders;
        }

        @Override
        public final Uri getUrl() {
            return url;
        }

    }

    /**
     * Presents a framework WebResourceResponse as a common WebResponse. Getters and setters pass
     * straight through to the same wrapped object, so a setter called by the delegate changes the
     * response the framework passed in.
     */
    public static final class ResponseWrapper extends WebResponse {

        public static ChangeQuickRedirect changeQuickRedirect;

        public final WebResourceResponse response;

        public ResponseWrapper(WebResourceResponse response) {
            this.response = response;
        }

        @Override
        public final String getMimeType() {
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7253, new Class[0], String.class);
            return patchProxyResult.isSupported ? (String) patchProxyResult.result : this.response.getMimeType();
        }

        @Override
        public final String getEncoding() {
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7255, new Class[0], String.class);
            return patchProxyResult.isSupported ? (String) patchProxyResult.result : this.response.getEncoding();
        }

        @Override
        public final int getStatusCode() {
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7257, new Class[0], Integer.TYPE);
            return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : this.response.getStatusCode();
        }

        @Override
        public final String getReasonPhrase() {
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7258, new Class[0], String.class);
            return patchProxyResult.isSupported ? (String) patchProxyResult.result : this.response.getReasonPhrase();
        }

        @Override
        public final Map<String, String> getResponseHeaders() {
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7260, new Class[0], Map.class);
            return patchProxyResult.isSupported ? (Map) patchProxyResult.result : this.response.getResponseHeaders();
        }

        @Override
        public final InputStream getData() {
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7262, new Class[0], InputStream.class);
            return patchProxyResult.isSupported ? (InputStream) patchProxyResult.result : this.response.getData();
        }

        @Override
        public final void setMimeType(String mimeType) {
            if (PatchProxy.proxy(new Object[]{mimeType}, this, changeQuickRedirect, false, 7252, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            this.response.setMimeType(mimeType);
        }

        @Override
        public final void setEncoding(String encoding) {
            if (PatchProxy.proxy(new Object[]{encoding}, this, changeQuickRedirect, false, 7254, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            this.response.setEncoding(encoding);
        }

        /**
         * Reaches the framework's own range checks on status code and phrase, so invalid values
         * throw here rather than being stored.
         */
        @Override
        public final void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(statusCode), reasonPhrase}, this, changeQuickRedirect, false, 7256, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            this.response.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
        }

        @Override
        public final void setResponseHeaders(Map<String, String> responseHeaders) {
            if (PatchProxy.proxy(new Object[]{responseHeaders}, this, changeQuickRedirect, false, 7259, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            this.response.setResponseHeaders(responseHeaders);
        }

        @Override
        public final void setData(InputStream data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7261, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            this.response.setData(data);
        }
    }

    /**
     * Carries the framework SslErrorHandler to the delegate alongside SslErrorInfo; nothing in
     * this class calls proceed or cancel on it.
     */
    public static final class SslErrorCallback implements WebEventMarker {

        public static ChangeQuickRedirect changeQuickRedirect;

        public final SslErrorHandler handler;

        public SslErrorCallback(SslErrorHandler handler) {
            this.handler = handler;
        }
    }

    /**
     * The sslError field is assigned after construction, so getPrimaryErrorCode may run only once
     * it is set, as onReceivedSslError does before forwarding.
     */
    public static final class SslErrorInfo implements WebCallbackMarker2 {

        public static ChangeQuickRedirect changeQuickRedirect;

        public SslError sslError;

        /**
         * Returns the framework's primary error, the most severe error recorded on the SslError,
         * unless a patch supplies the value.
         */
        public final int getPrimaryErrorCode() {
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7242, new Class[0], Integer.TYPE);
            return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : this.sslError.getPrimaryError();
        }
    }

    /**
     * Holds the ClientCertRequest so the certificate callback can cancel it by default; a patch on
     * this class's hook can take over that default.
     */
    public static final class ClientCertRequestInfo extends WebPatchHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public final ClientCertRequest request;

        public ClientCertRequestInfo(ClientCertRequest request) {
            this.request = request;
        }
    }

    /**
     * Carries no state; it serves as the WebFeature argument to the delegate's auth hook and gives
     * the cancel default a patch hook of its own.
     */
    public static final class HttpAuthRequestInfo implements WebFeature {

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    @Override // android.webkit.WebViewClient
    public final void doUpdateVisitedHistory(android.webkit.WebView webView, String str, boolean isReload) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = android.webkit.WebView.class;
        clsArr[1] = String.class;
        clsArr[2] = Boolean.TYPE;
        // The reload flag is boxed as a Byte, 1 for a reload and 0 otherwise, while the type array
        // still names boolean.
        if (PatchProxy.proxy(new Object[]{webView, str, new Byte(isReload ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7216, clsArr, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.doUpdateVisitedHistory(this.webView, str, isReload);
    }

    /**
     * Android supplies two messages: sending the first declines resubmission and sending the
     * second resends the form. Only patches on this class or on the delegate's class can change
     * the outcome; no delegate method body runs here.
     */
    @Override // android.webkit.WebViewClient
    public final void onFormResubmission(android.webkit.WebView webView, Message message, Message message2) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = android.webkit.WebView.class;
        clsArr[1] = Message.class;
        clsArr[2] = Message.class;
        if (PatchProxy.proxy(new Object[]{webView, message, message2}, this, patchRedirect, false, 7215, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // Unless the delegate's handling is patched, the form is not resent.
        if (PatchProxy.proxy(new Object[]{this.webView, message, message2}, this.delegate, com.syronix.common.web.WebViewClient.changeQuickRedirect, false, 7151, new Class[]{WebView.class, Message.class, Message.class}, Void.TYPE).isSupported) {
            return;
        }
        message.sendToTarget();
    }

    @Override // android.webkit.WebViewClient
    public final void onLoadResource(android.webkit.WebView webView, String str) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = android.webkit.WebView.class;
        clsArr[1] = String.class;
        if (PatchProxy.proxy(new Object[]{webView, str}, this, patchRedirect, false, 7210, clsArr, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.onLoadResource(this.webView, str);
    }

    /**
     * Nothing is forwarded to the delegate for this event; only a patch on this class can act on
     * it.
     */
    @Override // android.webkit.WebViewClient
    public final void onPageCommitVisible(android.webkit.WebView webView, String str) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = android.webkit.WebView.class;
        clsArr[1] = String.class;
        if (PatchProxy.proxy(new Object[]{webView, str}, this, patchRedirect, false, 7211, clsArr, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(android.webkit.WebView webView, String str) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = android.webkit.WebView.class;
        clsArr[1] = String.class;
        if (PatchProxy.proxy(new Object[]{webView, str}, this, patchRedirect, false, 7209, clsArr, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.onPageFinished(this.webView, str);
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(android.webkit.WebView webView, String str, Bitmap bitmap) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = android.webkit.WebView.class;
        clsArr[1] = String.class;
        clsArr[2] = Bitmap.class;
        if (PatchProxy.proxy(new Object[]{webView, str, bitmap}, this, patchRedirect, false, 7208, clsArr, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.onPageStarted(this.webView, str, bitmap);
    }

    /**
     * Three patch points are tried in order: this class, the delegate's class, then the wrapper's
     * cancel default. The first one that reports isSupported ends the call, and the delegate is
     * reached only through its patch hook, never through a normal method.
     */
    @Override // android.webkit.WebViewClient
    public final void onReceivedClientCertRequest(android.webkit.WebView webView, ClientCertRequest clientCertRequest) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = android.webkit.WebView.class;
        clsArr[1] = ClientCertRequest.class;
        if (PatchProxy.proxy(new Object[]{webView, clientCertRequest}, this, patchRedirect, false, 7218, clsArr, Void.TYPE).isSupported) {
            return;
        }
        ClientCertRequestInfo clientCertRequestInfo = new ClientCertRequestInfo(clientCertRequest);
        if (PatchProxy.proxy(new Object[]{this.webView, clientCertRequestInfo}, this.delegate, com.syronix.common.web.WebViewClient.changeQuickRedirect, false, 7153, new Class[]{WebView.class, WebPatchHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[0], clientCertRequestInfo, ClientCertRequestInfo.changeQuickRedirect, false, 7229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unless patched, the certificate request is cancelled.
        clientCertRequestInfo.request.cancel();
    }

    /**
     * No patch hook guards this deprecated overload; the error code, description and failing URL
     * go to the delegate unchanged.
     */
    @Override // android.webkit.WebViewClient
    @Deprecated
    public final void onReceivedError(android.webkit.WebView webView, int errorCode, String str, String str2) {
        this.delegate.onReceivedError(this.webView, errorCode, str, str2);
    }

    /**
     * Follows the same three-step order as the client-certificate callback. The delegate hook gets
     * only an empty wrapper plus the host and realm strings, not the HttpAuthHandler, so
     * proceeding with credentials is left to a patch.
     */
    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpAuthRequest(android.webkit.WebView webView, HttpAuthHandler httpAuthHandler, String str, String str2) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = android.webkit.WebView.class;
        clsArr[1] = HttpAuthHandler.class;
        clsArr[2] = String.class;
        clsArr[3] = String.class;
        if (PatchProxy.proxy(new Object[]{webView, httpAuthHandler, str, str2}, this, patchRedirect, false, 7219, clsArr, Void.TYPE).isSupported) {
            return;
        }
        HttpAuthRequestInfo httpAuthRequestInfo = new HttpAuthRequestInfo();
        if (PatchProxy.proxy(new Object[]{this.webView, httpAuthRequestInfo, str, str2}, this.delegate, com.syronix.common.web.WebViewClient.changeQuickRedirect, false, 7154, new Class[]{WebView.class, WebFeature.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[0], httpAuthRequestInfo, HttpAuthRequestInfo.changeQuickRedirect, false, 7237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unless patched, the authentication request is cancelled.
        httpAuthHandler.cancel();
    }

    /**
     * Both framework objects get fresh wrappers on every call; since the wrappers read through,
     * the delegate sees the live request and response.
     */
    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpError(android.webkit.WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = android.webkit.WebView.class;
        clsArr[1] = WebResourceRequest.class;
        clsArr[2] = WebResourceResponse.class;
        if (PatchProxy.proxy(new Object[]{webView, webResourceRequest, webResourceResponse}, this, patchRedirect, false, 7214, clsArr, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.onReceivedHttpError(this.webView, new RequestWrapper(webResourceRequest), new ResponseWrapper(webResourceResponse));
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedLoginRequest(android.webkit.WebView webView, String str, String str2, String str3) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = android.webkit.WebView.class;
        clsArr[1] = String.class;
        clsArr[2] = String.class;
        clsArr[3] = String.class;
        if (PatchProxy.proxy(new Object[]{webView, str, str2, str3}, this, patchRedirect, false, 7223, clsArr, Void.TYPE).isSupported) {
            return;
        }
    }

    /**
     * This method neither proceeds nor cancels the connection; that is left entirely to the
     * delegate, which receives the handler and the error in separate wrappers.
     */
    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(android.webkit.WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = android.webkit.WebView.class;
        clsArr[1] = SslErrorHandler.class;
        clsArr[2] = SslError.class;
        if (PatchProxy.proxy(new Object[]{webView, sslErrorHandler, sslError}, this, patchRedirect, false, 7217, clsArr, Void.TYPE).isSupported) {
            return;
        }
        SslErrorCallback sslErrorCallback = new SslErrorCallback(sslErrorHandler);
        SslErrorInfo sslErrorInfo = new SslErrorInfo();
        // Assigned before the delegate call so that getPrimaryErrorCode has an error to read.
        sslErrorInfo.sslError = sslError;
        this.delegate.onReceivedSslError(this.webView, sslErrorCallback, sslErrorInfo);
    }

    /**
     * Returning false tells the framework the renderer loss was not handled, which makes it
     * terminate the app process. The answer comes from the patch if present, otherwise from the
     * delegate given a RenderProcessGoneInfo wrapper.
     */
    @Override // android.webkit.WebViewClient
    public final boolean onRenderProcessGone(android.webkit.WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = {android.webkit.WebView.class, RenderProcessGoneDetail.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{webView, renderProcessGoneDetail}, this, patchRedirect, false, 7224, clsArr, Boolean.TYPE);
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : this.delegate.onRenderProcessGone(this.webView, new RenderProcessGoneInfo(renderProcessGoneDetail));
    }

    @Override // android.webkit.WebViewClient
    public final void onScaleChanged(android.webkit.WebView webView, float oldScale, float newScale) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = android.webkit.WebView.class;
        clsArr[1] = Float.TYPE;
        clsArr[2] = Float.TYPE;
        if (PatchProxy.proxy(new Object[]{webView, Float.valueOf(oldScale), Float.valueOf(newScale)}, this, patchRedirect, false, 7222, clsArr, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onUnhandledKeyEvent(android.webkit.WebView webView, KeyEvent keyEvent) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = android.webkit.WebView.class;
        clsArr[1] = KeyEvent.class;
        if (PatchProxy.proxy(new Object[]{webView, keyEvent}, this, patchRedirect, false, 7221, clsArr, Void.TYPE).isSupported) {
            return;
        }
    }

    /**
     * Returns null, which lets WebView load the resource itself, when the request or its URL is
     * null or when the delegate returns no response. Otherwise the delegate's WebResponse is
     * copied field by field into a new framework response.
     */
    @Override // android.webkit.WebViewClient
    public final WebResourceResponse shouldInterceptRequest(android.webkit.WebView webView, WebResourceRequest webResourceRequest) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = android.webkit.WebView.class;
        clsArr[1] = WebResourceRequest.class;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{webView, webResourceRequest}, this, patchRedirect, false, 7212, clsArr, WebResourceResponse.class);
        if (patchProxyResult.isSupported) {
            return (WebResourceResponse) patchProxyResult.result;
        }
        if (webResourceRequest != null && webResourceRequest.getUrl() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                webResourceRequest.isRedirect();
            }
            Uri url = webResourceRequest.getUrl();
            boolean isForMainFrame = webResourceRequest.isForMainFrame();
            webResourceRequest.hasGesture();
            webResourceRequest.getMethod();
            Map<String, String> requestHeaders = webResourceRequest.getRequestHeaders();
            WebResponse interceptedResponse = this.delegate.shouldInterceptRequest(this.webView, new RequestInfo(url, isForMainFrame, requestHeaders));
            if (interceptedResponse != null) {
                // The constructor takes only the MIME type, encoding and body stream; headers and
                // status are copied afterwards.
                WebResourceResponse webResourceResponse = new WebResourceResponse(interceptedResponse.getMimeType(), interceptedResponse.getEncoding(), interceptedResponse.getData());
                // The header map is passed by reference, and a null map from the delegate is
                // passed on as null.
                webResourceResponse.setResponseHeaders(interceptedResponse.getResponseHeaders());
                int statusCode = interceptedResponse.getStatusCode();
                String reasonPhrase = interceptedResponse.getReasonPhrase();
                // The status is applied only when a reason phrase is present and either the code
                // differs from what the constructor left or the phrase differs. For example, 404
                // with "Not Found" is applied, while any null phrase skips the call. The framework
                // call rejects codes outside 100–299 and 400–599 and an empty phrase, so values
                // reaching it must meet those rules.
                if (reasonPhrase != null && (statusCode != webResourceResponse.getStatusCode() || !reasonPhrase.equals(webResourceResponse.getReasonPhrase()))) {
                    webResourceResponse.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
                }
                return webResourceResponse;
            }
        }
        return null;
    }

    /**
     * Without a patch this returns false, so WebView handles every key itself; the delegate is
     * never consulted.
     */
    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideKeyEvent(android.webkit.WebView webView, KeyEvent keyEvent) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = android.webkit.WebView.class;
        clsArr[1] = KeyEvent.class;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{webView, keyEvent}, this, patchRedirect, false, 7220, clsArr, Boolean.TYPE);
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : false;
    }

    /**
     * Used by older platforms and as the last fallback of the request-based overload below; not
     * guarded by a patch hook.
     */
    @Override // android.webkit.WebViewClient
    @Deprecated
    public final boolean shouldOverrideUrlLoading(android.webkit.WebView webView, String str) {
        return this.delegate.shouldOverrideUrlLoading(this.webView, str);
    }

    /**
     * Either framework argument may arrive null; each is wrapped only when present, so the
     * delegate must accept a null request or error.
     */
    @Override // android.webkit.WebViewClient
    @RequiresApi(api = 23)
    public final void onReceivedError(android.webkit.WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = android.webkit.WebView.class;
        clsArr[1] = WebResourceRequest.class;
        clsArr[2] = WebResourceError.class;
        if (PatchProxy.proxy(new Object[]{webView, webResourceRequest, webResourceError}, this, patchRedirect, false, 7213, clsArr, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.onReceivedError(this.webView, webResourceRequest != null ? new RequestWrapper(webResourceRequest) : null, webResourceError != null ? new WebResourceErrorInfo(webResourceError) : null);
    }

    /**
     * Decision order: a patch on this class; then true for a null request or URL, which makes
     * WebView abandon that load; then the delegate's request-based patch hook; finally the
     * delegate's string overload. For example, a request for a page with no patches installed ends
     * up as the delegate's string overload called with that page's URL text.
     */
    @Override // android.webkit.WebViewClient
    @RequiresApi(api = 24)
    public final boolean shouldOverrideUrlLoading(android.webkit.WebView webView, WebResourceRequest webResourceRequest) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = android.webkit.WebView.class;
        clsArr[1] = WebResourceRequest.class;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{webView, webResourceRequest}, this, patchRedirect, false, 7207, clsArr, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (webResourceRequest == null || webResourceRequest.getUrl() == null) {
            return true;
        }
        webResourceRequest.isRedirect();
        Uri url = webResourceRequest.getUrl();
        boolean isForMainFrame = webResourceRequest.isForMainFrame();
        webResourceRequest.hasGesture();
        webResourceRequest.getMethod();
        Map<String, String> requestHeaders = webResourceRequest.getRequestHeaders();
        RequestInfo requestInfo = new RequestInfo(url, isForMainFrame, requestHeaders);
        // The delegate's request-based handling may be patched; otherwise it falls back to the URL string.
        PatchProxyResult delegateResult = PatchProxy.proxy(new Object[]{this.webView, requestInfo}, this.delegate, com.syronix.common.web.WebViewClient.changeQuickRedirect, false, 7148, new Class[]{WebView.class, WebRequest.class}, Boolean.TYPE);
        if (delegateResult.isSupported) {
            return ((Boolean) delegateResult.result).booleanValue();
        }
        return this.delegate.shouldOverrideUrlLoading(this.webView, url.toString());
    }
}
