/*
 * Supplies the app-specific network behaviour to the NetConfig base: the base host and per-service
 * host rewriting, signing, common headers, session-token parameters, cookie syncing into the web
 * cookie manager, response decryption, error handling and an OkHttp engine. The
 * PassportSessionManager token feeds three paths: post parameters, request cookie headers and web
 * cookies. setCookies caches the last value written per slot in cookieValues for one host at a
 * time, so unchanged cookies are not rewritten. Client-time errors schedule SyncTimeTask, and
 * login or session errors are passed to UserManager.
 */
package com.dradenor.parent.base;

import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.dradenor.parent.activity.passport.PassportSessionManager;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.UserManager;

import baseutil.BaseUtil;
import core.EnvUtils;
import core.NetRequest;
import app.crypto2.ResponseDecryptor;
import http.HttpEngine;
import app.log.LoggerFacade;
import netclient.HttpClientFactory;
import netconfig.NetConfig;
import task.TaskExecutor;
import com.baidu.homework.common.utils.CookieConstants;
import app.prefs.PreferenceHelper;
import util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import zyb.okhttp3.OkHttpClient;

public final class NetworkConfigImpl extends NetConfig {
    public static final String[] hostPatterns = {
        "^.*$"
    };
    public static final String[] blankPatterns = {
        ""
    };

    /**
     * Maps short service names to the real hostnames that getHostByName substitutes into the base
     * host.
     */
    public static final HashMap<String, String> hostAliases = new HashMap<String, String>();
    /**
     * setCookies writes cookies only for hosts equal to or under one of these domains; the first
     * match in list order becomes the cookie domain.
     */
    public static final ArrayList<String> trustedDomains = new ArrayList<String> ();
    static {
        hostAliases.put("adx", "ads2.sited.example");
        hostAliases.put("saas-msg", "msg.siteb.example");
        hostAliases.put("saas-passport", "passport.siteb.example");
        hostAliases.put("vip", "apivip.sitea.example");
        hostAliases.put("pay", "sell.siteb.example");
        hostAliases.put("zybupsgt", "gtactivity.siteb.example");
        hostAliases.put("userinfra", "pluto.siteb.example");
        hostAliases.put("antispam", "pluto.siteb.example");
        hostAliases.put("resource", "resourceserver.sitea.example");
        hostAliases.put("autotrack", "autotrack.sitec.example");
        hostAliases.put("toolcenter", "toolcenter.siteb.example");
        hostAliases.put("cube" , "cube.sited.example");
        hostAliases.put("yujie", "growth.siteb.example");
        hostAliases.put("kousuan_search", "search.siteb.example");
        hostAliases.put("alrato", "adx.sited.example");

        trustedDomains.add("sitea.example");
        trustedDomains.add("siteb.example");
        trustedDomains.add("sitec.example");
        trustedDomains.add("sited.example");
        trustedDomains.add("sitee.example");
        trustedDomains.add("sitef.example");
        trustedDomains.add("siteg.example");
        trustedDomains.add("siteh.example");
    }

    @Override
    public String getHost() {
        return ApiConfig.getBaseUrl();
    }

    @Override
    public boolean isBaseUtilInitSuccess() {
        return BaseUtil.initSuccess;
    }

    @Override
    public String getHostByName(String name) {
        String host = getHost();
        // An unknown name returns the base host unchanged.
        if (hostAliases.containsKey(name)) {
            // Example for "vip" with a base host ending "parent-e.sitef.example": the prefix
            // "apivip" gives "apivip-e.sitef.example", and because the real host ends in
            // sitea.example this becomes "apivip-z.sitef.example".
            if (host.endsWith("-e.sitef.example") || host.endsWith("-e.siteg.example")) {
                String realHost = hostAliases.get(name);
                int index = realHost.indexOf(".");
                // The prefix swap is skipped when the real host has no dot or starts with one.
                if (index > 0) {
                    host = host.replace("parent-", realHost.substring(0, index) + "-");
                }
                if (realHost.endsWith("sitea.example")) {
                    host = host.replace("-e.", "-z.");
                }
            } else {
                // Example for "pay": "parent.siteb.example" becomes "sell.siteb.example"; a base
                // host without that text is returned unchanged.
                host = host.replace("parent.siteb.example", hostAliases.get(name));
            }
        }

        return host;
    }

    @Override
    public String getSign(ArrayList<String> headers) {
        return BaseUtil.sign(headers);
    }

    @Override
    public Map<String, String> getCommonHeaders() {
        return ApiConfig.getCommonHeaders();
    }

    @Override
    public void appendUserParams(InputBase in, ArrayList<String> headers, StringBuilder postParamsBuilder) {
        // A UserInfo.Input request gets the token even when logged out; other requests get it only
        // while logged in. A null token is treated as empty and nothing is added.
        if (in instanceof UserInfo.Input || UserManager.getInstance().isLogin()) {
            String zybuss = PassportSessionManager.INSTANCE.token;
            if (zybuss == null) {
                zybuss = "";
            }
            if (!TextUtils.isEmpty(zybuss)) {
                // The header carries the raw token, while the post parameter carries it
                // URL-encoded.
                headers.add("ZYBUSS=" + zybuss);
                postParamsBuilder.append("&ZYBUSS=");
                postParamsBuilder.append(StringUtils.urlEncode(zybuss));
            }
        }
    }

    /**
     * Values are the full cookie strings last written for cookieHost. Keys are positions in the
     * common-cookie list, plus key 10 for the session cookie.
     */
    public final SparseArray<String> cookieValues = new SparseArray<String>();
    public String cookieHost = "";
    @Override
    public void setCookies(String host) {
        // Stays null for a null or untrusted host, and in that case nothing is written.
        String tail = null;
        if (host != null) {
            for (String domain : trustedDomains) {
                // The leading dot keeps a host such as "xsiteb.example" from matching
                // "siteb.example". A match like "m.siteb.example" yields
                // ";path=/;domain=siteb.example;".
                if (host.equals(domain) || host.endsWith("." + domain)) {
                    tail = ";path=/;domain=" + domain + ";";
                    break;
                }
            }
        }

        if (tail != null) {
            // A different host clears the cache, so every cookie is written again for the new
            // host.
            if (TextUtils.isEmpty(cookieHost) || !cookieHost.equals(host)) {
                cookieValues.clear();
                cookieHost = host;
            }

            // Any failure in the session cookie is swallowed, so the common cookies below are
            // still written.
            try {
                String zybuss = PassportSessionManager.INSTANCE.token;
                if (zybuss == null) {
                    zybuss = "";
                }
                // When logged out, an empty ZYBUSS with a 1970 expiry is written, which deletes
                // any existing session cookie.
                String cookie = !UserManager.getInstance().isLogin()
                        ? "ZYBUSS=;expires=Thu, 01-Jan-1970 00:00:10 GMT"
                        : ("ZYBUSS=" + zybuss);
                cookie += tail;
                // 登录态 cookie 使用单独的缓存位置
                String oldCookie = getCookie(10);
                // The cookie is written only when it differs from the cached one, and the log
                // masks the token.
                if (cookie != null && !cookie.equals(oldCookie)) {
                    LoggerFacade.logDebug("setCookie", "host: %s, Cookie: %s", host, "ZYBUSS=***" + tail);
                    com.syronix.common.web.WebCookieManager.getInstance().setCookie(host, cookie);
                    putCookie(10, cookie);
                }
            } catch (Throwable e) {
            }

            // 公共 cookie：vc=, os= 和 sdk=
            ArrayList<String> adscookie = new ArrayList<String>();
            adscookie.addAll(Arrays.asList(CookieConstants.DEFAULT_COOKIES));
            adscookie.add("vc=" + BaseApplication.getVersionCode());
            adscookie.add("os=android");
            adscookie.add("sdk=" + Build.VERSION.SDK_INT);

            /**
             * Add the tips flag to cookies
             */
            boolean debug = EnvUtils.isDebug();
            boolean tips2 = PreferenceHelper.getBoolean(CommonPreference.KEY_TIPS2);
            String tipsCooike = "__tips__=1";
            // Debug builds always send 1. Release builds send 2 when the preference is set, and
            // otherwise expire the cookie.
            if (!debug && !tips2) {
                tipsCooike = "__tips__=1;expires=Thu, 01-Jan-1970 00:00:10 GMT";
            } else if (!debug && tips2){
                tipsCooike = "__tips__=2";
            }
            adscookie.add(tipsCooike);

            /**
             * Add tipsno to cookies
             */
            int tipsno2 = PreferenceHelper.getInt(CommonPreference.KEY_TIPSNO);
            String tipsnoCooike = "__tipsno__=" + tipsno2;
            // A count of zero or less expires the cookie instead of sending it.
            if (tipsno2 <= 0) {
                tipsnoCooike = tipsnoCooike + ";expires=Thu, 01-Jan-1970 00:00:10 GMT";
            }
            adscookie.add(tipsnoCooike);
            int index = 0;
            // If a write throws, the loop stops at that entry. Earlier entries stay written and
            // cached, and the rest are retried on the next call because they are not cached.
            try {
                for (; index < adscookie.size(); index++) {
                    String cookie = adscookie.get(index) + tail;
                    String oldCookie = getCookie(index);
                    // An empty slot counts as changed, so the first call writes every cookie.
                    if (oldCookie == null || !oldCookie.equals(cookie)) {
                        LoggerFacade.logDebug("setCookie", "host: %s, Cookie: %s", host, cookie);
                        com.syronix.common.web.WebCookieManager.getInstance().setCookie(host, cookie);
                        putCookie(index, cookie);
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void addCookieHeaders(Type type, LinkedList<String> headers) {
        // Mirrors appendUserParams, but keys on the response type UserInfo.class and always
        // URL-encodes the token. The tips values are added only when set, since headers have no
        // expiry form.
        if (type == UserInfo.class || UserManager.getInstance().isLogin()) {
            String zybuss = PassportSessionManager.INSTANCE.token;
            if (zybuss == null) {
                zybuss = "";
            }
            if (!TextUtils.isEmpty(zybuss)) {
                headers.add("ZYBUSS=" + StringUtils.urlEncode(zybuss));
            }
        }

        if (PreferenceHelper.getBoolean(CommonPreference.KEY_TIPS2)) {
            headers.add("__tips__=2");
        }

        int tipsno = PreferenceHelper.getInt(CommonPreference.KEY_TIPSNO);
        if (tipsno > 0) {
            headers.add("__tipsno__=" + tipsno);
        }
    }

    @Override
    public String decryptString(String value) {
        return ResponseDecryptor.INSTANCE.decryptString(value);
    }

    @Override
    public <T> T decryptResponse(T in) {
        // Any decryption failure returns the input object unchanged.
        try {
            return ResponseDecryptor.INSTANCE.decryptResponse(in);
        } catch (Throwable e) {
        }

        return in;
    }

    @Override
    public void onRequestError(NetRequest request, NetErrorInfo errorInfo) {
        // A client-time error resyncs time in the background. User-not-login and session-invalid
        // both report the request path and error number to UserManager.
        if (errorInfo == NetErrorInfo.CLIENT_TIME_ERROR) {
            TaskExecutor.execute(new SyncTimeTask(request));
        } else if (errorInfo == NetErrorInfo.USER_NOT_LOGIN) {
            UserManager.getInstance().onLoginInvalid(com.baidu.homework.common.net.NetUtils.getPath(request.url), errorInfo.errorNo, true);
        } else if (errorInfo == NetErrorInfo.SESSION_INVALID) {
            UserManager.getInstance().onLoginInvalid(com.baidu.homework.common.net.NetUtils.getPath(request.url), errorInfo.errorNo, true);
        }
    }

    @Override
    public Object processResponse(Object object) {
        return object;
    }

    @Override
    public HttpEngine createHttpEngine() {
        // If building the client throws, the base class engine is used instead.
        try {
            // 拦截器添加到工厂创建的 OkHttpClient.Builder 中
            UserAgentTicketInterceptor interceptor = new UserAgentTicketInterceptor();
            OkHttpClient.Builder builder = HttpClientFactory.Companion.newBuilder();
            // The interceptor is registered on the builder before the client is built from it.
            builder.a(interceptor);
            return new OkHttpEngine(new OkHttpClient(builder));
        } catch (Throwable e) {
        }

        return super.createHttpEngine();
    }

    /**
     * Returns null for a slot that has never been written.
     */
    public String getCookie(int index) {
        return cookieValues.get(index);
    }

    public void putCookie(int index, String cookie) {
        cookieValues.put(index, cookie);
    }
}
