package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.utils.Checker;

/**
 * Entry class for the in-app purchases service.
 *
 * <p>You can call the <b>getIapClient</b> method to obtain an {@link IapClient} instance and use its methods to access the service API.</p>
 *
 * @see IapClient
 */
public class Iap {
    /**
     * Private constructor: the class only offers static factories and is never instantiated.
     */
    private Iap() {
    }

    /**
     * Obtains an {@link IapClient} instance based on the context of the calling activity.
     *
     * @param activity Context of the calling activity.
     *
     * @return {@link IapClient} instance.
     */
    public static IapClient getIapClient(Activity activity) {
        // Rejects a null activity before any client is built, so the failure surfaces at the call
        // site.
        Checker.assertNonNull(activity);
        return new IapClientImpl(activity);
    }

    /**
     * Obtains an {@link IapClient} instance based on the application context.
     *
     * @param context Context of the application.
     *
     * @return {@link IapClient} instance.
     */
    public static IapClient getIapClient(Context context) {
        // Same null check for the context overload; each call returns a new client.
        Checker.assertNonNull(context);
        return new IapClientImpl(context);
    }
}
