/*
 * TextView that renders its text in the bundled iconfont typeface and parses all text set on it as
 * HTML, after turning full-width parentheses into ASCII ones. The typeface is loaded once into a
 * static field shared by all instances and applied at inflation, keeping the current bold or
 * italic style.
 */
package com.baidu.homework.livecommon.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import androidx.core.content.res.ResourcesCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.homework_livecommon.R;

public class TextViewWithFont extends TextView {

    /**
     * Null until the first inflated instance loads it; it stays null if loading throws.
     */
    public static Typeface iconTypeface = null;

    public TextViewWithFont(Context context) {
        super(context);
    }

    public TextViewWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }

    public TextViewWithFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIncludeFontPadding(false);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextViewWithFont(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setIncludeFontPadding(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs only for views inflated from XML. A failed load is logged and leaves the default
        // typeface in place.
        try {
            if (iconTypeface == null) {
                iconTypeface  = ResourcesCompat.getFont(getContext(), R.font.iconfont);
            }
            setTypeface(iconTypeface, getTextStyle());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the style of the typeface already on the paint, or NORMAL when none is set, so
     * applying the icon font keeps bold or italic from XML.
     */
    public int getTextStyle() {
        int style = Typeface.NORMAL;
        Typeface currentTypeface = getPaint().getTypeface();
        if (null != currentTypeface) {
            style = currentTypeface.getStyle();
        }
        return style;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Full-width parentheses become ASCII before HTML parsing, so "（a）" shows as "(a)" and any
        // tags in the text are rendered as markup.
        text = Html.fromHtml(text.toString().replace("（", "(").replace("）", ")"));
        super.setText(text, type);
    }
}
