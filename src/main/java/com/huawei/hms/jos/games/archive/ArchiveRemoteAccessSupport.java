/*
 * Keeps the process-wide, in-memory state that backs the archive provider: archive bytes keyed by
 * uniqueName and one-time read tokens keyed by app ID plus uniqueName. generateRemoteReadUri draws
 * a random token, builds the content URI that carries appId, uniqueName and the token, and records
 * the token with its creation time. saveArchiveContent must store the bytes before the provider
 * reads that URI. getRandomValue is the provider's token lookup and applies a 30-minute expiry.
 * removeArchiveContent takes the bytes out, so each stored content is handed out at most once.
 */
package com.huawei.hms.jos.games.archive;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.jos.games.assist.GameContextHolder;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.HEX;
import com.huawei.hms.utils.Util;

import java.io.File;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ContentProvider的数据支撑类
 */
public class ArchiveRemoteAccessSupport {
    /**
     * Created lazily on the first get() call and shared for the life of the process.
     */
    private static ArchiveRemoteAccessSupport instance;

    /**
     * Keyed by uniqueName alone; saving again under the same name replaces the earlier bytes.
     */
    private Map<String, byte[]> archiveContents = new HashMap<>();

    /**
     * Each value is a JSON string holding "random_value" and "random_time" in milliseconds.
     */
    private Map<String, String> randomValues = new HashMap<>();

    private ArchiveRemoteAccessSupport() {
    }

    /**
     * Local Remote Access Support instance .
     *
     * @return ArchiveRemoteAccessSupport
     */
    public static synchronized ArchiveRemoteAccessSupport get() {
        if (instance == null) {
            instance = new ArchiveRemoteAccessSupport();
        }
        return instance;
    }

    /**
     * generate remote read uri
     *
     * @param uniqueName unique name
     * @return uri
     */
    public String generateRemoteReadUri(String uniqueName) {
        if (TextUtils.isEmpty(uniqueName)) {
            HMSLog.w("ArchiveRemoteAccessSupport", "uniqueName is null");
            return null;
        }

        // Without a held activity buildRemoteReadUri returns null, so the caller gets null even
        // though a token is still saved.
        String randomValue = generateRandomValue();
        String uri = buildRemoteReadUri(uniqueName, randomValue);
        // A new URI for the same name overwrites the earlier token, so an earlier URI stops
        // matching.
        saveRandomValue(uniqueName, randomValue);
        return uri;
    }

    /**
     * The appId comes from the same held activity as in buildRemoteReadUri, so getRandomValue can
     * rebuild this key from the URI's first segment.
     */
    private void saveRandomValue(String uniqueName, String randomValue) {
        String appId = getAppId();
        String key = buildRandomKey(appId, uniqueName);
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("random_value", randomValue);
            jsonObject.put("random_time", currentTimeMillis);
        } catch (JSONException e) {
            HMSLog.e("ArchiveRemoteAccessSupport", "save uri random meet JSONException.");
        }
        // If a put failed, the stored JSON lacks "random_time"; getRandomValue then reads 0 and
        // rejects the token.
        randomValues.put(key, jsonObject.toString());
    }

    private String buildRemoteReadUri(String uniqueName, String randomValue) {
        Context context = GameContextHolder.getInstance().getActivity();
        if (context != null) {
            String appId = Util.getAppId(context);
            return "content://" + context.getPackageName() + ".hmssdk.jos.archive/" + appId
                + File.separator + uniqueName + File.separator + randomValue;
        }

        return null;
    }

    /**
     * Returns the stored token if it is younger than 30 minutes, otherwise null. On expiry it also
     * removes the token and the bytes.
     */
    String getRandomValue(String appId, String uniqueName) {
        String key = buildRandomKey(appId, uniqueName);
        String val = randomValues.get(key);

        try {
            JSONObject jsonObject = new JSONObject(val);
            String randomValue = jsonObject.optString("random_value");
            long time = jsonObject.optLong("random_time");
            // optLong yields 0 when "random_time" is absent, which is treated as no token.
            if (time == 0) {
                HMSLog.e("ArchiveRemoteAccessSupport", "read random value failed, no value");
                return null;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // 30 * 60 * 1000 = 1,800,000 ms. A token saved at time t is still valid at t +
            // 1,800,000 and expires at t + 1,800,001.
            if (currentTimeMillis - time > 30 * 60 * 1000) {
                HMSLog.e("ArchiveRemoteAccessSupport", "read random value failed is out time");
                randomValues.remove(key);
                archiveContents.remove(uniqueName);
                return null;
            }
            return randomValue;
        } catch (JSONException e) {
            HMSLog.e("ArchiveRemoteAccessSupport", "read random value failed  meet JSONException");
        }
        return null;
    }

    /**
     * Save Archive Content Bytes.
     *
     * @param data data
     * @param uniqueName unique name
     */
    public void saveArchiveContent(byte[] data, String uniqueName) {
        // Null data or an empty name is ignored without logging. An empty array is stored, but the
        // provider refuses to serve it.
        if (data == null || TextUtils.isEmpty(uniqueName)) {
            return;
        }

        archiveContents.put(uniqueName, data);
    }

    byte[] removeArchiveContent(String uniqueName) {
        // Returns null when nothing is stored under the name.
        return archiveContents.remove(uniqueName);
    }

    private String buildRandomKey(String appId, String uniqueName) {
        // Example: appId "123" and name "save1" give "random_123save1".
        return "random_" + appId + uniqueName;
    }

    private String generateRandomValue() {
        // 8 random bytes encode to a 16-character hex token.
        byte[] random = new byte[8];
        SecureRandom sr = new SecureRandom();
        sr.nextBytes(random);
        return HEX.encodeHexString(random, false);
    }

    private String getAppId() {
        return Util.getAppId(GameContextHolder.getInstance().getActivity());
    }
}
