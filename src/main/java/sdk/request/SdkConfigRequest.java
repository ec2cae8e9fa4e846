/*
 * Builds the sdkConfig/obtain request at version 5.0.0. buildRequestParams assembles a JSON object
 * from stored secret bytes, the link token, the process uid, a package check result, the biz id, a
 * user flag and an id read from the context. It stores that JSON as a string under ap_req in map2,
 * then lets BaseRequest build the final string. An exception while assembling is recorded, and the
 * request still proceeds.
 */
package sdk.request;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import biz.BizContext;
import config.EnvConfig;
import crypto.SecretData;
import env.GlobalContext;
import identity.IdentityHelper;
import log.ErrorLog;
import protocol.BaseRequest;
import stats.StatRecorder;
import target.AppTargets;
import util.SecretStore;
import util.ShareChannel;

public final class SdkConfigRequest extends BaseRequest {
    public SdkConfigRequest() {
    }

    @Override
    public final String buildRequestParams(BizContext bizContext, HashMap<String, String> map, HashMap<String, String> map2) throws JSONException {
        // Parameters are gathered here first, so an exception thrown before ap_req is put leaves
        // map2 without it.
        HashMap<String, String> extraParams = new HashMap<>();
        try {
            SecretData secretData = SecretStore.load();
            JSONObject request = new JSONObject();
            Context context = bizContext != null ? bizContext.context : null;
            // Falls back to the global application context when bizContext or its context is null.
            if (context == null) {
                context = GlobalContext.getInstance().context.getApplicationContext();
            }
            String userFlag = ShareChannel.getUserFlag(context, bizContext);
            String otherId = IdentityHelper.readId(context, bizContext);
            // flag 3: no padding, no line wrap
            request.put("ap_q", secretData != null ? Base64.encodeToString(secretData.bytes, 3) : "");
            request.put("ap_link_token", bizContext != null ? bizContext.linkToken : "");
            // The value -200 is sent when Process.myUid throws, so u_pd is present either way.
            int uid = -200;
            try {
                uid = Process.myUid();
            } catch (Throwable throwable) {
                ErrorLog.record(throwable);
            }
            request.put("u_pd", String.valueOf(uid));
            // Package choice: the RC name when EnvConfig reports an RC environment; otherwise the
            // first entry of AppTargets.targets; otherwise a fixed default if that lookup throws,
            // for example on an empty list.
            String packageName = EnvConfig.isRcEnvironment() ? "com.eg.android.AlipayGphoneRC" : "";
            if (TextUtils.isEmpty(packageName)) {
                try {
                    packageName = AppTargets.targets.get(0).packageName;
                } catch (Throwable unused) {
                    packageName = "com.eg.android.AlipayGphone";
                }
            }
            request.put("u_lk", String.valueOf(ShareChannel.checkPackage(packageName)));
            // Without a bizContext, u_pi is sent as "_".
            request.put("u_pi", String.valueOf(bizContext != null ? bizContext.bizId : "_"));
            request.put("u_fu", userFlag);
            request.put("u_oi", otherId);
            extraParams.put("ap_req", request.toString());
            StatRecorder.record(bizContext, "biz", "ap_q", new StringBuilder().append(secretData != null ? Base64.encodeToString(secretData.bytes, 3) : "").append("|").append(userFlag).toString());
        } catch (Exception e) {
            StatRecorder.recordException(bizContext, "biz", "APMEx1", e);
        }
        // Merged even when empty, so the superclass always receives map2, with or without ap_req.
        map2.putAll(extraParams);
        map2.toString();
        return super.buildRequestParams(bizContext, map, map2);
    }

    @Override
    public final JSONObject getAction() throws JSONException {
        return BaseRequest.createAction("sdkConfig", "obtain");
    }

    @Override
    public final String getVersion() {
        return "5.0.0";
    }
}
