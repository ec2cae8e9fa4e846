// The app's own grab-bag Runnable com.google.android.exoplayer2.source.hls.m_2, which a code shrinker merged and
// moved into this library package (as it did n beside it): kind picks the task, target is what it runs on.
package com.google.android.exoplayer2.source.hls;

public final class m_2 implements Runnable {
    public final Object target;
    public final int kind;

    public m_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 11 is app.network.ReportManager's task that ForegroundTracker schedules 300 s after the
     * app comes to the foreground with a task pending; the tree's ReportManager keeps only its flags
     * and listener and no such task, so it runs nothing. Kind 4 (ClassFunctionIntroduceActivity's
     * step 150 ms after its video starts rendering) is not in the tree either; it runs nothing.
     */
    @Override
    public void run() {
    }
}
