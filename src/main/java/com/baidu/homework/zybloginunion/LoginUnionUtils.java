/*
 * Static entry point for a shared login that keeps one file-backed token cache (LoginCacheImpl)
 * and passes network work to UnionLoginApi. After init, doUpdateLoginData fetches a token for a
 * uss and uid and caches it. doCheckCacheAndShowDialog then uses the cached token to fetch account
 * info, and doLoginByCache logs in with the token found in that info. unLoginClearUnion clears
 * both the cache and the remembered uid.
 */
package com.baidu.homework.zybloginunion;

import android.content.Context;

import com.android.volley.Request;
import com.baidu.homework.callback.ResultCallback;
import com.baidu.homework.common.net.model.v1.Decryptzyb;
import com.baidu.homework.common.net.model.v1.Encryptzyb;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.zybloginunion.impl.LoginCacheImpl;

public class LoginUnionUtils {
    /**
     * Set by init; it stays empty until init runs.
     */
    static String APP_ID = "";
    /**
     * 缓存实体
     */
    private static final LoginCache impl = new LoginCacheImpl();

    public static void init(String app_id) {

        impl.init2();
        APP_ID = app_id;
    }

    /**
     * 检查cache，有缓存时用缓存的token查询账号信息
     */
    public static Request doCheckCacheAndShowDialog(final Context context, ResultCallback<Decryptzyb> callback) {
        // Without a cached token this returns null and never calls the callback, so callers must
        // handle both outcomes.
        if (impl.isCacheExist()) {
            return UnionLoginApi.fetchDecryptedInfo(context, impl.getToken(), callback);
        }
        return null;
    }

    /**
     * 使用缓存账号的token快速登录，在callback中返回服务端的结果，失败时返回null
     */
    public static Request doLoginByCache(final Context context, Decryptzyb dec, ResultCallback<String> callback) {
        // If any level of dec.userList.token is missing, the callback gets null at once and no
        // request is made.
        if (dec == null || dec.userList == null || dec.userList.token == null) {
            if (callback != null) {
                callback.callback(null);
            }
            return null;
        }
        return UnionLoginApi.loginByToken(context, dec.userList.token, callback);
    }

    /**
     * 调用此api进行以下动作：
     * 1、获取token并缓存
     * 2、更新zyb的uid
     */
    public static Request doUpdateLoginData(Context context, final String zybUss, long uid) {
        // Returns null without a callback when UnionLoginApi skips a repeated uid; in that case
        // nothing new is cached.
        return UnionLoginApi.fetchEncryptedUid(context, zybUss, uid, new ResultCallback<Encryptzyb>() {
            @Override
            public void callback(Encryptzyb data) {
                handleEncryptzyb(data);
            }

            protected void handleEncryptzyb(Encryptzyb encryptzyb) {
                // A null reply or an empty token leaves any earlier cached token in place.
                if (null != encryptzyb && !StringUtils.isEmpty(encryptzyb.token)) {
                    // 缓存token
                    impl.saveToken(encryptzyb.token);
                }
            }
        });
    }

    public static boolean isLoginCacheExist() {
        return impl.isCacheExist();
    }

    public static void unLoginClearUnion() {
        // Resetting the remembered uid lets the next doUpdateLoginData for the same uid send a
        // request again.
        UnionLoginApi.resetUid();
        impl.clear();
    }

    public interface LoginCache {
        public void init2();

        public void saveToken(String token);

        public String getToken();

        public boolean isCacheExist();

        public void clear();
    }
}
