/*
 * Answer button whose single GradientDrawable background switches between a filled selected look
 * and an outlined unselected look. The constructor loads three colors, installs the drawable,
 * centers 16 sp text and starts unselected. setBackGroundType changes only the corner radius, so
 * it can be called before or after setChoose.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.baidu.homework.common.log.Logger;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework_livecommon.R;

public class QuestionItemButton extends AppCompatTextView {
    private static Logger log = Logger.getLogger("QuestionItemButton");
    private int selectedBackgroundColor;
    private int selectedTextColor;
    private int unselectedStrokeColor;
    private GradientDrawable background;

    public QuestionItemButton(Context context) {
        this(context, null);
    }

    public QuestionItemButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAppearance();
        initExtras();
    }

    private void initAppearance() {
        selectedTextColor = getResources().getColor(R.color.white);
        unselectedStrokeColor = getResources().getColor(R.color.live_common_airclass_color_30);
        selectedBackgroundColor = getResources().getColor(R.color.live_common_airclass_color);
        background = new GradientDrawable();
        this.setBackgroundDrawable(background);

        this.setGravity(Gravity.CENTER);
        this.setTextSize(16);
        this.setChoose(false);
    }

    public void setBackGroundType(boolean isLimitType){

        // A 100 dp radius rounds the ends fully on any button shorter than 200 dp; the other type
        // uses 3 dp corners.
        if (isLimitType) {
            background.setCornerRadius(DensityUtils.dpToPx(100));
        } else {
            background.setCornerRadius(DensityUtils.dpToPx(3));
        }
        setBackgroundDrawable(background);

    }

    /**
     * Selected: no stroke, accent-color fill and the selected text color. Unselected: a 2 dp
     * stroke in the light accent color, and the other two colors swap roles, so the fill takes the
     * selected text color and the text takes the accent color.
     */
    public void setChoose(boolean selected) {
        if (selected) {
            background.setStroke(0, 0);
            background.setColor(selectedBackgroundColor);
            setTextColor(selectedTextColor);
            setBackgroundDrawable(background);
        } else {
            background.setStroke(DensityUtils.dpToPx(2), unselectedStrokeColor);
            background.setColor(selectedTextColor);
            setTextColor(selectedBackgroundColor);
            setBackgroundDrawable(background);
        }

    }

    private void initExtras() {
    }
}
