/*
 * Holds a versioned map from string keys to string lists, plus the time the rules were last
 * fetched, and converts it to and from JSON with the same three keys so a saved copy parses back.
 * fromJson rejects an empty version or a missing rulesMap object. isDiskRuleOutDate measures the
 * age of updateTime against an expiry, and isValidate requires a non-empty map. The justUpdateTime
 * flag marks an instance that carries only a fresh timestamp and no map. Most methods first ask
 * PatchProxy whether a Robust hot patch replaces them, and return the patch's result if so.
 */
package com.dradenor.net.cdn.bean;

import strings.StringUtils;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class CDNBackHostRules {
    /**
     * Robust hot-patch hook read by the PatchProxy calls; when a patch reports isSupported, the
     * method returns the patch result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String version ;        // 规则版本号
    private long updateTime ;       // 规则更新时间
    /**
     * Null after the no-arg constructor until setRulesMap runs; isValidate treats null and empty
     * alike.
     */
    private Map<String, List<String>> rulesMap;

    /**
     * Set by the network loader on a 304 reply, where the object has an empty version, the current
     * time and a null map.
     */
    private boolean justUpdateTime;

    public CDNBackHostRules() {
        this("", 0, null);
    }

    public CDNBackHostRules(String version, long updateTime, Map<String, List<String>> rulesMap) {
        this.version = version;
        this.updateTime = updateTime;
        this.rulesMap = rulesMap;
        this.justUpdateTime = false;
    }

    /**
     * getString and getLong throw JSONException when version or updateTime is missing. Keys whose
     * values are not arrays are dropped. For example,
     * {"version":"v1","updateTime":5,"rulesMap":{"a":["x","y"],"b":3}} yields version v1, time 5
     * and map {a=[x,y]}.
     */
    public static CDNBackHostRules fromJson(String json) throws JSONException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 18278, new Class[]{String.class}, CDNBackHostRules.class);
        if (proxy.isSupported) return (CDNBackHostRules) proxy.result;

        JSONObject jsonObject = new JSONObject(json);

        CDNBackHostRules rules = new CDNBackHostRules();
        String version = jsonObject.getString("version");
        long updateTime = jsonObject.getLong("updateTime");

        rules.setVersion(version);
        rules.setUpdateTime(updateTime);

        // The version is checked only after it is stored, but the exception means the caller never
        // receives this object.
        if (TextUtils.isEmpty(version)) {
            throw new JSONException(StringUtils.concat("cdnswitch: version is invalid, version = ", version));
        }

        HashMap<String, List<String>> map = new HashMap<>();

        // optJSONObject returns null for both an absent key and a non-object value, so both fail
        // here.
        JSONObject rulesJson = jsonObject.optJSONObject("rulesMap");
        if (rulesJson == null) {
            throw new JSONException("cdnswitch: rulesMap is invalid, rulesJson = null");
        }

        Iterator<String> keys = rulesJson.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (rulesJson.get(key) instanceof JSONArray) {
                JSONArray jsonArray = rulesJson.getJSONArray(key);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.getString(i));
                }
                map.put(key, list);
            }
        }

        rules.setRulesMap(map);
        return rules;
    }

    public Map<String, List<String>> getRulesMap() {
        return rulesMap;
    }

    public String getVersion() {
        return version;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * A non-positive expiry counts every rule as expired, which forces a refresh. For example,
     * with updateTime 1000, a current time of 5000 and expireTime 3000, the age is 4000, which is
     * over 3000, so the result is true.
     */
    public boolean isDiskRuleOutDate(final long expireTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{expireTime}, this, changeQuickRedirect, false, 18281, new Class[]{long.class}, Boolean.TYPE);
        if (proxy.isSupported) return (boolean) proxy.result;
        if (expireTime <= 0) {
            return true;
        }
        long curTime = System.currentTimeMillis();
        return curTime - updateTime > expireTime;
    }

    public boolean isJustUpdateTime() {
        return justUpdateTime;
    }

    /**
     * Used both to refuse saving and to drop network results that carry no map, such as a 304
     * marker.
     */
    public boolean isValidate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18279, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) return (boolean) proxy.result;
        return this.rulesMap != null && !this.rulesMap.isEmpty();
    }

    public void setJustUpdateTime(boolean justUpdateTime) {
        this.justUpdateTime = justUpdateTime;
    }

    public void setRulesMap(Map<String, List<String>> rulesMap) {
        this.rulesMap = rulesMap;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Requires a non-null rulesMap, because entrySet is called directly; the disk save path checks
     * isValidate before calling this.
     */
    public String toJson() throws JSONException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18280, new Class[0], String.class);
        if (proxy.isSupported) return (String) proxy.result;
        JSONObject out = new JSONObject();
        out.put("version", this.version);
        out.put("updateTime", this.updateTime);
        JSONObject jsonRules = new JSONObject();
        Map<String, List<String>> rulesMap = getRulesMap();
        for (Map.Entry<String, List<String>> entry : rulesMap.entrySet()) {
            JSONArray urls = new JSONArray(entry.getValue());
            jsonRules.put(entry.getKey(), urls);
        }
        out.put("rulesMap", jsonRules);
        return out.toString();
    }
}
