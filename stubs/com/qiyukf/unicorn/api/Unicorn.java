// Stands in for the entry point of the Qiyu customer-service SDK (com.qiyukf.unicorn), which no registry serves.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.content.Intent;

/**
 * The customer-service chat runs on the SDK's own service, which is not rebuilt here: init keeps
 * the context, opening the service shows {@link ServiceActivity} with the
 * consult source it was opened for, and logout drops the user the app set.
 */
public final class Unicorn {
    private static Context appContext;
    private static String userInfo;

    private Unicorn() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isInit() {
        return appContext != null;
    }

    public static void setUserInfo(String info) {
        userInfo = info;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ServiceActivity.class);
        intent.putExtra(ServiceActivity.EXTRA_TITLE, title);
        if (source != null) {
            intent.putExtra(ServiceActivity.EXTRA_SOURCE_URI, source.uri);
            intent.putExtra(ServiceActivity.EXTRA_SOURCE_TITLE, source.title);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void logout() {
        userInfo = null;
    }
}
