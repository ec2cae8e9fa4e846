package app.util3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.engine.ImageEngine;
import app.fade.FadeFactory;
import app.image.ImageLoader;
import app.imageload.ImageRequestBuilder;
import app.imageload.ImageTransition;
import app.transition.DrawableTransition;

import auth.util.SecurityUtils;

import com.baidu.cyberplayer.sdk.y0_2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class AppHelper implements ImageEngine, ImageLoader {


    /**
     * These stay 0 until initScreenMetrics runs, so dpToPx returns 0 before that.
     */
    public static int screenWidth = 0;
    public static float density = 0.0F;

    /**
     * Stores the token encrypted under "umidtk" in the "xxxwww_v2" preferences. The blank checks
     * on the literal names always pass; only a null context skips the save.
     */
    public static synchronized void saveUmidtk(Context context, String umidtk) {
        if (!SecurityUtils.isBlank("xxxwww_v2") && !SecurityUtils.isBlank("umidtk") && context != null) {
            try {
                String enToken = y0_2.d(y0_2.c(), umidtk);
                HashMap data = new HashMap();
                data.put("umidtk", enToken);
                PrefsWriter.putStrings(context, "xxxwww_v2", data);
            } catch (Throwable e) {
                // save failures are ignored
            }
        }

    }

    /**
     * Builds the trace text but returns nothing, so the result is never used.
     */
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
        // Adding 0.5 rounds to the nearest pixel for non-negative values, e.g. 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dp * density + 0.5F);
    }

    /**
     * Must run before dpToPx; a null context leaves the previous values in place.
     */
    public static void initScreenMetrics(Context context) {
        if (context == null) {
            return;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        density = metrics.density;
    }

    @Override
    public void loadImage(Context context, int placeId, ImageView target, Uri url) {
        ImageRequestBuilder builder = (ImageRequestBuilder) ((ImageRequestBuilder) app.imageload.ImageLoader.with(context)
                .load(url)
                .placeholder(placeId))
                .centerCrop();
        ImageTransition transition = new DrawableTransition();
        transition.factory = new FadeFactory(false);
        builder.transition(transition).into(target);
    }

    @Override
    public void loadImageSized(FragmentActivity activity, int width, int height,
            ImageView imageView, Uri url) {
        ImageRequestBuilder<Drawable> builder = (ImageRequestBuilder) app.imageload.ImageLoader.retrieverFor(activity)
                .get(activity)
                .load(url)
                .override(width, height);
        ImageTransition transition = new DrawableTransition();
        transition.factory = new FadeFactory(false);
        builder.transition(transition).into(imageView);
    }
}
