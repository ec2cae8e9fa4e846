/*
 * Draws a scanning overlay over a camera preview: everything outside a caller-supplied frame
 * rectangle is dimmed, the frame gets a one-pixel white border, and inside it either a translucent
 * waiting veil or a scan line that slides from top to bottom. Optional text is centred in a band
 * above and below the frame. While refreshing is on, each onDraw posts another invalidate of the
 * frame area, and that self-scheduling chain drives the animation. The line's position and
 * visibility persist in fields across draws, and a posted Runnable unhides the line after each
 * sweep.
 */
package com.dradenor.parent.activity.feedback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.R;
import com.dradenor.parent.utils.ScreenUtil;

public class ScanCodeFocusView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 刷新界面的时间
     */
    public static final long DELAY_TIME = 5L;
    /**
     * Pause in milliseconds between the line reaching the bottom and the next sweep starting.
     */
    public static final long DELAY_TIME_LINE = 1000L;

    private Rect mFrame; //扫描区域

    private Paint mOtherAreaPaint, mFocusLinePaint, mLinePaint, mTextPaint, mWaitingPaint;
    /**
     * True while the redraw chain is active; onDraw schedules the next frame only while it is set.
     */
    private boolean isRefreshView = false;
    private String mTopText;
    private String mBottomText;
    private Rect mTopTextRect, mBottomTextRect;
    //刷新区域在扫描框外扩展的距离
    public static final int MORE_REFRESH_DISTANCE = com.dradenor.parent.utils.ScreenUtil.dpToPxOfApp(5);
    private Rect mLineDstRect;
    //中间线每次滑动到的y轴距离
    private int middleLineSlideTop;
    //中间的线是否已经开始扫描，如果中间未扫描，中间的线可能跳到上面
    private boolean isInitSlideLineData;
    //每次动画的距离
    private static final int SLIDE_DISTANCE = ScreenUtil.dpToPxOfApp(2);
    private boolean isShowWaitingView;
    private Rect mWaitingRect;

    public ScanCodeFocusView(Context context) {
        super(context);
        initConfig();
    }

    public ScanCodeFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConfig();
    }

    public ScanCodeFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfig();
    }

    private void initConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mOtherAreaPaint = new Paint();
        mOtherAreaPaint.setColor(Color.BLACK);
        // 153 of 255 is 60% opacity, so the preview stays visible but darkened outside the frame.
        mOtherAreaPaint.setAlpha(153);
        mOtherAreaPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        mFocusLinePaint = new Paint();
        mFocusLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mFocusLinePaint.setColor(Color.WHITE);
        mFocusLinePaint.setStrokeWidth(1);

        mLinePaint = new Paint();
        mLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setDither(true);
        mLinePaint.setFilterBitmap(true);
        mTopTextRect = new Rect();
        mBottomTextRect = new Rect();
        mLineDstRect = new Rect();

        mTextPaint = new Paint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(com.dradenor.parent.utils.ScreenUtil.spToPx(getContext(), 16.0F));
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mWaitingPaint = new TextPaint();
        mWaitingPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mWaitingPaint.setColor(Color.BLACK);
        // 0xB2 is 178 of 255, about 70% opacity, for the veil that covers the frame while waiting.
        mWaitingPaint.setAlpha(0xB2);
        mWaitingRect = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 20268, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Without a frame nothing is drawn and no further redraw is posted, so the animation chain
        // ends here.
        if (mFrame == null) {
            return;
        }
        Rect frame = mFrame;
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // The four strips tile the area around the frame. The left strip ends at frame.left
        // exclusive and the right strip starts at frame.right + 1, so the border columns stay
        // undimmed; the side strips run to frame.bottom + 1 so they meet the bottom strip with no
        // gap.
        canvas.drawRect(0, 0, width, frame.top, mOtherAreaPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, mOtherAreaPaint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, mOtherAreaPaint);
        canvas.drawRect(0, frame.bottom + 1, width, height, mOtherAreaPaint);
        //扫描框四条边线
        canvas.drawLine(frame.left, frame.top, frame.left, frame.bottom, mFocusLinePaint);
        canvas.drawLine(frame.left, frame.top, frame.right, frame.top, mFocusLinePaint);
        canvas.drawLine(frame.right, frame.top, frame.right, frame.bottom, mFocusLinePaint);
        canvas.drawLine(frame.left, frame.bottom, frame.right, frame.bottom, mFocusLinePaint);
        if (isShowWaitingView) {
            // Inset from every side so the veil does not cover the white border.
            mWaitingRect.left = frame.left + ScreenUtil.dpToPxOfApp (1);
            mWaitingRect.bottom = frame.bottom - ScreenUtil.dpToPxOfApp(1);
            mWaitingRect.right = frame.right - ScreenUtil.dpToPxOfApp (1);
            mWaitingRect.top = frame.top + ScreenUtil.dpToPxOfApp (1);
            canvas.drawRect(mWaitingRect, mWaitingPaint);
        } else {//中间的线开始动画
            // The flag is set once per reset, so the line starts at frame.top on the first draw
            // and after setIsShowWaitingView clears it; otherwise it continues from where the
            // previous draw left it.
            if (!isInitSlideLineData) {
                isInitSlideLineData = true;
                middleLineSlideTop = frame.top;
            }
            //是否结束动画
            if (!isHideLine) {
                middleLineSlideTop += SLIDE_DISTANCE;
                // Example: with frame.top 200, frame.bottom 800 and SLIDE_DISTANCE 6, the line
                // reaches 800 on the 100th draw, is reset to 200 and hidden, and mRunnable shows
                // it again after DELAY_TIME_LINE; while hidden, draws continue but the position
                // does not advance.
                if (middleLineSlideTop >= frame.bottom) {
                    middleLineSlideTop = frame.top;
                    //已经结束，设置结束标志，一秒后重新开始动画
                    isHideLine = true;
                    postDelayed(mRunnable, DELAY_TIME_LINE);
                }
                //滑动加载后的剪裁区域
                if (!isHideLine) {
                    mLineDstRect.left = frame.left;
                    mLineDstRect.right = frame.right;
                    mLineDstRect.top = middleLineSlideTop;
                    mLineDstRect.bottom = middleLineSlideTop + ScreenUtil.dpToPxOfApp(2);
                    // The drawable is cast to BitmapDrawable, so the resource must be a bitmap; it
                    // is scaled into the full frame width and a band ScreenUtil.dpToPxOfApp(2)
                    // pixels tall.
                    Drawable drawable = getResources().getDrawable(R.drawable.scan_line);
                    canvas.drawBitmap(((BitmapDrawable) drawable).getBitmap(), null, mLineDstRect, mLinePaint);
                }
            }
        }
        if (!TextUtils.isEmpty(mTopText)) {
            mTopTextRect.left = frame.left;
            mTopTextRect.top = frame.top - ScreenUtil.dpToPxOfApp(50);
            mTopTextRect.right = frame.right;
            mTopTextRect.bottom = frame.top;
            Paint.FontMetricsInt fm = mTextPaint.getFontMetricsInt();
            // Centres text vertically: with the band from 100 to 250 and font metrics top -40 and
            // bottom 10, baseline is (250 + 100 - 10 + 40) / 2 = 190, so glyphs span 150 to 200,
            // centred on 175 like the band.
            int baseline = (mTopTextRect.bottom + mTopTextRect.top - fm.bottom - fm.top) / 2;
            canvas.drawText(mTopText, mTopTextRect.centerX(), baseline, mTextPaint);
        }
        if (!TextUtils.isEmpty(mBottomText)) {
            mBottomTextRect.left = frame.left;
            mBottomTextRect.top = frame.bottom;
            mBottomTextRect.right = frame.right;
            mBottomTextRect.bottom = frame.bottom + ScreenUtil.dpToPxOfApp(50);
            Paint.FontMetricsInt fm = mTextPaint.getFontMetricsInt();
            // Same centring as the top text, in the band just below the frame.
            int baseline = (mBottomTextRect.bottom + mBottomTextRect.top - fm.bottom - fm.top) / 2;
            canvas.drawText(mBottomText, mBottomTextRect.centerX(), baseline, mTextPaint);
        }
        if (isRefreshView) {
            // Only the frame grown by MORE_REFRESH_DISTANCE on each side is invalidated, so the
            // dimmed strips and texts outside that area are not redrawn on each tick.
            postInvalidateDelayed(DELAY_TIME, frame.left - MORE_REFRESH_DISTANCE, frame.top - MORE_REFRESH_DISTANCE, frame.right + MORE_REFRESH_DISTANCE, frame.bottom + MORE_REFRESH_DISTANCE);
        }
    }

    /**
     * 开始刷新View
     */
    public void startRefreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guarded so repeated calls do not start a second, parallel chain of delayed invalidates.
        if (!isRefreshView) {
            isRefreshView = true;
            postInvalidate();
        }
    }

    /**
     * 停止刷新View
     */
    public void stopRefreshView() {
        // Only clears the flag; the chain ends at the next onDraw, which then posts nothing
        // further.
        isRefreshView = false;
    }

    public Rect getFrame() {
        return mFrame;
    }

    /**
     * The rectangle is stored as given and read on every draw; setting it does not trigger a
     * redraw by itself.
     */
    public void setFrame(Rect frame) {
        this.mFrame = frame;
    }

    public String getTopText() {
        return mTopText;
    }

    public void setTopText(String topText) {
        this.mTopText = topText;
    }

    public String getBottomText() {
        return mBottomText;
    }

    public void setBottomText(String bottomText) {
        this.mBottomText = bottomText;
    }


    /**
     * 中间的线是否不显示
     */
    boolean isHideLine = false;
    /**
     * Posted by onDraw at the end of each sweep to let the line show again.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            isHideLine = false;
        }
    };

    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops a pending unhide and makes the line visible at once, so a later sweep does not
        // start hidden.
        removeCallbacks(mRunnable);
        isHideLine = false;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20270, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        destroy();
    }

    /**
     * 设置是否显示等待View
     */
    public void setIsShowWaitingView(boolean isShowWaitingView) {
        // Clearing isInitSlideLineData restarts the line at the top of the frame on the next
        // sliding draw.
        this.isShowWaitingView = isShowWaitingView;
        //重置线的动画数值
        isInitSlideLineData = false;
    }
}
