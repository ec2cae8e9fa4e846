/*
 * Base for the three-picture layouts. Its constructor runs initContainerParams, initInnerViews,
 * initViewStyles, initListeners and layoutViews in that order, then adds either the action bar or
 * the source, dislike and logo views, and finally the corner view. Subclass overrides of these
 * methods run inside this constructor, before any subclass constructor body.
 */
package com.fenlatra.widget.multi;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.container.a.d;
import com.fenlatra.widget.BaseAdLayout;

public class ThreePicView extends BaseAdLayout {

    public ThreePicView(Context context, d data) {
        super(context, data);
        initContainerParams();
        initInnerViews();
        initViewStyles();
        initListeners();
        layoutViews();
        if(this.hasActionBar()) {
            initActionBar();
        }else{
            initSourceView();
            initDislikeView();
            initLogoView();
        }
        addCornerView();
    }


    /**
     * 记录所有容器更新参数
     */
    @Override
    public void initContainerParams(){
        //容器宽高比
        if( (null!=adData)&&(adData.getContainerHeight()>0) &&(adData.getContainerWidth()>0) ) {
            if (null != this.adData) {
                // Both sizes are checked positive first, so the divisor is never zero; otherwise
                // multiPicContainerRatio keeps its prior value.
                multiPicContainerRatio = (this.adData.getContainerWidth() / this.adData.getContainerHeight());
            }
        }
    }


    /**
     * 记录所有容器内部view更新参数
     */
    @Override
    public void initInnerViews(){
        if ( null!=adData)
        {
            iconView = new ImageView(context);
            setupImageView(iconView, 10000, adData.getIconUrl());
            titleView = new TextView(context);
            // A single-line title ending in an ellipsis; the row and stack layouts reference its
            // id 10001.
            titleView.setMaxLines(1);
            titleView.setId(10001);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTextColor(titleTextColor);
            titleView.setText(adData.getTitle());

            picOneView = new ImageView(context);
            // Expects at least three entries in getMultiPicUrls, used in order for the three
            // pictures.
            setupImageView(picOneView, 10002, adData.getMultiPicUrls().get(0));

            picTwoView = new ImageView(context);
            setupImageView(picTwoView, 10003, adData.getMultiPicUrls().get(1));

            picThreeView = new ImageView(context);
            setupImageView(picThreeView, 10004, adData.getMultiPicUrls().get(2));

            picOneMarginBottom = 42;
            picOneMarginRight = 0;
            picTwoMarginBottom = 42;
            // Pictures two and three get a left margin of 2 as the gap between pictures;
            // picOneMarginLeft and picThreeMarginRight keep their inherited values as the row's
            // outer edges.
            picTwoMarginLeft = 2;
            picTwoMarginRight = 0;
            picThreeMarginBottom = 42;
            picThreeMarginLeft = 2;
            if(this.hasActionBar()) {
                // The first picture's bottom margin is dropped when an action bar will follow it.
                picOneMarginBottom = 0;
            }
        }
    }



}
