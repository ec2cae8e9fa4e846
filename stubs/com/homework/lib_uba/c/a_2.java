/*
 * Stands in for the start options of the maker's user-behaviour (UBA) statistics library (its
 * builder under the library's shrunk name): the context, app key, device id, channel and upload
 * address the app starts the library with. The library itself is not part of this build.
 */
package com.homework.lib_uba.c;

import android.content.Context;

public final class a_2 {
    public Context context;
    public String appKey;
    public String cuid;
    public boolean flag;
    public int firstValue;
    public int secondValue;
    public String channel;
    public String uploadUrl;

    public a_2 a(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        return this;
    }

    public a_2 a(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public a_2 b(String cuid) {
        this.cuid = cuid;
        return this;
    }

    public a_2 a(boolean flag) {
        this.flag = flag;
        return this;
    }

    public a_2 a(int firstValue, int secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        return this;
    }

    public a_2 c(String channel) {
        this.channel = channel;
        return this;
    }

    public a_2 d(String uploadUrl) {
        this.uploadUrl = uploadUrl;
        return this;
    }

    /** Ends the setup: the options as set. */
    public a_2 a() {
        return this;
    }
}
