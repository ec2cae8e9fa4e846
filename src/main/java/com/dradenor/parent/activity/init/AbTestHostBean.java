/*
 * Holder for a list of host strings, read and written through a getter and setter.
 */
package com.dradenor.parent.activity.init;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public final class AbTestHostBean implements INoProguard {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<String> host;

    /**
     * Returns the stored list itself, not a copy, or null until setHost runs.
     */
    public final ArrayList<String> getHost() {
        return this.host;
    }

    public final void setHost(ArrayList<String> arrayList) {
        this.host = arrayList;
    }
}
