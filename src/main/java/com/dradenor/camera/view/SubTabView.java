/*
 * Draws a two-tab switch, left and right, with a highlight that slides behind the labels,
 * selectable by tapping a tab button or by a horizontal swipe across the view. Taps arrive in
 * onClick and swipes are detected in dispatchTouchEvent; both go through onLeftSelect or
 * onRightSelect, which ask the TabClickCallback through canSelectTab, post the slide and color
 * change, record currentMode, log an analytics event when isStatistics is set and report
 * onTabSelected. defaultSelectLeft and defaultSelectRight set the starting state without a visible
 * slide and fall back to the other tab when refused. The selection paths call the callback
 * directly, so one has to be set before any tab is selected.
 */
package com.dradenor.camera.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import analytics.Analytics;
import com.dradenor.camera.R;
import dimenUtils.DensityUtils;
import app.media.TextMeasureHelper;

public class SubTabView extends LinearLayout implements View.OnClickListener {
    /**
     * Tab indices passed to the callback and stored in currentMode; the methods below use the
     * literals 0 and 1.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at 0, the left tab, which matches initListener disabling the left button.
     */
    private int currentMode;
    /**
     * Touch-down point kept from ACTION_DOWN so the swipe distance can be measured on ACTION_UP.
     */
    private float downX;
    private float downY;
    private boolean isStatistics;
    private RelativeLayout mBtnLeft;
    private RelativeLayout mBtnRight;
    private TabClickCallback mITabClickCallBack;
    private TextView mLeftText;
    private View mRedMultiDot;
    private TextView mRightText;
    private FrameLayout mSwitchAnimationView;
    /**
     * Highlight width in dp, 72 unless setDynamicWidthByMaxText recomputes it; defaultSelectRight
     * converts it to pixels to place the highlight.
     */
    private int mSwitchViewWidth;
    private LinearLayout mTabTextContainer;
    /**
     * Pixel distance that horizontal travel must exceed before a gesture counts as a swipe.
     */
    private int mTouchSlop;

    /**
     * canSelectTab is asked before any change and can veto it; onTabSelected is called only once
     * the selection has been accepted.
     */
    public interface TabClickCallback {
        boolean canSelectTab(int tab);

        void onTabSelected(int tab);
    }

    public SubTabView(Context context) {
        // Delegates to the two-argument constructor, which does all the setup.
        this(context, null);
    }

    /**
     * Classifies a gesture by its dominant axis: if horizontal travel wins, positive dx gives 114
     * and negative dx 108, which dispatchTouchEvent handles as right and left swipes; otherwise
     * the sign of dy decides and the result is not acted on there. Ties go to the vertical branch,
     * e.g. dx 30 and dy -30 return 116.
     */
    private int getOrientation(float dx, float dy) {
        Object[] args = {new Float(dx), new Float(dy)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class floatType = Float.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 12901, new Class[]{floatType, floatType}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (Math.abs(dx) > Math.abs(dy)) {
            return dx > 0.0f ? 114 : 108;
        }
        return dy > 0.0f ? 98 : 116;
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mBtnLeft.setOnClickListener(this);
        this.mBtnRight.setOnClickListener(this);
        // The left tab is the starting selection, so its button is disabled and ignores taps; the
        // updateSelect methods swap the enabled state later.
        this.mBtnLeft.setEnabled(false);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View.inflate(getContext(), R.layout.layout_tab_sub, this);
        this.mBtnLeft = (RelativeLayout) findViewById(R.id.btn_left);
        this.mBtnRight = (RelativeLayout) findViewById(R.id.btn_right);
        this.mSwitchAnimationView = (FrameLayout) findViewById(R.id.v_btn_switch);
        this.mTabTextContainer = (LinearLayout) findViewById(R.id.v_text_container);
        this.mRedMultiDot = findViewById(R.id.red_multi_dot);
        this.mLeftText = (TextView) findViewById(R.id.view_left);
        this.mRightText = (TextView) findViewById(R.id.view_right);
    }

    private void onLeftSelect() {
        // The body runs only when no replacement handled the call and the callback allows tab 0;
        // if refused, nothing changes.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12904, new Class[0], Void.TYPE).isSupported && this.mITabClickCallBack.canSelectTab(0)) {
            // The slide is posted, so the highlight moves and the colors change on a later pass of
            // the main loop, after currentMode is set and onTabSelected has already run.
            slideLeftLayout();
            this.currentMode = 0;
            if (this.isStatistics) {
                Analytics.logEvent("F51_002", String.valueOf(100));
            }
            this.mITabClickCallBack.onTabSelected(0);
        }
    }

    private void onRightSelect() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12905, new Class[0], Void.TYPE).isSupported && this.mITabClickCallBack.canSelectTab(1)) {
            slideRightLayout();
            this.currentMode = 1;
            if (this.isStatistics) {
                Analytics.logEvent("F51_001", String.valueOf(100));
            }
            this.mITabClickCallBack.onTabSelected(1);
        }
    }

    private void slideLeftLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The animation start and the color update run together in this posted task rather than
        // immediately.
        this.mSwitchAnimationView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public final void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12915, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SubTabView.this.switchAnimOpen(false).start();
                SubTabView.this.updateSelectLeftView();
            }
        });
    }

    private void slideRightLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mSwitchAnimationView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public final void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12916, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SubTabView.this.switchAnimOpen(true).start();
                SubTabView.this.updateSelectRightView();
            }
        });
    }

    /**
     * Builds, but does not start, an animator of the highlight's X with the default duration.
     * Moving right goes from its left edge to one width further, e.g. left 0 and width 144px slide
     * from 0 to 144; moving left animates from its width back to its left edge.
     */
    private ObjectAnimator switchAnimOpen(boolean toRight) {
        float from;
        float right;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(toRight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12911, new Class[]{Boolean.TYPE}, ObjectAnimator.class);
        if (proxy.isSupported) {
            return (ObjectAnimator) proxy.result;
        }
        if (toRight) {
            from = this.mSwitchAnimationView.getLeft();
            right = this.mSwitchAnimationView.getWidth() + this.mSwitchAnimationView.getLeft();
        } else {
            from = this.mSwitchAnimationView.getWidth();
            right = this.mSwitchAnimationView.getLeft();
        }
        return ObjectAnimator.ofFloat(this.mSwitchAnimationView, "X", from, right);
    }

    /**
     * Disables the selected tab's button so repeated taps on it do nothing, enables the other one
     * and swaps the two label colors.
     */
    private void updateSelectLeftView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mBtnRight.setEnabled(true);
        this.mBtnLeft.setEnabled(false);
        this.mLeftText.setTextColor(Color.parseColor("#626466"));
        this.mRightText.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Mirror of updateSelectLeftView for the right tab.
     */
    private void updateSelectRightView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mBtnRight.setEnabled(false);
        this.mBtnLeft.setEnabled(true);
        this.mLeftText.setTextColor(Color.parseColor("#FFFFFF"));
        this.mRightText.setTextColor(Color.parseColor("#626466"));
    }

    public void defaultSelectLeft() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Falls back to the right tab when left is refused; if neither is allowed, nothing is
        // selected.
        if (this.mITabClickCallBack.canSelectTab(0)) {
            this.currentMode = 0;
            // Only the buttons and colors change here; the highlight is not moved, so it stays
            // where it was.
            updateSelectLeftView();
            if (this.isStatistics) {
                Analytics.logEvent("F51_002", String.valueOf(100));
            }
            this.mITabClickCallBack.onTabSelected(0);
            return;
        }
        defaultSelectRight();
    }

    public void defaultSelectRight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mITabClickCallBack.canSelectTab(1)) {
            this.currentMode = 1;
            updateSelectRightView();
            FrameLayout frameLayout = this.mSwitchAnimationView;
            // Jumps the highlight from its left edge to mSwitchViewWidth converted to pixels, with
            // zero duration so it lands at once; 72dp at density 2 puts it at X 144.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(frameLayout, "X", frameLayout.getLeft(), DensityUtils.dp2px(getContext(), this.mSwitchViewWidth));
            ofFloat.setDuration(0L);
            ofFloat.start();
            if (this.isStatistics) {
                Analytics.logEvent("F51_002", String.valueOf(100));
            }
            this.mITabClickCallBack.onTabSelected(1);
            return;
        }
        // If the right tab is refused, defaultSelectLeft is tried only when tab 0 is allowed;
        // because defaultSelectLeft comes back here only when tab 0 is refused, the two do not
        // call each other in a loop as long as canSelectTab gives the same answer for the same
        // tab.
        if (this.mITabClickCallBack.canSelectTab(0)) {
            defaultSelectLeft();
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 12900, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the start point is kept on down; moves are ignored and the distance is taken from
        // this point on up.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX = x;
            this.downY = y;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            float dx = x - this.downX;
            float dy = y - this.downY;
            // Only horizontal travel is compared with the slop, e.g. a system slop of 16px makes
            // the threshold 32px; getOrientation then checks that horizontal movement dominates.
            if (Math.abs(dx) > this.mTouchSlop) {
                int orientation = getOrientation(dx, dy);
                // A swipe toward the tab already selected is ignored, and vertical results do
                // nothing.
                if (orientation != 108) {
                    if (orientation == 114 && this.currentMode != 1) {
                        onRightSelect();
                    }
                } else if (this.currentMode != 0) {
                    onLeftSelect();
                }
            }
        }
        // The event is always passed on, so children still receive every touch whether or not a
        // swipe was handled.
        return super.dispatchTouchEvent(motionEvent);
    }

    public int getCurrentMode() {
        return this.currentMode;
    }

    public RelativeLayout getLeftButton() {
        return this.mBtnLeft;
    }

    public TextView getLeftText() {
        return this.mLeftText;
    }

    public RelativeLayout getRightButton() {
        return this.mBtnRight;
    }

    public TextView getRightText() {
        return this.mRightText;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12910, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Taps go through the same checked selection path as swipes; the button of the current tab
        // is disabled and so delivers no click.
        int id = view.getId();
        if (id == R.id.btn_left) {
            onLeftSelect();
        } else if (id == R.id.btn_right) {
            onRightSelect();
        }
    }

    @Override // android.view.View
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    public void setDynamicWidthByMaxText(String leftText, String rightText) {
        if (PatchProxy.proxy(new Object[]{leftText, rightText}, this, changeQuickRedirect, false, 12897, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String maxText = rightText;
        // The longer label decides the width; on equal length the right one is used.
        if (leftText.length() > rightText.length()) {
            maxText = leftText;
        }
        // Text is measured at 12sp converted to pixels.
        float textSize = DensityUtils.sp2px(getContext(), 12.0f);
        float textWidth = 0.0f;
        Class floatType = Float.TYPE;
        // Width of the bold text at 12sp with no letter spacing, measured character by character
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(textSize), maxText, new Float(0.0f)}, TextMeasureHelper.instance, TextMeasureHelper.changeQuickRedirect, false, 12637, new Class[]{floatType, String.class, floatType}, floatType);
        if (proxy.isSupported) {
            textWidth = ((Float) proxy.result).floatValue();
        } else {
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // An empty label leaves the measured width at 0.
            if (maxText.length() > 0) {
                int length = maxText.length();
                textWidth = 0.0f;
                for (int i = 0; i < length; i++) {
                    float measureText = paint.measureText(String.valueOf(maxText.charAt(i)));
                    if (i > 0) {
                        textWidth += 0.0f;
                    }
                    textWidth += measureText;
                }
            }
        }
        // Width goes back to dp so padding can be added in dp: 40dp of text gives a view width of
        // (40 + 26) * 2 = 132dp, a highlight of 40 + 24 = 64dp and a text container of 128dp.
        int textWidthDp = DensityUtils.px2dp(getContext(), textWidth);
        int totalWidth = DensityUtils.dp2px(getContext(), (textWidthDp + 26) * 2);
        // The existing layout params are changed in place, so this view must already have them,
        // which it does once added to a parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = totalWidth;
        setLayoutParams(layoutParams);
        // The first child, from the inflated layout, gets the same width as this view.
        View childAt = getChildAt(0);
        ViewGroup.LayoutParams layoutParams2 = childAt.getLayoutParams();
        layoutParams2.width = totalWidth;
        childAt.setLayoutParams(layoutParams2);
        // Kept in dp because defaultSelectRight converts it again when placing the highlight.
        this.mSwitchViewWidth = textWidthDp + 24;
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) this.mSwitchAnimationView.getLayoutParams();
        layoutParams3.width = DensityUtils.dp2px(getContext(), this.mSwitchViewWidth);
        this.mSwitchAnimationView.setLayoutParams(layoutParams3);
        ViewGroup.LayoutParams layoutParams4 = this.mTabTextContainer.getLayoutParams();
        layoutParams4.width = DensityUtils.dp2px(getContext(), this.mSwitchViewWidth * 2);
        this.mTabTextContainer.setLayoutParams(layoutParams4);
    }

    public void setITabClickCallBack(TabClickCallback tabClickCallback) {
        this.mITabClickCallBack = tabClickCallback;
    }

    /**
     * true hides the dot with GONE so it takes no space; false shows it.
     */
    public void setRedMultiDotVisibility(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12898, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (hidden) {
            this.mRedMultiDot.setVisibility(View.GONE);
        } else {
            this.mRedMultiDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When false, tab changes log no analytics events; it starts as true.
     */
    public void setStatistics(boolean isStatistics) {
        this.isStatistics = isStatistics;
    }

    public void setText(String leftText, String rightText) {
        if (PatchProxy.proxy(new Object[]{leftText, rightText}, this, changeQuickRedirect, false, 12896, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mLeftText.setText(leftText);
        this.mRightText.setText(rightText);
    }

    public SubTabView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Fields get their defaults before initView and initListener run.
        this.isStatistics = true;
        this.mSwitchViewWidth = 72;
        // A move has to travel twice the platform's tap tolerance to count as a swipe.
        this.mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2;
        initView();
        initListener();
    }
}
