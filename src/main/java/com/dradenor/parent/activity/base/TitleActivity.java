package com.dradenor.parent.activity.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.base.SwapBackLayout;
import com.baidu.homework.common.utils.StatusBarUtil;
import com.dradenor.parent.R;
import com.dradenor.parent.widget.StateTextView;

/**
 * Activity whose content is wrapped in a title container with a swipe-back layout and an optional
 * header bar.
 */
public class TitleActivity extends BaseActivity {

    public SwapBackLayout swipeBackLayout;
    public Button leftButton;
    public TextView leftTextView;
    public ImageButton rightImageButton;
    public TextView titleTextView;
    public StateTextView rightTextButton;
    public TextView rightTextView;
    public FrameLayout extraContainer;
    public FrameLayout contentContainer;
    public View contentView;
    public View rightCustomView;

    public boolean customLayout = false;

    /**
     * Must be called instead of setContentView when the layout supplies its own header; the flag
     * is read inside setContentView.
     */
    public final void setCustomLayout(int layoutResID) {
        customLayout = true;
        setContentView(layoutResID);
    }

    /**
     * 是否支持滑动返回
     */
    public final void setSwipeBackEnable(boolean enable) {
        // Valid only after setContentView, which assigns swipeBackLayout.
        swipeBackLayout.setEnabled(enable);
    }

    /**
     * @param text the title text
     */
    public final void showTitleWithColor(int color, String text) {
        // Showing a title hides the left button.
        if (null != leftButton) {
            leftButton.setVisibility(View.GONE);
        }
        titleTextView.setText(text);
        // -1 means keep the current text color.
        if (-1 != color) {
            titleTextView.setTextColor(color);
        }
        titleTextView.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String text) {
        showTitleWithColor(-1, text);
    }

    public final void setTitleResId(int res) {
        // Sets the title text.
        setTitleText(getString(res));
    }

    /**
     * Translucent: the page draws under the status bar. Otherwise the bar keeps its own background
     * and the page starts below it.
     */
    public void setTranslucentStatusBar(boolean translucent) {
        if (translucent) {
            StatusBarUtil.setTranslucentStatus(this);
        } else {
            StatusBarUtil.initStatusBar(this);
        }
        View decorChild = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (decorChild != null) {
            decorChild.setFitsSystemWindows(!translucent);
        }
    }

    public void hideTitleBar(boolean isHideStatusBar) {
        // Does nothing when the layout has no title bar; the status bar flag is not used.
        View header = (RelativeLayout) findViewById(R.id.title_bar);
        if (header != null) {
            header.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
            params.setMargins(0, 0, 0, 0);
            // Content fills the container with no top margin once the header is hidden.
            contentView.setLayoutParams(params);
        }
        if (header != null) {
            header.setVisibility(View.GONE);
        }
    }

    public final int layoutResId;

    public TitleActivity() {
        super();
        // -1 makes setContentView fall back to the default header layout.
        layoutResId = -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(R.layout.title_container);
        contentContainer = (FrameLayout) findViewById(R.id.title_content_container);
        swipeBackLayout = (SwapBackLayout) findViewById(R.id.title_swipe_back_layout);
        contentView = LayoutInflater.from(TitleActivity.this).inflate(layoutResID, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        // Without a custom layout, the content is pushed down by the title bar height so the
        // header does not cover it.
        params.setMargins(0, customLayout ? 0 : (int) getResources().getDimension(R.dimen.title_height), 0, 0);
        contentContainer.addView(contentView, params);
        if (!customLayout) {
            int layoutId = layoutResId;
            if (-1 == layoutResId) {
                layoutId = R.layout.title_view_header;
            }
            // The header is inflated after the content, so it is drawn on top of it.
            LayoutInflater.from(TitleActivity.this).inflate(layoutId,
                    contentContainer);
            leftButton = (Button) findViewById(R.id.header_left);
            leftTextView = (TextView) findViewById(R.id.header_left_txt);
            rightImageButton = (ImageButton) findViewById(R.id.header_right_img_btn);
            ImageButton secondImageBtn = (ImageButton) findViewById(R.id.header_right_second_img_btn);
            titleTextView = (TextView) findViewById(R.id.header_title);
            rightTextButton = (StateTextView) findViewById(R.id.header_right_txt_btn);
            rightTextView = (TextView) findViewById(R.id.header_right_txt);
            extraContainer = (FrameLayout) findViewById(R.id.extra_container);
            // Header views exist only without a custom layout; in custom mode these fields stay
            // null.
            rightTextButton.setOnClickListener(
                    v -> TitleActivity.this.onRightButtonClicked(v));
            leftButton.setOnClickListener(v -> TitleActivity.this.onLeftButtonClicked(v));
            leftTextView.setOnClickListener(
                    v -> TitleActivity.this.onLeftTextViewClicked(v));
            rightImageButton.setOnClickListener(v -> TitleActivity.this.onRightButtonClicked(v));
            Integer color = themeColor();
            if (color != null) {
                findViewById(R.id.title_bar).setBackgroundColor(color);
            }
        }
    }

    /** The frame that holds the page and its title bar; overlays over the whole page go in here. */
    public FrameLayout getRootView() {
        return contentContainer;
    }

    /** The page's own colour for its title bar; null keeps the default. */
    public Integer themeColor() {
        return null;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /** The right text button of the title bar (clicks go to onRightButtonClicked). */
    public StateTextView getRightButtonText2() {
        return rightTextButton;
    }

    public void setRightButtonText2(int resId) {
        setRightButtonText2(getString(resId));
    }

    public void setRightButtonText2(String text) {
        rightTextButton.setText(text);
        rightTextButton.setVisibility(View.VISIBLE);
    }

    public void setRightButtonText2(String text, int color) {
        setRightButtonText2(text);
        rightTextButton.setTextColor(color);
    }

    /** Shows the right image button with the icon (clicks go to onRightButtonClicked). */
    public void setRightButtonIcon2(int resId) {
        rightImageButton.setImageResource(resId);
        rightImageButton.setVisibility(View.VISIBLE);
    }

    /** Shows or hides the right buttons that have been given a text or an icon. */
    public void setRightButtonVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (rightTextButton != null && rightTextButton.getText().length() > 0) {
            rightTextButton.setVisibility(visibility);
        }
        if (rightImageButton != null && rightImageButton.getDrawable() != null) {
            rightImageButton.setVisibility(visibility);
        }
    }

    /** Shows or hides the left text button, which stands where the back button is. */
    public void setLeftTextViewVisible(boolean visible) {
        if (leftTextView != null) {
            leftTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows or hides the back button on the left of the title bar. */
    public void setLeftButtonVisible(boolean visible) {
        if (leftButton != null) {
            leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void onLeftTextViewClicked(View v) {
        // Do nothing, virtual function
    }

    public void onRightTextSecondClicked(View v) {
        // Do nothing, virtual function
    }

    public void onRightButtonClicked(View v) {
        // Do nothing, virtual function
    }

    /**
     * Default left-button action closes the activity.
     */
    public void onLeftButtonClicked(View v) {
        finish();
    }

    public void setRightButtonView(View v) {
        rightCustomView = v;
        RelativeLayout header = (RelativeLayout) findViewById(R.id.title_bar);
        // The custom view reuses the right image button's layout params, so it takes that
        // position; this requires the default header.
        header.addView(v, rightImageButton.getLayoutParams());
    }

    /** Offers (true) or takes away (false) the title bar's right option button. */
    public final void setTitleOptionEnabled(boolean enabled) {
        if (rightImageButton != null) {
            rightImageButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public final void setRightText(String str) {
        // Looks the view up again rather than using the rightTextView field.
        TextView textView = (TextView) findViewById(R.id.header_right_txt);
        textView.setText(str);
        textView.setVisibility(View.VISIBLE);
    }
    /** Shows the title bar over the content (pushed down below it) or hides it (the content fills the page). */
    public void setTitleBarVisible(boolean visible) {
        View header = findViewById(R.id.title_bar);
        if (header == null) {
            return;
        }
        header.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (contentView != null && !customLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
            params.setMargins(0, visible ? (int) getResources().getDimension(R.dimen.title_height) : 0, 0, 0);
            contentView.setLayoutParams(params);
        }
    }

    public void setTitleBarHidden(boolean hidden) {
        setTitleBarVisible(!hidden);
    }

    /** A transparent title bar lies over the content (which then fills the page); else it is white above it. */
    public void setTitleBarTransparent(boolean transparent) {
        View header = findViewById(R.id.title_bar);
        if (header == null) {
            return;
        }
        header.setBackgroundColor(transparent ? 0x00000000 : 0xFFFFFFFF);
        if (contentView != null && !customLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
            params.setMargins(0, transparent ? 0 : (int) getResources().getDimension(R.dimen.title_height), 0, 0);
            contentView.setLayoutParams(params);
        }
    }

    /** How opaque the title bar's background is (0 clear to 1 solid); its buttons stay. */
    public void setTitleBarAlpha(float alpha) {
        View header = findViewById(R.id.title_bar);
        if (header != null && header.getBackground() != null) {
            header.getBackground().mutate().setAlpha((int) (Math.max(0f, Math.min(1f, alpha)) * 255));
        }
    }

    /** Shows or hides the thin line under the title bar. */
    public void setTitleLineVisible(boolean visible) {
        View line = findViewById(R.id.title_bar_line);
        if (line != null) {
            line.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleTextVisible(boolean visible) {
        if (titleTextView != null) {
            titleTextView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setPageTitle(String title) {
        setTitleText(title);
    }

    /** Draws the title bar again after its views changed. */
    public void refreshTitleBar() {
        View header = findViewById(R.id.title_bar);
        if (header != null) {
            header.requestLayout();
            header.invalidate();
        }
    }

    /** The back button shows the icon instead of its text. */
    public void setLeftButtonIcon(int resId) {
        if (leftButton != null) {
            leftButton.setText("");
            leftButton.setBackgroundResource(resId);
        }
    }

    /** Shows the right image button with the icon, as setRightButtonIcon2 does. */
    public void setRightButtonIcon(int resId) {
        setRightButtonIcon2(resId);
    }

    /** Hides the title bar's loading spinner on the right (the header's progress view), if it shows. */
    public void dismissRightProgressBar() {
        View titleBar = findViewById(R.id.title_bar);
        View progress = titleBar == null ? null : titleBar.findViewById(R.id.progress);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    public ImageButton getRightButton() {
        return rightImageButton;
    }

    /** Whether the page is shown in the app's special mode; a page that has one says so. */
    public boolean isSpecialMode() {
        return false;
    }

    /** Whether the page is a hybrid web page. */
    public boolean isHybridPage() {
        return false;
    }

    /** Whether the page fills the screen under the status bar. */
    public boolean isFullScreen() {
        return false;
    }
}
