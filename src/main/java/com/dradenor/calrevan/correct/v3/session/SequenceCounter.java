/*
 * Holds a shared static volatile sequence that is set through the singleton. setSequence ignores
 * values of zero or below, so setSequence(-3) leaves it unchanged.
 */
package com.dradenor.calrevan.correct.v3.session;

import com.meituan.robust.ChangeQuickRedirect;

public final class SequenceCounter {
    public static volatile long sequence;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final SequenceCounter instance = new SequenceCounter();

    public final synchronized void setSequence(int i) {
        if (i > 0) {
            sequence = (long) i;
        }
    }
}
