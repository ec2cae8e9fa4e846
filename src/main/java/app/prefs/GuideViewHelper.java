package app.prefs;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.airbnb.lottie.LottieAnimationView;

/**
 * View helpers of the guide, loading and tip views: taking a view out of its parent (before it is
 * added elsewhere, or when it is done), playing a Lottie view and rounding a view's corners.
 */
public final class GuideViewHelper {

    private GuideViewHelper() {
    }

    /** Removes the view from its parent, if it has one; a null view is ignored. */
    public static void removeFromParent(View view) {
        com.baidu.homework.common.utils.ViewUtils.removeFromParent(view);
    }

    public static void detachFromParent(View view) {
        removeFromParent(view);
    }

    public static void removeView(View view) {
        removeFromParent(view);
    }

    public static void attach(View view) {
        removeFromParent(view);
    }

    public static void bind(View view) {
        removeFromParent(view);
    }

    public static void setup(View view) {
        removeFromParent(view);
    }

    public static void prepare(View view) {
        removeFromParent(view);
    }

    public static void dismiss(View view) {
        removeFromParent(view);
    }

    public static void dismissGuide(View view) {
        removeFromParent(view);
    }

    public static void hide(View view) {
        removeFromParent(view);
    }

    public static void release(View view) {
        removeFromParent(view);
    }

    public static void releaseView(View view) {
        removeFromParent(view);
    }

    public static void playAnimation(LottieAnimationView view) {
        if (view != null) {
            view.playAnimation();
        }
    }

    /** Clips the view to a rectangle with corners of the radius (pixels). */
    public static void applyCornerRadius(final int radius, View view) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
