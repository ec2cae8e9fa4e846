/*
 * Renders a small badge in one of four styles: a plain dot, a number, a short text label, or three
 * loading dots. The style is chosen from the badge_bind_type XML attribute at construction, or
 * later by calling one of the style setters. Each setter records the style in bindType and sets
 * text size, padding and a background drawable. Size changes are queued with post, because layout
 * params exist only once the view is in a parent. onDraw reads bindType to paint the loading dots
 * on top of the normal text drawing.
 */
package com.syronix.design.badge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.design.R;

public class BadgeTextView extends AppCompatTextView {

    final String tag = "BadgeTextView";
    /**
     * Current style: 0 means none chosen, 1 dot, 2 number, 3 text, 4 loading dots. Only 4 changes
     * what onDraw paints.
     */
    private int bindType = 0;
    /**
     * Color resource id, resolved through ContextCompat in init, not a color value.
     */
    private int textColor = android.R.color.white;


    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * A missing badge_bind_type, or any value outside 1 to 4, applies no style and leaves bindType
     * at 0. The view then stays a plain centered text view with white text.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(getContext(), textColor));
        initPaint();
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.BadgeTextView);
        int type = typedArray.getInt(R.styleable.BadgeTextView_badge_bind_type, 0);

        if (type == 1) {
            setDotStyle();
        } else if (type == 2) {
            // badge_num defaults to 0, which takes the circle branch of setNumber.
            setNumber(typedArray.getInt(R.styleable.BadgeTextView_badge_num, 0));
        } else if (type == 3) {
            setTextBadge(typedArray.getString(R.styleable.BadgeTextView_badge_text));
        } else if (type == 4) {
            setLoadingDots();
        }
    }

    private Paint paint;

    /**
     * The white fill paint is created only once; onDraw uses it for the loading dots.
     */
    private void initPaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
        }
    }


    private Context context;

    /**
     * 设置为圆点样式
     */
    public void setDotStyle() {
        bindType = 1;
        setSize(7.5f, 7.5f);
        setPadding(0, 0, 0, 0);
        setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.uxc_badge_oval_point_bg));
    }

    /**
     * 设置为数字样式
     */
    public void setNumber(int num) {
        // Example: 7 is below 10, so it gets a 15.5 by 15.5 circle, while 12 gets the rect
        // background whose width follows the text. Negative numbers also take the circle branch.
        bindType = 2;
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        if (num < 10) {
            setPadding(0, 0, 0, 0);
            setSize(15.5f, 15.5f);
            setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.uxc_badge_oval_point_bg));
        } else {
            // setRectBackground only posts its work, so the drawable set on the next line is in
            // place before the posted height and padding apply.
            setRectBackground();
            setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.uxc_badge_rect_num_bg));
        }
        setText(String.valueOf(num));
    }

    /**
     * 设置为文字样式
     */
    public void setTextBadge(String text) {
        // Null or empty text is logged and ignored, so the previous style, bindType and text stay
        // as they were.
        if (TextUtils.isEmpty(text)) {
            android.util.Log.e(tag, ": TextUtils.isEmpty(text)");
            return;
        }
        bindType = 3;
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        setRectBackground();
        setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.uxc_badge_rect_text_bg));
        setText(text);
    }

    /**
     * 设置为三点样式
     */
    public void setLoadingDots() {
        bindType = 4;
        setSize(15.5f, 15.5f);
        setPadding(0, 0, 0, 0);
        setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.uxc_badge_oval_point_bg));
    }

    /**
     * Deferred with post so that the layout params assigned by the parent exist. The height is
     * fixed at 14 dp and the width wraps the text. If the view still has no params when the
     * runnable runs, nothing changes, including the 4-dp horizontal padding.
     */
    private void setRectBackground() {
        post(new Runnable() {
            @Override
            public void run() {
                //动态设置宽度和height
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams == null) {
                    return;
                }
                layoutParams.height = DensityUtils.dp2px(14f);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(layoutParams);
                setPadding(DensityUtils.dp2px(4), 0, DensityUtils.dp2px(4), 0);
            }
        });
    }

    /**
     * Parameters are height first, then width. Both are dp values passed to DensityUtils.dp2px
     * inside the posted runnable. If the layout params are still null at run time, the size is
     * left as it is.
     */
    private void setSize(float height, float width) {
        post(new Runnable() {
            @Override
            public void run() {
                //动态设置宽度和height
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams == null) {
                    return;
                }
                layoutParams.height = DensityUtils.dp2px(height);
                layoutParams.width = DensityUtils.dp2px(width);
                setLayoutParams(layoutParams);
            }
        });
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after super.onDraw, so the dots sit on top of the background. It draws three 0.5-dp
        // circles on the vertical center: one at the horizontal center and one 4 dp to each side.
        // getWidth()/2 is integer division, so an odd width rounds the center down.
        if (bindType == 4) {
            canvas.drawCircle(getWidth() / 2 - DensityUtils.dp2px(4f), getHeight() / 2, DensityUtils.dp2px(0.5f), paint);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, DensityUtils.dp2px(0.5f), paint);
            canvas.drawCircle(getWidth() / 2 + DensityUtils.dp2px(4f), getHeight() / 2, DensityUtils.dp2px(0.5f), paint);
        }
    }
}
