/*
 * Shows a recommended-course card with subject, name, teacher avatar and either a live countdown
 * or a static value, and forwards clicks on the card body or the close icon to a
 * RecommendClassListener. setData fills the views from a GoodsVideoInfo and drives the countdown
 * by recomputing the remaining seconds against server time on each Chronometer tick.
 */
package com.baidu.homework.activity.live.main.banner;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.a.a.b_2;
import com.baidu.homework.activity.live.base.LiveBaseUtils;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.GoodsVideoInfo;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.syronix.airclass.sale.R;

public class RecommendClassView extends RelativeLayout implements View.OnClickListener {

    private RecommendClassListener listener;
    private RelativeLayout leftLayout;
    private ImageView closeButton;
    private TextView subjectText;
    private TextView nameText;
    private Chronometer countdownView;
    private RecyclingImageView teacherIcon;

    public RecommendClassView(Context context) {
        super(context);
        initViews();
    }

    public RecommendClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RecommendClassView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_recommend_class, this, true);

        subjectText = (TextView) view.findViewById(R.id.recommend_class_subject_tv);
        closeButton = (ImageView) view.findViewById(R.id.close_iv);
        closeButton.setOnClickListener(this);

        leftLayout = (RelativeLayout) view.findViewById(R.id.recommend_left_rl);
        leftLayout.setOnClickListener(this);
        nameText = (TextView) view.findViewById(R.id.recommend_class_name);
        countdownView = (Chronometer) view.findViewById(R.id.recommend_remain_time);
        teacherIcon = (RecyclingImageView) view.findViewById(R.id.recommend_teacher_icon_iv);
    }

    public void setData(final GoodsVideoInfo info) {
        // Returns without touching any view if a nested part it reads is null, so content from an
        // earlier call stays shown.
        if (info == null
                || info.skuInfo == null
                || info.skuInfo.skuStrategyInfo == null
                || info.skuInfo.teacherInfo == null) {
            return;
        }

        subjectText.setText(info.skuInfo.subject);
        nameText.setText(info.skuInfo.skuName);

        countdownView.setText(info.skuInfo.skuStrategyInfo.preText);
        // Stops any countdown started by an earlier call before the mode is chosen again.
        countdownView.stop();

        // A timeUnit of 0 selects the countdown. oriCountDownTime is compared with server time
        // divided by 1000; for example, 1000100 against a server time of 1000000000 leaves 100, so
        // the view is shown and started.
        if (info.skuInfo.skuStrategyInfo.timeUnit == 0) {
            if (info.skuInfo.skuStrategyInfo.oriCountDownTime - ServerTimeUtils.getServerTime() / 1000 > 0) {
                countdownView.setVisibility(VISIBLE);
                countdownView.start();
                countdownView.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

                    @Override
                    public void onChronometerTick(Chronometer chronometer) {
                        // Recomputed from server time on every tick instead of being decremented.
                        // At zero or below the chronometer stops and the last text stays on
                        // screen.
                        long remaining = info.skuInfo.skuStrategyInfo.oriCountDownTime - ServerTimeUtils.getServerTime() / 1000;
                        if (remaining <= 0) {
                            countdownView.stop();
                        } else {
                            String infoHtml = info.skuInfo.skuStrategyInfo.preText
                                    + "<font color=\"#FB7F2D\">"+LiveBaseUtils.formatCountdown(remaining);

                            countdownView.setText(Html.fromHtml(infoHtml));
                        }
                    }
                });
            } else {
                countdownView.setVisibility(GONE);
            }

        } else {
            // Any other timeUnit is shown as a fixed highlighted value after preText and a suffix,
            // with nothing ticking.
            countdownView.setVisibility(VISIBLE);
            String infoHtml = info.skuInfo.skuStrategyInfo.preText
                    + "<font color=\"#FB7F2D\">"+info.skuInfo.skuStrategyInfo.timeUnit+"</font>天";

            countdownView.setText(Html.fromHtml(infoHtml));
        }
        // Both drawable arguments use the default male portrait resource.
        teacherIcon.bind(info.skuInfo.teacherInfo.teacherAvatar,
                R.drawable.user_default_portrait_male_26,
                R.drawable.user_default_portrait_male_26, new b_2.b_3());
    }

    public void setOnRecommendViewClickListener(RecommendClassListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Clicks are routed by which child view was hit; with no listener set, they are ignored.
        if (view.equals(closeButton)) {
            if (listener != null) {
                listener.onCloseClick();
            }
        } else if (view.equals(leftLayout)) {
            if (listener != null) {
                listener.onClassClick();
            }
        }
    }

    /**
     * Callbacks for the card's two click targets: the close icon and the left content area.
     */
    public interface RecommendClassListener {
        void onCloseClick();

        void onClassClick();
    }
}
