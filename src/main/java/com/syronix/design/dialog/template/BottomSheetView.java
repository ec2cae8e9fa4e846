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
import android.widget.LinearLayout;
import android.widget.TextView;

import listener.UriResultListener;

/**
 * The content of a bottom sheet: a title row (the title in the middle, a close button at the end)
 * above a frame holding the caller's view, on a white panel with rounded top corners. A compact
 * sheet leaves the title row out, so the caller's view fills the panel. A click on the close
 * button goes to the sheet's callback.
 */
public class BottomSheetView extends LinearLayout {

    private final boolean compact;
    private final FrameLayout titleBar;
    private final TextView titleView;
    private final TextView closeButton;
    private final FrameLayout contentLayout;
    private UriResultListener callback;

    public BottomSheetView(Context context, boolean compact) {
        super(context);
        this.compact = compact;
        setOrientation(VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float radius = dp(16);
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        setBackground(background);

        titleBar = new FrameLayout(context);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(0xFF141414);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleBar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        closeButton = new TextView(context);
        closeButton.setText("\u00d7");
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        closeButton.setTextColor(0xFF8C8C8C);
        closeButton.setPadding(dp(16), 0, dp(16), 0);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setContentDescription("close");
        closeButton.setVisibility(GONE);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        titleBar.addView(closeButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        titleBar.setVisibility(GONE);
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));

        contentLayout = new FrameLayout(context);
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setBottomSheetCallBack(UriResultListener callback) {
        this.callback = callback;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        updateTitleBar();
    }

    /** Shows or hides the close button of the title row. */
    public void setCloseBtn(boolean show) {
        closeButton.setVisibility(show ? VISIBLE : GONE);
        updateTitleBar();
    }

    /** Puts the view (taken from a parent it may have) in place of the sheet's content. */
    public void setContentView(View view) {
        contentLayout.removeAllViews();
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        contentLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setBottomSheetViewBackground(Drawable background) {
        setBackground(background);
    }

    /** The margins (px) around the caller's view. */
    public void setContentViewMargins(int left, int top, int right, int bottom) {
        LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        contentLayout.setLayoutParams(params);
    }

    /** The padding (px) of the whole panel. */
    public void setSheetLayoutPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    private void updateTitleBar() {
        boolean show = !compact && (!TextUtils.isEmpty(titleView.getText()) || closeButton.getVisibility() == VISIBLE);
        titleBar.setVisibility(show ? VISIBLE : GONE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
