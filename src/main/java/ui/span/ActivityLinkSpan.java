/*
 * Clickable text span that starts a stored Intent from an Activity and draws its link text without
 * underline. The activity is held weakly, so a click after it has been collected, or with a null
 * intent, does nothing. Drawing applies the given color and clears the background color unless the
 * color is 1.
 */
package ui.span;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public final class ActivityLinkSpan extends ClickableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ActivityLinkSpan(Activity activity, int color, Intent intent) {
        super();
        this.activityRef = null;
        this.intent = null;
        this.color = color;
        // The weak reference is created even for a null activity; get() then returns null and
        // clicks are ignored.
        this.activityRef = new WeakReference<>(activity);
        this.intent = intent;
    }

    @Override
    public final void onClick(@NonNull View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 32895, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        WeakReference<Activity> activityRef = this.activityRef;
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                Intent intent = this.intent;
                if (intent != null) {
                    activity.startActivity(intent);
                }
            }
        }
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 32894, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            return;
        }

        int i = this.color;
        // a color of 1 keeps the paint's own color
        if (i != 1) {
            ds.setColor(i);
            // A bgColor of 0 is fully transparent, so any highlight background on the paint is
            // removed.
            ds.bgColor = 0;
        }

        // The underline is removed whatever the color.
        ds.setUnderlineText(false);
    }

    public final int color;
    public WeakReference<Activity> activityRef = null;
    public Intent intent = null;
}
