package com.syronix.design.title;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * The title bar of the design pages: a back button at the left, the title in the middle and a
 * line along the bottom. A click on the back button is reported as position 81. A bar made in code
 * that gets its own layout inflated into it makes none of these views.
 */
public class CommonTitleBar extends FrameLayout {

    /** Position of the left (back) button in onTitleBarClick. */
    public static final int LEFT_BUTTON = 81;

    /** Told of a click on the bar: the clicked view and its position. */
    public interface TitleBarClickListener {
        void onTitleBarClick(View v, int position);
    }

    /** The click listener under its other name. */
    public interface OnTitleBarClickListener extends TitleBarClickListener {
    }

    private TitleBarClickListener titleBarClickListener;
    private TextView leftButton;
    private TextView titleTextView;
    private View titleLine;
    private ImageButton firstButton;

    public CommonTitleBar(Context context) {
        super(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureViews();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void ensureViews() {
        if (titleTextView != null) {
            return;
        }
        Context context = getContext();
        if (getMinimumHeight() == 0) {
            setMinimumHeight(dp(44));
        }
        leftButton = new TextView(context);
        leftButton.setText("<");
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        leftButton.setTextColor(Color.parseColor("#FF333333"));
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarClickListener != null) {
                    titleBarClickListener.onTitleBarClick(v, LEFT_BUTTON);
                }
            }
        });
        addView(leftButton, new LayoutParams(dp(44), dp(44), Gravity.LEFT | Gravity.CENTER_VERTICAL));

        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setTextColor(Color.parseColor("#FF333333"));
        titleTextView.setSingleLine(true);
        titleTextView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        titleParams.leftMargin = dp(56);
        titleParams.rightMargin = dp(56);
        addView(titleTextView, titleParams);

        titleLine = new View(context);
        titleLine.setBackgroundColor(Color.parseColor("#FFE5E5E5"));
        addView(titleLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    public void setTitleBarClickListener(TitleBarClickListener listener) {
        this.titleBarClickListener = listener;
    }

    public TextView getTitleTextView() {
        ensureViews();
        return titleTextView;
    }

    /** One image button for each icon at the right end of the bar, the first at the far right. */
    public CommonTitleBar setRightArrayButton(int[] icons) {
        ensureViews();
        for (int i = 0; i < icons.length; i++) {
            ImageButton button = new ImageButton(getContext());
            button.setImageResource(icons[i]);
            button.setBackgroundColor(Color.TRANSPARENT);
            LayoutParams params = new LayoutParams(dp(44), dp(44), Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            params.rightMargin = i * dp(44);
            addView(button, params);
            if (i == 0) {
                firstButton = button;
            }
        }
        return this;
    }

    /** The rightmost button that setRightArrayButton put on the bar. */
    public ImageButton getFirstButton() {
        return firstButton;
    }

    /** The line along the bottom of the bar. */
    public View getTitleLine() {
        ensureViews();
        return titleLine;
    }
}
