/*
 * Sends the three shared-login requests through ApiRequest and turns each reply into a single
 * ResultCallback value. fetchEncryptedUid gets an encrypted uid and token, and fetchDecryptedInfo
 * turns a token into account info. loginByToken exchanges a token for a uss and writes any new
 * token through TokenFileManager. The static lastUid is the only shared state; it suppresses
 * repeat uid fetches until resetUid is called.
 */
package com.baidu.homework.zybloginunion;

import android.content.Context;

import com.android.volley.Request;
import com.baidu.homework.callback.ResultCallback;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Decryptzyb;
import com.baidu.homework.common.net.model.v1.Encryptzyb;
import com.baidu.homework.common.net.model.v1.Encryptzyblogin;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.zybloginunion.file.TokenFileManager;

class UnionLoginApi {

    /**
     * Uid from the last encrypted-uid reply that parsed; -1 means none, so any other uid triggers
     * a request.
     */
    private static long lastUid = -1;

    public static Request fetchEncryptedUid(Context context, String uss, long uid, final ResultCallback<Encryptzyb> callback) {
        // Returns null with no callback when uid equals the stored one. For example, after a reply
        // carrying uid "42", another call with 42 does nothing.
        if (lastUid == uid) {
            return null;
        }
        // Passes null as the error listener, so this method adds no failure callback of its own.
        return ApiRequest.request(context, Encryptzyb.Input.buildInput(uid, uss), new ApiRequest.ResponseListener() {
            @Override
            public void onResponse(Object data) {
                handleEncryptzyb((Encryptzyb) data);
            }

            protected void handleEncryptzyb(Encryptzyb encryptzyb) {
                if (encryptzyb != null) {
                    // lastUid comes from the reply, not the argument. A null or non-numeric uid
                    // throws here, the exception is ignored, and lastUid stays unchanged, so the
                    // next call retries.
                    try {
                        //更新uid
                        lastUid = Long.parseLong(encryptzyb.uid);
                    } catch (Throwable e) {
                    }
                }
                // The callback still receives the reply when its uid could not be parsed.
                if (callback != null) {
                    callback.callback(encryptzyb);
                }
            }
        }, null);
    }

    public static Request fetchDecryptedInfo(Context context, String token, final ResultCallback<Decryptzyb> callback) {
        // An empty token short-circuits: the callback gets null at once and no request is made.
        if (StringUtils.isEmpty(token)) {
            if (callback != null) {
                callback.callback(null);
            }
            return null;
        }
        return ApiRequest.request(context, Decryptzyb.Input.buildInput(token), new ApiRequest.ResponseListener() {
            @Override
            public void onResponse(Object data) {
                handleDecryptzyb((Decryptzyb) data);
            }

            protected void handleDecryptzyb(Decryptzyb decryptzyb) {
                if (callback != null) {
                    callback.callback(decryptzyb);
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                // A network error and an empty token both yield null, so callers cannot tell them
                // apart.
                if (callback != null) {
                    callback.callback(null);
                }
            }
        });
    }

    public static Request loginByToken(Context context, String token, final ResultCallback<String> callback) {
        // Unlike fetchDecryptedInfo, this sends the token without checking whether it is empty.
        return ApiRequest.request(context, Encryptzyblogin.Input.buildInput(token), new ApiRequest.ResponseListener() {
            @Override
            public void onResponse(Object data) {
                handleLoginResponse((Encryptzyblogin) data);
            }

            protected void handleLoginResponse(Encryptzyblogin encryptzyblogin) {
                if (encryptzyblogin == null) {
                    if (callback != null) {
                        callback.callback(null);
                    }
                    return;
                }
                //保存token
                if (!StringUtils.isEmpty(encryptzyblogin.token)) {
                    TokenFileManager.getInstance().writeToken(encryptzyblogin.token);
                }
                //登录
                if (callback != null) {
                    callback.callback(encryptzyblogin.zybuss);
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                if (callback != null) {
                    callback.callback(null);
                }
            }
        });
    }

    public static void resetUid() {
        // Restores the no-uid marker that fetchEncryptedUid compares against.
        lastUid = -1;
    }
}
