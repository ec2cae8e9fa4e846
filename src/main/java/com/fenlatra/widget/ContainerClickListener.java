/*
 * Forwards a click anywhere on the patch view to its PatchClickListener, tagged "container", with
 * the owner's last recorded down and up events; it does nothing while no listener is set.
 */
package com.fenlatra.widget;

import android.view.View;

/**
 * 容器点击监听器
 */
public class ContainerClickListener implements View.OnClickListener {
    final MagneticPatchView owner;
    
    public ContainerClickListener(MagneticPatchView owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        if (MagneticPatchView.getListener(owner) != null) {
            MagneticPatchView.getListener(owner).onPatchClick(MagneticPatchView.TYPE_CONTAINER, MagneticPatchView.getDownEvent(owner), MagneticPatchView.getUpEvent(owner));
        }
    }
}
