/*
 * Empty ErrorReporter subclass that BuglyInitializer installs as ErrorReporter.instance after
 * start-up.
 */
package com.dradenor.parent.base;

import com.meituan.robust.ChangeQuickRedirect;

import logger.ErrorReporter;

public final class DefaultRMonitorHelper extends ErrorReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
}
