/*
 * Listener base that forwards the start, entry and stage-change callbacks to an optional next
 * FdDumpListener, so a subclass only has to supply onDumpComplete. A null next turns each of these
 * forwards into a no-op.
 */
package com.tencent.bugly.proguard;

public abstract class DelegatingFdListener implements FdDumpListener {
    public final FdDumpListener next;

    public DelegatingFdListener(FdDumpListener fdDumpListener) {
        this.next = fdDumpListener;
    }

    @Override
    public final void onDumpStart() {
        if (this.next != null) {
            this.next.onDumpStart();
        }
    }

    @Override
    public final void onDumpEntry(int i, FdDumpEntry fdDumpEntry) {
        if (this.next != null) {
            this.next.onDumpEntry(i, fdDumpEntry);
        }
    }

    @Override
    public final void onStageChanged(int i) {
        if (this.next != null) {
            this.next.onStageChanged(i);
        }
    }
}
