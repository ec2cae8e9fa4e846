package com.syronix.common;

import android.content.Context;

/** The common library's start: the application hands in its context and CommonService. */
public class CommonInit {

    private static final CommonInit INSTANCE = new CommonInit();

    private Context context;
    private CommonService service;

    public static CommonInit b() {
        return INSTANCE;
    }

    public void a(Context context, CommonService service) {
        this.context = context.getApplicationContext();
        this.service = service;
    }

    /** The CommonService the application handed in; null before it has. */
    CommonService getService() {
        return service;
    }
}
