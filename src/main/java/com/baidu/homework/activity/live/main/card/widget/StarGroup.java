/*
 * Draws a five-slot star rating from a whole-star count and a half flag, as computed by
 * CommonSpuController from the rating string.
 */
package com.baidu.homework.activity.live.main.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syronix.airclass.sale.R;

public class StarGroup extends LinearLayout {
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;

    public StarGroup(Context context) {
        this(context, null);
    }

    public StarGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.live_course_spu_star_num, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        star1 = findViewById(R.id.spu_star_1);
        star2 = findViewById(R.id.spu_star_2);
        star3 = findViewById(R.id.spu_star_3);
        star4 = findViewById(R.id.spu_star_4);
        star5 = findViewById(R.id.spu_star_5);
    }

    /**
     * Each call first resets every slot to the _1 drawable, so nothing from an earlier rating
     * remains. Slots 1 to num get _0, and when half is 1 the slot just after them gets _2. Each
     * deeper level overwrites the _2 set by the level before. Example: num 3 with half 1 gives _0,
     * _0, _0, _2, _1. With num 0, only slot 1 can get _2. A num of 5 or more fills all five slots
     * with _0 and drops any half. A negative num leaves every slot at _1, and half values other
     * than 1 are ignored.
     */
    public void setStarNum(int num, int half) {
        star1.setImageResource(R.drawable.live_course_spu_star_1);
        star2.setImageResource(R.drawable.live_course_spu_star_1);
        star3.setImageResource(R.drawable.live_course_spu_star_1);
        star4.setImageResource(R.drawable.live_course_spu_star_1);
        star5.setImageResource(R.drawable.live_course_spu_star_1);
        if (num == 0 && half == 1) {
            star1.setImageResource(R.drawable.live_course_spu_star_2);
        }
        if (num >= 1) {
            star1.setImageResource(R.drawable.live_course_spu_star_0);
            if (half == 1) {
                star2.setImageResource(R.drawable.live_course_spu_star_2);
            }
            if (num >= 2) {
                star2.setImageResource(R.drawable.live_course_spu_star_0);
                if (half == 1) {
                    star3.setImageResource(R.drawable.live_course_spu_star_2);
                }
                if (num >= 3) {
                    star3.setImageResource(R.drawable.live_course_spu_star_0);
                    if (half == 1) {
                        star4.setImageResource(R.drawable.live_course_spu_star_2);
                    }
                    if (num >= 4) {
                        star4.setImageResource(R.drawable.live_course_spu_star_0);
                        if (half == 1) {
                            star5.setImageResource(R.drawable.live_course_spu_star_2);
                        }
                        if (num >= 5) {
                            star5.setImageResource(R.drawable.live_course_spu_star_0);
                        }
                    }
                }
            }
        }
    }
}
