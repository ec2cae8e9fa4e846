/*
 * Click listener whose onClick does nothing, so a view carrying it is clickable without triggering
 * any action.
 */
package com.baidu.mobads.container.adview;

import android.view.View;

public class NoopClickListener implements View.OnClickListener {
    final AdContainerView owner;

    public NoopClickListener(AdContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
