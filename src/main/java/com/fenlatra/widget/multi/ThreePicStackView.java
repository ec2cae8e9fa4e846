/*
 * Lays out a three-picture ad with a full-width title on top and three equal-width pictures
 * directly below it, with no icon in the layout. Construction runs through ThreePicView, whose
 * constructor calls the initInnerViews and layoutViews overrides here before this constructor's
 * body. layoutViews sizes the pictures and adds the views. updateData rebuilds each view's params,
 * relays the footer and logo, and resizes the container from the measured title and footer.
 */
package com.fenlatra.widget.multi;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.container.a.d;
import com.baidu.mobads.container.util.ab_2;

public class ThreePicStackView extends ThreePicView{

    public ThreePicStackView(Context context, d data) {
        super(context, data);
    }

    private RelativeLayout.LayoutParams buildPicOneParams() {
        RelativeLayout.LayoutParams paramsOne = new RelativeLayout.LayoutParams(picOneWidth, picOneHeight);
        paramsOne.setMargins(ab_2.a(this.context, picOneMarginLeft),
                ab_2.a(this.context, picOneMarginTop),
                ab_2.a(this.context, picOneMarginRight),
                ab_2.a(this.context, picOneMarginBottom));

        // Every picture anchors below the title (10001), unlike the row layout, which may anchor
        // below the icon.
        paramsOne.addRule(RelativeLayout.BELOW,10001);
        return paramsOne;
    }



    private RelativeLayout.LayoutParams buildPicTwoParams() {
        RelativeLayout.LayoutParams paramsTwo = new RelativeLayout.LayoutParams(picTwoWidth, picTwoHeight);
        paramsTwo.setMargins(
                ab_2.a(this.context,picTwoMarginLeft),
                ab_2.a(this.context,picTwoMarginTop),
                ab_2.a(this.context,picTwoMarginRight),
                ab_2.a(this.context,picTwoMarginBottom));
        // 10002 and 10003 are the values ThreePicView passes to setupImageView for the first and
        // second pictures, so the three pictures chain left to right.
        paramsTwo.addRule(RelativeLayout.RIGHT_OF, 10002);
        paramsTwo.addRule(RelativeLayout.BELOW, 10001);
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

        paramsThree.addRule(RelativeLayout.BELOW, 10001);

        // Side effect: copies picThree's right margin into contentRightMargin on every rebuild.
        contentRightMargin = picThreeMarginRight;
        return paramsThree;

    }

    /**
     * Height is the title plus its vertical margins, plus the tallest picture with its vertical
     * margins, plus a quarter of the footer height, plus the action bar block when present. For
     * example, 60 + 20 + 236 + 60 + 20 = 396.
     */
    private void updateSize() {
        containerWidth = ab_2.b(context);
        int max = Math.max(Math.max(picOneHeight,picTwoHeight),picThreeHeight);

        int titleHeight = measureView(titleView)[1];
        int statusHeight = ab_2.a(this.context, (titleMarginTop + titleMarginBottom ));

        int allTxtHeight = titleHeight+statusHeight ;

        if(max == picOneHeight) {
            int picOneHeightMargins = ab_2.a(this.context, (picOneMarginTop + picOneMarginBottom));

            int containerOne = allTxtHeight + picOneHeight + picOneHeightMargins;
            int nishiyingPaddingOne = measureView(footerView)[1];
            containerHeight = (containerOne + nishiyingPaddingOne/4);
        }
        else if(max == picTwoHeight) {
            int picTwoHeightMargins = ab_2.a(this.context, (picTwoMarginTop + picTwoMarginBottom));
            int containerTwo = allTxtHeight + picTwoHeight + picTwoHeightMargins;
            int nishiyingPaddingOne = measureView(footerView)[1];
            containerHeight= (containerTwo + nishiyingPaddingOne/4);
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

    private RelativeLayout.LayoutParams buildTitleParams() {
        // Title spans containerWidth minus only its own horizontal margins, so containerWidth must
        // be set before this runs.
        titleWidth = containerWidth - ab_2.a(context,  titleMarginLeft + titleMarginRight);
        adjustTitleText();
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(titleWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(ab_2.a(this.context, titleMarginLeft), ab_2.a(this.context, titleMarginTop), ab_2.a(this.context, titleMarginRight), ab_2.a(this.context, titleMarginBottom));

        return titleParams;
    }




    /**
     * 根据新数据，更新容器参数
     */
    @Override
    public void updateData(Object err){
        super.updateData(err);
        resetItemParams();
        // Only the first picture's bottom margin is restored, after resetItemParams so it is not
        // overwritten.
        if(!keepPicMargin&& !this.hasActionBar()) {
            picOneMarginBottom = 42;
        }
        titleView.setLayoutParams(buildTitleParams());
        picOneView.setLayoutParams(buildPicOneParams());;
        refreshImage(picOneView);
        picTwoView.setLayoutParams(buildPicTwoParams());;
        refreshImage(picTwoView);
        picThreeView.setLayoutParams(buildPicThreeParams());;
        refreshImage(picThreeView);
        super.relayoutFooter();
        super.relayoutLogo();
        // updateSize runs after the footer is relaid because it measures footerView.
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
        // Keeps the parent's title margins, unlike the row layout, which overrides them.
        super.initInnerViews();
    }

    @Override
    public void layoutViews() {
        super.layoutViews();

        containerWidth = ab_2.b(context);

        // Integer split of the remaining width into three, as in the row layout: (1080 - 12) / 3 =
        // 356.
        int width = (containerWidth - ab_2.a(context, picOneMarginLeft + picOneMarginRight + picTwoMarginLeft + picTwoMarginRight + picThreeMarginLeft + picThreeMarginRight)) / 3;
        picOneWidth = width;
        // Aspect-preserving height; a main picture width of 0 throws ArithmeticException.
        picOneHeight = (adData.getMainPicHeight() * width / adData.getMainPicWidth());

        picTwoWidth = width;
        picTwoHeight = picOneHeight;

        picThreeWidth = width;
        picThreeHeight = picOneHeight;

        // Title goes in first because all three pictures are placed below it.
        addView(titleView,buildTitleParams());
        addView(picOneView, buildPicOneParams());
        addView(picTwoView, buildPicTwoParams());
        addView(picThreeView, buildPicThreeParams());

        updateSize();
    }


}
