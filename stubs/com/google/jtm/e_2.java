// Stand-in for com.google.jtm.e_2, the Gson class of the copy of Gson that an SDK shaded into com.google.jtm
// (not served): each call is handed on to the served com.google.gson.Gson it wraps. b(json, type) reads
// (fromJson), g(object) writes (toJson).
package com.google.jtm;

import com.google.gson.Gson;

public final class e_2 {
    public final Gson gson;

    public e_2(Gson gson) {
        this.gson = gson;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T b(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String g(Object object) {
        return gson.toJson(object);
    }
}
