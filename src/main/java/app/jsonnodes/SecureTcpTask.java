/*
 * Builds the HttpAudioUploader request body with RequestJson.buildFlagsJson from the inherited
 * request, unless the patch proxy first returns a supported result for this method.
 */
package app.jsonnodes;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import evaluation.EvaluationSession;

import org.json.JSONObject;

import voice.upload.HttpAudioUploader;
import voice.upload.RequestJson;

public final class SecureTcpTask extends HttpAudioUploader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    @Override
    public final JSONObject buildParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35049, new Class[0], JSONObject.class);
        return proxy.isSupported ? (JSONObject) proxy.result : RequestJson.buildFlagsJson(request);
    }

    /**
     * Passes the session straight to the parent uploader.
     */
    public SecureTcpTask(EvaluationSession evaluationSession) {
        super(evaluationSession);
    }
}
