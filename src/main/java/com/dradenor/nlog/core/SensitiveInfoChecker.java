package com.dradenor.nlog.core;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The check of statistics parameters against the sensitive-info patterns (StatisticsUtils); a hit
 * is shown as a warning dialog (com.syronix.router.PriorityTaskRunnable, type 1). Holds the patch
 * hook of that warning step.
 */
public final class SensitiveInfoChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SensitiveInfoChecker() {
    }
}
