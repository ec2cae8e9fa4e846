/*
 * Shows a trial-course block: a title above a ViewFlipper that holds one card per sub-course and
 * flips automatically when there are two or more cards. Tapping a card opens ChooseCourseActivity
 * with that sub-course's conditionData or opens its jumpUrl, depending on jumpType. The "more"
 * text opens ChooseCourseActivity with the block-level conditionData. The grade and level given to
 * setData are only passed on into those intents. Every click handler and the tracker callback read
 * the course field at the moment they fire and report an event through WorkEventUtils.
 */
package com.baidu.homework.activity.live.main.teachercard.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.homework.activity.live.lesson.course.ChooseCourseActivity;
import com.baidu.homework.activity.live.main.card.model.TeacherCardData;
import com.baidu.homework.activity.live.main.card.widget.TeacherCardGroup;
import com.baidu.homework.activity.live.visibility.ModeVisibilityTracker;
import com.baidu.homework.activity.live.visibility.VisibilityContract;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.jump.LivePageJumpHelper;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.widget.TextViewWithFont;
import com.syronix.airclass.sale.R;

import java.util.ArrayList;
import java.util.List;

public class LiveAuditionView extends LinearLayout {
    private Indexoperatedata.TrialCourse course;
    private ViewFlipper viewFlipper;
    private Context context;
    /**
     * The layout inflated for each flipper card.
     */
    public static final int layoutRes = R.layout.live_audition_item;
    private TextView titleText;
    private TextView moreText;

    public LiveAuditionView(Context context) {
        this(context, null);
    }

    public LiveAuditionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveAuditionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Attaches the section layout directly under this LinearLayout.
        LayoutInflater.from(context)
                .inflate(R.layout.live_audition_view, this, true);
    }

    /**
     * This runs when the view is itself inflated from XML, after its children exist. setData and
     * bindCourseItem rely on the fields found here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
        titleText = (TextView) findViewById(R.id.title);
        moreText = (TextView) findViewById(R.id.audition_more);

        ModeVisibilityTracker.getInstance().registerListener(this, new VisibilityContract.OnItemVisibleListener() {
            @Override
            public void onItemVisible(int position) {
                // Nothing is logged while course is still null, that is, before the first setData.
                if (null != course) {
                    WorkEventUtils.logEvent("N1_46_3", WorkEventUtils.getOrDefault(course.fr, ""),
                            WorkEventUtils.getOrDefault(course.lastfrom, "in_sy_shitingke_sell_0"),
                            "", "N1");
                }
            }
        });
    }

    /**
     * Clears earlier flipper children, then adds one flipper child per sub-course.
     */
    public void setData(Indexoperatedata.TrialCourse course, int grade, int level) {
        this.course = course;
        // An empty or null title hides the whole section and leaves the previous cards in the
        // flipper.
        if (TextUtils.isEmpty(course.title)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            titleText.setText(course.title);
            viewFlipper.removeAllViews();
            for (int i = 0; i < course.subCourselist.size(); i++) {
                View itemView = View.inflate(context, layoutRes, null);

                bindCourseItem(itemView, i, grade, level);

                viewFlipper.addView(itemView);
            }
            // One card stops the flipping and two or more start it. Zero cards leave the flipper's
            // earlier flipping state as it was.
            if (course.subCourselist.size() == 1) {
                viewFlipper.stopFlipping();
            } else if (course.subCourselist.size() > 1) {
                viewFlipper.startFlipping();
            }
        }
    }

    private void bindCourseItem(View itemView, int position, final int grade, final int level) {
        TextView titleView = (TextView) itemView.findViewById(R.id.course_tag);
        TextViewWithFont courseTitle = (TextViewWithFont) itemView.findViewById(R.id.tv_entry_ban_card_title);
        courseTitle.getPaint().setFakeBoldText(true);
        TextView timeView = (TextView) itemView.findViewById(R.id.tv_entry_ban_card_time);
        TeacherCardGroup avatarGroup = (TeacherCardGroup) itemView.findViewById(R.id.ll_entry_ban_card_avatar_list);

        // The index is captured so the click handler knows which sub-course this card was built
        // for.
        final int index = position;

        titleView.setText(course.subCourselist.get(position).subjectName);
        courseTitle.setText(course.subCourselist.get(position).courseName);
        timeView.setText(course.subCourselist.get(position).onlineTime);

        TeacherCardData teacherData = new TeacherCardData();
        teacherData.teacherAvatar = course.subCourselist.get(position).teacherAvatar;
        teacherData.teacherName = course.subCourselist.get(position).teacherName;
        teacherData.teacherUid = course.subCourselist.get(position).teacherUid;
        // TeacherCardGroup takes a list, so the single teacher is wrapped in a one-element list.
        List<TeacherCardData> list = new ArrayList<>();
        list.add(teacherData);

        avatarGroup.setData(list);

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clamps the captured index to the list that is current at tap time, since the
                // click reads it from the course field then. For example, an index of 3 with a
                // list of 2 gives position 1.
                int position = Math.min(index, course.subCourselist.size() - 1);

                // Only jumpType 1 and 2 navigate. Any other value skips navigation but still logs
                // the click below.
                if (course.subCourselist.get(position).jumpType == 1) {
                    context.startActivity(ChooseCourseActivity.createIntent(context, grade, level,
                            course.blockId, course.tagId, "in_sy_shitingke_sell_0", course.fr, "N1",
                            course.subCourselist.get(position).conditionData));
                } else if (course.subCourselist.get(position).jumpType == 2) {
                    // Here the sub-course's own jumpUrl is the base, with the block's fr and
                    // lastfrom passed along with it.
                    String jumpUrl = WorkEventUtils.buildJumpUrl(course.subCourselist.get(position).jumpUrl,
                            "", course.fr, "", course.lastfrom, "N1");
                    if (context instanceof Activity) {
                        LivePageJumpHelper.jump((Activity) context, jumpUrl);
                    } else {
                        LiveHelper.openUrl(context, jumpUrl);
                    }
                }

                WorkEventUtils.logEvent("N1_47_2",
                        WorkEventUtils.getOrDefault(course.fr, ""),
                        WorkEventUtils.getOrDefault(course.lastfrom, "in_sy_shitingke_sell_0"),
                        "", "N1", WorkEventUtils.KEY_SKU_ID, course.subCourselist.get(position).skuId + "");

            }
        });

        // This listener is reassigned once per sub-course. Every assignment captures the same
        // grade and level and reads course at click time, so whichever one remains behaves the
        // same. With an empty subCourselist, this call never sets it.
        moreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(ChooseCourseActivity.createIntent(context, grade, level, course.blockId, course.tagId, "in_sy_shitingke_sell_0",
                        course.fr, "N1", course.conditionData));
                WorkEventUtils.logEvent("N1_48_2",
                        WorkEventUtils.getOrDefault(course.fr, ""),
                        WorkEventUtils.getOrDefault(course.lastfrom, "in_sy_shitingke_sell_0"),
                        "", "N1");
            }
        });
    }
}
