/*
 * Lays out a single-picture ad with the picture on the left and a title of up to two lines to its
 * right. SinglePicView's constructor first runs initInnerViews and layoutViews. This constructor
 * then adds the action bar, or zeroes footerLeftMargin and adds the source, dislike and logo
 * views, and finally the corner view. updateData later resizes the container to the taller of the
 * picture and text blocks.
 */
package com.fenlatra.widget.sidepic;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.container.nativecpu.AbstractData;
import com.baidu.mobads.container.util.ab_2;

public class LeftPicView extends SinglePicView{

    private static final String TAG = "LeftPicView";

    public LeftPicView(Context paramContext, AbstractData data) {
        super(paramContext,data);
        if(this.hasActionBar()) {
            initActionBar();
        }else{
            footerLeftMargin = 0;
            initSourceView();
            initDislikeView();
            initLogoView();
        }
        addCornerView();
    }

    public RelativeLayout.LayoutParams buildTitleParams(){
        // Title gets what remains of containerWidth after picOneWidth and both views' horizontal
        // margins, so picOneWidth must already be set. RIGHT_OF 10002 ties the title to the value
        // SinglePicView passes for picOneView.
        titleWidth = containerWidth - picOneWidth - ab_2.a(this.context,  picOneMarginLeft + picOneMarginRight + titleMarginLeft + titleMarginRight);
        adjustTitleText();
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(titleWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(ab_2.a(this.context, titleMarginLeft), ab_2.a(this.context, titleMarginTop), ab_2.a(this.context, titleMarginRight), ab_2.a(this.context, titleMarginBottom));
        titleParams.addRule(RelativeLayout.RIGHT_OF,10002);
        // The title is the rightmost view here, so its right margin becomes contentRightMargin.
        contentRightMargin = titleMarginRight;
        return titleParams;
    }

    /**
     * Stacks the picture and title heights with all their vertical margins, plus a quarter of the
     * footer height, instead of taking the larger block as updateData does.
     */
    public void updateSize(){
        int titleHeight = measureView(titleView)[1];
        int marginHeight = ab_2.a(this.context, (picOneMarginTop + picOneMarginBottom + titleMarginTop + titleMarginBottom));

        int containerOne = picOneHeight + titleHeight + marginHeight;

        containerHeight = (containerOne + measureView(footerView)[1]/4 );
        if(this.hasActionBar()) {
            containerHeight += ab_2.a(this.context, actionBarHeight + actionBarMarginTop + actionBarMarginBottom + actionBarSpacing);
        }
        RelativeLayout.LayoutParams adContainerParams = new RelativeLayout.LayoutParams(containerWidth, containerHeight);
        setLayoutParams(adContainerParams);
    }

    /**
     * 根据新数据，更新容器参数
     */
    @Override
    public void updateData(Object err){
        super.updateData(err);
        resetItemParams();
        if(!keepPicMargin && !this.hasActionBar()) {
            // Set after resetItemParams, and only with no action bar and keepPicMargin false.
            picOneMarginBottom = 12;
        }

        picOneView.setLayoutParams(buildPicParams());
        refreshImage(picOneView);

        titleView.setLayoutParams(buildTitleParams());
        int titleHeight = measureView(titleView)[1];
        int statusHeight = ab_2.a(this.context, (titleMarginTop + titleMarginBottom ));
        int allTxtHeight = titleHeight + statusHeight;
        int picOneHeightTotal = picOneHeight + ab_2.a(this.context, (picOneMarginTop + picOneMarginBottom));
        // Takes the larger block. For example, picture 270 + 24 = 294 against title 90 + 30 = 120
        // gives 294, before any action bar block is added.
        int containerOne = picOneHeightTotal >= allTxtHeight ? picOneHeightTotal : allTxtHeight;
        containerHeight = containerOne;
        if(this.hasActionBar()) {
            containerHeight += ab_2.a(this.context, actionBarHeight + actionBarMarginTop + actionBarMarginBottom + actionBarSpacing);
        }
        RelativeLayout.LayoutParams adContainerParams = new RelativeLayout.LayoutParams(containerWidth, containerHeight);
        // Footer and logo are relaid before the new container params are applied and
        // applyContainerLayout runs.
        super.relayoutFooter();
        super.relayoutLogo();
        setLayoutParams(adContainerParams);
        applyContainerLayout();

        super.relayoutActionBar();
        refreshCornerView();
    }

    /**
     * 记录所有容器内部view更新参数
     */
    @Override
    public void initInnerViews(){
        super.initInnerViews();
        // With no right margin on the picture, the gap to the title is titleMarginLeft alone. This
        // runs before layoutViews reads the margins.
        picOneMarginRight = 0;
        if(this.hasActionBar()) {
            picOneMarginBottom = 0;
        }
    }

    @Override
    public void layoutViews() {
        containerWidth = ab_2.b(context);
        // Base height comes from containerRatio; width 1080 with ratio 4 gives 270.
        int containerHeightTmp = (int) (containerWidth / containerRatio);
        containerHeight = containerHeightTmp;
        if(this.hasActionBar()) {
            containerHeight += ab_2.a(this.context, actionBarHeight + actionBarMarginTop + actionBarMarginBottom + actionBarSpacing);
        }
        RelativeLayout.LayoutParams adContainerParams = new RelativeLayout.LayoutParams(containerWidth, containerHeight);
        setLayoutParams(adContainerParams);
        int picHeightTmp = ( containerHeight - ab_2.a(this.context, picOneMarginTop + picOneMarginBottom));
        picOneHeight = picHeightTmp;
        // Width follows the main picture's aspect ratio at this height; a main picture height of 0
        // throws ArithmeticException.
        picOneWidth = (adData.getMainPicWidth() * picHeightTmp / adData.getMainPicHeight());
        if(this.hasActionBar()) {
            // Removes the same action bar sum that was added to containerHeight, so the picture is
            // sized from the height without it, then recomputes the width.
            picOneHeight -= ab_2.a(this.context, actionBarHeight + actionBarSpacing + actionBarMarginTop + actionBarMarginBottom);
            picOneWidth = (adData.getMainPicWidth() * picOneHeight / adData.getMainPicHeight());
        }
        // The picture is added first because the title's width and RIGHT_OF rule depend on it.
        addView(picOneView, buildPicParams());
        addView(titleView, buildTitleParams());
    }

    public RelativeLayout.LayoutParams buildPicParams() {
        RelativeLayout.LayoutParams paramsPic = new RelativeLayout.LayoutParams(picOneWidth, picOneHeight);
        paramsPic.setMargins(ab_2.a(this.context, picOneMarginLeft), ab_2.a(this.context, picOneMarginTop), ab_2.a(this.context, picOneMarginRight), ab_2.a(this.context, picOneMarginBottom));
        return paramsPic;
    }
}
