/*
 * Mirror of the left-picture layout, with the title on the left and the picture to its right. The
 * constructor adds the left corner view before anything else, then the action bar, or the source,
 * dislike and logo views with footerRightMargin zeroed. updateData refreshes that left corner view
 * rather than the regular one. Sizing follows the same steps as LeftPicView.
 */
package com.fenlatra.widget.sidepic;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.container.a.d;
import com.baidu.mobads.container.util.ab_2;

public class RightPicView extends SinglePicView {

    private static final String TAG = "RightPicView";

    public RightPicView(Context paramContext, d data) {
        super(paramContext, data);
        addLeftCornerView();
        if(this.hasActionBar()) {
            initActionBar();
        }else{
            footerRightMargin = 0;
            initSourceView();
            initDislikeView();
            this.initLogoView();
        }
    }


    private RelativeLayout.LayoutParams buildPicParams() {
        RelativeLayout.LayoutParams paramsPic = new RelativeLayout.LayoutParams(picOneWidth, picOneHeight);
        paramsPic.setMargins(ab_2.a(this.context, picOneMarginLeft),
                ab_2.a(this.context, picOneMarginTop),
                ab_2.a(this.context, picOneMarginRight),
                ab_2.a(this.context, picOneMarginBottom));
        // RIGHT_OF 10001 puts the picture right of the title; each rebuild also refreshes
        // contentRightMargin with titleMarginRight.
        paramsPic.addRule(RelativeLayout.RIGHT_OF, 10001);
        contentRightMargin = titleMarginRight;
        return paramsPic;
    }

    private RelativeLayout.LayoutParams buildTitleParams() {
        // The title has no position rule, so it stays at the parent's left edge. Its width needs
        // picOneWidth already computed.
        titleWidth = containerWidth - picOneWidth - ab_2.a(context,  picOneMarginLeft + picOneMarginRight + titleMarginLeft + titleMarginRight);
        adjustTitleText();
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(titleWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(ab_2.a(this.context, titleMarginLeft), ab_2.a(this.context, titleMarginTop), ab_2.a(this.context, titleMarginRight), ab_2.a(this.context, titleMarginBottom));
        return titleParams;
    }

    /**
     * 根据新数据，更新容器参数
     */
    @Override
    public void updateData(Object err) {
        super.updateData(err);
        resetItemParams();
        if(!keepPicMargin&& !this.hasActionBar()) {
            picOneMarginBottom = 12;
        }
        picOneView.setLayoutParams(buildPicParams());
        refreshImage(picOneView);

        titleView.setLayoutParams(buildTitleParams());

        int titleHeight = measureView(titleView)[1];
        int statusHeight = ab_2.a(this.context, (titleMarginTop + titleMarginBottom ));
        int allTxtHeight = titleHeight+statusHeight;
        int picOneHeightTotal = picOneHeight + ab_2.a(this.context, (picOneMarginTop + picOneMarginBottom));
        // Container height is the larger of the picture and text blocks, plus the action bar block
        // when present.
        int containerOne = picOneHeightTotal >= allTxtHeight ? picOneHeightTotal : allTxtHeight;
        containerHeight = containerOne;
        if(this.hasActionBar()) {
            containerHeight += ab_2.a(this.context, actionBarHeight + actionBarSpacing + actionBarMarginBottom + actionBarMarginTop);
        }
        RelativeLayout.LayoutParams adContainerParams = new RelativeLayout.LayoutParams(containerWidth, containerHeight);
        super.relayoutFooter();
        super.relayoutLogo();
        setLayoutParams(adContainerParams);
        applyContainerLayout();

        super.relayoutActionBar();
        refreshLeftCornerView();
    }

    /**
     * 记录所有容器内部view更新参数
     */
    @Override
    public void initInnerViews(){
        super.initInnerViews();
        // With no left margin on the picture, the gap from the title is titleMarginRight alone.
        // This runs before layoutViews in SinglePicView's constructor.
        picOneMarginLeft = 0;
        if(this.hasActionBar()) {
            picOneMarginBottom = 0;
        }
    }

    @Override
    public void layoutViews() {
        containerWidth = ab_2.b(context);
        int containerHeightTmp = (int) (containerWidth / containerRatio);
        containerHeight = containerHeightTmp;
        if(this.hasActionBar()) {
            containerHeight += ab_2.a(this.context, actionBarHeight + actionBarSpacing + actionBarMarginBottom + actionBarMarginTop);
        }
        RelativeLayout.LayoutParams adContainerParams = new RelativeLayout.LayoutParams(containerWidth, containerHeight);
        setLayoutParams(adContainerParams);

        picOneHeight = (containerHeight - ab_2.a(context, picOneMarginTop + picOneMarginBottom));

        picOneWidth = (adData.getMainPicWidth() * picOneHeight / adData.getMainPicHeight());
        if(this.hasActionBar()) {
            // Subtracts the action bar sum added to containerHeight above, so the picture is sized
            // from the base height, then recomputes the aspect-preserving width.
            picOneHeight -= ab_2.a(this.context, actionBarHeight + actionBarSpacing + actionBarMarginTop + actionBarMarginBottom);
            picOneWidth = (adData.getMainPicWidth() * picOneHeight / adData.getMainPicHeight());
        }
        // The title goes in first because the picture is positioned relative to it.
        addView(titleView, buildTitleParams());
        addView(picOneView, buildPicParams());
    }

}
