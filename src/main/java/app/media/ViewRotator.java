/*
 * Animates a view's rotation to a new angle over 200 ms. The target angle is stored in the view's
 * tag so the next call knows where to start.
 */
package app.media;

import android.animation.ValueAnimator;
import android.view.View;

import app.prefs.IntParser;

public final class ViewRotator {

    public static void animateRotation(final View view, float rotation) {
        animateRotation(view, rotation, 200);
    }

    private static void animateRotation(final View rotateView, float rotation, int duration) {
        if (rotateView == null) {
            return;
        }
        // -1 stands for an unknown start angle when the view has no tag yet, so the first
        // animation starts from -1.
        float oldAngle = -1f;
        if (rotateView.getTag() != null) {
            oldAngle = IntParser.parse(rotateView.getTag().toString());
        }
        // Asking again for the angle already stored does nothing.
        if (oldAngle == rotation) {
            return;
        }
        // The tag keeps the requested angle, 270 or 0, not the adjusted -90 or 360 used below.
        rotateView.setTag(rotation);
        // Turn the short way between 0 and 270 degrees
        if (oldAngle == 0 && rotation == 270) {
            rotation = -90;
        } else if (oldAngle == 270 && rotation == 0) {
            rotation = 360;
        }
        ValueAnimator rotateAnim = ValueAnimator.ofFloat(oldAngle, rotation);
        rotateAnim.setDuration(duration);
        // RotationAnimListener is given the view and receives each animated value.
        rotateAnim.addUpdateListener(new RotationAnimListener(rotateView));
        try {
            rotateAnim.start();
        } catch (Exception e) {

        }
    }
}
