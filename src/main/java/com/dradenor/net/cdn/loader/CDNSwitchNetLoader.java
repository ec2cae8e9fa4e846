/*
 * Fetches rules with an asynchronous HTTP GET and turns the reply into a CDNBackHostRules for the
 * callback. A 304 status yields a timestamp-only marker. A successful reply whose body has errNo 0
 * and whose response carries an X-Cdn-Version header yields full rules stamped with the local
 * receipt time. Any other reply yields null. A transport failure never reaches the callback.
 */
package com.dradenor.net.cdn.loader;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.net.cdn.bean.CDNBackHostRules;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import http.HttpClientFactory;

import logger.ErrorReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zyb.okhttp3.Call;
import zyb.okhttp3.Callback;
import zyb.okhttp3.OkHttpClient;
import zyb.okhttp3.RealCall;
import zyb.okhttp3.Request;
import zyb.okhttp3.Response;

public final class CDNSwitchNetLoader implements RulesLoader{
    public static ChangeQuickRedirect changeQuickRedirect;

    public final String url;
    /**
     * Sent as the X-Cdn-Version request header; when null or empty the header is left off.
     */
    public final String cdnVersion;

    public CDNSwitchNetLoader(@NonNull String url, String cdnVersion) {
        this.url = url;
        this.cdnVersion = cdnVersion;
    }

    @Override
    public void load(@NonNull final RulesCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 18293, new Class[]{RulesCallback.class}, Void.TYPE).isSupported)
            return;
        Request.Builder request = new Request.Builder();
        request.url(url);
        request.method("GET", null);
        String version = this.cdnVersion;
        if (!TextUtils.isEmpty(version)) {
            request.headers.a("X-Cdn-Version", version);
        }
        OkHttpClient.Builder clientBuilder = HttpClientFactory.ClientFactory.newBuilder();
        // enqueue returns at once, so onFailure and onResponse run later on the HTTP client's
        // thread, not in load's caller.
        RealCall.newRealCall(new OkHttpClient(clientBuilder), request.build(), false).enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the RulesCallback is never invoked, so the caller sees no
                // result for this load.
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 18296, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported)
                    return;
                Objects.toString(e);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 18297, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported)
                    return;
                // Every response reaches the callback, with null when extractRules finds nothing
                // usable.
                final CDNBackHostRules rules = extractRules(response);
                callback.onResult(rules);
            }
        });
    }

    @Nullable
    private CDNBackHostRules extractRules(final Response response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18294, new Class[]{Response.class}, CDNBackHostRules.class);
        if (proxy.isSupported) return (CDNBackHostRules) proxy.result;
        // A 304 yields an object that fails isValidate because its map is null; the disk loader
        // uses only its flag to re-stamp the cached copy.
        if (response.code == 304) {
            CDNBackHostRules just = new CDNBackHostRules("", System.currentTimeMillis(), null);
            just.setJustUpdateTime(true);
            return just;
        }
        if (response.isSuccessful()) {
            String body = null;
            try {
                body = response.body.string();
            } catch (IOException e) {
                // A body that cannot be read leaves body null, which falls through to the null
                // result.
                ErrorReporter.report(e);
            }
            if (body != null) {
                try {
                    final NetBackHostRules rules = NetBackHostRules.fromJson(body);
                    // A non-zero errNo falls through to null without any report.
                    if (rules.errNo == 0) {
                        // The version comes from the response header, not the JSON body; a missing
                        // header throws, is caught below, is reported and gives null.
                        final String version = response.header("X-Cdn-Version", "");
                        if (TextUtils.isEmpty(version)) {
                            throw new IllegalStateException("version is invalid: " + version);
                        }
                        return new CDNBackHostRules(version, System.currentTimeMillis(), rules.data);
                    }
                } catch (Throwable e) {
                    ErrorReporter.report(e);
                }
            }
        }
        return null;
    }

    @Keep
    public static class NetBackHostRules {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int errNo;
        public Map<String, List<String>> data;

        public NetBackHostRules(int errNo, Map<String, List<String>> data) {
            this.errNo = errNo;
            this.data = data;
        }

        public static NetBackHostRules fromJson(String json) throws JSONException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 18298, new Class[]{String.class}, NetBackHostRules.class);
            if (proxy.isSupported) return (NetBackHostRules) proxy.result;
            JSONObject jsonObject = new JSONObject(json);

            int errNo = jsonObject.getInt("errNo");
            HashMap<String, List<String>> data = new HashMap<>();

            JSONObject dataObj = jsonObject.getJSONObject("data");
            Iterator<String> keys = dataObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (dataObj.get(key) instanceof JSONArray) {
                    JSONArray jsonArray = dataObj.getJSONArray(key);
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(jsonArray.getString(i));
                    }
                    data.put(key, list);
                }
            }

            return new NetBackHostRules(errNo, data);
        }
    }
}
