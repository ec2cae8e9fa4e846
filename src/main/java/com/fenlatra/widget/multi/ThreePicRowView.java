/*
 * Lays out a three-picture ad with an icon, the title to the icon's right, and a row of three
 * equal-width pictures below whichever of icon or title is taller. ThreePicView's constructor runs
 * the overridden initInnerViews and layoutViews before this class's constructor body. layoutViews
 * sizes the pictures and adds the children. updateData rebuilds every LayoutParams when new data
 * arrives. The picture params measure the title, so the title must be laid out first; updateSize
 * then measures the title and footer to set the container height.
 */
package com.fenlatra.widget.multi;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.container.a.d;
import com.baidu.mobads.container.util.ab_2;

public class ThreePicRowView extends ThreePicView {

    public ThreePicRowView(Context context, d data) {
        super(context, data);
    }


    /**
     * Title width is containerWidth minus the icon width and the icon's and title's horizontal
     * margins, all summed in one ab_2.a call. It is stored in titleWidth before adjustTitleText
     * runs and is reused as the params width. 10000 is the value ThreePicView passes to
     * setupImageView with iconView, and 10001 is the title's id.
     */
    private RelativeLayout.LayoutParams buildTitleParams() {
        titleWidth = (containerWidth - ab_2.a(this.context, iconWidth + iconMarginLeft + iconMarginRight +
                titleMarginLeft + titleMarginRight));
        adjustTitleText();
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(titleWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(ab_2.a(this.context, titleMarginLeft),
                ab_2.a(this.context, titleMarginTop),
                ab_2.a(this.context, titleMarginRight),
                ab_2.a(this.context, titleMarginBottom));
        titleParams.addRule(RelativeLayout.RIGHT_OF,10000);
        return titleParams;
    }

    /**
     * Anchors below 10000 when isTitleSingleLine is true, and below the title (10001) otherwise.
     * isTitleSingleLine is true when the icon column is at least as tall as the title plus its
     * vertical margins, so the row always clears the taller of the two.
     */
    private RelativeLayout.LayoutParams buildPicOneParams() {
        RelativeLayout.LayoutParams paramsOne = new RelativeLayout.LayoutParams(picOneWidth, picOneHeight);
        paramsOne.setMargins(ab_2.a(this.context, picOneMarginLeft),
                ab_2.a(this.context, picOneMarginTop),
                ab_2.a(this.context, picOneMarginRight),
                ab_2.a(this.context, picOneMarginBottom));

        if (isTitleSingleLine())
        {
            paramsOne.addRule(RelativeLayout.BELOW, 10000);
        }
        else
        {
            paramsOne.addRule(RelativeLayout.BELOW, 10001);
        }
        return paramsOne;
    }



    private RelativeLayout.LayoutParams buildPicTwoParams() {
        RelativeLayout.LayoutParams paramsTwo = new RelativeLayout.LayoutParams(picTwoWidth, picTwoHeight);
        paramsTwo.setMargins(
                ab_2.a(this.context,picTwoMarginLeft),
                ab_2.a(this.context,picTwoMarginTop),
                ab_2.a(this.context,picTwoMarginRight),
                ab_2.a(this.context,picTwoMarginBottom));
        // 10002 goes with picOneView; the BELOW choice matches picture one, so all three pictures
        // hang from the same anchor.
        paramsTwo.addRule(RelativeLayout.RIGHT_OF, 10002);
        if (isTitleSingleLine())
        {
            paramsTwo.addRule(RelativeLayout.BELOW, 10000);
        }
        else
        {
            paramsTwo.addRule(RelativeLayout.BELOW, 10001);
        }

        return paramsTwo;
    }

    private RelativeLayout.LayoutParams buildPicThreeParams() {

        RelativeLayout.LayoutParams paramsThree = new RelativeLayout.LayoutParams(picThreeWidth, picThreeHeight);
        paramsThree.setMargins(
                ab_2.a(this.context, picThreeMarginLeft),
                ab_2.a(this.context, picThreeMarginTop),
                ab_2.a(this.context, picThreeMarginRight),
                ab_2.a(this.context, picThreeMarginBottom));
        paramsThree.addRule(RelativeLayout.RIGHT_OF, 10003);

        if (isTitleSingleLine())
        {
            paramsThree.addRule(RelativeLayout.BELOW, 10000);
        }
        else
        {
            paramsThree.addRule(RelativeLayout.BELOW, 10001);
        }
        // Side effect: each rebuild copies picThree's right margin into contentRightMargin.
        contentRightMargin = picThreeMarginRight;
        return paramsThree;

    }

    /**
     * Container height is the text block, plus the tallest picture, plus that picture's vertical
     * margins, plus a quarter of the footer's measured height, plus the action bar block when
     * present. The text block is the larger of the title block and the icon block. Example: text
     * 120, picture 236, margins 60 and footer 82 give 120 + 236 + 60 + 20 = 436.
     */
    private void updateSize() {
        containerWidth = ab_2.b(context);
        int max = Math.max(Math.max(picOneHeight,picTwoHeight),picThreeHeight);

        int titleHeight = measureView(titleView)[1];
        int statusHeight = ab_2.a(this.context, (titleMarginTop + titleMarginBottom ));

        int allTxtHeight = titleHeight+statusHeight;
        int downTxtHeight = ab_2.a(this.context, (iconMarginTop + iconHeight + iconMarginBottom));
        if(downTxtHeight >= allTxtHeight)
        {
            allTxtHeight = downTxtHeight;
        }

        // One branch always runs because max equals one of the three heights; on a tie the first
        // match wins.
        if(max == picOneHeight) {
            int picOneHeightMargins = ab_2.a(this.context, (picOneMarginTop + picOneMarginBottom));

            int containerOne = allTxtHeight + picOneHeight + picOneHeightMargins;
            int nishiyingPaddingOne = measureView(footerView)[1];
            containerHeight = (containerOne + nishiyingPaddingOne/4 );
        }
        else if(max == picTwoHeight) {
            int picTwoHeightMargins = ab_2.a(this.context, (picTwoMarginTop + picTwoMarginBottom));
            int containerTwo = allTxtHeight + picTwoHeight + picTwoHeightMargins;
            int nishiyingPaddingOne = measureView(footerView)[1];
            containerHeight =  (containerTwo + nishiyingPaddingOne/4);
        }
        else if(max == picThreeHeight) {
            int picThreeHeightMargins = ab_2.a(this.context, (picThreeMarginTop + picThreeMarginBottom));
            int containerThree = allTxtHeight + picThreeHeight + picThreeHeightMargins;
            int nishiyingPaddingOne = measureView(footerView)[1];
            containerHeight = (containerThree + nishiyingPaddingOne/4);
        }

        if(this.hasActionBar()) {
            containerHeight += ab_2.a(this.context, actionBarHeight + actionBarMarginTop + actionBarMarginBottom + actionBarSpacing);
        }
        RelativeLayout.LayoutParams adContainerParams = new RelativeLayout.LayoutParams(containerWidth, containerHeight);
        setLayoutParams(adContainerParams);
    }

    /**
     * Same comparison as in updateSize, recomputed by measuring titleView.
     */
    private boolean isTitleSingleLine() {
        int titleHeight = measureView(titleView)[1];
        int statusHeight = ab_2.a(this.context, (titleMarginTop + titleMarginBottom ));
        int allTxtHeight = titleHeight+statusHeight;
        int downTxtHeight = ab_2.a(this.context, (iconMarginTop + iconHeight + iconMarginBottom));
        return (downTxtHeight >= allTxtHeight);
    }

    private RelativeLayout.LayoutParams buildIconParams() {
        RelativeLayout.LayoutParams paramsIcon = new RelativeLayout.LayoutParams(ab_2.a(this.context, iconWidth), ab_2.a(this.context, iconHeight));
        paramsIcon.setMargins(ab_2.a(this.context, iconMarginLeft), ab_2.a(this.context, iconMarginTop), ab_2.a(this.context, iconMarginRight), ab_2.a(this.context, iconMarginBottom));
        return paramsIcon;
    }


    /**
     * 根据新数据，更新容器参数
     */
    @Override
    public void updateData(Object err){
        super.updateData(err);
        resetItemParams();
        // Set after resetItemParams so it overrides that call; only the first picture's bottom
        // margin changes.
        if(!keepPicMargin && !this.hasActionBar()) {
            picOneMarginBottom = 42;
        }
        iconView.setLayoutParams(buildIconParams());
        refreshImage(iconView);

        // Title params must be rebuilt before the picture params, which measure titleView to pick
        // their BELOW anchor.
        titleView.setLayoutParams(buildTitleParams());
        picOneView.setLayoutParams(buildPicOneParams());;
        refreshImage(picOneView);
        picTwoView.setLayoutParams(buildPicTwoParams());;
        refreshImage(picTwoView);
        picThreeView.setLayoutParams(buildPicThreeParams());;
        refreshImage(picThreeView);

        // Footer and logo are relaid before updateSize measures footerView, and
        // applyContainerLayout runs on the new size.
        super.relayoutFooter();
        super.relayoutLogo();
        updateSize();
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
        // Replaces the parent's values. Because this runs inside ThreePicView's constructor before
        // layoutViews, the first layout already uses 18 and 4.
        titleMarginTop = 18;
        titleMarginBottom = 4;
    }

    @Override
    public void layoutViews() {
        super.layoutViews();

        containerWidth = ab_2.b(context);

        // Integer split of the width left after all six horizontal picture margins. For example,
        // 1080 with margins of 12 gives (1080 - 12) / 3 = 356.
        int width = (containerWidth - ab_2.a(context, picOneMarginLeft + picOneMarginRight + picTwoMarginLeft + picTwoMarginRight + picThreeMarginLeft + picThreeMarginRight)) / 3;
        picOneWidth = width;
        // Keeps the main picture's aspect ratio, multiplying first. Height 426 and width 640 with
        // width 356 give 151656 / 640 = 236. A main picture width of 0 throws ArithmeticException.
        picOneHeight = (adData.getMainPicHeight() * width / adData.getMainPicWidth());

        picTwoWidth = width;
        picTwoHeight = picOneHeight;

        picThreeWidth = width;
        picThreeHeight = picOneHeight;

        // Icon and title are added first because the picture rules refer to them.
        addView(iconView, buildIconParams());
        addView(titleView,buildTitleParams());
        addView(picOneView, buildPicOneParams());
        addView(picTwoView, buildPicTwoParams());
        addView(picThreeView, buildPicThreeParams());

        updateSize();
    }


}
