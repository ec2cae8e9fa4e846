/*
 * Contract for mask views: take the shared MaskComponent, the video bean and the ad-button flag,
 * then refresh with updateUIData.
 */
package com.dradenor.sdk.player.ui.component.mask;

import com.dradenor.sdk.player.ui.model.MultipleVideoBean;

public interface MaskView {

    void setMaskViewProxy(MaskComponent maskViewProxy);
    void setMultipleVideoBean(MultipleVideoBean multipleVideoBean);
    void updateUIData();

    void setAdBtnShow(boolean adBtnShow);
}
