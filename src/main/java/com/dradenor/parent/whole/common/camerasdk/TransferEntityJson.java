/*
 * Holds a college-level flag with a getter and setter, plus a public correctRefer field.
 */
package com.dradenor.parent.whole.common.camerasdk;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;

public final class TransferEntityJson implements INoProguard {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final int FROM_OTHER = 31;
    private boolean isCollegeLevel;
    /**
     * correctRefer starts at FROM_OTHER, 31, until a caller assigns it.
     */
    public int correctRefer = FROM_OTHER;

    public final int getFROM_OTHER() {
        return this.FROM_OTHER;
    }

    public final boolean isCollegeLevel() {
        return this.isCollegeLevel;
    }

    public final void setCollegeLevel(boolean isCollegeLevel) {
        this.isCollegeLevel = isCollegeLevel;
    }
}
