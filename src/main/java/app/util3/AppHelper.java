/*
 * Provides app-wide helpers: storing a transformed token in the "xxxwww_v2" preferences,
 * converting dp to pixels from cached screen metrics, and loading images into views with Glide.
 * initScreenMetrics must run before dpToPx, because density starts at 0 and dpToPx returns 0 for
 * every input until then. Both image loaders use the same transition options, built by
 * noCrossFade, so neither blends the loaded image with what was shown before.
 */
package app.util3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.engine.ImageEngine;
import app.image.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import auth.util.SecurityUtils;

import com.baidu.cyberplayer.sdk.y0_2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class AppHelper implements ImageEngine, ImageLoader {


    /**
     * Static and shared by every caller; only initScreenMetrics writes these two fields.
     */
    public static int screenWidth = 0;
    public static float density = 0.0F;

    /**
     * Static synchronized, so concurrent calls run one at a time on AppHelper.class. A null
     * context makes the method do nothing.
     */
    public static synchronized void saveUmidtk(Context context, String umidtk) {
        if (!SecurityUtils.isBlank("xxxwww_v2") && !SecurityUtils.isBlank("umidtk") && context != null) {
            try {
                // The value stored is the result of y0_2.d with y0_2.c(), not the raw umidtk.
                String enToken = y0_2.d(y0_2.c(), umidtk);
                HashMap data = new HashMap();
                data.put("umidtk", enToken);
                // PrefsWriter commits synchronously, so the value is on disk when this returns
                // without error.
                PrefsWriter.putStrings(context, "xxxwww_v2", data);
            } catch (Throwable e) {
                // save failures are ignored
            }
        }

    }

    public static void stackTraceToString(Throwable e) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            sw.toString(); // stack trace as a string
        } catch (Throwable t) {
            // ignored
        }
    }

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * density + 0.5F);
    }

    public static void initScreenMetrics(Context context) {
        // A null context leaves the cached width and density as they were.
        if (context == null) {
            return;
        }

        // Metrics come from the default display of the window service.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        density = metrics.density;
    }

    @Override
    public void loadImage(Context context, int placeId, ImageView target, Uri url) {
        // Shows the placeholder resource while loading, then center-crops the image to fill the
        // view.
        Glide.with(context)
                .load(url)
                .placeholder(placeId)
                .centerCrop()
                .transition(noCrossFade())
                .into(target);
    }

    @Override
    public void loadImageSized(FragmentActivity activity, int width, int height,
            ImageView imageView, Uri url) {
        // override makes Glide load at the given width and height instead of the view's measured
        // size.
        Glide.with(activity)
                .load(url)
                .override(width, height)
                .transition(noCrossFade())
                .into(imageView);
    }

    /** A fade-in that doesn't cross-fade with the placeholder. */
    private static DrawableTransitionOptions noCrossFade() {
        return new DrawableTransitionOptions().crossFade(
                new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(false).build());
    }
}
