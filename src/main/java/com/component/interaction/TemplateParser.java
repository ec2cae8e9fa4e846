/*
 * Resolves an ad's layout template JSON and applies per-element amendments to it. The template
 * comes from an inline "tp_json" string, else from the source by "tp_id", else from the source's
 * fallback. applyAmendments parses the "amend" block into increments keyed by element id and
 * inserts keyed by target id. When it has anything to apply or a callback, it walks the template's
 * nodes, edits them and reports inserted and visited nodes to the callback. The callback may veto
 * an increment.
 */
package com.component.interaction;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.mobads.container.l.g;
import com.component.views.model.ViewAttributes;
import com.component.render.ViewJsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateParser {

    /**
     * Supplies templates by id as raw JSON strings, plus a default template used when none can be
     * resolved.
     */
    public interface TemplateSource {
        String fetchTemplate(String tpId);

        JSONObject getFallbackTemplate();
    }

    /**
     * The defaults intercept nothing and ignore events, so subclasses override only what they
     * need.
     */
    public static abstract class TemplateCallback {

        public boolean onElementIntercept(String id, JSONObject json, JSONObject change) {
            return false;
        }

        public void onElementEvent(String id, String name, JSONObject json) throws JSONException {
        }
    }

    /**
     * Applies no amendments, unlike resolveTemplateWithCallback. An invalid "tp_json" falls
     * through to "tp_id"; null input, or both sources failing, gives the fallback.
     */
    public JSONObject resolveTemplate(JSONObject jsonVO, @NonNull TemplateSource dataSource) {
        if (jsonVO != null) {
            JSONObject tpJson = null;
            String stJson = jsonVO.optString("tp_json");
            if (!TextUtils.isEmpty(stJson)) {
                tpJson = parseJsonTemplate(stJson);
            }
            if (tpJson == null) {
                String tpId = jsonVO.optString("tp_id");
                if (!TextUtils.isEmpty(tpId)) {
                    tpJson = parseJsonTemplate(dataSource.fetchTemplate(tpId));
                }
            }
            if (tpJson != null) {
                return tpJson;
            }
        }
        return dataSource.getFallbackTemplate();
    }

    public JSONObject resolveTemplateWithCallback(JSONObject jsonVO,
                                                  @NonNull TemplateSource dataSource, TemplateCallback callback) {
        if (jsonVO != null) {
            JSONObject tpJson = null;
            String stJson = jsonVO.optString("tp_json");
            if (!TextUtils.isEmpty(stJson)) {
                tpJson = parseJsonTemplate(stJson);
            }
            // tp_id is used only when tp_json is missing or does not parse to a non-empty object.
            String tpId = jsonVO.optString("tp_id");
            if (tpJson == null && !TextUtils.isEmpty(tpId)) {
                tpJson = parseJsonTemplate(dataSource.fetchTemplate(tpId));
            }
            // The fallback is amended as well, so amendments apply whichever source supplied the
            // template.
            if (tpJson == null) {
                tpJson = dataSource.getFallbackTemplate();
            }
            // Amendments are applied to tpJson before it is returned, so the caller receives the
            // amended template.
            if (tpJson != null) {
                // do callback
                applyAmendments(tpJson, jsonVO, callback);
                return tpJson;
            }
        }
        // Reached for null input, or when the fallback was itself null.
        return dataSource.getFallbackTemplate();
    }

    public JSONObject parseJsonTemplate(String tp) {
        // Returns null instead of an empty object, so "{}" counts as no template.
        JSONObject tpJson = ViewJsonUtils.parseValidJson(tp);
        if (isValidJson(tpJson)) {
            return tpJson;
        }
        return null;
    }

    public boolean isValidJson(JSONObject jsonVO) {
        return jsonVO != null && jsonVO.length() > 0;
    }

    public void applyAmendments(JSONObject jsonTemplate, JSONObject jsonVO, TemplateCallback callback) {
        if (jsonTemplate != null) {
            try {
                // Increments keyed by element id; at most one is kept per id.
                final Map<String, JSONObject> increments = new HashMap<String, JSONObject>();
                // Inserts grouped by target id. Each parsed insert object maps to its location
                // string.
                final Map<String, Map<JSONObject, String>> inserts =
                        new HashMap<String, Map<JSONObject, String>>();
                if (jsonVO != null) {
                    // The amend block arrives as a JSON string inside jsonVO, not as a nested
                    // object.
                    JSONObject amends = ViewJsonUtils.parseJsonObject(
                            jsonVO.optString("amend"));
                    JSONArray incAry = amends.optJSONArray("increment");
                    if (incAry != null && incAry.length() > 0) {
                        for (int i = 0; i < incAry.length(); ++i) {
                            JSONObject destObj = incAry.optJSONObject(i);
                            if (destObj != null && destObj.length() > 0) {
                                String id = destObj.optString("id");
                                // A later increment for the same id replaces the stored one only
                                // while the stored one has an empty json_view. For id "a" with
                                // entries whose json_view is empty, then X, then Y, the second
                                // entry replaces the first and the third is dropped, so X is
                                // applied.
                                JSONObject foundObj = increments.get(id);
                                if (foundObj == null
                                        || TextUtils.isEmpty(
                                                foundObj.optString("json_view"))) {
                                    increments.put(id, destObj);
                                }
                            }
                        }
                    }
                    JSONArray insertAry = amends.optJSONArray("insert");
                    if (insertAry != null && insertAry.length() > 0) {
                        for (int i = 0; i < insertAry.length(); ++i) {
                            JSONObject destObj = insertAry.optJSONObject(i);
                            if (destObj != null && destObj.length() > 0) {
                                String targetId = destObj.optString("target_id");
                                String jsonInsert = destObj.optString("insert_json");
                                // The location defaults to "behind" when insert_loca is absent.
                                String insertL = destObj.optString("insert_loca",
                                        "behind");
                                JSONObject jsonInsObj = ViewJsonUtils.parseValidJson(jsonInsert);
                                // Inserts with no target id, or with insert_json that is
                                // unparseable or empty, are skipped.
                                if (!TextUtils.isEmpty(targetId)
                                        && jsonInsObj != null && jsonInsObj.length() > 0) {
                                    Map<JSONObject, String> foundList = inserts.get(targetId);
                                    if (foundList == null) {
                                        foundList = new HashMap<JSONObject, String>();
                                        inserts.put(targetId, foundList);
                                    }
                                    // Inserts for the same target accumulate in one inner map.
                                    foundList.put(jsonInsObj, insertL);
                                }
                            }
                        }
                    }
                }
                // Nodes are walked only when there are increments, inserts or a callback. Inserts
                // are attached only during this walk.
                if (!increments.isEmpty() || !inserts.isEmpty() || callback != null) {
                    // Nodes are looked up by id, so an increment whose id matches no node is never
                    // applied.
                    Map<String, ViewAttributes> nodeMap = ViewJsonUtils.toNodeMap(jsonTemplate);
                    Set<String> keys = nodeMap.keySet();
                    for (String id : keys) {
                        ViewAttributes node = nodeMap.get(id);
                        JSONObject appObj = increments.get(id);
                        boolean intercept = false;
                        // A node with no increment goes straight to insert handling and its own
                        // event.
                        if (node != null && appObj != null) {
                            if (callback != null) {
                                try {
                                    // The callback sees the node's current JSON and the raw
                                    // increment. Returning true leaves the node unchanged by this
                                    // increment; a throw is passed to g.b and counts as false.
                                    intercept = callback.onElementIntercept(id, node.getJson(),
                                            appObj);
                                } catch (Throwable t) {
                                    g.b().d(t);
                                }
                            }
                            if (!intercept) {
                                // json_view is itself a JSON string. When it is missing or empty,
                                // the else branch merges the whole increment object into the node
                                // instead.
                                JSONObject jsonView = ViewJsonUtils.parseValidJson(
                                        appObj.optString("json_view"));
                                if (jsonView != null && jsonView.length() > 0) {
                                    if (jsonView.has("append_i")) {
                                        // 没有 child view 时新建；append_i 在范围内时替换该位置的子 view，否则追加到末尾
                                        int i = jsonView.optInt("append_i", -1);
                                        JSONObject destObj = node.getJson();
                                        // The node's visibility is overwritten from json_view and
                                        // becomes 0 when json_view has no visibility key.
                                        destObj.put("visibility", jsonView.optInt("visibility"));
                                        JSONArray childAry = destObj.optJSONArray("child_view");
                                        if (childAry == null) {
                                            childAry = new JSONArray();
                                            childAry.put(jsonView);
                                            destObj.put("child_view", childAry);
                                        } else {
                                            if (i >= 0 && i < childAry.length()) {
                                                childAry.put(i, jsonView);
                                            } else {
                                                childAry.put(jsonView);
                                            }
                                        }
                                    } else {
                                        ViewJsonUtils.replaceContent(node.getJson(), jsonView);
                                    }
                                } else {
                                    ViewJsonUtils.mergeJson(node.getJson(), appObj);
                                }
                            }
                        }
                        // Inserts are attached only to nodes that already have children.
                        if (node != null && node.getChildren() != null) {
                            List<JSONObject> insertNodes = ViewJsonUtils.attachChildViews(node.getJson(), inserts);
                            // do callback，发出直接append的子viewobj
                            if (insertNodes != null && callback != null && insertNodes.size() > 0) {
                                for (JSONObject jo : insertNodes) {
                                    try {
                                        // Each report is guarded on its own, so one failing
                                        // callback does not stop the remaining inserts or nodes.
                                        callback.onElementEvent(jo.optString("id"),
                                                jo.optString("name"), jo);
                                    } catch (Throwable t) {
                                        g.b().d(t);
                                    }
                                }
                            }
                        }
                        // do callback，发出修改后的viewobj
                        if (node != null && callback != null) {
                            try {
                                // Reported after increments and inserts, so the callback sees the
                                // node's final JSON.
                                callback.onElementEvent(id, node.getName(""), node.getJson());
                            } catch (Throwable t) {
                                g.b().d(t);
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                // Any other failure ends the walk, and the template keeps whatever edits were
                // already made.
                t.printStackTrace();
            }
        }
    }
}
