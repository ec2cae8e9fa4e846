/*
 * A two-tab switch between paragraph (photo) translate and word translate. Tapping either button,
 * or swiping horizontally across the view, slides an indicator, swaps which button is enabled and
 * which label is dark, records the chosen EnglishTranslateType and passes it to the registered
 * callback. mDefaultAnim tracks which side is shown, and each slide method acts only when that
 * side changes. Swipes are caught in dispatchTouchEvent and turned into performClick on a button,
 * so they take the same path as taps.
 */
package com.homework.translate.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.homework.translate.R;

import analytics.Analytics;
import com.homework.translate.model.EnglishTranslateType;
import util.DensityUtils;

public class EnglishTranslateTabView extends LinearLayout implements View.OnClickListener {

    private RelativeLayout mBtnLeft;
    private RelativeLayout mBtnRight;
    private FrameLayout mSwitchAnimationView;
    private TextView mLeftText;
    private TextView mRightText;
    private TranslateTabSelectCallback mITabClickCallBack;
    /**
     * Gates only the analytics events; the callback fires either way.
     */
    private boolean isStatistics = true;

    public interface TranslateTabSelectCallback {
        void handleTranslateSelection(EnglishTranslateType translateType);
    }

    private EnglishTranslateType englishTranslateType;

    /**
     * True while the right (word) tab is selected. It starts false, matching the left button being
     * disabled in initListener.
     */
    private boolean mDefaultAnim = false;

    private float downX;
    private float downY;
    private int mTouchSlop;

    public EnglishTranslateTabView(Context context) {
        this(context, null);
    }

    public EnglishTranslateTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        englishTranslateType = EnglishTranslateType.TAKE_PICTURE_TRANSLATE;
        // A swipe must travel twice the platform slop: with a scaled slop of 8 px, more than 16 px
        // horizontally.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2;
        initView();
        initListener();
    }

    public void setStatistics(boolean statistics) {
        isStatistics = statistics;
    }

    public EnglishTranslateType getEnglishTranslateType() {
        return englishTranslateType;
    }

    /**
     * Does nothing if the left tab is already shown. Disabling the selected button stops further
     * taps on it.
     */
    public void slideLeftLayout(){
        if(mDefaultAnim){
            mDefaultAnim = false;
            switchAnimOpen().start();
            mBtnLeft.setEnabled(false);
            mBtnRight.setEnabled(true);
            mLeftText.setTextColor(Color.parseColor("#141414"));
            mRightText.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    public void slideRightLayout(){
        if(!mDefaultAnim){
            mDefaultAnim = true;
            if(mSwitchAnimationView != null){
                // Posting defers the animation and colour swap to the view's message queue, so the
                // indicator's position and width are read later rather than during the current
                // call.
                mSwitchAnimationView.post(new Runnable() {
                    @Override
                    public void run() {
                        switchAnimOpen().start();
                        mBtnRight.setEnabled(false);
                        mBtnLeft.setEnabled(true);
                        mLeftText.setTextColor(Color.parseColor("#FFFFFF"));
                        mRightText.setTextColor(Color.parseColor("#141414"));
                    }
                });
            }
        }
    }

    /**
     * Reads mDefaultAnim after the caller has flipped it, so it describes the target side.
     * Example: left 0, width 100, and 2 dp = 6 px. Going right animates X from 0 to 106; going
     * back animates X from 100 to 0.
     */
    private ObjectAnimator switchAnimOpen() {
        mSwitchAnimationView.getLayoutParams();
        float animStart;
        float animEnd;
        if(mDefaultAnim){
            animStart = mSwitchAnimationView.getLeft();
            animEnd = mSwitchAnimationView.getLeft() + mSwitchAnimationView.getWidth() +
                    DensityUtils.dp2px(getContext(), 2.0f);
        }else{
            animStart = mSwitchAnimationView.getWidth();
            animEnd = mSwitchAnimationView.getLeft();
        }

        // Animating "X" moves the view through its translation and leaves getLeft unchanged, so
        // every later call starts from the same layout position.
        return ObjectAnimator.ofFloat(mSwitchAnimationView, "X", animStart, animEnd);
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_switch, this);
        mBtnLeft = (RelativeLayout) findViewById(R.id.rl_english_take_photo_button);
        mBtnRight = (RelativeLayout) findViewById(R.id.rl_english_take_word_button);
        mSwitchAnimationView = (FrameLayout) findViewById(R.id.fl_switch_anim);
        mLeftText = (TextView)findViewById(R.id.tv_take_paragraph_text);
        mRightText = (TextView)findViewById(R.id.tv_take_word_text);
    }

    private void initListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mBtnLeft.setEnabled(false);
    }

    /**
     * The slide runs first, then the type is stored. Logging and the callback happen only when a
     * callback is registered.
     */
    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.rl_english_take_photo_button) {
            slideLeftLayout();
            englishTranslateType = EnglishTranslateType.TAKE_PICTURE_TRANSLATE;
            if (mITabClickCallBack != null) {
                if (isStatistics) {
                    Analytics.logEvent("F51_002", 100);
                }
                mITabClickCallBack.handleTranslateSelection(englishTranslateType);
            }

        } else if(id == R.id.rl_english_take_word_button){
            slideRightLayout();
            englishTranslateType = EnglishTranslateType.TAKE_PICTURE_WORD;
            if (mITabClickCallBack != null) {
                if (isStatistics) {
                    Analytics.logEvent("F51_001", 100);
                }
                mITabClickCallBack.handleTranslateSelection(englishTranslateType);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float mx = event.getX();
        float my = event.getY();
        // The down point is kept so ACTION_UP can measure the drag. The event is always passed on
        // to super, so the child buttons still receive the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = mx;
            downY = my;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = mx - downX;
            float dy = my - downY;
            // Only the horizontal distance is checked against the slop. getOrientation can still
            // return 't' or 'b' when the vertical move is larger, and the switch ignores those.
            // Example: dx = -40, dy = 10 with a 16 px slop gives 'l', which clicks the left
            // button.
            if (Math.abs(dx) > mTouchSlop) {
                // 水平滑动时切换到对应的标签
                final int orientation = getOrientation(dx, dy);
                switch (orientation) {
                    case 'l':
                        mBtnLeft.performClick();
                        break;
                    case 'r':
                        mBtnRight.performClick();
                        break;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns a direction letter as an int: the larger absolute delta picks the axis, and its sign
     * picks the side. Equal deltas fall to the vertical branch.
     */
    private int getOrientation(float dx, float dy) {
        if (Math.abs(dx) > Math.abs(dy)) {
            //X
            if (dx > 0) {
                return 'r';
            } else {
                return 'l';
            }
        } else {
            //Y
            if (dy > 0) {
                return 'b';
            } else {
                return 't';
            }
        }
    }

    public RelativeLayout getLeftButton(){
        return mBtnLeft;
    }
    public RelativeLayout getRightButton(){
        return mBtnRight;
    }
    public TextView getLeftText() {
        return mLeftText;
    }
    public TextView getRightText() {
        return mRightText;
    }

    /**
     * Until this is set, clicks still switch tabs but log nothing and notify no one.
     */
    public void setITabClickCallBack(TranslateTabSelectCallback iTabClickCallBack) {
        mITabClickCallBack = iTabClickCallBack;
    }
}
