/*
 * Turns a click-dispatch result into click handling. When the dispatcher reports back, a fresh
 * ActionHandler is built for the owning container and handles the click with the stored parameters
 * in the common click scene.
 */
package com.baidu.mobads.container.adview;

import com.baidu.mobads.container.adrequest.AdRequest;
import com.baidu.mobads.container.components.click.ActionHandler;
import com.baidu.mobads.container.components.click.ClickScene;
import com.baidu.mobads.container.dispatch.ClickDispatcher;

import java.util.HashMap;

public class AdClickCallback implements ClickDispatcher.Callback {
    final AdContainerView owner;
    final HashMap params;

    public AdClickCallback(AdContainerView owner, HashMap params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onResult(AdRequest adRequest, Boolean s,
                         Boolean secondReq_) {

        // A new handler is made for each result. The s flag is not used; only the second-request
        // flag is passed on.
        ActionHandler clickHander = new ActionHandler(owner);
        clickHander.handleClick(this.owner, adRequest, true, this.params, secondReq_,
                ClickScene.COMMON);

    }
}
