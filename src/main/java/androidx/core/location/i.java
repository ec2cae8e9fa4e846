/*
 * Runnable carrying one of two deferred calls, chosen by a case number, with three untyped
 * arguments cast in run(). Case 0 passes a GNSS status and an executor to GpsStatusTransport's
 * static d; any other case builds an immutable list and passes it with a period id to the owner's
 * c.Z.
 */
package androidx.core.location;

import com.google.android.exoplayer2.y0_2;
import com.google.common.collect.ImmutableList;

import mediasource.Source;

import java.util.concurrent.Executor;

public final class i implements Runnable {
    // selects which deferred call run() performs
    public final int e0;
    public final Object f0;
    public final Object g0;
    public final Object h0;

    public i(int caseId, Object obj, Object obj2, Object obj3) {
        this.e0 = caseId;
        this.f0 = obj;
        this.g0 = obj2;
        this.h0 = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int caseId = this.e0;
        Object third = this.h0;
        Object second = this.g0;
        Object first = this.f0;
        switch (caseId) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.d((LocationManagerCompat.GpsStatusTransport) first, (Executor) second, (GnssStatusCompat) third);
                return;
            // Any case id other than 0 takes this path; build() runs only now, so items added to
            // the builder before the task runs are included.
            default:
                y0_2 owner = (y0_2) first;
                ImmutableList.Builder builder = (ImmutableList.Builder) second;
                Source.PeriodId periodId = (Source.PeriodId) third;
                owner.c.Z(builder.build(), periodId);
                return;
        }
    }
}
