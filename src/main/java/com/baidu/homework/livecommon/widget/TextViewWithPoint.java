/*
 * Compound badge view that inflates its own layout into this LinearLayout and toggles an icon's
 * indicators: a red notice dot, a "new" marker and a number label. The dot and the marker use
 * INVISIBLE so they keep their space, while the number uses GONE and frees it.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework_livecommon.R;

public class TextViewWithPoint extends LinearLayout {
    private ImageView iconView;
    private TextView noticeText;
    private TextView numberText;
    private ImageView newIcon;

    public TextViewWithPoint(Context context) {
        this(context, null);
    }

    public TextViewWithPoint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewWithPoint(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        // Attaches the inflated children directly to this layout, so the lookups in initViews can
        // find them.
        LayoutInflater.from(context).inflate(R.layout.textview_withpoint, this);
        initViews();
    }

    private void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_view);
        noticeText = (TextView) findViewById(R.id.tv_notice);
        numberText = (TextView) findViewById(R.id.tv_number);
        newIcon = (ImageView) findViewById(R.id.iv_new);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setRedPoint(boolean isNess) {
        if (isNess) {
            noticeText.setVisibility(View.VISIBLE);
        } else {
            noticeText.setVisibility(View.INVISIBLE);
        }
    }


    public void setNewPoint(boolean isNess) {
        if (isNess) {
            newIcon.setVisibility(View.VISIBLE);
        } else {
            newIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setNumberShow(boolean isNess, int number) {
        if (isNess) {
            numberText.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the int into its decimal text, so 5 shows
            // as "5"; setText(int) would instead be read as a resource id.
            numberText.setText(number + "");
        } else {
            numberText.setVisibility(View.GONE);
        }
    }
}
