/*
 * Binds a course card list item. createViewHolder looks up the card's child views once into a
 * CommonClassHolderv4, and doBindView fills them from a CommonClassDataV4 on each bind. The
 * constructor and setters supply source tags, log path, type and SPU-list mode, shared by every
 * card this binder draws. These settings decide the title layout and which analytics event ids and
 * parameters are sent. Binding shows either a single status text or a price block with
 * struck-through price, sale or deposit price and a countdown. It then sends an exposure event and
 * installs a click handler that logs and opens the item's detail URL.
 */
package com.baidu.homework.activity.live.main.card.commonClass;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.base.DiscountHelper;
import com.baidu.homework.activity.live.base.LiveBaseUtils;
import com.baidu.homework.activity.live.lesson.constant.LessonConstants;
import com.baidu.homework.activity.live.main.card.a.BaseCardBinder;
import com.baidu.homework.activity.live.main.card.a.BaseCardData;
import com.baidu.homework.activity.live.main.card.a.BaseCardHolder;
import com.baidu.homework.activity.live.main.card.model.TeacherCardData;
import com.baidu.homework.activity.live.main.card.widget.CountDownTextView;
import com.baidu.homework.activity.live.main.card.widget.TeacherCardGroup;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.ui.PrefsHelper;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.livecommon.widget.TextViewWithFont;
import com.syronix.airclass.sale.R;

public class CommonClassControllerV4 extends BaseCardBinder {
    public static final int LAYOUT_ID = R.layout.live_main_lesson_card_item_v4;

    private boolean isAll = false;

    public CommonClassControllerV4(final Context context, final String prefrom, final String lastfrom,
                                   final String logPath, final int subjectId, final int filter, boolean isAll, int type) {
        // mType is set to 1, the same value CommonClassDataV4 and CommonClassHolderv4 assign in
        // their constructors.
        mType = 1;
        this.mContext = context;
        this.logpath = logPath;
        this.lastfrom = lastfrom;
        this.prefrom = prefrom;
        this.mSubjectId = subjectId;
        this.mFilter = filter;
        this.isAll = isAll;
        this.type = type;
    }

    int mSubjectId = 0;
    public int mFilter = 0;
    /**
     * When true, the title drops the subject tag and the leading spaces, and the exposure and
     * click events for type 2 carry the module id and flow "new".
     */
    private boolean isSpuList = false;

    public void setIsSpuList(boolean isSpuList){
        this.isSpuList = isSpuList;
    }
    private Context mContext;
    private String logpath;
    private String lastfrom;
    private String prefrom;
    /**
     * Selects the analytics event ids. Values 1, 2 and 3 map to different click events, and only
     * type 2 in the SPU list or type 3 outside it sends an exposure event on bind; other values
     * send no event, but a click still opens the URL.
     */
    private int type;

    private int isUseWebViewCache = 2;
    private String skuDetailUrl = "";

    /**
     * Reads the web-view cache preference afresh on each call, replacing the initial value of 2,
     * and stores the URL beside it.
     */
    public void setDetailUrl(String detailUrl){
        isUseWebViewCache = PrefsHelper.getInt(LiveCommonPreference.KEY_ISUSE_WEBVIEW_CACHE);
        skuDetailUrl = detailUrl;
    }

    /**
     * Resolves each child view once per inflated convertView so later binds need not search the
     * tree again; an id absent from the inflated layout leaves that holder field null.
     */
    public CommonClassHolderv4 createViewHolder(View convertView) {
        CommonClassHolderv4 holder = new CommonClassHolderv4();
        holder.mRootLayout = convertView.findViewById(R.id.rl_lesson_card_root_layout);
        holder.mContentLayout = convertView.findViewById(R.id.ll_lesson_card_content_layout);
        holder.mDivider = convertView.findViewById(R.id.line_lesson_card_divider);
        holder.mOpenInfoText = (TextView) convertView.findViewById(R.id.tv_lesson_card_open_info);
        holder.mDiscountContainer = (LinearLayout) convertView.findViewById(R.id.ll_lesson_card_discount_layout);

        holder.depositPriceLlyt = (LinearLayout) convertView.findViewById(R.id.deposit_price_view);
        holder.mNewInfoLayout = convertView.findViewById(R.id.ll_lesson_info_content_new);
        holder.mInfoPriceLayout = convertView.findViewById(R.id.ll_lesson_info_price_layout);
        holder.mInfoPricePreText = (TextView) convertView.findViewById(R.id.tv_lesson_info_price_pre);
        holder.mInfoPriceMidText = (TextView) convertView.findViewById(R.id.tv_lesson_info_price_mid);
        holder.mInfoStatusText = (TextView) convertView.findViewById(R.id.tv_lesson_info_status);
        holder.mInfoStatusContentText = (TextView) convertView.findViewById(R.id.tv_lesson_info_status_content);
        holder.mInfoCountDownText = (CountDownTextView) convertView.findViewById(R.id.tv_lesson_info_count_down);

        holder.mTitleTag = (TextView) convertView.findViewById(R.id.live_base_main_course_tag);
        holder.mTitle = (TextViewWithFont) convertView.findViewById(R.id.live_base_main_course_title);
        holder.mTeacherCardGroup = (TeacherCardGroup) convertView.findViewById(R.id.ltv_lesson_card_teacher_group);
        return holder;
    }

    /**
     * Casts to the V4 holder and data, so it must only receive cards made by this binder. Each
     * branch below sets visibility and style for both outcomes because a holder can be bound again
     * with another item, and a value from the previous card would otherwise remain.
     */
    @Override
    protected void doBindView(int position, int count, BaseCardHolder cardHolder, BaseCardData cardData) {
        CommonClassHolderv4 holder = (CommonClassHolderv4) cardHolder;
        CommonClassDataV4 itemData = (CommonClassDataV4) cardData;
        // Only the last card (position count - 1) hides its divider, so no line is drawn under the
        // end of the list.
        if (position == count - 1) {
            holder.mDivider.setVisibility(View.GONE);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }

        // 标题
        if (isSpuList) {
            holder.mTitleTag.setVisibility(View.GONE);
        } else {
            holder.mTitleTag.setVisibility(View.VISIBLE);
            holder.mTitleTag.setText(itemData.subject);
        }
        holder.mTitle.getPaint().setFakeBoldText(true);
        // Outside the SPU list the title gets leading non-breaking spaces from getSpace, reserving
        // about 30 dp at the start of the line in the same branch where mTitleTag shows the
        // subject; fromHtml turns each &nbsp; entity into a non-breaking space character.
        String text = isSpuList ? itemData.skuName : Html.fromHtml(getSpace(holder.mTitle)).toString() + itemData.skuName;
        holder.mTitle.setText(text);

        // 打开信息
        if (itemData.onlineTime.startsWith("正在上课")) {
            holder.mOpenInfoText.setTextColor(mContext.getResources().getColor(R.color.live_common_item_orange));
        } else {
            holder.mOpenInfoText.setTextColor(mContext.getResources().getColor(R.color.live_common_gray_3));
        }
        if (TextUtils.isEmpty(itemData.onlineTime)) {
            holder.mOpenInfoText.setVisibility(View.GONE);
        } else {
            holder.mOpenInfoText.setVisibility(View.VISIBLE);
            holder.mOpenInfoText.setText(itemData.onlineTime);
        }

        //运营对勾，套盒标
        LiveBaseUtils.addDiscountTags(mContext, holder.mDiscountContainer,
                DiscountHelper.convertDescInfo(itemData.descInfo));

        holder.mTeacherCardGroup.setData(TeacherCardData.convertFromCommonDataV3(itemData));

        // 报名按钮
        if (!TextUtils.isEmpty(itemData.skuStrategyInfo.statusContent)) {
            holder.mInfoStatusText.setVisibility(View.VISIBLE);
            holder.mInfoStatusText.setText(itemData.skuStrategyInfo.statusContent);
            holder.mInfoPriceLayout.setVisibility(View.GONE);
            holder.mInfoStatusContentText.setVisibility(View.GONE);
            holder.mInfoCountDownText.setVisibility(View.GONE);
        } else {
            holder.mInfoStatusText.setVisibility(View.GONE);
            holder.mInfoPriceLayout.setVisibility(View.VISIBLE);
            holder.mInfoStatusContentText.setVisibility(View.VISIBLE);
            holder.mInfoCountDownText.setVisibility(View.VISIBLE);

            // 学生数量
            if (!TextUtils.isEmpty(itemData.skuStrategyInfo.studentCntDesc)) {
                holder.mInfoStatusContentText.setVisibility(View.VISIBLE);
                holder.mInfoStatusContentText.setText(itemData.skuStrategyInfo.studentCntDesc);
            } else {
                holder.mInfoStatusContentText.setVisibility(View.GONE);
            }

            // 划线价
            if (itemData.skuStrategyInfo.isShowLinePrice == 1) {
                holder.mInfoPricePreText.setVisibility(View.VISIBLE);
                holder.mInfoPricePreText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                String originPrice = itemData.skuStrategyInfo.priceUnit + LiveHelper.formatPrice(itemData.skuStrategyInfo.originPrice);
                holder.mInfoPricePreText.setText(String.format("%s", originPrice));
            } else {
                holder.mInfoPricePreText.setVisibility(View.GONE);
            }

            // 售卖价格
            holder.mInfoPriceMidText.setText(String.format("%s", itemData.skuStrategyInfo.priceUnit + " " + LiveHelper.formatPrice(itemData.skuStrategyInfo.price)));

            // 倒计时
            if (itemData.skuStrategyInfo.timeUnit == 0) {
                long countDown = itemData.skuStrategyInfo.oriCountDownTime - ServerTimeUtils.getCurrentTimeMillis() / 1000;
                if (countDown > 0) {
                    holder.mInfoCountDownText.setVisibility(View.VISIBLE);
                    String countDownString = itemData.skuStrategyInfo.preText + "<font color=\"#FF5E2C\">" + LiveBaseUtils.formatCountDown(countDown);
                    holder.mInfoCountDownText.setText(Html.fromHtml(countDownString));
                    // The first text is set before start() so the view is not blank until the
                    // first tick; each tick recomputes the remaining time from server time instead
                    // of decrementing a stored value.
                    holder.mInfoCountDownText.start();
                    holder.mInfoCountDownText.setOnChronometerTickListener(new CountDownTextView.OnChronometerTickListener() {
                        @Override
                        public void onChronometerTick(CountDownTextView chronometer) {
                            long countDown = itemData.skuStrategyInfo.oriCountDownTime - ServerTimeUtils.getCurrentTimeMillis() / 1000;
                            // Once the deadline has passed the ticker is stopped and the last text
                            // shown is left in place.
                            if (countDown <= 0) {
                                holder.mInfoCountDownText.stop();
                            } else {
                                String countDownString = itemData.skuStrategyInfo.preText + "<font color=\"#FF5E2C\">" + LiveBaseUtils.formatCountDown(countDown);
                                holder.mInfoCountDownText.setText(Html.fromHtml(countDownString));
                            }
                        }
                    });
                } else {
                    holder.mInfoCountDownText.setVisibility(View.GONE);
                }
            } else {
                // stop() halts any ticker an earlier bind of this view started, before the day
                // count replaces its text.
                holder.mInfoCountDownText.stop();
                holder.mInfoCountDownText.setVisibility(View.VISIBLE);
                // E.g. timeUnit 3 renders as preText, then 3 in #FF5E2C, then the day suffix.
                String dayString = itemData.skuStrategyInfo.preText + "<font color=\"#FF5E2C\">" + itemData.skuStrategyInfo.timeUnit + "</font>天";
                holder.mInfoCountDownText.setText(Html.fromHtml(dayString));
            }

            //定金价格
            if (itemData.skuStrategyInfo.isShowPreInfo == 1) {
                holder.mInfoPriceMidText.setTextColor(mContext.getResources().getColor(R.color.live_common_gray_3));
                holder.mInfoPriceMidText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                SpannableString priceSpan = new SpannableString(itemData.skuStrategyInfo.priceUnit + " " + LiveHelper.formatPrice(itemData.skuStrategyInfo.prePrice));
                // The span over index 0 to 1 shrinks the first character (the unit, when priceUnit
                // is one character) to 70% and bolds the rest; with priceUnit "¥" and formatPrice
                // returning "99", "¥ 99" shows a small ¥ and a bold " 99".
                priceSpan.setSpan(new RelativeSizeSpan(0.7f), 0, 1, 0);
                priceSpan.setSpan(new StyleSpan(Typeface.BOLD), 1, priceSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder.depositPriceLlyt.setVisibility(View.VISIBLE);
                // tv_deposit_price is looked up inside depositPriceLlyt on every bind rather than
                // cached in the holder.
                TextView tvDepositPrice = (TextView) holder.depositPriceLlyt.findViewById(R.id.tv_deposit_price);
                tvDepositPrice.setText(priceSpan);
            } else {
                holder.mInfoPriceMidText.setTextColor(mContext.getResources().getColor(R.color.live_common_orange_2));
                SpannableString priceSpan = new SpannableString(itemData.skuStrategyInfo.priceUnit + " " + LiveHelper.formatPrice(itemData.skuStrategyInfo.price));
                priceSpan.setSpan(new RelativeSizeSpan(0.7f), 0, 1, 0);
                priceSpan.setSpan(new StyleSpan(Typeface.BOLD), 1, priceSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder.mInfoPriceMidText.setText(priceSpan);
                holder.mInfoPriceMidText.setEnabled(true);
                holder.mInfoPriceMidText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                holder.depositPriceLlyt.setVisibility(View.GONE);
            }
        }

        // Source tags resolved from the item's own fr and lastfrom together with the controller's
        // prefrom and lastfrom; they are final so the click listener below can capture them.
        final String fr = WorkEventUtils.firstNonEmpty(itemData.fr, prefrom);
        final String lastfr = WorkEventUtils.firstNonEmpty(itemData.lastfrom, lastfrom);

        // This exposure event is sent on every bind, so a card bound again after scrolling is
        // logged again; the rank is 1-based (position + 1).
        if (isSpuList) {
            if (type == 2) {
                WorkEventUtils.sendEventWithParams("N2_5_3", fr, lastfr, "", logpath,
                        WorkEventUtils.SKU_ID_KEY, "" + itemData.skuId,
                        WorkEventUtils.RANK_ID_KEY, "" + (position + 1),
                        WorkEventUtils.SUB_ID_KEY, "" + itemData.subjectId,
                        WorkEventUtils.FLOW_KEY, "new",
                        WorkEventUtils.MODULE_ID_KEY, "" + itemData.blockId
                );
            }
        } else {
            if (type == 3) {
                WorkEventUtils.sendEventWithParams("N17_3_3", fr, lastfr, "", logpath,
                        WorkEventUtils.SKU_ID_KEY, "" + itemData.skuId,
                        WorkEventUtils.RANK_ID_KEY, "" + (position + 1),
                        WorkEventUtils.SUB_ID_KEY, "" + itemData.subjectId
                );
            }
        }

        // Cards without a skuName are hidden, yet the click listener below is still installed.
        if (TextUtils.isEmpty(itemData.skuName)) {
            holder.mRootLayout.setVisibility(View.GONE);
        } else {
            holder.mRootLayout.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind, capturing this item, position and resolved tags, so
        // a reused root opens the current item rather than an earlier one.
        holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String eventId = "";
                // Types 1 and 2 clear the shared static LessonConstants.emptyText before the URL
                // is built, so it is passed as empty; type 3 and other values pass whatever it
                // holds at that moment.
                if (type == 1) {
                    eventId = "N1_15_2";
                    LessonConstants.emptyText = "";
                    WorkEventUtils.sendEventWithParams(eventId, fr, lastfr, "", logpath,
                            WorkEventUtils.SKU_ID_KEY, "" + itemData.skuId,
                            WorkEventUtils.RANK_ID_KEY, "" + (position + 1)
                    );
                } else if (type == 2) {
                    eventId = "N2_5_2";
                    LessonConstants.emptyText = "";
                    if(isSpuList){
                        WorkEventUtils.sendEventWithParams(eventId, fr, lastfr, "", logpath,
                                WorkEventUtils.SKU_ID_KEY, "" + itemData.skuId,
                                WorkEventUtils.RANK_ID_KEY, "" + (position + 1),
                                WorkEventUtils.SUB_ID_KEY, "" + itemData.subjectId,
                                WorkEventUtils.MODULE_ID_KEY, "" + itemData.blockId,
                                WorkEventUtils.FLOW_KEY, "new"
                        );
                    }
                    else{
                        WorkEventUtils.sendEventWithParams(eventId, fr, lastfr, "", logpath,
                                WorkEventUtils.SKU_ID_KEY, "" + itemData.skuId,
                                WorkEventUtils.RANK_ID_KEY, "" + (position + 1),
                                WorkEventUtils.MODULE_ID_KEY, "" + itemData.blockId,
                                WorkEventUtils.SUB_ID_KEY, "" + itemData.subjectId
                        );
                    }
                } else if (type == 3 && !isSpuList) {
                    eventId = "N17_3_2";
                    WorkEventUtils.sendEventWithParams(eventId, fr, lastfr, "", logpath,
                            WorkEventUtils.SKU_ID_KEY, "" + itemData.skuId,
                            WorkEventUtils.RANK_ID_KEY, "" + (position + 1)
                    );
                }
                // The URL is built from spuDetail with both the raw controller tags and the
                // resolved ones, then opened through LiveHelper.
                String url = WorkEventUtils.buildMergedUrl(itemData.spuDetail, prefrom, fr, lastfrom, lastfr, logpath, LessonConstants.emptyText);
                LiveHelper.openUrl(mContext, url);
            }
        });
    }

    /**
     * 正在上课加空格
     */
    private String spaceHtml = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";

    /**
     * Returns enough &nbsp; entities to cover about 30 dp in the view's current paint. The count
     * is headSpace divided by one space's width, plus 1, capped at 16, with 8 used when the width
     * measures 0. Each entity is 6 characters, so count times 6 ends on an entity boundary. E.g.
     * 90 px and a 7 px space give 12 + 1 = 13 entities, or 78 characters; a 5 px space gives 19,
     * capped to 16, the whole string.
     */
    String getSpace(TextView tv) {
        float headSpace = DensityUtils.dpToPx(30); //正在上课 预留 上课的位置 已写死
        float perSpaceWidth = tv.getPaint().measureText(Html.fromHtml("&nbsp;").toString());
        int spaceCount = 8;
        if (perSpaceWidth != 0) {
            spaceCount = (int) (headSpace / perSpaceWidth) + 1;
        }
        spaceCount = spaceCount >= 16 ? 16 : spaceCount;
        return spaceHtml.substring(0, spaceCount * 6);
    }
}
