/*
 * Binds one course card per list item. createSpuHolder looks up the item's child views once into a
 * CommonSpuHolder, and bindView fills them from a SpuListInfoItem and installs a click listener.
 * The constructor fixes the subject, grade, referral strings and type code that every bound card
 * shares, and setTitle sets one heading for each card bound after it. On click, the type code
 * chooses which analytics event is sent, and the item's jumpType chooses between opening
 * ChooseCourseActivity and opening a merged external URL.
 */
package com.baidu.homework.activity.live.main.card.commonSpu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.a.a.b_2;
import com.baidu.homework.activity.live.lesson.constant.LessonConstants;
import com.baidu.homework.activity.live.lesson.course.ChooseCourseActivity;
import com.baidu.homework.activity.live.main.card.widget.SpuTagGroup;
import com.baidu.homework.activity.live.main.card.widget.StarGroup;
import com.baidu.homework.activity.live.main.coursepage.LiveCourseFragment;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.jump.LivePageJumpHelper;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.ui.PrefsHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.syronix.airclass.sale.R;

public class CommonSpuController {
    public static final int LAYOUT_ID = R.layout.live_course_spu_item;

    private String mTitle = "";
    private Context mContext;
    private int mSubjectId;
    private int mGradeId;
    private b_2.a_2 mTransformer;
    /**
     * Card type code. 896 and 897 each send a different click event, and 896 also picks the normal
     * page code for external links. Any other value sends no event.
     */
    private int mType;
    /**
     * prefrom and prelastform are read only when an external jump URL is built.
     */
    private String prefrom;
    private String prelastform = "";//上一个fr

    public CommonSpuController(Context context, int subjectId, int gradeId, String prefrom,String prelastform, int type) {
        mContext = context;
        mSubjectId = subjectId;
        mGradeId = gradeId;
        mType = type;
        this.prefrom = prefrom;
        this.prelastform = prelastform;
        mTransformer = new b_2.c(5);
    }

    /**
     * Call once per inflated item view and keep the holder, so that bindView works on cached
     * references instead of searching the view tree on each bind.
     */
    public CommonSpuHolder createSpuHolder(View itemView) {
        CommonSpuHolder holder = new CommonSpuHolder();
        holder.mSpuContainer = itemView.findViewById(R.id.spu_container);
        holder.mSpuTitle = itemView.findViewById(R.id.spu_title);
        holder.mCourseTitle = itemView.findViewById(R.id.spu_course_title);
        holder.mCourseDec = itemView.findViewById(R.id.spu_dec);
        holder.mSpuStarTitle = itemView.findViewById(R.id.spu_star_title);
        holder.mImage = itemView.findViewById(R.id.spu_image);
        holder.mTagContainer = itemView.findViewById(R.id.spu_tag_container);
        holder.mStarContainer = itemView.findViewById(R.id.spu_star_container);
        holder.mStarGroup = itemView.findViewById(R.id.spu_star_group);
        return holder;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * position is the zero-based list index and is reported as a one-based rank in click events.
     * Each call sets the title, image, texts, star row and tags, hiding the title and star row
     * when empty, so a reused holder keeps none of its previous item's content.
     */
    public void bindView(final int position, final CommonSpuHolder holder, final CommonSpuData.SpuListInfoItem data) {
        if (!TextUtils.isEmpty(mTitle)) { //显示每一块的标题
            holder.mSpuTitle.setVisibility(View.VISIBLE);
            holder.mSpuTitle.setText(mTitle);
        } else {
            holder.mSpuTitle.setVisibility(View.GONE);
        }
        holder.mImage.bind(data.headImg, 0, 0, mTransformer);
        holder.mCourseTitle.setText(data.name);
        holder.mCourseDec.setText(data.desc);
        //评分
        int starNumHalf = 0;//评分/0.5
        if (!TextUtils.isEmpty(data.star)) {
            try {
                starNumHalf = (int) (Float.parseFloat(data.star) * 2);
            } catch (NumberFormatException e) {
                starNumHalf = 0;
            }
        }
        int half = starNumHalf % 2;//半星数量
        int starNum = starNumHalf / 2; //星星数量
        if (starNum == 0 && half == 0) {
            holder.mStarContainer.setVisibility(View.GONE);
        } else {
            holder.mStarContainer.setVisibility(View.VISIBLE);
            holder.mStarGroup.setStarNum(starNum, half);
        }
        PrefsHelper.getInt(LiveCommonPreference.KEY_ISUSE_WEBVIEW_CACHE);

        holder.mTagContainer.setTags(data.bottomTag);
        holder.mSpuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mType == 896) {
                    //卡片统计点击
                    WorkEventUtils.sendEventWithParams("N2_3_2",
                            data.fr, data.lastfrom, "", "N2", WorkEventUtils.SUB_ID_KEY, mSubjectId + "",
                            WorkEventUtils.RANK_ID_KEY, (position + 1) + "", WorkEventUtils.CONC_ID_KEY,
                            data.tagId + "", WorkEventUtils.TYPE_KEY, data.courseType + "", WorkEventUtils.MODULE_ID_KEY, data.blockId + "",
                            WorkEventUtils.FLOW_KEY, "new", "flowPond", WorkEventUtils.encodeFlowTest(LiveCourseFragment.adTestId));
                    // This static value is passed into the merged URL in the external-link branch
                    // below. For type 897 it keeps the last value stored by any 896 click.
                    LessonConstants.emptyText = WorkEventUtils.flowTestJson(LiveCourseFragment.adTestId);
                } else if (mType == 897) {
                    //卡片统计点击
                    WorkEventUtils.sendEventWithParams("N79_3_2",
                            data.fr, data.lastfrom, "", ChooseCourseActivity.pageCodeNormal,
                            WorkEventUtils.SUB_ID_KEY, mSubjectId + "", WorkEventUtils.MODULE_ID_KEY, data.blockId + "",
                            WorkEventUtils.RANK_ID_KEY, (position + 1) + "", WorkEventUtils.CONC_ID_KEY, data.tagId + "",
                            WorkEventUtils.TYPE_KEY, data.courseType + "");
                }

                // jumpType 0 and 1 open the same activity and differ only in the trailing 1
                // argument. Both pass page code "N2" whatever mType is. Other jumpType values send
                // the event but open nothing.
                if (data.jumpType == 0) {//原生跳转
                    mContext.startActivity(ChooseCourseActivity.createIntent(mContext, mSubjectId, mGradeId, data.blockId, data.tagId,
                            data.lastfrom, data.fr, "N2", data.conditionData));
                } else if (data.jumpType == 1) {//sql跳转
                    mContext.startActivity(ChooseCourseActivity.createIntent(mContext, mSubjectId, mGradeId, data.blockId, data.tagId,
                            data.lastfrom, data.fr, "N2", data.conditionData, 1));
                } else if (data.jumpType == 2) {//外链跳转
                    // The page code here follows mType: 896 uses the normal code and any other
                    // type uses the SPU code.
                    String url = WorkEventUtils.buildMergedUrl(
                            data.jumpUrl, CommonSpuController.this.prefrom, data.fr, CommonSpuController.this.prelastform, data.lastfrom,
                            mType==896?ChooseCourseActivity.pageCodeNormal:ChooseCourseActivity.pageCodeSpu, LessonConstants.emptyText);
                    // An Activity context goes through the sell-page helper. Any other context
                    // opens the URL through LiveHelper.
                    if (mContext instanceof Activity) {
                        LivePageJumpHelper.openSellPageByJumpType((Activity) mContext, url);
                    } else {
                        LiveHelper.openUrl(mContext, url);
                    }
                }
            }
        });
    }
}
