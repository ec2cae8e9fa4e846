/*
 * Shows a row of up to four teacher avatars, with the first teacher's name shown only when there
 * is exactly one teacher.
 */
package com.baidu.homework.activity.live.main.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.a.a.b_2;
import com.baidu.homework.activity.live.main.card.model.TeacherCardData;
import com.baidu.homework.common.net.RecyclingImageView;
import com.syronix.airclass.sale.R;

import java.util.List;

public class TeacherCardGroup extends LinearLayout {

    private b_2.a_2 transformer;
    private Context context;
    private RecyclingImageView teacherIcon1, teacherIcon2, teacherIcon3, teacherIcon4;
    private TextView teacherNameView;

    public TeacherCardGroup(Context context) {
        this(context, null);
    }

    /**
     * Inflates its layout into itself. The views are looked up in onFinishInflate, which runs when
     * this view is inflated from XML, and setData needs them.
     */
    public TeacherCardGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        transformer = new b_2.b_3();
        LayoutInflater.from(this.context).inflate(R.layout.live_card_teacher_view, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        teacherIcon1 = findViewById(R.id.teacher_icon1);
        teacherIcon2 = findViewById(R.id.teacher_icon2);
        teacherIcon3 = findViewById(R.id.teacher_icon3);
        teacherIcon4 = findViewById(R.id.teacher_icon4);
        teacherNameView = findViewById(R.id.teacher_name);
    }

    /**
     * Icons 2 to 4 and the name are hidden first, so a rebind with fewer teachers clears the
     * extras. Icon 1 is never hidden here, and on an empty list it keeps whatever it showed
     * before. Example: with three teachers, the name is set from teacher 1 and then hidden again
     * at the second step, icons 1 to 3 show, and icon 4 stays hidden. Entries past the fourth are
     * ignored, and a null list throws.
     */
    public void setData(List<TeacherCardData> teachers) {
        teacherIcon2.setVisibility(GONE);
        teacherIcon3.setVisibility(GONE);
        teacherIcon4.setVisibility(GONE);
        teacherNameView.setVisibility(GONE);
        if (teachers.size() >= 1) {
            teacherNameView.setText(teachers.get(0).teacherName);
            // Each avatar is bound with the same default portrait for both drawable arguments and
            // with the instance's transformer.
            teacherIcon1.bind(teachers.get(0).teacherAvatar, R.drawable.user_default_portrait_male_26, R.drawable.user_default_portrait_male_26, transformer);
            teacherNameView.setVisibility(VISIBLE);
            if (teachers.size() >= 2) {
                teacherNameView.setVisibility(GONE);
                teacherIcon2.setVisibility(VISIBLE);
                teacherIcon2.bind(teachers.get(1).teacherAvatar, R.drawable.user_default_portrait_male_26, R.drawable.user_default_portrait_male_26, transformer);
                if (teachers.size() >= 3) {
                    teacherIcon3.setVisibility(VISIBLE);
                    teacherIcon3.bind(teachers.get(2).teacherAvatar, R.drawable.user_default_portrait_male_26, R.drawable.user_default_portrait_male_26, transformer);
                    if (teachers.size() >= 4) {
                        teacherIcon4.setVisibility(VISIBLE);
                        teacherIcon4.bind(teachers.get(3).teacherAvatar, R.drawable.user_default_portrait_male_26, R.drawable.user_default_portrait_male_26, transformer);
                    }
                }
            }
        }
    }
}
