/*
 * Shows an ad image whose height follows the card's width-to-height proportions. Both setData
 * forms pick the ad data out of their reply and pass it to show. show hides the view when the data
 * or image is missing. Otherwise it stores the proportions, loads the image, sets up the tap and
 * asks for a new layout. onMeasure then applies the stored proportions to the width the parent
 * gives.
 */
package com.baidu.homework.activity.live.main.view.index;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.GoodsNaCourseSubjectIndexV4;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.jump.LivePageJumpHelper;

/**
 * The ad card of the live home and subject pages: the card image at the width the layout gives
 * and the height of the card's proportions; a tap opens the card's page. Without a card image it
 * is hidden.
 */
public class ADView extends RecyclingImageView {
    /**
     * Proportion parts from the last card shown. While either is zero, onMeasure keeps the
     * superclass's size unchanged.
     */
    private int widthProportion;
    private int heightProportion;

    public ADView(Context context) {
        super(context);
    }

    public ADView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(Indexoperatedata data) {
        Indexoperatedata.AdData ad = data == null ? null : data.adData;
        if (ad == null) {
            setVisibility(View.GONE);
            return;
        }
        show(ad.cardImg, ad.clickUrl, ad.widthProportion, ad.hightProportion);
    }

    public void setData(GoodsNaCourseSubjectIndexV4 data, int subjectId) {
        GoodsNaCourseSubjectIndexV4.AdData ad = data == null ? null : data.adData;
        if (ad == null) {
            setVisibility(View.GONE);
            return;
        }
        show(ad.cardImg, ad.clickUrl, ad.widthProportion, ad.hightProportion);
    }

    private void show(String cardImg, final String clickUrl, int width, int height) {
        if (TextUtils.isEmpty(cardImg)) {
            setVisibility(View.GONE);
            return;
        }
        widthProportion = width;
        heightProportion = height;
        setVisibility(View.VISIBLE);
        // FIT_XY stretches the image to fill the measured box, so the card appears at its given
        // proportions whatever the image's own shape.
        setScaleType(ScaleType.FIT_XY);
        bind(cardImg);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump helper needs an Activity; in any other context the tap does nothing.
                if (getContext() instanceof Activity) {
                    LivePageJumpHelper.openSellPageByCacheSwitch((Activity) getContext(), clickUrl);
                }
            }
        });
        // Forces onMeasure to run again with the new proportions even when the parent's size spec
        // has not changed.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (widthProportion > 0 && heightProportion > 0) {
            int width = getMeasuredWidth();
            // Height is the width scaled by the proportions with integer division: a width of 720
            // with parts 2 and 1 gives 720 * 1 / 2 = 360.
            setMeasuredDimension(width, width * heightProportion / widthProportion);
        }
    }
}
