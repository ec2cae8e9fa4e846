/*
 * Supplies the app-specific network configuration: host selection, login-cookie injection into
 * headers and query strings, response decryption, error-code recovery, web cookie seeding and the
 * OkHttp engine. Login state and the ZYBUSS cookie are read from the user and login singletons on
 * every call instead of being stored here, so a login or logout shows up on the next request.
 * processLoginCookie rebuilds FE_COOKIES each time and writes every entry for three domains. It
 * uses a past expiry to remove cookies that should be absent.
 */
package com.dradenor.parent.base;

import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.baidu.homework.config.NetConfig;
import com.baidu.homework.common.task.BackgroundExecutor;
import com.baidu.homework.common.task.BackgroundTask;
import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.net.core.NetRequest;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.syronix.common.web.CookieManagerHelper;
import com.syronix.net.OkHttpEngine;
import com.dradenor.parent.activity.passport.UserManager;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.LoginUtils;
import com.dradenor.parent.utils.UserAgentUtil;
import com.dradenor.parent.utils.decrypt.RC4Helper;
import app.crypto2.ResponseDecryptor;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class NetConfigImpl extends NetConfig {

    /**
     * Appending this past expiry to a cookie string makes the cookie manager discard that cookie,
     * which is how this class deletes values.
     */
    public static final String SET_COOKIE_EXPIRES = "expires=Thu, 01-Jan-1970 00:00:10 GMT";

    /**
     * Maps a host prefix to the host name that getHost(prefix) substitutes; prefixes not listed
     * here keep the default host.
     */
    private static Map<String, String> CHANGE_HOST_MAP = new HashMap<>();
    static {
        CHANGE_HOST_MAP.put("adx", "ads.alpha.example");
        CHANGE_HOST_MAP.put("saas-msg", "msg.beta.example");
        CHANGE_HOST_MAP.put("saas-passport", "passport.beta.example");
    }

    /**
     * Scratch list of web cookies, cleared and refilled by each processLoginCookie call so entries
     * never pile up across calls.
     */
    private final List<String> FE_COOKIES = new ArrayList<String>();

    @Override
    public String getHost() {
        return Config.getHost();
    }

    @Override
    public String getHost(String prefix) {
        String hostStr = getHost();
        if (CHANGE_HOST_MAP.containsKey(prefix)) {
            hostStr = hostStr.replace("app.beta.example", CHANGE_HOST_MAP.get(prefix));
        }
        return hostStr;
    }

    @Override
    public void sendUrlPerformance(String url, int netErrorNo, long stime, long resptime) {
    }

    @Override
    public void processZybussForInput(InputBase input, ArrayList<String> headers, StringBuilder sb) {
        // 获取cookie
        if (input instanceof UserInfo.Input || LoginUtils.getInstance().isLogin()) {
            // UserInfo.Input requests get the cookie even when logged out. The header receives the
            // raw value, while the query string receives the StringUtils.encode form.
            String cookie = UserManager.getInstance().getZYBUSS();
            if (!TextUtils.isEmpty(cookie)) {
                headers.add("ZYBUSS=" + cookie);
                sb.append("&ZYBUSS=");
                sb.append(StringUtils.encode(cookie));
            }
        }
    }

    @Override
    public <T> T decrypt(T object) {
        try {
            // Any throwable from decryption, including an Error, makes the method return the
            // response object exactly as received.
            return ResponseDecryptor.INSTANCE.decryptResponse(object);
        } catch (Throwable e) {
        }
        return object;
    }

    public <T> T encrypt(T object) {
        return encrypt(object, false);
    }

    @Override
    public <T> T encrypt(T object, boolean always) {
        // Outgoing objects pass through unchanged whatever the always flag says.
        return object;
    }

    @Override
    public void processErrorCode(Request request, NetErrorInfo error) {
        if (error == NetErrorInfo.KEY_INVALID) {
            // KEY_INVALID resets the startup recorder with the current elapsed-realtime clock,
            // then resets the RC4 key, on a background thread; any throwable is swallowed inside
            // the task.
            BackgroundExecutor.execute(
                    new BackgroundTask() {
                        @Override
                        public void work() {
                            try {
                                app.antispam.StartupRecorder.reset(android.os.SystemClock.elapsedRealtime());
                                RC4Helper.getInstance().resetKey();
                            } catch (Throwable e) {
                            }
                        }
                    }
            );
        } else if (error == NetErrorInfo.USER_NOT_LOGIN) {
            // Not-logged-in and invalid-session errors both trigger a re-login with the failing
            // request's URL and error text; other errors are ignored here.
            LoginUtils.getInstance().reLogin(request.getUrl(), error.errorInfo, true, true);
        } else if (error == NetErrorInfo.SESSION_INVALID) {
            LoginUtils.getInstance().reLogin(request.getUrl(), error.errorInfo, true, true);
        }
    }

    @Override
    public void processCookieHeader(Type type, List<String> headers) {
        // 获取cookie
        if (type == UserInfo.class || LoginUtils.getInstance().isLogin()) {
            // Unlike processZybussForInput, the header here carries the encoded cookie. A UserInfo
            // response type skips the login check.
            String cookie = UserManager.getInstance().getZYBUSS();
            if (!TextUtils.isEmpty(cookie)) {
                headers.add("ZYBUSS=" + StringUtils.encode(cookie));
            }
        }
        // The tips headers mirror preferences: __tips__=2 is added only when KEY_TIPS2 is true,
        // and __tipsno__ only for a positive count. For example, 3 adds __tipsno__=3, while 0 adds
        // nothing.
        if (PreferenceUtils.getBoolean(CommonPreference.KEY_TIPS2)) {
            headers.add("__tips__=2");
        }
        int tipsNo = PreferenceUtils.getInt(CommonPreference.KEY_TIPSNO);
        if (tipsNo > 0) {
            headers.add("__tipsno__=" + tipsNo);
        }
    }

    @Override
    public void processLoginCookie(String domain) {
        try {
            // Builds ZYBUSS=<value>;path=/; and, when logged out, appends the past expiry so that
            // the three domain copies are deleted rather than set.
            StringBuilder expireTime = new StringBuilder();
            expireTime.append("ZYBUSS=");
            expireTime.append(UserManager.getInstance().getZYBUSS());
            expireTime.append(";path=/;");
            // 未登录时要设置1970过期时间
            if (!LoginUtils.getInstance().isLogin()) {
                expireTime.append(SET_COOKIE_EXPIRES).append(";");
            }
            final String headerExpire = expireTime.toString();
            CookieManagerHelper.getInstance().setCookie2(domain, headerExpire + "domain=alpha.example;");
            CookieManagerHelper.getInstance().setCookie2(domain, headerExpire + "domain=beta.example;");
            CookieManagerHelper.getInstance().setCookie2(domain, headerExpire + "domain=gamma.example;");
        } catch (Throwable e) {
        }
        // Fixed cookies come first: library defaults, then version code, OS and SDK level.
        FE_COOKIES.clear();
        FE_COOKIES.addAll(Arrays.asList(com.baidu.homework.common.utils.CookieConstants.DEFAULT_COOKIES));
        FE_COOKIES.add("vc=" + BaseApplication.getVersionCode());
        FE_COOKIES.add("os=android");
        FE_COOKIES.add("sdk=" + Build.VERSION.SDK_INT);
        String tips = "__tips__=";
        boolean hasNetwork = com.baidu.homework.common.utils.NetworkUtils.isNetworkConnected();
        boolean hasShow = PreferenceUtils.getBoolean(CommonPreference.KEY_TIPS2);
        // Offline with tips not yet shown gives __tips__=1 plus the past expiry, so the cookie is
        // removed. Offline with tips shown gives __tips__=2. Online always gives __tips__=1,
        // whatever the preference says.
        if (!hasNetwork && !hasShow) {
            tips += "1";
            tips += ";" + SET_COOKIE_EXPIRES;
        } else if (!hasNetwork && hasShow) {
            tips += "2";
        } else {
            tips += "1";
        }
        FE_COOKIES.add(tips);

        int tipsNo = PreferenceUtils.getInt(CommonPreference.KEY_TIPSNO);
        String tipsNoStr = "__tipsno__=" + tipsNo;
        // A count of zero or less still writes __tipsno__, but with the past expiry, which deletes
        // any earlier value; a count of 4 writes __tipsno__=4.
        if (tipsNo <= 0) {
            tipsNoStr += ";" + SET_COOKIE_EXPIRES;
        }
        FE_COOKIES.add(tipsNoStr);
        try {
            // Each entry is written once per domain with path /. A throwable stops the remaining
            // writes and is not propagated.
            for (String cookie : FE_COOKIES) {
                CookieManagerHelper.getInstance().setCookie2(domain, String.format("%s;path=/;domain=alpha.example;", cookie));
                CookieManagerHelper.getInstance().setCookie2(domain, String.format("%s;path=/;domain=beta.example;", cookie));
                CookieManagerHelper.getInstance().setCookie2(domain, String.format("%s;path=/;domain=gamma.example;", cookie));
            }
        } catch (Throwable e) {
        }

    }

    @Override
    public void processGzipForInput(InputBase input, NetRequest<?> request) {
    }

    @Override
    public com.baidu.homework.http.HttpEngine createHttpEngine() {
        try {
            Interceptor innerInterceptor = chain -> {
                // The User-Agent is replaced unless the request carries User-Agent-Forbid-Replace
                // equal to true, compared without case. That marker header stays on the outgoing
                // request.
                boolean isUserAgentReplace = !("true".equalsIgnoreCase(chain.request().header("User-Agent-Forbid-Replace")));

                okhttp3.Request.Builder builder = chain.request().newBuilder();
                if (isUserAgentReplace) {
                    builder.removeHeader("User-Agent").addHeader("User-Agent", UserAgentUtil.getHttpUserAgent());
                }
                okhttp3.Request newReq = builder.build();
                return chain.proceed(newReq);
            };

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // addInterceptor registers an application interceptor, so it runs once per call, ahead
            // of redirects and retries.
            builder.addInterceptor(innerInterceptor);
            OkHttpClient okHttpClient = builder.build();
            return new OkHttpEngine(okHttpClient);
        } catch (Throwable e) {
        }
        // Reached only when building the OkHttp client throws; the parent class's engine is used
        // instead.
        return super.createHttpEngine();
    }

    @Override
    public String getOnlineHost() {
        // This is the same host name that getHost(prefix) looks for when substituting.
        return "app.beta.example";
    }
}
