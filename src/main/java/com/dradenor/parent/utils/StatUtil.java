package com.dradenor.parent.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.base.BuglyInitializer;

import analytics.Analytics;
import android.util.Base64;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面统计参数工具类
 */
public final class StatUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取公通参数
     */
    public static String[] getStatParams(String lastFrom) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{lastFrom}, null, changeQuickRedirect, true, 30252, new Class[]{String.class}, String[].class);
        if (patchProxyResult.isSupported) {
            return (String[]) patchProxyResult.result;
        }
        // The shared static array is filled in place and returned, so every caller gets the same
        // instance and a later call overwrites earlier values.
        String[] strArr = statParams;
        strArr[0] = "graID";
        strArr[1] = String.valueOf(UserUtil.getGradeCode());
        strArr[2] = "lastfrom";
        strArr[3] = lastFrom;
        strArr[4] = "plat";
        strArr[5] = "jzAPP";
        return strArr;
    }

    /**
     * Nlog统计
     *
     * @param event 事件唯一标识
     */
    public static void sendNlogStat(String event, String[] params) {
        if (PatchProxy.proxy(new Object[]{event, params}, null, changeQuickRedirect, true, 30251, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Exceptions from the statistics library are reported as a crash instead of being
            // passed to the caller.
            Analytics.onEvent(event, params);
        } catch (Exception e) {
            BuglyInitializer.reportCaughtException("nlog onNlogStatEvent", "nlogError", e);
        }
    }

    public static final String[] statParams = new String[6];

    /**
     * 设定的某些参数为特定的编码格式
     */
    public static String encodeParam(String str) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 30253, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        // If encoding fails, the input is returned unchanged.
        try {
            str = Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Collects flowPond parameters from a URL and writes them back, merged with new ones, along
     * with lastfrom.
     */
    public static final class StatUrlBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final String url;
        public LinkedHashMap params;
        public String lastFrom;

        public StatUrlBuilder(String str) {
            this.url = str;
            // Any parse failure leaves params null and lastFrom unset, so the builder still works
            // on a malformed URL.
            try {
                Uri parse = Uri.parse(str);
                String queryParameter = parse.getQueryParameter("flowPond");
                if (queryParameter != null) {
                    PatchProxyResult decodeResult = PatchProxy.proxy(new Object[]{queryParameter}, null, StatUtil.changeQuickRedirect, true, 30254, new Class[]{String.class}, String.class);
                    String flowPond;
                    if (decodeResult.isSupported) {
                        flowPond = (String) decodeResult.result;
                    } else {
                        try {
                            // flowPond holds an encoded JSON object whose string values seed
                            // params before any setter runs.
                            flowPond = new String(Base64.decode(queryParameter, Base64.DEFAULT), "UTF-8");
                        } catch (Exception e) {
                            flowPond = null;
                        }
                    }
                    if (flowPond != null) {
                        JSONObject jSONObject = new JSONObject(flowPond);
                        ensureParams();
                        Iterator<String> keys = jSONObject.keys();
                        while (keys.hasNext()) {
                            // A key whose value can't be read as a string is skipped, and the rest
                            // are still copied.
                            try {
                                String next = keys.next();
                                params.put(next, jSONObject.getString(next));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                lastFrom = parse.getQueryParameter("lastfrom");
            } catch (Exception e2) {

            }
        }

        public final void ensureParams() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30255, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (params == null) {
                params = new LinkedHashMap();
            }
        }

        public final void setTagId(String str) {
            if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 30256, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            ensureParams();
            // Values already taken from the URL's flowPond win, so the setters only fill keys that
            // are missing; the same applies to the setters below.
            if (!this.params.containsKey("tagID")) {
                this.params.put("tagID", StatUtil.encodeParam(str));
            }
        }

        public final void setEntranceId(String str) {
            if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 30257, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            ensureParams();
            if (!this.params.containsKey("entranceId")) {
                this.params.put("entranceId", StatUtil.encodeParam(str));
            }
        }

        public final void setRankId(String str) {
            if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 30258, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            ensureParams();
            if (!this.params.containsKey("rankID")) {
                this.params.put("rankID", StatUtil.encodeParam(str));
            }
        }

        public final void setProjectName(String str) {
            if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 30259, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            ensureParams();
            if (!this.params.containsKey("projectName")) {
                this.params.put("projectName", StatUtil.encodeParam(str));
            }
        }

        public final void setLastFrom(String str) {
            if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 30260, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // A lastfrom already present in the URL or set earlier is kept.
            if (TextUtils.isEmpty(this.lastFrom)) {
                this.lastFrom = str;
            }
        }

        public final boolean hasLastFrom() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30261, new Class[0], Boolean.TYPE);
            return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : !TextUtils.isEmpty(this.lastFrom);
        }

        public final String buildQuery() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30262, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            if (params != null) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append("&");
                    }
                    sb.append(((String) entry.getKey()) + "=" + entry.getValue());
                }
                // The entries joined as k=v&k=v are encoded as one whole string; the values were
                // already encoded by the setters.
                return StatUtil.encodeParam(sb.toString());
            }
            return "";
        }

        public final String buildJson() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30263, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            if (params != null) {
                JSONObject jSONObject = new JSONObject();
                for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                    try {
                        jSONObject.put((String) entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                    }
                }
                return StatUtil.encodeParam(jSONObject.toString());
            }
            // Returns null when no params exist, unlike buildQuery, which returns an empty string.
            return null;
        }

        public final String getFullUrl() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30264, new Class[0], String.class);
            return patchProxyResult.isSupported ? (String) patchProxyResult.result : appendParams(url);
        }

        public final String appendParams(String str) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 30265, new Class[]{String.class}, String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            if (str == null) {
                return "";
            }
            if (params != null && !params.isEmpty()) {
                // An existing flowPond is replaced with the merged JSON; otherwise it is appended
                // with "&" or "?" depending on whether a query string exists.
                if (str.contains("flowPond=")) {
                    str = str.replaceAll("(flowPond=[^&]*)", "flowPond=" + Uri.encode(buildJson()));
                } else if (str.contains("?")) {
                    str = str + "&flowPond=" + Uri.encode(buildJson());
                } else {
                    str = str + "?flowPond=" + Uri.encode(buildJson());
                }
            }
            StringBuilder sb = new StringBuilder(str);
            // lastfrom is appended only if it is set and the URL doesn't already carry one.
            if (!(TextUtils.isEmpty(lastFrom) || str.contains("lastfrom="))) {
                sb.append(str.contains("?") ? "&lastfrom=" : "?lastfrom=");
                sb.append(lastFrom);
            }
            return sb.toString();
        }
    }
}
