/*
 * A stateless, eagerly created singleton that holds nothing but the PatchProxy redirect field and
 * its own instance.
 */
package com.homework.alrato.flow.tool;

import com.meituan.robust.ChangeQuickRedirect;

public final class FlowAdHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final FlowAdHolder instance = new FlowAdHolder();
}
