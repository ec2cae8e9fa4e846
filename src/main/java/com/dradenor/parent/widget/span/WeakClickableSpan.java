/*
 * Makes a run of text clickable: a tap launches a stored Intent from an Activity that is held only
 * weakly, either as a plain start or for a result. updateDrawState styles the span with an
 * optional color and the underline flag. onClick does nothing once the Activity has been collected
 * or when no Intent was given.
 */
package com.dradenor.parent.widget.span;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.lang.ref.WeakReference;

public class WeakClickableSpan extends ClickableSpan {

    /**
     * The value 1 means no color was given, and updateDrawState then keeps the paint's color.
     * Passing 1 as a real color therefore has no effect.
     */
    private int mColor = 1;

    /**
     * Held weakly so that a span kept in text does not stop the Activity from being
     * garbage-collected; onClick checks for a cleared reference before using it.
     */
    private WeakReference<Activity> mWeakActivity = null;
    private Intent mIntent = null;
    private int mRequestCode = 0;
    private boolean mUnderlineText = false;
    
    public WeakClickableSpan(int color, boolean underlineText, Activity activity, Intent intent) {
        this(color, underlineText, activity, intent, 0);
    }
    
    public WeakClickableSpan(int color, boolean underlineText, Activity activity, Intent intent, int requestCode) {
        mColor = color;
        mUnderlineText = underlineText;
        mWeakActivity = new WeakReference<>(activity);
        mIntent = intent;
        mRequestCode = requestCode;
    }
    
    public WeakClickableSpan(int color, Activity activity, Intent intent) {
        this(color, false, activity, intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (mColor != 1) {
            ds.setColor(mColor);
        }
        ds.setUnderlineText(mUnderlineText);
    }

    @Override
    public void onClick(View widget) {
        if (mWeakActivity == null) {
            return;
        }
        Activity activity = mWeakActivity.get();
        if (activity == null) {
            return;
        }
        
        if (mIntent != null) {
            // A request code of 0, the default from the shorter constructors, means a plain start.
            // Any other value starts the Intent for a result, which comes back to that Activity's
            // onActivityResult.
            if (mRequestCode == 0) {
                activity.startActivity(mIntent);
            } else {
                activity.startActivityForResult(mIntent, mRequestCode);
            }
        }
    }
}
