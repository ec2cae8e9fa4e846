/*
 * Icon TextView like the iconfont variant, but it uses the icomoon font, cached in its own static
 * field apart from the other class's cache. Text is parsed as HTML after full-width parentheses
 * are replaced with ASCII ones.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.res.ResourcesCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.homework_livecommon.R;

public class TextViewWithIcomoonFont extends TextView {

    public static Typeface iconTypeface = null;

    /**
     * Unlike the attribute constructors, this one leaves font padding on.
     */
    public TextViewWithIcomoonFont(Context context) {
        super(context);
    }

    public TextViewWithIcomoonFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }

    public TextViewWithIcomoonFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIncludeFontPadding(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A failed font load is logged, and the view keeps whatever typeface it already had.
        try {
            if (iconTypeface == null) {
                iconTypeface = ResourcesCompat.getFont(getContext(), R.font.icomoon);
            }
            setTypeface(iconTypeface, getTextStyle());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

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
        // Tags in the text are rendered as markup rather than shown literally.
        text = Html.fromHtml(text.toString().replace("（", "(").replace("）", ")"));
        super.setText(text, type);
    }
}
