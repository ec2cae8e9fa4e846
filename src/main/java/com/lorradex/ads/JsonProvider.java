/*
 * Supplies JSON on demand; AdSlot2.getJson calls it while no JSON is cached.
 */
package com.lorradex.ads;

import org.json.JSONObject;

public interface JsonProvider {
    JSONObject getJson();
}
