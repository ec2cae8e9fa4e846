/*
 * Supplies the JSON a WebSocketUploader sends for an evaluation session: upload parameters from
 * RequestJson.buildRtParamsJson and header parameters from RequestJson.buildFlagsJson, both built
 * from the inherited config. Each method first asks the patch proxy, and a supported result
 * replaces the built JSON.
 */
package app.jsonnodes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import evaluation.EvaluationSession;

import org.json.JSONObject;

import voice.upload.RequestJson;
import voice.upload.WebSocketUploader;

public final class SecureHttpTask extends WebSocketUploader {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final JSONObject createUploadParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35051, new Class[0], JSONObject.class);
        return proxy.isSupported ? (JSONObject) proxy.result : RequestJson.buildRtParamsJson(config);
    }

    @Override
    public final JSONObject createHeaderParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35052, new Class[0], JSONObject.class);
        return proxy.isSupported ? (JSONObject) proxy.result : RequestJson.buildFlagsJson(config);
    }

    public SecureHttpTask(EvaluationSession evaluationSession) {
        super(evaluationSession);
    }
}
