/*
 * Serializable value holder for four corner points, each an int x and y, with one plain getter and
 * setter per coordinate and no checks or derived values.
 */
package com.homework.translate.model;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public final class Coord implements Serializable, INoProguard {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every coordinate is 0 until its setter runs; any int, including negatives, is accepted, and
     * no ordering between corners is enforced.
     */
    private int dlX;

    private int dlY;

    private int drX;

    private int drY;
    private int tlX;
    private int tlY;

    private int trX;
    private int trY;

    public final int getDlX() {
        return this.dlX;
    }

    public final int getDlY() {
        return this.dlY;
    }

    public final int getDrX() {
        return this.drX;
    }

    public final int getDrY() {
        return this.drY;
    }

    public final int getTlX() {
        return this.tlX;
    }

    public final int getTlY() {
        return this.tlY;
    }

    public final int getTrX() {
        return this.trX;
    }

    public final int getTrY() {
        return this.trY;
    }

    /**
     * A point changes through two separate setter calls, so a reader between them sees the new x
     * with the old y.
     */
    public final void setDlX(int i) {
        this.dlX = i;
    }

    public final void setDlY(int i) {
        this.dlY = i;
    }

    public final void setDrX(int i) {
        this.drX = i;
    }

    public final void setDrY(int i) {
        this.drY = i;
    }

    public final void setTlX(int i) {
        this.tlX = i;
    }

    public final void setTlY(int i) {
        this.tlY = i;
    }

    public final void setTrX(int i) {
        this.trX = i;
    }

    public final void setTrY(int i) {
        this.trY = i;
    }
}
