/*
 * Binds type 2 course-group cards into reused list rows and handles taps on them. createViewHolder
 * looks up the row's views once into a CommonBanHolderV4. doBindView, reached through
 * BaseCardBinder.bindView after its type check, fills those views from a CommonBanDataV4 and sets
 * a new click listener on the root. On a tap the card either opens its jumpUrl page or starts
 * ChooseCourseActivity, after sending a click event whose name and fields depend on mFromType.
 * mFrom and mLastFrom, set by setEventData, are passed with the card's own fr and lastfrom to
 * WorkEventUtils.resolveFrom.
 */
package com.baidu.homework.activity.live.main.card.commonBan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.lesson.course.ChooseCourseActivity;
import com.baidu.homework.activity.live.main.card.a.BaseCardBinder;
import com.baidu.homework.activity.live.main.card.a.BaseCardData;
import com.baidu.homework.activity.live.main.card.a.BaseCardHolder;
import com.baidu.homework.activity.live.main.card.model.TeacherCardData;
import com.baidu.homework.activity.live.main.card.widget.TeacherCardGroup;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.jump.LivePageJumpHelper;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.widget.TextViewWithFont;
import com.syronix.airclass.sale.R;

public class CommonBanControllerV4 extends BaseCardBinder {
    public static final int LAYOUT_ID = R.layout.live_main_season_course_item_v4;
    public Context mContext;
    public int mFromType;
    private String mFrom;
    private String mLastFrom;
    private int mSubjectId;
    private int mGradeId;
    private int mIsSpupage;

    /**
     * Leaves mIsSpupage at 0; mFrom and mLastFrom stay null until setEventData is called.
     */
    public CommonBanControllerV4(Context context, int fromtype, int subjectId,
                                 int gradeId) {
        mContext = context;
        // Type 2 matches CommonBanDataV4 and CommonBanHolderV4, so bindView's check passes.
        mType = 2;
        mFromType = fromtype;
        mSubjectId = subjectId;
        mGradeId = gradeId;
    }

    public void setEventData(String from, String lastFrom) {
        mFrom = from;
        mLastFrom = lastFrom;
    }

    public CommonBanControllerV4(Context context, int fromtype, int subjectId,
                                 int gradeId,int isSpupage) {
        // mIsSpupage is read only when mFromType is 4 and jumpType is 1, where it goes into
        // ChooseCourseActivity.createIntent.
        mIsSpupage = isSpupage;
        mContext = context;
        mType = 2;
        mFromType = fromtype;
        mSubjectId = subjectId;
        mGradeId = gradeId;
    }

    /**
     * Runs once per new row view; the casts require the row layout to hold these ids with these
     * view types, or a ClassCastException is thrown.
     */
    public BaseCardHolder createViewHolder(View convertView) {
        CommonBanHolderV4 holder = new CommonBanHolderV4();
        holder.mCourseTag = (TextView) convertView.findViewById(R.id.course_tag);
        holder.mTitle = (TextViewWithFont) convertView.findViewById(R.id.tv_entry_ban_card_title);
        holder.mTitleImage = (RecyclingImageView) convertView.findViewById(R.id.live_main_season_course_label_rlimg);
        holder.mTitleTime = (TextView) convertView.findViewById(R.id.tv_entry_ban_card_time);
        holder.mPrice = (TextView) convertView.findViewById(R.id.entry_ban_card_price_tv);
        holder.mTeacherList = (TeacherCardGroup) convertView.findViewById(R.id.ll_entry_ban_card_avatar_list);
        holder.mRootView = (LinearLayout) convertView.findViewById(R.id.ll_entry_ban_root);
        return holder;
    }

    @Override
    protected void doBindView(final int position, int count, BaseCardHolder baseHolder,
                              BaseCardData baseData) {
        // The casts rely on bindView having already matched mType 2 for both the holder and the
        // data.
        final CommonBanHolderV4 holder = (CommonBanHolderV4) baseHolder;
        final CommonBanDataV4 dataV4 = (CommonBanDataV4) baseData;
        holder.mCourseTag.setText(dataV4.cardTagName);
        // Set on every bind, so the title paint always draws synthetic bold.
        holder.mTitle.getPaint().setFakeBoldText(true);
        holder.mTitle.setText(dataV4.title);

        // With an empty URL bind clears the image and its pending load, so a recycled row shows
        // no earlier tag.
        holder.mTitleImage.bind(dataV4.hotTagUrl, 0, 0);

        // An empty price clears the text, because the view is reused.
        if (!TextUtils.isEmpty(dataV4.priceDesc)) {
            // Example "¥120起" (length 4): index 0 '¥' is drawn at 0.6 size, indexes 1 to 3 "120"
            // are bold, and the last character '起' is drawn at 0.6 size. Without a leading '¥', as
            // in "120元", every character but the last is bold and the last is shrunk.
            SpannableString span = new SpannableString(dataV4.priceDesc);
            if (dataV4.priceDesc.startsWith("¥")) {
                span.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                span.setSpan(new StyleSpan(Typeface.BOLD), 1, span.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                span.setSpan(new RelativeSizeSpan(0.6f), span.length() - 1, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                span.setSpan(new RelativeSizeSpan(0.6f), span.length() - 1, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.mPrice.setText(span);
        } else {
            holder.mPrice.setText("");
        }

        holder.mTitleTime.setText(dataV4.cardDesc);
        holder.mTeacherList.setData(TeacherCardData.convertFromCommonBanDataV4(dataV4));

        // A new listener on each bind captures this row's final position and data, so a recycled
        // view opens the card it now shows.
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resolved once per tap and used for events, URL and intents in every branch
                // except fromType 4 on the non-URL path, which uses dataV4.fr and dataV4.lastfrom
                // for its event and for the jumpType 1 intent.
                String from = WorkEventUtils.resolveFrom(dataV4.fr, mFrom);
                String lastfrom = WorkEventUtils.resolveFrom(dataV4.lastfrom, mLastFrom);
                // The URL jump happens only when jumpType is 2 and jumpUrl is non-empty; here only
                // fromType 4 and 3 send an event, and other types open the page with no event.
                if (dataV4.jumpType == 2 && !StringUtils.isEmpty(dataV4.jumpUrl)) {
                    if (mFromType == 4) {
                        // Positions in events are 1-based: row 0 is sent as "1".
                        WorkEventUtils.sendEventWithParams("N1_44_2", from, lastfrom, "", "N1",
                                WorkEventUtils.POSITION, position + 1 + "", WorkEventUtils.BLOCK_ID, dataV4.blockId + "", WorkEventUtils.zw_iteml, dataV4.tagId + "",
                                WorkEventUtils.COURSE_TYPE, dataV4.courseType+"", "flowPond",
                                WorkEventUtils.buildFlowPond("YKBanCard", dataV4.tagId + "", "", (position + 1) + ""));
                    } else if (mFromType == 3) {
                        WorkEventUtils.sendEventWithParams("N1_45_2", from, lastfrom, "", "N1",
                                WorkEventUtils.POSITION, position + 1 + "", WorkEventUtils.BLOCK_ID, dataV4.blockId + "", WorkEventUtils.zw_iteml, dataV4.tagId + "",
                                WorkEventUtils.COURSE_TYPE, dataV4.courseType+"", "flowPond",
                                WorkEventUtils.buildFlowPond("YKZhuanCard", dataV4.tagId + "", "", (position + 1) + ""));
                    }
                    // from, lastfrom and page "N1" are appended to the URL for every fromType.
                    String url = WorkEventUtils.appendUrlParams(dataV4.jumpUrl, "", from, "", lastfrom, "N1");
                    // The Activity cast sits inside the try, so a non-Activity context, like any
                    // failure of the jump, only prints a stack trace and the tap opens nothing.
                    try {
                        LivePageJumpHelper.openSellPageByCacheSwitch((Activity) mContext, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Non-URL path: fromType 1 to 4 each send their own event and start
                    // ChooseCourseActivity with subject, grade, block and tag (fromType 4 only for
                    // jumpType 0 or 1); any other fromType does nothing.
                    if (mFromType == 1) {
                        WorkEventUtils.sendEventWithParams("N1_44_2", from,lastfrom,
                                "", "N1", WorkEventUtils.POSITION,position + 1 + "",WorkEventUtils.BLOCK_ID,
                                dataV4.blockId + "",WorkEventUtils.zw_iteml, dataV4.tagId + "",
                                WorkEventUtils.COURSE_TYPE, dataV4.courseType+"", "flowPond", WorkEventUtils.buildFlowPond("YKBanCard",dataV4.tagId + "","",(position + 1) + ""));
                        mContext.startActivity(ChooseCourseActivity.createIntent(mContext, mSubjectId,
                                mGradeId, dataV4.blockId, dataV4.tagId, lastfrom, from,"N1",dataV4.conditionData));
                    } else if (mFromType == 2) {
                        // The page name is "N2" joined with the subject id, and the same string
                        // goes into the intent; this event carries no block, course type or
                        // flowPond fields.
                        WorkEventUtils.sendEventWithParams("N2_3_2", from, lastfrom, "", "N2" +
                                WorkEventUtils.joinParams(new String[]{WorkEventUtils.SUBJECT_ID,mSubjectId+""}), WorkEventUtils.POSITION, (position + 1)
                                + "", WorkEventUtils.zw_iteml, dataV4.tagId + "",
                                WorkEventUtils.SUBJECT_ID,   mSubjectId + "");
                        mContext.startActivity(ChooseCourseActivity.createIntent(mContext,
                                mSubjectId, mGradeId, dataV4.blockId, dataV4.tagId, lastfrom,
                                from,"N2" + WorkEventUtils.joinParams(new String[]{WorkEventUtils.SUBJECT_ID,mSubjectId+""}),dataV4.conditionData));
                    } else if (mFromType == 3) {
                        // Same event name and fields as fromType 3 on the URL path, with the
                        // "YKZhuanCard" flow pond.
                        WorkEventUtils.sendEventWithParams("N1_45_2", from, lastfrom,"",
                                "N1",WorkEventUtils.POSITION,
                                position + 1 + "",WorkEventUtils.BLOCK_ID, dataV4.blockId + "",
                                WorkEventUtils.zw_iteml, dataV4.tagId + "",
                                WorkEventUtils.COURSE_TYPE,  dataV4.courseType+"",
                                "flowPond",WorkEventUtils.buildFlowPond("YKZhuanCard",dataV4.tagId + "","",(position + 1) + ""));
                        mContext.startActivity(ChooseCourseActivity.createIntent(mContext,
                                mSubjectId, mGradeId, dataV4.blockId,  dataV4.tagId,  lastfrom,  from,"N1",dataV4.conditionData));
                    } else if(mFromType == 4){
                        // This event also adds the subject id and STATUS "new", and uses the
                        // card's raw fr and lastfrom.
                        WorkEventUtils.sendEventWithParams("N1_44_2", dataV4.fr, dataV4.lastfrom, "",
                                "N1", WorkEventUtils.COURSE_TYPE, dataV4.courseType + "",WorkEventUtils.SUBJECT_ID,mSubjectId + "",WorkEventUtils.POSITION,
                                (position + 1) + "",
                                WorkEventUtils.zw_iteml, dataV4.tagId + "",
                                WorkEventUtils.BLOCK_ID, dataV4.blockId + "",
                                WorkEventUtils.STATUS, "new","flowPond", WorkEventUtils.buildFlowPond("YKBanCard",dataV4.tagId + "","",(position + 1) + ""));
                        // jumpType 1 uses the createIntent overload that also takes mIsSpupage,
                        // and jumpType 0 uses the plain one; any other value, such as 2 with an
                        // empty jumpUrl, sends the event but opens nothing.
                        if(dataV4.jumpType == 1){
                            mContext.startActivity(ChooseCourseActivity
                                    .createIntent(mContext, mSubjectId,
                                            mGradeId, dataV4.blockId, dataV4.tagId, dataV4.lastfrom, dataV4.fr, "N1", dataV4.conditionData,mIsSpupage));
                        }else if(dataV4.jumpType == 0){
                            mContext.startActivity(ChooseCourseActivity.createIntent(mContext, mSubjectId, mGradeId, dataV4.blockId, dataV4.tagId, lastfrom, from,"N1",dataV4.conditionData));
                        }
                    }
                }
            }
        });
    }
}
