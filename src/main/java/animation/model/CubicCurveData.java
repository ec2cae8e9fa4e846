/*
 * Holds three points of one cubic curve segment; the fields are final, but each PointF stays
 * mutable, so callers can update the points in place.
 */
package animation.model;

import android.graphics.PointF;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class CubicCurveData {
    public final PointF start;
    public final PointF control;
    public final PointF end;

    public CubicCurveData(PointF start, PointF control, PointF end) {
        this.start = start;
        this.control = control;
        this.end = end;
    }

    /**
     * Starts all three points as fresh objects at (0, 0), ready to be filled in later.
     */
    public CubicCurveData() {
        this.start = new PointF();
        this.control = new PointF();
        this.end = new PointF();
    }
}
