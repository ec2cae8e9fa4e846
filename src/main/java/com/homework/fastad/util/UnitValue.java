/*
 * Holds one eagerly created shared instance and a static Robust redirect slot.
 */
package com.homework.fastad.util;

import com.meituan.robust.ChangeQuickRedirect;

public final class UnitValue {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final UnitValue instance = new UnitValue();
}
