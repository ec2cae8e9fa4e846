/*
 * Creates a base event labelled "appState" for the caller's type, adding no fields.
 */
package com.syronix.rlog.logger;

import androidx.annotation.NonNull;

/**
 * App状态事件
 */
public class AppStateEvent extends CommonBaseEvent {

    public AppStateEvent(@NonNull String type) {
        super("appState", type);
    }
}
