/*
 * Lets a landing-page script ask OauthManager for an OAuth token through the JavascriptInterface
 * method requestOauthToken, and carries the outcome back to the page. The result returns through
 * evaluateJSResult, which builds a JSON payload, posts an EvaluateJsTask that calls a window-level
 * callback, and sends a type-825 statistics event. The OAuth settings are read from the AdRequest
 * once, in the constructor. The appsid, prod and apId values come from setProdInfo, so they are
 * empty in payloads and logs until it is called. The host forwards activity results through
 * authorizeCallBack, and release frees OauthManager's shared instance.
 */
package com.baidu.mobads.container.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;

import com.baidu.mobads.container.adrequest.AdRequest;
import com.baidu.mobads.container.helper.FlagUtil;
import com.baidu.mobads.container.landingpage.App2Activity;
import com.baidu.mobads.container.log.LogHelper;
import com.baidu.mobads.container.oauth.OauthManager;
import com.baidu.mobads.container.util.AdActionResolver;
import com.baidu.mobads.container.util.AsyncUtils;
import com.baidu.mobads.container.util.IDManager;
import com.baidu.mobads.container.util.StatisticsReporter;
import com.baidu.mobads.container.util.oaid.OaidHelper;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class OauthJavascriptHelper{
    public static final String BD_JS_BRIDGE_NAME = "BDJSBridge";

    final App2Activity app2Activity;
    final Activity activity;
    final com.baidu.mobads.container.adrequest.AdRequest adInfo;
    /**
     * Guards broadcastBindSuccess so that BindSuccessTask is posted at most once for each helper
     * instance, even if several callbacks report a bind.
     */
    private final AtomicBoolean bindSuccess = new AtomicBoolean(false);
    Context appContext;
    /**
     * Zero makes requestOauthToken answer code 300 without calling OauthManager. The same value is
     * reported as oauth_type and as the log subtype.
     */
    int isEcAFDDirect = 0;
    private String oauthApiKey = "";
    private int ecAFDDirectAdEncryMode = 0;
    String appSid = "";
    String apId = "";
    String prod = "";

    /**
     * A null activity leaves appContext null. A null adInfo keeps the defaults (0, "", 0), so
     * every token request then gets the 300 reply.
     */
    public OauthJavascriptHelper(App2Activity app2Activity, Activity activity,
                                 com.baidu.mobads.container.adrequest.AdRequest adInfo) {
        this.app2Activity = app2Activity;
        this.activity = activity;
        this.adInfo = adInfo;
        if (this.activity != null) {
            this.appContext = activity.getApplicationContext();
        }
        if (this.adInfo != null) {
            this.isEcAFDDirect = this.adInfo.isEcAFDDirect();
            this.oauthApiKey = this.adInfo.getOauthApiKey();
            this.ecAFDDirectAdEncryMode = this.adInfo.getEcAFDDirectAdEncryMode();
        }
    }

    /**
     * Results are forwarded only when the OAuth flow is enabled, so unrelated activity results are
     * ignored.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (isEcAFDDirect > 0) {
            OauthManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    public void release() {
        OauthManager.getInstance().release();
    }

    public void setProdInfo(String appSid, String apId, String prod) {
        this.appSid = appSid;
        this.apId = apId;
        this.prod = prod;
    }


    /**
     * getAdLogParams dereferences adInfo, but this branch only runs when isEcAFDDirect > 0, which
     * the constructor sets only from a non-null adInfo.
     */
    @JavascriptInterface
    public void requestOauthToken(final String callbackId) {
        if (this.isEcAFDDirect > 0) {
            // subtype is offset by 100 to mark the direct click
            sendOauthLog(appContext, 0, "", this.isEcAFDDirect + 100, getAdLogParams(), adInfo, appSid, prod, apId);
            // The two booleans are derived from settings: encryption mode 0 gives true, and
            // isEcAFDDirect == 2 gives true. OauthTokenCallback keeps this helper and callbackId
            // so that it can answer the same page callback later.
            OauthManager.getInstance().authorize(activity, this.oauthApiKey, this.ecAFDDirectAdEncryMode == 0, this.isEcAFDDirect == 2, new OauthTokenCallback(this, callbackId));
        } else {
            // Because the message is null, the page gets only the base fields and the log carries
            // no extra keys.
            this.evaluateJSResult(callbackId, 300, "Ability unavailable.", null);
        }
    }

    final void broadcastBindSuccess() {
        if (this.bindSuccess.compareAndSet(false, true)) {
            AsyncUtils.post(new BindSuccessTask(this));
        }
    }

    /**
     * Every reply carries code, msg, appsid, oaid, ncuid and oauth_type. Only a non-null message
     * adds the sub_* fields, the flags and the matching log keys. Any exception, such as a null
     * activity, is logged and no callback runs.
     */
    final void evaluateJSResult(String callbackId, int code, String msg, JSONObject message) {
        try {
            Context context = this.activity.getApplicationContext();
            JSONObject result = new JSONObject();
            result.put("code", code);
            result.put("msg", msg);
            result.put("appsid", this.appSid);
            result.put("oaid", OaidHelper.getOaid(context));
            result.put("ncuid", IDManager.getInstance().getCuid(context));
            result.put("oauth_type", this.isEcAFDDirect);
            HashMap log = new HashMap();
            if (message != null) {
                result.put("sub_code", message.optInt("sub_code"));
                log.put("t_type", message.optString("sub_code"));
                result.put("sub_msg", message.optString("sub_msg"));
                log.put("t_reason", message.optString("sub_msg"));
                result.put("is_visible_auth", message.optBoolean("is_visible_auth"));
                // Each flag sets one bit of reason. For example, is_visible_auth true and
                // is_install_bd_app true give 1 | 4 = 5, which is logged as "5".
                int reason = 0 | (message.optBoolean("is_visible_auth") ? 1 : 0);
                result.put("is_degrade", message.optBoolean("is_degrade"));
                reason |= message.optBoolean("is_degrade") ? 2 : 0;
                result.put("is_install_bd_app", message.optBoolean("is_install_bd_app"));
                reason |= message.optBoolean("is_install_bd_app") ? 4 : 0;
                result.put("is_pass_new_version", message.optBoolean("is_pass_new_version"));
                reason |= message.optBoolean("is_pass_new_version") ? 8 : 0;
                result.put("allow_launch_auth_app", message.optBoolean("allow_launch_auth_app"));
                reason |= message.optBoolean("allow_launch_auth_app") ? 16 : 0;
                log.put("reason", "" + reason);
                result.put("app_version", message.optString("app_version"));
                log.put("c_a_x", message.optString("app_version"));
                result.put("pass_sdk_version", message.optString("pass_sdk_version"));
                log.put("c_a_y", message.optString("pass_sdk_version"));
                result.put("login_state_before_auth", message.optString("login_state_before_auth"));
                log.put("c_r_x", message.optString("login_state_before_auth"));
                result.put("login_state_after_auth", message.optString("login_state_after_auth"));
                log.put("c_r_y", message.optString("login_state_after_auth"));
                // c_t encodes the promotion flags: bind alone gives 1, order alone gives 2, and
                // both give 3.
                int clickType = 0;
                if (this.adInfo.isEcAFDPromoteBind() > 0) {
                    clickType |= 1;
                }

                if (this.adInfo.isEcAFDPromoteOrder() > 0) {
                    clickType |= 2;
                }

                log.put("c_t", "" + clickType);
                JSONObject extraParams = this.adInfo.getExtraParams();
                // clickType is reset and reused for c_type. A missing click_view_type is read as
                // 1.
                clickType = 0;
                if (extraParams != null) {
                    int clickViewType = extraParams.optInt("click_view_type", 1);


                    if (FlagUtil.hasFlag(clickViewType, 4)) {
                        clickType |= 1;
                    }

                    if (FlagUtil.hasFlag(clickViewType, 8)) {
                        clickType |= 2;
                    }
                }

                log.put("c_type", "" + clickType);
            }

            // For callbackId "cb1", this produces window["cb1"] && window["cb1"]("{...}"). The
            // result is quoted as a string literal, and the && skips the call when the page
            // defined no such function. A null id becomes "null".
            String callbackRef = "window[" + JSONObject.quote(String.valueOf(callbackId)) + "]";
            String js = callbackRef + " && " + callbackRef + "(" + JSONObject.quote(result.toString()) + ");";
            AsyncUtils.post(new EvaluateJsTask(this, js));
            // The subtype logged here is the raw isEcAFDDirect. For example, 2 is logged as 2 here
            // but as 102 when the request starts.
            sendOauthLog(context, code, msg, this.isEcAFDDirect, log, this.adInfo, this.appSid, this.prod, this.apId);
        } catch (Exception ex) {
            LogHelper.d(ex);
        }

    }

    /**
     * Builds the ad-side log keys c_t and c_type with the same rules that evaluateJSResult applies
     * inline.
     */
    private HashMap<String, String> getAdLogParams() {
        HashMap log = new HashMap();
        int clickType = 0;
        if (this.adInfo.isEcAFDPromoteBind() > 0) {
            clickType |= 1;
        }

        if (this.adInfo.isEcAFDPromoteOrder() > 0) {
            clickType |= 2;
        }

        log.put("c_t", "" + clickType);
        JSONObject extraParams = this.adInfo.getExtraParams();
        clickType = 0;
        if (extraParams != null) {
            int clickViewType = extraParams.optInt("click_view_type", 1);
            if (FlagUtil.hasFlag(clickViewType, 4)) {
                clickType |= 1;
            }

            if (FlagUtil.hasFlag(clickViewType, 8)) {
                clickType |= 2;
            }
        }

        log.put("c_type", "" + clickType);
        return log;
    }

    /**
     * Produces the same log keys that evaluateJSResult builds, without the JavaScript payload. A
     * null message returns an empty map, so even the ad keys are left out.
     */
    final HashMap<String, String> getOauthLogParams(JSONObject message) {
        HashMap log = new HashMap();
        if (message != null) {
            log.put("t_type", message.optString("sub_code"));
            log.put("t_reason", message.optString("sub_msg"));
            int reason = 0 | (message.optBoolean("is_visible_auth") ? 1 : 0);
            reason |= message.optBoolean("is_degrade") ? 2 : 0;
            reason |= message.optBoolean("is_install_bd_app") ? 4 : 0;
            reason |= message.optBoolean("is_pass_new_version") ? 8 : 0;
            reason |= message.optBoolean("allow_launch_auth_app") ? 16 : 0;
            log.put("reason", "" + reason);
            log.put("c_a_x", message.optString("app_version"));
            log.put("c_a_y", message.optString("pass_sdk_version"));
            log.put("c_r_x", message.optString("login_state_before_auth"));
            log.put("c_r_y", message.optString("login_state_after_auth"));
            log.putAll(this.getAdLogParams());
        }

        return log;
    }


    /**
     * Reporting is best effort: any exception from building or sending the report is only logged.
     */
    public static void sendOauthLog(Context context, int code, String msg, int pubId, HashMap<String, String> infoMap, AdRequest adInfo, String appSid, String prod, String apId) {
        try {
            StatisticsReporter.ReportBuilder.create(context)
                    .setType(825)
                    .put("code", code)
                    .put("msg", msg)
                    .put("subtype", pubId).putAll(infoMap)
                    .setAdInfo(adInfo)
                    .setAppSid(appSid)
                    .setProd(prod)
                    .setApId(apId)
                    .send();
        } catch (Exception e) {
            LogHelper.d(e);
        }
    }

    /**
     * Stores the access token, refresh token and expiry as three separate cookies on the given
     * domain.
     */
    public static boolean writeToken2Cookie(String accessToken, String refreshToken, long accessTokenExp, String domainName) {
        String cookiesString1 = AdActionResolver.buildCookie("access_token", accessToken);
        String cookiesString2 = AdActionResolver.buildCookie("refresh_token", refreshToken);
        String cookiesString3 = AdActionResolver.buildCookie("access_token_exp", String.valueOf(accessTokenExp));

        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(domainName, cookiesString1);
            cookieManager.setCookie(domainName, cookiesString2);
            cookieManager.setCookie(domainName, cookiesString3);
            // flush persists the cookies to storage instead of leaving them only in memory.
            cookieManager.flush();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
