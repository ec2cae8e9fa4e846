/*
 * Builds events with the fixed "appDot" label and a caller-given type, adding a step string that
 * callers fill in after construction.
 */
package com.syronix.rlog.logger;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * App点事件
 */
public class AppDotEvent extends CommonBaseEvent {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts empty instead of null; setStep stores whatever it is given.
     */
    private String step = "";

    public AppDotEvent(@NonNull String type) {
        super("appDot", type);
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }
}
