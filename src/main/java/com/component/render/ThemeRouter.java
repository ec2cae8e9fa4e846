/*
 * Moves theme configs whose target names another component out of that component's json and parks
 * them by target name, so they can later be added to the target's json. route must run on the
 * source json before inject runs on the target, and pendingByTarget is the state the two share.
 */
package com.component.render;

import android.text.TextUtils;

import com.baidu.mobads.container.l.g;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ThemeRouter {

    private static final String[] THEME_KEYS = {
            "theme"
    };
    private static final String TARGET_KEY = "target";
    public HashMap<String, JSONObject> pendingByTarget = new HashMap<>();


    public void route(String targetName, JSONObject json) {
        if(TextUtils.isEmpty(targetName) || json == null) {
            return;
        }
        try{
            for(String key:THEME_KEYS) {
                JSONObject config = json.optJSONObject(key);
                if(config != null && config.length() > 0) {
                    String target = config.optString(TARGET_KEY);
                    // A config with no target, or one naming this component, stays in place; e.g.
                    // route("a", {"theme":{"target":"b"}}) strips "theme" from the json and stores
                    // {"theme":{"target":"b"}} under "b".
                    if(!targetName.equals(target) && !TextUtils.isEmpty(target)) {
                        json.remove(key);
                        // A second routed config for the same target joins the existing pending
                        // object instead of replacing it.
                        JSONObject pending = pendingByTarget.get(target);
                        if(pending == null) {
                            pending = new JSONObject();
                        }
                        pending.put(key, config);
                        pendingByTarget.put(target, pending);
                    }
                }
            }
        } catch (Throwable e) {
            g.b(e);
        }
    }


    public void inject(String targetName, JSONObject json) {
        if(TextUtils.isEmpty(targetName) || json == null) {
            return;
        }
        try{
            JSONObject pending = pendingByTarget.get(targetName);
            // Each pending key overwrites any key of the same name already in the json, so
            // inject("b", json) adds that "theme" object to json.
            if(pending != null && pending.length() > 0) {
                Iterator<String> keys = pending.keys();
                while(keys.hasNext()) {
                    String key = keys.next();
                    Object value = pending.get(key);
                    json.put(key, value);
                }
            }
        } catch (Throwable e) {
            g.b(e);
        }

    }

}
