package com.dradenor.oaid.impl;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The steps of an OAID request that are reported as the "oaidPermissionEvent" statistic.
 */
public final class OaidStatistics {
    public static ChangeQuickRedirect changeQuickRedirect;

    private OaidStatistics() {
    }

    public enum Event {
        OAID_REQUEST_FIRST;

        /** The step's name as the statistic reports it. */
        public final String step = name();
    }
}
