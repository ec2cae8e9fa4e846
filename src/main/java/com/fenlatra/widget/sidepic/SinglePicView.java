/*
 * Base for the single-picture layouts. It computes containerRatio from the ad's container size and
 * creates the picture view and a two-line, end-ellipsized title. Its constructor runs the init
 * steps and layoutViews, which subclasses override; those overrides run before the subclass
 * constructor body.
 */
package com.fenlatra.widget.sidepic;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.container.nativecpu.AbstractData;
import com.fenlatra.widget.BaseAdLayout;

public class SinglePicView extends BaseAdLayout {

    public SinglePicView(Context con , AbstractData data){
        super(con,data);
        initContainerParams();
        initInnerViews();
        initViewStyles();
        initListeners();
        layoutViews();
    }

    /**
     * 记录所有容器更新参数
     */
    @Override
    public void initContainerParams(){
        //容器宽高比
        if ((null != adData) && (adData.getContainerHeight() > 0) && (adData.getContainerWidth() > 0)) {
            if (null != this.adData) {
                // Both sizes are checked positive, so the divisor is never zero; otherwise
                // containerRatio keeps its prior value, which subclass layoutViews then divides
                // by.
                containerRatio = (this.adData.getContainerWidth() / this.adData.getContainerHeight());
            }
        }
    }


    @Override
    public void initInnerViews(){
        if( null == adData)
        {
            // Without adData no views are created.
            return;
        }
        picOneView = new ImageView(context);
        setupImageView(picOneView, 10002, adData.getImageUrl());

        titleView = new TextView(context);
        titleView.setId(10001);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(titleTextColor);
        titleView.setText(adData.getTitle());
    }

}
