/*
 * Builds the whole dialog in the constructor: a head frame with the image and an optional close
 * icon, then up to three text rows, then a row of two buttons. All click listeners read the shared
 * callback field when clicked, so setHeadImageCallBack may come before or after the view is shown.
 * The image starts hidden, and the cancel button starts shown with no text; setImageDrawable and
 * setCancelButton fill them in or hide them later.
 */
package com.syronix.design.dialog.template;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syronix.design.test.TestDialogActivity.HeadImageCallback;

/**
 * A dialog's content with an image across its top: the image (a close icon on it where the dialog
 * is dismissible), the title, subtitle and message (each left out when empty), then a cancel and
 * a confirm button (the confirm button shows the footer text; an empty text leaves a button out).
 * Clicks go to the head-image callback.
 */
public class HeadImageDialogView extends LinearLayout {

    private final ImageView imageView;
    private final TextView cancelButton;
    /**
     * Null is allowed; a click then does nothing, since each listener checks it first.
     */
    private HeadImageCallback callback;

    public HeadImageDialogView(Context context, String subtitle, String message, String footer, String title,
                               boolean dismissible) {
        super(context);
        setOrientation(VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The radius is in pixels from dp(), so at density 2.0 the panel's corners get 24 px.
        background.setCornerRadius(dp(12));
        setBackground(background);

        FrameLayout head = new FrameLayout(context);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Kept GONE until setImageDrawable gets a non-null drawable, so the head takes no height
        // without an image.
        imageView.setVisibility(GONE);
        head.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A non-dismissible dialog gets no close icon at all, so only the two buttons can end it.
        if (dismissible) {
            TextView close = new TextView(context);
            close.setText("\u00d7");
            close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            close.setTextColor(0xFF8C8C8C);
            close.setPadding(dp(12), dp(4), dp(12), dp(4));
            close.setContentDescription("close");
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onClose();
                    }
                }
            });
            // In a FrameLayout, END | TOP puts the icon over the image's top-right corner, drawn
            // above it because it is added after the image.
            head.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        }
        addView(head, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The call order fixes the row order (title, subtitle, message); addText skips an empty
        // text, so the next row moves up.
        addText(context, title, 18, 0xFF141414, true);
        addText(context, subtitle, 14, 0xFF8C8C8C, false);
        addText(context, message, 15, 0xFF424242, false);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        buttons.setPadding(dp(20), dp(16), dp(20), dp(20));
        cancelButton = createButton(context, 0xFFF0F0F0, 0xFF424242);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        // Width 0 with weight 1 splits the row evenly between the two buttons; a GONE button takes
        // no space, so the other fills the row, keeping only the cancel button's 12 dp right
        // margin.
        LayoutParams cancelParams = new LayoutParams(0, dp(44), 1f);
        cancelParams.rightMargin = dp(12);
        buttons.addView(cancelButton, cancelParams);
        TextView confirmButton = createButton(context, 0xFF3C7CFC, Color.WHITE);
        confirmButton.setText(footer);
        confirmButton.setVisibility(TextUtils.isEmpty(footer) ? GONE : VISIBLE);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        buttons.addView(confirmButton, new LayoutParams(0, dp(44), 1f));
        addView(buttons, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The cancel button's text; null or empty leaves the button out. */
    public void setCancelButton(String text) {
        cancelButton.setText(text);
        cancelButton.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** The head image; null leaves it out. */
    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setHeadImageCallBack(HeadImageCallback callback) {
        this.callback = callback;
    }

    private void addText(Context context, String text, float sizeSp, int color, boolean bold) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Only top padding: each row's gap comes from its own top, and the button row's 16 dp top
        // padding closes the block.
        view.setPadding(dp(20), dp(12), dp(20), 0);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView createButton(Context context, int backgroundColor, int textColor) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(textColor);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        // 22 dp is half the buttons' 44 dp height, which rounds their ends fully.
        background.setCornerRadius(dp(22));
        button.setBackground(background);
        return button;
    }

    /**
     * applyDimension multiplies by the screen density, and the cast truncates: 12 dp at density
     * 2.625 is 31.5, giving 31 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
