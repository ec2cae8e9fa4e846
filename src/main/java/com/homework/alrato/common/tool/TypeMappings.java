package com.homework.alrato.common.tool;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holder of the code tables that AdStrategySupplier, PrinterConfigSupplier, AdConfigSupplier and
 * AppConfigSupplier build; its patch slot guards their table cases.
 */
public final class TypeMappings {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TypeMappings() {
    }
}
