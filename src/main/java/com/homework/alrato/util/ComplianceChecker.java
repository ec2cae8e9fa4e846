package com.homework.alrato.util;

import com.meituan.robust.ChangeQuickRedirect;

/** Holds the Robust patch hook that the dual-app package list (AppConfigSupplier's kind 1) checks. */
public final class ComplianceChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
}
