package com.syronix.pay;

/**
 * The pay library's switch for a pay flow in progress, as the app's own pay paths set it: the same
 * flag that {@link PayManager} raises at the start of a flow and lowers on each result.
 */
public final class PayConfig {

    private PayConfig() {
    }

    public static void setEnabled(boolean enabled) {
        PayCommon.setTestMode(enabled);
    }
}
