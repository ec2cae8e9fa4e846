/*
 * Holds an ordered list of UploadFilter checkers, stored by reference so later caller changes show
 * through.
 */
package com.dradenor.nlog.core;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

/**
 * 链式过滤器
 */
public final class UploadFilterChain {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ArrayList<UploadFilter> checkers;

    public UploadFilterChain(ArrayList<UploadFilter> checkers) {
        this.checkers = checkers;
    }
}
