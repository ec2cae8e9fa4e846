package com.syronix.action.core;

import android.content.Context;
import android.net.ConnectivityManager;

import appcontext.AppContextHolder;

/**
 * The core network-status action's shared value: the system's connectivity service, which the
 * action's lazy (androidx.room.t_2, kind 3) makes once, on first use.
 */
public final class CoreNetStatusAction {

    public static ConnectivityManager createLazyValue() {
        return (ConnectivityManager) AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
