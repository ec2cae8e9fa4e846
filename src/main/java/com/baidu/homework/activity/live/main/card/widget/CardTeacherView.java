/*
 * Compound view laid out for three teachers. The constructor inflates the teacher layout into this
 * view and builds a transformer per instance. onFinishInflate then caches the three container,
 * avatar and name views, and the log-path and listener setters only store what they are given.
 */
package com.baidu.homework.activity.live.main.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.a.a.b_2;
import com.baidu.homework.common.net.RecyclingImageView;
import com.syronix.airclass.sale.R;

public class CardTeacherView extends LinearLayout {

    private b_2.a_2 transformer;
    Context context;
    private RecyclingImageView teacherAvatar0,teacherAvatar1,teacherAvatar2;
    private TextView teacherName0,teacherName1,teacherName2;
    private LinearLayout teacherContainer0,teacherContainer1,teacherContainer2;
    private String logPath1 = "", logPath2 = "", logPath3 = "", logPath4 = "";
    private OnTeacherListener teacherListener;

    public CardTeacherView(Context context) {
        this(context, null);
    }

    /**
     * Inflating with attachToRoot true makes the layout's root a child of this LinearLayout, so
     * the children are found with this view's own findViewById.
     */
    public CardTeacherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        transformer = new b_2.b_3();
        LayoutInflater.from(this.context).inflate(R.layout.live_lesson_card_teacher_view,this,true);
    }

    /**
     * The framework calls this only when this view itself is inflated from XML. A view built in
     * code through the constructors never runs these lookups, so these fields stay null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        teacherContainer0 = findViewById(R.id.ll_lesson_card_teacher_container0);
        teacherContainer1 = findViewById(R.id.ll_lesson_card_teacher_container1);
        teacherContainer2 = findViewById(R.id.ll_lesson_card_teacher_container2);

        teacherAvatar0 = findViewById(R.id.iv_lesson_card_teacher_avatar0);
        teacherAvatar1 = findViewById(R.id.iv_lesson_card_teacher_avatar1);
        teacherAvatar2 = findViewById(R.id.iv_lesson_card_teacher_avatar2);

        teacherName0 = findViewById(R.id.tv_lesson_card_teacher_name0);
        teacherName1 = findViewById(R.id.tv_lesson_card_teacher_name1);
        teacherName2 = findViewById(R.id.tv_lesson_card_teacher_name2);
    }
    /**
     * Replaces all four paths at once, and a null argument is stored as null.
     */
    public void setLogpath(final String path1, final String path2, final String path3, final String path4) {
        logPath1 = path1;
        logPath2 = path2;
        logPath3 = path3;
        logPath4 = path4;
    }
    public void setOnTeacherListener(OnTeacherListener teacherListener) {
        this.teacherListener = teacherListener;
    }

    public interface OnTeacherListener {

    }
}
