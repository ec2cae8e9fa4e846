/*
 * On any click, resets the state holder to 0, passes the view stored at construction, not the
 * clicked view, to the click handler, sets the ad's clicked state and reports the click with a new
 * recorder.
 */
package com.baidu.mobads.container.adview;

import android.view.View;

import com.baidu.mobads.container.click.ClickRecorder;

public class AdClickListener implements View.OnClickListener {

    final AdContainerView adView;
    final View view;

    public AdClickListener(AdContainerView adContainerView, View wifiClick) {
        this.adView = adContainerView;
        this.view = wifiClick;
    }

    @Override
    public void onClick(View v) {
        AdContainerView.getStateHolder(adView).setState(0);
        AdContainerView.getClickHandler(adView).handleClick(view);
        AdContainerView.setAdState(adView,AdContainerView.getClickedState(adView));
        adView.handleAdClick(adView.mAdInstanceInfo,new ClickRecorder());
    }
}
