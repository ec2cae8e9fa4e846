/*
 * Forwards a click on the patch's button to the owner's PatchClickListener, tagged "button", with
 * the down and up events the owner last recorded; it does nothing while no listener is set.
 */
package com.fenlatra.widget;

import android.view.View;

/**
 * 按钮点击监听器
 */
public class ButtonClickListener implements View.OnClickListener {
    final MagneticPatchView owner;
    
    public ButtonClickListener(MagneticPatchView owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        if (MagneticPatchView.getListener(owner) != null) {
            MagneticPatchView.getListener(owner).onPatchClick(MagneticPatchView.TYPE_BUTTON, MagneticPatchView.getDownEvent(owner), MagneticPatchView.getUpEvent(owner));
        }
    }
}
